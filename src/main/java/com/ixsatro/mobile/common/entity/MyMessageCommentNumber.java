package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of MY_MSG_GET_SHOW_COMMENT_NUMBER / MY_MSG_GET_SHOW_Like_NUMBER.
 */
public class MyMessageCommentNumber extends SSBaseEntity implements Serializable {
}
