/*
 * Holds the code and message of the feedback reply as strings. It does not extend SSBaseEntity, so
 * code and msg are its only fields.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of the ad feedback server (AD_FEEDBACK).
 */
public class IqiyiAdFeedbackEntity implements Serializable {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
