/*
 * Wraps a response whose retData is a list of MatchListEntity.MatchBaseInfoBean, next to the
 * common fields from SSBaseEntity.
 */
package com.ixsatro.mobile.common.entity.wx;

import com.ixsatro.mobile.common.entity.MatchListEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

public class ChangeMatchListEntity extends SSBaseEntity implements Serializable {
    /**
     * Null until set; the setter stores the given list itself, not a copy.
     */
    private List<MatchListEntity.MatchBaseInfoBean> retData;

    public List<MatchListEntity.MatchBaseInfoBean> getRetData() {
        return retData;
    }

    public void setRetData(List<MatchListEntity.MatchBaseInfoBean> retData) {
        this.retData = retData;
    }
}
