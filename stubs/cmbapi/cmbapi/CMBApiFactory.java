/*
 * Stand-in for the China Merchants Bank pay SDK's CMBApiFactory: makes the CMBApi of an activity.
 */
package cmbapi;

import android.app.Activity;

public final class CMBApiFactory {

    private CMBApiFactory() {
    }

    public static CMBApi createCMBAPI(Activity activity, String appId) {
        return new CMBApi(activity, appId);
    }
}
