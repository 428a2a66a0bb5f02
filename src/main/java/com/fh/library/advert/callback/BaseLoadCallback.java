/*
 * These are the events every loadCallback() receiver handles: an error with code and message, and
 * finish.
 */
package com.fh.library.advert.callback;

/**
 * @Description: 广告加载回调
 */
public interface BaseLoadCallback {
    void onError(int code, String msg);

    /** 广告关闭或不感兴趣 */
    void onFinish();
}
