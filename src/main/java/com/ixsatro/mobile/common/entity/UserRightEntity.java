/*
 * Wraps a list of membership rights, each a RetDataBean of four public text fields with no
 * accessors or checks.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The rights of the user's membership.
 */
public class UserRightEntity extends SSBaseEntity implements Serializable {
    public List<RetDataBean> retData;

    public static class RetDataBean implements Serializable {
        public String id;
        public String name;
        public String icon;
        public String copy;
    }
}
