/*
 * Holds one page of fans as a list of RetDataBean entries. Their five public fields are read and
 * written directly, with no accessors, and fansNum and worksNum default to 0 when unset.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's fans.
 */
public class FansEntity extends SSBaseEntity implements Serializable {
    private List<RetDataBean> retData;

    public List<RetDataBean> getRetData() {
        return retData;
    }

    public void setRetData(List<RetDataBean> retData) {
        this.retData = retData;
    }

    public static class RetDataBean implements Serializable {
        public String sportName;
        public String sportNoLevel;
        public String userHeadPic;
        public int fansNum;
        public int worksNum;
    }
}
