package com.ixsatro.mobile.common.cache;

/**
 * Receives a value that {@link SSCache#get(String, SSCacheHandler)} found for a key.
 */
public interface SSCacheHandler {

    /**
     * @return true when the value was usable and has been taken (it then stands for the answer),
     * false when it was not, so that the caller fetches afresh.
     */
    boolean onCache(String key, String value);
}
