/*
 * Checks DownloadAidlTask across a binder boundary. The Task stub returns fixed values and holds
 * one stub for each interface its getters return, and each test reaches it only through the Proxy
 * around a forwarding binder. The first test checks that DownloadInfo comes back as a parceled
 * copy with its fields intact, that int arguments arrive in order, and that every returned
 * interface resolves back to the stub's own binder. The second test checks that a null info and
 * null binders come back as null.
 */
package com.lorradex.download.aidl2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.lorradex.download.aidl.Chunk;
import com.lorradex.download.aidl.ChunkCountCalculator;
import com.lorradex.download.aidl.DiskSpaceHandler;
import com.lorradex.download.aidl.DownloadInterceptor;
import com.lorradex.download.aidl.DownloadMonitorDepend;
import com.lorradex.download.aidl.FileProvider;
import com.lorradex.download.aidl.ForbiddenHandler;
import com.lorradex.download.aidl.NotificationClickCallback;
import com.lorradex.download.aidl.NotificationEventListener;
import com.lorradex.download.aidl.RetryDelayCalculator;
import com.lorradex.download.aidl.Segment;
import com.lorradex.download.aidl.StatusListener;

@RunWith(RobolectricTestRunner.class)
public class DownloadAidlTaskTest {

    @Test
    public void taskAnswersThroughItsProxyWithInfoArgumentsAndBinders() throws Exception {
        Task stub = new Task();
        // The wrapper hides the stub's local interface, so asInterface returns the Proxy and every
        // call goes through transact.
        DownloadAidlTask task = DownloadAidlTask.Stub.asInterface(remote(stub));
        assertNotSame(stub, task);

        DownloadInfo info = task.getDownloadInfo();
        // The info is written into the reply parcel and read back into a new object, so the fields
        // match but the instance differs.
        assertNotSame(stub.info, info);
        // 4,096,000,000 exceeds int range, so totalBytes must travel as a long.
        assertEquals(Arrays.asList(7, "http://cdn/app.apk", 512L, 4_096_000_000L),
                Arrays.asList(info.id, info.url, info.curBytes, info.totalBytes));
        // The stub answers fd * 10, so 3 gives 30.
        assertEquals(30, task.getProgress(3));
        // A returned binder read back in the same process is the stub's own object, so asBinder
        // matches the field exactly.
        assertSame(stub.chunk, task.getChunk(1, 2).asBinder());
        assertSame(stub.chunk, task.getChunkAt(4).asBinder());
        assertSame(stub.segment, task.getSegment(5).asBinder());
        // The recorded arguments show that each int reached the stub in its own position.
        assertEquals(Arrays.asList("chunk 1 2", "chunkAt 4", "segment 5"), stub.args);
        // The calculator is itself a returned binder, and calling through it gives (int) 4 * 2 =
        // 8.
        assertEquals(8, task.getChunkCountCalculator().getChunkCount(4));
        assertEquals(3, task.getTaskCount());
        // Each remaining getter must hand back the very stub held in its matching field.
        assertSame(stub.notifier, task.getNotifier().asBinder());
        assertSame(stub.click, task.getNotificationClickCallback().asBinder());
        assertSame(stub.interceptor, task.getDownloadInterceptor().asBinder());
        assertSame(stub.status, task.getStatusListener().asBinder());
        assertSame(stub.forbidden, task.getForbiddenHandler().asBinder());
        assertSame(stub.retry, task.getRetryDelayCalculator().asBinder());
        assertSame(stub.disk, task.getDiskSpaceHandler().asBinder());
        assertSame(stub.monitor, task.getDownloadMonitorDepend().asBinder());
        assertSame(stub.files, task.getFileProvider().asBinder());
    }

    @Test
    public void nullInfoAndNullBindersCrossAsNull() throws Exception {
        Task stub = new Task();
        // A null info and null binders must read back as null, not as empty objects.
        stub.info = null;
        stub.chunk = null;
        stub.counter = null;
        DownloadAidlTask task = DownloadAidlTask.Stub.asInterface(remote(stub));

        assertNull(task.getDownloadInfo());
        assertNull(task.getChunk(0, 0));
        assertNull(task.getChunkCountCalculator());
    }

