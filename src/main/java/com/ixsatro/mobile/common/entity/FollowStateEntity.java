/*
 * Wraps a single follow flag in RetData. retData is null until set, and an unset isFollow reads as
 * false, the same as not following.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Whether the user follows a sport number.
 */
public class FollowStateEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        private boolean isFollow;

        /**
         * The accessor doubles the prefix as isIsFollow because the field name itself starts with
         * is.
         */
        public boolean isIsFollow() {
            return isFollow;
        }

        public void setIsFollow(boolean isFollow) {
            this.isFollow = isFollow;
        }
    }
}
