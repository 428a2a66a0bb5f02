/*
 * Robolectric tests that build Banner and Card platform views through the plugin's view factories,
 * much as the Flutter engine does. Before each test, the plugin is attached to an in-process
 * messenger, a registry and a live activity. The SDK is then initialised over the Pigeon init
 * channel with a JSON ad list. Each test creates view 7, adds it to the activity's content, and
 * reads the maps the view sends on its own message channel. Every map carries an "event" key.
 */
package com.fh.fh_flutter_ad_plugin

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.InProcessBinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Banner and Card views made through the registered factories, as the engine makes them for Dart.
 */
@RunWith(RobolectricTestRunner::class)
class AdViewFactoryTest {
    /**
     * A single in-process messenger carries both the Pigeon init call and each view's event
     * channel, so replies and events stay inside the test.
     */
    private val messenger = InProcessBinaryMessenger()
    private val registry = PlatformViewRegistry()
    /**
     * Event maps are kept in the order they arrive; tests check the single, last or full list.
     */
    private val events = mutableListOf<Map<*, *>>()
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val plugin = FhFlutterAdPlugin()
        // Attaching to the engine first hands over the messenger and registry; the activity attach
        // follows it, as the engine orders them.
        plugin.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(activity.applicationContext, messenger, registry))
        plugin.onAttachedToActivity { activity }
        // The "home" location has both a banner and a card entry, and "broken" has an empty pos_id
        // so its load fails. "nowhere" is absent, which the error test relies on.
        BasicMessageChannel<Any?>(messenger, "dev.flutter.pigeon.fh_flutter_ad_plugin.AdInitHostApi.initAdSdk", AdInitHostApi.codec)
            .send(listOf(AdInitConfig("5001121", "app", "", """[
                {"location":"home","type":"banner","pos_id":"b1","advert_type":0,"width":640,"height":100},
                {"location":"home","type":"card","pos_id":"c1","advert_type":0,"width":600,"height":400},
                {"location":"broken","type":"card","pos_id":"","advert_type":0,"width":600,"height":400}]""")))
        // Idling the main looper lets the init call and any work it posted finish before a test
        // starts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Creates view 7 of this type for the location, lays it out in the activity, and records its events. */
    private fun show(viewType: String, location: String): PlatformView {
        // The handler is set before the view is created so the first "show" isn't missed; its
        // channel name pairs the type with the id 7 passed to create.
        BasicMessageChannel<Any?>(messenger, "${viewType}_7", StandardMessageCodec.INSTANCE)
            .setMessageHandler { message, _ -> events.add(message as Map<*, *>) }
        val factory = registry.getFactory(viewType)
        // Encoding and then decoding through the factory's own codec hands create the same object
        // the engine would decode, not the raw Kotlin map.
        val args = factory.createArgsCodec.decodeMessage(factory.createArgsCodec.encodeMessage(mapOf("location" to location)))
        val view = factory.create(activity, 7, args)
        // MATCH_PARENT width gives the view a real width once layout runs, which the show event's
        // size depends on.
        activity.findViewById<ViewGroup>(android.R.id.content)!!
            .addView(view.view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        shadowOf(Looper.getMainLooper()).idle()
        return view
    }

    @Test
    fun bannerViewShowsAdOnceLaidOutAndSendsShowWithSize() {
        val view = show("plugins.fh.top/BannerAdView", "home")
        // The single child is the ad rendered inside the platform view.
        assertEquals(1, (view.view as ViewGroup).childCount)
        assertEquals("show", events.single()["event"])
        // The size in the show event must be positive, so both values come from a completed
        // layout.
        assertTrue(events.single()["width"] as Int > 0 && events.single()["height"] as Int > 0)
    }

    @Test
    fun cardViewShowsAdAndSendsFinishWhenDisliked() {
        val view = show("plugins.fh.top/CardAdView", "home")
        assertEquals("show", events.single()["event"])
        val marks = ArrayList<View>()
        // The dislike control is found by content description; single() fails if there is none or
        // more than one.
        view.view.findViewsWithText(marks, "dislike", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        marks.single().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val words = ArrayList<View>()
        // The dislike dialog lists reasons as text, and picking "Not interested" ends the card
        // with a finish event.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(words, "Not interested", View.FIND_VIEWS_WITH_TEXT)
        words.first().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("finish", events.last()["event"])
    }

    @Test
    fun unknownLocationAndLoadErrorSendError() {
        show("plugins.fh.top/BannerAdView", "nowhere")
        show("plugins.fh.top/CardAdView", "broken")
        // Two errors arrive in call order: one for a location missing from the ad list, one for
        // the failed load of the empty pos_id.
        assertEquals(listOf("error", "error"), events.map { it["event"] })
    }

    @Test
    fun disposeReleasesTheLoader() {
        val view = show("plugins.fh.top/CardAdView", "home")
        view.dispose()
        // Disposing removes the rendered ad, leaving the platform view with no children.
        assertEquals(0, (view.view as ViewGroup).childCount)
    }
}
