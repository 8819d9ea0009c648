/*
 * Stand-in for the Tencent IM SDK v4 API (com.tencent.imsdk, served as com.tencent.imsdk:imsdk:5.1.62, whose
 * native code does not load under Robolectric); see TIMManager for how the stand-in works.
 */
package com.tencent.imsdk;

/** The answer to an SDK call without a value, delivered on the main thread. */
public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
