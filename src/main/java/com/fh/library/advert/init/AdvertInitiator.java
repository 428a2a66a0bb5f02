/*
 * Wraps the ad SDK startup behind one eagerly created, process-wide instance returned by get().
 * init builds the SDK config from the app id and name and passes the SDK's success or failure on
 * to the caller's callback. The loaders reach the SDK through getAdManager to create their ad
 * natives. getOaid asks the OAID client and keeps the answer for later calls.
 */
package com.fh.library.advert.init;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.fh.library.tools.callback.Callback;
import com.fh.library.tools.log.Lg;
import com.oaid.sdk.OaidClient;

/**
 * @Description: 广告SDK初始化
 */
public class AdvertInitiator {
    private static final String TAG = "AdvertInitiator - ";
    private static final AdvertInitiator INSTANCE = new AdvertInitiator();
    private String oaid;

    public static AdvertInitiator get() {
        return INSTANCE;
    }

    /**
     * The callback is invoked directly, so it must not be null. On failure only the SDK message
     * reaches it; the numeric code is only logged.
     */
    public void init(Context context, String appId, String appName, Callback<Boolean> callback) {
        TTAdConfig config = new TTAdConfig.Builder().appId(appId).appName(appName).build();
        TTAdSdk.init(context, config, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                Lg.d(TAG, "init success");
                callback.onSuccess(true);
            }

            @Override
            public void fail(int code, String msg) {
                Lg.e(TAG, "init fail, code = " + code + ", msg = " + msg);
                callback.onError(msg);
            }
        });
    }

    public TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    public String getOaid(Context context) {
        // Only a non-null answer is cached, so a null result is asked for again on the next call.
        if (oaid == null) {
            oaid = OaidClient.getOaid(context);
        }
        return oaid;
    }
}
