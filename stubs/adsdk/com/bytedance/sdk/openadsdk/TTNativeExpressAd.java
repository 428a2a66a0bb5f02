// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): an express ad (banner or feed card) shown as a view.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public interface TTNativeExpressAd {
    View getExpressAdView();

    /** Renders asynchronously; the result reaches the interaction listener on the main looper. */
    void render();

    void destroy();

    int getInteractionType();

    void setSlideIntervalTime(int intervalMs);

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    DislikeInfo getDislikeInfo();

    void setDislikeDialog(Dialog dialog);

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void uploadDislikeEvent(String event);

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String errorMsg, int errorCode);

        void onRenderSuccess(View view, float width, float height);
    }
}
