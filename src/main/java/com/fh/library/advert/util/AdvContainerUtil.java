/*
 * Reads a container's current width in pixels, or in dp by dividing by the screen density; for
 * example, 1080 px at 3.0 gives 360. A null container or context yields 0.
 */
package com.fh.library.advert.util;

import android.content.Context;
import android.view.ViewGroup;

/**
 * @Description: 广告容器尺寸，布局前为0
 */
public class AdvContainerUtil {
    public static int getContainerWidthPx(Context context, ViewGroup container) {
        return container == null ? 0 : container.getWidth();
    }

    public static float getContainerWidthDp(Context context, ViewGroup container) {
        if (context == null) {
            return 0;
        }
        return getContainerWidthPx(context, container) / context.getResources().getDisplayMetrics().density;
    }
}
