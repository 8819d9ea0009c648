/*
 * Wraps one boolean, isFirstVip, inside RetData. If retData is never set, getRetData returns null;
 * a RetData without the flag reads as false.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of GET_ISFIRSTVIP: whether the user never bought a membership.
 */
public class FirstVipEntry extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        private boolean isFirstVip;

        /**
         * Named getIsFirstVip rather than isFirstVip, so it keeps the Is prefix of the field.
         */
        public boolean getIsFirstVip() {
            return isFirstVip;
        }

        public void setIsFirstVip(boolean isFirstVip) {
            this.isFirstVip = isFirstVip;
        }
    }
}
