/*
 * Stand-in helper for Umeng's vendor push channels (org.android.agoo.*; not a class of the
 * library): each vendor channel works only on that vendor's phones with its push service, which
 * this host is not, so registering logs that the channel is not available and opens nothing.
 */
package org.android.agoo;

import android.util.Log;

public final class VendorChannel {

    private VendorChannel() {
    }

    public static void unavailable(String vendor) {
        Log.i("AgooVendorPush", vendor + " push channel is not available on this device; not registered");
    }
}
