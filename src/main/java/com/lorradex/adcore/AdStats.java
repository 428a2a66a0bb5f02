/*
 * Declares load-statistics hooks for begin, per-mode start, fill, load and show, and for failure
 * with or without a mode.
 */
package com.lorradex.adcore;

/**
 * 广告加载统计 — 由调用方提供
 */
public interface AdStats {
    void begin();

    void start(int mode);

    void markFilled(int mode);

    void markLoaded(int mode);

    void markShown();

    void fail(int mode, int errCode, String msg, boolean hasNext);

    void fail(int errCode, String msg);
}
