package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Whether the follow tab has new content (red dot).
 */
public class FollowRedEntity extends SSBaseEntity implements Serializable {
    public RetData retData;

    public static class RetData implements Serializable {
        public int isRedMark;
    }
}
