/*
 * Holds a special topic's header data: title, subtitle, summary, logo and several time fields.
 * Each is a string with plain accessors that reads null until set.
 */
package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;

/**
 * @category 此文件用作 专题基本数据
 */
public class SpecialBaseInfoBean implements Serializable {
    
    /**
     * publishTimeStamp, publishTime, contentDate and playTime are independent strings, and setting
     * one does not update the others. A change of time must set each of them that is shown.
     */
    private String publishTimeStamp;

    public String getPublishTimeStamp() {
        return publishTimeStamp;
    }

    public void setPublishTimeStamp(String publishTimeStamp) {
        this.publishTimeStamp = publishTimeStamp;
    }

    private String contentSummary;

    public String getContentSummary() {
        return contentSummary;
    }

    public void setContentSummary(String contentSummary) {
        this.contentSummary = contentSummary;
    }

    private String contentDate;

    public String getContentDate() {
        return contentDate;
    }

    public void setContentDate(String contentDate) {
        this.contentDate = contentDate;
    }

    private String publishTime; //专题时间

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    private String subTitle;    //专题描述

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    private String playTime;

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    private String title;       //专题标题

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The logo address is stored as given, with no check that it is a valid address.
     */
    private String logoURL;

    public String getLogoURL() {
        return logoURL;
    }

    public void setLogoURL(String logoURL) {
        this.logoURL = logoURL;
    }
}
