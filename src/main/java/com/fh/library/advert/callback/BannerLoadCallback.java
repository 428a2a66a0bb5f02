/*
 * Adds a shown-with-size event, and a click event that does nothing by default.
 */
package com.fh.library.advert.callback;

/**
 * @Description: 广告展示回调
 */
public interface BannerLoadCallback extends BaseLoadCallback {
    void onShow(int width, int height);

    default void onClick() {
    }
}
