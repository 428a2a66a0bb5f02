/*
 * Wraps Segment in the usual binder pattern: Stub for objects made in this process, Proxy for
 * binders received from another, with asInterface choosing between the two.
 */
package com.lorradex.download.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * One segment of a download task. Binder interface with no calls of its own; it is handed across as a binder.
 */
public interface Segment extends IInterface {

    abstract class Stub extends Binder implements Segment {
        private static final String DESCRIPTOR = "com.lorradex.download.aidl.Segment";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static Segment asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // Example: asInterface on a Stub's own binder returns that Stub unchanged; on a binder
            // from another process it returns new Proxy(binder).
            return local instanceof Segment ? (Segment) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements Segment {
            /**
             * Public and set once in the constructor; asBinder hands it back.
             */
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
