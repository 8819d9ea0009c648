package com.ixsatro.mobile.overseas.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && "file".equals(uri.getScheme())) {
            // From Android 7 a file uri may not leave the app: the installer reads the file through our provider.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(uri.getPath()));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
