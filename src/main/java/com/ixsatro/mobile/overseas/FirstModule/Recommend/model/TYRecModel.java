/*
 * Turns one recommend-feed JSON object into a card model, reading the content id and style,
 * account, pictures, title, interaction counts, share info and jump URIs from optional
 * sub-objects. After the fields are filled, the style and content type pick the card layout. Style
 * "6" makes an ad card, content type "v" a playable video card, and anything else a plain card,
 * each with its own viewType and viewHeight. The isVideo flag must be set before parseModel runs,
 * since it decides whether the vertical URI replaces jumpUri.
 */
package com.ixsatro.mobile.overseas.FirstModule.Recommend.model;

import android.text.SpannableStringBuilder;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.overseas.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.overseas.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.overseas.utils.Utils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class TYRecModel extends TYBaseModel {
    public String title = "";
    public String iconUrl = "";
    public String hotStr = "";
    public String seeCountStr = "";
    public String videoDur = "";

    public String accountName = "";
    public String accountHead = "";
    public String accountId = "";
    public Integer fansNum = 0;
    public String sportNoLevel = "";
    public String worksNum = "";
    public String verifyinfo1 = "";
    public int accountNameWidth = 0;
    public String timeStr = "";
    public String contId = "";
    public String contentType = "";

    public int dzCount = 0;
    public int plCount = 0;
    public int fxCount = 0;
    public String dzStr = "";
    public String plStr = "";
    public String fxStr = "";
    public String desc = "";//描述
    public int dzWidth = 0;
    public int plWidth = 0;
    public int fxWidth = 0;
    public boolean isZan;

    public String tagUrl = "";
    public String typeTagUrl = "";

    public String origin = "";
    public SpannableStringBuilder ztSummeryStr;//专题摘要

    //广告
    public boolean isAD = false;

    //爱奇艺广告
    public boolean isIQYAD = false;

    public boolean canPlay = false;
    public boolean isLive = false;
    public boolean isCollection = false;

    //分享
    public JSONObject shareInfo;

    /**
     * For chid "3", s23Str becomes "&s2=home&s3=feed&s4=rec&chid=3".
     */
    public TYRecModel(String chid) {
        super();
        s23Str = "&s2=home&s3=feed&s4=rec&chid=" + chid;
    }

    @Override
    public void parseModel(JSONObject obj) {
        if (obj != null) {
            // An exception from any step is caught and printed, and the layout choice at the end
            // is then skipped, leaving the fields set so far in place.
            try {
                JSONObject commonBaseInfo = RSEngine.getJObj(obj, "commonBaseInfo");
                // style stays empty when commonBaseInfo is missing, so such an item never counts
                // as an ad.
                String style = "";
                if (commonBaseInfo != null) {
                    contId = RSEngine.getString(commonBaseInfo, "value");
                    style = RSEngine.getString(commonBaseInfo, "style").toLowerCase();
                    contentType = RSEngine.getString(commonBaseInfo, "type");
                }

                origin = RSEngine.getString(obj, "origin");

                JSONObject sportNumberInfo = RSEngine.getJObj(obj, "sportNumberInfo");
                if (sportNumberInfo != null) {
                    // The name is fitted to SCREEN_VALUE(200) before its width is measured, so
                    // accountNameWidth matches the shortened text.
                    accountName = TYFMCountStrUtil.getMaxAccName(RSEngine.getString(sportNumberInfo, "sportName"), RSScreenUtils.SCREEN_VALUE(200), 24, true);
                    accountHead = RSEngine.getString(sportNumberInfo, "userHeadPic");
                    accountId = RSEngine.getString(sportNumberInfo, "sportNo");

                    fansNum = RSEngine.getInt(sportNumberInfo, "fansNum");
                    worksNum = RSEngine.getString(sportNumberInfo, "worksNum");
                    sportNoLevel = RSEngine.getString(sportNumberInfo, "sportNoLevel");
                    verifyinfo1 = RSEngine.getString(sportNumberInfo, "verifyInfo1");

                    accountNameWidth = RSEngine.getTextWidth(accountName, 24, true);
                }

                JSONObject picInfo = RSEngine.getJObj(obj, "picInfo");
                if (picInfo != null) {
                    tagUrl = RSEngine.getString(picInfo, "payTypeMarker");
                    // customTypeMarker is used only when payTypeMarker is empty.
                    if (tagUrl.length() == 0) {
                        tagUrl = RSEngine.getString(picInfo, "customTypeMarker");
                    }
                    typeTagUrl = RSEngine.getString(picInfo, "contentTypeMarker");

                    iconUrl = TYFMCountStrUtil.getIconUrl(RSEngine.getString(picInfo, "recommendPic1"), true);
                }

                JSONObject specialBaseInfo = RSEngine.getJObj(obj, "specialBaseInfo");
                if (specialBaseInfo != null) {
                    title = RSEngine.getString(specialBaseInfo, "subTitle");
                    videoDur = RSEngine.getString(specialBaseInfo, "playTime");
                    timeStr = TYFMCountStrUtil.getGTimeStr(RSEngine.getString(specialBaseInfo, "publishTime"));
                }

                JSONObject otherInfo = RSEngine.getJObj(obj, "otherInfo");
                if (otherInfo != null) {
                    dzCount = RSEngine.getInt(otherInfo, "likeNum");
                    plCount = RSEngine.getInt(otherInfo, "commentNum");
                    fxCount = RSEngine.getInt(otherInfo, "shareNum");

                    hotStr = TYFMCountStrUtil.getCountString(RSEngine.getInt(otherInfo, "hotNum"), "热度");

                    int _fansNum = RSEngine.getInt(otherInfo, "fansNum");
                    int _worksNum = RSEngine.getInt(otherInfo, "worksNum");
                    // With 5 works and 20 fans desc joins the works string and the fans string
                    // with a dot; with one count above zero it shows that part alone, and with
                    // neither it stays empty; defaultIfEmpty puts "0" in place of an empty fans
                    // string.
                    if (_fansNum > 0 && _worksNum > 0) {
                        desc = TYFMCountStrUtil.getCountString(_worksNum, "个作品") + "."
                                + StringUtils.defaultIfEmpty(Utils.getWhichCount(_fansNum + ""), "0") + "粉丝";
                    } else if (_fansNum > 0) {
                        desc = StringUtils.defaultIfEmpty(Utils.getWhichCount(_fansNum + ""), "0") + "粉丝";
                    } else if (_worksNum > 0) {
                        desc = TYFMCountStrUtil.getCountString(_worksNum, "个作品");
                    }

                    dzStr = TYFMCountStrUtil.getCountString(dzCount);
                    plStr = TYFMCountStrUtil.getCountString(plCount);
                    fxStr = TYFMCountStrUtil.getCountString(fxCount);

                    // Unlike the live card, shareInfo comes from this same otherInfo object, so it
                    // stays null when otherInfo is absent.
                    shareInfo = RSEngine.getJObj(otherInfo, "shareInfo");

                    // Widths stay 0 for count strings that format to empty.
                    if (dzStr.length() > 0) {
                        dzWidth = RSEngine.getTextWidth(dzStr, 24, true);
                    }
                    if (plStr.length() > 0) {
                        plWidth = RSEngine.getTextWidth(plStr, 24, true);
                    }
                    if (fxStr.length() > 0) {
                        fxWidth = RSEngine.getTextWidth(fxStr, 24, true);
                    }
                }

                JSONObject _jumpInfo = RSEngine.getJObj(obj, "jumpInfo");
                if (_jumpInfo != null) {
                    jumpUri = RSEngine.getString(_jumpInfo, "ixsatroAndroidUri");
                    // jumpVertcalUri is stored raw, without the suffixes added to jumpUri below.
                    jumpVertcalUri = RSEngine.getString(_jumpInfo, "ixsatroAndroidVerticalUri");

                    // For "video?id=9" and chid 3, jumpUri becomes
                    // "video?id=9&autoSkip=1&s2=home&s3=feed&s4=rec&chid=3".
                    jumpUri = jumpUri + "&autoSkip=1";

                    jumpUri = jumpUri + s23Str;
                }

                // The ad check comes first, so a style-6 item is laid out as an ad with viewType
                // "99903" even if its content type is "v", and canPlay stays false.
                if (style.equals("6")) {//广告
                    isAD = true;
                    viewType = "99903";
                    viewHeight = RSScreenUtils.SCREEN_VALUE(412);
                } else {
                    // The content type is compared case-insensitively, so "V" and "v" both give
                    // the playable layout with height SCREEN_VALUE(514).
                    if (contentType.toLowerCase().equals("v")) {
                        // jumpUri switches to the vertical URI only when isVideo is true, which
                        // drops the autoSkip and s23Str suffixes.
                        if (isVideo && contentType.toLowerCase().equals("v")) {
                            jumpUri = jumpVertcalUri;
                        }

                        canPlay = true;
                        viewType = "99902";
                        viewHeight = RSScreenUtils.SCREEN_VALUE(514);
                    } else {
                        // Every other item, including one with no content type, gets the plain
                        // layout with height SCREEN_VALUE(470).
                        viewType = "99901";
                        viewHeight = RSScreenUtils.SCREEN_VALUE(470);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
