/*
 * Holds the inputs of an ad click as public fields, each tagged with a @Key name, and exposes them
 * through getters for the AdParams and ClickParams interfaces. Nested JSON objects become model
 * objects lazily: getAppInfo, getDeepLinkLauncher, getConvertLinkModel and getDeepLinkModel each
 * build their model on first call, store it in a public field and return that stored object
 * afterwards. Because the stored model is reused, changing the source JSON field after the first
 * call does not change what the getter returns. A model assigned straight to its public field is
 * returned without any parsing.
 */
package com.lorradex.ad.params;

import android.content.Context;

import com.lorradex.annotation.Key;
import com.lorradex.annotation.Model;
import com.lorradex.config.AppInfo;
import com.lorradex.config.ConvertLink;
import com.lorradex.config.DeepLink;
import com.lorradex.config.RewardLiveDeepLink;
import com.lorradex.downloader.DownloadAdapter;
import com.lorradex.parser.ModelParser;
import com.lorradex.annotation.Revision;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Model
@Revision(value = {0, 1, 482, 31})
public class AdClickParams implements AdParams, ClickParams {
    @Key(value = "context")
    public Context context;
    @Key(value = "is_click_button")
    public volatile boolean isClickButton;
    @Key(value = "convert_from_landing_page")
    public boolean convertFromLandingPage;
    @Key(value = "convert_from_downloader")
    public boolean convertFromDownloader;
    @Key(value = "download_adapter")
    public DownloadAdapter downloadAdapter;
    @Key(value = "event_tag")
    public String eventTag;
    @Key(value = "app")
    public JSONObject app;
    @Key(value = "url", mode = "DSL")
    public String url;
    @Key(value = "type", mode = "DSL")
    public int type;
    @Key(value = "ad_id")
    public String adId;
    @Key(value = "deep_link")
    public JSONObject deepLink;
    @Key(value = "if_double_deeplink")
    public int ifDoubleDeeplink;
    @Key(value = "sub_convert_link")
    public JSONObject subConvertLink;
    @Key(value = "req_id")
    public String reqId;
    @Key(value = "is_web_meta")
    public boolean isWebMeta;
    @Key(value = "convert_tag")
    public String convertTag;
    @Key(value = "reward_live_deep_link_params")
    public JSONObject rewardLiveDeepLinkParams;
    @Key(value = "reward_live")
    public JSONObject rewardLive;
    @Key(value = "live_interaction_type")
    public int liveInteractionType;
    // Starts at -1, which getDownloadType returns whenever nothing assigns this field.
    @Key(value = "download_conf.download_type")
    public int downloadType = -1;

    // Caches for the lazy getters below; null means the model has not been built yet.
    public ConvertLink convertLinkModel;
    public DeepLink deepLinkLauncher;
    public AppInfo appInfo;

    public RewardLiveDeepLink deepLinkModel;

    @Override
    public String getAdId() {
        return adId;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    @Override
    public int getDownloadType() {
        return downloadType;
    }

    public boolean isClickButton() {
        return isClickButton;
    }

    @Override
    public AppInfo getAppInfo() {
        if (appInfo == null) {
            appInfo = ModelParser.parseAppInfo(app);
        }
        return appInfo;
    }

    public Context getContext() {
        return context;
    }

    public String getEventTag() {
        return eventTag;
    }

    // Builds the DeepLink even when deep_link is null, so from the first call on this returns the
    // same non-null instance.
    @Override
    public DeepLink getDeepLinkLauncher() {
        if (deepLinkLauncher == null) {
            deepLinkLauncher = new DeepLink(deepLink);
        }
        return deepLinkLauncher;
    }

    public boolean isConvertFromLandingPage() {
        return convertFromLandingPage;
    }

    public boolean isConvertFromDownloader() {
        return convertFromDownloader;
    }

    public DownloadAdapter getDownloadAdapter() {
        return downloadAdapter;
    }

    public String getConvertTag() {
        return convertTag;
    }

    // Like getDeepLinkLauncher, this builds even from a null sub_convert_link, so it never returns
    // null.
    @Override
    public ConvertLink getConvertLinkModel() {
        if (convertLinkModel == null) {
            convertLinkModel = new ConvertLink(subConvertLink, false);
        }
        return convertLinkModel;
    }

    // Only the exact value 1 counts as true; 0, 2 or -1 all give false.
    @Override
    public boolean isDoubleDeeplink() {
        return ifDoubleDeeplink == 1;
    }

    public JSONObject getRewardLive() {
        return rewardLive;
    }

    @Override
    public String getReqId() {
        return reqId;
    }

    @Override
    public int getLiveInteractionType() {
        return liveInteractionType;
    }

    // True only when reward_live is present and its "isValid" entry is true; a missing object or a
    // missing entry gives false.
    @Override
    public boolean isValid() {
        return getRewardLive() != null && getRewardLive().optBoolean("isValid", false);
    }

    // Returns the reward_live_deep_link_params object, not the deep_link object that
    // getDeepLinkLauncher reads.
    public JSONObject getDeepLink() {
        return rewardLiveDeepLinkParams;
    }

    // A new empty map on each call, so entries a caller adds are not kept.
    @Override
    public Map<String, String> getExtras() {
        return new HashMap<>();
    }

    @Override
    public boolean isWebMeta() {
        return isWebMeta;
    }

    // Unlike the other lazy getters, this one builds nothing while reward_live_deep_link_params is
    // null, so it keeps returning null and checks again on every call until that object is set.
    @Override
    public RewardLiveDeepLink getDeepLinkModel() {
        if (deepLinkModel == null && getDeepLink() != null) {
            deepLinkModel = new RewardLiveDeepLink(getDeepLink());
        }
        return deepLinkModel;
    }
}
