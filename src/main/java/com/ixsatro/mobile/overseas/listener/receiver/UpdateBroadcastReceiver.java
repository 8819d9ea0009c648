/*
 * Starts the package installer when the download stored under APP_DOWNLOAD_ID_REFERENCE completes;
 * completion broadcasts for any other download id are ignored.
 */
package com.ixsatro.mobile.overseas.listener.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixsatro.mobile.common.config.SSPreference;

public class UpdateBroadcastReceiver extends BroadcastReceiver {
    public UpdateBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Defaults to -1 when the extra is absent, which matches only if -1 was stored.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        //查询前id是不是和该广播中包含的id一致，如果一致表示下载的是当前应用的安装包并且已经下载成功
        if (SSPreference.getInstance().getLong(SSPreference.PrefID.APP_DOWNLOAD_ID_REFERENCE) == downloadId) {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri apkUri = downloadManager.getUriForDownloadedFile(downloadId);
            // DownloadManager returns no URI unless the download succeeded, so nothing is opened
            // for a failed download.
            if (apkUri == null) {
                return;
            }
            Intent apk = new Intent(Intent.ACTION_VIEW);
            apk.setDataAndType(apkUri,"application/vnd.android.package-archive");
            // Needed because the context handed to a receiver is not an Activity.
            apk.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(apk);
        }
    }
}
