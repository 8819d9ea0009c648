package com.ixsatro.mobile.common.utils;

import com.ixsatro.mobile.common.config.SSPreference;

/**
 * Guards what may only be read or sent once the user has accepted the privacy agreement (device
 * identifiers, MAC address, third-party sign-in).
 */
public class AgreeMentChecker {

    /** Whether the privacy agreement has been accepted. */
    public static boolean check() {
        return SSPreference.getInstance().hasAgreePrivacyAgreement();
    }
}
