/*
 * Supplies the rewarded-video case of the full-screen flow. It loads through the SDK's reward
 * video call and, when the ad closes, passes the remembered reward verdict to a
 * RewardLoadCallback.
 */
package com.fh.library.advert.loader;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.fh.library.advert.callback.BaseLoadCallback;
import com.fh.library.advert.callback.RewardLoadCallback;
import com.fh.library.advert.model.AdvertParams;

/**
 * @Description: 激励视频广告加载
 */
class RewardAdvLoader extends FullScreenAdvLoader {
    RewardAdvLoader(AdvertParams advertParams) {
        super(advertParams);
    }

    @Override
    protected void load(TTAdNative adNative, AdSlot adSlot, TTAdNative.FullScreenAdListener listener) {
        adNative.loadRewardVideoAd(adSlot, listener);
    }

    /** 关闭时报告是否获得奖励 */
    @Override
    protected void onClose(BaseLoadCallback callback, boolean rewarded) {
        // Callbacks of any other type get no reward report; the base class still calls onFinish
        // afterwards.
        if (callback instanceof RewardLoadCallback) {
            ((RewardLoadCallback) callback).onReward(rewarded);
        }
    }
}
