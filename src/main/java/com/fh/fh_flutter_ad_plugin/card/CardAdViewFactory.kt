package com.fh.fh_flutter_ad_plugin.card

import android.app.Activity
import com.fh.fh_flutter_ad_plugin.AdViewFactory
import io.flutter.plugin.common.BinaryMessenger

/**
 * Card 广告 PlatformView 工厂
 */
class CardAdViewFactory(messenger: BinaryMessenger, activity: () -> Activity) :
    AdViewFactory(messenger, activity, "plugins.fh.top/CardAdView", "card")
