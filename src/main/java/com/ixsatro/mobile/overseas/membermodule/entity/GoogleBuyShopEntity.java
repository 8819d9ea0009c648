/*
 * Carries the parsed reply to an order request. retData holds bizCode, bizMesssage and
 * bizData.order, and the order's orderId is the value callers need. The classes only store and
 * return what the parser sets. A caller checks bizCode first, then reads down through
 * getBizData().getOrder().getOrderId(), where any level may be null.
 */
package com.ixsatro.mobile.overseas.membermodule.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

/**
 * Answer of payAction/googleBuyShop: the order the server opened for a Google Play purchase.
 * bizCode "0" is success; the order id goes with the purchase to googleVerify.
 */
public class GoogleBuyShopEntity extends SSBaseEntity {

    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData {
        /**
         * Kept as text, so callers compare it as a string rather than parse a number.
         */
        private String bizCode;
        private String bizMesssage;
        private BizData bizData;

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

        public BizData getBizData() {
            return bizData;
        }

        public void setBizData(BizData bizData) {
            this.bizData = bizData;
        }

        /**
         * Wraps the order one level deeper to match the nesting of the reply; it holds no other
         * field.
         */
        public static class BizData {
            private Order order;

            public Order getOrder() {
                return order;
            }

            public void setOrder(Order order) {
                this.order = order;
            }

            public static class Order {
                private String orderId;

                public String getOrderId() {
                    return orderId;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                /**
                 * Prints only the order id, for example Order{orderId='123'}, and prints null when
                 * no id was set.
                 */
                @Override
                public String toString() {
                    return "Order{orderId='" + orderId + "'}";
                }
            }
        }
    }
}
