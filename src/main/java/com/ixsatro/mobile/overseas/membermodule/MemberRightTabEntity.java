/*
 * Plain data holder for one privilege tab's title, id, first index and child count.
 */
package com.ixsatro.mobile.overseas.membermodule;

/**
 * 特权tab信息数据
 */
public class MemberRightTabEntity {

    public int firstIndex;
    public String title;
    public int childCount;
    public String id;
}
