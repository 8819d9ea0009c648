/*
 * Stand-in for the iQiyi Cupid ads SDK's CupidAd: an ad's zone id and time slice.
 */
package com.mcto.ads;

public class CupidAd {

    private final String adZoneId;
    private final String timeSlice;

    public CupidAd(String adZoneId, String timeSlice) {
        this.adZoneId = adZoneId;
        this.timeSlice = timeSlice;
    }

    public String getAdZoneId() {
        return adZoneId;
    }

    public String getTimeSlice() {
        return timeSlice;
    }
}
