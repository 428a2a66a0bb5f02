// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): a full-screen ad covering the activity's content until
// its close control is tapped; a reward ad earns its reward after REWARD_PLAY_MS.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

class CoverAd implements TTFullScreenAd {
    private final String label;
    private final int colour;
    private final boolean reward;
    private InteractionListener listener;

    CoverAd(String label, int colour, boolean reward) {
        this.label = label;
        this.colour = colour;
        this.reward = reward;
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void show(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        Handler handler = new Handler(Looper.getMainLooper());
        // Unlike the real SDK, which plays the ad's own media, this stub only lays a solid
        // placeholder over the content view.
        FrameLayout cover = Placeholder.area(activity, label, colour);
        Runnable rewardArrived = () -> listener.onRewardArrived(true);
        cover.setOnClickListener(v -> listener.onAdClicked());
        Placeholder.control(cover, "Close", "close").setOnClickListener(v -> {
            handler.removeCallbacks(rewardArrived);
            content.removeView(cover);
            listener.onAdClose();
        });
        content.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        if (reward) {
            handler.postDelayed(rewardArrived, REWARD_PLAY_MS);
        }
    }
}
