/*
 * Stand-in for SwipeBackLayout's Utils: turns an activity's window translucent so the screen
 * below shows while it slides away.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;

public final class Utils {

    private Utils() {
    }

    public static void convertActivityToTranslucent(Activity activity) {
        activity.setTranslucent(true);
    }
}
