package com.common.utils.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells whether the app is in the foreground (some activity of it started) and tells observers
 * when it goes to the background or comes back. It follows the activities of the application the
 * process runs, from the first {@link #getInstance()} on.
 */
public class AppStateHelper implements Application.ActivityLifecycleCallbacks {

    public enum Message {
        /** No activity of the app is started any more. */
        BACKGROUNDED,
        /** An activity of the app started while none was. */
        FOREGROUNDED
    }

    private static AppStateHelper instance;

    private final List<Observer<AppStateHelper, Message, Activity>> observers = new ArrayList<>();
    private int startedCount;

    public static synchronized AppStateHelper getInstance() {
        if (instance == null) {
            instance = new AppStateHelper();
            Application application = currentApplication();
            if (application != null) {
                application.registerActivityLifecycleCallbacks(instance);
            }
        }
        return instance;
    }

    /** The application of this process, as the framework holds it, or null. */
    private static Application currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app instanceof Application ? (Application) app : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether an activity of the app is started (visible). */
    public synchronized boolean isForeground() {
        return startedCount > 0;
    }

    public synchronized void addObserver(Observer<AppStateHelper, Message, Activity> observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void removeObserver(Observer<AppStateHelper, Message, Activity> observer) {
        observers.remove(observer);
    }

    private void notifyObservers(Message message, Activity activity) {
        List<Observer<AppStateHelper, Message, Activity>> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        for (Observer<AppStateHelper, Message, Activity> observer : copy) {
            observer.notify(this, message, activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        boolean cameBack;
        synchronized (this) {
            cameBack = startedCount == 0;
            startedCount++;
        }
        if (cameBack) {
            notifyObservers(Message.FOREGROUNDED, activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        boolean wentAway;
        synchronized (this) {
            wentAway = startedCount == 1;
            if (startedCount > 0) {
                startedCount--;
            }
        }
        if (wentAway) {
            notifyObservers(Message.BACKGROUNDED, activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
