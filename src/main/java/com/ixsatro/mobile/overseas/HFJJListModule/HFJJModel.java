/*
 * Holds the display fields of one list item and fills them from one of two server formats.
 * parseData reads a two-element array of RetDataBean objects (item details and a bottom bar) and,
 * when leagueType is 1, builds a styled score title. parseNewsVideoData copies fields from an
 * already parsed HFJJNewsModel. Both derive a resized image address, share data and a comment
 * label, and each writes only the fields its format provides. Fields not written keep their
 * defaults, mostly empty strings and zero; title stays null unless parseData reaches it.
 */
package com.ixsatro.mobile.overseas.HFJJListModule;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.MatchBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.PicInfoBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;
import com.ixsatro.mobile.overseas.utils.Utils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;

public class HFJJModel {

    public String desc = "";      //描述
    public int plCount = 0;      //评论数
    public int zhanCount = 0;    //赞数
    public String iconUrl = "";   //图片

    public String innerTitle = "";
    /**
     * Built only by parseData; null for news-video items.
     */
    public SpannableStringBuilder title;
    /**
     * Display text for plCount; empty when there is no count to show.
     */
    public String plString = "";//评论数
    public String zhanString = "";//赞数
    public String videoId = "";//视频id
    public String timeLen = "";//视频时间
    public String matchId = "";
    public int leagueType = 0;
    public String imgLogol = "";
    public String sportName = "";
    public String shareIcon = "";
    public String shareTitle = "";
    public String shareDesc = "";
    public String shareUrl = "";
    public String shareWeiboUrl = "";
    public int shareType = 0;
    public String shareNewUrl = "";

    public String new_version_type = "";//动作类型
    public String new_version_action = "";//动作链接
    public String vc2ClickgUrl = "";//点击跳转地址
    
    /**
     * Both beans are stored before any field is read, so they stay set even if a later step
     * throws.
     */
    public RetDataBean mItemRetDataBean;
    public RetDataBean mBottomRetDataBean;

    /**
     * Set only by parseNewsVideoData; null for items filled through parseData.
     */
    public HFJJNewsModel mHfjjNewsModel;

