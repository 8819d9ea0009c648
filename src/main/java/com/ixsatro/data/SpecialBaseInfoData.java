/*
 * Holds the descriptive text for one content item: title, subtitle, tag name, summary, picture
 * mark and timing values, all as Strings with plain accessors. Nothing here parses, formats or
 * validates them.
 */
package com.ixsatro.data;

import java.io.Serializable;

public class SpecialBaseInfoData implements Serializable {

    /**
     * contentDate : 2021-3-7 18:20
     * contentSummary : 2018赛季欧联杯淘汰赛次轮，阿森纳会在贝蒂斯的主场迎战皇家贝蒂斯足球俱乐部。
     * pictureMark :
     * playTime : 96:00
     * publishTime : 3
     * publishTimeStamp : 1509872389000
     * subTitle : (皇家贝蒂斯 |2018欧洲足联欧罗巴联赛)
     * tagName : 2018欧联杯淘汰赛16进8次回合
     * title : 阿贝大战全集
     */
    private String contentDate;
    private String contentSummary;
    private String pictureMark;
    /**
     * playTime is kept as text, like the sample "96:00". Callers that need a duration must parse
     * it themselves.
     */
    private String playTime;
    /**
     * publishTime and publishTimeStamp are stored independently, so setting one does not update
     * the other.
     */
    private String publishTime;
    /**
     * publishTimeStamp is a String, not a long. Sorting by it as text orders by characters rather
     * than by number unless the caller converts it first.
     */
    private String publishTimeStamp;
    private String subTitle;
    private String tagName;
    private String title;
    /**
     * contentDate returns whatever date text it was given. No format is enforced or checked here.
     */
    public String getContentDate() {
        return contentDate;
    }

    public void setContentDate(String contentDate) {
        this.contentDate = contentDate;
    }

    public String getContentSummary() {
        return contentSummary;
    }

    public void setContentSummary(String contentSummary) {
        this.contentSummary = contentSummary;
    }

    public String getPictureMark() {
        return pictureMark;
    }

    public void setPictureMark(String pictureMark) {
        this.pictureMark = pictureMark;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getPublishTimeStamp() {
        return publishTimeStamp;
    }

    public void setPublishTimeStamp(String publishTimeStamp) {
        this.publishTimeStamp = publishTimeStamp;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
