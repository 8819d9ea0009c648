package com.ixsatro.mobile.common.mutexlogout;

/**
 * A page that reacts to what the server says about the session or the app version, whatever the
 * request was. Registered with {@link RequestRet} while the page is in front.
 */
public interface RetResultObserver {

    /**
     * The account has been signed in elsewhere and this session ended.
     *
     * @param remoteUrl the server's message telling so
     */
    void onLoginChanged(String remoteUrl);

    /**
     * The server no longer serves this app version.
     *
     * @param remoteUrl the request that was refused
     */
    void onRequestUpgrade(String remoteUrl);
}
