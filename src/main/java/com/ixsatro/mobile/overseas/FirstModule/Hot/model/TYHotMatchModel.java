/*
 * Turns one match entry from a JSON feed into display fields for a match card: id, live type, a
 * top marker, team names and icons, a time-and-league description, styled score text and three
 * jump URIs. parseModel reads commonBaseInfo, picInfo and matchBaseInfo, then the three jump
 * sections. That order matters because the jump sections test matchState, canEnter, hasJJ and
 * hasHF, which are set while reading matchBaseInfo. Every step sits in one try block whose catch
 * does nothing, so a failure partway leaves the earlier fields filled and the later ones at their
 * defaults.
 */
package com.ixsatro.mobile.overseas.FirstModule.Hot.model;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.overseas.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.overseas.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class TYHotMatchModel extends TYBaseModel {
    public String hName = "";
    public String gName = "";
    public String matchId = "";
    public String leagueId = "";
    public String leagueTitle = "";
    public String hIcon = "";
    public String gIcon = "";
    public String desc = "";
    public String jjJumpUri = "";
    public String hfJumpUri = "";

    public int leagueType = 1;

    /**
     * parseModel only ever changes this to 2, when the commonBaseInfo type equals anilive exactly;
     * any other type keeps the default.
     */
    public int liveType = 1; //1 体育  2动漫
    public int matchState = 0;
    public boolean canEnter = false;
    public boolean hasHF = false;
    public boolean hasJJ = false;
    /**
     * hScore and gScore stay null unless leagueType is 1 or 8 and matchState is 1 or 2, so callers
     * must check for null before showing scores.
     */
    public SpannableStringBuilder hScore;
    public SpannableStringBuilder gScore;
    public long startTimeStamp = 0;
    public String topIcon = "";

    public String statusDesc = ""; //状态字符串

    @Override
    public void parseModel(JSONObject jsonObject) {
        if (jsonObject != null) {

            try {
                JSONObject jObj = RSEngine.getJObj(jsonObject,"commonBaseInfo");
                if (null != jObj) {
                    matchId = RSEngine.getString(jObj,"value");

                    // matchId keeps the result of Utils.subMatchId, not the raw commonBaseInfo
                    // value.
                    matchId = Utils.subMatchId(matchId);

                    if (android.text.TextUtils.equals(RSEngine.getString(jObj,"type"),"anilive")) {
                        this.liveType = 2;
                    }
                }



                JSONObject jObj2 = RSEngine.getJObj(jsonObject,"picInfo");

                if (null != jObj2) {
                    topIcon = RSEngine.getString(jObj2,"payTypeMarker");
                }

                JSONObject jObj3 = RSEngine.getJObj(jsonObject,"matchBaseInfo");

                if (null != jObj3) {

                    this.leagueType = RSEngine.getInt(jObj3,"leagueType");
                    this.matchState = RSEngine.getInt(jObj3,"status");


                    leagueTitle = RSEngine.getString(jObj3,"leagueTitle");
                    // Each flag is true only when its integer is exactly 1.
                    this.hasJJ = (RSEngine.getInt(jObj3,"isHighlight") == 1);
                    this.hasHF = (RSEngine.getInt(jObj3,"isReview") == 1);
                    this.canEnter = (RSEngine.getInt(jObj3,"isCanBuy") == 1);

                    this.statusDesc = RSEngine.getString(jObj3,"statusDesc");

                    this.startTimeStamp = RSEngine.getLong(jObj3,"matchRoomStartTimeStamp");

                    // The pattern shows month, day, hour and minute with the 月 and 日 markers and
                    // no year; no time zone is set, so SimpleDateFormat uses the device default.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");

                    // The timestamp is in seconds and is scaled to milliseconds here, so a value
                    // of 1 becomes 1000 ms.
                    String str = simpleDateFormat.format(this.startTimeStamp*1000);

                    // getMathTimeDesc gets both the raw seconds and the formatted text, and its
                    // result becomes desc, to which the league title may be appended below.
                    this.desc = TYFMCountStrUtil.getMathTimeDesc(this.startTimeStamp, str);

                    // Only leagueType 1 and 8 get team names, icons and scores, plus the league
                    // title on desc; any other type skips all of these and puts homeTeamName into
                    // leagueTitle instead.
                    if (this.leagueType == 1 || this.leagueType == 8) {
                        this.desc += " " +leagueTitle;
                        this.hName = RSEngine.getString(jObj3,"homeTeamName");
                        this.gName = RSEngine.getString(jObj3,"guestTeamName");
                        this.hIcon = RSEngine.getString(jObj3,"homeTeamIcon");
                        this.gIcon = RSEngine.getString(jObj3,"guestTeamIcon");

                        if (this.matchState == 1 || this.matchState == 2) {

                            int hScore = RSEngine.getInt(jObj3,"homeTeamScore");
                            int gScore = RSEngine.getInt(jObj3,"guestTeamScore");

                            int hPsScore = RSEngine.getInt(jObj3,"homeTeamPsScore");
                            int gPsScore = RSEngine.getInt(jObj3,"guestTeamPsScore");

                            // A penalty score shows only when it is above zero. The home one goes
                            // before the score and the guest one after it: home 1 with penalties 4
                            // gives "(4) 1", and guest 2 with penalties 5 gives "2 (5)".
                            String hPsStr = "";
                            if (hPsScore > 0) {
                                hPsStr = "(" + hPsScore + ") ";
                            }
                            String gPsStr = "";
                            if (gPsScore > 0) {
                                gPsStr = " (" + gPsScore + ")";
                            }

                            String hTxt = hPsStr + hScore;
                            String gTxt = gScore + gPsStr;

                            this.hScore = new SpannableStringBuilder(hTxt);

                            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#333333"));

                            // The whole text first gets the dark colour; the penalty part then
                            // gets a second, grey span and a 0.75 relative size on top of it.
                            this.hScore.setSpan(foregroundColorSpan2, 0, hTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);




                            //点球比分灰色小字
                            if (hPsStr != null && hPsStr.length() > 0) {
                                // For "(4) 1" the grey, smaller range runs from 0 to 4 and covers
                                // "(4) " with its trailing space.
                                ForegroundColorSpan fosc = new ForegroundColorSpan(Color.parseColor("#999999"));
                                this.hScore.setSpan(fosc, 0, hPsStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.75f);
                                this.hScore.setSpan(relativeSizeSpan, 0, hPsStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }




                            this.gScore = new SpannableStringBuilder(gTxt);

                            ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(Color.parseColor("#333333"));

                            this.gScore.setSpan(foregroundColorSpan3, 0, gTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            if (gPsStr != null && gPsStr.length() > 0) {

                                // The guest penalty text starts right after the plain score
                                // digits, so their length is the span start: for "2 (5)" the range
                                // runs from 1 to 5 and covers " (5)".
                                String hscoreString = gScore+"";

                                ForegroundColorSpan fosc = new ForegroundColorSpan(Color.parseColor("#999999"));
                                this.gScore.setSpan(fosc, hscoreString.length(), hscoreString.length()+gPsStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.75f);
                                this.gScore.setSpan(relativeSizeSpan, hscoreString.length(), hscoreString.length()+gPsStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                        }
                    } else {
                        leagueTitle = RSEngine.getString(jObj3,"homeTeamName");
                    }
                }



                JSONObject jObj1 = RSEngine.getJObj(jsonObject,"jumpInfo");

                if (null != jObj1) {
                    // The main jump URI is taken only when matchState is not 3 and canEnter is
                    // set; otherwise jumpUri keeps whatever value it already had.
                    if (this.matchState != 3 && this.canEnter) {
                        this.jumpUri = RSEngine.getString(jObj1,"ixsatroAndroidUri");
                    }
                }


                JSONObject jObj12 = RSEngine.getJObj(jsonObject,"jumpInfoHighlight");
                // Unlike jumpUri, jjJumpUri and hfJumpUri are reset to empty whenever their flag
                // is false or their section is missing.
                if (null != jObj12 && this.hasJJ) {
                    this.jjJumpUri = RSEngine.getString(jObj12,"ixsatroAndroidUri");
                } else {
                    this.jjJumpUri = "";
                }


                JSONObject jObj13 = RSEngine.getJObj(jsonObject,"jumpInfoLived");
                if (null != jObj13 && this.hasHF) {
                    this.hfJumpUri = RSEngine.getString(jObj13,"ixsatroAndroidUri");
                } else {
                    this.hfJumpUri = "";
                }




            }catch (Exception e) {
            }
        }
    }
}
