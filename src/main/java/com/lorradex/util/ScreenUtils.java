/*
 * Reads screen size and density from the context's display metrics and converts pixels to dp.
 */
package com.lorradex.util;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int px2dp(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 301 px at density 2.0 gives 150.5 +
        // 0.5 = 151.0, so 151.
        return (int) (px / density + 0.5f);
    }
}
