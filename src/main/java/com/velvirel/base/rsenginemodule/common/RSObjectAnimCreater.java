package com.velvirel.base.rsenginemodule.common;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/** Small property animations of the engine. */
public class RSObjectAnimCreater {

    /**
     * A short zoom on a selected tab: the view grows to 1.2 times and comes back, or stays grown
     * when keepZoomed is true.
     */
    public static AnimatorSet createZoomScale(View view, boolean keepZoomed) {
        if (view == null) {
            return null;
        }
        float[] values = keepZoomed ? new float[]{1f, 1.2f} : new float[]{1f, 1.2f, 1f};
        ObjectAnimator sx = ObjectAnimator.ofFloat(view, "scaleX", values);
        ObjectAnimator sy = ObjectAnimator.ofFloat(view, "scaleY", values);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(sx, sy);
        set.setDuration(300);
        set.start();
        return set;
    }
}
