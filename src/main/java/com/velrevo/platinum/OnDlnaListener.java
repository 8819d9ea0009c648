package com.velrevo.platinum;

/** Told by UPnP when casting is ready or has ended: the two codes come from the native part. */
public interface OnDlnaListener {

    void onStartReady(int code, int code1);
}
