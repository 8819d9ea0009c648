package com.ixsatro.mobile.common.config;

import android.content.Context;

import java.io.File;

/**
 * The app's working directories, set up once at start (SSInit): the request cache lives under the
 * internal cache directory, so that clearing the app's cache clears it too.
 */
public class SSDirMgmt {

    private static final String DIR_DAS_CACHE = "das";

    private static SSDirMgmt instance;

    private File dasCacheDir;

    public static synchronized SSDirMgmt getInstance() {
        if (instance == null) {
            instance = new SSDirMgmt();
        }
        return instance;
    }

    public void init(Context context) {
        dasCacheDir = new File(context.getCacheDir(), DIR_DAS_CACHE);
        if (!dasCacheDir.isDirectory()) {
            dasCacheDir.mkdirs();
        }
    }

    /** Where SSCache keeps request answers; null before init. */
    public File getDasCacheDir() {
        return dasCacheDir;
    }
}
