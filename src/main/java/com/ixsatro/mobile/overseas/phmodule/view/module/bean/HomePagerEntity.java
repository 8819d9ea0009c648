package com.ixsatro.mobile.overseas.phmodule.view.module.bean;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a blogger's works (follow/getWorksList): the works as CMS items.
 */
public class HomePagerEntity extends SSBaseEntity implements Serializable {

    private List<RetDataBean> retData;

    public List<RetDataBean> getRetData() {
        return retData;
    }

    public void setRetData(List<RetDataBean> retData) {
        this.retData = retData;
    }
}
