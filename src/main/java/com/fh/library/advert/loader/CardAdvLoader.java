/*
 * Loads one feed-style express ad into a container supplied by the caller. initParams reads the
 * context and container and derives the ad size in dp. catchError rejects a missing container or
 * context, or a zero size. loadAd asks the SDK for a single ad sized to that box, logs a request
 * record and renders the returned ad. The render listener then replaces the container's content
 * with the ad view and reports shows, clicks and render failures; a dislike choice empties and
 * hides the container. mTTAd holds the one live ad and is destroyed when replaced or on onRelease.
 */
package com.fh.library.advert.loader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.fh.library.advert.callback.BannerLoadCallback;
import com.fh.library.advert.callback.BaseLoadCallback;
import com.fh.library.advert.dialog.AdvertDislikeDialog;
import com.fh.library.advert.factory.AbsAdvLoaderFactory;
import com.fh.library.advert.init.AdvertInitiator;
import com.fh.library.advert.model.AdvertParams;
import com.fh.library.advert.model.ErrorParams;
import com.fh.library.advert.util.AdvContainerUtil;
import com.fh.library.advert.util.UIUtils;
import com.fh.library.tools.log.Lg;
import com.fh.library.tools.net.FhNetLoader;
import com.fh.library.tools.permission.PermissionTimer;

import java.util.List;

/**
 * @Description: csj信息流（卡片）模板广告加载，渲染成功后放入容器
 */
class CardAdvLoader extends AbsAdvLoaderFactory {
    private static final String TAG = "CardAdvLoader - ";
    private ViewGroup mCardContainer;
    private BaseLoadCallback mCallback;
    private TTNativeExpressAd mTTAd = null;
    private Context mContext;
    /**
     * Ad size in dp as sent to the SDK. Zero means the container was not laid out yet or the
     * configured width is zero.
     */
    private int width;
    private int height;

    CardAdvLoader(AdvertParams advertParams) {
        super(advertParams);
    }

    @Override
    public void loadCallback(BaseLoadCallback callback) {
        Lg.d(TAG, "loadCallback()");
        // mCallback is read by catchError and by every SDK listener, so it is set before loading
        // starts.
        this.mCallback = callback;
        startLoad();
    }

    @Override
    public void onRelease() {
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    @Override
    protected void initParams() {
        mContext = advertParams.getContext();
        mCardContainer = advertParams.getContainer();
        // 尺寸为 dp，高度按配置宽高比
        width = (int) AdvContainerUtil.getContainerWidthDp(mContext, mCardContainer);
        // Keeps the configured aspect ratio using integer arithmetic. For example, a 1080 px
        // container at density 3.0 gives width 360, and a 600x300 configuration gives height 360 *
        // 300 / 600 = 180. A configured width of 0 forces height 0 instead of dividing by zero.
        height = advertModel.getWidth() == 0 ? 0 : width * advertModel.getHeight() / advertModel.getWidth();
        Lg.d(TAG, "initParams(), widthDp = " + width + "; heightDp = " + height);
    }

    @Override
    protected boolean catchError() {
        if (mCardContainer == null) {
            return onParamsError(mCallback, ErrorParams.ERROR_CONTAINER);
        }
        if (mContext == null) {
            return onParamsError(mCallback, ErrorParams.ERROR_CONTEXT);
        }
        // If either dimension is zero, for example when the container is measured before layout,
        // the loader reports ERROR_SIZE instead of requesting an ad.
        if (width == 0 || height == 0) {
            return onParamsError(mCallback, ErrorParams.ERROR_SIZE);
        }
        return false;
    }

    @Override
    protected void loadAd() {
        // A fresh native loader is created from the shared ad manager for each load and stored in
        // the inherited field.
        mTTAdNative = AdvertInitiator.get().getAdManager().createAdNative(mContext);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setAdCount(1)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(width, height)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        // Gives the SDK its chance to ask for permissions, at most once a day, before the request.
        PermissionTimer.checkPermission(mContext);
        //广告请求开始
        FhNetLoader.pushRecord(posId, 0, getAdvConfig(), null);
        // Request errors go through the shared onLoadError path, while render failures are
        // reported separately in the listener below.
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Lg.e(TAG, "loadNativeExpressAd onError(), code = " + code + ", message :" + message);
                onLoadError(mCallback, mContext, code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result ends here without notifying the callback.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                // The earlier ad is destroyed before it is replaced, so each loader keeps only one
                // ad alive.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                mTTAd = ads.get(0);
                // Listeners are bound before render so the render outcome has somewhere to go.
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                FhNetLoader.pushRecord(posId, 2, null);
            }

            @Override
            public void onAdShow(View view, int type) {
                FhNetLoader.pushRecord(posId, 1, null);
            }

            @Override
            public void onRenderFail(View view, String errorMsg, int errorCode) {
                Lg.e(TAG, "onRenderFail(), code = " + errorCode + ", message :" + errorMsg);
                // A render failure goes straight to the callback with the SDK's code and message.
                // It is also posted to the server as state -1.
                if (mCallback != null) {
                    mCallback.onError(errorCode, errorMsg);
                }
                FhNetLoader.pushRecord(posId, -1, pushData(errorCode, errorMsg), null);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Earlier content is cleared so the container holds only the current ad view.
                mCardContainer.removeAllViews();
                mCardContainer.addView(view);
                // Only a BannerLoadCallback is told the shown size; other callbacks hear nothing
                // on success.
                if (mCallback instanceof BannerLoadCallback) {
                    ((BannerLoadCallback) mCallback).onShow(UIUtils.dp2px(mContext, width), UIUtils.dp2px(mContext, height));
                }
            }
        });
        // 选择不感兴趣的原因后结束并隐藏容器
        ad.setDislikeDialog(new AdvertDislikeDialog(mContext, ad.getDislikeInfo()).setOnDislikeItemClick(() -> {
            // The caller is first told the ad finished. Then the container is emptied and set to
            // GONE so it takes no space.
            if (mCallback != null) {
                mCallback.onFinish();
            }
            mCardContainer.removeAllViews();
            mCardContainer.setVisibility(View.GONE);
        }));
    }
}
