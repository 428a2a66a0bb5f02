/*
 * Loads one banner ad through the ad SDK's TTAdNative and places it in a ViewGroup supplied by the
 * host, in one of two modes picked by the configured advert type. initParams() gathers the
 * context, activity and container and sizes the slot (px in GroMore mode, dp otherwise).
 * catchError() reports a missing container, a missing context or a zero size, and loadAd() creates
 * the native loader and sends control to the matching path. Each path records the request, then on
 * load binds interaction and dislike listeners and shows the first returned ad, passing errors,
 * show and finish events to the optional callback and to FhNetLoader.pushRecord. Both paths share
 * mCallback, the container, the size fields and startTime.
 */
package com.fh.library.advert.loader;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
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
import com.fh.library.tools.utils.TToast;

import java.util.List;

/**
 * @Description: csj横幅广告加载
 */
class BannerAdvLoader extends AbsAdvLoaderFactory {
    /**
     * Host view that receives the ad view; it is cleared before each add and hidden by
     * onDislike().
     */
    private ViewGroup mBannerContainer;
    private static final String TAG = "BannerAdvLoader - ";

    private static final String TypeTAG = "BannerDebug - ";
    /**
     * Optional listener for errors, show and finish events; every use is null-checked, and the
     * show event fires only when it is a BannerLoadCallback.
     */
    private BaseLoadCallback mCallback;
    /**
     * Ad returned on the GroMore path; onRelease() destroys it.
     */
    private TTNativeExpressAd mBannerAd = null;
    /**
     * Ad returned on the CSJ path; it is destroyed when a newer load result replaces it.
     */
    private TTNativeExpressAd mTTAd = null;
    /**
     * Set when an ad arrives, so the render-success logs can print the milliseconds from load to
     * render.
     */
    private long startTime = 0;

    private Context mContext;
    private Activity mActivity;
    /**
     * Slot width and height, in px in GroMore mode and in dp in CSJ mode; 0 means the size could
     * not be worked out.
     */
    private int width;
    private int height;
    private boolean isGroMoreMode = false;

    public BannerAdvLoader(AdvertParams advertParams) {
        super(advertParams);
    }

    @Override
    public void loadCallback(BaseLoadCallback callback) {
        // A null callback still starts loading, and it leaves any callback set earlier in place
        // instead of clearing it.
        Lg.d(TAG, "loadCallback()");
        if (callback == null) {
            startLoad();
            return;
        }
        this.mCallback = callback;
        startLoad();
    }

    @Override
    public void onRelease() {

        // Only the GroMore ad is destroyed here; mTTAd from the CSJ path is not touched by this
        // method.
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
    }