    /**
     * Expects itemData[0] to be the item bean and itemData[1] the bottom-bar bean. With a single
     * element, get(1) throws a JSONException, which is caught below, so only mItemRetDataBean is
     * set. Integer.valueOf on a non-numeric count or league type throws NumberFormatException,
     * which this catch does not handle; it leaves the method with only the fields parsed so far.
     */
    public void parseData(JSONArray itemData){
        try {
            if (itemData != null && itemData.length() > 0) {

                RetDataBean itemRetDataBean = JSON.parseObject(itemData.get(0).toString(), RetDataBean.class);
                mItemRetDataBean = itemRetDataBean;
                RetDataBean bottomRetDataBean = JSON.parseObject(itemData.get(1).toString(), RetDataBean.class);
                mBottomRetDataBean = bottomRetDataBean;

                // Apart from shareInfo, these nested beans are used without null checks. A missing
                // one ends the method with a NullPointerException that the JSONException catch
                // does not handle.
                CommonBaseInfoBean commonBaseInfo = itemRetDataBean.getCommonBaseInfo();
                itemRetDataBean.getSportNumberInfo();
                OtherInfoBean otherInfo = itemRetDataBean.getOtherInfo();
                PicInfoBean picInfo = itemRetDataBean.getPicInfo();
                itemRetDataBean.getPlayInfo();
                SpecialBaseInfoBean specialBaseInfo = itemRetDataBean.getSpecialBaseInfo();

                MatchBaseInfoBean matchBaseInfo = bottomRetDataBean.getMatchBaseInfo();//底部栏

                // defaultIfEmpty turns a null title or play time into an empty string.
                innerTitle = StringUtils.defaultIfEmpty(specialBaseInfo.getTitle(), "");//图片下方小标题
                timeLen = StringUtils.defaultIfEmpty(specialBaseInfo.getPlayTime(), "");
                String postImgUrl = StringUtils.defaultIfEmpty(picInfo.getRecommendPic1(), "");
                // Inserts _710_400 before the extension, so photo.png becomes photo_710_400.png.
                // The test is case-insensitive but replace is not, so PHOTO.PNG passes the test
                // yet stays unchanged. Every occurrence of the extension text is replaced. A URL
                // with none of the three extensions leaves iconUrl at its earlier value, empty by
                // default.
                if (postImgUrl.toLowerCase().contains(".png")) {
                    iconUrl = postImgUrl.replace(".png", "_710_400.png");
                } else if (postImgUrl.toLowerCase().contains(".jpg")) {
                    iconUrl = postImgUrl.replace(".jpg", "_710_400.jpg");
                } else if (postImgUrl.toLowerCase().contains(".jpeg")) {
                    iconUrl = postImgUrl.replace(".jpeg", "_710_400.jpeg");
                }
                // videoId and matchId both come from commonBaseInfo.getValue().
                videoId = StringUtils.defaultIfEmpty(commonBaseInfo.getValue(), "");
                // Share fields are filled only when shareInfo exists; otherwise they keep their
                // earlier values.
                ShareInfoBean shareinfo = otherInfo.getShareInfo();
                if (shareinfo != null) {
                    shareIcon = StringUtils.defaultIfEmpty(shareinfo.getShareIcon(), "");
                    shareTitle = StringUtils.defaultIfEmpty(shareinfo.getShareTitle(), "");
                    shareDesc = StringUtils.defaultIfEmpty(shareinfo.getShareDesc(), "");
                    shareUrl = StringUtils.defaultIfEmpty(shareinfo.getShareUrl(), "");
                    shareWeiboUrl = StringUtils.defaultIfEmpty(shareinfo.getShareWeiboUrl(), "");
                    shareType = shareinfo.getShareType();
                    shareNewUrl = StringUtils.defaultIfEmpty(shareinfo.getShareNewUrl(), "");
                }
                // Counts arrive as strings; an empty or null one leaves the count at its earlier
                // value.
                if (!TextUtils.isEmpty(otherInfo.getCommentNum())) {
                    plCount = Integer.valueOf(otherInfo.getCommentNum());
                }
                if (!TextUtils.isEmpty(otherInfo.getLikeNum())) {
                    zhanCount = Integer.valueOf(otherInfo.getLikeNum());
                }
                // Utils.getWhichCount formats the count; when it yields "0", the label is left
                // empty.
                if (TextUtils.equals(Utils.getWhichCount(plCount + ""), "0")) {
                    plString = "";
                } else {
                    plString = Utils.getWhichCount(plCount + "");
                }
                if (TextUtils.equals(Utils.getWhichCount(zhanCount + ""), "0")) {
                    zhanString = "";
                } else {
                    zhanString = Utils.getWhichCount(zhanCount + "");
                }
                matchId = StringUtils.defaultIfEmpty(commonBaseInfo.getValue(), "");
                // Only leagueType 1 gets the score title. Any other value, including 0 when the
                // field is empty, takes the else branch, whose title is just the home team name.
                if (!TextUtils.isEmpty(matchBaseInfo.getLeagueType())) {
                    leagueType = Integer.valueOf(matchBaseInfo.getLeagueType());
                }
                if (leagueType == 1) {
                    String homeTeamName = StringUtils.defaultIfEmpty(matchBaseInfo.getHomeTeamName(), "");
                    String guestTeamName = StringUtils.defaultIfEmpty(matchBaseInfo.getGuestTeamName(), "");
                    String homeTeamScore = StringUtils.defaultIfEmpty(matchBaseInfo.getHomeTeamScore(), "");
                    // Empty penalty scores default to "0" so Integer.valueOf gets a number; a
                    // non-numeric value still throws.
                    int homePsScore = Integer.valueOf(StringUtils.defaultIfEmpty(matchBaseInfo.getHomeTeamPsScore(), "0"));
                    String guestTeamScore = StringUtils.defaultIfEmpty(matchBaseInfo.getGuestTeamScore(), "");
                    int guestPsScore = Integer.valueOf(StringUtils.defaultIfEmpty(matchBaseInfo.getGuestTeamPsScore(), "0"));
                    // A penalty score on either side switches to the layout with bracketed
                    // penalties.
                    if (homePsScore > 0 || guestPsScore > 0) {//点球
                        String homePs = "    (" + homePsScore + ")";
                        String score = homeTeamScore + ":" + guestTeamScore;
                        String guestPs = "(" + guestPsScore + ")    ";
                        // Example: home A, guest B, score 1:1 and penalties 4 and 3 give "A
                        // (4)1:1(3)    B", 19 characters long. Characters 1 to 8 and 11 to 18 get
                        // grey size 22, and the score at 8 to 11 gets size 36.
                        title = new SpannableStringBuilder(homeTeamName + homePs + score + guestPs + guestTeamName);
                        //点球比分
                        int startIndex = (homeTeamName).length();
                        int endIndex = (homeTeamName + homePs).length();
                        ForegroundColorSpan spansp = new ForegroundColorSpan(Color.parseColor("#9B9B9B"));
                        title.setSpan(spansp, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan sizeSpansp = new AbsoluteSizeSpan(RSScreenUtils.SCREEN_VALUE_T(22));
                        title.setSpan(sizeSpansp, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        startIndex = (homeTeamName + homePs + score).length();
                        endIndex = (homeTeamName + homePs + score + guestPs).length();
                        ForegroundColorSpan spansp2 = new ForegroundColorSpan(Color.parseColor("#9B9B9B"));
                        title.setSpan(spansp2, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan sizeSpansp2 = new AbsoluteSizeSpan(RSScreenUtils.SCREEN_VALUE_T(22));
                        title.setSpan(sizeSpansp2, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        startIndex = (homeTeamName + homePs).length();
                        endIndex = (homeTeamName + homePs + score).length();
                        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(RSScreenUtils.SCREEN_VALUE_T(36));
                        title.setSpan(sizeSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {//普通
                        String score = "   " + homeTeamScore + ":" + guestTeamScore + "   ";
                        title = new SpannableStringBuilder(homeTeamName + score + guestTeamName);

                        int startIndex = (homeTeamName).length();
                        int endIndex = ("" + homeTeamName).length();
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#9B9B9B"));
                        title.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(RSScreenUtils.SCREEN_VALUE_T(22));
                        title.setSpan(sizeSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        startIndex = (homeTeamName + score).length();
                        endIndex = (homeTeamName + score).length();
                        span = new ForegroundColorSpan(Color.parseColor("#9B9B9B"));
                        title.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sizeSpan = new AbsoluteSizeSpan(RSScreenUtils.SCREEN_VALUE_T(22));
                        title.setSpan(sizeSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // Size 36 span over the padded score: home A with score "   2:0   " covers
                        // characters 1 to 10.
                        startIndex = ("" + homeTeamName).length();
                        endIndex = (homeTeamName + score).length();
                        sizeSpan = new AbsoluteSizeSpan(RSScreenUtils.SCREEN_VALUE_T(36));
                        title.setSpan(sizeSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    //底部栏時間
                    String startTime = StringUtils.defaultIfEmpty(matchBaseInfo.getStartTime(), "");
                    String time = "";
                    if (!TextUtils.isEmpty(startTime)) {
                        // Only the text before the first space is kept and reformatted. YYYY-MM-DD
                        // becomes YYYY.MM.DD, and YYYY年MM月DD日 becomes YYYY-MM-DD, because the dash
                        // swap runs before the 年 and 月 replacements.
                        String[] timeArr = startTime.split(" ");
                        if(timeArr.length >0){
                            String timeStr = timeArr[0].replace("-", ".").replace("年", "-").replace("月", "-").replace("日", "");
                            time = timeStr;
                        }
                    }
                    //底部栏賽事名
                    String leagueName = StringUtils.defaultIfEmpty(matchBaseInfo.getLeagueTitle(), "");//底部栏
                    // desc is the league title, a space, then the date; with no start time it ends
                    // in a trailing space.
                    desc = leagueName + " " + time;
                } else {
                    // Same date handling as the leagueType 1 branch, but here desc uses the
                    // subtitle instead of the league title.
                    String startTime = StringUtils.defaultIfEmpty(matchBaseInfo.getStartTime(), "");
                    String time = "";
                    if (!TextUtils.isEmpty(startTime)) {
                        String[] timeArr = startTime.split(" ");
                        if(timeArr.length >0){
                            String timeStr = timeArr[0].replace("-", ".").replace("年", "-").replace("月", "-").replace("日", "");
                            time = timeStr;
                        }
                    }
                    // With no home team name, the title is an empty spannable rather than null.
                    title = new SpannableStringBuilder(StringUtils.defaultIfEmpty(matchBaseInfo.getHomeTeamName(), ""));
                    String leagueName = StringUtils.defaultIfEmpty(matchBaseInfo.getSubTitle(), "");//底部栏
                    desc = leagueName + " " + time;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies fields from a parsed HFJJNewsModel; null input changes nothing. Unlike parseData, it
     * leaves title, desc, leagueType, zhanCount and zhanString untouched. When no extension
     * matches, it uses the image URL unchanged.
     */
    public void parseNewsVideoData(HFJJNewsModel hfjjNewsModel){
        if(hfjjNewsModel != null){
            mHfjjNewsModel = hfjjNewsModel;
            innerTitle = hfjjNewsModel.getVc2title();
            sportName = hfjjNewsModel.getSportname();
            String postImgUrl = hfjjNewsModel.getVc2picurl();
            if (postImgUrl.toLowerCase().contains(".png")) {
                iconUrl = postImgUrl.replace(".png", "_710_400.png");
            } else if (postImgUrl.toLowerCase().contains(".jpg")) {
                iconUrl = postImgUrl.replace(".jpg", "_710_400.jpg");
            } else if (postImgUrl.toLowerCase().contains(".jpeg")) {
                iconUrl = postImgUrl.replace(".jpeg", "_710_400.jpeg");
            }else {
                iconUrl = postImgUrl;
            }
            timeLen = mHfjjNewsModel.getVc2timelen();
            HFJJNewsModel.ShareBean shareinfo = mHfjjNewsModel.getShare();
            if (shareinfo != null) {
                // Share values are copied as given, without the empty-string defaulting that
                // parseData applies.
                shareIcon = shareinfo.getShare_icon();
                shareTitle = shareinfo.getShare_title();
                shareDesc = shareinfo.getShare_desc();
                shareUrl = shareinfo.getShare_url();
                shareWeiboUrl = shareinfo.getShare_weibo_url();
                shareType = shareinfo.getShare_type();
                shareNewUrl = shareinfo.getShare_new_url();
            }
           // Comment label: above 99 shows "99+", 1 to 99 shows the number, and zero, negative or
           // missing shows nothing. For example, 150 gives "99+" and 7 gives "7".
           if(!TextUtils.isEmpty(mHfjjNewsModel.getComment_number())){
               plCount = Integer.valueOf(mHfjjNewsModel.getComment_number());
               if(plCount > 99){
                   plString = "99+";
               } else if(plCount > 0) {
                   plString = plCount + "";
               } else {
                   plString = "";
               }
           } else {
               plString = "";
           }
            // In this format, matchId and videoId both take the article id.
            matchId = mHfjjNewsModel.getNumarticleid();
            videoId = mHfjjNewsModel.getNumarticleid();
            imgLogol =  mHfjjNewsModel.getUserheadpic();

            new_version_type = mHfjjNewsModel.getNew_version_type();
            new_version_action = mHfjjNewsModel.getNew_version_action();

            // Stored only here; parseData never sets the click target or the new_version fields.
            vc2ClickgUrl = mHfjjNewsModel.getVc2clickgourl();
        }
    }
}
