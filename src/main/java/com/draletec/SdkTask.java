/*
 * Looks up the Google Play advertising ID on a background HTTP thread and stores a non-empty
 * result in SSPreference under the OAID key. getOaid never waits for that lookup and always
 * returns an empty string. Callers must read the stored preference later to see the value.
 */
package com.draletec;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.thread.Dispatcher;

import java.io.IOException;

public class SdkTask implements OaidTask {

    @Override
    public String getOaid(final Context context) {
        Dispatcher.runOnHttpThread(new Runnable() {
            @Override
            public void run() {
                // Each catch only prints the stack trace, so any failure leaves adInfo null and
                // the id below becomes null.
                AdvertisingIdClient.Info adInfo = null;
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                } catch (IOException e) {
                    // Unrecoverable error connecting to Google Play services.
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    // Google Play services is not available entirely.
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    // Google Play Services is not available, but is recoverable.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String advertisingId = adInfo != null ? adInfo.getId() : null;
                // Only a non-empty id overwrites the preference, so a failed or empty lookup keeps
                // whatever value was stored before.
                if (!TextUtils.isEmpty(advertisingId)){
                    SSPreference.getInstance().putString(SSPreference.PrefID.OAID, advertisingId);
                }

                Logcat.d("SdkTask", "" + "advertisingId=" + advertisingId);
            }
        });

        return "";
    }
}
