/*
 * Reports auto-renew state per product. retData carries a business code and message, plus bizData,
 * which maps each product id to a RenewBean with isFirst and status strings. A product absent from
 * the map gives null from get, so callers check before reading its fields.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * Auto-renew state of each product, keyed by product id.
 */
public class IsRenewEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        private String bizCode;
        /**
         * Spelled bizMesssage, with three s, in the field and both accessors, so callers must
         * match that spelling.
         */
        private String bizMesssage;
        private Map<String,RenewBean> bizData;

        public String getBizCode() {
            return bizCode;
        }

        public void setBizCode(String bizCode) {
            this.bizCode = bizCode;
        }

        public String getBizMesssage() {
            return bizMesssage;
        }

        public void setBizMesssage(String bizMesssage) {
            this.bizMesssage = bizMesssage;
        }

        public Map<String,RenewBean> getBizData() {
            return bizData;
        }

        public void setBizData(Map<String,RenewBean> bizData) {
            this.bizData = bizData;
        }

        public static class RenewBean implements Serializable {
            /**
             * isFirst and status are strings rather than booleans or ints, so they are compared as
             * text and are null when absent.
             */
            private String isFirst;
            private String status;

            public String getIsFirst() {
                return isFirst;
            }

            public void setIsFirst(String isFirst) {
                this.isFirst = isFirst;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
