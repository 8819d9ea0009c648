/*
 * Hands out one shared task instance per class, kept in the static map. CacheTask and SdkTask are
 * built on first request and reused on later requests. Any other class returns null and nothing is
 * stored.
 */
package com.draletec;

import java.util.HashMap;
import java.util.Map;

public class OaidFactory {

    public static Map<Class<?>, OaidTask> mTaskMap = new HashMap<>();

    public static OaidTask create(Class<?> clazz) {
        OaidTask task = mTaskMap.get(clazz);
        if (task != null) {
            return task;
        } else if (CacheTask.class.equals(clazz)) {
            task = new CacheTask();
            mTaskMap.put(clazz, task);
            return task;
        } else if (SdkTask.class.equals(clazz)) {
            task = new SdkTask();
            mTaskMap.put(clazz, task);
            return task;
        }
        return null;
    }

}
