/*
 * Serializable block of a home page answer: it carries the fields of one item of its own as well
 * as a list of entries, and any part the answer lacks stays null. Java serialization of a block
 * walks every non-null nested object, so each of their classes must be Serializable too, as
 * ContentListData, CommonBaseInfoData, JumpInfoData and OtherInfoData are. showCountType is the
 * only primitive field and starts at 0.
 */
package com.ixsatro.data;

import java.io.Serializable;
import java.util.List;

/**
 * One block of a home page: its type ("1" banner, "2" schedule, "3" and others news feed) and
 * style, the block's own item fields, and the list of entries of a list block. showCountType is
 * not sent: the app sets it to pick the block's layout (see HomePageHelper.parserShowData).
 */
public class HomePageData implements Serializable {

    /**
     * A string code compared as text, not parsed as a number; the class comment lists its values.
     */
    private String type;
    private String style;
    private String moduleName;
    /**
     * The entries of a list block; null when the answer has no list, so a reader has to check for
     * null before iterating.
     */
    private List<ContentListData> list;
    private CommonBaseInfoData commonBaseInfo;
    private JumpInfoData jumpInfo;
    private MatchBaseInfoData matchBaseInfo;
    private PicInfoData picInfo;
    private SpecialBaseInfoData specialBaseInfo;
    /**
     * Only a block has this sharing information; an entry of list has no such field.
     */
    private OtherInfoData otherInfo;
    /**
     * Stays 0 until the app sets it, so a block whose layout has not been picked yet reads as 0.
     */
    private int showCountType;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public List<ContentListData> getList() {
        return list;
    }

    public void setList(List<ContentListData> list) {
        this.list = list;
    }

    public CommonBaseInfoData getCommonBaseInfo() {
        return commonBaseInfo;
    }

    public void setCommonBaseInfo(CommonBaseInfoData commonBaseInfo) {
        this.commonBaseInfo = commonBaseInfo;
    }

    public JumpInfoData getJumpInfo() {
        return jumpInfo;
    }

    public void setJumpInfo(JumpInfoData jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    public MatchBaseInfoData getMatchBaseInfo() {
        return matchBaseInfo;
    }

    public void setMatchBaseInfo(MatchBaseInfoData matchBaseInfo) {
        this.matchBaseInfo = matchBaseInfo;
    }

    public PicInfoData getPicInfo() {
        return picInfo;
    }

    public void setPicInfo(PicInfoData picInfo) {
        this.picInfo = picInfo;
    }

    public SpecialBaseInfoData getSpecialBaseInfo() {
        return specialBaseInfo;
    }

    public void setSpecialBaseInfo(SpecialBaseInfoData specialBaseInfo) {
        this.specialBaseInfo = specialBaseInfo;
    }

    public OtherInfoData getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(OtherInfoData otherInfo) {
        this.otherInfo = otherInfo;
    }

    public int getShowCountType() {
        return showCountType;
    }

    public void setShowCountType(int showCountType) {
        this.showCountType = showCountType;
    }
}
