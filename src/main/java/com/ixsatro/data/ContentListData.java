/*
 * Serializable holder of one list entry's parts. Each part is its own object and stays null when
 * the answer does not carry it. The getters and setters store and return the references as they
 * are, with no checks.
 */
package com.ixsatro.data;

import java.io.Serializable;

/**
 * One entry of a home page block's list (a banner, a match of the hot games row, ...).
 */
public class ContentListData implements Serializable {

    /**
     * Carries the entry's type and id; its isPicText and isVideo are what tell an article entry
     * from a video entry.
     */
    private CommonBaseInfoData commonBaseInfo;
    /**
     * The general destination, kept apart from the highlight and live-room destinations below, so
     * an entry can lead to up to three places.
     */
    private JumpInfoData jumpInfo;
    /** Where the match's highlights open. */
    private JumpInfoData jumpInfoHighlight;
    /** Where the match's live room opens. */
    private JumpInfoData jumpInfoLived;
    /**
     * Same class as the items of ChangeMatchInfoData's polled list, so the score and state fields
     * here have the same shape as the polled ones.
     */
    private MatchBaseInfoData matchBaseInfo;
    private PicInfoData picInfo;
    private SpecialBaseInfoData specialBaseInfo;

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

    public JumpInfoData getJumpInfoHighlight() {
        return jumpInfoHighlight;
    }

    public void setJumpInfoHighlight(JumpInfoData jumpInfoHighlight) {
        this.jumpInfoHighlight = jumpInfoHighlight;
    }

    public JumpInfoData getJumpInfoLived() {
        return jumpInfoLived;
    }

    public void setJumpInfoLived(JumpInfoData jumpInfoLived) {
        this.jumpInfoLived = jumpInfoLived;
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
}
