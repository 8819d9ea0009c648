package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of MY_MSG_GET_UNREAD_MESSAGE.
 */
public class UnReadMsgEntity extends SSBaseEntity implements Serializable {
}
