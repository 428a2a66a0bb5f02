/*
 * Declares what an ad click exposes: ad and request ids, the download type, app info, deep-link
 * and convert-link models, the live interaction type, and validity and web-meta flags.
 */
package com.lorradex.ad.params;

import com.lorradex.config.AppInfo;
import com.lorradex.config.ConvertLink;
import com.lorradex.config.DeepLink;
import com.lorradex.config.RewardLiveDeepLink;

public interface ClickParams {
    String getAdId();

    int getDownloadType();

    AppInfo getAppInfo();

    DeepLink getDeepLinkLauncher();

    ConvertLink getConvertLinkModel();

    boolean isDoubleDeeplink();

    String getReqId();

    int getLiveInteractionType();

    boolean isValid();

    boolean isWebMeta();

    RewardLiveDeepLink getDeepLinkModel();
}
