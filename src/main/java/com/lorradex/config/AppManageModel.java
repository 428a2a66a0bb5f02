package com.lorradex.config;

import org.json.JSONObject;

/**
 * Built from a download ad's app_manage object.
 */
public class AppManageModel {
    public final JSONObject json;

    public AppManageModel(JSONObject json) {
        this.json = json;
    }
}
