package com.braravex.commonlib.util;

import android.content.Context;

/**
 * String helpers.
 */
public class StrUtil {

    /** The number in the string (surrounding blanks ignored), or 0 when it is not an int. */
    public static int toInt(String str) {
        if (str == null) {
            return 0;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The string resource resId, or "" without a context. */
    public static String getString(Context context, int resId) {
        return context == null ? "" : context.getString(resId);
    }
}
