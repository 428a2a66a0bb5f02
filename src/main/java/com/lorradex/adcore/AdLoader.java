/*
 * Declares a loader that a chain calls in turn, with a release step, and the chain it receives:
 * navigation calls, a shared callback and a cancelled flag.
 */
package com.lorradex.adcore;

/**
 * 广告加载器 — AdChain 按顺序调用
 */
public interface AdLoader {
    // True stops AdChain.proceed at this loader.
    boolean load(AdLoadChain chain);

    void release();

    interface AdLoadChain {
        void proceed();

        void proceedFrom(AdLoader from);

        boolean hasNextAfter(AdLoader from);

        AdCallback getCallback();

        void setCallback(AdCallback callback);

        void setCancelled(boolean cancelled);

        boolean isCancelled();
    }
}
