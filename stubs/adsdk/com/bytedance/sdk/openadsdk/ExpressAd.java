// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): an express ad drawn as a solid view with a dislike mark;
// it reports its show when the view is attached to a window.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

class ExpressAd implements TTNativeExpressAd {
    static final int ERROR_RENDER = 40005;
    private static final int INTERACTION_LANDING_PAGE = 2;
    private static final String[] DISLIKE_REASONS = {"Not interested", "Seen too often", "Poor quality"};

    private final FrameLayout view;
    private final float expressWidth;
    private final float expressHeight;
    private ExpressAdInteractionListener listener;
    private Dialog dislikeDialog;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private boolean shown;
    private boolean destroyed;

    ExpressAd(Context context, AdSlot slot, String label, int colour) {
        // Express sizes are in dp, mediation sizes in px.
        float density = context.getResources().getDisplayMetrics().density;
        expressWidth = slot.expressWidth;
        expressHeight = slot.expressHeight;
        int width = expressWidth > 0 ? Math.round(expressWidth * density) : slot.imageWidth;
        int height = expressHeight > 0 ? Math.round(expressHeight * density) : slot.imageHeight;
        view = Placeholder.area(context, label, colour);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, INTERACTION_LANDING_PAGE);
            }
        });
        Placeholder.control(view, "×", "dislike").setOnClickListener(v -> onDislikeMark());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown && listener != null) {
                    shown = true;
                    listener.onAdShow(v, INTERACTION_LANDING_PAGE);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void onDislikeMark() {
        if (dislikeDialog != null) {
            dislikeDialog.show();
        } else if (dislikeCallback != null) {
            dislikeCallback.onShow();
            // With only a callback set, this stub picks the first reason at once, where the real
            // SDK shows its own dislike dialog and waits for the user's choice.
            dislikeCallback.onSelected(0, DISLIKE_REASONS[0], false);
        }
    }

    @Override
    public View getExpressAdView() {
        return view;
    }

    @Override
    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (expressWidth <= 0 || expressHeight <= 0) {
                listener.onRenderFail(view, "express size not set", ERROR_RENDER);
            } else {
                listener.onRenderSuccess(view, expressWidth, expressHeight);
            }
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
        listener = null;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public int getInteractionType() {
        return INTERACTION_LANDING_PAGE;
    }

    @Override
    public void setSlideIntervalTime(int intervalMs) {
        // One placeholder per ad: there is nothing to rotate.
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
        // Placeholder ads open a landing page (getInteractionType() is never 4): nothing is downloaded.
    }

    @Override
    public DislikeInfo getDislikeInfo() {
        List<FilterWord> words = new ArrayList<>();
        for (String reason : DISLIKE_REASONS) {
            words.add(new FilterWord(reason));
        }
        return new DislikeInfo(words);
    }

    @Override
    public void setDislikeDialog(Dialog dialog) {
        dislikeDialog = dialog;
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    @Override
    public void uploadDislikeEvent(String event) {
        Log.d("TTNativeExpressAd", "dislike event: " + event);
    }
}
