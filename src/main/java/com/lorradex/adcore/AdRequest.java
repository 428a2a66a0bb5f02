/*
 * Holds the settings for one ad request: slot, stats, timeout, display and targeting values and
 * JSON blocks. Values are gathered on the nested AdRequestBuilder through chained setters and
 * copied into a new AdRequest by build, which runs the constructor below field by field. The
 * loaders read getTimeoutMillis and getStats. getCachedJson returns the builder's JSON or, when
 * none was given, loads it from dataSource and keeps it. Fields stay public and mutable after
 * build, except closeable, which is final and fixed by the builder.
 */
package com.lorradex.adcore;

import android.view.View;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.annotation.Revision;

/**
 * 广告请求数据模型 — 包含广告位ID、投放参数和配置信息
 */
@Revision(version = {0, 1, 1117, 156})
public class AdRequest {

    // 广告位ID
    public String slotId;

    // 统计数据
    public AdStats stats;

    // 加载超时时间（毫秒）
    public int timeoutMillis;

    // Starts true here, but the constructor always overwrites it with the builder's value, which
    // also defaults to true.
    public boolean enabled = true;

    public String title;

    public String description;

    public String imageUrl;

    public boolean clickable;

    public int sizeType;

    // 广告请求时间戳
    public long timestamp;

    public int layoutType;

    public String subtitle;

    public Map<String, String> extraParams;

    public int maxCount;

    public boolean debug;

    public String scene;

    public int adWidth;

    public int adHeight;

    public int orientation;

    public int priority;

    public int retryDelay;

    public String placement;

    public double price;

    public int sequence;

    // This field defaults to false, but a built request takes the builder's preload, which
    // defaults to true and has no builder setter.
    public boolean preload;

    public boolean muted;

    public String language;

    // Final and with no setter on either class, so it holds whatever the builder had at build
    // time.
    public final boolean closeable;

    public int layoutId;

    public String tag;

    public View anchorView;

    public boolean interstitial;

    public String getTag() {
        return tag;
    }

    public View getAnchorView() {
        return anchorView;
    }

    public boolean isPreload() {
        return preload;
    }

    public double getPrice() {
        return price;
    }

    // Consulted only by getCachedJson and only while cachedJson is null; the builder has no setter
    // for it, so it is set through the public field.
    public AdConfigProvider dataSource;

    // Seeded from the builder's json field; while null, getCachedJson will try dataSource.
    public JSONObject cachedJson;

    public JSONObject extraJson;

    public JSONObject targetingJson;

    public JSONObject metaJson;

    /**
     * 返回JSON配置，未缓存时从数据源加载
     */
    public JSONObject getCachedJson() {
        // Both conditions are needed: an existing JSON is never replaced, and with no source the
        // method returns null. If loadJson returns null, the next call asks dataSource again.
        // Example: built without setJson and with dataSource set, the first call loads and stores
        // the object, and later calls return that same object.
        if (cachedJson == null && dataSource != null) {

            cachedJson = dataSource.loadJson();

        }
        return cachedJson;
    }

    /**
     * 返回广告位ID
     */
    public String getSlotId() {
        return slotId;
    }

    /**
     * 返回广告加载统计
     */
    public AdStats getStats() {
        // AdNetworkLoader and TimeoutAdLoader call methods on this value without a null check, so
        // a request given to them needs stats set.
        return stats;
    }

    /**
     * 返回加载超时时间（毫秒）
     */
    public int getTimeoutMillis() {
        // A negative value makes TimeoutAdLoader fail at once with code 107.
        return timeoutMillis;
    }

    /**
     * 查询广告位是否启用
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 查询广告内容是否可点击
     */
    public boolean isClickable() {
        return clickable;
    }

    /**
     * 返回广告请求时间戳
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * 返回广告布局类型
     */
    public int getLayoutType() {
        return layoutType;
    }

    /**
     * 返回额外扩展参数
     */
    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    /**
     * 返回广告最大展示数
     */
    public int getMaxCount() {
        return maxCount;
    }

    /**
     * 查询是否开启调试模式
     */
    public boolean isDebug() {
        return debug;
    }

