package com.lorradex.config;

import org.json.JSONObject;

/**
 * Built from an ad's sub_convert_link object, which may be null.
 */
public class ConvertLink {
    public final JSONObject json;
    public final boolean flag;

    public ConvertLink(JSONObject json, boolean flag) {
        this.json = json;
        this.flag = flag;
    }
}
