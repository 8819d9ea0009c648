/*
 * Stand-in for the Tencent IM SDK v4 API (com.tencent.imsdk, served as com.tencent.imsdk:imsdk:5.1.62, whose
 * native code does not load under Robolectric); see TIMManager for how the stand-in works.
 */
package com.tencent.imsdk;

/** Told when the logged-in user is logged out by the service. */
public interface TIMUserStatusListener {
    /** The same user logged in on another device. */
    void onForceOffline();

    /** The user sig the login used has expired. */
    void onUserSigExpired();
}
