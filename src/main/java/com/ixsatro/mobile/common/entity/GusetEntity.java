package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of GUSTER_LOGIN.
 */
public class GusetEntity extends SSBaseEntity implements Serializable {
}
