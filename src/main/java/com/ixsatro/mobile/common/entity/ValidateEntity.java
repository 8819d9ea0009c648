package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of INVALADATE_CHAT: whether the user may chat.
 */
public class ValidateEntity extends SSBaseEntity implements Serializable {
    private String retData;

    public String getRetData() {
        return retData;
    }

    public void setRetData(String retData) {
        this.retData = retData;
    }
}
