/*
 * Slot configuration built through the nested Builder. Callers chain setters, which store values
 * in public builder fields and return the builder; build() then hands the builder to the private
 * constructor, which copies each value through the builder's static getters. Most fields are
 * final, but cachedViews, extras, remark and priority can still be changed after construction.
 * Values never set keep Java defaults (0, false, null), except priority, which defaults to -1, and
 * the view cache, which starts as an empty SparseArray.
 */
package com.lorradex.config;

import android.util.SparseArray;

import org.json.JSONObject;

import com.lorradex.annotation.Revision;
import com.lorradex.cache.ViewCache;
import com.lorradex.model.DataModel;

/**
 * 槽位配置类
 * 
 * 由 Builder 构建
 */
@Revision(value = {0, 1, 85, 241})
public class SlotConfig implements DataModel {
    public final float ratio4;
    public final float scaleX;
    public final float scaleY;
    public final float alpha;
    public final long timeoutMillis;
    public final long expiryMillis;
    public final int widthDp;
    public final int heightDp;
    public final int retryCount;
    public final int cacheMode;
    public final String slotName;
    // This is the builder's SparseArray held by reference, so changes made through the builder or
    // through this field are visible to both.
    public SparseArray<ViewCache.Entry> cachedViews;
    public final boolean enabledFlag;
    // Not final and null when the builder had none; read it through getExtras, which creates an
    // empty object on demand.
    public JSONObject extras;
    public final String sourceTag;
    public final String sourceTitle;
    public final String sourceId;
    public String remark;
    // The initializer is overwritten in the constructor, where the builder supplies -1 unless
    // setPriority was called.
    public int priority = -1;
    public final byte typeCode;


    // Each field takes the builder value named by its getter. ratio4 gets the setWidthDp value,
    // widthDp the setHeightDp value, heightDp the setRetryCount value and retryCount the
    // setSlotCount value. slotName gets the setSourceTag value, sourceTag the setTitle value,
    // sourceTitle the setPlacementId value and sourceId the setTypeName value.
    private SlotConfig(Builder builder) {
        this.ratio4 = Builder.getWidthDp(builder);
        this.scaleX = Builder.getScaleX(builder);
        this.scaleY = Builder.getScaleY(builder);
        this.alpha = Builder.getOpacity(builder);
        this.timeoutMillis = Builder.getTimeoutMillis(builder);
        this.expiryMillis = Builder.getExpiryMillis(builder);
        this.widthDp = Builder.getHeightDp(builder);
        this.heightDp = Builder.getRetryCount(builder);
        this.retryCount = Builder.getSlotCount(builder);
        this.cacheMode = Builder.getCacheMode(builder);
        this.slotName = Builder.getSourceTag(builder);
        // Reads the builder field directly instead of through a static getter; if null was passed
        // to setCachedViews, cachedViews is null here.
        this.cachedViews = builder.viewsBuilder;
        this.enabledFlag = Builder.isEnabled(builder);
        this.extras = Builder.getExtrasJson(builder);
        this.sourceTag = Builder.getTitle(builder);
        this.sourceTitle = Builder.getPlacementId(builder);
        this.sourceId = Builder.getTypeName(builder);
        this.remark = Builder.getRemark(builder);
        this.priority = Builder.getPriority(builder);
        // typeCode holds the byte given to setExtras, or 0 if it was never called.
        this.typeCode = Builder.getTypeCode(builder);
    }

    public JSONObject getExtras() {
        // The object is created once and stored, so repeated calls return the same instance and
        // writes to it persist in this config.
        if (this.extras == null) {
            this.extras = new JSONObject();
        }
        return this.extras;
    }

    @Revision(value = {0, 1, 85, 1694})
    public static class Builder {
        public float widthBuilder;
        public int heightBuilder;
        public int retryBuilder;
        public int cacheModeBuilder;
        public String sourceTagBuilder;
        // Starts non-null, so a config built without setCachedViews still has an empty cache.
        public SparseArray<ViewCache.Entry> viewsBuilder = new SparseArray<>();
        public JSONObject extrasJsonBuilder;
        public String titleBuilder;
        public String placementId;
        public String typeBuilder;
        public String remarkBuilder;
        public int priorityBuilder = -1;
        // Defaults to 0 and reaches SlotConfig only through getTypeCode.
        public byte extrasBuilder = (byte) 0;
        public boolean enabledBuilder;
        public long expiryBuilder;
        public long timeoutBuilder;
        public int slotCountBuilder;
        public float scaleYBuilder;
        public float opacity;
        public float scaleXBuilder;

