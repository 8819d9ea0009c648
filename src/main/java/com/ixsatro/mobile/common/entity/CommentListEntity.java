package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of COMMENT_GET / GAMES_COMMENT_GET.
 */
public class CommentListEntity extends SSBaseEntity implements Serializable {
}
