/*
 * Declares how one load reports a view with its state, or an error code with a message.
 */
package com.lorradex.adcore;

import android.view.View;

/**
 * 单次广告加载的结果监听
 */
public interface AdLoadListener {
    void onLoaded(View view, AdViewState state);

    void onError(int errCode, String msg);
}
