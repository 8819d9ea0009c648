package com.ixsatro.data;

import com.ixsatro.data.base.BaseData;

import java.util.List;

/**
 * A page of a home channel: its blocks in order.
 */
public class HomeResultData extends BaseData {

    private List<HomePageData> retData;

    public List<HomePageData> getRetData() {
        return retData;
    }

    public void setRetData(List<HomePageData> retData) {
        this.retData = retData;
    }
}
