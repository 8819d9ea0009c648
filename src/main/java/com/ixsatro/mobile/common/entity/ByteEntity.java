package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of IM_ROOM_AUTH.
 */
public class ByteEntity extends SSBaseEntity implements Serializable {
}
