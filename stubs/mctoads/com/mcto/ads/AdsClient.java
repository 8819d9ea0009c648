/*
 * Stand-in for the iQiyi Cupid ads SDK's AdsClient: no ads SDK runs here, so the ad log it would
 * attach to feedback is empty.
 */
package com.mcto.ads;

public class AdsClient {

    public static String getFeedbackLog() {
        return "";
    }
}
