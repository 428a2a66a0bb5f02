/*
 * Declares calls to bind a tracker and load listeners, toggle pausing and release; no order of
 * calls is enforced here.
 */
package com.lorradex.event;

import com.lorradex.adcore.AdLoadListener;
import com.lorradex.adcore.AdTracker;

/**
 * 广告事件注册表 — 由调用方提供，结果通过监听器返回
 */
public interface AdEventRegistry {
    void register(AdTracker tracker);

    void addListener(AdLoadListener listener);

    void setPaused(boolean paused);

    void release();
}
