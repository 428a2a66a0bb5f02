/*
 * Defines the messages exchanged with Dart for ad set-up, and their binary form. AdInitConfig,
 * AdInitResult and RewardAdResult each turn into and back from a positional list, and AdType turns
 * into its raw int. AdInitApiPigeonCodec writes each of them behind its own type byte so the other
 * side can rebuild it. AdInitFlutterApi uses that codec to send ad events from native code to
 * Dart, and AdInitApiPigeonUtils shapes success and error replies.
 */
package com.fh.fh_flutter_ad_plugin

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * 广告初始化 API 的消息类型、编解码器与 FlutterApi（Pigeon 风格）
 */
object AdInitApiPigeonUtils {
    /**
     * A success reply is a one-element list holding the result, which may be null.
     */
    fun wrapResult(result: Any?): List<Any?> {
        return listOf(result)
    }

    /**
     * An error reply is a three-element list: code (the exception's class name), message and
     * details.
     */
    fun wrapError(exception: Throwable): List<Any?> {
        return listOf(
            exception.javaClass.simpleName,
            exception.message,
            "Cause: " + exception.cause
        )
    }
}

// 广告类型
enum class AdType(val raw: Int) {
    SPLASH(0),
    INTERSTITIAL(1),
    REWARD(2);

    companion object {
        /**
         * Returns null for a raw value that has no constant, e.g. 3.
         */
        fun ofRaw(raw: Int): AdType? {
            return values().firstOrNull { it.raw == raw }
        }
    }
}

// 初始化参数
data class AdInitConfig(
    val appId: String,
    val appName: String,
    val hostUrl: String,
    val adListJson: String
) {
    companion object {
        /**
         * Fields are read by position 0 to 3, in the order toList() writes them; a shorter list or
         * a non-string element throws.
         */
        fun fromList(pigeonVar_list: List<Any?>): AdInitConfig {
            val appId = pigeonVar_list[0] as String
            val appName = pigeonVar_list[1] as String
            val hostUrl = pigeonVar_list[2] as String
            val adListJson = pigeonVar_list[3] as String
            return AdInitConfig(appId, appName, hostUrl, adListJson)
        }
    }

    fun toList(): List<Any?> {
        return listOf(appId, appName, hostUrl, adListJson)
    }
}

// 初始化结果
data class AdInitResult(
    val success: Boolean,
    val message: String? = null
) {
    companion object {
        fun fromList(pigeonVar_list: List<Any?>): AdInitResult {
            val success = pigeonVar_list[0] as Boolean
            // The message may be null; only success has to be a Boolean.
            val message = pigeonVar_list[1] as String?
            return AdInitResult(success, message)
        }
    }

    fun toList(): List<Any?> {
        return listOf(success, message)
    }
}

// 激励视频结果
data class RewardAdResult(
    val rewarded: Boolean,
    val message: String? = null
) {
    companion object {
        fun fromList(pigeonVar_list: List<Any?>): RewardAdResult {
            val rewarded = pigeonVar_list[0] as Boolean
            val message = pigeonVar_list[1] as String?
            return RewardAdResult(rewarded, message)
        }
    }

    fun toList(): List<Any?> {
        return listOf(rewarded, message)
    }
}

/**
 * Custom types are written as their own type byte (from 129) followed by their list form; AdType
 * is followed by its raw value.
 */
class AdInitApiPigeonCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            129.toByte() -> {
                // Reads the int written after byte 129, e.g. 2 gives REWARD; an unknown raw value
                // decodes to null.
                return (readValue(buffer) as Int?)?.let {
                    AdType.ofRaw(it)
                }
            }
            130.toByte() -> {
                // If the following value is not a list, the result is null rather than an
                // exception.
                return (readValue(buffer) as? List<Any?>)?.let {
                    AdInitConfig.fromList(it)
                }
            }
            131.toByte() -> {
                return (readValue(buffer) as? List<Any?>)?.let {
                    AdInitResult.fromList(it)
                }
            }
            132.toByte() -> {
                return (readValue(buffer) as? List<Any?>)?.let {
                    RewardAdResult.fromList(it)
                }
            }
            else -> super.readValueOfType(type, buffer)
        }
    }

    /**
     * Each branch writes its type byte and then recurses through writeValue, so list elements get
     * the standard encoding; e.g. AdType.REWARD is byte 129 followed by the int 2. Any other value
     * is handed to StandardMessageCodec.
     */
    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is AdType -> {
                stream.write(129)
                writeValue(stream, value.raw)
            }
            is AdInitConfig -> {
                stream.write(130)
                writeValue(stream, value.toList())
            }
            is AdInitResult -> {
                stream.write(131)
                writeValue(stream, value.toList())
            }
            is RewardAdResult -> {
                stream.write(132)
                writeValue(stream, value.toList())
            }
            else -> super.writeValue(stream, value)
        }
    }
}

/**
 * 广告事件 FlutterApi（原生 -> Dart）
 */
class AdInitFlutterApi(private val binaryMessenger: BinaryMessenger) {
    companion object {
        /**
         * One codec instance is shared by all AdInitFlutterApi objects and is made on first use.
         */
        val codec: MessageCodec<Any?> by lazy {
            AdInitApiPigeonCodec()
        }
    }

    // 广告事件：show / click / close
    fun onAdEvent(adType: AdType, event: String) {
        // A new channel is made for each event; its name has to match the handler the Dart side
        // registers.
        val channel = BasicMessageChannel<Any?>(
            binaryMessenger,
            "dev.flutter.pigeon.fh_flutter_ad_plugin.AdInitFlutterApi.onAdEvent",
            codec
        )
        // The event is sent as [adType, event] with no reply callback, so any answer from Dart is
        // ignored.
        channel.send(listOf(adType, event))
    }
}
