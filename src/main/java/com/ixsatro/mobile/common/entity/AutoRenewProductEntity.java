/*
 * Maps product ids to a ProductState holding two string flags, status and isFirst, stored as
 * given. A lookup for an absent id, or on a map that was never set, gives null, so callers must
 * guard both.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * Reply of AUTO_RENEW_PRODUCT: the auto-renew state of each product, keyed by product id.
 */
public class AutoRenewProductEntity extends SSBaseEntity implements Serializable {
    private Map<String,ProductState> retData;

    public Map<String,ProductState> getRetData() {
        return retData;
    }

    public void setRetData(Map<String,ProductState> retData) {
        this.retData = retData;
    }

    public static class ProductState implements Serializable {
        /**
         * Both flags are strings, so checks on them must compare text, not numbers or booleans.
         */
        private String status;
        private String isFirst;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIsFirst() {
            return isFirst;
        }

        public void setIsFirst(String isFirst) {
            this.isFirst = isFirst;
        }
    }
}
