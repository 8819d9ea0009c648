package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of USER_MEMBER_INFO.
 */
public class MemberInfoEntity extends SSBaseEntity implements Serializable {
}
