/*
 * Stand-in for CyberLink UPnP's TimerUtil (org.cybergarage.util): blocks the calling thread for a
 * number of milliseconds.
 */
package org.cybergarage.util;

public final class TimerUtil {

    private TimerUtil() {
    }

    public static void wait(int waitTime) {
        try {
            Thread.sleep(waitTime);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
