package com.lorradex.config;

import org.json.JSONObject;

/**
 * Built from a live ad's saas_info object.
 */
public class SaasInfo {
    public final JSONObject json;

    private SaasInfo(JSONObject json) {
        this.json = json;
    }

    public static SaasInfo fromJson(JSONObject json) {
        return json == null ? null : new SaasInfo(json);
    }
}