    @Override
    protected void initParams() {
        // Each field is overwritten only when the params hold a non-null value, so a value set
        // earlier survives a null in the params.
        if (advertParams.getContext() != null) {
            mContext = advertParams.getContext();
        }
        if (advertParams.getActivity() != null) {
            mActivity = advertParams.getActivity();
        }
        if (advertParams.getContainer() != null) {
            mBannerContainer = advertParams.getContainer();
        }

        // Advert type 20 selects GroMore mode; any other type uses the CSJ path. The same flag
        // later drives loadAd() and the unit of width and height.
        isGroMoreMode = advertModel.getAdvert_type() == 20;
        // GroMore 模式使用 px 尺寸，csj 模式使用 dp 尺寸
        if (isGroMoreMode) {
            float screenWidthPx = UIUtils.getScreenWidthInPx(mContext);
            Lg.d(TAG, " initParams(), screenWidthPx = " + screenWidthPx);
            int configWidth = advertModel.getWidth();
            int configHeight = advertModel.getHeight();
            Lg.d(TAG, " initParams(), configWidth = " + configWidth + "; configHeight = " + configHeight);
            //容器获取到的px宽度
            width = AdvContainerUtil.getContainerWidthPx(mContext, mBannerContainer);
            // Height keeps the configured aspect ratio, with integer division truncating. For
            // example, a 1080 px container and a 640x100 config give 1080 * 100 / 640 = 168 px
            // (168.75 cut down). A config without a width gives 0, which catchError() rejects as
            // ERROR_SIZE.
            height = configWidth == 0 ? 0 : width * configHeight / configWidth;
            Lg.d(TAG, " initParams(), width = " + width + "; height = " + height);
            // When the container reports no usable width, the fallback uses the full screen width
            // in px and applies the same ratio again. A config width of 0 still leaves height at 0
            // here.
            if (width == 0 || height == 0) {
                //容器宽度无效时使用屏幕宽度
                width = (int) screenWidthPx;
                height = configWidth == 0 ? 0 : width * configHeight / configWidth;
                Lg.d(TAG, " initParams(), fixed width = " + width + "; height = " + height);
            }
        } else {
            Lg.d(TAG, "initParams(), screenWidthDp = " + UIUtils.getScreenWidthDp(mContext));
            int configWidth = advertModel.getWidth();
            int configHeight = advertModel.getHeight();
            Lg.d(TAG, "initParams(), configWidth = " + configWidth + "; configHeight = " + configHeight);

            // CSJ sizes stay in dp and have no screen-width fallback. For example, a 360 dp
            // container with a 640x100 config gives 360 * 100 / 640 = 56 dp (56.25 truncated).
            width = (int) AdvContainerUtil.getContainerWidthDp(mContext, mBannerContainer);
            height = configWidth == 0 ? 0 : width * configHeight / configWidth;
            Lg.d(TAG, "initParams(), widthDp = " + width + "; heightDp = " + height);
        }
    }

    @Override
    protected boolean catchError() {
        //容器异常
        if (mBannerContainer == null) {
            // Checks run in this order and stop at the first failure: container, then context,
            // then size. Each failure sends the matching ErrorParams to the callback, records it
            // with status -1 and returns true.
            Lg.e("[csj] ", TypeTAG + "catchError(), 容器为null");
            if (mCallback != null) {
                mCallback.onError(ErrorParams.ERROR_CONTAINER.getCode(), ErrorParams.ERROR_CONTAINER.getMsg());
            }
            FhNetLoader.pushRecord(posId, -1,
                    pushData(ErrorParams.ERROR_CONTAINER), null);
            return true;
        }

        //上下文Context异常
        if (mContext == null) {
            Lg.e("[csj] ", TypeTAG + "catchError(), 上下文context 为null");
            if (mCallback != null) {
                mCallback.onError(ErrorParams.ERROR_CONTEXT.getCode(), ErrorParams.ERROR_CONTEXT.getMsg());
            }
            FhNetLoader.pushRecord(posId, -1,
                    pushData(ErrorParams.ERROR_CONTEXT), null);
            return true;
        }

        //广告尺寸异常
        if (width == 0 || height == 0) {
            Lg.e("[csj] ", TypeTAG + "catchError(), 广告尺寸异常，未设置尺寸");
            if (mCallback != null) {
                mCallback.onError(ErrorParams.ERROR_SIZE.getCode(), ErrorParams.ERROR_SIZE.getMsg());
            }
            FhNetLoader.pushRecord(posId, -1,
                    pushData(ErrorParams.ERROR_SIZE), null);
            return true;
        }
        return false;
    }


    @Override
    protected void loadAd() {
        // The native loader is created fresh on every call from the shared ad manager, using the
        // context taken in initParams().
        mTTAdNative = AdvertInitiator.get().getAdManager().createAdNative(mContext);
        Lg.d(TAG, "loadAd() width = " + width);
        Lg.d(TAG, "loadAd() height = " + height);
        if (isGroMoreMode) {
            loadGroMoreBanner();
        } else {
            loadCsjBanner();
        }
    }

