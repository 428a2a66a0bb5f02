/*
 * Checks each small binder interface end to end. A stub is wrapped so that asInterface hands back
 * its Proxy, and each call is marshalled through a Parcel to the stub, with its answer read back.
 * Covers boolean, int, long and Uri returns, null arguments, a binder passed as an argument, and
 * the local and null cases of asInterface.
 */
package com.lorradex.download.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderInterfacesTest {

    @Test
    public void eachInterfaceAnswersThroughItsProxy() throws Exception {
        // An array lets the test change the stub's answer between calls.
        boolean[] answer = {true};
        DownloadInterceptor.Stub interceptorStub = new DownloadInterceptor.Stub() {
            @Override
            public boolean intercept() {
                return answer[0];
            }
        };
        DownloadInterceptor interceptor = DownloadInterceptor.Stub.asInterface(remote(interceptorStub));
        assertNotSame(interceptorStub, interceptor);
        // Both values of the boolean must survive the reply parcel.
        assertTrue(interceptor.intercept());
        answer[0] = false;
        assertFalse(interceptor.intercept());

        ChunkCountCalculator counter = ChunkCountCalculator.Stub.asInterface(remote(new ChunkCountCalculator.Stub() {
            @Override
            public int getChunkCount(long value) {
                return (int) (value / 1_000_000_000L);
            }
        }));
        // 5,000,000,000 does not fit in an int, so this shows the long argument arrives whole:
        // 5,000,000,000 / 1,000,000,000 = 5.
        assertEquals(5, counter.getChunkCount(5_000_000_000L));

        RetryDelayCalculator delay = RetryDelayCalculator.Stub.asInterface(remote(new RetryDelayCalculator.Stub() {
            @Override
            public long calculateDelay(int first, int second) {
                return first * 10_000_000_000L + second;
            }
        }));
        // 3 * 10,000,000,000 + 7 = 30,000,000,007, which is beyond int range, so this shows the
        // long reply is read back in full.
        assertEquals(30_000_000_007L, delay.calculateDelay(3, 7));

        FileProvider files = FileProvider.Stub.asInterface(remote(new FileProvider.Stub() {
            @Override
            public Uri getFileUri(String first, String second) {
                return first == null ? null : Uri.parse("content://" + first + "/" + second);
            }
        }));
        assertEquals(Uri.parse("content://apk/game.apk"), files.getFileUri("apk", "game.apk"));
        // A null Uri comes back as null, and a null string argument reaches the stub as null.
        assertNull(files.getFileUri(null, "x"));

        ForbiddenCallback.Stub callback = new ForbiddenCallback.Stub() { };
        ForbiddenHandler handler = ForbiddenHandler.Stub.asInterface(remote(new ForbiddenHandler.Stub() {
            @Override
            public boolean shouldForbid(ForbiddenCallback received) {
                // The callback's binder, written into the parcel, is expected to come out on the
                // stub side as the same object.
                return received != null && received.asBinder() == callback;
            }
        }));
        assertTrue(handler.shouldForbid(callback));
        assertFalse(handler.shouldForbid(null));
    }

    @Test
    public void handedOverBinderComesBackAsItselfLocallyAndAsAProxyRemotely() {
        Segment.Stub segment = new Segment.Stub() { };
        IBinder remote = remote(segment);

        // A binder that is itself the stub is returned as is, without a proxy.
        assertTrue(Segment.Stub.asInterface(segment) == segment);
        Segment proxy = Segment.Stub.asInterface(remote);
        assertNotSame(segment, proxy);
        // The proxy wraps exactly the binder it was built from.
        assertTrue(proxy.asBinder() == remote);
        // A null binder gives a null interface.
        assertNull(Segment.Stub.asInterface(null));
    }

    // A binder that hands every transaction to the stub but is not known as a local interface, so
    // asInterface wraps it in the Proxy and each call crosses a Parcel.
    static IBinder remote(IBinder stub) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return stub.transact(code, data, reply, flags);
            }
        };
    }
}
