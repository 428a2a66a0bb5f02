package com.lorradex.config;

import org.json.JSONObject;

/**
 * Built from an ad's deep_link object, which may be null; its url can be replaced by setUrl.
 */
public class DeepLink {
    public final JSONObject json;
    public String url;

    public DeepLink(JSONObject json) {
        this.json = json;
        this.url = json == null ? null : json.optString("url", null);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
