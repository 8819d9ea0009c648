package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Where the user's IP address is: retData.region names the region the address belongs to.
 */
public class IpAddressEntity extends SSBaseEntity implements Serializable {
    public RetData retData;

    public static class RetData implements Serializable {
        public String region;
    }
}
