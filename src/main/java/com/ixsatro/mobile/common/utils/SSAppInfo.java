package com.ixsatro.mobile.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ixsatro.mobile.common.logger.Logcat;

/**
 * What the package manager says about this app.
 */
public class SSAppInfo {

    private static final String TAG = "SSAppInfo";

    /** The versionName of this app's package, or "" when it can't be read. */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logcat.e(TAG, "no package info", e);
            return "";
        }
    }

    /** A boolean &lt;meta-data&gt; of the application in the manifest, or defValue when absent. */
    public static boolean getAppMetaDataBoolean(Context context, String key, boolean defValue) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || !metaData.containsKey(key)) {
                return defValue;
            }
            return metaData.getBoolean(key, defValue);
        } catch (PackageManager.NameNotFoundException e) {
            Logcat.e(TAG, "no application info", e);
            return defValue;
        }
    }
}
