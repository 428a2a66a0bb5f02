/*
 * Serves the Dart side's ad calls on Android. initAdSdk stores the ad list and starts the SDK.
 * Each show method looks up an ad-list entry by type and location and runs a loader in the current
 * activity. It replies when the ad closes or fails, and forwards show, click and close events to
 * Dart through the FlutterApi. setContext and setFlutterApi must be called before these methods,
 * the activity field follows the plug-in's activity lifecycle calls, and the VIP flag makes each
 * show reply at once and preload do nothing.
 */
package com.fh.fh_flutter_ad_plugin

import android.app.Activity
import android.content.Context
import android.util.Log
import com.fh.library.advert.callback.RewardLoadCallback
import com.fh.library.advert.factory.AbsAdvLoaderFactory
import com.fh.library.advert.init.AdvertInitiator
import com.fh.library.advert.loader.AdvLoaders
import com.fh.library.advert.model.AdvertModel
import com.fh.library.advert.model.AdvertParams
import com.fh.library.tools.callback.Callback
import com.google.gson.Gson
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

/**
 * AdInitHostApi 实现：初始化 SDK，在当前 Activity 中展示开屏、插屏、激励视频广告
 */
class AdInitHostApiImpl : AdInitHostApi {

    companion object {
        private const val TAG = "AdInitHostApiImpl"

        /**
         * Entries of the cached ad list (AdRuntimeCache keeps it a JSON array).
         */
        fun adEntries(): List<AdvertModel> {
            // The list is parsed again on each call, so it reflects the latest initAdSdk;
            // AdViewFactory looks up its entries here too.
            return Gson().fromJson(AdRuntimeCache.adListJson, Array<AdvertModel>::class.java).toList()
        }
    }

    /**
     * Because this is lateinit, any method that reads it before setContext throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    /**
     * This is null while no activity is attached, including during a configuration change; show
     * calls then reply "no activity".
     */
    private var activity: Activity? = null
    private lateinit var flutterApi: AdInitFlutterApi
    /**
     * The flag is held only in memory and starts false.
     */
    private var isVip = false

    fun setContext(context: Context) {
        this.context = context
    }

    fun setFlutterApi(flutterApi: AdInitFlutterApi) {
        this.flutterApi = flutterApi
    }

    fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }

    fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    fun onDetachedFromActivity() {
        activity = null
    }

    override fun initAdSdk(config: AdInitConfig, callback: (Result<AdInitResult>) -> Unit) {
        // The list is stored before the SDK starts, so show calls and views can find entries while
        // init is still running.
        AdRuntimeCache.adListJson = config.adListJson
        AdvertInitiator.get().init(context, config.appId, config.appName, object : Callback<Boolean> {
            override fun onSuccess(data: Boolean?) {
                callback(Result.success(AdInitResult(true, null)))
            }

            override fun onError(error: String?) {
                Log.e(TAG, "initAdSdk onError: $error")
                // An SDK failure still replies with a success Result holding success=false and the
                // error text, so Dart receives a value, not an exception.
                callback(Result.success(AdInitResult(false, error)))
            }
        })
        // The app config fetch starts right after SDK init is started, and the reply does not wait
        // for it.
        AdAppConfigLoader.getConfig(config.hostUrl)
    }

    override fun showSplashAd(callback: (Result<String?>) -> Unit) {
        if (isVip) {
            callback(Result.success(null))
            return
        }
        // The first splash entry is used whatever its location; only the reason is passed on and
        // the rewarded flag is dropped.
        showFullScreenAd(AdType.SPLASH, adEntries().firstOrNull { it.type == "splash" }, "no splash ad in the ad list") { _, reason ->
            callback(Result.success(reason))
        }
    }

    override fun showInterstitialAd(location: String, callback: (Result<String?>) -> Unit) {
        if (isVip) {
            callback(Result.success(null))
            return
        }
        val model = adEntries().firstOrNull { it.type == "interstitial" && it.location == location }
        showFullScreenAd(AdType.INTERSTITIAL, model, "no interstitial ad for location $location") { _, reason ->
            callback(Result.success(reason))
        }
    }

    override fun showRewardAd(location: String, callback: (Result<RewardAdResult>) -> Unit) {
        if (isVip) {
            // VIP users are answered as rewarded without any ad being shown.
            callback(Result.success(RewardAdResult(true, null)))
            return
        }
        val model = adEntries().firstOrNull { it.type == "reward" && it.location == location }
        showFullScreenAd(AdType.REWARD, model, "no reward ad for location $location") { rewarded, reason ->
            callback(Result.success(RewardAdResult(rewarded, reason)))
        }
    }

    override fun getOaid(callback: (Result<String?>) -> Unit) {
        callback(Result.success(AdvertInitiator.get().getOaid(context)))
    }

    override fun setVip(isVip: Boolean) {
        this.isVip = isVip
    }

    override fun preloadAd(adType: AdType) {
        if (isVip) {
            return
        }
        // The lowercased enum name gives the entry type, e.g. REWARD becomes "reward", matching
        // the type strings in the ad list.
        val type = adType.name.lowercase()
        // Location is not matched here, so the first entry of that type is the one preloaded.
        val model = adEntries().firstOrNull { it.type == type }
        if (model == null) {
            Log.w(TAG, "preloadAd: 没有 $type 广告配置")
            return
        }
        // The current activity is passed as it stands and may be null.
        AdvLoaders.preload(AdvertParams(context, activity, null, model))
    }

    /**
     * Runs the entry's loader in the current activity. [done] gets (rewarded, null) once the ad
     * closes, or (false, reason) at once when there is no activity or entry, or when loading fails.
     */
    private fun showFullScreenAd(
        adType: AdType,
        model: AdvertModel?,
        noEntry: String,
        done: (rewarded: Boolean, reason: String?) -> Unit
    ) {
        // The activity is captured once, so a detach during the ad does not change the activity
        // the loader runs in.
        val currentActivity = activity
        if (currentActivity == null) {
            done(false, "no activity")
            return
        }
        if (model == null) {
            done(false, noEntry)
            return
        }
        val loader: AbsAdvLoaderFactory = AdvLoaders.create(AdvertParams(context, currentActivity, null, model))
        // earned is set by onReward, which comes before onFinish, so done gets the final reward
        // state; it stays false if onReward is never called.
        var earned = false
        loader.loadCallback(object : RewardLoadCallback {
            override fun onShow(width: Int, height: Int) {
                flutterApi.onAdEvent(adType, "show")
            }

            override fun onClick() {
                flutterApi.onAdEvent(adType, "click")
            }

            override fun onReward(rewarded: Boolean) {
                earned = rewarded
            }

            override fun onError(code: Int, msg: String?) {
                Log.e(TAG, "$adType onError: $code $msg")
                // The loader is released before replying; e.g. onError(5, "timeout") replies with
                // the reason "5 timeout".
                loader.onRelease()
                done(false, "$code $msg")
            }

            override fun onFinish() {
                // Dart gets the close event before the reply to its show call.
                flutterApi.onAdEvent(adType, "close")
                loader.onRelease()
                done(earned, null)
            }
        })
    }
}
