/*
 * Holds one row of a two-column comparison as a flat record. A few fields are shared by the row
 * (item_type, sort, rights_real_name). The rest come as mirrored left_ and right_ groups, one per
 * side. The two sides are independent: nothing links a left value to its right twin or checks that
 * both are filled, and each accessor just stores or returns its field.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * A row of the rights comparison on the buy page: the left and the right membership's right.
 */
public class MatchMemberRightEntity implements Serializable {
    /**
     * An int, so an unset value reads as 0; no value has any special meaning inside this class.
     */
    private int item_type;
    /**
     * One id per side, kept apart; nothing here requires them to differ or to both be present.
     */
    private String left_id;
    private String right_id;
    /**
     * A plain int order key with no comparator here. Sorting rows, and breaking ties between equal
     * values, is up to the caller.
     */
    private int sort;
    private String rights_real_name;
    private String left_title_name;
    private String right_title_name;
    /**
     * Each left_ field has a right_ twin below, so a field added to one side needs its twin to
     * keep the columns alike. The per-side name, copy, icon, icon_special and pic fields match
     * those of MatchVideoAllProductEntity.ProductRightInfo, but no code here converts between the
     * two.
     */
    private String left_member_type;
    private String left_name;
    private String left_copy;
    private String left_icon;
    private String left_icon_special;
    private String left_pic;
    private String right_member_type;
    private String right_name;
    private String right_copy;
    private String right_icon;
    private String right_icon_special;
    private String right_pic;
    /**
     * Primitive flags, so both read false until they are set. The icon strings are stored whatever
     * these flags say.
     */
    private boolean left_show_icon;
    private boolean right_show_icon;

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public String getLeft_id() {
        return left_id;
    }

    public void setLeft_id(String left_id) {
        this.left_id = left_id;
    }

    public String getRight_id() {
        return right_id;
    }

    public void setRight_id(String right_id) {
        this.right_id = right_id;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getRights_real_name() {
        return rights_real_name;
    }

    public void setRights_real_name(String rights_real_name) {
        this.rights_real_name = rights_real_name;
    }

    public String getLeft_title_name() {
        return left_title_name;
    }

    public void setLeft_title_name(String left_title_name) {
        this.left_title_name = left_title_name;
    }

    public String getRight_title_name() {
        return right_title_name;
    }

    public void setRight_title_name(String right_title_name) {
        this.right_title_name = right_title_name;
    }

    public String getLeft_member_type() {
        return left_member_type;
    }

    public void setLeft_member_type(String left_member_type) {
        this.left_member_type = left_member_type;
    }

    public String getLeft_name() {
        return left_name;
    }

    public void setLeft_name(String left_name) {
        this.left_name = left_name;
    }

    public String getLeft_copy() {
        return left_copy;
    }

    public void setLeft_copy(String left_copy) {
        this.left_copy = left_copy;
    }

    public String getLeft_icon() {
        return left_icon;
    }

    public void setLeft_icon(String left_icon) {
        this.left_icon = left_icon;
    }

    public String getLeft_icon_special() {
        return left_icon_special;
    }

    public void setLeft_icon_special(String left_icon_special) {
        this.left_icon_special = left_icon_special;
    }

    public String getLeft_pic() {
        return left_pic;
    }

    public void setLeft_pic(String left_pic) {
        this.left_pic = left_pic;
    }

    public String getRight_member_type() {
        return right_member_type;
    }

    public void setRight_member_type(String right_member_type) {
        this.right_member_type = right_member_type;
    }

    public String getRight_name() {
        return right_name;
    }

    public void setRight_name(String right_name) {
        this.right_name = right_name;
    }

    public String getRight_copy() {
        return right_copy;
    }

    public void setRight_copy(String right_copy) {
        this.right_copy = right_copy;
    }

    public String getRight_icon() {
        return right_icon;
    }

    public void setRight_icon(String right_icon) {
        this.right_icon = right_icon;
    }

    public String getRight_icon_special() {
        return right_icon_special;
    }

    public void setRight_icon_special(String right_icon_special) {
        this.right_icon_special = right_icon_special;
    }

    public String getRight_pic() {
        return right_pic;
    }

    public void setRight_pic(String right_pic) {
        this.right_pic = right_pic;
    }

    public boolean isLeft_show_icon() {
        return left_show_icon;
    }

    public void setLeft_show_icon(boolean left_show_icon) {
        this.left_show_icon = left_show_icon;
    }

    public boolean isRight_show_icon() {
        return right_show_icon;
    }

    public void setRight_show_icon(boolean right_show_icon) {
        this.right_show_icon = right_show_icon;
    }
}
