package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of a follow / unfollow request.
 */
public class FollowEntity extends SSBaseEntity implements Serializable {
}
