/*
 * Collects the inputs for a live-room ad action as public @Key-tagged fields and exposes them
 * through the AdParams and LiveAdInfo getters. Six JSON objects are turned into models lazily and
 * cached in public fields: live info, coupon, SaaS click material, SaaS info, convert link and the
 * deep-link launcher. Most of these getters return null while their source is null, but
 * getDeepLinkLauncher always builds an object. Two getters also merge separate fields into the
 * built model: the coupon takes the toast, scene, amount and has-coupon values, and the deep link
 * takes linkUrl.
 */
package com.lorradex.ad.params;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lorradex.annotation.Key;
import com.lorradex.annotation.Model;
import com.lorradex.config.ConvertLink;
import com.lorradex.config.Coupon;
import com.lorradex.config.DeepLink;
import com.lorradex.config.LiveInfo;
import com.lorradex.config.SaasClickMaterial;
import com.lorradex.config.SaasInfo;
import com.lorradex.annotation.Revision;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Model
@Revision(value = {0, 1, 482, 46})
public class LiveAdParams implements AdParams, LiveAdInfo {
    @Key(value = "context")
    public Context context;
    @Key(value = "event_tag")
    public String eventTag;
    @Key(value = "ad_id")
    public String adId;
    @Key(value = "req_id")
    public String reqId;
    @Key(value = "live_sdk_status_while_first_click")
    public int liveSdkStatusWhileFirstClick;
    // -1 is the value getLiveSaasInteractionType returns unless this field is assigned.
    @Key(value = "live_saas_interaction_type")
    public int liveSaasInteractionType = -1;
    @Key(value = "link_url", mode = "DSL")
    public String linkUrl;
    @Key(value = "room_id", mode = "DSL")
    public String roomId;
    @Key(value = "view")
    public View view;
    @Key(value = "ext")
    public String ext;
    @Key(value = "reward_live")
    public JSONObject rewardLive;
    // getHandleChainData returns this same map reference, so changes a caller makes to it show up
    // here.
    @Key(value = "handle_chain_data")
    public Map<String, Object> handleChainData;
    @Key(value = "coupon_scene", mode = "DSL")
    public int couponScene;
    @Key(value = "toast", mode = "DSL")
    public String toast;
    @Key(value = "amount", mode = "DSL")
    public int amount;
    @Key(value = "has_coupon", mode = "DSL")
    public boolean hasCoupon;
    @Key(value = "coupon")
    public JSONObject coupon;
    @Key(value = "sub_convert_link")
    public JSONObject subConvertLink;
    @Key(value = "live_type", mode = "DSL")
    public int liveType;
    @Key(value = "saas_on_click_material")
    public JSONObject saasOnClickMaterial;
    @Key(value = "ec_schema", mode = "DSL")
    public String ecSchema;
    @Key(value = "deep_link")
    public JSONObject deepLink;
    @Key(value = "live_info")
    public JSONObject liveInfo;
    @Key(value = "saas_info")
    public JSONObject saasInfo;
    @Key(value = "dpa_tag")
    public String dpaTag;
    @Key(value = "dynamic_configs")
    public String dynamicConfigs;
    @Key(value = "union_session_key")
    public String unionSessionKey;
    @Key(value = "live_params", mode = "DSL")
    public String liveParams;

    public LiveInfo liveInfoModel;
    public Coupon couponModel;
    public SaasClickMaterial saasMaterialModel;
    public ConvertLink convertLinkModel;
    public DeepLink deepLinkLauncher;
    public SaasInfo saasInfoModel;

    // Cache for getExtJson; stays null while ext is null or does not parse.
    public JSONObject extJson;

    public Context getContext() {
        return context;
    }

    public String getEventTag() {
        return eventTag;
    }

    public String getDpaTag() {
        return dpaTag;
    }

    public int getLiveSaasInteractionType() {
        return liveSaasInteractionType;
    }

    public View getView() {
        return view;
    }

