/*
 * Shares the load-and-show flow of splash, interstitial and reward ads; subclasses supply only the
 * SDK load call and an optional close hook. A normal load first takes any ad kept for the same
 * pos_id from a static map and shows it at once. Otherwise it requests an ad, logs a request
 * record and shows the result. A preload requests with the PRELOAD type and stores the result in
 * the map instead of showing it. The interaction listener logs shows and clicks and remembers
 * whether a reward arrived; on close it runs onClose and then onFinish.
 */
package com.fh.library.advert.loader;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenAd;
import com.fh.library.advert.callback.BannerLoadCallback;
import com.fh.library.advert.callback.BaseLoadCallback;
import com.fh.library.advert.factory.AbsAdvLoaderFactory;
import com.fh.library.advert.init.AdvertInitiator;
import com.fh.library.advert.model.AdvertParams;
import com.fh.library.advert.model.ErrorParams;
import com.fh.library.tools.log.Lg;
import com.fh.library.tools.net.FhNetLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 全屏广告（开屏、插屏、激励）加载：覆盖 Activity 直到关闭；预加载的广告按 pos_id 保存，下次展示直接使用
 */
abstract class FullScreenAdvLoader extends AbsAdvLoaderFactory {
    private static final String TAG = "FullScreenAdvLoader - ";
    /**
     * One map serves all full-screen types and loader instances, keyed only by pos_id. A newer
     * preload for the same pos_id replaces the older ad, and taking an ad removes it, so each
     * stored ad is shown at most once.
     */
    private static final Map<String, TTFullScreenAd> PRELOADED = new HashMap<>();

    private BaseLoadCallback mCallback;
    private Activity mActivity;
    /**
     * Set only by preload(). It makes loadAd skip the map lookup, request with PRELOAD, and store
     * the ad instead of showing it.
     */
    private boolean isPreload = false;
    /**
     * Holds the last reward verdict from the SDK for this loader and is passed to onClose. It
     * stays false if no reward event arrives.
     */
    private boolean rewarded = false;

    FullScreenAdvLoader(AdvertParams advertParams) {
        super(advertParams);
    }

    /** 调用对应类型的 SDK 加载方法 */
    protected abstract void load(TTAdNative adNative, AdSlot adSlot, TTAdNative.FullScreenAdListener listener);

    /** 广告关闭时、onFinish() 之前调用 */
    protected void onClose(BaseLoadCallback callback, boolean rewarded) {
    }

    @Override
    public void loadCallback(BaseLoadCallback callback) {
        Lg.d(TAG, "loadCallback() posId = " + posId);
        this.mCallback = callback;
        startLoad();
    }

    void preload() {
        isPreload = true;
        startLoad();
    }

    @Override
    public void onRelease() {
        // Dropping the callback keeps later SDK events, such as a close, from reaching the caller.
        // The ad itself is not destroyed here.
        mCallback = null;
    }

    @Override
    protected void initParams() {
        mActivity = advertParams.getActivity();
    }

    @Override
    protected boolean catchError() {
        // A preload also needs an Activity, because this same check runs and the native loader is
        // created from the Activity.
        if (mActivity == null) {
            Lg.e(TAG, "catchError(), activity 为null");
            return onParamsError(mCallback, ErrorParams.ERROR_CONTEXT);
        }
        return false;
    }

    @Override
    protected void loadAd() {
        // remove makes the stored ad one-shot. During a preload the map is not read, so a preload
        // never uses up an ad kept earlier.
        TTFullScreenAd preloaded = isPreload ? null : PRELOADED.remove(posId);
        if (preloaded != null) {
            Lg.d(TAG, "loadAd(), show preloaded ad");
            // A stored ad is shown without a new request record; its request was logged when it
            // was preloaded.
            showAd(preloaded);
            return;
        }
        mTTAdNative = AdvertInitiator.get().getAdManager().createAdNative(mActivity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setAdLoadType(isPreload ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD)
                .build();
        //广告请求开始
        FhNetLoader.pushRecord(posId, 0, getAdvConfig(), null);
        load(mTTAdNative, adSlot, new TTAdNative.FullScreenAdListener() {
            @Override
            public void onError(int code, String message) {
                Lg.e(TAG, "onError(), code = " + code + ", message :" + message);
                onLoadError(mCallback, mActivity, code, message);
            }

            @Override
            public void onFullScreenAdLoad(TTFullScreenAd ad) {
                // A preloaded ad is only stored. No listener is attached and nothing is shown
                // until a later load for the same pos_id takes it.
                if (isPreload) {
                    PRELOADED.put(posId, ad);
                } else {
                    showAd(ad);
                }
            }
        });
    }

    private void showAd(TTFullScreenAd ad) {
        ad.setInteractionListener(new TTFullScreenAd.InteractionListener() {
            @Override
            public void onAdShow() {
                FhNetLoader.pushRecord(posId, 1, null);
                // The size given to a BannerLoadCallback is the Activity's decor view in pixels,
                // which is the whole window the ad covers.
                if (mCallback instanceof BannerLoadCallback) {
                    View decor = mActivity.getWindow().getDecorView();
                    ((BannerLoadCallback) mCallback).onShow(decor.getWidth(), decor.getHeight());
                }
            }

            @Override
            public void onAdClicked() {
                FhNetLoader.pushRecord(posId, 2, null);
                if (mCallback instanceof BannerLoadCallback) {
                    ((BannerLoadCallback) mCallback).onClick();
                }
            }

            @Override
            public void onRewardArrived(boolean rewardValid) {
                rewarded = rewardValid;
            }

            @Override
            public void onAdClose() {
                // onClose runs before onFinish so a subclass such as the reward loader can report
                // its result first.
                onClose(mCallback, rewarded);
                if (mCallback != null) {
                    mCallback.onFinish();
                }
            }
        });
        // The listener was set just above, so the show and close events of this ad reach it.
        ad.show(mActivity);
    }
}
