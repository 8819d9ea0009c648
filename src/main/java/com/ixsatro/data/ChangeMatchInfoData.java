package com.ixsatro.data;

import com.ixsatro.data.base.BaseData;

import java.util.List;

/**
 * The current scores and states of the matches asked for (home page score polling).
 */
public class ChangeMatchInfoData extends BaseData {

    private List<MatchBaseInfoData> retData;

    public List<MatchBaseInfoData> getRetData() {
        return retData;
    }

    public void setRetData(List<MatchBaseInfoData> retData) {
        this.retData = retData;
    }
}
