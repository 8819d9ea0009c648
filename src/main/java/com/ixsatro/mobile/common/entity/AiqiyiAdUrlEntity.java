package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of AIQIYI_AD.
 */
public class AiqiyiAdUrlEntity extends SSBaseEntity implements Serializable {
}
