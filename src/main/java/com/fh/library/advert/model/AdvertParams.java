/*
 * Bundles what a loader needs into one immutable holder. The card loader reads the context and
 * container, and the full-screen loaders read the activity. The loaders check these for null
 * before loading.
 */
package com.fh.library.advert.model;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * @Description: 广告加载参数
 */
public class AdvertParams {
    private final Context context;
    private final Activity activity;
    private final ViewGroup container;
    private final AdvertModel advertModel;

    public AdvertParams(Context context, Activity activity, ViewGroup container, AdvertModel advertModel) {
        this.context = context;
        this.activity = activity;
        this.container = container;
        this.advertModel = advertModel;
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return activity;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public AdvertModel getAdvertModel() {
        return advertModel;
    }
}