    /**
     * 返回广告展示场景
     */
    public String getScene() {
        return scene;
    }

    /**
     * 设置加载超时时间（毫秒）
     */
    public void setTimeoutMillis(int timeoutMillis) {
        // Takes effect for TimeoutAdLoader only if set before its load call, which reads the value
        // once to schedule the timer.
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * 返回广告期望宽度
     */
    public int getAdWidth() {
        return adWidth;
    }

    /**
     * 返回广告期望高度
     */
    public int getAdHeight() {
        return adHeight;
    }

    /**
     * 返回广告展示方向
     */
    public int getOrientation() {
        return orientation;
    }

    /**
     * 返回额外扩展JSON对象
     */
    public JSONObject getExtraJson() {
        return extraJson;
    }

    /**
     * 返回定向信息JSON对象
     */
    public JSONObject getTargetingJson() {
        return targetingJson;
    }

    /**
     * 返回广告请求优先级
     */
    public int getPriority() {
        return priority;
    }

    /**
     * 返回元数据JSON对象
     */
    public JSONObject getMetaJson() {
        return metaJson;
    }

    /**
     * 返回加载重试间隔
     */
    public int getRetryDelay() {
        return retryDelay;
    }

    /**
     * 查询广告是否静音播放
     */
    public boolean isMuted() {
        return muted;
    }

    /**
     * 返回广告语言设置
     */
    public String getLanguage() {
        return language;
    }

    /**
     * 查询广告是否可关闭
     */
    public boolean isCloseable() {
        return closeable;
    }

    /**
     * 返回自定义布局资源ID
     */
    public int getLayoutId() {
        return layoutId;
    }

    public boolean isInterstitial() {
        return interstitial;
    }

    /**
     * 广告请求构造器
     */
    @Revision(version = {0, 1, 1117, 544})
    public static class AdRequestBuilder {


        // Becomes the request's cachedJson and is set through setJson; when it is non-null,
        // getCachedJson returns it without touching dataSource.
        public JSONObject json;

        // Has no setter; assign the public field before build, or getCachedJson has no source to
        // fall back on when json is null.
        public AdConfigProvider dataSource;
        // 广告位ID
        public String slotId;

        // 统计数据
        public AdStats stats;

        // 加载超时时间（毫秒）
        public int timeoutMillis;

        // Starts true, so a built request reports isEnabled true unless setEnabled(false) is
        // called.
        public boolean enabled = true;

        public String title;

        public String description;

        public String imageUrl;

        public boolean clickable;

        public int sizeType;

        // 广告请求时间戳
        public long timestamp;

        public int layoutType;

        public String subtitle;

        public Map<String, String> extraParams;

        public int maxCount;

        // debug, like timestamp, price and sequence, has no setter here, so it keeps its Java
        // default of false or zero unless the public field is assigned before build.
        public boolean debug;

        public String scene;

        public int adWidth;

        public int adHeight;

        public int orientation;

        public int priority;

        public int retryDelay;

        public String placement;

        public double price;

        public int sequence;

        // Defaults to true with no setter, so isPreload on a built request returns true unless
        // this field is assigned directly.
        public boolean preload = true;

        public boolean muted;

        public String language;

        // Defaults to true and has no setter; its value becomes the final closeable of each
        // request built from this builder.
        public boolean closeable = true;

        public int layoutId;

        public String tag;

        public View anchorView;

        public boolean interstitial = false;

        public JSONObject extraJson;

        public JSONObject targetingJson;

        public JSONObject metaJson;

        // Each setter in this builder stores its argument unchanged and returns the same builder,
        // so calls chain; none checks for null or range, and calling one twice keeps the last
        // value.
        public AdRequestBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        // Passing null leaves getCachedJson to fall back on dataSource.
        public AdRequestBuilder setJson(JSONObject json) {
            this.json = json;
            return this;
        }

        public AdRequestBuilder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public AdRequestBuilder setStats(AdStats stats) {
            this.stats = stats;
            return this;
        }

        public AdRequestBuilder setTimeoutMillis(int timeoutMillis) {
            // For example, 3000 makes TimeoutAdLoader fail the request after about three seconds
            // without a load.
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public AdRequestBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AdRequestBuilder setDescription(String text) {
            this.description = text;
            return this;
        }

        public AdRequestBuilder setImageUrl(String url) {
            this.imageUrl = url;
            return this;
        }

        public AdRequestBuilder setClickable(boolean clickable) {
            this.clickable = clickable;
            return this;
        }

        public AdRequestBuilder setSizeType(int type) {
            this.sizeType = type;
            return this;
        }

        public AdRequestBuilder setLayoutType(int type) {
            this.layoutType = type;
            return this;
        }

        public AdRequestBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        // The map is stored by reference, so later changes to it show through every request built
        // from this builder.
        public AdRequestBuilder setExtraParams(Map<String, String> params) {
            this.extraParams = params;
            return this;
        }

        public AdRequestBuilder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public AdRequestBuilder setScene(String scene) {
            this.scene = scene;
            return this;
        }

        public AdRequestBuilder setAdWidth(int width) {
            this.adWidth = width;
            return this;
        }

        public AdRequestBuilder setAdHeight(int height) {
            this.adHeight = height;
            return this;
        }

        public AdRequestBuilder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public AdRequestBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public AdRequestBuilder setRetryDelay(int retryDelay) {
            this.retryDelay = retryDelay;
            return this;
        }

        public AdRequestBuilder setPlacement(String placement) {
            this.placement = placement;
            return this;
        }

        public AdRequestBuilder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public AdRequestBuilder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public AdRequestBuilder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        // Each call makes a new AdRequest from the current values, so one builder can produce
        // several requests; they share the Map, JSONObject, View and AdStats references it holds.
        public AdRequest build() {
            return new AdRequest(this);
        }

        public AdRequestBuilder setExtraJson(JSONObject json) {
            this.extraJson = json;
            return this;
        }

        public AdRequestBuilder setTargetingJson(JSONObject json) {
            this.targetingJson = json;
            return this;
        }

        public AdRequestBuilder setMetaJson(JSONObject json) {
            this.metaJson = json;
            return this;
        }

        public AdRequestBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public AdRequestBuilder setAnchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public AdRequestBuilder setInterstitial(boolean interstitial) {
            this.interstitial = interstitial;
            return this;
        }
    }

    // Copies each builder field one to one, except that builder.json goes into cachedJson.
    // Primitive values are copied, while Map, JSONObject, View and AdStats fields point at the
    // same objects as the builder's.
    public AdRequest(AdRequestBuilder builder) {
        this.cachedJson = builder.json;
        this.dataSource = builder.dataSource;
        this.slotId = builder.slotId;
        this.stats = builder.stats;
        this.timeoutMillis = builder.timeoutMillis;
        this.title = builder.title;
        this.description = builder.description;
        this.imageUrl = builder.imageUrl;
        this.clickable = builder.clickable;
        this.sizeType = builder.sizeType;
        this.timestamp = builder.timestamp;
        this.layoutType = builder.layoutType;
        this.subtitle = builder.subtitle;
        this.extraParams = builder.extraParams;
        this.maxCount = builder.maxCount;
        this.debug = builder.debug;
        this.scene = builder.scene;
        this.adWidth = builder.adWidth;
        this.adHeight = builder.adHeight;
        this.orientation = builder.orientation;
        this.priority = builder.priority;
        this.retryDelay = builder.retryDelay;
        this.placement = builder.placement;
        this.price = builder.price;
        this.sequence = builder.sequence;
        this.preload = builder.preload;
        this.extraJson = builder.extraJson;
        this.targetingJson = builder.targetingJson;
        this.metaJson = builder.metaJson;
        this.muted = builder.muted;
        this.language = builder.language;
        // This is the final field's only assignment, so it must stay in the constructor.
        this.closeable = builder.closeable;
        this.enabled = builder.enabled;
        this.layoutId = builder.layoutId;
        this.tag = builder.tag;
        this.anchorView = builder.anchorView;
        this.interstitial = builder.interstitial;
    }
}
