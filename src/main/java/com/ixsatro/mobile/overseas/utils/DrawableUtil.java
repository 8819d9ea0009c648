/*
 * Builds GradientDrawable backgrounds whose two bottom corners are rounded and top corners square,
 * either filled with the color or drawn as a transparent shape outlined in that color.
 */
package com.ixsatro.mobile.overseas.utils;

import android.graphics.drawable.GradientDrawable;

/**
 * 矩形
 */

public class DrawableUtil {
    /**
     * 下方两个角为圆角的矩形背景
     */
    public static GradientDrawable getRoundRectDrawable(int radius, int color, boolean isSolidColor, int strokeWidth) {
        // Radii are x,y pairs for top-left, top-right, bottom-right and bottom-left, so the four
        // leading zeros keep the top corners square.
        float[] radii = {0, 0, 0, 0, radius, radius, radius, radius};
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        drawable.setColor(isSolidColor ? color : 0x00000000);
        // A filled shape gets a zero-width stroke; an outlined one gets strokeWidth in the same
        // color.
        drawable.setStroke(isSolidColor ? 0 : strokeWidth, color);
        return drawable;
    }
}
