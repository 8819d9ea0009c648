/*
 * Stand-in for the iQiyi Cupid ads SDK's EventProperty: keys of ad event properties.
 */
package com.mcto.ads.constants;

public enum EventProperty {
    EVENT_PROP_KEY_AD_ZONE_ID("adZoneId"),
    EVENT_PROP_KEY_TIME_SLICE("timeSlice");

    private final String value;

    EventProperty(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
