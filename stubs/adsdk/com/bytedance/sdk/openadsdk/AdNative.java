// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): the ad loader; each load answers on the main looper,
// an empty code id with onError.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

class AdNative implements TTAdNative {
    static final int ERROR_CODE_ID = 40006;
    private final Context context;

    AdNative(Context context) {
        this.context = context;
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener, "Banner ad", 0xFF1E88E5);
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener, "Card ad", 0xFF43A047);
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, FullScreenAdListener listener) {
        loadFullScreen(adSlot, listener, new CoverAd("Splash ad", 0xFFFB8C00, false));
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenAdListener listener) {
        loadFullScreen(adSlot, listener, new CoverAd("Interstitial ad", 0xFF8E24AA, false));
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, FullScreenAdListener listener) {
        loadFullScreen(adSlot, listener, new CoverAd("Reward ad", 0xFFE53935, true));
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener listener, String label, int colour) {
        // Unlike the real SDK, which requests its ads over the network, this stub builds
        // placeholder views locally and fails only when the code id is null or empty.
        post(slot, listener::onError, () -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new ExpressAd(context, slot, label + " " + slot.codeId, colour));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    private void loadFullScreen(AdSlot slot, FullScreenAdListener listener, CoverAd ad) {
        post(slot, listener::onError, () -> listener.onFullScreenAdLoad(ad));
    }

    private static void post(AdSlot slot, ErrorSink error, Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (slot.codeId == null || slot.codeId.isEmpty()) {
                error.onError(ERROR_CODE_ID, "code id is empty");
            } else {
                loaded.run();
            }
        });
    }

    private interface ErrorSink {
        void onError(int code, String message);
    }
}
