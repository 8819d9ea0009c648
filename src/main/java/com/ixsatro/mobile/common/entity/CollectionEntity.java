/*
 * Holds one row of a list that mixes kinds of rows, told apart by the int listType, next to a
 * timeFrame label, a type string, a checked flag and seven cms beans that describe a content. No
 * field depends on another here, so nothing stops a row from pairing a listType with beans that
 * don't fit it. Every member is a plain getter or setter, so each bean stays null until set.
 */
package com.ixsatro.mobile.common.entity;

import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.JumpInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.PicInfoBean;
import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.SportNumberInfoBean;
import java.io.Serializable;

/**
 * One row of the collection list: a time-frame header (listType 1), a content (0) or the bottom
 * (2).
 */
public class CollectionEntity implements Serializable {
    /**
     * Primitive, so a row whose listType was never set reads 0, the content kind, rather than a
     * header or bottom.
     */
    private int listType;
    private String timeFrame;
    private String type;
    /**
     * Starts false and changes only through setChecked; it lives on each object, so two rows built
     * for the same content keep separate values.
     */
    private boolean checked;
    private CommonBaseInfoBean commonBaseInfo;
    private JumpInfoBean jumpInfo;
    private OtherInfoBean otherInfo;
    private PicInfoBean picInfo;
    private PlayInfoBean playInfo;
    private SpecialBaseInfoBean specialBaseInfo;
    private SportNumberInfoBean sportNumberInfo;

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public String getTimeFrame() {
        return timeFrame;
    }

    public void setTimeFrame(String timeFrame) {
        this.timeFrame = timeFrame;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public CommonBaseInfoBean getCommonBaseInfo() {
        return commonBaseInfo;
    }

    public void setCommonBaseInfo(CommonBaseInfoBean commonBaseInfo) {
        this.commonBaseInfo = commonBaseInfo;
    }

    public JumpInfoBean getJumpInfo() {
        return jumpInfo;
    }

    public void setJumpInfo(JumpInfoBean jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    public OtherInfoBean getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(OtherInfoBean otherInfo) {
        this.otherInfo = otherInfo;
    }

    public PicInfoBean getPicInfo() {
        return picInfo;
    }

    public void setPicInfo(PicInfoBean picInfo) {
        this.picInfo = picInfo;
    }

    public PlayInfoBean getPlayInfo() {
        return playInfo;
    }

    public void setPlayInfo(PlayInfoBean playInfo) {
        this.playInfo = playInfo;
    }

    public SpecialBaseInfoBean getSpecialBaseInfo() {
        return specialBaseInfo;
    }

    public void setSpecialBaseInfo(SpecialBaseInfoBean specialBaseInfo) {
        this.specialBaseInfo = specialBaseInfo;
    }

    public SportNumberInfoBean getSportNumberInfo() {
        return sportNumberInfo;
    }

    public void setSportNumberInfo(SportNumberInfoBean sportNumberInfo) {
        this.sportNumberInfo = sportNumberInfo;
    }
}
