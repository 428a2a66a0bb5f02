/*
 * Abstract base for states: subclasses supply level, kind and label, while the shared public state
 * field drives getState and isActive.
 */
package com.lorradex.config;

import com.lorradex.annotation.Revision;

/**
 * 状态抽象基类
 */
@Revision(value = {0, 1, 85, 156})
public abstract class AbstractState {
    public int state;

    public abstract int getLevel();

    public abstract int getKind();

    public abstract String getLabel();

    public int getState() {
        return this.state;
    }

    // Only state values 1 and 2 count as active; the default 0 and any other value do not.
    public boolean isActive() {
        return this.state == 1 || this.state == 2;
    }
}
