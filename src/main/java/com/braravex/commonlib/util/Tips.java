package com.braravex.commonlib.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public class Tips {

    /** Shows the text as a short toast; nothing for an empty text or a finishing activity. */
    public static void showTips(Activity activity, String text) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /** Shows the string resource as a short toast. */
    public static void showTips(Activity activity, int resId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        showTips(activity, activity.getString(resId));
    }
}
