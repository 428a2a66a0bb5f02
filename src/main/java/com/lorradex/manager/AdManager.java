/*
 * Turns the request's cached JSON into an AdData and a plain TextView placeholder labelled with
 * the slot id, handed to the listener with an AdViewState. load records the listener before
 * posting, and the posted task compares it with the field, so a second load or a release before
 * the task runs drops the earlier result. adData keeps the last parsed ad for getAdData until
 * release clears it.
 */
package com.lorradex.manager;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import org.json.JSONObject;

import com.lorradex.adcore.AdLoadListener;
import com.lorradex.adcore.AdRequest;
import com.lorradex.adcore.AdTracker;
import com.lorradex.adcore.AdViewState;
import com.lorradex.config.AdSdkConfig;
import com.lorradex.format.AdFormat;
import com.lorradex.model.AdData;
import com.lorradex.theme.ThemeStatusBroadcastReceiver;

/**
 * 广告管理器 — 从请求的JSON中取出广告并生成视图
 * 结果在主线程上送达；暂停期间的结果被丢弃
 */
public class AdManager {

    public Context context;

    public ThemeStatusBroadcastReceiver receiver;

    public boolean autoResumed;

    public AdFormat format;

    public AdRequest request;

    public AdSdkConfig config;

    public AdTracker tracker;

    /**
     * volatile so a value set on another thread is seen by the posted task running on the main
     * thread.
     */
    public volatile boolean paused;

    public AdLoadListener listener;

    public AdData adData;

    public Handler handler = new Handler(Looper.getMainLooper());

    public AdManager(Context context, ThemeStatusBroadcastReceiver receiver, boolean autoResumed,
                     AdFormat format, AdRequest request, AdSdkConfig config) {
        this.context = context;
        this.receiver = receiver;
        this.autoResumed = autoResumed;
        this.format = format;
        this.request = request;
        this.config = config;
    }

    public void setTracker(AdTracker tracker) {
        this.tracker = tracker;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void load(AdLoadListener listener) {
        this.listener = listener;
        // Read on the calling thread before posting, so the task uses the JSON cached at call
        // time, not at run time.
        JSONObject json = request.getCachedJson();
        handler.post(() -> {
            // Dropped while paused, and after release, which clears the listener.
            if (paused || this.listener != listener) return;
            if (json == null) {
                // Sent with code 102 when the cache holds no JSON; adData is left unchanged in
                // that case.
                listener.onError(102, "no ad json for slot " + request.getSlotId());
                return;
            }
            adData = new AdData(json);
            TextView view = new TextView(context);
            view.setText("Ad " + request.getSlotId());
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.rgb(33, 150, 243));
            view.setGravity(Gravity.CENTER);
            AdViewState state = new AdViewState();
            state.setView(view);
            listener.onLoaded(view, state);
        });
    }

    public void release() {
        listener = null;
        adData = null;
    }

    public AdData getAdData() {
        return adData;
    }
}
