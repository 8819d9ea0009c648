/*
 * Background init step that hands a Runnable to Dispatcher.runOnNewThread during backInit.
 */
package com.ixsatro.mobile.overseas.init;

import android.content.Context;

import com.ixsatro.mobile.overseas.thread.Dispatcher;

public class BackInitTask extends InitInterface {
    @Override
    protected void backInit(Context context) {
        // Started from backInit, which InitInterface.init calls after mainInit.
        Dispatcher.runOnNewThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
