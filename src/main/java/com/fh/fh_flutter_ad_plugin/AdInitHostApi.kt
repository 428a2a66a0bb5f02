/*
 * Declares the native side of the ad plugin's Flutter calls and binds each method to its own
 * BasicMessageChannel. setUp builds one channel per method, named from a fixed prefix, the method
 * name and an optional suffix, and every channel shares the same codec. Incoming messages are
 * argument lists cast by position; callback-style methods reply only when the implementation
 * completes its Result, while setVip and preloadAd run inline and reply at once. Replies are lists
 * built by AdInitApiPigeonUtils around either the value or the error. Calling setUp again with a
 * null api and the same messenger and suffix clears every handler.
 */
package com.fh.fh_flutter_ad_plugin

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * 广告初始化 HostApi 接口（Pigeon 风格）
 */
interface AdInitHostApi {
    /**
     * The Dart call is answered from inside this callback, so an implementation must call it once;
     * if it is never called, the Dart future never completes.
     */
    fun initAdSdk(config: AdInitConfig, callback: (Result<AdInitResult>) -> Unit)
    
    // 广告类型：开屏
    fun showSplashAd(callback: (Result<String?>) -> Unit)
    
    // 广告类型：插屏
    fun showInterstitialAd(location: String, callback: (Result<String?>) -> Unit)
    
    // 广告类型：激励视频
    fun showRewardAd(location: String, callback: (Result<RewardAdResult>) -> Unit)
    
    // 获取 OAID
    fun getOaid(callback: (Result<String?>) -> Unit)
    
    // 设置 VIP 状态
    fun setVip(isVip: Boolean)
    
    // 预加载广告
    fun preloadAd(adType: AdType)
    
