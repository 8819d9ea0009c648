/*
 * Carries a video detail reply in the same shape as the article detail: one cms RetDataBean under
 * retData, stored and returned without any copy or check.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * A video's detail.
 */
public class NewsVideoEntity extends SSBaseEntity implements Serializable {
    private com.ixsatro.mobile.common.entity.cms.RetDataBean retData;

    public com.ixsatro.mobile.common.entity.cms.RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(com.ixsatro.mobile.common.entity.cms.RetDataBean retData) {
        this.retData = retData;
    }
}
