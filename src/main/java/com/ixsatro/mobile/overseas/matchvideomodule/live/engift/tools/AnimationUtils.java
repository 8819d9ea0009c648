/*
 * Runs property animations on a gift view: a brief scale pulse, a flip-in and a flip-out, each
 * building a new animator on every call. The in and out animations report their start and end to
 * the single public `listener`, passing back the same view and gift entity so the caller can chain
 * its next step. The out animation always hides the view when it finishes, but reports to the
 * listener only when `isAutoEnd` is true. The listener must be assigned before an animation
 * starts, or that animation's callbacks are missed.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.tools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.Animation;

import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.SendGiftEntity;

public class AnimationUtils {
    public Animation animation;
    /**
     * Holds only the most recent pulse; each `animateMax` call replaces it with a new set.
     */
    public AnimatorSet animatorSet;//动画集合

    public OnAnimationEndListener listener;

    /**
     * Scales both axes together from 1.0 up to 1.6 and back to 1.0, so the view ends at its normal
     * size.
     */
    public void animateMax(View animView) {
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(animView,
                "scaleY", 1.0f, 1.6f, 1.0f);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(animView,
                "scaleX", 1.0f, 1.6f, 1.0f);

        animatorSet = new AnimatorSet();
        animatorSet.play(animatorY).with(animatorX);

        // The whole 1.0→1.6→1.0 cycle lasts 20 ms, so it reads as a quick flash rather than a
        // visible grow.
        animatorSet.setDuration(20);
        animatorSet.start();
    }

    /**
     * Over 500 ms, the view rotates from 90° to 0° on the X axis, fades from 0 to 1 and rises from
     * 200 px below its resting spot.
     */
    public void animateViewIn(View animView, SendGiftEntity sendGiftEntity){
        ObjectAnimator va = ObjectAnimator.ofPropertyValuesHolder(animView,
                PropertyValuesHolder.ofFloat("rotationX", 90f, 0f), //旋转
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f),      //淡入淡出
                PropertyValuesHolder.ofFloat("translationY", 200f, 0f));

        va.setDuration(500);
        // The view is made visible before the animator starts; a GONE view would not be drawn
        // while it fades in.
        animView.setVisibility(View.VISIBLE);

        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null){
                    listener.onAnimationInEnd(animView, sendGiftEntity);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (listener != null){
                    listener.onAnimationInStart(animView, sendGiftEntity);
                }
            }
        });

        va.start();
    }

    /**
     * Mirrors `animateViewIn`: the view tilts to 90°, fades to 0 and moves 200 px upward over 500
     * ms.
     */
    public void animateViewOut(View animView, boolean isAutoEnd, SendGiftEntity sendGiftEntity){
        ObjectAnimator va = ObjectAnimator.ofPropertyValuesHolder(animView,
                PropertyValuesHolder.ofFloat("rotationX", 0f, 90f), //旋转
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f),      //淡入淡出
                PropertyValuesHolder.ofFloat("translationY", 0f, -200f));

        va.setDuration(500);

        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (isAutoEnd && listener != null){
                    listener.onAnimationOutStart(animView, sendGiftEntity);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding happens whether or not `isAutoEnd` is set, so a view taken out without
                // callbacks still ends up GONE.
                animView.setVisibility(View.GONE);
                if (isAutoEnd && listener != null){
                    listener.onAnimationOutEnd(animView, sendGiftEntity);
                }
            }
        });

        va.start();

    }

    public interface OnAnimationEndListener{
        void onAnimationInEnd(View view, SendGiftEntity sendGiftEntity);

        void onAnimationInStart(View view, SendGiftEntity sendGiftEntity);

        void onAnimationOutEnd(View view, SendGiftEntity sendGiftEntity);

        void onAnimationOutStart(View view, SendGiftEntity sendGiftEntity);
    }
}
