/*
 * Single-method callback that delivers two integers, an extra code and a state.
 */
package com.ixsatro.mobile.overseas.sportAd.listener;

public interface OnInfoListener {

    void onInfo(int extra, int state);
}
