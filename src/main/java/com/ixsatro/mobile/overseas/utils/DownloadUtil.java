/*
 * Drives two jobs: app update prompts and cached media downloads. The update side parses the
 * APP_UPDATE_CONFIG preference with JSON.parseObject into AndroidUpdateConfig. getUpdateType maps
 * that config to 0, 1 or 2, and the matching dialog's confirm button opens the config's action in
 * a browser. The download side enqueues requests to the system DownloadManager and names each file
 * by the MD5 hex of its URL, so adIsExists, footerIsExists and deleteStartAd can rebuild the name
 * and find the file. Footer icons arrive as a zip: listener registers a completion receiver, then
 * Unzip extracts the archive into footerPaths, unregisters that receiver and sends load_icon_img
 * as a local broadcast.
 */
package com.ixsatro.mobile.overseas.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSAppInfo;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.StartActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DownloadUtil {
    private static final String TAG = "DownloadUtil";
    private static final int ADV_DOWNLOAD = 0x0001;

    /**
     * Parent of adPaths; fileIsExist creates it before the ad directory.
     */
    public final String adFristPaths = SSFile.getCachePath(SSApplication.getInstance(), "/ixsatro/");
    /**
     * Destination for start-screen ad media; the file names are the MD5 hex of the source URL,
     * with ".mp4" added for videos on the one device model the code checks for.
     */
    public String adPaths = SSFile.getCachePath(SSApplication.getInstance(), "/ixsatro/cache/");
    /**
     * Static, so every instance extracts icons into the same directory; downloadFootIcon clears
     * its files before each new icon download.
     */
    public static final String footerPaths = SSFile.getCachePath(SSApplication.getInstance(), "/ixsatro/image/");
    public BroadcastReceiver adReceiver;
    /**
     * Non-null means an icon completion receiver is still registered, because Unzip sets this back
     * to null right after unregistering it.
     */
    public BroadcastReceiver broadcastReceiver;


    /**
     * Returns without any UI when there is no stored config, when parsing yields null, or when the
     * type is 0. Only type 1 shows a dialog here: the first action opens config.action and the
     * second does nothing. Type 2 is left to startForceUpgrade.
     */
    public static void start(final Context context) {
        String updateConfig = SSPreference.getInstance().getString(SSPreference.PrefID.APP_UPDATE_CONFIG);
        if (TextUtils.isEmpty(updateConfig)) {
            return;
        }
        final AndroidUpdateConfig config = JSON.parseObject(updateConfig, AndroidUpdateConfig.class);
        Logcat.d(TAG, "=========update config url:" + config);
        if (config == null) {
            return;
        }
        int showType = DownloadUtil.getUpdateType(config, context); //0 不显示, 1 普通升级, 2 强制升级
        Logcat.d(TAG, "=========update type:" + showType);
        if (showType == 0) {
            return;
        }
        if (showType == 1) {
            DialogUtil.upgrade(context, config.getContent(), config.getBgIcon(), config.getIconContent(), new Runnable() {
                @Override
                public void run() {
                    SSOpen.openBrowser(context, config.action);
                }
            }, new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    /**
     * Uses the same gating as start, but acts only on type 2. Both dialog buttons finish the
     * activity when the context is a StartActivity; the upgrade button opens the browser first, so
     * the start screen cannot be passed either way.
     */
    public static void startForceUpgrade(final Context context) {
        String updateConfig = SSPreference.getInstance().getString(SSPreference.PrefID.APP_UPDATE_CONFIG);
        if (TextUtils.isEmpty(updateConfig)) {
            return;
        }
        final AndroidUpdateConfig config = JSON.parseObject(updateConfig, AndroidUpdateConfig.class);
        Logcat.d(TAG, "=====StartActivity====update config url:" + config);
        if (config == null) {
            return;
        }
        int showType = DownloadUtil.getUpdateType(config, context); //0 不显示，1 普通升级，2 强制升级
        Logcat.d(TAG, "====StartActivity=====update type:" + showType);
        if (showType == 0) {
            return;
        }
        // Checked after parsing and before any dialog, so no dialog is built on a context that
        // Utils.isDestroyContext reports as gone.
        if (Utils.isDestroyContext(context)) {
            return;
        }
        if (showType == 2) {
            DialogUtil.confirm(context, "新版更新", config.getForceContent(),
                    "立即升級", new Runnable() {
                        @Override
                        public void run() {
                            SSOpen.openBrowser(context, config.action);
                            if (context instanceof StartActivity) {
                                ((Activity) context).finish();
                            }
                        }
                    }, "退出App", new Runnable() {
                        @Override
                        public void run() {
                            if (context instanceof StartActivity)
                                ((Activity) context).finish();
                        }
                    });
        }
    }

    /**
     * Opens the update action directly, with no getUpdateType check, whenever a config string is
     * stored.
     */
    public static void upgradeNewVersion(Context context) {
        String updateConfig = SSPreference.getInstance().getString(SSPreference.PrefID.APP_UPDATE_CONFIG);
        if (TextUtils.isEmpty(updateConfig)) {
            return;
        }
        final AndroidUpdateConfig config = JSON.parseObject(updateConfig, AndroidUpdateConfig.class);
        SSOpen.openBrowser(context, config.action);
    }


    /**
     * Enqueues a visible APK download from the APP_UPDATE_URL preference into the public Downloads
     * directory. The id returned by enqueue is stored under APP_DOWNLOAD_ID_REFERENCE.
     */
    private static void download(Context context) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        String url = SSPreference.getInstance().getString(SSPreference.PrefID.APP_UPDATE_URL);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(
                uri);
        // 设置允许使用的网络类型，这里是移动网络和wifi都可以
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                | DownloadManager.Request.NETWORK_WIFI);
        // The file name is fixed, so every update download targets the same name.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "ixsatro.apk");
        request.setDescription("爱奇艺体育新版本下载");
        // The notification stays visible while running and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/vnd.android.package-archive");
        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi(true);
        long reference = downloadManager.enqueue(request);
        SSPreference.getInstance().putLong(SSPreference.PrefID.APP_DOWNLOAD_ID_REFERENCE, reference);
    }


    /**
     * Enqueues one hidden ad download and registers a receiver that waits for that download's id.
     * Any exception is swallowed, so if enqueue fails nothing is registered and the caller is not
     * told.
     */
    private void downloadAdb(final Context context, DownloadManager manager, Uri uri) {
        Logcat.d(TAG, "下载地址--------" + uri.toString());
        Logcat.d(TAG, "下载地址加密后的值--------" + md5(uri.toString()));
        Logcat.d(TAG, "储存位置--------" + adPaths);
        try {
            DownloadManager.Request request = new DownloadManager.Request(
                    uri);
            // 设置允许使用的网络类型，这里是移动网络和wifi都可以
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                    | DownloadManager.Request.NETWORK_WIFI);
            // The name is MD5 of the full URL string, which adIsExists and deleteStartAd rebuild
            // to locate the same file.
            request.setDestinationUri(Uri.fromFile(new File(adPaths, md5(uri.toString()))));
            // 不显示下载通知
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            // The MIME type is guessed from the URL's extension; for example, a URL ending in .jpg
            // gives image/jpeg.
            request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString())));
            request.setVisibleInDownloadsUi(false);
            final long reference = manager.enqueue(request);
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // Each call replaces the field with a new receiver. This receiver unregisters itself
            // once its own download completes.
            adReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // ACTION_DOWNLOAD_COMPLETE fires for every download in the system, so only
                    // this request's id stops the receiver.
                    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == reference) {
                        context.unregisterReceiver(this);
                        // The field is cleared only if it still points at this receiver, so a
                        // newer receiver stored by a later call is kept.
                        if (adReceiver == this) adReceiver = null;
                    }
                }
            };
            context.registerReceiver(adReceiver, filter);
        } catch (Exception in) {
        }
    }

    /**
     * For each entry whose renderType is image or video, the URL is the first non-empty value of
     * portraitUrl, landScapeUrl, then url. Entries with no URL are skipped. A URL is enqueued only
     * if it was not already handled in this call and its file is not already in adPaths. Map
     * values must be Strings or absent, because they are cast directly.
     */
    public void downloadStartImageAD(Context context, List<Map> storeList) {
        if (storeList != null && storeList.size() > 0) {
            Logcat.d(TAG, "需要下载广告数量-------" + storeList.size());
            // Declared outside the loop, so an entry of any other renderType keeps the previous
            // URI; sdPaths then treats it as a duplicate and skips it.
            Uri uri = null;
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // Collects the file names expected in adPaths: the MD5, plus ".mp4" for videos on the
            // checked model.
            List<String> downLoadList = new ArrayList<>();
            // Creates both directories before any enqueue, so each destination folder exists.
            fileIsExist(adPaths);
            // Holds URL strings already processed in this call, so a URL that appears twice in
            // storeList is enqueued once.
            ArrayList<String> sdPaths = new ArrayList<>();

            for (int i = 0; i < storeList.size(); i++) {
                if ("image".equals(storeList.get(i).get("renderType"))) {
                    String mImageUrl = (String) storeList.get(i).get("portraitUrl");
                    if (TextUtils.isEmpty(mImageUrl)) {
                        mImageUrl = (String) storeList.get(i).get("landScapeUrl");
                    }
                    if (TextUtils.isEmpty(mImageUrl)) {
                        mImageUrl = (String) storeList.get(i).get("url");
                    }
                    Logcat.d(TAG, "iamgeurl-------" + mImageUrl);
                    if (TextUtils.isEmpty(mImageUrl)) {
                        continue;
                    } else {
                        downLoadList.add(md5(mImageUrl));
                        uri = Uri.parse(mImageUrl);
                    }

                } else if ("video".equals(storeList.get(i).get("renderType"))) {
                    String mImageUrl = (String) storeList.get(i).get("portraitUrl");
                    if (TextUtils.isEmpty(mImageUrl)) {
                        mImageUrl = (String) storeList.get(i).get("landScapeUrl");
                    }
                    if (TextUtils.isEmpty(mImageUrl)) {
                        mImageUrl = (String) storeList.get(i).get("url");
                    }
                    Logcat.d(TAG, "videourl-------" + mImageUrl);
                    if (TextUtils.isEmpty(mImageUrl)) {
                        continue;
                    } else {
                        // The suffix matches the one adIsExists adds on the same model.
                        if ("MX5".equals(SSDevice.OS.getModel())) {
                            downLoadList.add(md5(mImageUrl) + ".mp4");
                        } else
                            downLoadList.add(md5(mImageUrl));
                        uri = Uri.parse(mImageUrl);
                    }

                }
                if (uri != null) {
                    if (!sdPaths.contains(uri.toString())) {
                        sdPaths.add(uri.toString());
                        //检测广告是否存在，存在则不下载
                        if (!adIsExists(uri.toString()))
                            downloadAdb(context, downloadManager, uri);
                    }
                }

            }
        }

    }


    /**
     * If the archive named by the URL's MD5 is already in footerPaths, this only sends
     * load_icon_img. Otherwise it clears footerPaths, enqueues a hidden download and hands the id
     * and target path to listener. Exceptions are swallowed.
     */
    public void downloadFootIcon(Context context, Uri uri) {
        try {
            Logcat.d(TAG, "下载底部图标");
            // Unzip never deletes the downloaded archive, so its presence marks this icon set as
            // already fetched and extracted.
            if (footerIsExists(uri.toString())) {
                Logcat.d(TAG, "图标已经下载");
                LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(new Intent("load_icon_img"));
                return;
            }
            // Removes files recursively but keeps directories, so only the new archive and its
            // extracted entries remain.
            deleteFile(new File(footerPaths));
            Logcat.d(TAG, "图标开始下载");
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                    | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationUri(Uri.fromFile(new File(footerPaths, md5(uri.toString()))));

            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString())));
            request.setVisibleInDownloadsUi(false);
            long filId = downloadManager.enqueue(request);
            // The path passed here must be the file the download writes, because Unzip opens it by
            // this string.
            listener(context, filId, footerPaths + "/" + md5(uri.toString()));
        } catch (Exception in) {
        }
    }


    /**
     * ACTION_DOWNLOAD_COMPLETE fires for every download. Only the one matching Id triggers
     * extraction of wz into footerPaths. The receiver is unregistered inside Unzip after each
     * pass, and a receiver from an earlier call is unregistered before a new one is registered.
     */
    private void listener(final Context context, final long Id, final String wz) {
        try {
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            if (broadcastReceiver != null) {
                // Only one icon receiver is kept; a pending one from an earlier call is dropped,
                // so that earlier download is never extracted.
                context.unregisterReceiver(broadcastReceiver);
            }
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    long reference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    Logcat.d(TAG, "图标下载完成");
                    if (reference == Id) {
                        File file = new File(wz);
                        // Runs inside onReceive on the main thread, so the whole extraction
                        // happens there.
                        Unzip(ctx, wz, footerPaths);
                    }
                }
            };
            context.registerReceiver(broadcastReceiver, filter);
        } catch (Exception in) {
            in.printStackTrace();
        }
    }

    /**
     * On model MX5 the archive is read from the path plus ".zip". A failure on one entry is logged
     * and the next entry is still processed. Once the stream is read, listeners get
     * "load_icon_img". The completion receiver is unregistered even if opening the archive fails.
     */
    private void Unzip(final Context context, String zipFilePath, String descDir) {
        FileInputStream is = null;
        ZipInputStream zis = null;
        if ("MX5".equals(SSDevice.OS.getModel())) {
            zipFilePath += ".zip";
        }
        try {
            is = new FileInputStream(zipFilePath);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry mZipEntry = null;
            while ((mZipEntry = zis.getNextEntry()) != null) {
                try {
                    // A 1 MiB buffer is allocated for each entry.
                    byte[] buffer = new byte[1024 * 1024];
                    int count = 0;
                    String fileName = mZipEntry.getName();
                    File file = new File(descDir + fileName);
                    // Entry names that resolve outside descDir, such as ../x, are skipped.
                    if (!isInsideDir(new File(descDir), file)) {
                        continue;
                    }
                    // Creates the entry's parent folders, so a nested name like a/b.png can be
                    // written.
                    file = new File(file.getParent());
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    FileOutputStream fos = new FileOutputStream(descDir + fileName);
                    BufferedOutputStream bos = new BufferedOutputStream(fos, 1024 * 1024);
                    try {
                        // The read returns -1 at the end of the current entry, so this loop copies
                        // exactly one entry.
                        while ((count = zis.read(buffer, 0, 1024 * 1024)) != -1) {
                            bos.write(buffer, 0, count);
                        }
                        bos.flush();
                    } finally {
                        bos.close();
                    }
                } catch (Exception mye) {
                    mye.printStackTrace();
                }
            }
            zis.close();
            // Listeners are notified only when the whole entry list was read; an exception on
            // opening jumps to the outer catch and skips the broadcast.
            if (context != null && context.getApplicationContext() != null)
                LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(new Intent("load_icon_img"));
        } catch (Exception in) {
            in.printStackTrace();
        } finally {
            try {
                if (zis != null) {
                    zis.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception closeError) {
                closeError.printStackTrace();
            }
            // Runs whether or not extraction succeeded, so a completed icon download never leaves
            // its receiver registered.
            if (broadcastReceiver != null) {
                context.unregisterReceiver(broadcastReceiver);
                broadcastReceiver = null;
            }
        }

    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The separator is appended
     * so that, for example, /x/image2/a is not counted as inside /x/image. getCanonicalPath can
     * throw IOException; in Unzip that is caught per entry.
     */
    private static boolean isInsideDir(File dir, File target) throws IOException {
        String base = dir.getCanonicalPath();
        String path = target.getCanonicalPath();
        return path.equals(base) || path.startsWith(base + File.separator);
    }

    /*
     * @param 创始文件夹
     * */
    private void fileIsExist(String fileName) {
        File filePure = new File(adFristPaths);
        File fileNext = new File(fileName);
        try {
            if (!filePure.exists()) {
                filePure.mkdirs();
            }
            if (!fileNext.exists()) {
                fileNext.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * True when adPaths + MD5(url), plus ".mp4" on the checked model, exists. Any exception
     * returns false, so the caller downloads again.
     */
    private boolean adIsExists(String url) {
        try {
            String AdPath = md5(url);
            if ("MX5".equals(SSDevice.OS.getModel())) {
                AdPath += ".mp4";
            }
            File file = new File(adPaths + AdPath);
            if (file.exists()) {
                return true;
            } else return false;
        } catch (Exception in) {
            return false;
        }
    }


    /**
     * Same check as adIsExists for the icon archive in footerPaths, with no suffix.
     */
    private boolean footerIsExists(String url) {
        try {
            String AdPath = md5(url);
            File file = new File(footerPaths + AdPath);
            if (file.exists()) {
                return true;
            } else return false;
        } catch (Exception in) {
            return false;
        }
    }

    /*
     * url的MD5十六进制字符串，用作文件名
     * */
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        String str1 = "";
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            for (byte b : bytes) {
                String str = Integer.toHexString(b & 0xFF);
                if (str.length() == 1) {
                    str = "0" + str;
                }
                str1 += str;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return str1;
    }


    /*
     * 删除目录中不在保留列表里的文件
     * */
    private void getDeleteAd(String path, List<String> AdUrl) {
        try {
            File file = new File(path);
            File[] array = file.listFiles();
            for (int i = 0; i < array.length; i++) {
                String fileName = array[i].getName();
                if (!AdUrl.contains(fileName)) {
                    array[i].delete();
                }
            }
        } catch (Exception in) {
        }
    }

    /*
     * 删除相应的文件
     * */
    public void deleteStartAd(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            File file = new File(adPaths);
            File[] array = file.listFiles();
            String path = md5(url);
            for (int i = 0; i < array.length; i++) {
                String fileName = array[i].getName();
                if (fileName.startsWith(path) || path.equals(array[i].getName())) {
                    array[i].delete();
                }
            }
        } catch (Exception in) {
        }
    }

    /*
     * 删除文件夹中的所有文件
     * */

    private void deleteFile(File file) {
        if (file == null) {
            return;
        }
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            for (File fileName : files) {
                if (fileName.isFile())
                    fileName.delete();
                if (fileName.isDirectory()) {
                    deleteFile(fileName);
                }
            }
        }

    }


    /*
     * 判断更新接口的类型
     * */
    public static int getUpdateType(AndroidUpdateConfig ssAppUpdateVo, Context context) {
        int showType = 0;
        if ("1".equals(ssAppUpdateVo.getDisplay())) {
            String nowVersionName = SSAppInfo.getVersionName(context);
            // Drops the dots, so 2.3.1 becomes 231. The version name must contain only digits and
            // dots, because this call is outside any try and would otherwise throw.
            int nowVersion = Integer.valueOf(nowVersionName.replace(".", ""));
            Logcat.d(TAG, " now app versionCode:" + nowVersion);
            boolean forceUpdate = false;
            boolean update = false;
            String unUpdateVersion = "";
            try {
                // A missing or non-numeric forceUpdateVersion throws inside isNewerVersion; the
                // catch leaves forceUpdate false.
                forceUpdate = isNewerVersion(ssAppUpdateVo.getForceUpdateVersion(), nowVersionName);
                Logcat.d(TAG, "forceUpdateCode:" + ssAppUpdateVo.getForceUpdateVersion());
            } catch (Exception ex) {
            }
            if (forceUpdate) {
                showType = 2;
            } else {
                try {
                    update = isNewerVersion(ssAppUpdateVo.getUpdateVersion(), nowVersionName);
                    Logcat.d(TAG, "unforce updateVersion:" + ssAppUpdateVo.getUpdateVersion());
                    // If unUpdateVersion is missing, the exception is caught after update is
                    // already set, and the blank list matches no version.
                    unUpdateVersion = ssAppUpdateVo.getUnUpdateVersion().replace(".", "");
                } catch (Exception ex) {
                }
                if (update) {

                    // unUpdateVersion entries are matched whole after removing dots. For example,
                    // "2.3.1,2.4.0" becomes "231,240", which lists 231, so installed 2.3.1 is
                    // not prompted.
                    if (Arrays.asList(unUpdateVersion.split("\\D+")).contains(nowVersion + "")) {
                        showType = 0;
                    } else {
                        showType = 1;
                    }
                }
            }
        }
        return showType;
    }

    /*
     * 按段比较版本号（1.10 比 1.9 新），段数不同时缺的段当 0
     * */
    private static boolean isNewerVersion(String version, String nowVersion) {
        String[] a = version.split("\\.");
        String[] b = nowVersion.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        // Equal versions are not newer.
        return false;
    }


    /***
     * 判断系统下载管理器是否可用
     *
     * @param context
     */
    public static boolean canDownloadState(Context context) {
        try {
            //这里影响到广告的下载需要做出说明
            int state = context.getApplicationContext().getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            // DISABLED_UNTIL_USED exists only from API 18, so it is checked only on those
            // versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                        || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                        || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                    return false;
                }
            } else {
                if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                        || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                    return false;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 跳转到下载管理器的应用设置页
     *
     * @param context
     */
    public static void showDownloadSetting(final Context context) {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:com.android.providers.downloads"));
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            context.startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
        }
    }

    /**
     * Populated by fastjson from the stored APP_UPDATE_CONFIG JSON, so field and setter names must
     * match its keys. The version fields are dotted strings: getUpdateType compares
     * forceUpdateVersion and updateVersion segment by segment, and matches unUpdateVersion after
     * removing dots.
     */
    public static class AndroidUpdateConfig {
        /**
         * Used by the update-config log lines in start and startForceUpgrade.
         */
        @Override
        public String toString() {
            return "AndroidUpdateConfig{" +
                    "action='" + action + '\'' +
                    ", bgIcon='" + bgIcon + '\'' +
                    ", content='" + content + '\'' +
                    ", display='" + display + '\'' +
                    ", forceContent='" + forceContent + '\'' +
                    ", forceUpdateVersion='" + forceUpdateVersion + '\'' +
                    ", iconContent='" + iconContent + '\'' +
                    ", platform='" + platform + '\'' +
                    ", unUpdateVersion='" + unUpdateVersion + '\'' +
                    ", updateVersion='" + updateVersion + '\'' +
                    '}';
        }

        /**
         * URL that SSOpen.openBrowser opens from every upgrade path.
         */
        private String action;
        private String bgIcon;
        private String content;
        /**
         * Only "1" lets getUpdateType return a non-zero type.
         */
        private String display;
        private String forceContent;
        private String forceUpdateVersion;
        private String iconContent;
        private String platform;
        private String unUpdateVersion;
        private String updateVersion;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getBgIcon() {
            return bgIcon;
        }

        public void setBgIcon(String bgIcon) {
            this.bgIcon = bgIcon;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDisplay() {
            return display;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public String getForceContent() {
            return forceContent;
        }

        public void setForceContent(String forceContent) {
            this.forceContent = forceContent;
        }

        public String getForceUpdateVersion() {
            return forceUpdateVersion;
        }

        public void setForceUpdateVersion(String forceUpdateVersion) {
            this.forceUpdateVersion = forceUpdateVersion;
        }

        public String getIconContent() {
            return iconContent;
        }

        public void setIconContent(String iconContent) {
            this.iconContent = iconContent;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getUnUpdateVersion() {
            return unUpdateVersion;
        }

        public void setUnUpdateVersion(String unUpdateVersion) {
            this.unUpdateVersion = unUpdateVersion;
        }

        public String getUpdateVersion() {
            return updateVersion;
        }

        public void setUpdateVersion(String updateVersion) {
            this.updateVersion = updateVersion;
        }
    }

}
