/*
 * Robolectric tests of the parameter holders LiveAdParams, DownloadParams, AdClickParams and
 * MiniAppInfo. Each one builds model objects from its public JSON and string fields. Most models
 * wrap the very JSONObject they were built from, which assertSame checks. A getter returns null
 * when its source field is unset or its ext string is not valid JSON, though a few getters still
 * return an object.
 */
package com.lorradex.ad.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.lorradex.config.AppInfo;
import com.lorradex.config.Coupon;
import com.lorradex.config.DeepLink;

@RunWith(RobolectricTestRunner.class)
public class ParamsTest {

    @Test
    public void liveAdParamsBuildDeepLinkCouponAndExt() throws Exception {
        LiveAdParams params = new LiveAdParams();
        params.deepLink = new JSONObject("{\"url\":\"app://room/1\"}");
        params.linkUrl = "app://room/2";
        params.coupon = new JSONObject("{\"id\":\"c1\"}");
        params.toast = "Coupon taken";
        params.couponScene = 3;
        params.hasCoupon = true;
        params.amount = 1500;
        params.ext = "{\"ad_id\":\"9\"}";
        params.liveInfo = new JSONObject();

        // A non-empty linkUrl takes priority over the url inside deepLink.
        assertEquals("app://room/2", params.getDeepLinkLauncher().getUrl());
        Coupon coupon = params.getCouponModel();
        // The coupon model wraps the same coupon object and takes toast, scene, hasCoupon and
        // amount from the params' fields. The int 1500 is read back as a long.
        assertSame(params.coupon, coupon.json);
        assertEquals("Coupon taken", coupon.getToast());
        assertEquals(3, coupon.getCouponScene());
        assertTrue(coupon.isHasCoupon());
        assertEquals(1500L, coupon.getAmount());
        // The ext string is parsed into a JSONObject when it is read.
        assertEquals("9", params.getExtJson().getString("ad_id"));
        assertSame(params.liveInfo, params.getLiveInfoModel().json);
    }

    @Test
    public void liveAdParamsWithoutTheirFields() throws Exception {
        LiveAdParams params = new LiveAdParams();
        params.deepLink = new JSONObject("{\"url\":\"app://room/1\"}");
        params.linkUrl = "";
        params.ext = "not json";

        // With an empty linkUrl, the launcher falls back to the deepLink url.
        assertEquals("app://room/1", params.getDeepLinkLauncher().getUrl());
        // An ext that is not JSON gives null instead of throwing.
        assertNull(params.getExtJson());
        // Each model getter returns null while its JSON field is unset.
        assertNull(params.getCouponModel());
        assertNull(params.getLiveInfoModel());
        assertNull(params.getSaasInfoModel());
        assertNull(params.getSaasMaterialModel());
        assertNull(params.getConvertLinkModel());
    }

    @Test
    public void downloadParamsAppInfoTakesIdAndUrlFromTheParams() throws Exception {
        DownloadParams params = new DownloadParams();
        params.app = new JSONObject("{\"app_name\":\"Puzzle\",\"id\":\"old\",\"url\":\"http://old\"}");
        params.id = "42";
        params.url = "http://new";
        params.ext = "{\"ad_id\":\"a7\"}";
        params.appManage = new JSONObject();

        AppInfo info = params.getAppInfo();
        // The params' id and url override the "old" values in the app JSON, while the name still
        // comes from app_name.
        assertEquals("42", info.getId());
        assertEquals("http://new", info.getUrl());
        assertEquals("Puzzle", info.getName());
        // The ad id is read from the "ad_id" key of ext.
        assertEquals("a7", params.getAdIdFromExt());
        assertSame(params.appManage, params.getDownloadModel().json);
        // The download info stays null even with appManage set.
        assertNull(params.getDownloadInfo());
    }

    @Test
    public void downloadParamsWithoutAppOrValidExt() {
        DownloadParams params = new DownloadParams();
        params.ext = "{broken";

        assertNull(params.getAppInfo());
        assertNull(params.getExtJson());
        // Broken or null ext gives an empty ad id, not null.
        assertEquals("", params.getAdIdFromExt());
        assertNull(params.getDownloadModel());

        params.ext = null;
        assertNull(params.getExtJson());
        assertEquals("", params.getAdIdFromExt());
    }

    @Test
    public void adClickParamsBuildTheirModels() throws Exception {
        AdClickParams params = new AdClickParams();
        params.app = new JSONObject("{\"app_name\":\"Shop\",\"id\":\"3\",\"url\":\"http://shop\"}");
        params.deepLink = new JSONObject("{\"url\":\"shop://home\"}");
        params.rewardLive = new JSONObject("{\"isValid\":true}");
        params.ifDoubleDeeplink = 2;

        assertEquals("3", params.getAppInfo().getId());
        assertEquals("shop://home", params.getDeepLinkLauncher().getUrl());
        // A convert-link model exists with no field set, and its flag is false.
        assertFalse(params.getConvertLinkModel().flag);
        // isValid comes from the "isValid" key of rewardLive.
        assertTrue(params.isValid());
        // An ifDoubleDeeplink value of 2 does not count as a double deeplink.
        assertFalse(params.isDoubleDeeplink());
        // The deep link model is null until rewardLiveDeepLinkParams is set, and then wraps that
        // same object.
        assertNull(params.getDeepLinkModel());
        params.rewardLiveDeepLinkParams = new JSONObject();
        assertSame(params.rewardLiveDeepLinkParams, params.getDeepLinkModel().json);
    }

    @Test
    public void adClickParamsWithoutTheirFields() {
        AdClickParams params = new AdClickParams();

        assertNull(params.getAppInfo());
        // With no deepLink, the launcher is still returned, but its url is null.
        DeepLink launcher = params.getDeepLinkLauncher();
        assertNull(launcher.getUrl());
        // The convert-link model is never null here, even though its JSON is.
        assertNull(params.getConvertLinkModel().json);
        assertFalse(params.isValid());
    }

    @Test
    public void miniAppInfoBuildsItsConfigFromItsJson() {
        MiniAppInfo params = new MiniAppInfo();
        // The config is null until miniAppInfo is set, and then wraps that same object.
        assertNull(params.getMiniAppConfig());
        params.miniAppInfo = new JSONObject();
        assertSame(params.miniAppInfo, params.getMiniAppConfig().json);
    }
}
