/*
 * Declares the caller's result hook: a source with its view state, or an error code.
 */
package com.lorradex.adcore;

/**
 * 广告加载结果回调 — 由调用方提供
 */
public interface AdCallback {
    void onSuccess(Object source, AdViewState state);

    void onError(int errCode);
}
