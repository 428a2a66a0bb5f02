package com.lorradex.config;

import org.json.JSONObject;

/**
 * Built from a live ad's live_info object.
 */
public class LiveInfo {
    public final JSONObject json;

    private LiveInfo(JSONObject json) {
        this.json = json;
    }

    public static LiveInfo fromJson(JSONObject json) {
        return json == null ? null : new LiveInfo(json);
    }
}
