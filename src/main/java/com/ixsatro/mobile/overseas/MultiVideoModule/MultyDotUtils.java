/*
 * Cycles an ImageView through three images every 400 ms from a Timer thread and posts each change
 * to the view's own thread. It also plays a one-second pulsing scale on any view.
 */
package com.ixsatro.mobile.overseas.MultiVideoModule;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import com.ixsatro.mobile.overseas.R;

import java.util.Timer;
import java.util.TimerTask;

public class MultyDotUtils {
    private int currentIndex = 0; // 0 1 2
    private int[] resourceId = new int[]{
            R.mipmap.icon_redrect_1,
            R.mipmap.icon_redrect_2,
            R.mipmap.icon_redrect_3
    };

    private Timer mTimer;
    private TimerTask mTimerTask;

    public void animateRedirect(ImageView imgTarget) {

        // Only one timer runs at a time, so further calls are ignored while it runs, even for a
        // different ImageView. currentIndex is never reset, so a restart continues from the last
        // frame.
        if (mTimer == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // The value is captured on the timer thread before posting. Ticks 0, 1, 2, 3
                    // map to frames 0, 1, 2, 0.
                    final int index = currentIndex++;
                    imgTarget.post(() -> {
                        switch (index % 3) {
                            case 0:
                                imgTarget.setImageResource(resourceId[0]);
                                break;
                            case 1:
                                imgTarget.setImageResource(resourceId[1]);
                                break;
                            case 2:
                                imgTarget.setImageResource(resourceId[2]);
                                break;
                        }
                    });
                }
            };
            mTimer = new Timer();
            mTimer.schedule(mTimerTask, 0, 400);
        }
    }

    /**
     * Nulls both fields so that the next animateRedirect builds a fresh timer, because a cancelled
     * Timer cannot be scheduled again.
     */
    public void endAnimateRedirect() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            // 移除所有安排
            mTimer.purge();
            mTimer = null;
        }
    }


    /**
     * The eight keyframes share the 1000 ms evenly, so each of the seven steps lasts about 143 ms
     * and both axes pulse in step.
     */
    public void animateRight(View imgTarget) {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(imgTarget, "scaleY", 1F, 0.9F, 1F, 1.1F, 0.9F, 1F, 1.1F, 1);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(imgTarget, "scaleX", 1F, 0.9F, 1F, 1.1F, 0.9F, 1F, 1.1F, 1);

        AnimatorSet mAnimators = new AnimatorSet();
        mAnimators.setDuration(1000);
        mAnimators.playTogether(animator2, animator1);
        mAnimators.start();
    }
}
