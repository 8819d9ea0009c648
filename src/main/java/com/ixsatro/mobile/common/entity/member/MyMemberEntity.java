/*
 * Holds a member-status response: the common fields from SSBaseEntity plus a RetData payload whose
 * vipShow list carries one MemberBean per membership entry. The classes only store and return
 * values and parse, check or copy nothing. Every getter returns null until its setter or a
 * deserializer fills it, so each step of getRetData, then getVipShow, then a bean getter may yield
 * null.
 */
package com.ixsatro.mobile.common.entity.member;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

public class MyMemberEntity extends SSBaseEntity implements Serializable {
    /**
     * Null until set, so callers must check it before reaching vipShow.
     */
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    /**
     * RetData is not static, so each instance keeps a reference to an enclosing MyMemberEntity.
     * Creating one directly needs an outer instance, as in entity.new RetData(), and Java
     * serialization of a RetData also writes that outer entity.
     */
    public class RetData implements Serializable {
        private List<MemberBean> vipShow;

        public List<MemberBean> getVipShow() {
            return vipShow;
        }

        /**
         * Keeps the passed list itself, not a copy, so later changes to that list show through
         * getVipShow.
         */
        public void setVipShow(List<MemberBean> vipShow) {
            this.vipShow = vipShow;
        }
    }

    /**
     * Static, so it can be created and serialized without an enclosing entity, unlike RetData.
     */
    public static class MemberBean implements Serializable {
        /**
         * The expired and deadline values stay raw strings; nothing here parses or compares them,
         * so their format rules belong to the reader.
         */
        private String expired;
        private String logo_icon_ixsatro;
        private String background_icon_ixsatro;
        private String logo_icon_iqiyi;
        /**
         * The plain and suffixed logo and background fields are independent values; nothing in
         * this class picks one or falls back between them.
         */
        private String logo_icon;
        private String background_icon;
        private String couponType;
        private String leagueId;
        private String teamId;
        private String memberName;
        private String packageName;
        private String memberType;
        private String deadline;
        private String productShortName;

        public String getExpired() {
            return expired;
        }

        public void setExpired(String expired) {
            this.expired = expired;
        }

        public String getLogo_icon_ixsatro() {
            return logo_icon_ixsatro;
        }

        public void setLogo_icon_ixsatro(String logo_icon_ixsatro) {
            this.logo_icon_ixsatro = logo_icon_ixsatro;
        }

        public String getBackground_icon_ixsatro() {
            return background_icon_ixsatro;
        }

        public void setBackground_icon_ixsatro(String background_icon_ixsatro) {
            this.background_icon_ixsatro = background_icon_ixsatro;
        }

        public String getLogo_icon_iqiyi() {
            return logo_icon_iqiyi;
        }

        public void setLogo_icon_iqiyi(String logo_icon_iqiyi) {
            this.logo_icon_iqiyi = logo_icon_iqiyi;
        }

        public String getLogo_icon() {
            return logo_icon;
        }

        public void setLogo_icon(String logo_icon) {
            this.logo_icon = logo_icon;
        }

        public String getBackground_icon() {
            return background_icon;
        }

        public void setBackground_icon(String background_icon) {
            this.background_icon = background_icon;
        }

        public String getCouponType() {
            return couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public String getLeagueId() {
            return leagueId;
        }

        public void setLeagueId(String leagueId) {
            this.leagueId = leagueId;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getMemberType() {
            return memberType;
        }

        public void setMemberType(String memberType) {
            this.memberType = memberType;
        }

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public String getProductShortName() {
            return productShortName;
        }

        public void setProductShortName(String productShortName) {
            this.productShortName = productShortName;
        }
    }

}
