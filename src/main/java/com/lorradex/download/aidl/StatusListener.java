/*
 * Gives StatusListener a Stub and Proxy so a status listener can be passed as an IBinder;
 * asInterface recovers it as the same local object or as a Proxy.
 */
package com.lorradex.download.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Status changes of a download task. Binder interface with no calls of its own; it is handed across as a binder.
 */
public interface StatusListener extends IInterface {

    abstract class Stub extends Binder implements StatusListener {
        private static final String DESCRIPTOR = "com.lorradex.download.aidl.StatusListener";

        public Stub() {
            // attachInterface ties this object to DESCRIPTOR; without it every asInterface call
            // would build a Proxy, even for a local listener.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static StatusListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof StatusListener ? (StatusListener) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own Binder, while a Proxy's asBinder returns the binder it wraps.
            return this;
        }

        private static class Proxy implements StatusListener {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
        }
    }
}
