package com.fh.library.advert.callback;

/**
 * @Description: 激励广告回调
 */
public interface RewardLoadCallback extends BannerLoadCallback {
    /** 广告关闭时调用一次，在 onFinish() 之前 */
    void onReward(boolean rewarded);
}
