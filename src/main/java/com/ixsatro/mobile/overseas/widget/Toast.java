/*
 * Shows a platform toast for a caller-chosen number of milliseconds. makeText only stores the
 * context, text and duration; show builds the platform toast on the main thread, picks its short
 * or long length from the duration, and posts a cancel after that many milliseconds when the
 * duration is below LENGTH_LONG.
 */
package com.ixsatro.mobile.overseas.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A toast shown for a duration given in milliseconds (for example 1500 or 3000), used the way
 * {@link android.widget.Toast} is: {@code Toast.makeText(context, text, 1500).show()}.
 */
public class Toast {

    public static final int LENGTH_SHORT = 2000;
    public static final int LENGTH_LONG = 3500;

    /**
     * Bound to the main looper, so show runs there and the delayed cancel is queued there too.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final Context mContext;
    private final CharSequence mText;
    private final int mDuration;
    private android.widget.Toast mToast;

    private Toast(Context context, CharSequence text, int duration) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mText = text;
        mDuration = duration;
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return new Toast(context, text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return new Toast(context, context.getResources().getText(resId), duration);
    }

    public void show() {
        Runnable show = () -> {
            // Durations above 2000 use the platform's long length and all others the short one;
            // for example 3000 gives long and 1500 gives short.
            mToast = android.widget.Toast.makeText(mContext, mText,
                    mDuration > LENGTH_SHORT ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT);
            mToast.show();
            // Only 1 to 3499 ms get an early cancel: 1500 is cut at 1500 ms and 3000 at 3000 ms,
            // while 0, negatives and 3500 or more end on the platform's own timing.
            if (mDuration > 0 && mDuration < LENGTH_LONG) {
                HANDLER.postDelayed(this::cancel, mDuration);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            HANDLER.post(show);
        }
    }

    public void cancel() {
        // Cancels only the toast made by the latest show, and does nothing before show has run.
        if (mToast != null) {
            mToast.cancel();
        }
    }
}
