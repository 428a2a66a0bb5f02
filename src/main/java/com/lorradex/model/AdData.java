/*
 * Holds the loaded ad's JSON object as given; getJson returns that same reference.
 */
package com.lorradex.model;

import org.json.JSONObject;

/**
 * 已加载的广告数据
 */
public class AdData {
    public final JSONObject json;

    public AdData(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
