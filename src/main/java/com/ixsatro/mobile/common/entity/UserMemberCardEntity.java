/*
 * Carries one membership card as five text fields behind getters and setters. It has no base
 * class, so it holds only these fields, and nothing here checks or converts them.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * A membership card of the user (stored as JSON in the preferences).
 */
public class UserMemberCardEntity implements Serializable {
    private String rightsName;
    private String vipLevel;
    /**
     * deadline and expired stay raw strings, with no date parsing or flag conversion, so callers
     * must interpret them and allow for null.
     */
    private String deadline;
    private String myVipIcon;
    private String expired;

    public String getRightsName() {
        return rightsName;
    }

    public void setRightsName(String rightsName) {
        this.rightsName = rightsName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getMyVipIcon() {
        return myVipIcon;
    }

    public void setMyVipIcon(String myVipIcon) {
        this.myVipIcon = myVipIcon;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }
}