        public SlotConfig build() {
            return new SlotConfig(this);
        }

        public Builder setWidthDp(float widthDp) {
            this.widthBuilder = widthDp;
            return this;
        }

        public Builder setHeightDp(int heightDp) {
            this.heightBuilder = heightDp;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryBuilder = retryCount;
            return this;
        }

        public Builder setCacheMode(int cacheMode) {
            this.cacheModeBuilder = cacheMode;
            return this;
        }

        public Builder setSourceTag(String sourceTag) {
            this.sourceTagBuilder = sourceTag;
            return this;
        }

        // Replaces the default empty SparseArray; the array is stored by reference and not copied.
        public Builder setCachedViews(SparseArray<ViewCache.Entry> cachedViews) {
            this.viewsBuilder = cachedViews;
            return this;
        }

        // Stored by reference and passed to every config built afterwards, so writes made through
        // a config's getExtras also change this builder's object.
        public Builder setExtrasJson(JSONObject extras) {
            this.extrasJsonBuilder = extras;
            return this;
        }

        public Builder setTitle(String title) {
            this.titleBuilder = title;
            return this;
        }

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder setTypeName(String typeName) {
            this.typeBuilder = typeName;
            return this;
        }

        public Builder setRemark(String remark) {
            this.remarkBuilder = remark;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priorityBuilder = priority;
            return this;
        }

        public Builder setExtras(byte extras) {
            this.extrasBuilder = extras;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabledBuilder = enabled;
            return this;
        }

        public Builder setExpiryMillis(long expiryMillis) {
            this.expiryBuilder = expiryMillis;
            return this;
        }

        public Builder setTimeoutMillis(long timeoutMillis) {
            this.timeoutBuilder = timeoutMillis;
            return this;
        }

        public Builder setSlotCount(int slotCount) {
            this.slotCountBuilder = slotCount;
            return this;
        }

        public Builder setScaleY(float scaleY) {
            this.scaleYBuilder = scaleY;
            return this;
        }

        public Builder setOpacity(float opacity) {
            this.opacity = opacity;
            return this;
        }

        public Builder setScaleX(float scaleX) {
            this.scaleXBuilder = scaleX;
            return this;
        }

        // These static accessors feed the private SlotConfig constructor; each returns the raw
        // stored value with no validation or defaulting.
        public static float getWidthDp(Builder builder) {
            return builder.widthBuilder;
        }

        public static int getHeightDp(Builder builder) {
            return builder.heightBuilder;
        }

        public static int getRetryCount(Builder builder) {
            return builder.retryBuilder;
        }

        public static int getCacheMode(Builder builder) {
            return builder.cacheModeBuilder;
        }

        public static int getSlotCount(Builder builder) {
            return builder.slotCountBuilder;
        }

        public static long getTimeoutMillis(Builder builder) {
            return builder.timeoutBuilder;
        }

        public static long getExpiryMillis(Builder builder) {
            return builder.expiryBuilder;
        }

        public static float getOpacity(Builder builder) {
            return builder.opacity;
        }

        public static float getScaleY(Builder builder) {
            return builder.scaleYBuilder;
        }

        public static float getScaleX(Builder builder) {
            return builder.scaleXBuilder;
        }

        public static String getSourceTag(Builder builder) {
            return builder.sourceTagBuilder;
        }

        public static JSONObject getExtrasJson(Builder builder) {
            return builder.extrasJsonBuilder;
        }

        public static boolean isEnabled(Builder builder) {
            return builder.enabledBuilder;
        }

        public static String getTitle(Builder builder) {
            return builder.titleBuilder;
        }

        public static String getPlacementId(Builder builder) {
            return builder.placementId;
        }

        public static String getTypeName(Builder builder) {
            return builder.typeBuilder;
        }

        public static String getRemark(Builder builder) {
            return builder.remarkBuilder;
        }

        public static int getPriority(Builder builder) {
            return builder.priorityBuilder;
        }

        // Returns the byte set by setExtras, which becomes SlotConfig.typeCode.
        public static byte getTypeCode(Builder builder) {
            return builder.extrasBuilder;
        }
    }
}
