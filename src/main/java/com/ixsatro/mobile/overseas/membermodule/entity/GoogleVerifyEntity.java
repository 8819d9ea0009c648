/*
 * Carries the parsed reply to a purchase check: bizCode and bizMessage at the top, and
 * bizData.resCode as a second status inside. Both codes are kept as text, and the class only
 * stores what the parser sets.
 */
package com.ixsatro.mobile.overseas.membermodule.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

/**
 * Answer of payAction/googleVerify, the server's check of a Google Play purchase. Only bizCode
 * "0" with resCode "200" lets the app finish the purchase with Play.
 */
public class GoogleVerifyEntity extends SSBaseEntity {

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
        private BizData bizData;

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

        public BizData getBizData() {
            return bizData;
        }

        public void setBizData(BizData bizData) {
            this.bizData = bizData;
        }

        public static class BizData {
            /**
             * The second-level status that is checked together with bizCode. It is read through
             * getBizData(), which is null when the reply has no bizData.
             */
            private String resCode;

            public String getResCode() {
                return resCode;
            }

            public void setResCode(String resCode) {
                this.resCode = resCode;
            }
        }
    }
}
