/*
 * Adds one retData field, an AppConfigData, to SSBaseEntity's inherited members; it reads null
 * until set.
 */
package com.ixsatro.mobile.common.entity;

public class NewAppStaticConfigData extends SSBaseEntity {

    private AppConfigData retData;

    public AppConfigData getRetData() {
        return retData;
    }
    public void setRetData(AppConfigData retData) {
        this.retData = retData;
    }
}
