/*
 * Defines a Binder IPC call that sends two ints and returns a long delay. Stub.asInterface gives
 * the caller the in-process Stub, or a Proxy over a remote binder. The Proxy writes the token and
 * both ints in order and transacts with FIRST_CALL_TRANSACTION. Stub.onTransact verifies the
 * token, reads the ints in the same order, and calls calculateDelay. It replies with a
 * no-exception header followed by the long.
 */
package com.lorradex.download.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.lorradex.annotation.Revision;

public interface RetryDelayCalculator extends IInterface {
    long calculateDelay(int first, int second) throws RemoteException;

    @Revision(value = {0, 1, 142, 1328})
    abstract class Stub extends Binder implements RetryDelayCalculator {
        public Stub() {
            this.attachInterface(this, "com.ss.android.socialbase.downloader.depend.IRetryDelayTimeAidlCalculator");
        }
        
        public static RetryDelayCalculator asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface local = binder.queryLocalInterface("com.ss.android.socialbase.downloader.depend.IRetryDelayTimeAidlCalculator");
                // A local match means a direct call with no parceling. A remote binder is wrapped
                // in a new Proxy.
                return local != null && local instanceof RetryDelayCalculator ? (RetryDelayCalculator) local : new RetryDelayCalculator.Stub.Proxy(binder);
            }
        }
        
        public static RetryDelayCalculator getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
        
        @Override
        public IBinder asBinder() {
            return this;
        }
        
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only FIRST_CALL_TRANSACTION runs calculateDelay. INTERFACE_TRANSACTION answers with
            // the descriptor, and other codes fall through to Binder.
            if (code != IBinder.FIRST_CALL_TRANSACTION) {
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.ss.android.socialbase.downloader.depend.IRetryDelayTimeAidlCalculator");
                return true;
            } else {
                data.enforceInterface("com.ss.android.socialbase.downloader.depend.IRetryDelayTimeAidlCalculator");
                // The two ints must be read in the same order the Proxy wrote them. Otherwise the
                // arguments reach calculateDelay swapped, for example (3, 5) instead of (5, 3).
                int first = data.readInt();
                int second = data.readInt();
                long delay = this.calculateDelay(first, second);
                reply.writeNoException();
                // The delay is written as a 64-bit long, which matches the Proxy's readLong.
                // Writing it with any other width would break the reply format.
                reply.writeLong(delay);
                return true;
            }
        }

        @Revision(value = {0, 1, 142, 2443})
        private static class Proxy implements RetryDelayCalculator {
            public static RetryDelayCalculator sDefaultImpl;
            public IBinder mRemote;
            
            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }
            
            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
            
            @Override
            public long calculateDelay(int first, int second) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IRetryDelayTimeAidlCalculator");
                    data.writeInt(first);
                    data.writeInt(second);
                    // fall back to the default implementation when the call was not handled remotely
                    if (!this.mRemote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().calculateDelay(first, second);
                    } else {
                        reply.readException();
                        // readException runs before readLong, so an exception recorded by the
                        // receiving side surfaces here rather than being read as the delay.
                        return reply.readLong();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
