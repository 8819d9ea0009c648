/*
 * Stand-in for Umeng's Xiaomi push channel registration (MiPushRegistar): the channel is not available on
 * this host, so nothing is registered (see org.android.agoo.VendorChannel).
 */
package org.android.agoo.xiaomi;

import android.content.Context;

import org.android.agoo.VendorChannel;

public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
        VendorChannel.unavailable("Xiaomi");
    }
}
