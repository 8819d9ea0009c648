/*
 * Groups one related article from five separately typed parts: common base info, jump info,
 * picture info, special base info and sport number info. Each part is its own bean with a getter
 * and setter. Any part left unset stays null, so a caller checks each one before reading its
 * fields.
 */
package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;

/**
 * An article related to another one (recommendation list).
 */
public class RelatedArticleListBean implements Serializable {
    private CommonBaseInfoBean commonBaseInfo;
    private JumpInfoBean jumpInfo;
    private PicInfoBean picInfo;
    private SpecialBaseInfoBean specialBaseInfo;
    /**
     * sportNumberInfo is typed as SportNumberInfoBean, the cms subclass, so a plain
     * SportNumberInfoData cannot be set here.
     */
    private SportNumberInfoBean sportNumberInfo;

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

    public PicInfoBean getPicInfo() {
        return picInfo;
    }

    public void setPicInfo(PicInfoBean picInfo) {
        this.picInfo = picInfo;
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
