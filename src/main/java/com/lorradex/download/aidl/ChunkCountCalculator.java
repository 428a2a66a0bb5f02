/*
 * Defines a Binder IPC call that sends one long and gets back an int count, and it works both
 * inside one process and across processes. A caller passes an IBinder to Stub.asInterface and gets
 * either the local Stub object or a Proxy that marshals the call. The Proxy writes the descriptor
 * token and the long into a Parcel and transacts with FIRST_CALL_TRANSACTION. On the receiving
 * side, Stub.onTransact checks the token, reads the long, calls getChunkCount, and replies with a
 * no-exception header followed by the int. Both sides must write and read fields in the same
 * order.
 */
package com.lorradex.download.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.lorradex.annotation.Revision;

public interface ChunkCountCalculator extends IInterface {
    int getChunkCount(long value) throws RemoteException;

    @Revision(value = {0, 1, 142, 205})
    abstract class Stub extends Binder implements ChunkCountCalculator {
        public Stub() {
            this.attachInterface(this, "com.ss.android.socialbase.downloader.depend.IChunkCntAidlCalculator");
        }
        
        public static ChunkCountCalculator asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface local = binder.queryLocalInterface("com.ss.android.socialbase.downloader.depend.IChunkCntAidlCalculator");
                // A matching local interface means the binder lives in this process, so calls go
                // straight to the object with no parceling. Otherwise a new Proxy wraps the remote
                // binder.
                return local != null && local instanceof ChunkCountCalculator ? (ChunkCountCalculator) local : new ChunkCountCalculator.Stub.Proxy(binder);
            }
        }
        
        public static ChunkCountCalculator getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
        
        @Override
        public IBinder asBinder() {
            return this;
        }
        
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only FIRST_CALL_TRANSACTION carries a method call. INTERFACE_TRANSACTION is answered
            // with the descriptor, and any other code is left to Binder's default handling.
            if (code != IBinder.FIRST_CALL_TRANSACTION) {
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.ss.android.socialbase.downloader.depend.IChunkCntAidlCalculator");
                return true;
            } else {
                // enforceInterface rejects the call when the token the caller wrote does not match
                // this descriptor.
                data.enforceInterface("com.ss.android.socialbase.downloader.depend.IChunkCntAidlCalculator");
                long value = data.readLong();
                int count = this.getChunkCount(value);
                // The no-exception header must come before the result, because the Proxy calls
                // readException before readInt.
                reply.writeNoException();
                reply.writeInt(count);
                return true;
            }
        }

        @Revision(value = {0, 1, 142, 899})
        private static class Proxy implements ChunkCountCalculator {
            public static ChunkCountCalculator sDefaultImpl;
            public IBinder mRemote;
            
            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }
            
            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
            
            @Override
            public int getChunkCount(long value) throws RemoteException {
                // Both parcels come from the Parcel pool, so the finally block returns them on
                // every path, including when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IChunkCntAidlCalculator");
                    data.writeLong(value);
                    // fall back to the default implementation when the call was not handled remotely
                    if (!this.mRemote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getChunkCount(value);
                    } else {
                        reply.readException();
                        return reply.readInt();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
