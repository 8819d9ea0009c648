package com.ixsatro.mobile.common.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's pool of background threads for short jobs (cache reads and the like). Callers go
 * back to the main thread themselves.
 */
public class SSExecutor {

    private static final int THREADS = Math.max(2, Math.min(4, Runtime.getRuntime().availableProcessors()));

    private static SSExecutor instance;

    private ExecutorService executor;

    public static synchronized SSExecutor getInstance() {
        if (instance == null) {
            instance = new SSExecutor();
        }
        return instance;
    }

    /** Starts the threads; later calls keep the running pool. */
    public synchronized void init() {
        if (executor == null || executor.isShutdown()) {
            final AtomicInteger count = new AtomicInteger();
            executor = Executors.newFixedThreadPool(THREADS, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "SSExecutor-" + count.incrementAndGet());
                    t.setDaemon(true);
                    return t;
                }
            });
        }
    }

    /** Runs task on a pool thread (starting the pool if init has not run yet). */
    public Future<?> submit(Runnable task) {
        init();
        return executor.submit(task);
    }
}
