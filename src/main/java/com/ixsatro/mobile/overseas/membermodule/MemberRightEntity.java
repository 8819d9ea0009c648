/*
 * Plain data holder for one row of the privilege list, marked as a title or an item row through
 * type, with indices carried along for navigation.
 */
package com.ixsatro.mobile.overseas.membermodule;

/**
 * 我的特权数据
 */
public class MemberRightEntity {

    public String package_cn_name;
    public String icon_h5;
    public String icon_h5_rights_detail;
    public String rights_name;
    public int type; //TYPE_TITLE:标题，TYPE_ITEM：属性
    public int pIndex = 0;//用于跳转到特权详情页面时的index
    public int sIndex = 0;
    public int realIndex = 0;

    public static int TYPE_TITLE = 0;//标题
    public static int TYPE_ITEM = 1;//属性
}
