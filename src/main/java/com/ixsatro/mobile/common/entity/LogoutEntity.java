package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of the account logout request. retData carries the business outcome: bizCode "0" is a
 * successful logout, anything else comes with bizMessage.
 */
public class LogoutEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        private String bizCode;
        private String bizMessage;

        public String getBizCode() {
            return bizCode;
        }

        public void setBizCode(String bizCode) {
            this.bizCode = bizCode;
        }

        public String getBizMessage() {
            return bizMessage;
        }

        public void setBizMessage(String bizMessage) {
            this.bizMessage = bizMessage;
        }
    }
}
