package com.lorradex.adcore;

/**
 * 广告追踪器
 */
public interface AdTracker {
}
