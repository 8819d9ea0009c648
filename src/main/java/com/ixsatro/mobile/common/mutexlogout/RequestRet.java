package com.ixsatro.mobile.common.mutexlogout;

import android.os.Handler;
import android.os.Looper;

import com.ixsatro.mobile.common.das.SSDasHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the session results that SSDasHandler reads from any answer (session ended elsewhere,
 * token no longer valid, version no longer served) to the pages in front. Each kind of result is
 * handled once until {@link #init()} runs again (a new page opens), so that the many requests a
 * screen makes at once do not raise the same dialog over and over.
 */
public class RequestRet {

    private static RequestRet instance;

    private final List<RetResultObserver> observers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean loginChangedHandled;
    private boolean exitHandled;
    private boolean upgradeHandled;

    public static synchronized RequestRet getInstance() {
        if (instance == null) {
            instance = new RequestRet();
        }
        return instance;
    }

    /** Called as each page is created: results seen from now on are handled again. */
    public synchronized void init() {
        loginChangedHandled = false;
        exitHandled = false;
        upgradeHandled = false;
    }

    public synchronized void registerDownloadObserver(RetResultObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void deregisterDownloadObserver(RetResultObserver observer) {
        observers.remove(observer);
    }

    /** The session was taken over by a sign-in elsewhere; message is the server's text. */
    public void notifyLoginChanged(final String message) {
        synchronized (this) {
            if (loginChangedHandled || observers.isEmpty()) {
                return;
            }
            loginChangedHandled = true;
        }
        for (RetResultObserver observer : snapshot()) {
            observer.onLoginChanged(message);
        }
    }

    /** The server refused this app version for the request url. */
    public void notifyRequestUpgrade(final String url) {
        synchronized (this) {
            if (upgradeHandled || observers.isEmpty()) {
                return;
            }
            upgradeHandled = true;
        }
        for (RetResultObserver observer : snapshot()) {
            observer.onRequestUpgrade(url);
        }
    }

    /**
     * The user's token is no longer valid: the front page closes every page but the main one and
     * asks for a new sign-in. Runs on the main thread.
     */
    public void notifyExitPageWithOutMain() {
        final SSDasHandler.OnExitPageWithOutMain target;
        synchronized (this) {
            if (exitHandled) {
                return;
            }
            target = frontExitTarget();
            if (target == null) {
                return;
            }
            exitHandled = true;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            target.onExitPageWithOutMain();
        } else {
            mainHandler.post(target::onExitPageWithOutMain);
        }
    }

    private SSDasHandler.OnExitPageWithOutMain frontExitTarget() {
        for (int i = observers.size() - 1; i >= 0; i--) {
            RetResultObserver observer = observers.get(i);
            if (observer instanceof SSDasHandler.OnExitPageWithOutMain) {
                return (SSDasHandler.OnExitPageWithOutMain) observer;
            }
        }
        return null;
    }

    private synchronized List<RetResultObserver> snapshot() {
        return new ArrayList<>(observers);
    }
}
