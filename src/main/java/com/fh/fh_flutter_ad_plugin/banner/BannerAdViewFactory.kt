package com.fh.fh_flutter_ad_plugin.banner

import android.app.Activity
import com.fh.fh_flutter_ad_plugin.AdViewFactory
import io.flutter.plugin.common.BinaryMessenger

/**
 * Banner 广告 PlatformView 工厂
 */
class BannerAdViewFactory(messenger: BinaryMessenger, activity: () -> Activity) :
    AdViewFactory(messenger, activity, "plugins.fh.top/BannerAdView", "banner")
