/*
 * Keeps request answers as UTF-8 files in one directory and serves them back through
 * SSCacheHandler. init must run first: until it does, fileOf yields null, so put does nothing and
 * get and update return false. The three public methods are synchronized on the instance, so a
 * read never overlaps a write. Freshness comes from the file's modified time, which each put or
 * update restarts.
 */
package com.ixsatro.mobile.common.cache;

import android.content.Context;

import com.ixsatro.mobile.common.config.SSDirMgmt;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.NetWorkUtils;
import com.ixsatro.mobile.common.utils.SSDigest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File cache of request answers, one file per key (named by the key's MD5) in
 * {@link SSDirMgmt#getDasCacheDir()}. An entry is served for {@link #MAX_AGE_MS} after it was
 * written; while the device has no network, it is served whatever its age.
 */
class SSCacheImpl extends SSCache {

    private static final String TAG = "SSCacheImpl";

    /** How long an answer stands in for a new request. */
    static final long MAX_AGE_MS = 60 * 1000;

    /**
     * The application context, so that keeping it does not hold a page alive; get uses it for the
     * network check.
     */
    private Context context;
    private File dir;

    /**
     * Falls back to the same "das" folder under the cache directory when SSDirMgmt has not been
     * set up first. A failed mkdirs is not reported; later writes then fail and are logged.
     */
    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        dir = SSDirMgmt.getInstance().getDasCacheDir();
        if (dir == null) {
            dir = new File(context.getCacheDir(), "das");
        }
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
    }

    @Override
    public synchronized void put(String key, String value) {
        File file = fileOf(key);
        if (file == null || value == null) {
            return;
        }
        write(file, value);
    }

    /**
     * For example, an entry written 30 s ago is served. At 90 s it is skipped while online, so the
     * caller fetches, and it is still served while offline. Returns true only when a handler takes
     * the value.
     */
    @Override
    public synchronized boolean get(String key, SSCacheHandler handler) {
        File file = fileOf(key);
        if (file == null || !file.isFile()) {
            return false;
        }
        boolean fresh = System.currentTimeMillis() - file.lastModified() < MAX_AGE_MS;
        if (!fresh && NetWorkUtils.isNetworkConnected(context)) {
            return false;
        }
        String value = read(file);
        if (value == null) {
            return false;
        }
        return handler != null && handler.onCache(key, value);
    }

    /**
     * Unlike put, rewrites only an entry that already exists, and reports whether the write went
     * through.
     */
    @Override
    public synchronized boolean update(String key, String value) {
        File file = fileOf(key);
        if (file == null || !file.isFile() || value == null) {
            return false;
        }
        return write(file, value);
    }

    /**
     * The MD5 of the key gives a fixed-length file name whatever characters the key holds.
     */
    private File fileOf(String key) {
        if (dir == null || key == null) {
            return null;
        }
        return new File(dir, SSDigest.md5(key));
    }

    private static boolean write(File file, String value) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(value.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Logcat.e(TAG, "write failed", e);
            return false;
        } finally {
            close(out);
        }
    }

    private static String read(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            // A loop is needed because one read may return fewer bytes than asked. If the file
            // shrinks meanwhile, only the bytes actually read are kept.
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(bytes, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logcat.e(TAG, "read failed", e);
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
