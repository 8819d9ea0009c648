package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of a like request.
 */
public class PressEntity extends SSBaseEntity implements Serializable {
}
