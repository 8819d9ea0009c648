package com.velvirel.base.rsenginemodule.common;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

/**
 * Background drawables: flat colours and two-colour gradients with rounded corners. Radii given
 * as single numbers are design units; radius arrays are pixels unless the scale flag is set.
 */
public class RSDrawableFactory {

    /** A flat colour with square corners. */
    public static GradientDrawable getColorGradient(int color) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(color);
        return gd;
    }

    /** A flat colour with corners of radius (design units). */
    public static GradientDrawable getColorGradient(int color, float radius) {
        GradientDrawable gd = getColorGradient(color);
        gd.setCornerRadius(RSScreenUtils.SCREEN_VALUE_F(radius));
        return gd;
    }

    /**
     * A flat colour with the eight corner radii (top-left x/y, top-right, bottom-right,
     * bottom-left); scale says they are design units.
     */
    public static GradientDrawable getColorGradient(int color, float[] radii, boolean scale) {
        GradientDrawable gd = getColorGradient(color);
        gd.setCornerRadii(radii(radii, scale));
        return gd;
    }

    /** A colour given as "#RRGGBB" with the eight corner radii in pixels. */
    public static GradientDrawable getTagColorGradient(String color, float[] radii) {
        GradientDrawable gd = getColorGradient(parse(color));
        gd.setCornerRadii(radii(radii, false));
        return gd;
    }

    /** A colour given as "#RRGGBB" with corners of radius in pixels. */
    public static GradientDrawable getTagColorGradient(String color, float radius) {
        GradientDrawable gd = getColorGradient(parse(color));
        gd.setCornerRadius(radius);
        return gd;
    }

    /** A gradient from startColor to endColor, square corners. */
    public static GradientDrawable getGradient(GradientDrawable.Orientation orientation, int startColor, int endColor) {
        GradientDrawable gd = new GradientDrawable(orientation, new int[]{startColor, endColor});
        gd.setShape(GradientDrawable.RECTANGLE);
        return gd;
    }

    /** A gradient with corners of radius (design units). */
    public static GradientDrawable getGradient(GradientDrawable.Orientation orientation, int startColor, int endColor, float radius) {
        GradientDrawable gd = getGradient(orientation, startColor, endColor);
        gd.setCornerRadius(RSScreenUtils.SCREEN_VALUE_F(radius));
        return gd;
    }

    /** A gradient with the eight corner radii in pixels. */
    public static GradientDrawable getGradient(GradientDrawable.Orientation orientation, int startColor, int endColor, float[] radii) {
        GradientDrawable gd = getGradient(orientation, startColor, endColor);
        gd.setCornerRadii(radii(radii, false));
        return gd;
    }

    /** A gradient between two "#RRGGBB" colours with corners of radius (design units). */
    public static GradientDrawable getGradient(GradientDrawable.Orientation orientation, String startColor, String endColor, float radius) {
        return getGradient(orientation, parse(startColor), parse(endColor), radius);
    }

    public static GradientDrawable getGradient(GradientDrawable.Orientation orientation, String startColor, String endColor) {
        return getGradient(orientation, parse(startColor), parse(endColor));
    }

    private static float[] radii(float[] in, boolean scale) {
        float[] out = new float[8];
        if (in == null) {
            return out;
        }
        for (int i = 0; i < 8 && i < in.length; i++) {
            out[i] = scale ? RSScreenUtils.SCREEN_VALUE_F(in[i]) : in[i];
        }
        return out;
    }

    private static int parse(String color) {
        try {
            return Color.parseColor(color.trim());
        } catch (Exception e) {
            return Color.TRANSPARENT;
        }
    }
}
