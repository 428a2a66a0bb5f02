/*
 * Gives DiskSpaceHandler the binder plumbing of an AIDL interface: a Stub that a local handler
 * extends, and asInterface, which turns a received IBinder back into a DiskSpaceHandler.
 */
package com.lorradex.download.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Handles a download running short of disk space. Binder interface with no calls of its own; it is handed across as a binder.
 */
public interface DiskSpaceHandler extends IInterface {

    abstract class Stub extends Binder implements DiskSpaceHandler {
        private static final String DESCRIPTOR = "com.lorradex.download.aidl.DiskSpaceHandler";

        public Stub() {
            // Without this registration queryLocalInterface would return null, and even a
            // same-process binder would be wrapped in a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static DiskSpaceHandler asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof DiskSpaceHandler ? (DiskSpaceHandler) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements DiskSpaceHandler {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, so passing the proxy on sends the original
                // binder, not a new one.
                return this.mRemote;
            }
        }
    }
}
