package com.ixsatro.mobile.common.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Where the user's IP address is: retData.region names the region the address belongs to (the
 * answer's regionEnName, as DBBusiness reads the same endpoint, e.g. "Macau").
 */
public class IpAddressEntity extends SSBaseEntity implements Serializable {
    public RetData retData;

    public static class RetData implements Serializable {
        @JSONField(name = "regionEnName")
        public String region;
    }
}
