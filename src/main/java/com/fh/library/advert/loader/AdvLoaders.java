/*
 * Maps an ad position's configured type string to the matching loader and offers a preload
 * shortcut for the full-screen kinds.
 */
package com.fh.library.advert.loader;

import com.fh.library.advert.factory.AbsAdvLoaderFactory;
import com.fh.library.advert.model.AdvertParams;

/**
 * @Description: 按广告类型创建加载器
 */
public final class AdvLoaders {
    private AdvLoaders() {
    }

    /** banner、card 需要容器；splash、interstitial、reward 需要 Activity。未知类型返回 null */
    public static AbsAdvLoaderFactory create(AdvertParams params) {
        // String.valueOf turns a null type into the text "null". That text falls to default and
        // yields null instead of throwing inside the switch.
        switch (String.valueOf(params.getAdvertModel().getType())) {
            case "banner":
                return new BannerAdvLoader(params);
            case "card":
                return new CardAdvLoader(params);
            case "splash":
                return new SplashAdvLoader(params);
            case "interstitial":
                return new InterstitialAdvLoader(params);
            case "reward":
                return new RewardAdvLoader(params);
            default:
                return null;
        }
    }

    /** 预加载全屏广告（不展示），同一 pos_id 的下一次展示直接使用 */
    public static void preload(AdvertParams params) {
        // Banner, card and unknown types are ignored here. The preloading loader is never given a
        // callback, so its mCallback stays null.
        AbsAdvLoaderFactory loader = create(params);
        if (loader instanceof FullScreenAdvLoader) {
            ((FullScreenAdvLoader) loader).preload();
        }
    }
}
