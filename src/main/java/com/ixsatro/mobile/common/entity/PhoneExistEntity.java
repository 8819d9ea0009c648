package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of USER_PHONE_EXIST: retData.isTelephone_exist is true when the phone number already has
 * an account (a code login for a new number registers it).
 */
public class PhoneExistEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        private boolean isTelephone_exist;

        public boolean IsTelephone_exist() {
            return isTelephone_exist;
        }

        public void setIsTelephone_exist(boolean isTelephone_exist) {
            this.isTelephone_exist = isTelephone_exist;
        }
    }
}
