/*
 * Defines a Binder IPC call that takes no arguments and returns a boolean. Stub.asInterface hands
 * a caller either the in-process Stub or a Proxy around a remote binder. The Proxy sends only the
 * descriptor token under FIRST_CALL_TRANSACTION. Stub.onTransact verifies that token, runs
 * intercept, and replies with a no-exception header plus the result encoded as an int.
 */
package com.lorradex.download.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.lorradex.annotation.Revision;

public interface DownloadInterceptor extends IInterface {
    boolean intercept() throws RemoteException;

    @Revision(value = {0, 1, 142, 147})
    abstract class Stub extends Binder implements DownloadInterceptor {
        public Stub() {
            this.attachInterface(this, "com.ss.android.socialbase.downloader.depend.IDownloadAidlInterceptor");
        }
        
        public static DownloadInterceptor asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface local = binder.queryLocalInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlInterceptor");
                // A same-process binder yields the real object, so no parceling happens. A remote
                // binder gets a fresh Proxy on each call to asInterface.
                return local != null && local instanceof DownloadInterceptor ? (DownloadInterceptor) local : new DownloadInterceptor.Stub.Proxy(binder);
            }
        }
        
        public static DownloadInterceptor getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
        
        @Override
        public IBinder asBinder() {
            return this;
        }
        
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only FIRST_CALL_TRANSACTION runs intercept. INTERFACE_TRANSACTION returns the
            // descriptor, and other codes fall through to Binder.
            if (code != IBinder.FIRST_CALL_TRANSACTION) {
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.ss.android.socialbase.downloader.depend.IDownloadAidlInterceptor");
                return true;
            } else {
                data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlInterceptor");
                boolean result = this.intercept();
                reply.writeNoException();
                // The boolean travels as an int, 1 for true and 0 for false. The Proxy turns any
                // non-zero int back into true.
                reply.writeInt(result ? 1 : 0);
                return true;
            }
        }

        @Revision(value = {0, 1, 142, 1259})
        private static class Proxy implements DownloadInterceptor {
            public static DownloadInterceptor sDefaultImpl;
            public IBinder mRemote;
            
            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }
            
            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
            
            @Override
            public boolean intercept() throws RemoteException {
                // Pooled parcels are recycled in finally whether the call returns normally or
                // throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlInterceptor");
                    // fall back to the default implementation when the call was not handled remotely
                    if (!this.mRemote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().intercept();
                    } else {
                        // readException rethrows any exception the receiving side recorded before
                        // the int is read as the answer.
                        reply.readException();
                        return reply.readInt() != 0;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
