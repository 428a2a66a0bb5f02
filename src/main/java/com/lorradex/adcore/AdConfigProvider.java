/*
 * Declares a caller-supplied source that returns the ad configuration as a JSONObject.
 */
package com.lorradex.adcore;

import org.json.JSONObject;

/**
 * 广告JSON配置数据源 — 由调用方提供
 */
public interface AdConfigProvider {
    JSONObject loadJson();
}
