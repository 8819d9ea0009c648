/*
 * Holds the balance reply: retData wraps a single total, kept as text.
 */
package com.ixsatro.mobile.common.entity.wx;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import java.io.Serializable;

/**
 * The user's gold (points) balance.
 */
public class PayGoldTotalEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        /**
         * A String, so it must be parsed before any arithmetic, and it is null until set.
         */
        private String total;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
