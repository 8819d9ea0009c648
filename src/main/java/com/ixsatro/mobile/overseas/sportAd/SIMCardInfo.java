package com.ixsatro.mobile.overseas.sportAd;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The SIM card's operator.
 */
public class SIMCardInfo {

    /** The operator code (MCC + MNC, e.g. "46001") of the SIM; "" with no SIM or before init. */
    public static String getOperatorType() {
        Context context = SportAdUtils.getContext();
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
                return "";
            }
            String operator = tm.getSimOperator();
            return operator == null ? "" : operator;
        } catch (Exception e) {
            return "";
        }
    }
}
