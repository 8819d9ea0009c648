package com.ixsatro.mobile.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixsatro.mobile.common.logger.Logcat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

/**
 * File helpers: the app's cache directories, folder creation, deletion, sizes and asset reading.
 */
public class SSFile {

    private static final String TAG = "SSFile";

    /**
     * A directory under the app's cache: the external cache directory when there is one, the
     * internal one otherwise. sub is appended as given, so "/ixsatro/image/" gives
     * "&lt;cache&gt;/ixsatro/image/". Nothing is created.
     */
    public static String getCachePath(Context context, String sub) {
        File base = null;
        try {
            base = context.getExternalCacheDir();
        } catch (Exception e) {
            Logcat.e(TAG, "no external cache dir", e);
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        return base.getAbsolutePath() + (sub == null ? "" : sub);
    }

    /** The app's internal cache directory (the one the system may clear). */
    public static String getCacheDirPath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /** Whether the file name exists in the directory dirPath. */
    public static boolean checkFileIsExist(String dirPath, String name) {
        if (TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(name)) {
            return false;
        }
        return new File(dirPath, name).exists();
    }

    /** Creates the folder path with its missing parents. */
    public static boolean createNewFolder(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Creates the folder rootPath and then the folder path (usually beneath it). */
    public static boolean createFile(String rootPath, String path) {
        createNewFolder(rootPath);
        return createNewFolder(path);
    }

    /** Deletes the file, or the folder with everything in it. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    /** Deletes the entry name (file or folder) in the directory dirPath. */
    public static boolean deleteSingleDir(String dirPath, String name) {
        if (TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(name)) {
            return false;
        }
        return delete(new File(dirPath, name));
    }

    /** The size in bytes of the file, or of everything in the folder. */
    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        return sizeOf(new File(path));
    }

    private static long sizeOf(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** A size for people: "0K" for nothing, "512B" below 1 KB, then KB, MB, GB or TB with two decimals. */
    public static String getFormatSize(long size) {
        double kiloByte = size / 1024d;
        if (kiloByte < 1) {
            return size == 0 ? "0K" : size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return scale(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return scale(megaByte) + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return scale(gigaByte) + "GB";
        }
        return scale(teraBytes) + "TB";
    }

    private static String scale(double value) {
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** Deletes the entries of the directory dirPath last changed more than days days ago. */
    public static void removeFileByTime(int days, String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return;
        }
        File[] children = new File(dirPath).listFiles();
        if (children == null) {
            return;
        }
        long limit = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;
        for (File child : children) {
            if (child.lastModified() < limit) {
                delete(child);
            }
        }
    }

    /** The text of the asset fileName (UTF-8), or "" when it can't be read. */
    public static String readFromAssets(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logcat.e(TAG, "can't read asset " + fileName, e);
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
