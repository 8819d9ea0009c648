package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of MY_MSG_DEL_FOLLOW.
 */
public class DelFollowEntity extends SSBaseEntity implements Serializable {
}
