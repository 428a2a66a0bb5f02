/*
 * Keeps one static Context for the whole process; getContext returns null until setContext is
 * called, and later calls replace it.
 */
package com.lorradex.core;

import android.content.Context;

/**
 * 应用上下文持有者 — 调用方启动时设置一次
 */
public final class ContextHolder {
    private static Context context;

    private ContextHolder() {
    }

    public static void setContext(Context context) {
        ContextHolder.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
