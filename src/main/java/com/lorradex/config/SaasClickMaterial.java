/*
 * Holds the click-material JSON object unchanged; fromJson returns null for a null object instead
 * of building an empty wrapper.
 */
package com.lorradex.config;

import org.json.JSONObject;

/**
 * Built from a live ad's saas_on_click_material object.
 */
public class SaasClickMaterial {
    public final JSONObject json;

    private SaasClickMaterial(JSONObject json) {
        this.json = json;
    }

    public static SaasClickMaterial fromJson(JSONObject json) {
        return json == null ? null : new SaasClickMaterial(json);
    }
}
