package com.ixsatro.data;

import java.io.Serializable;

/**
 * Where an item leads: the app's router URI for Android (xymtynew://event?page_key=...).
 */
public class JumpInfoData implements Serializable {

    private String sportsAndroidUri;

    public String getSportsAndroidUri() {
        return sportsAndroidUri;
    }

    public void setSportsAndroidUri(String sportsAndroidUri) {
        this.sportsAndroidUri = sportsAndroidUri;
    }
}
