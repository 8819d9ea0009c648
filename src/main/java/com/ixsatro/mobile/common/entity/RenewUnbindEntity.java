/*
 * Wraps an auto renewal cancel reply as retData with a business code and message. This is the same
 * pair the order list reply carries beside its payload.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of cancelling an auto renewal.
 */
public class RenewUnbindEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    /**
     * Both values are strings held as received, so any success check compares bizCode as text and
     * must allow for null.
     */
    public static class RetData implements Serializable {
        private String bizCode;
        private String bizMesssage;

        public String getBizCode() {
            return bizCode;
        }

        public void setBizCode(String bizCode) {
            this.bizCode = bizCode;
        }

        public String getBizMesssage() {
            return bizMesssage;
        }

        public void setBizMesssage(String bizMesssage) {
            this.bizMesssage = bizMesssage;
        }
    }
}
