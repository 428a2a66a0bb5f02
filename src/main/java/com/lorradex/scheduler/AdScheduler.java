package com.lorradex.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 共享的定时任务执行器
 */
public final class AdScheduler {
    // One daemon thread, so tasks run in the order they fall due and never keep the process alive.
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "AdScheduler");
        thread.setDaemon(true);
        return thread;
    });

    private AdScheduler() {
    }

    public static ScheduledFuture<?> schedule(Runnable task, long delay, TimeUnit unit) {
        return EXECUTOR.schedule(task, delay, unit);
    }
}
