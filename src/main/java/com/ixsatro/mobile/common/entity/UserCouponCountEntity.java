package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of USER_COUPON_COUNT.
 */
public class UserCouponCountEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
