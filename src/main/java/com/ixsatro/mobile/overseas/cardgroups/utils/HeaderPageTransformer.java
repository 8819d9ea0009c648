/*
 * Shrinks ViewPager pages as they move away from the centre, with the scale never dropping below
 * 0.95.
 */
package com.ixsatro.mobile.overseas.cardgroups.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class HeaderPageTransformer implements ViewPager.PageTransformer {

    private static final float min_scale = 0.95f;

    @Override
    public void transformPage(View view, float position) {
        // The scale is 1 - |position| with a floor of min_scale. Position 0.03 gives 0.97, while
        // -0.3 or 2 give 0.95. Every branch below applies this same value to both axes.
        float scale = Math.max(min_scale, 1 - Math.abs(position));
        if (position < -1) { // [-Infinity,-1)
            view.setScaleY(scale);
            view.setScaleX(scale);
        } else if (position < 0) { // [-1,0)
            // left position, 由0到-1 缩放view
            view.setScaleY(scale);
            view.setScaleX(scale);
        } else if (position >= 0 && position < 1) { // [0,1)
            // right position, 由1到0 缩放view
            view.setScaleY(scale);
            view.setScaleX(scale);
        } else if (position >= 1) { // [1,+Infinity]
            view.setScaleY(scale);
            view.setScaleX(scale);
        }
    }
}
