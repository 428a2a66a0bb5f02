/*
 * Writes named debug lines under one shared tag: mark logs name[event] and record logs
 * name[key=value], so create("load") then record("ms", 120) logs load[ms=120].
 */
package com.lorradex.core;

import android.util.Log;

/**
 * 事件日志 — 写入 android.util.Log
 */
public class EventLogger {
    public static final String TAG = "EventLogger";

    public final String name;

    private EventLogger(String name) {
        this.name = name;
    }

    public static EventLogger create(String name) {
        return new EventLogger(name);
    }

    public void mark(String event) {
        Log.d(TAG, name + "[" + event + "]");
    }

    public void record(String key, long value) {
        Log.d(TAG, name + "[" + key + "=" + value + "]");
    }
}
