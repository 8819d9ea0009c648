/*
 * Collects what the player needs for one item: an id and title, stream addresses at three
 * qualities, thumbnail, length, logo settings, an ad copy, and nested holders for an answer-draw
 * activity, a red envelope rain and try-see data. Private fields go through getters and setters.
 * The trailing fields, and all fields of RedEnvelopeRain and TrySeeInfoBean, are public and
 * assigned directly. Because the class is Serializable, every non-transient field value, including
 * nested holders and list contents, must be serializable at run time or writing it fails.
 */
package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 播放信息
 *
 */
public class PlayInfoBean implements Serializable
{
    private String qipuid;

    private AnswerDrawInfoBean answerDrawInfo;

    public String getQipuid() {
        return qipuid;
    }

    public void setQipuid(String qipuid) {
        this.qipuid = qipuid;
    }

    public AnswerDrawInfoBean getAnswerDrawInfo()
    {
        return answerDrawInfo;
    }

    public void setAnswerDrawInfo(AnswerDrawInfoBean answerDrawInfo)
    {
        this.answerDrawInfo = answerDrawInfo;
    }
/**
 * Wraps the answer-draw activity with an open switch. open is a primitive boolean, so it reads
 * false until set, while answerDraw reads null.
 */
public static class AnswerDrawInfoBean implements Serializable
{
    private boolean open;
    private AnswerDrawBean answerDraw;

    public AnswerDrawBean getAnswerDraw()
    {
        return answerDraw;
    }

    public void setAnswerDraw(AnswerDrawBean answerDraw)
    {
        this.answerDraw = answerDraw;
    }

    public boolean isOpen()
    {
        return open;
    }

    public void setOpen(boolean open)
    {
        this.open = open;
    }
}


    /**
     * This class is static, so instances exist without an enclosing PlayInfoBean.
     * AnswerDrawInfoBean refers to one through answerDraw.
     */
    public static class AnswerDrawBean implements Serializable
{
    private String activityName;
    private String description;
    private String bg_img;
    private String title;
    private String matchId;
    /**
     * The element type is left open. List itself is not Serializable, so serializing succeeds only
     * when the stored list and its elements are.
     */
    private List<?> comments;
    private String activityId;

    public String getActivityId()
    {
        return activityId;
    }

    public void setActivityId(String activityId)
    {
        this.activityId = activityId;
    }

    public String getActivityName()
    {
        return activityName;
    }

    public void setActivityName(String activityName)
    {
        this.activityName = activityName;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getBg_img()
    {
        return bg_img;
    }

    public void setBg_img(String bg_img)
    {
        this.bg_img = bg_img;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getMatchId()
    {
        return matchId;
    }

    public void setMatchId(String matchId)
    {
        this.matchId = matchId;
    }

    public List<?> getComments()
    {
        return comments;
    }

    public void setComments(List<?> comments)
    {
        this.comments = comments;
    }

}



    private String thumbPicUrl; //得到缩略图地址

    public String getThumbPicUrl()
    {
        return thumbPicUrl;
    }

    public void setThumbPicUrl(String thumbPicUrl)
    {
        this.thumbPicUrl = thumbPicUrl;
    }

    /**
     * The length is a string, so any arithmetic on it needs parsing first.
     */
    private String timelen; //得到视频播放的总时长
    public String getTimelen()
    {
        return timelen;
    }

    public void setTimelen(String timelen)
    {
        this.timelen = timelen;
    }

    private String id; //得到资讯id

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String title;//得到资讯title
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The 480, 720 and 1080 addresses are separate fields, and picking one by quality or payment
     * is up to the caller.
     */
    private String video480Pm3u8; //得到标清清晰度地址
    public String getVideo480Pm3u8()
    {
        return video480Pm3u8;
    }

    public void setVideo480Pm3u8(String video480Pm3u8)
    {
        this.video480Pm3u8 = video480Pm3u8;
    }

    private JumpAdCopyBean jumpAdCopy; //跳转广告文案

    public JumpAdCopyBean getJumpAdCopy()
    {
        return jumpAdCopy;
    }

    public void setJumpAdCopy(JumpAdCopyBean jumpAdCopy)
    {
        this.jumpAdCopy = jumpAdCopy;
    }

    private String logoPosition;

    public String getLogoPosition()
    {
        return logoPosition;
    }

    public void setLogoPosition(String logoPosition)
    {
        this.logoPosition = logoPosition;
    }

    /**
     * This is a string flag, and this class does not link it to video1080Pm3u8 in any way.
     */
    private String is1080pay;//是否付费
    public String getIs1080pay()
    {
        return is1080pay;
    }

    public void setIs1080pay(String is1080pay)
    {
        this.is1080pay = is1080pay;
    }

    private String video720Pm3u8;//得到高清清晰度地址

    public String getVideo720Pm3u8()
    {
        return video720Pm3u8;
    }

    public void setVideo720Pm3u8(String video720Pm3u8)
    {
        this.video720Pm3u8 = video720Pm3u8;
    }

    private String logoURL; //LOGO图片

    public String getLogoURL()
    {
        return logoURL;
    }

    public void setLogoURL(String logoURL)
    {
        this.logoURL = logoURL;
    }

    /**
     * Unlike the string flags, this is an int, so it reads 0 until set.
     */
    private int isHaveLogo; //视频上是否有logo

    public int getIsHaveLogo()
    {
        return isHaveLogo;
    }

    public void setIsHaveLogo(int isHaveLogo)
    {
        this.isHaveLogo = isHaveLogo;
    }

    private String video1080Pm3u8;//最高清晰度 1080

    public String getVideo1080Pm3u8()
    {
        return video1080Pm3u8;
    }

    public void setVideo1080Pm3u8(String video1080Pm3u8)
    {
        this.video1080Pm3u8 = video1080Pm3u8;
    }

    // 红包雨
    public static class RedEnvelopeRain implements Serializable {
        public String exists;
        public String showId;
        public String interval;
    }

    /**
     * This field is public with no accessors, so it stays null until assigned. Callers must check
     * it before reading exists, showId or interval.
     */
    public RedEnvelopeRain redEnvelopeRain;

    public TrySeeInfoBean trySeeInfoNew;
    public static class TrySeeInfoBean implements Serializable {
        public String canTrySee;
        public String trySeeStatus;
        public String trySeeClarity;
        public String trySeeUrl;
        public String trySeeStartTime;
        /**
         * This is the only numeric field in TrySeeInfoBean and reads 0 until set. trySeeStartTime
         * beside it is a separate string and is not derived from it.
         */
        public long trySeeStartTimeStamp;
        public String trySeeEndTime;
        public String trySeeDuration;
        public String trySeeLongTime;
        public String trySeeClarityTitle;
    }

    // 预加载
    public String pullCallInterval;

    //播放器播放切割时间
    public String split;

    /**
     * Both fields are public with no accessors and read null until assigned.
     */
    public String isIqiyiPlay;//是否爱奇艺
    public String chartId;//图表id
}
