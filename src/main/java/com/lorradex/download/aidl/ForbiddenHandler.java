/*
 * Defines a Binder IPC call that passes a ForbiddenCallback object and returns a boolean. The
 * callback crosses processes as a binder rather than as data, so the receiving side gets a handle
 * it can call back through. Stub.asInterface yields either the local Stub or a Proxy. The Proxy
 * writes the token and the callback's binder and transacts with FIRST_CALL_TRANSACTION.
 * Stub.onTransact checks the token, rebuilds the callback with ForbiddenCallback.Stub.asInterface,
 * and calls shouldForbid. It replies with a no-exception header and the boolean as an int.
 */
package com.lorradex.download.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.lorradex.annotation.Revision;

public interface ForbiddenHandler extends IInterface {
    boolean shouldForbid(ForbiddenCallback callback) throws RemoteException;

    @Revision(value = {0, 1, 142, 183})
    abstract class Stub extends Binder implements ForbiddenHandler {
        public Stub() {
            this.attachInterface(this, "com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlHandler");
        }
        
        public static ForbiddenHandler asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface local = binder.queryLocalInterface("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlHandler");
                // An in-process binder returns the object itself, and the callback is then passed
                // as-is with no parceling. Otherwise a Proxy is created.
                return local != null && local instanceof ForbiddenHandler ? (ForbiddenHandler) local : new ForbiddenHandler.Stub.Proxy(binder);
            }
        }
        
        public static ForbiddenHandler getDefaultImpl() {
            return ForbiddenHandler.Stub.Proxy.sDefaultImpl;
        }
        
        @Override
        public IBinder asBinder() {
            return this;
        }
        
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only FIRST_CALL_TRANSACTION runs shouldForbid. INTERFACE_TRANSACTION returns the
            // descriptor, and other codes go to Binder.
            if (code != IBinder.FIRST_CALL_TRANSACTION) {
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlHandler");
                return true;
            } else {
                data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlHandler");
                // The callback arrives as a strong binder and is wrapped back into a
                // ForbiddenCallback through its own Stub. A null callback on the sending side
                // arrives here as a null binder.
                boolean result = this.shouldForbid(ForbiddenCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                // true is sent as 1 and false as 0, and the Proxy reads any non-zero value as
                // true.
                reply.writeInt(result ? 1 : 0);
                return true;
            }
        }

        @Revision(value = {0, 1, 142, 948})
        private static class Proxy implements ForbiddenHandler {
            public static ForbiddenHandler sDefaultImpl;
            public IBinder mRemote;
            
            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }
            
            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
            
            @Override
            public boolean shouldForbid(ForbiddenCallback callback) throws RemoteException {
                // Pooled parcels are returned in finally whatever the outcome of the call.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlHandler");
                    // Only the callback's binder crosses the process boundary, not the object
                    // itself. A null callback is written as a null binder, so the call still goes
                    // through.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // fall back to the default implementation when the call was not handled remotely
                    if (!this.mRemote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().shouldForbid(callback);
                    } else {
                        reply.readException();
                        // readException comes first so that an exception recorded by the receiving
                        // side is rethrown instead of being read as the boolean.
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
