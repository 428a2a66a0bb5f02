/*
 * Holds the latest ad-list and settings JSON in volatile fields; blank writes become "[]" or "{}".
 */
package com.fh.fh_flutter_ad_plugin

/**
 * 广告运行时缓存
 */
object AdRuntimeCache {
    @Volatile
    var adListJson: String = "[]"
        set(value) {
            field = if (value.isBlank()) "[]" else value
        }
    
    @Volatile
    var settingsJson: String = "{}"
        set(value) {
            field = if (value.isBlank()) "{}" else value
        }
}
