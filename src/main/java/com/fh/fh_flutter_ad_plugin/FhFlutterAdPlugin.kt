package com.fh.fh_flutter_ad_plugin

import android.app.Activity
import android.util.Log
import com.fh.fh_flutter_ad_plugin.banner.BannerAdViewFactory
import com.fh.fh_flutter_ad_plugin.card.CardAdViewFactory
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger

/**
 * FH Flutter Ad Plugin
 * 
 * 使用Pigeon风格的MessageChannel API
 * 提供广告初始化、展示和缓存管理等功能
 */
class FhFlutterAdPlugin : FlutterPlugin, ActivityAware {
    
    companion object {
        private const val TAG = "FhFlutterAdPlugin"
        private const val SPLASH_AD_VIEW_TYPE = "plugins.fh.top/SplashAdView"
        private const val BANNER_AD_VIEW_TYPE = "plugins.fh.top/BannerAdView"
        private const val CARD_AD_VIEW_TYPE = "plugins.fh.top/CardAdView"
    }
    
    // 存储 FlutterPluginBinding，用于延迟注册 PlatformView
    private var flutterPluginBinding: FlutterPlugin.FlutterPluginBinding? = null
    
    // 存储 Activity 和 BinaryMessenger，用于注册 PlatformView
    private var activity: Activity? = null
    private var binaryMessenger: BinaryMessenger? = null
    
    // AdInitHostApi 实现
    private lateinit var adInitHostApiImpl: AdInitHostApiImpl
    
    // AdInitFlutterApi 实例
    private lateinit var flutterApi: AdInitFlutterApi
    
    /**
     * Every setup step here must finish before onAttachedToActivity, because later callbacks use
     * the lateinit fields without checking them.
     */
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        Log.d(TAG, "onAttachedToEngine")
        
        // 保存 FlutterPluginBinding，用于延迟注册 PlatformView
        this.flutterPluginBinding = binding
        
        // 保存 BinaryMessenger
        this.binaryMessenger = binding.binaryMessenger
        
        // 创建 AdInitHostApi 实现
        adInitHostApiImpl = AdInitHostApiImpl()
        
        // 设置 application context
        adInitHostApiImpl.setContext(binding.applicationContext)
        
        // 创建 AdInitFlutterApi 实例
        flutterApi = AdInitFlutterApi(binding.binaryMessenger)
        
        // 将 AdInitFlutterApi 传递给 AdInitHostApiImpl
        adInitHostApiImpl.setFlutterApi(flutterApi)
        
        // 注册 Pigeon API
        AdInitHostApi.setUp(binding.binaryMessenger, adInitHostApiImpl)
        
        Log.d(TAG, "AdInitHostApi 注册成功")
    }
    
    /**
     * Only the Pigeon handlers and stored references are cleared; activity state is left to the
     * activity callbacks.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        Log.d(TAG, "onDetachedFromEngine")
        
        // 注销 Pigeon API
        AdInitHostApi.setUp(binding.binaryMessenger, null)
        
        flutterPluginBinding = null
        binaryMessenger = null
    }
    
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        Log.d(TAG, "onAttachedToActivity")
        
        // 保存 Activity
        activity = binding.activity
        
        // 通知 AdInitHostApiImpl Activity 已附加
        adInitHostApiImpl.onAttachedToActivity(binding)
        
        // 注册广告 Plugin
        registerAdPlugins(binding)
        
        // 延迟注册 PlatformView，确保 Activity 和 BinaryMessenger 已就绪
        registerPlatformView(binding)
    }
    
    /**
     * The activity is cleared so that nothing registered after this point captures a stale
     * activity during a config change.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        Log.d(TAG, "onDetachedFromActivityForConfigChanges")
        activity = null
        adInitHostApiImpl.onDetachedFromActivityForConfigChanges()
    }
    
    /**
     * The engine keeps the view factories registered first; they read the activity set here when
     * they make a view.
     */
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        Log.d(TAG, "onReattachedToActivityForConfigChanges")
        activity = binding.activity
        adInitHostApiImpl.onReattachedToActivityForConfigChanges(binding)
        
        // 重新注册广告 Plugin
        registerAdPlugins(binding)
        
        // 重新注册 PlatformView
        registerPlatformView(binding)
    }
    
    override fun onDetachedFromActivity() {
        Log.d(TAG, "onDetachedFromActivity")
        activity = null
        adInitHostApiImpl.onDetachedFromActivity()
    }
    
    /**
     * 注册广告 Plugin
     * 这里只根据 FlutterPluginBinding 是否存在记录日志
     */
    private fun registerAdPlugins(binding: ActivityPluginBinding) {
        // Only logs; nothing is registered here, since interstitial and reward ads go through the
        // Pigeon channels.
        val bindingEngine = flutterPluginBinding
        if (bindingEngine != null) {
            Log.d(TAG, "插屏和激励视频广告 Plugin 注册成功")
        } else {
            Log.w(TAG, "无法注册 Ad Plugins: bindingEngine 为空")
        }
    }
    
    /**
     * 注册 PlatformView
     * 在 Activity 和 BinaryMessenger 都准备好后注册
     * 注册两个独立的 PlatformView：Banner 广告、Card 广告
     */
    private fun registerPlatformView(binding: ActivityPluginBinding) {
        val currentActivity = activity
        val currentMessenger = binaryMessenger
        val pluginBinding = flutterPluginBinding
        
        // All three references must be present; if any is missing, no view type is registered and
        // only a warning is logged.
        if (currentActivity != null && currentMessenger != null && pluginBinding != null) {
            // 注册 Banner 广告 PlatformView
            pluginBinding.platformViewRegistry.registerViewFactory(
                BANNER_AD_VIEW_TYPE,
                BannerAdViewFactory(currentMessenger) { activity ?: currentActivity }
            )
            Log.d(TAG, "Banner 广告 PlatformView 注册成功: $BANNER_AD_VIEW_TYPE")
            
            // 注册 Card 广告 PlatformView
            pluginBinding.platformViewRegistry.registerViewFactory(
                CARD_AD_VIEW_TYPE,
                CardAdViewFactory(currentMessenger) { activity ?: currentActivity }
            )
            Log.d(TAG, "Card 广告 PlatformView 注册成功: $CARD_AD_VIEW_TYPE")
            
        } else {
            Log.w(TAG, "无法注册 Banner/Card PlatformView: activity=$currentActivity, messenger=$currentMessenger")
        }
    }
}
