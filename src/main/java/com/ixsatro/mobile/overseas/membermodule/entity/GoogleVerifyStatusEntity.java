/*
 * Carries the parsed reply to a subscription check. Unlike the purchase check it has no bizData,
 * so bizCode and bizMessage are all a caller gets, and both stay null when the reply leaves them
 * out.
 */
package com.ixsatro.mobile.overseas.membermodule.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

/**
 * Answer of payAction/googleVerifySubStatus: the server's check of the user's Google Play
 * subscriptions (bizCode "0" is success).
 */
public class GoogleVerifyStatusEntity extends SSBaseEntity {

    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData {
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
