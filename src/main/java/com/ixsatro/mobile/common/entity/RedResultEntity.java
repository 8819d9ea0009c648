/*
 * Carries a grab result under resData: a status int, the packet id and the grabbed amount as a
 * string.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of grabbing a red packet.
 */
public class RedResultEntity extends SSBaseEntity implements Serializable {
    public RetDataBean resData;

    public static class RetDataBean implements Serializable {
        public int grabStatus;
        public String redId;
        public String grabAmount;
    }
}
