/*
 * Declares the data a live-room ad offers: room id and live type, live info and params, and
 * convert-link and deep-link models. It also covers SaaS info and click material, a coupon, ids,
 * request and session keys, extension JSON and text, dynamic configs, an EC schema, and whether a
 * reward live exists.
 */
package com.lorradex.ad.params;

import com.lorradex.config.ConvertLink;
import com.lorradex.config.Coupon;
import com.lorradex.config.DeepLink;
import com.lorradex.config.LiveInfo;
import com.lorradex.config.SaasClickMaterial;
import com.lorradex.config.SaasInfo;

import org.json.JSONObject;

public interface LiveAdInfo {
    String getRoomId();

    int getLiveType();

    LiveInfo getLiveInfoModel();

    String getLiveParams();

    ConvertLink getConvertLinkModel();

    DeepLink getDeepLinkLauncher();

    SaasInfo getSaasInfoModel();

    String getUnionSessionKey();

    String getDynamicConfigs();

    String getAdId();

    boolean hasRewardLive();

    JSONObject getExtJson();

    String getEcSchema();

    String getReqId();

    String getExt();

    Coupon getCouponModel();

    SaasClickMaterial getSaasMaterialModel();
}
