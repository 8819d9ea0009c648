/*
 * Holds an article detail reply as a single cms RetDataBean under retData. The accessors store and
 * return that reference unchanged, so a reply without it leaves getRetData returning null.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * An article's detail.
 */
public class NewsInfoEntity extends SSBaseEntity implements Serializable {
    private com.ixsatro.mobile.common.entity.cms.RetDataBean retData;

    public com.ixsatro.mobile.common.entity.cms.RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(com.ixsatro.mobile.common.entity.cms.RetDataBean retData) {
        this.retData = retData;
    }
}
