/*
 * Models the pay reply as RetData, which pairs the created Order with the payment parameters;
 * Order and SubOrder are public nested types that other replies can reuse. Reading goes through
 * getRetData(), then getOrder(), then getOrderProductRels() for the line items, each a SubOrder
 * holding a package id. Every value is a string or nested bean behind a getter and setter. Nothing
 * here validates or converts them, and unset fields stay null.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of WX_MATCH_PAY / WX_SHOP_PAY: the order created and the WeChat pay parameters.
 */
public class WxPayEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        private Order order;
        /**
         * isOnlySign is text, not a boolean, so a caller must compare the string itself; null
         * means it was never set.
         */
        private String isOnlySign;
        /**
         * need_pay keeps its underscored name, so its accessors are getNeed_pay and setNeed_pay.
         * RetData and Order each hold their own needVolume, and nothing keeps the two in step.
         */
        private String need_pay;
        private String needVolume;
        /**
         * appId, mchId, payId, appKey and preSignId pass through as received; this class does no
         * signing or checking.
         */
        private String appId;
        private String mchId;
        private String payId;
        private String appKey;
        private String preSignId;

        public Order getOrder() {
            return order;
        }

        public void setOrder(Order order) {
            this.order = order;
        }

        public String getIsOnlySign() {
            return isOnlySign;
        }

        public void setIsOnlySign(String isOnlySign) {
            this.isOnlySign = isOnlySign;
        }

        public String getNeed_pay() {
            return need_pay;
        }

        public void setNeed_pay(String need_pay) {
            this.need_pay = need_pay;
        }

        public String getNeedVolume() {
            return needVolume;
        }

        public void setNeedVolume(String needVolume) {
            this.needVolume = needVolume;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getMchId() {
            return mchId;
        }

        public void setMchId(String mchId) {
            this.mchId = mchId;
        }

        public String getPayId() {
            return payId;
        }

        public void setPayId(String payId) {
            this.payId = payId;
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public String getPreSignId() {
            return preSignId;
        }

        public void setPreSignId(String preSignId) {
            this.preSignId = preSignId;
        }
    }

    /**
     * The order the pay replies (WeChat, Alipay, CMB, order detail) carry.
     */
    public static class Order implements Serializable {
        private String orderId;
        private String productName;
        /** Order status, "E" when paid. */
        private String orderStatus;
        private String needVolume;
        /** The member's new end date, handed to the success screen. */
        private String member;
        /**
         * orderProductRels stays null until set, so a caller reading package ids must check for
         * null and empty before indexing.
         */
        private List<SubOrder> orderProductRels;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getNeedVolume() {
            return needVolume;
        }

        public void setNeedVolume(String needVolume) {
            this.needVolume = needVolume;
        }

        public String getMember() {
            return member;
        }

        public void setMember(String member) {
            this.member = member;
        }

        public List<SubOrder> getOrderProductRels() {
            return orderProductRels;
        }

        public void setOrderProductRels(List<SubOrder> orderProductRels) {
            this.orderProductRels = orderProductRels;
        }
    }

    /**
     * SubOrder holds only a package id, so each element of orderProductRels links the order to one
     * package.
     */
    public static class SubOrder implements Serializable {
        private String packageId;

        public String getPackageId() {
            return packageId;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }
    }
}
