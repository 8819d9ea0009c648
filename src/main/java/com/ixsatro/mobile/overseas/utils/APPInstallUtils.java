package com.ixsatro.mobile.overseas.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer.
 */
public class APPInstallUtils {

    /** apk: a content:// or file:// uri, or a plain file path. */
    public static void installApk(Context context, String apk) {
        if (context == null || apk == null || apk.isEmpty()) {
            return;
        }
        Uri uri = apk.contains("://") ? Uri.parse(apk) : Uri.fromFile(new File(apk));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
