package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of GET_TENXUN_VERIFY_JS_URL.
 */
public class VerifyJsUrlEntry extends SSBaseEntity implements Serializable {
    private String retData;

    public String getRetData() {
        return retData;
    }

    public void setRetData(String retData) {
        this.retData = retData;
    }
}
