/*
 * Nests the captcha page address one level deep, so a reader calls getRetData() and then
 * getJsUrl(); either step yields null if that value was never set.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of GET_TENXUN_VERIFY_JS_URL: retData.jsUrl is the captcha page the verify popup loads.
 */
public class VerifyJsUrlEntry extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        private String jsUrl;

        public String getJsUrl() {
            return jsUrl;
        }

        public void setJsUrl(String jsUrl) {
            this.jsUrl = jsUrl;
        }
    }
}
