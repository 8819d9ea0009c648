/*
 * Holds a package reply whose retData is a bare list of packages, each carrying only a package id
 * string.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of RED_PACKAGE_GET: the product packages that come with a red packet.
 */
public class RedPackageEntity extends SSBaseEntity implements Serializable {
    private List<RedPackage> retData;

    public List<RedPackage> getRetData() {
        return retData;
    }

    public void setRetData(List<RedPackage> retData) {
        this.retData = retData;
    }

    public static class RedPackage implements Serializable {
        /**
         * The id keeps its underscore name in its accessors, getPackage_id and setPackage_id.
         */
        private String package_id;

        public String getPackage_id() {
            return package_id;
        }

        public void setPackage_id(String package_id) {
            this.package_id = package_id;
        }
    }
}
