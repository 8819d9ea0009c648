/*
 * Sorts each app bar offset into expanded, collapsed or in-between and reports the result to
 * subclasses through two callbacks. onStateChanged fires only when the state differs from the last
 * one recorded, while onStateChangedState fires on every offset event. The recorded state starts
 * as IDLE, so a first offset in the middle range raises no change.
 */
package com.ixsatro.mobile.overseas.phmodule.view.listener;

import android.util.Log;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    private State mCurrentState = State.IDLE;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // An offset of 0 is fully expanded, and an absolute offset reaching getTotalScrollRange is
        // collapsed. With a range of 300, an offset of -300 gives COLLAPSED and -120 gives IDLE.
        if (i == 0) {
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, i, State.EXPANDED);
            }
            mCurrentState = State.EXPANDED;
            onStateChangedState(appBarLayout, i, State.EXPANDED);
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, i, State.COLLAPSED);
            }
            mCurrentState = State.COLLAPSED;
            onStateChangedState(appBarLayout, i, State.COLLAPSED);
        } else {
            if (mCurrentState != State.IDLE) {
                onStateChanged(appBarLayout, i, State.IDLE);
            }
            mCurrentState = State.IDLE;
            onStateChangedState(appBarLayout, i, State.IDLE);
        }
        Log.e("-----------", appBarLayout.getTotalScrollRange() + "");
        Log.e("-----------", i + "");
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, int i, State state);

    public abstract void onStateChangedState(AppBarLayout appBarLayout, int i, State state);

    public enum State {
        EXPANDED,//展开
        COLLAPSED,//折叠
        IDLE//中间状态
    }
}
