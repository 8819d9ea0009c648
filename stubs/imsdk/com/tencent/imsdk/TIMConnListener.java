/*
 * Stand-in for the Tencent IM SDK v4 API (com.tencent.imsdk, served as com.tencent.imsdk:imsdk:5.1.62, whose
 * native code does not load under Robolectric); see TIMManager for how the stand-in works.
 */
package com.tencent.imsdk;

/** Told when the link to the IM service comes up or goes down. */
public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