    /********************************************
     * CSJ 模式
     *******************************************/
    /**
     * csj模式方式，步骤：
     * 1、创建NativeExpressAd
     * 2、加载广告
     * 3、接收广告成功回调
     * 4、接收广告失败回调
     */
    private void loadCsjBanner() {
        //step1、设置广告参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setAdCount(1)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(width, height)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        //step2、请求广告，调用loadBannerExpressAd()加载广告。
        PermissionTimer.checkPermission(mContext);
        //广告请求开始
        FhNetLoader.pushRecord(posId, 0,
                getAdvConfig(), null);
        // In CSJ mode the slot asks for one express ad at the dp size from initParams(), with deep
        // links allowed.
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The toast shows the SDK's own code and message, while the callback gets the
                // generic ERROR_ADV_RUN. Only the pushed record keeps the raw SDK code.
                Lg.e("[csj] ", TypeTAG + "loadBannerExpressAd onError(), code = " + code + ", message :" + message);
                TToast.showError(mContext.getApplicationContext(), code, message);
                //广告加载失败的回调
                if (mCallback != null) {
                    //自定义的错误信息弹出来
                    mCallback.onError(ErrorParams.ERROR_ADV_RUN.getCode(), ErrorParams.ERROR_ADV_RUN.getMsg());
                }
                //渠道反馈广告加载错误码
                FhNetLoader.pushRecord(posId, -1,
                        pushData(code, message), null);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                //广告数据加载成功回调
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // The previous CSJ ad is destroyed before it is replaced, so a reload does not
                // keep two ads alive.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                Lg.d("[csj] ", TypeTAG + "onNativeExpressAdLoad(),ads size = " + ads.size());
                mTTAd = ads.get(0);
                startTime = System.currentTimeMillis();

                //设置轮播的时间间隔
                mTTAd.setSlideIntervalTime(30 * 1000);
                // The listeners are bound before showCsjAd() calls render(), so the render
                // callbacks below are in place to receive the result.
                bindCsjAdListener(mTTAd);
                showCsjAd();
                Lg.d(TAG, "onNativeExpressAdLoad,load success !");
            }
        });
    }

    /********************************************
     * CSJ 广告绑定交互和关闭
     *******************************************/
    private void bindCsjAdListener(TTNativeExpressAd ad) {
        Lg.d(TAG, "bindAdListener()");
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Lg.d("[csj] ", TypeTAG + "onAdClicked() 广告被点击");
                FhNetLoader.pushRecord(posId, 2, null);

            }

            @Override
            public void onAdShow(View view, int type) {
                Lg.d("[csj] ", TypeTAG + "onAdShow() 广告展示");
                FhNetLoader.pushRecord(posId, 1,
                        null);
            }

            @Override
            public void onRenderFail(View view, String errorMsg, int errorCode) {
                // Unlike a load error, a render failure passes the SDK's own code and message to
                // the callback.
                Lg.e("[csj] ", TypeTAG + "onRenderFail(), code = " + errorCode + ", message :" + errorMsg);
                //渲染失败回调
                if (mCallback != null) {
                    mCallback.onError(errorCode, errorMsg);
                }
                //反馈广告渲染失败错误码
                FhNetLoader.pushRecord(posId, -1,
                        pushData(errorCode, errorMsg), null);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //渲染成功回调
                Lg.d("[csj] ", TypeTAG + "onRenderSuccess() render suc:" + (System.currentTimeMillis() - startTime));
                // The width and height parameters here shadow the fields and are used only by the
                // SDK. The rendered view replaces whatever the container held.
                mBannerContainer.removeAllViews();
                mBannerContainer.addView(view);
            }
        });
        // Dislike binding applies to every CSJ ad; the download listener below is attached only to
        // download-type ads.
        bindCsjDislike(ad);
        // 4：下载类广告
        if (ad.getInteractionType() != 4) {
            return;
        }
        // All download callbacks only log; none of them changes state or notifies mCallback.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Lg.d(TAG, "setDownloadListener 下载中，点击暂停");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Lg.d(TAG, "setDownloadListener 下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Lg.e(TAG, "setDownloadListener 下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Lg.d(TAG, "setDownloadListener 安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Lg.d(TAG, "setDownloadListener 点击安装");
            }
        });
    }

    private void bindCsjDislike(TTNativeExpressAd ad) {
        Lg.d(TAG, "bindDislike()");
        DislikeInfo dislikeInfo = ad.getDislikeInfo();
        // With no filter words there is no dialog to show, so onDislike() runs at once at bind
        // time: the callback gets onFinish and the container is hidden before the ad renders.
        if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
            onDislike();
            return;
        }

        // The custom dialog is built from the ad's own dislike info; choosing an item runs the
        // same close path as above.
        ad.setDislikeDialog(new AdvertDislikeDialog(mContext, dislikeInfo).setOnDislikeItemClick(() -> {
            Lg.e(TAG, "setOnDislikeItemClick bindDislike()");
            onDislike();
        }));
    }

    private void showCsjAd() {
        if (mTTAd != null) {
            // onShow follows right after render() is called, not after onRenderSuccess. The dp
            // sizes are converted to px so that both modes report px to the callback.
            mTTAd.render();
            if (mCallback != null && mCallback instanceof BannerLoadCallback) {
                ((BannerLoadCallback) mCallback).onShow(UIUtils.dp2px(mContext, width), UIUtils.dp2px(mContext, height));
            }
        } else {
            // Reached only when no CSJ ad is held; it reports the generic ERROR_ADV.
            if (mCallback != null) {
                //自定义的错误信息弹出来
                mCallback.onError(ErrorParams.ERROR_ADV.getCode(), ErrorParams.ERROR_ADV.getMsg());
            }
        }
    }

    /********************************************
     * GroMore 相关操作
     *******************************************/

    //======加载GroMore Banner=========
    private void loadGroMoreBanner() {
        //创建加载参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setImageAcceptedSize(width, height)
                .setMediationAdSlot(new MediationAdSlot.Builder().setExtraObject("show_adn_load_error_detail", true).build())
                .build();

        //step4:请求广告，调用 load 广告请求接口
        PermissionTimer.checkPermission(mContext);
        //广告请求开始
        FhNetLoader.pushRecord(posId, 0,
                getAdvConfig(), null);
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Lg.e("[csj] ", TypeTAG + "BannerListener onError(), code = " + code + ", message :" + message);
                TToast.showError(mContext.getApplicationContext(), code, message);
                //广告加载失败的回调
                if (mCallback != null) {
                    //自定义的错误信息弹出来
                    mCallback.onError(ErrorParams.ERROR_ADV_RUN.getCode(), ErrorParams.ERROR_ADV_RUN.getMsg());
                }
                //渠道反馈广告加载错误码
                FhNetLoader.pushRecord(posId, -1,
                        pushData(code, message), null);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // As on the CSJ path, an empty result returns quietly; unlike that path, an older
                // mBannerAd is not destroyed before it is replaced.
                if(ads == null || ads.isEmpty()){
                    return;
                }
                Lg.d("[csj] ", TypeTAG + "BannerListener onNativeExpressAdLoad(),ads size = " + ads.size());
                mBannerAd = ads.get(0);
                startTime = System.currentTimeMillis();
                // Listeners are bound before the view is fetched and added in
                // showGroMoreBannerAd().
                bindGroMoreAdListener();
                showGroMoreBannerAd();
                Lg.d(TAG,"BannerDebug - BannerListener onNativeExpressAdLoad,load success !");
            }
        });
    }

    //======绑定广告交互=========
    private void bindGroMoreAdListener() {
        Lg.d(TAG, "BannerDebug - bindAdListener()");
        mBannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            // Click and show records match the CSJ path, so both modes report the same status
            // codes.
            @Override
            public void onAdClicked(View view, int type) {
                //step6:在广告展现以及广告点击时记录相应日志
                Lg.d("[csj] ", TypeTAG + "onAdClicked() 广告被点击");
                FhNetLoader.pushRecord(posId, 2, null);
            }

            @Override
            public void onAdShow(View view, int type) {
                Lg.d("[csj] ", TypeTAG + "onAdShow() 广告展示");
                FhNetLoader.pushRecord(posId, 1,
                        null);
            }

            @Override
            public void onRenderFail(View view, String errorMsg, int errorCode) {
                Lg.e("[csj] ", TypeTAG + "onRenderFail(), code = " + errorCode + ", message :" + errorMsg);
                //渲染失败回调
                if (mCallback != null) {
                    mCallback.onError(errorCode, errorMsg);
                }
                FhNetLoader.pushRecord(posId, -1,
                        pushData(errorCode, errorMsg), null);
            }


            // Here a successful render only logs; the view is put into the container in
            // showGroMoreBannerAd() instead.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //step7:广告渲染成功
                Lg.d("[csj] ", TypeTAG + "onRenderSuccess() render suc:" + (System.currentTimeMillis() - startTime));
            }
        });

        bindGroMoreDislike();
    }

    //======关闭广告=========
    private void bindGroMoreDislike() {
        Lg.d(TAG, "bindDislike()");
        // The dislike callback is bound to mActivity, which initParams() sets only if the params
        // supplied one.
        mBannerAd.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                Lg.d(TAG, "BannerDebug - bindDislike onShow()");
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                Lg.d(TAG, "BannerDebug - bindDislike onSelected()");
                // Only a selected reason closes the banner; showing or cancelling the dislike UI
                // just logs.
                onDislike();
            }

            @Override
            public void onCancel() {
                Lg.d(TAG, "BannerDebug - bindDislike onCancel()");
            }
        });
        // The dislike event is uploaded once while the listener is bound, not when the user makes
        // a choice.
        mBannerAd.uploadDislikeEvent("mediation_dislike_event");
    }

    /**
     * Shared close path for both modes: it notifies onFinish, then empties and hides the
     * container. Nothing in this class makes the container visible again.
     */
    private void onDislike() {
        if (mCallback != null) {
            mCallback.onFinish();
        }

        if (mBannerContainer != null) {
            mBannerContainer.removeAllViews();
            mBannerContainer.setVisibility(View.GONE);
        }
    }

    //======展示广告=========
    private void showGroMoreBannerAd() {
        Lg.d(TAG, "BannerDebug - showBannerAd()");
        if (mBannerAd != null) {
            //获取广告View
            View bannerView = mBannerAd.getExpressAdView();
            Lg.d(TAG, "BannerDebug - showBannerAd() bannerView = " + bannerView);
            if(bannerView != null){
                // Before layout, a view's width and height read 0, so these logged values may not
                // reflect the final size.
                Lg.d(TAG, "BannerDebug - showBannerAd() bannerView width  = " + bannerView.getWidth() + "; height = " + bannerView.getHeight());
            }
            Lg.d(TAG, "BannerDebug - showBannerAd() mBannerContainer = " + mBannerContainer);
            // The ad view is added only when both it and the container exist. The existing views
            // are cleared first so that repeated loads do not stack banners.
            if (bannerView != null && mBannerContainer != null) {
                mBannerContainer.removeAllViews();
                //添加到自己的布局中
                mBannerContainer.addView(bannerView);
                Lg.d(TAG, "BannerDebug - showBannerAd() load  bannerView ");
            }

            // onShow is reported with the px size from initParams() even when no view was added
            // above.
            if (mCallback != null && mCallback instanceof BannerLoadCallback) {
                ((BannerLoadCallback) mCallback).onShow(width, height);
            }
        } else {
            // Reached only when no GroMore ad is held; it reports ERROR_ADV, as the CSJ path does.
            if (mCallback != null) {
                //自定义的错误信息弹出来
                mCallback.onError(ErrorParams.ERROR_ADV.getCode(), ErrorParams.ERROR_ADV.getMsg());
            }
        }
    }
}
