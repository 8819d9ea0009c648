package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Where the user's IP address is.
 */
public class IpAddressEntity extends SSBaseEntity implements Serializable {
    public String retData;
}
