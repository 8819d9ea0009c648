package com.braravex.deepcube.util;

import java.util.Locale;

public class VideoUtil {
    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on. Example: 83000 gives "01:23".
     */
    public static String formatTime(int millis) {
        if (millis < 0) {
            millis = 0;
        }
        int totalSeconds = millis / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // Hours do not wrap. For example, 3725000 ms is 3725 s, which gives 1 h, 62 % 60 = 2 min
        // and 5 s, so "1:02:05". Negative input prints as "00:00".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
