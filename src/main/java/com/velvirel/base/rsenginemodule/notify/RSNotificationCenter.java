/*
 * Keeps a map from notification name to its listeners and delivers posted objects to them.
 * Registration and removal may come from any thread, since every access to the map holds its lock.
 * Delivery always runs on the main thread: synchronously when the poster is already on it, and
 * through a main-looper Handler otherwise. Listeners are called in the order they registered, and
 * a name with no listeners left is dropped from the map.
 */
package com.velvirel.base.rsenginemodule.notify;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * In-process notifications by name between views: observers register for a name, and a post
 * hands its object to every observer of that name, on the main thread.
 */
public class RSNotificationCenter {

    private static volatile RSNotificationCenter instance = null;

    public interface RSNotificationListener {
        void onReceiveNotification(Object obj);
    }

    /**
     * Guarded by synchronizing on itself; a name's list exists only while it has at least one
     * listener.
     */
    private final HashMap<String, List<RSNotificationListener>> observers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private RSNotificationCenter() {
    }

    public static RSNotificationCenter shared() {
        if (instance == null) {
            synchronized (RSNotificationCenter.class) {
                if (instance == null) {
                    instance = new RSNotificationCenter();
                }
            }
        }
        return instance;
    }

    /** Registers listener for name; registering the same listener twice has no effect. */
    public void addObserver(String name, RSNotificationListener listener) {
        if (name == null || listener == null) {
            return;
        }
        synchronized (observers) {
            List<RSNotificationListener> list = observers.get(name);
            if (list == null) {
                list = new ArrayList<>();
                observers.put(name, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void removeObserver(String name, RSNotificationListener listener) {
        if (name == null || listener == null) {
            return;
        }
        synchronized (observers) {
            List<RSNotificationListener> list = observers.get(name);
            if (list != null) {
                list.remove(listener);
                if (list.isEmpty()) {
                    // Dropping the empty list keeps the map from holding names nobody listens to
                    // any more.
                    observers.remove(name);
                }
            }
        }
    }

    /** Removes listener from every name. */
    public void removeObserver(RSNotificationListener listener) {
        synchronized (observers) {
            // Iterates over a copy of the keys because the two-argument removeObserver may delete
            // map entries; the nested lock on the same map is reentrant.
            for (String name : new ArrayList<>(observers.keySet())) {
                removeObserver(name, listener);
            }
        }
    }

    /** Hands obj to the observers of name (at once on the main thread, else posted to it). */
    public void postNotification(final String name, final Object obj) {
        if (name == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(name, obj);
        } else {
            // The listener set is looked up when the runnable runs, so observers added or removed
            // between the post and that moment count.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(name, obj);
                }
            });
        }
    }

    private void dispatch(String name, Object obj) {
        List<RSNotificationListener> copy;
        synchronized (observers) {
            List<RSNotificationListener> list = observers.get(name);
            if (list == null || list.isEmpty()) {
                return;
            }
            // Listeners are called after the lock is released, on this copy, so a listener may add
            // or remove observers, or post again, during delivery.
            copy = new ArrayList<>(list);
        }
        for (RSNotificationListener l : copy) {
            l.onReceiveNotification(obj);
        }
    }
}
