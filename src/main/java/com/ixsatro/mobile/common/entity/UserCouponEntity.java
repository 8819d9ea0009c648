package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of TICKET_GET: the user's coupons.
 */
public class UserCouponEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        private String unusedCount;
        private String usedCount;
        private String overdueCount;
        private List<Coupon> list;

        public String getUnusedCount() {
            return unusedCount;
        }

        public void setUnusedCount(String unusedCount) {
            this.unusedCount = unusedCount;
        }

        public String getUsedCount() {
            return usedCount;
        }

        public void setUsedCount(String usedCount) {
            this.usedCount = usedCount;
        }

        public String getOverdueCount() {
            return overdueCount;
        }

        public void setOverdueCount(String overdueCount) {
            this.overdueCount = overdueCount;
        }

        public List<Coupon> getList() {
            return list;
        }

        public void setList(List<Coupon> list) {
            this.list = list;
        }
    }

    public static class Coupon implements Serializable {
        private String couponId;
        private String couponName;
        private String couponDetail;
        private String couponMatchId;
        private String descripe;
        private String endTime;
        private String type;
        private String useFor;
        private String moneyDiscount;
        /** The package ids the coupon is good for. */
        private String rangeLimit;
        private float moneyDisCount;
        private boolean click;

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getCouponDetail() {
            return couponDetail;
        }

        public void setCouponDetail(String couponDetail) {
            this.couponDetail = couponDetail;
        }

        public String getCouponMatchId() {
            return couponMatchId;
        }

        public void setCouponMatchId(String couponMatchId) {
            this.couponMatchId = couponMatchId;
        }

        public String getDescripe() {
            return descripe;
        }

        public void setDescripe(String descripe) {
            this.descripe = descripe;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUseFor() {
            return useFor;
        }

        public void setUseFor(String useFor) {
            this.useFor = useFor;
        }

        public String getMoneyDiscount() {
            return moneyDiscount;
        }

        public void setMoneyDiscount(String moneyDiscount) {
            this.moneyDiscount = moneyDiscount;
        }

        public String getRangeLimit() {
            return rangeLimit;
        }

        public void setRangeLimit(String rangeLimit) {
            this.rangeLimit = rangeLimit;
        }

        public float getMoneyDisCount() {
            return moneyDisCount;
        }

        public void setMoneyDisCount(float moneyDisCount) {
            this.moneyDisCount = moneyDisCount;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }

    /** Coupon types. */
    public static class CouponType {
        public static final String DISCOUNT = "2";
    }
}
