/*
 * An image view that flies from one point to another while fading out, then removes itself from
 * its parent. showGoodAnim builds one AnimatorSet and keeps it in the animate field. Every start
 * first cancels the earlier set, so only one set drives the view at a time. A natural end goes
 * through removeSelf, and detachment from the window goes through removeAnim, and both clear that
 * field.
 */
package com.ixsatro.mobile.overseas.GDSAnim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

public class GDSAnimImage extends AppCompatImageView {
    private AnimatorSet animate = null;

    public GDSAnimImage(Context context) {
        super(context);
        init();
    }

    public GDSAnimImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GDSAnimImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Detaching stops the running set so it no longer drives a view that is off screen; the
        // attach callback does nothing.
        this.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                removeAnim();
            }
        });
    }

    /**
     * 弧形点击
     */
    public void showGoodAnim(long time, float fx, float fy, float tx, float ty) {
        try {
            // Cancels any earlier set first, so two sets never animate the same properties.
            removeAnim();
            long alphaTime = 150;

            // Only the end value is given, so ObjectAnimator starts from the current translation;
            // the target is an offset, e.g. fx 100 and tx 160 move the view 60 px right.
            ObjectAnimator anim_tx = ObjectAnimator.ofFloat(this, "translationX", tx - fx);
            anim_tx.setDuration(time);
            ObjectAnimator anim_ty = ObjectAnimator.ofFloat(this, "translationY", ty - fy);
            anim_ty.setDuration(time);

            ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1, 0.0f);
            alpha.setDuration(alphaTime);
            // With time 500 the fade runs from 300 ms to 450 ms, so the image is fully transparent
            // for the last 50 ms of its movement.
            alpha.setStartDelay(time - alphaTime - 50);

            animate = new AnimatorSet();
            animate.playTogether(anim_ty, anim_tx, alpha);
            animate.setTarget(this);

            animate.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Runs only when the set finishes by itself, because removeAnim strips the
                    // listeners before it cancels.
                    removeSelf();
                }
            });
            animate.start();
        } catch (Exception e) {
        }
    }

    public void removeAnim() {
        if (animate != null) {
            // Listeners go first because cancel() reports onAnimationEnd, which would otherwise
            // run removeSelf and pull the view out of its parent.
            animate.removeAllListeners();
            animate.cancel();
            animate = null;
        }
    }

    public void removeSelf() {
        removeAnim();
        try {
            // If the parent is not a ViewGroup, the cast throws and the exception is caught;
            // removing the view detaches it, and the removeAnim call that follows does nothing
            // once animate is null.
            ViewGroup parent = (ViewGroup) this.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                parent.removeView(this);
            }
        } catch (Exception ignored) {
        }
    }
}
