package com.ixsatro.mobile.overseas.view;

import android.app.Activity;
import android.view.View;

/**
 * Player of a free replay or news video: the {@link BackplayChargeVideoController} without the
 * purchase flow, with the lifecycle and listener forms its screens use.
 */
public class BackplayVideoController extends BackplayChargeVideoController {

    /** Playback failed, at position of duration (ms). */
    public interface OnErrorListener extends BackplayChargeVideoController.OnErrorListener {
    }

    /** A control of the player was tapped. */
    public interface OnViewClickListener {
        void onViewClick(int viewId);
    }

    public BackplayVideoController(Activity activity, View view) {
        super(activity, view);
    }

    /** Plays the video at url from the start. */
    public void play(String url) {
        play(url, 0);
    }

    public void onPause() {
        onActivityPause();
    }

    public void onResume() {
        onActivityResume();
    }

    public BackplayVideoController onViewClickListener(OnViewClickListener listener) {
        onViewClickListener(new BackplayChargeVideoController.OnViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                if (listener != null) {
                    listener.onViewClick(viewId);
                }
            }

            @Override
            public void buyHintPost(String block, String rseat) {
                // free videos have no purchase prompt
            }

            @Override
            public void exchangeCoupon(String couponId) {
                // free videos have no coupon exchange
            }
        });
        return this;
    }
}
