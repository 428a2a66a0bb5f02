// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): a full-screen ad (splash, interstitial or reward) that
// covers an activity until its close control is tapped.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTFullScreenAd {
    /** Play time after which a reward ad's reward is earned. */
    long REWARD_PLAY_MS = 3000;

    void setInteractionListener(InteractionListener listener);

    void show(Activity activity);

    interface InteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdClose();

        void onRewardArrived(boolean rewardValid);
    }
}
