/*
 * Stand-in for CyberLink UPnP's Debug (org.cybergarage.util): log lines made of the given parts,
 * sent to android.util.Log under the tag "CyberGarage".
 */
package org.cybergarage.util;

import android.util.Log;

public final class Debug {

    private static final String TAG = "CyberGarage";

    private Debug() {
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (String p : parts) {
                sb.append(p);
            }
        }
        return sb.toString();
    }

    public static void d(String... parts) {
        Log.d(TAG, join(parts));
    }

    public static void i(String... parts) {
        Log.i(TAG, join(parts));
    }

    public static void w(String... parts) {
        Log.w(TAG, join(parts));
    }

    public static void e(String... parts) {
        Log.e(TAG, join(parts));
    }

    public static void error(String tag, String message, Throwable e) {
        Log.e(TAG, join(tag, message), e);
    }
}
