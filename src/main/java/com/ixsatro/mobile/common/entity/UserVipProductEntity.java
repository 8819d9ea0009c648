/*
 * Models the membership products reply as nested beans. The top object's retData holds one diamond
 * product and a list of fans products, and both use the same VipProduct shape of team id and
 * expiry time.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The user's membership products.
 */
public class UserVipProductEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        /**
         * diamond is a single product while fans is a list, so a reader checks diamond for null
         * and checks fans for null or empty on its own.
         */
        private VipProduct diamond;
        private List<VipProduct> fans;

        public VipProduct getDiamond() {
            return diamond;
        }

        public void setDiamond(VipProduct diamond) {
            this.diamond = diamond;
        }

        public List<VipProduct> getFans() {
            return fans;
        }

        public void setFans(List<VipProduct> fans) {
            this.fans = fans;
        }
    }

    public static class VipProduct implements Serializable {
        private String teamId;
        /**
         * expireTime is kept as text with no parsing, so any comparison against the current time
         * must parse it first.
         */
        private String expireTime;

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }
    }
}
