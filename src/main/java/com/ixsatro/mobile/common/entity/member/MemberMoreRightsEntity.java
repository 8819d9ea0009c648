/*
 * Holds one right as plain fields, integer ids and indexes beside text fields, with a getter and
 * setter for each and no other logic. Unlike the reply classes, it does not extend SSBaseEntity.
 */
package com.ixsatro.mobile.common.entity.member;

import java.io.Serializable;

/**
 * A right of the member privilege page, with its place in the right groups.
 */
public class MemberMoreRightsEntity implements Serializable {
    private int id;
    /**
     * pId, pIndex, cIndex and realIndex are ints, so an unset one reads as 0, the same as a real
     * 0. Their accessors keep a lower-case letter after get and set, as in getpId and setcIndex.
     */
    private int pId;
    private int pIndex;
    private int cIndex;
    private int realIndex;
    private String name;
    private String copy;
    private String icon;
    private String icon_special;
    private String pic;
    /**
     * A String, so ordering by it as text puts "10" before "9"; it has to be parsed to get numeric
     * order.
     */
    private String sort;
    private String platform_type;
    private String rights_name;
    /**
     * rights_name and rights_real_name are separate fields; nothing here keeps them in step.
     */
    private String rights_real_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public int getpIndex() {
        return pIndex;
    }

    public void setpIndex(int pIndex) {
        this.pIndex = pIndex;
    }

    public int getcIndex() {
        return cIndex;
    }

    public void setcIndex(int cIndex) {
        this.cIndex = cIndex;
    }

    public int getRealIndex() {
        return realIndex;
    }

    public void setRealIndex(int realIndex) {
        this.realIndex = realIndex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCopy() {
        return copy;
    }

    public void setCopy(String copy) {
        this.copy = copy;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon_special() {
        return icon_special;
    }

    public void setIcon_special(String icon_special) {
        this.icon_special = icon_special;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getPlatform_type() {
        return platform_type;
    }

    public void setPlatform_type(String platform_type) {
        this.platform_type = platform_type;
    }

    public String getRights_name() {
        return rights_name;
    }

    public void setRights_name(String rights_name) {
        this.rights_name = rights_name;
    }

    public String getRights_real_name() {
        return rights_real_name;
    }

    public void setRights_real_name(String rights_real_name) {
        this.rights_real_name = rights_real_name;
    }
}
