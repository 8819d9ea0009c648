package com.ixsatro.mobile.overseas.matchvideomodule.live.redrain;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * In-memory cache of the red packet rain pictures, keyed by their url. RainUtils.downBitmap fills
 * it; RedPacketRain reads it first and falls back to the file RainUtils saved.
 */
public class MemoryCacheUtils {

    private static MemoryCacheUtils instance;

    private final LruCache<String, Bitmap> mMemoryCache;

    private MemoryCacheUtils() {
        // An eighth of the heap, counted in KB.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        mMemoryCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public static synchronized MemoryCacheUtils getInstance() {
        if (instance == null) {
            instance = new MemoryCacheUtils();
        }
        return instance;
    }

    /**
     * Returns null when url is empty or not cached.
     */
    public Bitmap getBitmapFromMemory(String url) {
        if (url == null) {
            return null;
        }
        return mMemoryCache.get(url);
    }

    public void setBitmapToMemory(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) {
            mMemoryCache.put(url, bitmap);
        }
    }
}
