/*
 * Resolves the advertising identifier by reading the cache task, then asking the SDK task, then
 * reading the cache again. It returns an empty string rather than null.
 */
package com.draletec;

import android.content.Context;
import android.text.TextUtils;

import com.ixsatro.mobile.common.logger.Logcat;

import org.apache.commons.lang3.StringUtils;

public class OaidTools {

    public static String oaid(Context context) {
        String oaid = OaidFactory.create(CacheTask.class).getOaid(context);
        if (TextUtils.isEmpty(oaid)) {
            oaid = OaidFactory.create(SdkTask.class).getOaid(context);
        }
        if (TextUtils.isEmpty(oaid)) {
            oaid = OaidFactory.create(CacheTask.class).getOaid(context);
        }
        Logcat.d("SdkTask", "" + "11oaid=" + oaid);
        return StringUtils.defaultIfEmpty(oaid, "");
    }
}
