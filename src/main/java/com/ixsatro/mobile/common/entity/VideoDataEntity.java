/*
 * Wraps one page of matches as retData.list of MatchListEntity items, reached through
 * getRetData().getList(). Both levels stay null unless set, so callers guard each before
 * iterating.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a schedule list (the score tab's competition lists).
 */
public class VideoDataEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        private List<MatchListEntity> list;

        public List<MatchListEntity> getList() {
            return list;
        }

        public void setList(List<MatchListEntity> list) {
            this.list = list;
        }
    }
}
