/*
 * Reports, for each of three fixed package names, whether that app is installed, by asking the
 * PackageManager for its package info. A package that is found gives true; a null context or an
 * unknown name gives false.
 */
package com.ixsatro.mobile.overseas.phmodule.view.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks whether other apps are installed, so pages can offer only the payment, sharing and
 * playback routes the phone can take.
 */
public class AppUtils {

    private static final String PACKAGE_ALIPAY = "com.eg.android.AlipayGphone";
    private static final String PACKAGE_WEIBO = "com.sina.weibo";
    private static final String PACKAGE_QIYI = "com.qiyi.video";

    public static boolean isAliPayInstalled(Context context) {
        return isInstalled(context, PACKAGE_ALIPAY);
    }

    public static boolean isWeiBoInstalled(Context context) {
        return isInstalled(context, PACKAGE_WEIBO);
    }

    public static boolean isQiyiInstalled(Context context) {
        return isInstalled(context, PACKAGE_QIYI);
    }

    private static boolean isInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            // Flag 0 asks for no extra data; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
