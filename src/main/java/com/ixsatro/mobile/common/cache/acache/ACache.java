package com.ixsatro.mobile.common.cache.acache;

import android.content.Context;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDigest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A simple disk cache of strings and JSON, kept as one file per key in the folder "ACache" of the
 * app's cache directory (so it goes when the cache is cleared). Entries stay until removed or
 * cleared.
 */
public class ACache {

    private static final String TAG = "ACache";
    private static final String DIR_NAME = "ACache";

    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    /** The cache of the app the context belongs to. */
    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), DIR_NAME);
        synchronized (INSTANCES) {
            ACache cache = INSTANCES.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                INSTANCES.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    public void put(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        synchronized (this) {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                Logcat.e(TAG, "can't create " + dir);
                return;
            }
            OutputStream out = null;
            try {
                out = new FileOutputStream(fileOf(key));
                out.write(value.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                Logcat.e(TAG, "put failed: " + key, e);
            } finally {
                close(out);
            }
        }
    }

    public void put(String key, JSONObject value) {
        if (value != null) {
            put(key, value.toString());
        }
    }

    public void put(String key, JSONArray value) {
        if (value != null) {
            put(key, value.toString());
        }
    }

    /** The string kept under key, or null. */
    public String getAsString(String key) {
        if (key == null) {
            return null;
        }
        synchronized (this) {
            File file = fileOf(key);
            if (!file.isFile()) {
                return null;
            }
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                byte[] bytes = new byte[(int) file.length()];
                int off = 0;
                while (off < bytes.length) {
                    int n = in.read(bytes, off, bytes.length - off);
                    if (n < 0) {
                        break;
                    }
                    off += n;
                }
                return new String(bytes, 0, off, StandardCharsets.UTF_8);
            } catch (IOException e) {
                Logcat.e(TAG, "get failed: " + key, e);
                return null;
            } finally {
                close(in);
            }
        }
    }

    /** The JSON object kept under key, or null when there is none or it does not parse. */
    public JSONObject getAsJSONObject(String key) {
        String value = getAsString(key);
        if (value == null) {
            return null;
        }
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The JSON array kept under key, or null when there is none or it does not parse. */
    public JSONArray getAsJSONArray(String key) {
        String value = getAsString(key);
        if (value == null) {
            return null;
        }
        try {
            return new JSONArray(value);
        } catch (JSONException e) {
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        return key != null && fileOf(key).delete();
    }

    /** Removes every entry. */
    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File fileOf(String key) {
        return new File(dir, SSDigest.md5(key));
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
