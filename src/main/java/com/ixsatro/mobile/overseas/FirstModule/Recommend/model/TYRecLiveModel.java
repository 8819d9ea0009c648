/*
 * Builds a live-match card for the recommend feed from a JSON object whose "list" array holds two
 * entries. The first entry supplies the content id, account, picture, title, time and interaction
 * counts. The second supplies the share info, jump URI and match details such as teams, scores and
 * status. Counts are turned into display strings and their pixel widths are measured in the same
 * pass. The chid given to the constructor ends up in the jump URI through s23Str, and canPlay,
 * viewType and viewHeight are set only after every step succeeds.
 */
package com.ixsatro.mobile.overseas.FirstModule.Recommend.model;

import android.text.SpannableStringBuilder;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.overseas.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.overseas.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.overseas.utils.Utils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class TYRecLiveModel extends TYBaseModel {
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

    //直播独有
    public String homeTeamName = "";
    public String guestTeamName = "";
    public String status = "";
    public String homeTeamScore = "";
    public String guestTeamScore = "";
    public String isHighlight = "";
    public String isReview = "";
    public String isCanBuy = "";
    public String leagueType = "";

    public int type;
    public SpannableStringBuilder ztSummeryStr;//专题摘要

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

    public boolean canPlay = false;
    public boolean isLive = false;
    public boolean isCollection = false;

    //分享
    public JSONObject shareInfo;

    /**
     * Builds the suffix later appended to jumpUri; for chid "12" it is
     * "&s2=home&s3=feed&s4=rec&chid=12".
     */
    public TYRecLiveModel(String chid) {
        super();
        s23Str = "&s2=home&s3=feed&s4=rec&chid=" + chid;
    }

    @Override
    public void parseModel(JSONObject obj) {
        if (obj != null) {
            // Any exception, such as a missing "list" or an array with fewer than two entries, is
            // caught and printed; fields assigned before the failure keep their values while
            // canPlay, viewType and viewHeight are left unset.
            try {
                JSONArray jsonArray = obj.getJSONArray("list");
                JSONObject model1 = jsonArray.getJSONObject(0);
                JSONObject model2 = jsonArray.getJSONObject(1);

                JSONObject commonBaseInfo = RSEngine.getJObj(model1, "commonBaseInfo");
                if (commonBaseInfo != null) {
                    contId = RSEngine.getString(commonBaseInfo, "value");
                    RSEngine.getString(commonBaseInfo, "style").toLowerCase();
                    contentType = RSEngine.getString(commonBaseInfo, "type");
                }

                origin = RSEngine.getString(obj, "origin");

                JSONObject sportNumberInfo = RSEngine.getJObj(model1, "sportNumberInfo");
                if (sportNumberInfo != null) {
                    // The sport name is shortened by getMaxAccName to fit SCREEN_VALUE(200), and
                    // the width of the shortened name is then measured with the same 24 and true
                    // arguments.
                    accountName = TYFMCountStrUtil.getMaxAccName(RSEngine.getString(sportNumberInfo, "sportName"), RSScreenUtils.SCREEN_VALUE(200), 24, true);
                    accountHead = RSEngine.getString(sportNumberInfo, "userHeadPic");
                    accountId = RSEngine.getString(sportNumberInfo, "sportNo");

                    // These account counts are stored as read; desc below is built from the
                    // separate fansNum and worksNum inside otherInfo.
                    fansNum = RSEngine.getInt(sportNumberInfo, "fansNum");
                    worksNum = RSEngine.getString(sportNumberInfo, "worksNum");
                    sportNoLevel = RSEngine.getString(sportNumberInfo, "sportNoLevel");
                    verifyinfo1 = RSEngine.getString(sportNumberInfo, "verifyInfo1");

                    accountNameWidth = RSEngine.getTextWidth(accountName, 24, true);
                }

                JSONObject picInfo = RSEngine.getJObj(model1, "picInfo");
                if (picInfo != null) {
                    // payTypeMarker takes precedence; customTypeMarker is used only when
                    // payTypeMarker comes back empty.
                    tagUrl = RSEngine.getString(picInfo, "payTypeMarker");
                    if (tagUrl.length() == 0) {
                        tagUrl = RSEngine.getString(picInfo, "customTypeMarker");
                    }
                    typeTagUrl = RSEngine.getString(picInfo, "contentTypeMarker");

                    iconUrl = TYFMCountStrUtil.getIconUrl(RSEngine.getString(picInfo, "recommendPic1"), true);
                }

                JSONObject specialBaseInfo = RSEngine.getJObj(model1, "specialBaseInfo");
                if (specialBaseInfo != null) {
                    title = RSEngine.getString(specialBaseInfo, "subTitle");
                    videoDur = RSEngine.getString(specialBaseInfo, "playTime");
                    timeStr = TYFMCountStrUtil.getGTimeStr(RSEngine.getString(specialBaseInfo, "publishTime"));
                }

                JSONObject otherInfo = RSEngine.getJObj(model1, "otherInfo");
                if (otherInfo != null) {
                    dzCount = RSEngine.getInt(otherInfo, "likeNum");
                    plCount = RSEngine.getInt(otherInfo, "commentNum");
                    fxCount = RSEngine.getInt(otherInfo, "shareNum");

                    hotStr = TYFMCountStrUtil.getCountString(RSEngine.getInt(otherInfo, "hotNum"), "热度");

                    int _fansNum = RSEngine.getInt(otherInfo, "fansNum");
                    int _worksNum = RSEngine.getInt(otherInfo, "worksNum");
                    // desc takes one of three forms: with 5 works and 20 fans it is the works
                    // string, a dot, then the fans string; with only one of the two counts above
                    // zero it is that part alone; with neither it stays empty.
                    if (_fansNum > 0 && _worksNum > 0) {
                        desc = TYFMCountStrUtil.getCountString(_worksNum, "个作品") + "."
                                + StringUtils.defaultIfEmpty(Utils.getWhichCount(_fansNum + ""), "0") + "粉丝";
                    } else if (_fansNum > 0) {
                        // StringUtils.defaultIfEmpty shows "0" whenever Utils.getWhichCount
                        // returns null or an empty string.
                        desc = StringUtils.defaultIfEmpty(Utils.getWhichCount(_fansNum + ""), "0") + "粉丝";
                    } else if (_worksNum > 0) {
                        desc = TYFMCountStrUtil.getCountString(_worksNum, "个作品");
                    }

                    dzStr = TYFMCountStrUtil.getCountString(dzCount);
                    plStr = TYFMCountStrUtil.getCountString(plCount);
                    fxStr = TYFMCountStrUtil.getCountString(fxCount);

                    // A width is measured only for a non-empty count string, so a count that
                    // formats to empty keeps its width at 0.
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

                // The second list entry is read on its own; if it has no otherInfo, shareInfo
                // stays null.
                JSONObject otherInfo2 = RSEngine.getJObj(model2, "otherInfo");
                if (otherInfo2 != null) {
                    shareInfo = RSEngine.getJObj(otherInfo2, "shareInfo");
                }

                JSONObject _jumpInfo = RSEngine.getJObj(model2, "jumpInfo");
                if (_jumpInfo != null) {
                    // "&autoSkip=1" and then s23Str are appended regardless of whether the URI is
                    // empty; "live?id=7" with chid 12 becomes
                    // "live?id=7&autoSkip=1&s2=home&s3=feed&s4=rec&chid=12".
                    jumpUri = RSEngine.getString(_jumpInfo, "ixsatroAndroidUri");

                    jumpUri = jumpUri + "&autoSkip=1";

                    jumpUri = jumpUri + s23Str;
                }

                // Match fields are kept as the strings the feed sends, with no conversion of
                // scores or flags.
                JSONObject matchBaseInfo = RSEngine.getJObj(model2, "matchBaseInfo");
                if (matchBaseInfo != null) {
                    homeTeamName = RSEngine.getString(matchBaseInfo, "homeTeamName");
                    guestTeamName = RSEngine.getString(matchBaseInfo, "guestTeamName");
                    status = RSEngine.getString(matchBaseInfo, "status");
                    isCanBuy = RSEngine.getString(matchBaseInfo, "isCanBuy");
                    leagueType = RSEngine.getString(matchBaseInfo, "leagueType");
                    homeTeamScore = RSEngine.getString(matchBaseInfo, "homeTeamScore");
                    guestTeamScore = RSEngine.getString(matchBaseInfo, "guestTeamScore");
                    isHighlight = RSEngine.getString(matchBaseInfo, "isHighlight");
                    isReview = RSEngine.getString(matchBaseInfo, "isReview");
                }

                // Reached only when no step above threw, so a card whose parsing failed never gets
                // these three values.
                canPlay = true;

                viewType = "99905";
                viewHeight = RSScreenUtils.SCREEN_VALUE(614);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
