/*
 * Wraps an order detail reply as retData holding one order. The order's type is the Order nested
 * in WxPayEntity, so the detail reply and the pay flow share one order shape.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of USER_ORDER_DETAIL.
 */
public class OrderDetailEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        private WxPayEntity.Order order;

        public WxPayEntity.Order getOrder() {
            return order;
        }

        public void setOrder(WxPayEntity.Order order) {
            this.order = order;
        }
    }
}
