/*
 * Provides NotificationEventListener's binder side: a listener object extends Stub to become a
 * Binder, and asInterface converts an incoming IBinder back into a listener, local or proxied.
 */
package com.lorradex.download.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Events of a download notification. Binder interface with no calls of its own; it is handed across as a binder.
 */
public interface NotificationEventListener extends IInterface {

    abstract class Stub extends Binder implements NotificationEventListener {
        private static final String DESCRIPTOR = "com.lorradex.download.aidl.NotificationEventListener";

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface on this binder return the
            // listener itself; asInterface looks up the same string.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static NotificationEventListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Non-null only when the binder lives in this process and was attached under
            // DESCRIPTOR.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof NotificationEventListener ? (NotificationEventListener) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements NotificationEventListener {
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
