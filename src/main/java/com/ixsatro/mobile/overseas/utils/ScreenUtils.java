package com.ixsatro.mobile.overseas.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;

/**
 * Screen sizes, dp/px conversion and values scaled from the 375 x 667 (dp) design.
 */
public class ScreenUtils {

    /** Design width of a portrait screen. */
    private static final float DESIGN_WIDTH = 375f;
    /** Design height of a portrait screen. */
    private static final float DESIGN_HEIGHT = 667f;

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dip2px(Context context, int dpValue) {
        return dip2px(context, (float) dpValue);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** Width of the window area in pixels (in the current orientation). */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Height of the window area in pixels (in the current orientation). */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The whole display in pixels, navigation and status bars included: {width, height}. */
    public static int[] getAllScreenWH(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(dm);
        } else {
            dm = context.getResources().getDisplayMetrics();
        }
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /** True for a "full screen" display, taller than 16:9 (for example 18:9). */
    public static boolean getAllScreen(Context context) {
        int[] wh = getAllScreenWH(context);
        int shortSide = Math.min(wh[0], wh[1]);
        int longSide = Math.max(wh[0], wh[1]);
        if (shortSide == 0) {
            return false;
        }
        return (float) longSide / shortSide > 16f / 9f + 0.01f;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return res.getDimensionPixelSize(id);
        }
        return dip2px(context, 24);
    }

    /** Height of the system navigation bar as the system defines it. */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            return res.getDimensionPixelSize(id);
        }
        return 0;
    }

    /**
     * Height the navigation bar takes on screen now: the real display height less the window
     * height; 0 when the bar is hidden (or absent).
     */
    public static int getHeightOfNavigationBar(Context context) {
        int[] all = getAllScreenWH(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (isScreenLanscape(context)) {
            return Math.max(0, all[0] - dm.widthPixels);
        }
        return Math.max(0, all[1] - dm.heightPixels);
    }

    public static boolean isScreenLanscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** "1" when the screen is in landscape, "0" otherwise. */
    public static String getScreenOri(Context context) {
        return isScreenLanscape(context) ? "1" : "0";
    }

    /** The activity's current orientation as an {@link ActivityInfo} SCREEN_ORIENTATION_* value. */
    public static int getScreenOrientation(Activity activity) {
        if (activity == null) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        boolean naturalPortrait = ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width)
                || ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height);
        if (naturalPortrait) {
            switch (rotation) {
                case Surface.ROTATION_90:
                    return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                case Surface.ROTATION_180:
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                case Surface.ROTATION_270:
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                default:
                    return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        }
        switch (rotation) {
            case Surface.ROTATION_90:
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            case Surface.ROTATION_180:
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            case Surface.ROTATION_270:
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            default:
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
    }

    private static int shortSide(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    private static int longSide(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels);
    }

    /** A design value scaled by the portrait screen width. */
    public static int SCREEN_VALUE_W(Context context, int value) {
        return Math.round(value * shortSide(context) / DESIGN_WIDTH);
    }

    /** A design value scaled by the portrait screen height. */
    public static int SCREEN_VALUE_H2(Context context, int value) {
        return Math.round(value * longSide(context) / DESIGN_HEIGHT);
    }

    /** A landscape design value scaled by the screen width (the long side). */
    public static int SCREEN_VALUE_L_W(Context context, int value) {
        return Math.round(value * longSide(context) / DESIGN_HEIGHT);
    }

    /** A landscape design value scaled by the screen height (the short side). */
    public static int SCREEN_VALUE_L_H(Context context, int value) {
        return Math.round(value * shortSide(context) / DESIGN_WIDTH);
    }

    /** Sets the view's height to 9/16 of the screen width. */
    public static void updateViewSixteenVsNineHeight(View view, Context context) {
        if (view == null) {
            return;
        }
        int height = getScreenWidth(context) * 9 / 16;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            lp.height = height;
        }
        view.setLayoutParams(lp);
    }

    /** Dark (true) or light status bar icons. */
    public static void changStatusIconCollor(Window window, boolean dark) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static boolean isXiaoMi(Context context) {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** True when the task's top activity is the one named. */
    public static boolean isForeground(Context context, String className) {
        if (context == null || className == null || className.isEmpty()) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && !list.isEmpty() && list.get(0).topActivity != null) {
            return className.equals(list.get(0).topActivity.getClassName());
        }
        return false;
    }
}
