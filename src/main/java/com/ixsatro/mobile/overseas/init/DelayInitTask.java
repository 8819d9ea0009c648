/*
 * Defers SSAppInit.initDelayed by 200 ms onto Dispatcher's scheduled thread, logging the delay
 * since SSApplication.startTime and how long the delayed init took.
 */
package com.ixsatro.mobile.overseas.init;

import android.content.Context;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.SSAppInit;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.thread.Dispatcher;

import java.util.concurrent.TimeUnit;

/**
 * Delayed initialization, run 200 ms after startup.
 */
public class DelayInitTask extends InitInterface {
    @Override
    protected void delayInit(Context context) {
        // The lambda runs on the scheduled thread, not the caller's, so initDelayed must tolerate
        // running off the thread that called init.
        Dispatcher.runOnScheduledThread(()->{
            // Measures time elapsed since SSApplication.startTime, including the 200 ms delay and
            // any scheduling lag.
            Logcat.d("\u542f\u52a8\u6d4b\u8bd5", "DelayInitTask \u5ef6\u8fdf = "+(System.currentTimeMillis()-SSApplication.startTime));
            long start = System.currentTimeMillis();

            // Timed on its own by the start taken just above, so the second log shows only this
            // call's duration.
            SSAppInit.initDelayed(context);

            Logcat.d("\u542f\u52a8\u6d4b\u8bd5","\u5ef6\u8fdf\u65b9\u6cd5\u8017\u65f6:"+(System.currentTimeMillis()-start)+"\u6beb\u79d2");

            Logcat.d("\u542f\u52a8\u6d4b\u8bd5", "DelayInitTask \u6267\u884c\u5b8c\u6210 = "+(System.currentTimeMillis()-SSApplication.startTime));
        }, 200L, TimeUnit.MILLISECONDS);
    }
}
