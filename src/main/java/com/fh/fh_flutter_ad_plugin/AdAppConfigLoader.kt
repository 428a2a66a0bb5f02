/*
 * Fetches the app configuration from the given host and stores it as JSON in
 * AdRuntimeCache.settingsJson, falling back to "{}" on a blank host, a null result, a reported
 * error or a thrown exception. The cache is written only from FhNetLoader's callbacks, so it keeps
 * its previous value until one of them runs.
 */
package com.fh.fh_flutter_ad_plugin

import android.util.Log
import com.fh.library.config.FhLibConfig
import com.fh.library.tools.callback.Callback
import com.fh.library.tools.net.FhNetLoader
import com.fh.library.tools.net.model.FreeTimeModel
import com.google.gson.Gson

/**
 * 应用配置加载器（仅负责拉取 FreeTimeModel 并写入缓存）
 */
object AdAppConfigLoader {
    private const val TAG = "AdAppConfigLoader"

    fun getConfig(hostUrl: String) {
        if (hostUrl.isBlank()) {
            Log.e(TAG, "getConfig: hostUrl为空")
            AdRuntimeCache.settingsJson = "{}"
            return
        }
        try {
            // Written into the shared FhLibConfig before the request, and it stays set after this
            // call returns.
            FhLibConfig.ADV_HOST = hostUrl
            Log.d(TAG, "getConfig: 开始获取应用配置, hostUrl=$hostUrl")
            FhNetLoader.getAppConfig(object : Callback<FreeTimeModel> {
                override fun onSuccess(data: FreeTimeModel?) {
                    // A null model is cached as an empty object, not as Gson's "null" text.
                    val json = if (data == null) "{}" else Gson().toJson(data)
                    AdRuntimeCache.settingsJson = json
                    Log.d(TAG, "getConfig onSuccess: $json")
                }

                override fun onError(error: String?) {
                    Log.e(TAG, "getConfig onError: $error")
                    AdRuntimeCache.settingsJson = "{}"
                }
            })
        } catch (e: Exception) {
            Log.e(TAG, "getConfig exception", e)
            AdRuntimeCache.settingsJson = "{}"
        }
    }
}
