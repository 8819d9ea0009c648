/*
 * Wraps one boolean saying whether an item is collected. Being primitive, it reads false until
 * set, so an object where it was never set looks the same as "not collected".
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Whether the user has collected a content.
 */
public class CollectStateEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        private boolean exists;

        public boolean isExists() {
            return exists;
        }

        public void setExists(boolean exists) {
            this.exists = exists;
        }
    }
}
