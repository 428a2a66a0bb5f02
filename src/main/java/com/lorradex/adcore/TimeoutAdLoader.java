/*
 * Loads an ad through an AdEventRegistry and bounds the wait with a timer. load schedules a
 * TimeoutTask after the request's timeout and adds a listener to the registry. A success cancels
 * the timer and goes to the chain's callback, while a listener error or the timer firing both go
 * through reportError. reportError lets only the first failure count, records it in the stats and
 * either hands control to the next loader in the chain or reports the code to the callback.
 * release frees the registry and stops the timer.
 */
package com.lorradex.adcore;

import android.content.Context;
import android.view.View;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import com.lorradex.event.AdEventRegistry;
import com.lorradex.annotation.Revision;
import com.lorradex.scheduler.AdScheduler;
import com.lorradex.log.Logger;

/**
 * 超时广告加载器 — 通过广告事件注册表加载广告，并添加超时控制
 * 超过超时时间后标记请求失败并转发到下一个加载器
 */
@Revision(version = {0, 1, 1117, 167})
public class TimeoutAdLoader implements AdLoader {

    public ScheduledFuture<?> timeoutFuture;

    // Set by the first reportError that gets past its guard and never cleared in this class, so a
    // second load call on the same instance can no longer report a failure.
    public AtomicBoolean finished;

    public AdRequest request;

    public Context context;

    public AdEventRegistry registry;

    public AdTracker tracker;

    /**
     * 构造超时广告加载器
     *
     * @param context 应用上下文
     * @param request 广告请求数据
     * @param registry 广告事件注册表
     * @param tracker 广告追踪器
     */
    public TimeoutAdLoader(Context context, AdRequest request, AdEventRegistry registry, AdTracker tracker) {
        this.context = context;
        this.request = request;
        this.tracker = tracker;
        finished = new AtomicBoolean(false);
        this.registry = registry;
        // The tracker is registered once, at construction, before any load call.
        this.registry.register(this.tracker);
    }

    @Override
    public boolean load(AdLoadChain chain) {
        // Zero schedules the timeout with no delay.
        int time = request.getTimeoutMillis();

        if (time < 0) {
            reportError(chain, 107, "time is " + time);
        } else {
            // The task gets kind 1, the only kind its run method acts on.
            timeoutFuture = AdScheduler.schedule(new TimeoutTask(
                            1,
                            chain),
                    time,
                    TimeUnit.MILLISECONDS);
            registry.addListener(new AdLoadListener() {
                @Override
                public void onLoaded(View view, AdViewState state) {
                    // Stopped before delivery so the timer does not later report a failure for a
                    // request that has loaded.
                    cancelTimer();
                    if (!chain.isCancelled()) {
                        AdCallback callback =
                                chain.getCallback();

                        if (callback != null) {
                            callback.onSuccess(registry, state);
                            chain.setCancelled(true);
                        }
                    }
                }

                @Override
                public void onError(int errCode, String msg) {
                    reportError(chain, errCode, msg);
                }
            });
        }
        return true;
    }

    @Override
    public void release() {
        registry.release();
        cancelTimer();
    }

    private void cancelTimer() {
        try {
            if (timeoutFuture != null && !timeoutFuture.isCancelled()) {
                // false lets a task that has already started finish; the field is cleared so a
                // later call skips the cancel.
                timeoutFuture.cancel(false);
                timeoutFuture = null;
            }
        } catch (Throwable e) {
            // Any failure while cancelling is logged and swallowed, so release and the error path
            // still continue.
            Logger.logError(e);
        }
    }

    public AdEventRegistry getRegistry() {
        return registry;
    }

    /**
     * 上报加载错误
     * 标记统计数据失败，转发到下一个加载器或通知回调
     *
     * @param chain 广告加载链
     * @param errCode 错误码
     * @param msg 错误信息（可为null）
     */
    private void reportError(AdLoadChain chain, int errCode, String msg) {
        // This guard makes the timeout and a listener error report at most once between them, and
        // not at all after the chain is cancelled. The flag is set in the same step as the check,
        // so two reports on different threads cannot both pass it.
        if (chain.isCancelled() || finished.getAndSet(true)) return;
        cancelTimer();
        request.getStats().fail(errCode, msg);
        boolean hasNextAfter = chain.hasNextAfter(TimeoutAdLoader.this);
        if (hasNextAfter) {
            chain.proceedFrom(TimeoutAdLoader.this);
        } else {
            if (chain.isCancelled()) return;
            AdCallback adCallback = chain.getCallback();
            if (adCallback == null) return;
            // Cancelling before onError means a late onLoaded from the registry finds the chain
            // cancelled and does not call onSuccess.
            chain.setCancelled(true);
            adCallback.onError(errCode);
        }
    }

    @Revision(version = {0, 1, 1117, 1558})
    private class TimeoutTask implements Runnable {

        public int kind;

        public AdLoadChain chain;

        public TimeoutTask(int kind, AdLoadChain chain) {
            this.kind = kind;
            this.chain = chain;
        }

        @Override
        public void run() {
            if (kind == 1) {
                // The registry is paused before the failure is reported.
                registry.setPaused(true);
                reportError(chain, 107, null);
            }
        }
    }
}
