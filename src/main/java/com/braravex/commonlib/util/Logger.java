/*
 * Writes info-level messages to the Android log, under a fixed tag or the caller's tag; a null
 * message is logged as "null".
 */
package com.braravex.commonlib.util;

import android.util.Log;

/**
 * Info logging of the library.
 */
public class Logger {

    private static final String TAG = "CommonLib";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