    companion object {
        /**
         * 获取 MessageCodec 编解码器
         */
        val codec: MessageCodec<Any?> by lazy {
            // Created lazily on first use and shared by all channels below, so types such as
            // AdInitConfig and AdType reach the handlers only if this codec decodes them into
            // those classes.
            AdInitApiPigeonCodec()
        }
        
        /**
         * Registers the AdInitHostApi handlers.
         *
         * @param binaryMessenger The BinaryMessenger used to register the handlers.
         * @param api The handlers to register, or null to unregister all handlers.
         * @param messageChannelSuffix Optional suffix for message channels.
         */
        @JvmOverloads
        fun setUp(
            binaryMessenger: BinaryMessenger,
            api: AdInitHostApi?,
            messageChannelSuffix: String = ""
        ) {
            // Example: the suffix "main" gives a channel ending in "initAdSdk.main", and an empty
            // suffix leaves the names as they are. Dart must use the same suffix to reach these
            // handlers.
            val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
            
            // initAdSdk
            run {
                val channel = BasicMessageChannel<Any?>(
                    binaryMessenger,
                    "dev.flutter.pigeon.fh_flutter_ad_plugin.AdInitHostApi.initAdSdk$separatedMessageChannelSuffix",
                    codec
                )
                // A non-null api installs a handler on this channel name; a null api removes
                // whatever handler was set there before.
                if (api != null) {
                    channel.setMessageHandler { message, reply ->
                        val args = message as List<Any?>
                        // Arguments arrive as a list in declaration order. A message that is not a
                        // list, or one whose first element is another type, throws
                        // ClassCastException inside the handler.
                        val configArg = args[0] as AdInitConfig
                        api.initAdSdk(configArg) { result ->
                            val error = result.exceptionOrNull()
                            // The failure is checked first. A success holding null still goes
                            // through wrapResult, so Dart receives a null value rather than an
                            // error.
                            if (error != null) {
                                reply.reply(AdInitApiPigeonUtils.wrapError(error))
                            } else {
                                val data = result.getOrNull()
                                reply.reply(AdInitApiPigeonUtils.wrapResult(data))
                            }
                        }
                    }
                } else {
                    // This is the path used to detach: it clears the handler so that messages on
                    // this name no longer reach the api.
                    channel.setMessageHandler(null)
                }
            }
            
            // showSplashAd
            run {
                val channel = BasicMessageChannel<Any?>(
                    binaryMessenger,
                    "dev.flutter.pigeon.fh_flutter_ad_plugin.AdInitHostApi.showSplashAd$separatedMessageChannelSuffix",
                    codec
                )
                if (api != null) {
                    // showSplashAd takes no arguments, so the incoming message is not read.
                    channel.setMessageHandler { message, reply ->
                        api.showSplashAd { result ->
                            val error = result.exceptionOrNull()
                            if (error != null) {
                                reply.reply(AdInitApiPigeonUtils.wrapError(error))
                            } else {
                                val data = result.getOrNull()
                                reply.reply(AdInitApiPigeonUtils.wrapResult(data))
                            }
                        }
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
            
            // showInterstitialAd
            run {
                val channel = BasicMessageChannel<Any?>(
                    binaryMessenger,
                    "dev.flutter.pigeon.fh_flutter_ad_plugin.AdInitHostApi.showInterstitialAd$separatedMessageChannelSuffix",
                    codec
                )
                if (api != null) {
                    channel.setMessageHandler { message, reply ->
                        val args = message as List<Any?>
                        // The location string is passed on unchecked; what it selects is left to
                        // the implementation.
                        val locationArg = args[0] as String
                        api.showInterstitialAd(locationArg) { result ->
                            val error = result.exceptionOrNull()
                            if (error != null) {
                                reply.reply(AdInitApiPigeonUtils.wrapError(error))
                            } else {
                                val data = result.getOrNull()
                                reply.reply(AdInitApiPigeonUtils.wrapResult(data))
                            }
                        }
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
            
            // showRewardAd
            run {
                val channel = BasicMessageChannel<Any?>(
                    binaryMessenger,
                    "dev.flutter.pigeon.fh_flutter_ad_plugin.AdInitHostApi.showRewardAd$separatedMessageChannelSuffix",
                    codec
                )
                if (api != null) {
                    channel.setMessageHandler { message, reply ->
                        val args = message as List<Any?>
                        val locationArg = args[0] as String
                        // Unlike the other show methods, this success carries a RewardAdResult,
                        // which the codec must be able to encode for the reply.
                        api.showRewardAd(locationArg) { result ->
                            val error = result.exceptionOrNull()
                            if (error != null) {
                                reply.reply(AdInitApiPigeonUtils.wrapError(error))
                            } else {
                                val data = result.getOrNull()
                                reply.reply(AdInitApiPigeonUtils.wrapResult(data))
                            }
                        }
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
            
            // getOaid
            run {
                val channel = BasicMessageChannel<Any?>(
                    binaryMessenger,
                    "dev.flutter.pigeon.fh_flutter_ad_plugin.AdInitHostApi.getOaid$separatedMessageChannelSuffix",
                    codec
                )
                if (api != null) {
                    // getOaid also takes no arguments, and its value may be null on success.
                    channel.setMessageHandler { message, reply ->
                        api.getOaid { result ->
                            val error = result.exceptionOrNull()
                            if (error != null) {
                                reply.reply(AdInitApiPigeonUtils.wrapError(error))
                            } else {
                                val data = result.getOrNull()
                                reply.reply(AdInitApiPigeonUtils.wrapResult(data))
                            }
                        }
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
            
            // setVip
            run {
                val channel = BasicMessageChannel<Any?>(
                    binaryMessenger,
                    "dev.flutter.pigeon.fh_flutter_ad_plugin.AdInitHostApi.setVip$separatedMessageChannelSuffix",
                    codec
                )
                if (api != null) {
                    channel.setMessageHandler { message, reply ->
                        val args = message as List<Any?>
                        val isVipArg = args[0] as Boolean
                        // setVip has no callback, so it runs inline. A normal return replies with
                        // a one-element list holding null, and any Throwable, Errors included, is
                        // wrapped as an error reply instead of escaping the handler.
                        val wrapped: List<Any?> = try {
                            api.setVip(isVipArg)
                            listOf(null)
                        } catch (exception: Throwable) {
                            AdInitApiPigeonUtils.wrapError(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
            
            // preloadAd
            run {
                val channel = BasicMessageChannel<Any?>(
                    binaryMessenger,
                    "dev.flutter.pigeon.fh_flutter_ad_plugin.AdInitHostApi.preloadAd$separatedMessageChannelSuffix",
                    codec
                )
                if (api != null) {
                    channel.setMessageHandler { message, reply ->
                        val args = message as List<Any?>
                        // The codec must already have decoded this element to AdType; a raw index
                        // or string here fails the cast before the try block runs.
                        val adTypeArg = args[0] as AdType
                        // Same inline pattern as setVip. A Throwable from preloadAd becomes an
                        // error reply, but anything the load starts after it returns is not
                        // reported through this reply.
                        val wrapped: List<Any?> = try {
                            api.preloadAd(adTypeArg)
                            listOf(null)
                        } catch (exception: Throwable) {
                            AdInitApiPigeonUtils.wrapError(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
        }
    }
}
