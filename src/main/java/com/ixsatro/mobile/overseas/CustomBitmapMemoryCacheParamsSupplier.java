/*
 * Gives Fresco a single fixed set of bitmap memory-cache limits. The limits are built once in the
 * constructor from a quarter of the JVM's maximum heap, and get() returns that same object every
 * time.
 */
package com.ixsatro.mobile.overseas;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public class CustomBitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
    private final ActivityManager mActivityManager;
    /**
     * Read once when the class loads, as a byte count from Runtime.maxMemory.
     */
    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();

    /**
     * A quarter of the heap limit: a 512 MB heap gives a 128 MB cache.
     */
    public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;
    private static final int MAX_CACHE_ENTRIES = 256;
    private static final int MAX_EVICTION_QUEUE_SIZE = Integer.MAX_VALUE;
    private static final int MAX_EVICTION_QUEUE_ENTRIES = Integer.MAX_VALUE;
    private static final int MAX_CACHE_ENTRY_SIZE = Integer.MAX_VALUE;

    public CustomBitmapMemoryCacheParamsSupplier(ActivityManager activityManager) {
        mActivityManager = activityManager;
        // Fresco's argument order is cache bytes, cache entries, eviction-queue bytes,
        // eviction-queue entries, and largest entry. So the entry count is Integer.MAX_VALUE here,
        // and the eviction queue may hold as many bytes as the cache.
        cacheParams = new MemoryCacheParams(MAX_MEMORY_CACHE_SIZE,
                Integer.MAX_VALUE,
                MAX_MEMORY_CACHE_SIZE,
                MAX_EVICTION_QUEUE_ENTRIES,
                MAX_CACHE_ENTRY_SIZE);
    }

    private final MemoryCacheParams cacheParams;

    @Override
    public MemoryCacheParams get() {
        // Always the instance built in the constructor, so the limits stay the same for the life
        // of the process.
        return cacheParams;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private int getMaxCacheSize() {
        final int maxMemory =
                Math.min(mActivityManager.getMemoryClass() * ByteConstants.MB, Integer.MAX_VALUE);
        if (maxMemory < 32 * ByteConstants.MB) {
            return 2 * ByteConstants.MB;
        } else if (maxMemory < 64 * ByteConstants.MB) {
            return 3 * ByteConstants.MB;
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                return 4 * ByteConstants.MB;
            } else {
                return 5 * ByteConstants.MB;
            }
        }
    }
}
