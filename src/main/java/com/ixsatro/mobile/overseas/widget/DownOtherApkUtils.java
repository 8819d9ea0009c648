/*
 * Hands a URL to the system DownloadManager, which saves the file in the public Downloads folder
 * under a name guessed from the URL and headers. A receiver is then registered that waits for this
 * download's completion broadcast and passes the finished file's URI to the install helper. The
 * receiver unregisters itself once its own id arrives.
 */
package com.ixsatro.mobile.overseas.widget;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.utils.APPInstallUtils;

public class DownOtherApkUtils {


    public static void downloadBySystem(final Context context, final String url, String contentDisposition, String mimeType) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.allowScanningByMediaScanner();
        // The notification is shown while downloading and stays after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Downloads are barred on metered connections but allowed while roaming.
        request.setAllowedOverMetered(false);
        request.setVisibleInDownloadsUi(false);
        request.setAllowedOverRoaming(true);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        // guessFileName takes the name from the Content-Disposition header or else the URL path,
        // using the MIME type to pick an extension.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        Logcat.d("fileName:{}", fileName);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns the id that the completion receiver filters on.
        long downloadId = dManager.enqueue(request);
        listener(context, downloadId);

    }

    /**
     * Every finished download broadcasts the same action, so the receiver compares ids to keep
     * other downloads from starting an install.
     */
    private static void listener(Context context, long downloadId) {
        try {
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null && DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                        long longExtra = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                        // Unregistering here means the receiver acts for its own id at most once,
                        // while broadcasts for other ids leave it registered.
                        if (downloadId == longExtra) {
                            context.unregisterReceiver(this);
                            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                            String mimeTypeForDownloadedFile = downloadManager.getMimeTypeForDownloadedFile(longExtra);
                            Logcat.d("getMimeTypeForDownloadedFile:{}",mimeTypeForDownloadedFile);
                            if (!TextUtils.isEmpty(mimeTypeForDownloadedFile)) {
                            }
                            // getUriForDownloadedFile returns null when the download did not
                            // succeed, and then no install starts.
                            Uri uri = downloadManager.getUriForDownloadedFile(longExtra);
                            if (uri != null) {
                                // 跳转到应用安装界面
                                APPInstallUtils.installApk(context, uri.toString());
                            }

                        }
                    }
                }
            }, filter);

        } catch (Exception e) {
            // A failed registration is only logged, and the download stays queued.
            e.printStackTrace();
        }
    }

}
