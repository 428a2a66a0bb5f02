/*
 * Robolectric tests of the plugin's lifecycle against an in-process messenger and registry.
 * Attaching to the engine makes every AdInitHostApi method answer on its Pigeon channel. Attaching
 * to an activity leaves both view factories in the registry, and detaching from the engine stops
 * any reply. A further test detaches and reattaches for a configuration change, then checks that
 * new views take the second activity.
 */
package com.fh.fh_flutter_ad_plugin

import android.app.Activity
import android.os.Looper
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.InProcessBinaryMessenger
import io.flutter.plugin.platform.PlatformViewRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FhFlutterAdPluginTest {

    @Test
    fun attachAnswersChannelsRegistersViewTypesAndDetachClearsHandlers() {
        // The cache holds process-wide state, so it is reset here to keep ad lists from earlier
        // tests from carrying over.
        AdRuntimeCache.adListJson = "[]"
        val messenger = InProcessBinaryMessenger()
        val registry = PlatformViewRegistry()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val engine = FlutterPlugin.FlutterPluginBinding(activity.applicationContext, messenger, registry)
        val plugin = FhFlutterAdPlugin()
        // One entry per host method: Pigeon arguments go as a list, and null stands for a method
        // without arguments.
        val calls = mapOf(
            "initAdSdk" to listOf(AdInitConfig("", "app", "", "[]")),
            "showSplashAd" to null,
            "showInterstitialAd" to listOf("home"),
            "showRewardAd" to listOf("home"),
            "getOaid" to null,
            "setVip" to listOf(false),
            "preloadAd" to listOf(AdType.REWARD)
        )
        // Sends every call and idles the looper so the reply is delivered. A channel with no
        // handler leaves reply as null.
        fun replies(): List<Any?> = calls.map { (method, args) ->
            var reply: Any? = null
            BasicMessageChannel<Any?>(messenger, "dev.flutter.pigeon.fh_flutter_ad_plugin.AdInitHostApi.$method", AdInitHostApi.codec)
                .send(args) { reply = it }
            shadowOf(Looper.getMainLooper()).idle()
            reply
        }

        plugin.onAttachedToEngine(engine)
        // A one-element list is a Pigeon success reply (an error reply carries three), so every
        // method answered normally.
        replies().forEach { assertEquals(1, (it as List<*>).size) }

        plugin.onAttachedToActivity { activity }
        assertNotNull(registry.getFactory("plugins.fh.top/BannerAdView"))
        assertNotNull(registry.getFactory("plugins.fh.top/CardAdView"))

        plugin.onDetachedFromActivity()
        plugin.onDetachedFromEngine(engine)
        // With the handlers cleared by the engine detach, every send comes back with a null reply.
        replies().forEach { assertNull(it) }
    }

    @Test
    fun viewsMadeAfterReattachForConfigChangesUseTheNewActivity() {
        AdRuntimeCache.adListJson = "[]"
        val registry = PlatformViewRegistry()
        val first = Robolectric.buildActivity(Activity::class.java).setup().get()
        val second = Robolectric.buildActivity(Activity::class.java).setup().get()
        val plugin = FhFlutterAdPlugin()
        plugin.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(first.applicationContext, InProcessBinaryMessenger(), registry))
        plugin.onAttachedToActivity { first }
        // Detaching for a configuration change and then reattaching with a second activity mirrors
        // an activity being recreated.
        plugin.onDetachedFromActivityForConfigChanges()
        plugin.onReattachedToActivityForConfigChanges { second }

        for (viewType in listOf("plugins.fh.top/BannerAdView", "plugins.fh.top/CardAdView")) {
            // Views made with null args must take their context from the second activity, so the
            // factories don't keep the first one.
            assertSame(second, registry.getFactory(viewType).create(second, 1, null).view.context)
        }
    }
}
