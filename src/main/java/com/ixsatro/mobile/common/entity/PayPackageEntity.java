package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of CDN_PAY_PACkAGE_LIST_GET.
 */
public class PayPackageEntity extends SSBaseEntity implements Serializable {
}
