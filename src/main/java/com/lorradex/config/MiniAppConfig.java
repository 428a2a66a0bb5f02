/*
 * Wraps a mini-app JSON object as given; fromJson maps a null object to null rather than an empty
 * wrapper.
 */
package com.lorradex.config;

import org.json.JSONObject;

/**
 * Built from a mini-app ad's wc_miniapp_info object.
 */
public class MiniAppConfig {
    public final JSONObject json;

    private MiniAppConfig(JSONObject json) {
        this.json = json;
    }

    public static MiniAppConfig fromJson(JSONObject json) {
        return json == null ? null : new MiniAppConfig(json);
    }
}
