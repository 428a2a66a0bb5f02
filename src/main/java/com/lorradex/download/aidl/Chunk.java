/*
 * Pairs the Chunk binder interface with a Stub for objects in this process and a Proxy for binders
 * from elsewhere; asInterface picks between them.
 */
package com.lorradex.download.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * One chunk of a download task. Binder interface with no calls of its own; it is handed across as a binder.
 */
public interface Chunk extends IInterface {

    abstract class Stub extends Binder implements Chunk {
        private static final String DESCRIPTOR = "com.lorradex.download.aidl.Chunk";

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on this same binder
            // returns it instead of a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static Chunk asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A binder from this process yields the Stub itself; any other binder is wrapped in a
            // Proxy.
            return local instanceof Chunk ? (Chunk) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements Chunk {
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
