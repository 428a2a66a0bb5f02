/*
 * Loads one ad through an AdManager and reports the outcome to the AdLoadChain it is given. load
 * records a start in the request's AdStats, passes a listener to the manager and returns true, so
 * the chain waits for that listener instead of moving on. On success the listener records the fill
 * in the stats and, when the chain is not cancelled and has a callback, hands the manager to
 * onSuccess and cancels the chain. On error it records the failure and either passes control to
 * the next loader or reports the code to the callback.
 */
package com.lorradex.adcore;

import android.content.Context;
import android.view.View;

import com.lorradex.format.AdFormat;
import com.lorradex.format.RewardedAdFormat;
import com.lorradex.annotation.Revision;
import com.lorradex.config.AdSdkConfig;
import com.lorradex.theme.ThemeStatusBroadcastReceiver;
import com.lorradex.manager.AdManager;
import com.lorradex.model.AdData;

/**
 * 广告网络加载器 — 通过AdManager加载广告
 */
@Revision(version = {0, 1, 1117, 7})
public class AdNetworkLoader implements AdLoader {

    // 模式: 激励视频格式为3，其余为2
    public int mode;

    public Context context;

    public AdRequest request;

    public AdManager manager;

    public ThemeStatusBroadcastReceiver receiver;

    public AdTracker tracker;

    /**
     * 构造广告网络加载器
     *
     * @param context 应用上下文
     * @param request 广告请求数据
     * @param receiver 主题状态广播接收器
     * @param autoResumed 传给广告管理器的标志
     * @param format 广告格式
     * @param tracker 广告追踪器
     * @param config SDK配置实例
     */
    public AdNetworkLoader(Context context, AdRequest request,
                           ThemeStatusBroadcastReceiver receiver, boolean autoResumed,
                           AdFormat format, AdTracker tracker, AdSdkConfig config) {

        this(context, request, receiver, autoResumed, format, tracker, config, null);
    }

    /**
     * 构造广告网络加载器（可传入已有的管理器）
     *
     * @param context 应用上下文
     * @param request 广告请求数据
     * @param receiver 主题状态广播接收器
     * @param autoResumed 传给广告管理器的标志
     * @param format 广告格式
     * @param tracker 广告追踪器
     * @param config SDK配置实例
     * @param manager 已有的广告管理器，为null时新建
     */
    public AdNetworkLoader(Context context, AdRequest request,
                           ThemeStatusBroadcastReceiver receiver, boolean autoResumed,
                           AdFormat format, AdTracker tracker, AdSdkConfig config, AdManager manager) {

        this.context = context;
        this.request = request;
        this.receiver = receiver;
        this.tracker = tracker;
        if (manager != null) {
            this.manager = manager;
        } else {
            this.manager = new AdManager(this.context, this.receiver, autoResumed, format, this.request, config);
        }
        // The tracker is set on the manager whether it was passed in or built here.
        this.manager.setTracker(this.tracker);

        // mode is the value passed to every AdStats call in this class: 3 when format is a
        // RewardedAdFormat, and 2 for any other format or for null, since instanceof is false on
        // null.
        if (format instanceof RewardedAdFormat) {
            mode = 3;
        } else {
            mode = 2;
        }
    }

    /** @param value 是否启用暂停功能 */
    public void setPaused(boolean value) {
        manager.setPaused(value);
    }

    @Override
    public boolean load(AdLoadChain chain) {
        request.getStats().start(mode);
        manager.load(new AdLoadListener() {

            @Override
            public void onLoaded(View view, AdViewState state) {
                // When an earlier success has already cancelled the chain, this delivery does
                // nothing, not even record stats.
                if (!chain.isCancelled()) {
                    request.getStats().markFilled(mode);
                    request.getStats().markLoaded(mode);
                    request.getStats().markShown();
                    AdCallback callback = chain.getCallback();

                    if (callback != null) {
                        callback.onSuccess(manager, state);
                        // The chain is cancelled only after a delivered success, so with no
                        // callback it stays open although the stats are still marked.
                        chain.setCancelled(true);
                    }
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                // The last argument tells the stats whether another loader will try after this
                // one.
                request.getStats().fail(mode, errCode, msg, chain.hasNextAfter(AdNetworkLoader.this));
                boolean hasNextAfter = chain.hasNextAfter(AdNetworkLoader.this);
                if (hasNextAfter) {
                    chain.proceedFrom(AdNetworkLoader.this);
                } else {
                    AdCallback callback = chain.getCallback();
                    if (callback == null) return;
                    callback.onError(errCode);
                }
            }
        });
        return true;
    }

    @Override
    public void release() {
        if (manager != null) {
            manager.release();
        }
    }

    public AdData getAdData() {
        if (manager != null) {
            return manager.getAdData();
        }
        return null;
    }
}
