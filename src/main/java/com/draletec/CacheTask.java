package com.draletec;

import android.content.Context;

import com.ixsatro.mobile.common.config.SSPreference;

/**
 * The identifier stored by an earlier lookup (SdkTask saves what it finds under PrefID.OAID).
 */
public class CacheTask implements OaidTask {

    @Override
    public String getOaid(Context context) {
        String oaid = SSPreference.getInstance().getString(SSPreference.PrefID.OAID);
        return oaid == null ? "" : oaid;
    }
}
