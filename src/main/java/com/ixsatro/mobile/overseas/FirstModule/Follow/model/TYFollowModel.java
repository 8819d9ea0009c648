/*
 * Turns one followed-feed content item from JSON into display-ready fields for a video or article
 * card. parseModel reads each of several optional sub-objects in turn: base info, account,
 * pictures, text, counters and jump link. It also precomputes count strings and their text widths.
 * contentType from the first section then controls the article summary and the final view type and
 * height, which come from TYBaseModel. The fan add and subtract methods rebuild descStr through
 * refFansDesc.
 */
package com.ixsatro.mobile.overseas.FirstModule.Follow.model;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.overseas.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.overseas.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.overseas.utils.Utils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class TYFollowModel extends TYBaseModel {

    //标题
    public String title = "";
    //图片url
    public String iconUrl = "";
    //热度描述
    public String hotStr = "";
    //观看次数描述
    public String seeCountStr = "";
    //视频时长描述
    public String videoDur = "";

    //账号名
    public String accountName = "";
    //账号头像
    public String accountHead = "";
    public String accountId = "";
    /**
     * Measured by RSEngine.getTextWidth on the name after it is cut to 18, so the width matches
     * the displayed text.
     */
    public int accountNameWidth = 0;

    //时间描述
    public String timeStr = "";

    public String contId = "";
    /**
     * Compared case-insensitively: "v" marks a playable video card, and "a" enables the
     * green-suffixed summary.
     */
    public String contentType = "";

    /**
     * Works and fans joined by "." here, where the hot item model joins them with a space.
     */
    public String descStr = "";

    public String sportNoLevel = "";
    public String verifyinfo1 = "";

    //点赞数
    public int dzCount = 0;
    //评论数
    public int plCount = 0;
    //分享数
    public int fxCount = 0;

    public String dzStr = "";
    public String plStr = "";
    public String fxStr = "";
    /**
     * Each width stays 0 when its count string is empty, because it is measured only for non-empty
     * text.
     */
    public int dzWidth = 0;
    public int plWidth = 0;
    public int fxWidth = 0;

    //标签
    public String tagUrl = "";
    //内容类型
    public String typeTagUrl = "";

    public boolean isZan;

    /**
     * Set true only for "v" content; parseModel never sets it back to false.
     */
    public boolean canPlay;

    public int fanCount = 0;
    public int contCount = 0;

    /**
     * Null unless the content type is "a" and the summary is non-empty.
     */
    public SpannableStringBuilder ztSummeryStr;

    //分享数据
    public JSONObject shareInfo;

    @Override
    public void parseModel(JSONObject json) {
        // A null json leaves every field untouched; a thrown exception later leaves the model
        // partly filled, with viewType and viewHeight not set.
        if (json == null)
            return;
        try {

            JSONObject obj = RSEngine.getJObj(json, "commonBaseInfo");
            if (obj != null) {
                contId = RSEngine.getString(obj, "value");
                contentType = RSEngine.getString(obj, "type");
            }

            obj = RSEngine.getJObj(json, "sportNumberInfo");
            if (obj != null) {
                accountName = Utils.subStr(RSEngine.getString(obj, "sportName"), 18);
                accountHead = RSEngine.getString(obj, "userHeadPic");
                accountId = RSEngine.getString(obj, "sportNo");
                accountNameWidth = RSEngine.getTextWidth(accountName, 24, true);
                sportNoLevel = RSEngine.getString(obj, "sportNoLevel");
                verifyinfo1 = RSEngine.getString(obj, "verifyinfo1");
                contCount = RSEngine.getInt(obj, "worksNum");
                fanCount = RSEngine.getInt(obj, "fansNum");

                // When both counts are 0, no branch runs, so descStr keeps its prior value, unlike
                // refFansDesc, which empties it.
                if (contCount > 0 && fanCount > 0)
                    descStr = TYFMCountStrUtil.getCountString(contCount, "作品") + "." + StringUtils.defaultIfEmpty(Utils.getWhichCount(fanCount + ""), "0") + "粉丝";
                else if (contCount > 0)
                    descStr = TYFMCountStrUtil.getCountString(contCount, "作品");
                else if (fanCount > 0)
                    descStr = StringUtils.defaultIfEmpty(Utils.getWhichCount(fanCount + ""), "0") + "粉丝";
            }

            obj = RSEngine.getJObj(json, "picInfo");
            if (obj != null) {

                tagUrl = RSEngine.getString(obj, "payTypeMarker");
                // The pay marker wins; the custom marker is used only when the pay marker is
                // empty.
                if (tagUrl.length() == 0)
                    tagUrl = RSEngine.getString(obj, "customTypeMarker");

                typeTagUrl = RSEngine.getString(obj, "contentTypeMarker");

                iconUrl = TYFMCountStrUtil.getIconUrl(RSEngine.getString(obj, "recommendPic1"), true);
            }

            obj = RSEngine.getJObj(json, "specialBaseInfo");
            if (obj != null) {
                title = RSEngine.getString(obj, "subTitle");

                videoDur = RSEngine.getString(obj, "playTime");
                timeStr = TYFMCountStrUtil.getGTimeStr(RSEngine.getString(obj, "publishTime"));

                // Relies on contentType being read from commonBaseInfo earlier in this method.
                if (contentType.toLowerCase().equals("a"))
                    setContentSummary(RSEngine.getString(obj, "contentSummary"));
            }

            obj = RSEngine.getJObj(json, "otherInfo");
            if (obj != null) {

                shareInfo = RSEngine.getJObj(obj, "shareInfo");

                dzCount = RSEngine.getInt(obj, "likeNum");
                plCount = RSEngine.getInt(obj, "commentNum");
                fxCount = RSEngine.getInt(obj, "shareNum");

                // The hot count gets a "热度" suffix, while the like, comment and share strings use
                // the overload with no suffix.
                hotStr = TYFMCountStrUtil.getCountString(RSEngine.getInt(obj, "hotNum"), "热度");
                dzStr = TYFMCountStrUtil.getCountString(dzCount);
                plStr = TYFMCountStrUtil.getCountString(plCount);
                fxStr = TYFMCountStrUtil.getCountString(fxCount);

                if (dzStr.length() > 0)
                    dzWidth = RSEngine.getTextWidth(dzStr, 24, true);
                if (plStr.length() > 0)
                    plWidth = RSEngine.getTextWidth(plStr, 24, true);
                if (fxStr.length() > 0)
                    fxWidth = RSEngine.getTextWidth(fxStr, 24, true);
            }

            obj = RSEngine.getJObj(json, "jumpInfo");
            if (obj != null) {
                jumpUri = RSEngine.getString(obj, "ixsatroAndroidUri");

                // "&autoSkip=1" and the inherited s23Str are appended to whatever link was read;
                // without jumpInfo, jumpUri keeps its inherited value.
                jumpUri += "&autoSkip=1";
                jumpUri += s23Str;
            }

            // Video cards use type "99911" with the height scaled from 572 + 28 = 600; every other
            // type, including an empty contentType, uses "99912" with 556.
            if (contentType.toLowerCase().equals("v")) {
                canPlay = true;
                viewType = "99911";
                viewHeight = RSScreenUtils.SCREEN_VALUE(572 + 28);
            } else {
                viewType = "99912";
                viewHeight = RSScreenUtils.SCREEN_VALUE(556);
            }
        } catch (Exception ignored) {
        }
    }


    public void addFansCount() {
        fanCount++;
        refFansDesc();
    }

    public void subtractFansCount() {
        // Stops at 0, so the count never goes negative.
        if (fanCount > 0) {
            fanCount--;
            refFansDesc();
        }
    }

    /**
     * This gives the same result as the rule in parseModel, since the check order does not change
     * the outcome. When both counts are 0, descStr is set to empty.
     */
    public void refFansDesc() {
        if (fanCount > 0 && contCount > 0)
            descStr = TYFMCountStrUtil.getCountString(contCount, "作品") + "." + StringUtils.defaultIfEmpty(Utils.getWhichCount(fanCount + ""), "0") + "粉丝";
        else if (fanCount > 0)
            descStr = StringUtils.defaultIfEmpty(Utils.getWhichCount(fanCount + ""), "0") + "粉丝";
        else if (contCount > 0)
            descStr = TYFMCountStrUtil.getCountString(contCount, "作品");
        else
            descStr = "";
    }

    /**
     * A null or empty summary leaves ztSummeryStr unchanged.
     */
    private void setContentSummary(String summary) {
        if (TextUtils.isEmpty(summary)) {
            return;
        }
        String readMore = summary + "...阅读";
        ztSummeryStr = new SpannableStringBuilder(readMore);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#00B90F"));
        // "...阅读" is 5 characters long, so the span covers just that suffix; for "abc" the text is
        // "abc...阅读" (length 8) and characters 3 to 8 turn green.
        ztSummeryStr.setSpan(colorSpan, readMore.length() - 5, readMore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
