/*
 * Models an order list reply as nested static beans. The entity holds retData, which carries a
 * business code and message beside bizData; bizData holds the orders, and each order holds its own
 * list of sub-order items. A reader walks getRetData, getBizData, getOrderList and then each
 * order's getList. No field is initialised, so any level can be null when the reply lacked it.
 * Every nested class implements Serializable, which Java serialization of the outer entity needs
 * for each field it reaches.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of USER_ORDER_LIST.
 */
public class OrdersEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    /**
     * bizCode and bizMesssage carry a business-level result next to bizData. The accessors keep
     * the field spelling, so the getter is getBizMesssage with three s.
     */
    public static class RetData implements Serializable {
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

        public static class BizData implements Serializable {
            private List<Order> orderList;

            public List<Order> getOrderList() {
                return orderList;
            }

            public void setOrderList(List<Order> orderList) {
                this.orderList = orderList;
            }

            /**
             * One order with its id, status and creation time kept as strings exactly as received,
             * so any sorting or comparison by time or status must parse them first.
             */
            public static class Order implements Serializable {
                private String orderId;
                private String orderStatus;
                private String createTime;
                private String bankPay;
                /**
                 * Items of the order, and only each item's product name is kept. Showing an
                 * order's contents means reading productName from each entry of this list, which
                 * is null when unset.
                 */
                private List<SubOrderItem> list;

                public String getOrderId() {
                    return orderId;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                public String getOrderStatus() {
                    return orderStatus;
                }

                public void setOrderStatus(String orderStatus) {
                    this.orderStatus = orderStatus;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getBankPay() {
                    return bankPay;
                }

                public void setBankPay(String bankPay) {
                    this.bankPay = bankPay;
                }

                public List<SubOrderItem> getList() {
                    return list;
                }

                public void setList(List<SubOrderItem> list) {
                    this.list = list;
                }

                public static class SubOrderItem implements Serializable {
                    private String productName;

                    public String getProductName() {
                        return productName;
                    }

                    public void setProductName(String productName) {
                        this.productName = productName;
                    }
                }
            }
        }
    }
}
