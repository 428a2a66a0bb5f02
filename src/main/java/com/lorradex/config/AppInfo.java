package com.lorradex.config;

import org.json.JSONObject;

/**
 * Built from an ad's app object by ModelParser; id and url can be replaced by their setters.
 */
public class AppInfo {
    public final JSONObject json;
    public String id;
    public String url;
    public final String name;

    public AppInfo(JSONObject json) {
        this.json = json;
        this.id = json.optString("id", null);
        this.url = json.optString("url", null);
        this.name = json.optString("app_name", null);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }
}
