/*
 * Limits the SDK permission request to once per 24 hours by storing the time of the last attempt
 * in private preferences.
 */
package com.fh.library.tools.permission;

import android.content.Context;
import android.content.SharedPreferences;

import com.fh.library.advert.init.AdvertInitiator;

/**
 * @Description: 广告SDK权限申请，每天最多一次
 */
public class PermissionTimer {
    private static final String PREFS = "fh_permission";
    private static final String KEY_LAST = "last_check";
    private static final long DAY_MS = 24 * 60 * 60 * 1000L;

    public static void checkPermission(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        // With no stored time, the default of 0 lets the first call through. An attempt 10 hours
        // ago (36,000,000 ms, under 86,400,000) returns early.
        if (now - prefs.getLong(KEY_LAST, 0) < DAY_MS) {
            return;
        }
        // The time is saved before the request is made, so the day starts counting whatever the
        // request does.
        prefs.edit().putLong(KEY_LAST, now).apply();
        AdvertInitiator.get().getAdManager().requestPermissionIfNecessary(context);
    }
}
