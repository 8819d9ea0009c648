/*
 * Stand-in for Umeng's Meizu push channel registration (MeizuRegister): the channel is not available on
 * this host, so nothing is registered (see org.android.agoo.VendorChannel).
 */
package org.android.agoo.mezu;

import android.content.Context;

import org.android.agoo.VendorChannel;

public class MeizuRegister {

    public static void register(Context context, String appId, String appKey) {
        VendorChannel.unavailable("Meizu");
    }
}
