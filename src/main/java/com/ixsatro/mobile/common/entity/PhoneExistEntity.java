package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of USER_PHONE_EXIST: "1" when the phone number has an account.
 */
public class PhoneExistEntity extends SSBaseEntity implements Serializable {
    private String retData;

    public String getRetData() {
        return retData;
    }

    public void setRetData(String retData) {
        this.retData = retData;
    }
}
