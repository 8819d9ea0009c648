package com.velvirel.base.rsenginemodule.screen;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen scaling of the engine. Views are laid out in a design that is 750 units wide; a design
 * value becomes pixels by the ratio of the screen's short side to 750, so a layout keeps its
 * proportions on every width and in both orientations.
 */
public class RSScreenUtils {

    /** Width of the design the app's layouts are written in. */
    public static final int DESIGN_WIDTH = 750;

    private static Context appContext = null;
    private static int widthPx = 0;
    private static int heightPx = 0;
    private static float density = 1f;
    private static float scale = 1f;

    /** Reads the display size once; called from the app's init. */
    public static void setup(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        measure();
    }

    private static DisplayMetrics metrics() {
        if (appContext != null) {
            return appContext.getResources().getDisplayMetrics();
        }
        return Resources.getSystem().getDisplayMetrics();
    }

    private static void measure() {
        DisplayMetrics dm = metrics();
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        // Portrait values: the short side is the width.
        widthPx = Math.min(w, h);
        heightPx = Math.max(w, h);
        if (widthPx <= 0) {
            widthPx = DESIGN_WIDTH;
        }
        if (heightPx <= 0) {
            heightPx = widthPx;
        }
        density = dm.density > 0 ? dm.density : 1f;
        scale = widthPx / (float) DESIGN_WIDTH;
    }

    private static void ensure() {
        if (widthPx == 0) {
            measure();
        }
    }

    /** Scale factor from design units to pixels. */
    public static float SCALE() {
        ensure();
        return scale;
    }

    /** A design value in pixels, e.g. 375 on a 1080 px wide screen gives 540. */
    public static int SCREEN_VALUE(int value) {
        ensure();
        return Math.round(value * scale);
    }

    public static int SCREEN_VALUE(float value) {
        ensure();
        return Math.round(value * scale);
    }

    /** Like SCREEN_VALUE, without rounding. */
    public static float SCREEN_VALUE_F(float value) {
        ensure();
        return value * scale;
    }

    /** A text size of the design in pixels (for TypedValue.COMPLEX_UNIT_PX). */
    public static int SCREEN_VALUE_T(float value) {
        ensure();
        return Math.round(value * scale);
    }

    /** Short side of the screen in pixels (the portrait width). */
    public static int SCREEN_WIDTH_PX() {
        ensure();
        return widthPx;
    }

    /** Long side of the screen in pixels (the portrait height). */
    public static int SCREEN_HEIGHT_PX() {
        ensure();
        return heightPx;
    }

    /** Width of the screen in pixels in the current orientation. */
    public static int SCREEN_WIDTH() {
        int w = metrics().widthPixels;
        return w > 0 ? w : SCREEN_WIDTH_PX();
    }

    /** Height of the screen in pixels in the current orientation. */
    public static int SCREEN_HEIGHT() {
        int h = metrics().heightPixels;
        return h > 0 ? h : SCREEN_HEIGHT_PX();
    }

    public static int DIP_TO_PX(float dip) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics()));
    }

    /** Width to height ratio of the screen, as text with two decimals, e.g. "0.56". */
    public static String WHB() {
        ensure();
        return String.format(java.util.Locale.US, "%.2f", widthPx / (float) heightPx);
    }
}
