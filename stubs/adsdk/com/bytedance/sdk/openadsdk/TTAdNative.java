// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): the loader of ads; answers reach the listeners on the
// main looper.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface TTAdNative {
    void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener);

    void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener);

    void loadSplashAd(AdSlot adSlot, FullScreenAdListener listener);

    void loadFullScreenVideoAd(AdSlot adSlot, FullScreenAdListener listener);

    void loadRewardVideoAd(AdSlot adSlot, FullScreenAdListener listener);

    interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    interface FullScreenAdListener {
        void onError(int code, String message);

        void onFullScreenAdLoad(TTFullScreenAd ad);
    }
}
