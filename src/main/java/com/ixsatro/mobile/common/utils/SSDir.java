package com.ixsatro.mobile.common.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * Directory helpers.
 */
public class SSDir {

    /** Whether path names an existing directory. */
    public static boolean exist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isDirectory();
    }
}