    /**
     * Passes each transaction to the stub without being the stub, so asInterface finds no local
     * interface and builds a Proxy.
     */
    private static IBinder remote(IBinder stub) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return stub.transact(code, data, reply, flags);
            }
        };
    }

    /**
     * Stub-side task with fixed answers. Getters that take ints record them in args, and getters
     * returning an interface return the stub held in a field.
     */
    private static class Task extends DownloadAidlTask.Stub {
        /**
         * Arguments of getChunk, getChunkAt and getSegment, in call order.
         */
        final List<String> args = new ArrayList<>();
        /**
         * The fields are not final, so a test can set them to null before wrapping the stub.
         */
        DownloadInfo info = new DownloadInfo(7, "http://cdn/app.apk", 512L, 4_096_000_000L);
        ChunkCountCalculator.Stub counter = new ChunkCountCalculator.Stub() {
            @Override
            public int getChunkCount(long value) {
                // The cast applies to value before the doubling, so 4 stays 4 and then becomes 8.
                return (int) value * 2;
            }
        };
        /**
         * Empty stubs; only their identity is checked.
         */
        Chunk.Stub chunk = new Chunk.Stub() { };
        Segment.Stub segment = new Segment.Stub() { };
        NotificationEventListener.Stub notifier = new NotificationEventListener.Stub() { };
        NotificationClickCallback.Stub click = new NotificationClickCallback.Stub() { };
        DownloadInterceptor.Stub interceptor = new DownloadInterceptor.Stub() {
            @Override
            public boolean intercept() {
                return false;
            }
        };
        StatusListener.Stub status = new StatusListener.Stub() { };
        ForbiddenHandler.Stub forbidden = new ForbiddenHandler.Stub() {
            @Override
            public boolean shouldForbid(com.lorradex.download.aidl.ForbiddenCallback callback) {
                return false;
            }
        };
        RetryDelayCalculator.Stub retry = new RetryDelayCalculator.Stub() {
            @Override
            public long calculateDelay(int first, int second) {
                return 0;
            }
        };
        DiskSpaceHandler.Stub disk = new DiskSpaceHandler.Stub() { };
        DownloadMonitorDepend.Stub monitor = new DownloadMonitorDepend.Stub() { };
        FileProvider.Stub files = new FileProvider.Stub() {
            @Override
            public android.net.Uri getFileUri(String first, String second) {
                return null;
            }
        };

        @Override
        public DownloadInfo getDownloadInfo() {
            return info;
        }

        @Override
        public ChunkCountCalculator getChunkCountCalculator() {
            return counter;
        }

        @Override
        public int getProgress(int fd) {
            return fd * 10;
        }

        @Override
        public Chunk getChunk(int fd, int fpd) {
            args.add("chunk " + fd + " " + fpd);
            return chunk;
        }

        @Override
        public Chunk getChunkAt(int fd) {
            args.add("chunkAt " + fd);
            return chunk;
        }

        @Override
        public NotificationEventListener getNotifier() {
            return notifier;
        }

        @Override
        public NotificationClickCallback getNotificationClickCallback() {
            return click;
        }

        @Override
        public DownloadInterceptor getDownloadInterceptor() {
            return interceptor;
        }

        @Override
        public StatusListener getStatusListener() {
            return status;
        }

        @Override
        public ForbiddenHandler getForbiddenHandler() {
            return forbidden;
        }

        @Override
        public RetryDelayCalculator getRetryDelayCalculator() {
            return retry;
        }

        @Override
        public DiskSpaceHandler getDiskSpaceHandler() {
            return disk;
        }

        @Override
        public DownloadMonitorDepend getDownloadMonitorDepend() {
            return monitor;
        }

        @Override
        public FileProvider getFileProvider() {
            return files;
        }

        @Override
        public int getTaskCount() {
            return 3;
        }

        @Override
        public Segment getSegment(int fd) {
            args.add("segment " + fd);
            return segment;
        }
    }
}
