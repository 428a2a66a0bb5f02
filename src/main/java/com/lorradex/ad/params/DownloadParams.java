/*
 * Carries the inputs for an ad download as public @Key-tagged fields and serves them through the
 * AdParams and DownloadInfo getters. The app, app_manage and download_conf objects are turned into
 * AppInfo, AppManageModel and DownloadConfig on first request and cached in public fields. Each of
 * these getters returns null while its source object is null and tries again on later calls. The
 * ext string is handled differently: getExtJson parses it afresh every time, and getAdIdFromExt
 * reads ad_id from that result. downloadUrl is the only field with a setter, so callers can
 * replace it after the params are filled.
 */
package com.lorradex.ad.params;

import android.content.Context;

import com.lorradex.annotation.Key;
import com.lorradex.annotation.Model;
import com.lorradex.config.AppInfo;
import com.lorradex.config.AppManageModel;
import com.lorradex.config.DownloadConfig;
import com.lorradex.convert.DialogToLandingPageConvert;
import com.lorradex.download.DownloadStatusChangeListener;
import com.lorradex.parser.ModelParser;
import com.lorradex.pip.PipController;
import com.lorradex.popup.DownloadPopupManager;
import com.lorradex.annotation.Revision;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Model
@Revision(value = {0, 1, 482, 7})
public class DownloadParams implements AdParams, DownloadInfo {
    @Key(value = "context")
    public Context context;
    @Key(value = "convert_from_landing_page")
    public volatile boolean convertFromLandingPage = false;
    @Key(value = "download_status_listener")
    public DownloadStatusChangeListener downloadStatusListener;
    @Key(value = "event_tag")
    public String eventTag;
    @Key(value = "ad_id")
    public String adId;
    @Key(value = "req_id")
    public String reqId;
    @Key(value = "app")
    public JSONObject app;
    @Key(value = "url", mode = "DSL")
    public String url;
    @Key(value = "ext")
    public String ext;
    @Key(value = "id", mode = "DSL")
    public String id;
    @Key(value = "download_url")
    public String downloadUrl;
    @Key(value = "union_session_key")
    public String unionSessionKey;
    @Key(value = "if_both_open")
    public int ifBothOpen;
    @Key(value = "dialog_to_landing_page_convert")
    public DialogToLandingPageConvert dialogToLandingPageConvert;
    @Key(value = "download_conf")
    public JSONObject downloadConf;
    @Key(value = "app_manage")
    public JSONObject appManage;
    @Key(value = "market_url")
    public String marketUrl;
    @Key(value = "need_check_compliance")
    public int needCheckCompliance = 0;
    @Key(value = "is_open_market_intercept_for_dsp")
    public volatile boolean isOpenMarketInterceptForDsp;
    @Key(value = "is_click_button")
    public volatile boolean isClickButton;
    @Key(value = "pip_controller")
    public PipController pipController;
    @Key(value = "not_valid_download_url")
    public boolean notValidDownloadUrl;
    @Key(value = "enable_update_download_model")
    public boolean enableUpdateDownloadModel;
    @Key(value = "download_popup_manager")
    public DownloadPopupManager downloadPopupManager;

    // Cached models; each stays null until its getter builds it from a non-null source.
    public AppInfo appInfo;
    public AppManageModel downloadModel;
    public DownloadConfig downloadInfo;

    @Override
    public boolean isNotValidDownloadUrl() {
        return notValidDownloadUrl;
    }

    // True only when if_both_open is exactly 1; any other value gives false.
    @Override
    public boolean isIfBothOpen() {
        return ifBothOpen == 1;
    }

    @Override
    public String getAdId() {
        return adId;
    }

    public String getExt() {
        return ext;
    }

    @Override
    public JSONObject getExtJson() {
        JSONObject json = null;

        try {
            // Parsed again on every call with no caching; a null ext is not parsed, and malformed
            // ext makes the constructor throw, so both return null.
            if (getExt() != null) {
                json = new JSONObject(getExt());
            }
        } catch (JSONException ignored) {
        }

        return json;
    }

    public Context getContext() {
        return context;
    }

    public boolean isConvertFromLandingPage() {
        return convertFromLandingPage;
    }

    public String getEventTag() {
        return eventTag;
    }

    public DownloadStatusChangeListener getDownloadStatusListener() {
        return downloadStatusListener;
    }

    public DownloadPopupManager getDownloadPopupManager() {
        return downloadPopupManager;
    }

    public int getNeedCheckCompliance() {
        return needCheckCompliance;
    }

    public boolean isOpenMarketInterceptForDsp() {
        return isOpenMarketInterceptForDsp;
    }

    public boolean isClickButton() {
        return isClickButton;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    // Overwrites the URL that getDownloadUrl returns; nothing else in this class reads
    // downloadUrl.
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    // On the first build the parsed AppInfo has its id and URL replaced by the id and url fields,
    // so those fields win over whatever app contains. Later changes to id or url are not copied
    // into the cached object.
    @Override
    public AppInfo getAppInfo() {
        if (appInfo == null && app != null) {
            appInfo = ModelParser.parseAppInfo(app);
            appInfo.setId(id);
            appInfo.setUrl(url);
        }
        return appInfo;
    }

    public DialogToLandingPageConvert getDialogToLandingPageConvert() {
        return dialogToLandingPageConvert;
    }

    public PipController getPipController() {
        return pipController;
    }

    // Built once from app_manage; while app_manage is null this returns null and checks again on
    // the next call.
    @Override
    public AppManageModel getDownloadModel() {
        if (downloadModel == null && appManage != null) {
            downloadModel = new AppManageModel(appManage);
        }

        return downloadModel;
    }

    @Override
    public DownloadConfig getDownloadInfo() {
        if (downloadInfo == null && downloadConf != null) {
            downloadInfo = new DownloadConfig(downloadConf);
        }
        return downloadInfo;
    }

    public boolean isEnableUpdateDownloadModel() {
        return enableUpdateDownloadModel;
    }

    @Override
    public String getUnionSessionKey() {
        return unionSessionKey;
    }

    @Override
    public String getReqId() {
        return reqId;
    }

    // Returns "" when ext is null or not valid JSON, and optString also gives "" when ext has no
    // ad_id key; for example ext {"ad_id":"42"} yields "42". getExtJson runs twice here, so ext is
    // parsed twice.
    @Override
    public String getAdIdFromExt() {
        if (getExtJson() != null) {
            return getExtJson().optString("ad_id");
        }
        return "";
    }

    @Override
    public String getMarketUrl() {
        return marketUrl;
    }

    // A fresh empty map per call; entries a caller adds are lost.
    @Override
    public Map<String, String> getExtras() {
        return new HashMap<>();
    }
}
