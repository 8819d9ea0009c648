/*
 * Wraps the search page's hot words as a list of strings inside RetDataBean. Both retData and list
 * stay null until set, so a reader checks each before iterating.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Hot words of the search page.
 */
public class HotWordEntity extends SSBaseEntity implements Serializable {
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public static class RetDataBean implements Serializable {
        private java.util.List<String> list;

        public java.util.List<String> getList() {
            return list;
        }

        public void setList(java.util.List<String> list) {
            this.list = list;
        }
    }
}
