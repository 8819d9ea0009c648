/*
 * Wraps an order, reusing the WxPayEntity.Order type, together with two strings, need_pay and
 * cmbpay, kept as given. Because of that reuse, a change to WxPayEntity.Order changes this reply
 * too, and it must stay Serializable for this class to serialize.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of CMB_SHOP_PAY: the order created and the CMB pay request data.
 */
public class CmbPayEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        private WxPayEntity.Order order;
        private String need_pay;
        private String cmbpay;

        public WxPayEntity.Order getOrder() {
            return order;
        }

        public void setOrder(WxPayEntity.Order order) {
            this.order = order;
        }

        public String getNeed_pay() {
            return need_pay;
        }

        public void setNeed_pay(String need_pay) {
            this.need_pay = need_pay;
        }

        public String getCmbpay() {
            return cmbpay;
        }

        public void setCmbpay(String cmbpay) {
            this.cmbpay = cmbpay;
        }
    }
}
