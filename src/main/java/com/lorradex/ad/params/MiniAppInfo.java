/*
 * Holds the inputs for opening a mini app as public @Key-tagged fields and returns them through
 * the AdParams and MiniAppParams getters; only getMiniAppConfig does any work beyond returning a
 * field.
 */
package com.lorradex.ad.params;

import android.content.Context;

import com.lorradex.annotation.Key;
import com.lorradex.annotation.Model;
import com.lorradex.config.MiniAppConfig;
import com.lorradex.annotation.Revision;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Model
@Revision(value = {0, 1, 482, 24})
public class MiniAppInfo implements AdParams, MiniAppParams {
    @Key(value = "context")
    public Context context;
    @Key(value = "convert_from_landing_page")
    public boolean convertFromLandingPage;
    @Key(value = "landing_page_source")
    public int landingPageSource;
    @Key(value = "event_tag")
    public String eventTag;
    @Key(value = "name", mode = "DSL")
    public String name;
    @Key(value = "type", mode = "DSL")
    public int type;
    @Key(value = "path", mode = "DSL")
    public String path;
    @Key(value = "target_url")
    public String targetUrl;
    @Key(value = "ext")
    public String ext;
    // Read by getMiniAppConfig; its key is wc_miniapp_info, which differs from the field's name.
    @Key(value = "wc_miniapp_info")
    public JSONObject miniAppInfo;

    public Context getContext() {
        return context;
    }

    public boolean isConvertFromLandingPage() {
        return convertFromLandingPage;
    }

    public String getEventTag() {
        return eventTag;
    }

    public int getLandingPageSource() {
        return landingPageSource;
    }

    // Not cached: each call runs MiniAppConfig.fromJson on wc_miniapp_info again, so a change to
    // that field is seen by the next call.
    @Override
    public MiniAppConfig getMiniAppConfig() {
        return MiniAppConfig.fromJson(miniAppInfo);
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getTargetUrl() {
        return targetUrl;
    }

    @Override
    public String getExt() {
        return ext;
    }

    public int getType() {
        return type;
    }

    // A new empty map on every call; additions by the caller are not kept.
    @Override
    public Map<String, String> getExtras() {
        return new HashMap<>();
    }
}
