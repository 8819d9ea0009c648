package com.ixsatro.data;

import com.ixsatro.data.base.BaseData;

import java.util.List;

/**
 * A page of a home games channel: rows, each a list of blocks shown together.
 */
public class HomeGamesResultData extends BaseData {

    private List<List<HomePageData>> retData;

    public List<List<HomePageData>> getRetData() {
        return retData;
    }

    public void setRetData(List<List<HomePageData>> retData) {
        this.retData = retData;
    }
}
