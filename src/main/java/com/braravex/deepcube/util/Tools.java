package com.braravex.deepcube.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class Tools {
    private static final long CLICK_INTERVAL = 500;
    private static final int REQUEST_PERMISSION = 0x101;
    private static long sLastClickTime;

    /**
     * Click guard in the form its callers use it: true lets the click through, false means it came
     * within 500 ms of the last one let through and is to be dropped.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime != 0 && now - sLastClickTime < CLICK_INTERVAL) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }

    /**
     * Whether permission is granted; when it is not, asks the user for it and returns false.
     */
    public static boolean isPermission(Activity activity, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_PERMISSION);
        return false;
    }

    /**
     * Draws a view that is not on screen into a bitmap at its wrap-content size.
     */
    public static Bitmap textview2bitmap(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return draw(view, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Draws a view that is not on screen into a bitmap at least size wide, the height following
     * its content.
     */
    public static Bitmap textview2bitmap(View view, int size) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        int width = Math.max(size, view.getMeasuredWidth());
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), unspecified);
        return draw(view, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private static Bitmap draw(View view, int width, int height) {
        width = Math.max(1, width);
        height = Math.max(1, height);
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
