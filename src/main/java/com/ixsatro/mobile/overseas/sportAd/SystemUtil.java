/*
 * Static device helpers that read the model and brand from Build, read the IMEI through
 * TelephonyManager, and cache the WebView user-agent string. getWebViewUA fills the shared
 * USER_AGENT field only when it runs in the app's main process. In any other process it gives
 * WebView a per-process data directory on Android P and later. getProcessName finds the current
 * process name by matching this pid against the running app processes.
 */
package com.ixsatro.mobile.overseas.sportAd;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

/**
 * @实现功能 系统辅助类
 */

public class SystemUtil {
    /**
     * Stays empty until getWebViewUA runs in the main process, so callers that read it earlier get
     * an empty string.
     */
    public static String USER_AGENT = "";

    /**
     * 获取当前系统型号
     *
     * @return 系统型号
     */
    public static String getSystemModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取设备品牌
     *
     * @return 手机品牌
     */
    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * 获取设备IMEI
     *
     * @return IMEI
     */
    public static String getIMEI(Context context) {
        String IMEI = null;
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // The result stays null when the telephony service is not available.
            IMEI = tm.getDeviceId();
        }
        return IMEI;
    }

    /**
     * 获取UA属性
     */
    public static void getWebViewUA(Activity activity) {
        try {
            String processName = getProcessName(activity);
            // On P and later, separate processes may not share one WebView data directory, so each
            // secondary process sets a suffix named after itself.
            if (!activity.getPackageName().equals(processName)) { // 判断不等于默认进程名称
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WebView.setDataDirectorySuffix(processName);
                }
            } else {
                if (TextUtils.isEmpty(USER_AGENT)) {
                    // A short-lived WebView is built only to read the default UA and is destroyed
                    // right away; the empty check skips this once a value is cached.
                    WebView webView = new WebView(activity);
                    USER_AGENT = webView.getSettings().getUserAgentString();
                    webView.destroy();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        // Returns null when no running process entry matches this pid.
        return null;
    }
}
