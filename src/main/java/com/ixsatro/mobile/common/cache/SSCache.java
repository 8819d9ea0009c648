/*
 * Declares an abstract cache that stores, updates and reads string values by key, with reads
 * answered through an SSCacheHandler. getInstance lazily creates one SSCacheImpl and hands every
 * caller that same object.
 */
package com.ixsatro.mobile.common.cache;

import android.content.Context;

/**
 * 缓存模块，支持添加、获取、更新接口。
 */
public abstract class SSCache 
{
    private static SSCache cache;
    
    public static SSCache getInstance() 
    {
        if(cache == null)
            cache = new SSCacheImpl();
        return cache;
    }
    
    public abstract void init(Context context);
    
    public abstract void put(String key, String value);
    
    public abstract boolean get(String key, SSCacheHandler handler);
    
    public abstract boolean update(String key, String value);

}
