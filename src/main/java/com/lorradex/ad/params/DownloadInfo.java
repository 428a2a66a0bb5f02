/*
 * Declares the data a download ad offers: ids, request and session keys, extension JSON, app info,
 * the app_manage model, download config, a market URL and validity flags.
 */
package com.lorradex.ad.params;

import com.lorradex.config.AppInfo;
import com.lorradex.config.AppManageModel;
import com.lorradex.config.DownloadConfig;

import org.json.JSONObject;

public interface DownloadInfo {
    boolean isNotValidDownloadUrl();

    boolean isIfBothOpen();

    String getAdId();

    JSONObject getExtJson();

    AppInfo getAppInfo();

    AppManageModel getDownloadModel();

    DownloadConfig getDownloadInfo();

    String getUnionSessionKey();

    String getReqId();

    String getAdIdFromExt();

    String getMarketUrl();
}
