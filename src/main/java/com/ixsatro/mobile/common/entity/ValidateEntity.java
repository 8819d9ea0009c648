package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of INVALADATE_CHAT, the filter a chat message or danmu passes before it is sent: vr 1 lets
 * it through with content (the filtered text to send); otherwise errMsg says why it was refused.
 */
public class ValidateEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        private int vr;
        private String errMsg;
        private String content;

        public int getVr() {
            return vr;
        }

        public void setVr(int vr) {
            this.vr = vr;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public void setErrMsg(String errMsg) {
            this.errMsg = errMsg;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
