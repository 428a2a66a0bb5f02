/*
 * Creates the banner and card ad views that Dart embeds. The factory picks an ad-list entry by
 * type and by the location given at creation, and opens a message channel for each view.
 * AdPlatformView then waits for its container's first layout, runs the loader inside that
 * container and sends show, error and finish maps to Dart. dispose() stops a load that has not
 * started yet and releases a running loader.
 */
package com.fh.fh_flutter_ad_plugin

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.fh.library.advert.callback.BannerLoadCallback
import com.fh.library.advert.factory.AbsAdvLoaderFactory
import com.fh.library.advert.loader.AdvLoaders
import com.fh.library.advert.model.AdvertModel
import com.fh.library.advert.model.AdvertParams
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

/**
 * Banner / Card 广告 PlatformView 工厂的共同部分
 *
 * Each view shows the ad-list entry of [adType] for the `location` in its creation arguments, and
 * sends its events to Dart on the channel "<viewType>_<viewId>". [activity] gives the current activity
 * when a view is made, since the engine keeps the factory registered first.
 */
open class AdViewFactory(
    private val messenger: BinaryMessenger,
    private val activity: () -> Activity,
    private val viewType: String,
    private val adType: String
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        // If args is not a map, or the location is missing or not a string, location is null and
        // matches no entry.
        val location = (args as? Map<*, *>)?.get("location") as? String
        // No match gives a null model, which is reported as an error once the view is laid out;
        // e.g. card at home finds c1.
        val model = AdInitHostApiImpl.adEntries().firstOrNull { it.type == adType && it.location == location }
        // For example, view 2 of the card factory gets the channel plugins.fh.top/CardAdView_2.
        val channel = BasicMessageChannel<Any?>(messenger, "${viewType}_$viewId", StandardMessageCodec.INSTANCE)
        // activity() is read here, when the view is created.
        return AdPlatformView(activity(), channel, model, "no $adType ad for location $location")
    }
}

/**
 * 广告容器：布局完成后运行广告加载器，事件（show / error / finish）发送给 Dart
 */
class AdPlatformView(
    private val activity: Activity,
    private val channel: BasicMessageChannel<Any?>,
    private val model: AdvertModel?,
    private val noEntry: String
) : PlatformView {

    private val container = FrameLayout(activity)
    /**
     * The loader is set only once load() runs one; it is null before the first layout and after
     * dispose.
     */
    private var loader: AbsAdvLoaderFactory? = null

    // The loader measures the container, so it starts only after the first layout.
    private val layoutListener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            // The listener removes itself first, so the load runs once and not on every later
            // layout.
            container.removeOnLayoutChangeListener(this)
            load()
        }
    }

    init {
        container.addOnLayoutChangeListener(layoutListener)
    }

    private fun load() {
        if (model == null) {
            // With no entry, an error with code -1 and the lookup message is sent, and no loader
            // is made.
            channel.send(mapOf("event" to "error", "code" to -1, "message" to noEntry))
            return
        }
        // Unlike full-screen ads, which pass null here, the container is handed to the loader.
        val adLoader = AdvLoaders.create(AdvertParams(activity, activity, container, model))
        loader = adLoader
        adLoader.loadCallback(object : BannerLoadCallback {
            override fun onShow(width: Int, height: Int) {
                channel.send(mapOf("event" to "show", "width" to width, "height" to height))
            }

            override fun onError(code: Int, msg: String?) {
                channel.send(mapOf("event" to "error", "code" to code, "message" to msg))
            }

            override fun onFinish() {
                channel.send(mapOf("event" to "finish"))
            }
        })
    }

    override fun getView(): View {
        return container
    }

    override fun dispose() {
        // Removing the listener stops a load that has not started yet; clearing the loader after
        // release makes a second dispose release nothing.
        container.removeOnLayoutChangeListener(layoutListener)
        loader?.onRelease()
        loader = null
    }
}
