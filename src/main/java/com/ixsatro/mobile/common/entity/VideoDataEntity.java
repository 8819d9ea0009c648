package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Video lists of a match page.
 */
public class VideoDataEntity extends SSBaseEntity implements Serializable {
    private List<NewSubGameEntity.RetDataBean.ListBean> retData;

    public List<NewSubGameEntity.RetDataBean.ListBean> getRetData() {
        return retData;
    }

    public void setRetData(List<NewSubGameEntity.RetDataBean.ListBean> retData) {
        this.retData = retData;
    }
}
