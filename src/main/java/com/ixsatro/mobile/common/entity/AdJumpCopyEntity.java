package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Texts of the "skip the ad" jump button on the playback screens (copied from cms.JumpAdCopyBean).
 */
public class AdJumpCopyEntity implements Serializable {
    private String copy_android;
    private String copy_vip;

    public String getCopy_android() {
        return copy_android;
    }

    public void setCopy_android(String copy_android) {
        this.copy_android = copy_android;
    }

    public String getCopy_vip() {
        return copy_vip;
    }

    public void setCopy_vip(String copy_vip) {
        this.copy_vip = copy_vip;
    }
}
