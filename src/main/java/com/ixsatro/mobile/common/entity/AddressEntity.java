/*
 * Holds the saved-address reply as a list of Address records, each a plain set of text fields for
 * contact, street, postcode and a region given both as ids and as names. Both classes implement
 * Serializable so the reply and its addresses can be serialized together.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class AddressEntity extends SSBaseEntity implements Serializable {
    /** Reply of USER_ADDR_GET: the user's saved addresses, newest first. */
    private List<Address> retData;

    /**
     * Returns the stored list itself, not a copy, and null when none was set; its order is kept as
     * given.
     */
    public List<Address> getRetData() {
        return retData;
    }

    public void setRetData(List<Address> retData) {
        this.retData = retData;
    }

    /**
     * Must stay Serializable because retData holds these; a field of a non-serializable type added
     * here would make serializing the whole reply fail.
     */
    public static class Address implements Serializable {
        private String addressId;
        private String consignee;
        private String tel;
        private String address;
        private String zipcode;
        private String email;
        /** Region ids as text (callers Integer.decode them) */
        private String province;
        /**
         * city and district are ids as text like province; with Integer.decode a leading zero
         * means octal, so "0371" decodes to 249, and null text throws NullPointerException.
         */
        private String city;
        private String district;
        /**
         * The names are separate strings from the ids above; nothing here keeps a name in step
         * with its id, so setting one leaves the other unchanged.
         */
        private String provinceName;
        private String cityName;
        private String districtName;

        public String getAddressId() {
            return addressId;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getZipcode() {
            return zipcode;
        }

        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }
    }
}
