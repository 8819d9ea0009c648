/*
 * Models a server response as the base entity's fields plus a nested RetData that holds a business
 * code, message and data, all as strings. RetData also implements Serializable, so serializing the
 * outer object can include it.
 */
package com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;

public class CommResultEntity extends SSBaseEntity implements Serializable{
    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    private RetData retData;


    /**
     * Business-level part of the response. Each field is a plain String set and read as is, with
     * no parsing or checks, so bizData holds whatever text was put into it.
     */
    public static class RetData implements Serializable {

        private String bizCode;
        private String bizMessage;
        private String bizData;

        public String getBizCode() {
            return bizCode;
        }

        public void setBizCode(String bizCode) {
            this.bizCode = bizCode;
        }

        public String getBizData() {
            return bizData;
        }

        public void setBizData(String bizData) {
            this.bizData = bizData;
        }

        public String getBizMessage() {
            return bizMessage;
        }

        public void setBizMessage(String bizMessage) {
            this.bizMessage = bizMessage;
        }
    }
}