    public Map<String, Object> getHandleChainData() {
        return handleChainData;
    }

    @Override
    public String getRoomId() {
        return roomId;
    }

    @Override
    public int getLiveType() {
        return liveType;
    }

    @Override
    public LiveInfo getLiveInfoModel() {
        if (liveInfo != null && liveInfoModel == null) {
            liveInfoModel = LiveInfo.fromJson(liveInfo);
        }

        return liveInfoModel;
    }

    @Override
    public String getLiveParams() {
        return liveParams;
    }

    // Returns null, and checks again on each call, while sub_convert_link is null.
    @Override
    public ConvertLink getConvertLinkModel() {
        if (convertLinkModel == null && subConvertLink != null) {
            convertLinkModel = new ConvertLink(subConvertLink, false);
        }
        return convertLinkModel;
    }

    // Builds a DeepLink from deep_link, null or not, then lets linkUrl replace its URL only when
    // linkUrl is neither null nor ""; for example linkUrl "" keeps the URL taken from deep_link.
    // The replacement happens only at creation, so setting linkUrl afterwards has no effect.
    @Override
    public DeepLink getDeepLinkLauncher() {
        if (deepLinkLauncher == null) {
            deepLinkLauncher = new DeepLink(deepLink);
            if (!TextUtils.isEmpty(linkUrl)) {
                deepLinkLauncher.setUrl(linkUrl);
            }
        }
        return deepLinkLauncher;
    }

    @Override
    public SaasInfo getSaasInfoModel() {
        if (saasInfoModel == null && saasInfo != null) {
            saasInfoModel = SaasInfo.fromJson(saasInfo);
        }
        return saasInfoModel;
    }

    @Override
    public String getUnionSessionKey() {
        return unionSessionKey;
    }

    @Override
    public String getDynamicConfigs() {
        return dynamicConfigs;
    }

    @Override
    public String getAdId() {
        return adId;
    }

    @Override
    public boolean hasRewardLive() {
        return rewardLive != null;
    }

    // Parses ext once and caches the result; if parsing fails the cache stays null and each later
    // call tries again. Once cached, a changed ext is not parsed again.
    @Override
    public JSONObject getExtJson() {
        if (ext != null) {
            if (extJson == null) {
                try {
                    extJson = new JSONObject(ext);
                } catch (JSONException ignored) {
                }
            }
        }
        return extJson;
    }

    @Override
    public String getEcSchema() {
        return ecSchema;
    }

    @Override
    public String getReqId() {
        return reqId;
    }

    @Override
    public String getExt() {
        return ext;
    }

    // The parsed coupon's toast, scene, has-coupon flag and amount are overwritten by the DSL
    // fields, so those fields take precedence over the coupon JSON. This happens only on the first
    // build.
    @Override
    public Coupon getCouponModel() {
        if (coupon != null && couponModel == null) {
            couponModel = Coupon.fromJson(coupon);
            couponModel.setToast(toast);
            couponModel.setCouponScene(couponScene);
            couponModel.setHasCoupon(hasCoupon);
            couponModel.setAmount(amount);
        }
        return couponModel;
    }

    @Override
    public SaasClickMaterial getSaasMaterialModel() {
        if (saasOnClickMaterial != null && saasMaterialModel == null) {
            saasMaterialModel = SaasClickMaterial.fromJson(saasOnClickMaterial);
        }
        return saasMaterialModel;
    }

    // The only setter here; the value is just stored for getLiveSdkStatusWhileFirstClick.
    public void setLiveSdkStatusWhileFirstClick(int liveSdkStatusWhileFirstClick) {
        this.liveSdkStatusWhileFirstClick = liveSdkStatusWhileFirstClick;
    }

    public int getLiveSdkStatusWhileFirstClick() {
        return liveSdkStatusWhileFirstClick;
    }

    // A new empty map on every call.
    @Override
    public Map<String, String> getExtras() {
        return new HashMap<>();
    }
}
