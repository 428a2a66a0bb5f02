package com.lorradex.config;

import org.json.JSONObject;

/**
 * Built from a click's reward_live_deep_link_params object.
 */
public class RewardLiveDeepLink {
    public final JSONObject json;

    public RewardLiveDeepLink(JSONObject json) {
        this.json = json;
    }
}
