/*
 * Drives the plug-in through an in-process messenger on its host-API channels with the pigeon
 * codec, capturing the events it sends back on the Flutter-API channel. setUp attaches engine and
 * activity, registers the event handler, then initialises with a blank host URL. Replies can be
 * held until an ad closes, so helpers idle the main looper after each send or tap.
 */
package com.fh.fh_flutter_ad_plugin

import android.app.Activity
import android.os.Looper
import android.view.View
import com.fh.server.AdConfigServer
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.InProcessBinaryMessenger
import io.flutter.plugin.platform.PlatformViewRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files
import java.time.Duration

/**
 * The host-API jobs, sent through the plug-in's channels with its codec as the Dart side would.
 */
@RunWith(RobolectricTestRunner::class)
class AdInitHostApiImplTest {
    /**
     * Four slots; the broken one has an empty pos_id, and loadErrorRepliesWithReason expects it to
     * fail with a reason.
     */
    private val adList = """[{"location":"launch","type":"splash","pos_id":"s1","advert_type":0,"width":1080,"height":1920},
        {"location":"home","type":"interstitial","pos_id":"i1","advert_type":0,"width":600,"height":900},
        {"location":"home","type":"reward","pos_id":"r1","advert_type":0,"width":1080,"height":1920},
        {"location":"broken","type":"reward","pos_id":"","advert_type":0,"width":1080,"height":1920}]"""
    private val messenger = InProcessBinaryMessenger()
    private val plugin = FhFlutterAdPlugin()
    /**
     * Every onAdEvent message in arrival order, each compared as an [AdType, action] list.
     */
    private val events = mutableListOf<Any?>()
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        plugin.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(activity.applicationContext, messenger, PlatformViewRegistry()))
        plugin.onAttachedToActivity { activity }
        // Registered before initAdSdk so no event is missed; replying null completes each message
        // for the sender.
        BasicMessageChannel<Any?>(messenger, "dev.flutter.pigeon.fh_flutter_ad_plugin.AdInitFlutterApi.onAdEvent", AdInitHostApi.codec)
            .setMessageHandler { message, reply -> events.add(message); reply.reply(null) }
        send("initAdSdk", AdInitConfig("5001121", "app", "", adList))
    }

    /** Sends one call and runs the main looper; the returned list gets the reply's value when it comes. */
    private fun send(method: String, vararg args: Any?): List<Any?> {
        val replies = mutableListOf<Any?>()
        BasicMessageChannel<Any?>(messenger, "dev.flutter.pigeon.fh_flutter_ad_plugin.AdInitHostApi.$method", AdInitHostApi.codec)
            .send(if (args.isEmpty()) null else args.toList()) { replies.add((it as List<*>)[0]) }
        // Runs posted main-thread work, so replies given at once are in the list on return; held
        // replies arrive on a later tap.
        shadowOf(Looper.getMainLooper()).idle()
        return replies
    }

    /** Taps the shown full-screen ad's control with this content description; false if none is shown. */
    private fun tap(description: String): Boolean {
        val found = ArrayList<View>()
        // Content descriptions are matched as substrings ignoring case; the first match is
        // clicked.
        activity.window.decorView.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        found.firstOrNull()?.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return found.isNotEmpty()
    }

    @Test
    fun initAdSdkKeepsAdListAndServerConfig() {
        val dir = Files.createTempDirectory("init").toFile()
        val config = File(dir, "config.json").apply { writeText("""{"free_time":30}""") }
        val server = AdConfigServer(config, File(dir, "records.txt"))
        // Port 0 lets the server pick a free port, which start returns for the host URL.
        val port = server.start(0)
        try {
            val reply = send("initAdSdk", AdInitConfig("5001121", "app", "http://127.0.0.1:$port", adList))
            assertEquals(listOf(AdInitResult(true, null)), reply)
            assertEquals(adList, AdRuntimeCache.adListJson)
            val deadline = System.currentTimeMillis() + 5000
            // Settings arrive after the init reply, so this polls for up to 5000 ms, sleeping 10
            // ms and idling the looper each round, until the value leaves {}.
            while (AdRuntimeCache.settingsJson == "{}" && System.currentTimeMillis() < deadline) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals("""{"free_time":30}""", AdRuntimeCache.settingsJson)
        } finally {
            server.stop()
        }
    }

    @Test
    fun initAdSdkWithBlankAppIdRepliesFailureWithReason() {
        // A single space checks that whitespace-only ids fail, not just empty ones.
        val result = send("initAdSdk", AdInitConfig(" ", "app", "", adList)).single() as AdInitResult
        assertFalse(result.success)
        assertFalse(result.message.isNullOrBlank())
    }

    @Test
    fun initAdSdkWithBlankHostUrlLeavesSettingsEmpty() {
        // Seeded first so the assert proves a blank host resets settings rather than leaving them.
        AdRuntimeCache.settingsJson = """{"free_time":30}"""
        send("initAdSdk", AdInitConfig("5001121", "app", "", adList))
        assertEquals("{}", AdRuntimeCache.settingsJson)
    }

    @Test
    fun splashAdRepliesWhenClosedAndSendsEvents() {
        val reply = send("showSplashAd")
        // The show event arrives while the reply is still pending until close.
        assertEquals(listOf(listOf(AdType.SPLASH, "show")), events)
        assertTrue(reply.isEmpty())
        assertTrue(tap("close"))
        assertEquals(listOf<Any?>(null), reply)
        assertEquals(listOf(AdType.SPLASH, "close"), events.last())
    }

    @Test
    fun interstitialAdSendsClickAndRepliesWhenClosed() {
        val reply = send("showInterstitialAd", "home")
        // Tapping the ad body sends a click event but leaves the reply pending.
        assertTrue(tap("ad"))
        assertEquals(listOf(AdType.INTERSTITIAL, "click"), events.last())
        assertTrue(reply.isEmpty())
        assertTrue(tap("close"))
        assertEquals(listOf<Any?>(null), reply)
    }

    @Test
    fun rewardAdRepliesRewardedOnceEarned() {
        val reply = send("showRewardAd", "home")
        // Advances the main looper clock 3000 ms, which this test expects to earn the reward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertTrue(tap("close"))
        assertEquals(listOf(RewardAdResult(true, null)), reply)
        assertEquals(listOf(AdType.REWARD, "close"), events.last())
    }

    @Test
    fun rewardAdClosedEarlyRepliesNotRewarded() {
        val reply = send("showRewardAd", "home")
        assertTrue(tap("close"))
        assertFalse((reply.single() as RewardAdResult).rewarded)
    }

    @Test
    fun unknownLocationRepliesAtOnceWithReason() {
        // Location absent from adList: the reply comes at once as a String naming it, and no ad
        // appears.
        assertTrue((send("showInterstitialAd", "nowhere").single() as String).contains("nowhere"))
        assertFalse(tap("close"))
    }

    @Test
    fun noActivityRepliesAtOnceWithReason() {
        // Detaching leaves no activity to show on, so the reply carries a reason.
        plugin.onDetachedFromActivity()
        assertFalse((send("showRewardAd", "home").single() as RewardAdResult).message.isNullOrBlank())
    }

    @Test
    fun loadErrorRepliesWithReason() {
        val result = send("showRewardAd", "broken").single() as RewardAdResult
        assertFalse(result.rewarded)
        assertFalse(result.message.isNullOrBlank())
    }

    @Test
    fun getOaidRepliesTheKeptOaid() {
        val oaid = send("getOaid").single() as String
        assertFalse(oaid.isBlank())
        // A second call returns the same oaid, so it is kept, not made anew.
        assertEquals(oaid, send("getOaid").single())
    }

    @Test
    fun preloadedRewardAdIsShownWithoutLoadingAgain() {
        send("preloadAd", AdType.REWARD)
        val replies = mutableListOf<Any?>()
        BasicMessageChannel<Any?>(messenger, "dev.flutter.pigeon.fh_flutter_ad_plugin.AdInitHostApi.showRewardAd", AdInitHostApi.codec)
            .send(listOf("home")) { replies.add(it) }
        // A load would answer only on the main looper, which has not run since the call.
        assertEquals(listOf(listOf(AdType.REWARD, "show")), events)
        assertTrue(tap("close"))
        assertEquals(1, replies.size)
    }

    @Test
    fun vipIsShownNoAd() {
        // With VIP set, each show call replies at once, reward counted earned, and no ad or event
        // appears.
        send("setVip", true)
        assertEquals(listOf<Any?>(null), send("showSplashAd"))
        assertEquals(listOf<Any?>(null), send("showInterstitialAd", "home"))
        assertEquals(listOf(RewardAdResult(true, null)), send("showRewardAd", "home"))
        assertFalse(tap("close"))
        assertTrue(events.isEmpty())
    }
}
