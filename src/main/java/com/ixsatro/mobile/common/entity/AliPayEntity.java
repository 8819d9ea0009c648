package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of ALI_MATCH_PAY / ALI_SHOP_PAY: the order created and the Alipay order string.
 */
public class AliPayEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        private WxPayEntity.Order order;
        /**
         * "1": the order is a sign-only (auto renew) request, aliPayInfo holds the sign
         * parameters.
         */
        private String isOnlySign;
        /** "1": the order still has to be paid; otherwise a coupon paid it all. */
        private String need_pay;
        private String needVolume;
        private String aliPayInfo;

        public WxPayEntity.Order getOrder() {
            return order;
        }

        public void setOrder(WxPayEntity.Order order) {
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

        public String getAliPayInfo() {
            return aliPayInfo;
        }

        public void setAliPayInfo(String aliPayInfo) {
            this.aliPayInfo = aliPayInfo;
        }
    }
}
