/*
 * Routes Runnables either to four fixed scheduled executors or to the main looper. The executors
 * are built when the class loads and live for the whole process, on daemon threads named by
 * factory. The UI side keeps the Thread given to init and one lazily made main-looper Handler that
 * every posting method shares. Before init, isMainThread falls back to comparing loopers.
 */
package com.ixsatro.mobile.overseas.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs work on the app's thread pools or on the UI thread.
 * <ul>
 *     <li>http: a pool for network work</li>
 *     <li>single: one thread, tasks run in order</li>
 *     <li>common: a pool for other background work</li>
 *     <li>scheduled: delayed and periodic tasks</li>
 * </ul>
 */
public class Dispatcher {

    private static Thread sMainThread;
    private static Handler sMainHandler;

    /**
     * Core sizes are 4, 1, 2 and 2. A scheduled executor does not grow past its core size, so
     * extra tasks wait in the queue.
     */
    private static final Pool HTTP = new Pool("http", Executors.newScheduledThreadPool(4, factory("http")));
    private static final Pool SINGLE = new Pool("single", Executors.newSingleThreadScheduledExecutor(factory("single")));
    private static final Pool COMMON = new Pool("common", Executors.newScheduledThreadPool(2, factory("common")));
    private static final Pool SCHEDULED = new Pool("scheduled", Executors.newScheduledThreadPool(2, factory("scheduled")));

    /** Records the UI thread; called once at process start from the main thread. */
    public static void init(Thread mainThread) {
        sMainThread = mainThread;
        getMainHandler();
    }

    /**
     * Synchronized so that threads racing on first use still end up sharing one Handler.
     */
    public static synchronized Handler getMainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    private static boolean isMainThread() {
        if (sMainThread != null) {
            return Thread.currentThread() == sMainThread;
        }
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs r on the UI thread: at once when called there, else posted. */
    public static void runOnUiThread(Runnable r) {
        // On the main thread r runs inline and has finished before this returns; from any other
        // thread it is queued and may run later.
        if (isMainThread()) {
            r.run();
        } else {
            getMainHandler().post(r);
        }
    }

    public static void delayRunOnUiThread(Runnable r, long delayMillis) {
        // Always posts, so even with delay 0, r runs after the current message.
        getMainHandler().postDelayed(r, delayMillis);
    }

    public static void runOnHttpThread(Runnable r) {
        HTTP.submit(r);
    }

    public static void runOnSingleThread(Runnable r) {
        SINGLE.submit(r);
    }

    public static void runOnCommonThread(Runnable r) {
        COMMON.submit(r);
    }

    public static Future runOnScheduledThread(Runnable r, long delay, TimeUnit unit) {
        return SCHEDULED.submit(r, delay, unit);
    }

    public static void runOnNewThread(Runnable r) {
        new Thread(r, "dispatcher-new").start();
    }

    private static ThreadFactory factory(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return r -> {
            // Each factory has its own counter, so http threads are named dispatcher-http-1 to
            // dispatcher-http-4.
            Thread t = new Thread(r, "dispatcher-" + name + "-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
    }

    private static class Pool implements ISubmitable {
        private final String name;
        private final ScheduledExecutorService executor;

        Pool(String name, ScheduledExecutorService executor) {
            this.name = name;
            this.executor = executor;
        }

        @Override
        public void submit(Runnable r) {
            // On a scheduled executor, execute is a zero-delay schedule, so an exception from r
            // stays inside a future that nobody reads.
            executor.execute(r);
        }

        @Override
        public Future submit(Runnable command, long delay, long period, TimeUnit unit) {
            // Runs at delay, delay+period and so on: 1 s and 5 s give runs at 1, 6 and 11 s. A run
            // that overruns delays the next one rather than overlapping it, and a run that throws
            // cancels the rest.
            return executor.scheduleAtFixedRate(command, delay, period, unit);
        }

        @Override
        public Future submit(Runnable command, long delay, TimeUnit unit) {
            return executor.schedule(command, delay, unit);
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public ExecutorService getExecutorService() {
            return executor;
        }

        @Override
        public Executor getExecutor() {
            return executor;
        }
    }
}
