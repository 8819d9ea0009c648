/*
 * Stand-in for Umeng's OPPO push channel registration (OppoRegister): the channel is not available on
 * this host, so nothing is registered (see org.android.agoo.VendorChannel).
 */
package org.android.agoo.oppo;

import android.content.Context;

import org.android.agoo.VendorChannel;

public class OppoRegister {

    public static void register(Context context, String appId, String appKey) {
        VendorChannel.unavailable("OPPO");
    }
}
