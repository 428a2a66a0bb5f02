/*
 * Runs a list of AdLoader objects in order for one ad request and holds the state they share: the
 * result callback and an atomic cancelled flag. proceed starts the run and stops at the first
 * loader whose load returns true. On failure, AdNetworkLoader and TimeoutAdLoader call
 * hasNextAfter and then either proceedFrom to start the next loader or the callback's onError.
 */
package com.lorradex.adcore;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import com.lorradex.annotation.Revision;

/**
 * 广告加载器链式调度器 — 控制广告加载流程和取消逻辑
 * 按顺序遍历广告加载器列表，支持取消
 */
@Revision(version = {0, 1, 1117, 79})
public class AdChain implements AdLoader.AdLoadChain {

    /** 广告加载器队列 */
    public List<AdLoader> loaders;

    /** 原子取消标志 */
    public AtomicBoolean cancelled;

    /** 加载统计数据 */
    public AdStats stats;

    /** 广告加载结果回调 */
    public AdCallback callback;

    /**
     * 构造广告加载链
     *
     * @param loaders 广告加载器链表
     * @param stats 统计数据实例
     */
    public AdChain(List<AdLoader> loaders, AdStats stats) {
        cancelled = new AtomicBoolean(false);
        this.loaders = loaders;
        this.stats = stats;
    }

    @Override
    public void proceed() {
        stats.begin();
        for (AdLoader loader : loaders) {
            // AdNetworkLoader and TimeoutAdLoader always return true, so with them only the first
            // loader runs here and the rest are reached through proceedFrom.
            boolean result = loader.load(this);
            if (result) {
                break;
            }
        }
    }

    @Override
    public void proceedFrom(AdLoader from) {
        // indexOf matches by equals; a loader not in the list gives -1, so nothing runs.
        int index = loaders.indexOf(from);
        if (index >= 0) {
            index++;
            while (index < loaders.size()) {
                AdLoader loader = loaders.get(index);
                boolean result = loader.load(this);

                if (result) {
                    break;
                }
                index++;
            }
        }
    }

    @Override
    public boolean hasNextAfter(AdLoader from) {
        int index = loaders.indexOf(from);

        // Example with three loaders: index 1 gives true, index 2 (the last) gives false, and -1
        // for a loader not in the list gives false.
        return index < loaders.size() - 1 && index >= 0;
    }

    @Override
    public AdCallback getCallback() {
        return callback;
    }

    @Override
    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled.set(cancelled);
    }

    @Override
    public boolean isCancelled() {
        return cancelled.get();
    }
}
