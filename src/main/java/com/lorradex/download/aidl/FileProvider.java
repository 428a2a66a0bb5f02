/*
 * Defines a Binder IPC call that sends two strings and returns a Uri that may be null.
 * Stub.asInterface gives the caller the local Stub when the binder is in-process, or otherwise a
 * Proxy. The Proxy writes the token and both strings in order and transacts with
 * FIRST_CALL_TRANSACTION. Stub.onTransact reads them back in the same order and calls getFileUri.
 * It then replies with a no-exception header, a presence flag, and the Uri when there is one. The
 * Proxy reads the flag to decide between null and unparceling a Uri.
 */
package com.lorradex.download.aidl;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import com.lorradex.annotation.Revision;

public interface FileProvider extends IInterface {
    Uri getFileUri(String first, String second) throws RemoteException;

    @Revision(value = {0, 1, 142, 231})
    abstract class Stub extends Binder implements FileProvider {
        public Stub() {
            this.attachInterface(this, "com.ss.android.socialbase.downloader.depend.IDownloadAidlFileProvider");
        }
        
        public static FileProvider asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface local = binder.queryLocalInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlFileProvider");
                // The in-process case skips parceling entirely. Otherwise calls go through a Proxy
                // over the binder.
                return local != null && local instanceof FileProvider ? (FileProvider) local : new FileProvider.Stub.Proxy(binder);
            }
        }
        
        public static FileProvider getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
        
        @Override
        public IBinder asBinder() {
            return this;
        }
        
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only FIRST_CALL_TRANSACTION maps to getFileUri. INTERFACE_TRANSACTION answers with
            // the descriptor, and other codes go to Binder.
            if (code != IBinder.FIRST_CALL_TRANSACTION) {
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.ss.android.socialbase.downloader.depend.IDownloadAidlFileProvider");
                return true;
            } else {
                data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlFileProvider");
                // The strings are read in the order the Proxy wrote them. Swapping the reads would
                // hand the arguments to getFileUri reversed.
                String first = data.readString();
                String second = data.readString();
                Uri uri = this.getFileUri(first, second);
                reply.writeNoException();
                // A leading int marks whether a Uri follows: 1 then the parceled Uri, or 0 alone
                // for null. The Proxy needs this flag to know whether to unparcel.
                if (uri != null) {
                    reply.writeInt(1);
                    // PARCELABLE_WRITE_RETURN_VALUE tells the Uri it is being written as a method
                    // result rather than as an argument.
                    uri.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
        }

        @Revision(value = {0, 1, 142, 2148})
        private static class Proxy implements FileProvider {
            public static FileProvider sDefaultImpl;
            public IBinder mRemote;
            
            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }
            
            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
            
            @Override
            public Uri getFileUri(String first, String second) throws RemoteException {
                // Both pooled parcels are recycled in finally on every exit path.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlFileProvider");
                    data.writeString(first);
                    data.writeString(second);
                    // fall back to the default implementation when the call was not handled remotely
                    if (!this.mRemote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getFileUri(first, second);
                    } else {
                        reply.readException();
                        // For example, a reply of header then 0 returns null. A reply of header, 1
                        // and a parceled Uri returns a Uri rebuilt through Uri.CREATOR.
                        return reply.readInt() != 0 ? Uri.CREATOR.createFromParcel(reply) : null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
