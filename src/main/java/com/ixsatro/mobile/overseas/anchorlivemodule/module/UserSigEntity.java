/*
 * Carries the user signature response: retData holds the URL signature, its expire and init times,
 * and an error message. All are Strings, and nothing here parses or checks them. RetData is a
 * non-static inner class that does not implement Serializable, unlike LiveRoomEntity's nested
 * classes.
 */
package com.ixsatro.mobile.overseas.anchorlivemodule.module;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

/**
 * 用户签名
 *
 */
public class UserSigEntity extends SSBaseEntity{

    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public class RetData{
        private String urlSig;
        /**
         * Both times are kept as raw strings; their format and unit are not fixed by this class.
         */
        private String expireTime;
        private String initTime;
        private String errMessage;

        public String getErrMessage() {
            return errMessage;
        }

        public void setErrMessage(String errMessage) {
            this.errMessage = errMessage;
        }

        public String getUrlSig() {
            return urlSig;
        }

        public void setUrlSig(String urlSig) {
            this.urlSig = urlSig;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public String getInitTime() {
            return initTime;
        }

        public void setInitTime(String initTime) {
            this.initTime = initTime;
        }
    }

}
