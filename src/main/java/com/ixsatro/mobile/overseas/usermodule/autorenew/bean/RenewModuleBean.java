/*
 * Plain data holder for one renew module entry, with public mutable fields.
 */
package com.ixsatro.mobile.overseas.usermodule.autorenew.bean;

public class RenewModuleBean {

    public String title;
    public String des;
    public int redId;
    public String pic_url;
    public int type;

}
