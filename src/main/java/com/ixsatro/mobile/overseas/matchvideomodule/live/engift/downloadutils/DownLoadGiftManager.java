package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.downloadutils;

import android.text.TextUtils;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.overseas.matchvideomodule.live.utils.DownLoadCheckUtisl;
import com.ixsatro.mobile.overseas.thread.Dispatcher;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the animation package of a gift (a zip holding data.json and images/) into the
 * gift's cache folder and unpacks it there. A gift counts as downloaded once both exist in that
 * folder (see MainPresenter.downloadGift and MatchLivePresenterImpl.onLoadGiftDone).
 */
public class DownLoadGiftManager {

    private static final String TAG = "DownLoadGiftManager";
    private static final String ZIP_NAME = "gift.zip";

    /**
     * Downloads url on the http pool into path (a folder ending in "/") and unzips it there. A
     * failed download removes the partial file, so the next check sees the gift as missing and
     * fetches it again.
     */
    public void downloadFile(final String url, final String path) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            return;
        }
        Dispatcher.runOnHttpThread(() -> {
            String folder = path.endsWith("/") ? path : path + "/";
            SSFile.createNewFolder(folder);
            File zip = new File(folder + ZIP_NAME);
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15 * 1000);
                connection.setReadTimeout(30 * 1000);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Logcat.e(TAG, "download failed " + connection.getResponseCode() + " " + url);
                    return;
                }
                try (InputStream in = new BufferedInputStream(connection.getInputStream());
                     OutputStream out = new FileOutputStream(zip)) {
                    byte[] buf = new byte[16 * 1024];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                }
                DownLoadCheckUtisl.Unzip(zip.getAbsolutePath(), folder);
            } catch (Exception e) {
                Logcat.e(TAG, "download failed " + url + " " + e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                zip.delete();
            }
        });
    }
}
