package com.ixsatro.mobile.overseas.init;

import android.content.Context;

/**
 * Initialization steps: main thread, background and delayed.
 */
public abstract class InitInterface {

    public void init(Context context) {
        mainInit(context);
        backInit(context);
        delayInit(context);
    }

    /**
     * Main thread initialization
     */
    protected void mainInit(Context context) {
    }

    /**
     * Background initialization
     */
    protected void backInit(Context context) {
    }

    /**
     * Delayed initialization
     */
    protected void delayInit(Context context) {
    }
}
