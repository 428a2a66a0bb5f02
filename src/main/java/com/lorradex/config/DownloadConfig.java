package com.lorradex.config;

import org.json.JSONObject;

/**
 * Built from a download ad's download_conf object.
 */
public class DownloadConfig {
    public final JSONObject json;

    public DownloadConfig(JSONObject json) {
        this.json = json;
    }
}
