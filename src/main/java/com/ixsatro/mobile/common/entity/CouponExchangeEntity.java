package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of COUPONS_EXCHANGE.
 */
public class CouponExchangeEntity extends SSBaseEntity implements Serializable {
}
