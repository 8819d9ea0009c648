/*
 * Stand-in for the Tencent IM SDK v4 API (com.tencent.imsdk, served as com.tencent.imsdk:imsdk:5.1.62, whose
 * native code does not load under Robolectric); see TIMManager for how the stand-in works.
 */
package com.tencent.imsdk;

/** A user by identifier. The tiny id is the service's number for a user; a user made here has none (0). */
public class TIMUser {
    private String identifier = "";
    private long tinyId;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public long getTinyId() {
        return tinyId;
    }
}
