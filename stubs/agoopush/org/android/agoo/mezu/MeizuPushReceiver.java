/*
 * Stand-in for Umeng's Meizu push receiver: the receiver the Meizu push service would deliver to.
 * That service does not run here, so it never gets a message; anything it is sent is logged.
 */
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("AgooVendorPush", "Meizu push receiver got " + (intent == null ? null : intent.getAction()));
    }
}
