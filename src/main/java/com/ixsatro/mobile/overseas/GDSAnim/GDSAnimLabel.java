/*
 * A text view with two animations that each remove the view at the end. One is a straight rise
 * followed by a fade; the other moves to a target point and fades over the last part of the move.
 * Both keep their AnimatorSet in animate and cancel any earlier set first. When a set finishes by
 * itself, the view leaves its parent. Detachment from the window cancels the set but does not
 * remove the view.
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

import androidx.appcompat.widget.AppCompatTextView;

public class GDSAnimLabel extends AppCompatTextView {
    private AnimatorSet animate = null;

    public GDSAnimLabel(Context context) {
        super(context);
        init();
    }

    public GDSAnimLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GDSAnimLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Stops the set on detach so it does not keep animating a view that is off screen.
        this.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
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
     * The rise and the fade play one after the other, so the whole effect takes time ms: with 400,
     * the label moves for 250 ms and fades for 150 ms. A time below 150 gives a negative duration,
     * which ObjectAnimator rejects with an exception; that exception is caught and printed here.
     */
    public void showAddOneAnim(long time, float fy, float ty) {
        try {
            removeAnim();
            // Only the difference matters: fy 300 and ty 250 lift the label by 50 px from its
            // current translation.
            ObjectAnimator anim_ty = ObjectAnimator.ofFloat(this, "translationY", ty - fy);
            anim_ty.setDuration(time - 150);

            ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1, 0.0f);
            alpha.setDuration(150);

            animate = new AnimatorSet();
            animate.playSequentially(anim_ty, alpha);
            animate.setTarget(this);

            animate.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    removeSelf();
                }
            });
            animate.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弧形点击
     */
    public void showGoodAnim(long time, float fx, float fy, float tx, float ty) {
        try {
            removeAnim();
            long alphaTime = 150;

            ObjectAnimator anim_tx = ObjectAnimator.ofFloat(this, "translationX", tx - fx);
            anim_tx.setDuration(time);
            ObjectAnimator anim_ty = ObjectAnimator.ofFloat(this, "translationY", ty - fy);
            anim_ty.setDuration(time);

            ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1, 0.0f);
            alpha.setDuration(alphaTime);
            // The fade finishes exactly when the movement does: with time 500 it runs from 350 ms
            // to 500 ms.
            alpha.setStartDelay(time - alphaTime);

            animate = new AnimatorSet();
            animate.playTogether(anim_ty, anim_tx, alpha);
            animate.setTarget(this);

            animate.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Reached only on a natural finish, because removeAnim removes the listeners
                    // before it cancels.
                    removeSelf();
                }
            });
            animate.start();
        } catch (Exception e) {
        }
    }

    public void removeAnim() {
        if (animate != null) {
            // Listeners are removed before cancel() so the cancel's onAnimationEnd callback cannot
            // run removeSelf.
            animate.removeAllListeners();
            animate.cancel();
            animate = null;
        }
    }

    public void removeSelf() {
        removeAnim();
        try {
            // A parent that is not a ViewGroup makes the cast throw, and the exception is caught;
            // the detach caused by removeView calls removeAnim again, which does nothing once
            // animate is null.
            ViewGroup parent = (ViewGroup) this.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                parent.removeView(this);
            }
        } catch (Exception ignored) {
        }
    }
}
