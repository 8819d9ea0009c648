package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Common head of every server response: {"resCode":"200","resMessage":"...", "retData":...}.
 * The subclasses add their own retData. fastjson fills it through the setters, Gson through the
 * fields.
 */
public class SSBaseEntity implements Serializable {

    private String resCode;
    private String resMessage;

    /**
     * Only the exact code "200" counts as success; a missing code does not.
     */
    public boolean isOK() {
        return "200".equals(resCode);
    }

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getResMessage() {
        return resMessage;
    }

    public void setResMessage(String resMessage) {
        this.resMessage = resMessage;
    }

    @Override
    public String toString() {
        return "SSBaseEntity{resCode='" + resCode + "', resMessage='" + resMessage + "'}";
    }
}
