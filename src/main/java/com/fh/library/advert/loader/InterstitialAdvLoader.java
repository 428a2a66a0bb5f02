/*
 * Supplies the interstitial case of the full-screen flow by passing the slot and the shared
 * listener to the SDK's full-screen video load call.
 */
package com.fh.library.advert.loader;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.fh.library.advert.model.AdvertParams;

/**
 * @Description: 插屏广告加载
 */
class InterstitialAdvLoader extends FullScreenAdvLoader {
    InterstitialAdvLoader(AdvertParams advertParams) {
        super(advertParams);
    }

    @Override
    protected void load(TTAdNative adNative, AdSlot adSlot, TTAdNative.FullScreenAdListener listener) {
        adNative.loadFullScreenVideoAd(adSlot, listener);
    }
}
