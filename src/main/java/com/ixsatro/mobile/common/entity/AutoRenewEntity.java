/*
 * Holds a list of auto-renew products inside a result object: the outer class carries one RetData,
 * which carries a business code and message plus a list of BizData rows, one per product, with its
 * name, codes, prices, deadline, pay way and an int status. Every member is a plain getter or
 * setter over its own field, with no checks or defaults, so each reference stays null until set.
 * All three levels implement Serializable, so the whole graph can go through java.io
 * serialization; that also needs the List implementation stored in bizData to be serializable.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The user's auto renewals.
 */
public class AutoRenewEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    /**
     * The code and message sit beside the list and nothing here ties them to it, so bizData can be
     * null or empty whatever bizCode says.
     */
    public static class RetData implements Serializable {
        private String bizCode;
        private String bizMesssage;
        private List<BizData> bizData;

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

        public List<BizData> getBizData() {
            return bizData;
        }

        public void setBizData(List<BizData> bizData) {
            this.bizData = bizData;
        }

        /**
         * Prices and deadline are kept as the strings given; nothing is parsed or formatted here,
         * so any arithmetic or date handling must parse them first.
         */
        public static class BizData implements Serializable {
            private String productId;
            private String productCode;
            private String productName;
            private String deadline;
            private String nowPrice;
            private String oriPrice;
            private String payWay;
            /**
             * A primitive int, so a row whose status was never set reads 0, not null, and cannot
             * be told apart from a real 0.
             */
            private int status;

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getProductCode() {
                return productCode;
            }

            public void setProductCode(String productCode) {
                this.productCode = productCode;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getDeadline() {
                return deadline;
            }

            public void setDeadline(String deadline) {
                this.deadline = deadline;
            }

            public String getNowPrice() {
                return nowPrice;
            }

            public void setNowPrice(String nowPrice) {
                this.nowPrice = nowPrice;
            }

            public String getOriPrice() {
                return oriPrice;
            }

            public void setOriPrice(String oriPrice) {
                this.oriPrice = oriPrice;
            }

            public String getPayWay() {
                return payWay;
            }

            public void setPayWay(String payWay) {
                this.payWay = payWay;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
