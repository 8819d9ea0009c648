package com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

/**
 * Region of the user's phone number: the answer of the address request (by the caller's IP) and
 * the fixed regions in PhoneUtils.
 */
public class IPAddressEntity extends SSBaseEntity {

    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData {
        /**
         * Dialing code, e.g. "+853".
         */
        private String areaCode;
        private String regionEnName;
        private String regionName;
        /**
         * Regular expression a phone number of the region matches as a whole.
         */
        private String pattern;
        /**
         * Digits of a phone number of the region.
         */
        private int length;

        public RetData() {
        }

        public RetData(String areaCode, String regionEnName, String regionName, String pattern, int length) {
            this.areaCode = areaCode;
            this.regionEnName = regionEnName;
            this.regionName = regionName;
            this.pattern = pattern;
            this.length = length;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getRegionEnName() {
            return regionEnName;
        }

        public void setRegionEnName(String regionEnName) {
            this.regionEnName = regionEnName;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public String getPattern() {
            return pattern;
        }

        public void setPattern(String pattern) {
            this.pattern = pattern;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }
    }
}
