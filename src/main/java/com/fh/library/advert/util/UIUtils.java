/*
 * Converts between pixels and dp using the display density. The screen helpers return 0 for a null
 * context.
 */
package com.fh.library.advert.util;

import android.content.Context;

/**
 * @Description: 屏幕尺寸换算
 */
public class UIUtils {
    public static float getScreenWidthInPx(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenWidthDp(Context context) {
        return context == null ? 0 : getScreenWidthInPx(context) / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Rounds to the nearest pixel for positive values; for example, 33 dp at 2.75 gives 90.75 +
     * 0.5, truncated to 91. The context must not be null here.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
