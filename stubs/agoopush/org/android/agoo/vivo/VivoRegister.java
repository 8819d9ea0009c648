/*
 * Stand-in for Umeng's vivo push channel registration (VivoRegister): the channel is not available on
 * this host, so nothing is registered (see org.android.agoo.VendorChannel).
 */
package org.android.agoo.vivo;

import android.content.Context;

import org.android.agoo.VendorChannel;

public class VivoRegister {

    public static void register(Context context) {
        VendorChannel.unavailable("vivo");
    }
}
