package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of UNREAD_MSG_COUNT.
 */
public class UnReadMsgCountEntity extends SSBaseEntity implements Serializable {
}
