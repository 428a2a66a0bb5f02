/*
 * Declares a hook that receives a tracker record together with an int state.
 */
package com.lorradex.callback;

import com.lorradex.track.RequestTracker;

/**
 * 请求结果回调
 */
public interface RequestCallback {
    void onReport(RequestTracker.Record record, int state);
}
