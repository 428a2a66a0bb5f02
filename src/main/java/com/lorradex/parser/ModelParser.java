/*
 * Builds an AppInfo from JSON, mapping a null object to null instead of a wrapper.
 */
package com.lorradex.parser;

import org.json.JSONObject;

import com.lorradex.config.AppInfo;

public final class ModelParser {
    private ModelParser() {
    }

    public static AppInfo parseAppInfo(JSONObject json) {
        return json == null ? null : new AppInfo(json);
    }
}
