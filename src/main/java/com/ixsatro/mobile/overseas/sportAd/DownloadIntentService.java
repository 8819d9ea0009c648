/*
 * Runs on the IntentService worker thread, one intent at a time. Each url is fetched in turn into
 * the ad creative folder, under a file name derived from the url. Urls whose file already exists
 * are skipped. Data goes to a ".tmp" file that is renamed only after the body has been fully read.
 */
package com.ixsatro.mobile.overseas.sportAd;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads ad creatives (extra "adList": their urls) one after another into
 * {@link SportAdConfig.PathConfig#AD_ALL_START_PATH}, each named by the md5 of its url, so the
 * splash and other ads can be shown from the local copy.
 */
public class DownloadIntentService extends IntentService {

    private static final String TAG = "DownloadIntentService";
    /**
     * One client is shared by every download of this service instance.
     */
    private final OkHttpClient client = new OkHttpClient();

    public DownloadIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        ArrayList<String> urls = intent.getStringArrayListExtra("adList");
        if (urls == null || urls.isEmpty()) {
            return;
        }
        // An empty path means SportAdUtils has not set it up in this process yet, so it is
        // initialised here before use.
        if (TextUtils.isEmpty(SportAdConfig.PathConfig.AD_ALL_START_PATH)) {
            SportAdUtils.init(getApplicationContext());
        }
        File dir = new File(SportAdConfig.PathConfig.AD_ALL_START_PATH);
        // If the folder can neither be found nor created, the whole batch is dropped.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Logcat.w(TAG, "cannot create " + dir);
            return;
        }
        for (String url : urls) {
            // The same url always maps to the same file name, which lets download() skip urls
            // already fetched.
            download(url, new File(dir, SSDevice.Dev.md5(url)));
        }
    }

    /** Writes to a temporary file first, so a cut download never looks complete. */
    private void download(String url, File target) {
        // An existing file counts as done, so each url is downloaded at most once per file name.
        if (TextUtils.isEmpty(url) || target.exists()) {
            return;
        }
        File tmp = new File(target.getPath() + ".tmp");
        // Try-with-resources closes the response, and with it the body, on every path.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                Logcat.w(TAG, "download failed " + response.code() + " " + url);
                return;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            if (!tmp.renameTo(target)) {
                // If the rename fails, the target stays missing, so a later run retries that url.
                tmp.delete();
            }
            Logcat.d(TAG, "downloaded " + url);
        } catch (Exception e) {
            // Any failure removes the partial temporary file.
            tmp.delete();
            Logcat.w(TAG, "download failed " + url + ": " + e);
        }
    }
}
