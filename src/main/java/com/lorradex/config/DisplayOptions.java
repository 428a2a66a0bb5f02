/*
 * Holds display settings whose setters replace invalid input with defaults. Mode falls back to 2.
 * Width and height are bounded by the current screen size, which is converted to dp through
 * ScreenUtils and the context from ContextHolder. The height fallback depends on the mode already
 * stored, so setMode must run before setMaxHeight for that fallback to match the mode.
 */
package com.lorradex.config;

import com.lorradex.annotation.Revision;
import com.lorradex.core.ContextHolder;
import com.lorradex.util.ScreenUtils;

/**
 * 展示选项配置类
 */
@Revision(value = {0, 1, 85, 2246})
public class DisplayOptions {
    public int mode;
    public int maxWidth;
    public int maxHeight;
    public int variant = 1;
    public int flags = 0;

    public int getMode() {
        return this.mode;
    }

    public void setMode(int mode) {
        if (mode == 1 || mode == 2 || mode == 3 || mode == 4) {
            this.mode = mode;
        } else {
            this.mode = 2;
        }
    }

    public int getMaxWidth() {
        return this.maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        // The width must be strictly between 0 and the screen width in dp; for example, 500 on a
        // 411 dp wide screen falls back to 16.
        if (maxWidth > 0 && maxWidth < this.screenWidth()) {
            this.maxWidth = maxWidth;
        } else {
            this.maxWidth = 16;
        }
    }

    public int getMaxHeight() {
        return this.maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        if (maxHeight > 0 && maxHeight < this.screenHeight()) {
            this.maxHeight = maxHeight;
        } else if (this.mode != 3 && this.mode != 4) {
            this.maxHeight = 16;
        } else {
            this.maxHeight = 30;
        }
    }

    // A null item or null info yields false instead of throwing; only info type 1 counts as
    // usable.
    public static boolean isUsable(SlotItem item) {
        return item != null && item.getInfo() != null && item.getInfo().getType() == 1;
    }

    // Converts the pixel width to dp, so setMaxWidth compares against the screen width in dp
    // units.
    private int screenWidth() {
        int displayWidth = ScreenUtils.getScreenWidth(ContextHolder.getContext());
        return ScreenUtils.px2dp(ContextHolder.getContext(), displayWidth);
    }

    private int screenHeight() {
        int displayHeight = ScreenUtils.getScreenHeight(ContextHolder.getContext());
        return ScreenUtils.px2dp(ContextHolder.getContext(), displayHeight);
    }

    public int getVariant() {
        // Any stored value other than 2 reads back as 1, so setVariant accepts anything but the
        // getter only ever yields 1 or 2.
        if (this.variant == 2) {
            return 2;
        }
        return 1;
    }

    public void setVariant(int variant) {
        this.variant = variant;
    }

    public int getFlags() {
        return this.flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }
}
