/*
 * Stand-in for Umeng's Huawei push channel registration (HuaWeiRegister): the channel is not available on
 * this host, so nothing is registered (see org.android.agoo.VendorChannel).
 */
package org.android.agoo.huawei;

import android.app.Application;

import org.android.agoo.VendorChannel;

public class HuaWeiRegister {

    public static void register(Application application) {
        VendorChannel.unavailable("Huawei");
    }
}
