/*
 * A slot entry exposes an Info whose getType returns an int kind.
 */
package com.lorradex.config;

/**
 * 广告位条目
 */
public interface SlotItem {
    Info getInfo();

    interface Info {
        int getType();
    }
}
