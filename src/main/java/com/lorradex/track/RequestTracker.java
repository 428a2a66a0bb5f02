/*
 * Record fixes its position, tag, index, time and callback at construction; only count stays
 * mutable, set after creation through setCount and visible to whichever callback receives the
 * record.
 */
package com.lorradex.track;

import com.lorradex.callback.RequestCallback;

/**
 * 请求追踪 — 把请求记录和状态交给记录自带的回调
 */
public final class RequestTracker {
    private RequestTracker() {
    }

    public static void report(Record record, int state) {
        // Throws NullPointerException when the record or its callback is null, since neither is
        // checked.
        record.callback.onReport(record, state);
    }

    public static class Record {
        public final int position;
        public final String tag;
        public final int index;
        public final long time;
        public final RequestCallback callback;
        public int count;

        public Record(int position, String tag, int index, long time, RequestCallback callback) {
            this.position = position;
            this.tag = tag;
            this.index = index;
            this.time = time;
            this.callback = callback;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
