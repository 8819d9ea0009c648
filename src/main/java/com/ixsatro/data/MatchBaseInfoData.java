/*
 * Holds one match's schedule record as String fields (plus one int) with getters and setters, and
 * a set of boolean helpers that read some of those strings as numeric flags. Each helper gives
 * false when its field is null or empty. Otherwise it parses the field with Integer.parseInt and
 * gives true when the value is 1 or more. No method calls another, and the only state is the
 * fields themselves. Several fields have two setters whose names differ only in letter case, and
 * both write the same field. The class is Serializable, and every field is a String or an int.
 */
package com.ixsatro.data;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 赛程下的BaseInfo的数据
 *
 */
public class MatchBaseInfoData implements Serializable {

    /**
     * Every value here is kept as text exactly as set, scores, counts and times included. Nothing
     * in this class parses or checks them except the boolean helpers at the end, so callers that
     * need numbers must convert them themselves.
     */
    private String title;
    private String roundId;
    private String state;
    private String status;
    private String newState;
    private String gpScore;
    private String hpScore;
    private String hScores;
    private String gScores;
    /**
     * startTime and startTimeStamp are stored independently, as are msTime and the matchRoom start
     * pair below. No method keeps them consistent, so setting one leaves the other unchanged.
     */
    private String startTime;
    private String startTimeStamp;
    private String statusDesc;
    private String winTeamId;
    private String url;
    private String subTitle;
    private String tvIsShowTime;
    private String tvIsShowMoment;
    private String matchId;
    private String msTime;
    private String pictureMark;
    private String isBottom;
    private String qipuid;

    /**
     * The getter and setter for id sit in the later grouped section, together with those for
     * state, hpScore, gpScore, hScores, gScores and isBottom, rather than beside the other
     * accessors.
     */
    private String id;

    private String roundsStageId;
    private String homeTeamId;
    private String homeTeamName;
    private String homeTeamIcon;
    private String homeTeamScore;
    private String homeTeamPsScore;
    private String leagueType;
    private String leagueId;
    private String leagueTitle;
    private String leagueChname;
    private String leagueEnname;
    /**
     * The underscore is kept in both accessor names, getBlack_url and setBlack_url, unlike the
     * camel-case fields around it.
     */
    private String black_url;
    private String groupName;
    private String homeTeamBackground1;
    private String homeTeamBackground2;
    private String guestTeamId;
    private String guestTeamName;
    private String guestTeamIcon;
    private String guestTeamScore;
    private String guestTeamPsScore;
    private String guestTeamBackground1;
    private String guestTeamBackground2;
    private String isCanBuy;
    private String isCanLive;
    private String isEn;
    /**
     * This is the only int field, so it defaults to 0 when never set, whereas every String field
     * defaults to null. No helper in this class interprets it.
     */
    private int isFlowLimit;

    /**
     * Each of these five flags is read by a matching isXxxState helper below, which parses it with
     * Integer.parseInt. A value set here should therefore be null, empty or a decimal integer: "1"
     * reads as true, "0" as false, and "yes" makes the helper throw NumberFormatException.
     */
    private String isSpecial;           //是否特殊
    private String isYue;               //是否约赛
    private String isHighlight;          //是否有精彩
    private String isReview;             //是否有录像
    private String isReserve;              //是否有约战
    private String roundChName;
    private String matchRoomStartTime;
    private String matchRoomStartTimeStamp;
    private String fillerqpid;
    /**
     * Read by isEventsNumState, which treats any count of 1 or more as true. For example "3" and
     * "1" give true and "0" gives false.
     */
    private String eventsNum;           //是否有赛况
    /**
     * Read by isHasOddsNumState under the same empty-or-parse rule as the flags above.
     */
    private String hasOdds;            //是否有战绩

    /**
     * These counters and the two f-scores have only a getter and a setter each and are never
     * parsed in this class.
     */
    private String hyNum;           //点赞数
    private String gyNum;           //点赞数
    private String hcNum;           //欢呼数
    private String gcNum;           //欢呼数
    private String hrNum;           //人气数
    private String grNum;           //人气数
    private String hfScores;           //h方比赛得分
    private String gfScores;           //g方比赛得分

    /**
     * This field has a setter but no getter, and its only reader is isHasSquad, which applies the
     * same parse rule as the flag helpers.
     */
    private String squad;

    public String getBlack_url() {
        return black_url;
    }

    public void setBlack_url(String black_url) {
        this.black_url = black_url;
    }

    /**
     * The accessors are spelled FillerQpid while the field is fillerqpid. setFillerqpid further
     * down writes the same field, so either setter name stores the value.
     */
    public String getFillerQpid() {
        return fillerqpid;
    }

    public void setFillerQpid(String fillerqpid) {
        this.fillerqpid = fillerqpid;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGuestTeamBackground1() {
        return guestTeamBackground1;
    }

    public void setGuestTeamBackground1(String guestTeamBackground1) {
        this.guestTeamBackground1 = guestTeamBackground1;
    }

    public String getGuestTeamBackground2() {
        return guestTeamBackground2;
    }

    public void setGuestTeamBackground2(String guestTeamBackground2) {
        this.guestTeamBackground2 = guestTeamBackground2;
    }

    public String getGuestTeamIcon() {
        return guestTeamIcon;
    }

    public void setGuestTeamIcon(String guestTeamIcon) {
        this.guestTeamIcon = guestTeamIcon;
    }

    public String getGuestTeamId() {
        return guestTeamId;
    }

    public void setGuestTeamId(String guestTeamId) {
        this.guestTeamId = guestTeamId;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public String getGuestTeamPsScore() {
        return guestTeamPsScore;
    }

    public void setGuestTeamPsScore(String guestTeamPsScore) {
        this.guestTeamPsScore = guestTeamPsScore;
    }

    public String getGuestTeamScore() {
        return guestTeamScore;
    }

    public void setGuestTeamScore(String guestTeamScore) {
        this.guestTeamScore = guestTeamScore;
    }

    public String getHomeTeamBackground1() {
        return homeTeamBackground1;
    }

    public void setHomeTeamBackground1(String homeTeamBackground1) {
        this.homeTeamBackground1 = homeTeamBackground1;
    }

    public String getHomeTeamBackground2() {
        return homeTeamBackground2;
    }

    public void setHomeTeamBackground2(String homeTeamBackground2) {
        this.homeTeamBackground2 = homeTeamBackground2;
    }

    public String getHomeTeamIcon() {
        return homeTeamIcon;
    }

    public void setHomeTeamIcon(String homeTeamIcon) {
        this.homeTeamIcon = homeTeamIcon;
    }

    public String getHomeTeamId() {
        return homeTeamId;
    }

    public void setHomeTeamId(String homeTeamId) {
        this.homeTeamId = homeTeamId;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public String getHomeTeamPsScore() {
        return homeTeamPsScore;
    }

    public void setHomeTeamPsScore(String homeTeamPsScore) {
        this.homeTeamPsScore = homeTeamPsScore;
    }

    public String getHomeTeamScore() {
        return homeTeamScore;
    }

    public void setHomeTeamScore(String homeTeamScore) {
        this.homeTeamScore = homeTeamScore;
    }

    public String getIsCanBuy() {
        return isCanBuy;
    }

    public void setIsCanBuy(String isCanBuy) {
        this.isCanBuy = isCanBuy;
    }

    public String getIsCanLive() {
        return isCanLive;
    }

    public void setIsCanLive(String isCanLive) {
        this.isCanLive = isCanLive;
    }

    public String getIsEn() {
        return isEn;
    }

    public void setIsEn(String isEn) {
        this.isEn = isEn;
    }

    public int getIsFlowLimit() {
        return isFlowLimit;
    }

    public void setIsFlowLimit(int isFlowLimit) {
        this.isFlowLimit = isFlowLimit;
    }

    public String getIsHighlight() {
        return isHighlight;
    }

    public void setIsHighlight(String isHighlight) {
        this.isHighlight = isHighlight;
    }

    public String getIsReserve() {
        return isReserve;
    }

    public void setIsReserve(String isReserve) {
        this.isReserve = isReserve;
    }

    public String getIsReview() {
        return isReview;
    }

    public void setIsReview(String isReview) {
        this.isReview = isReview;
    }

    public String getIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(String isSpecial) {
        this.isSpecial = isSpecial;
    }

    public String getIsYue() {
        return isYue;
    }

    public void setIsYue(String isYue) {
        this.isYue = isYue;
    }

    /**
     * Returns leagueChname, which both setLeagueChName and setLeagueChname assign. The same
     * pairing exists for leagueEnname.
     */
    public String getLeagueChName() {
        return leagueChname;
    }

    public void setLeagueChName(String leagueChname) {
        this.leagueChname = leagueChname;
    }

    public String getLeagueEnName() {
        return leagueEnname;
    }

    public void setLeagueEnName(String leagueEnname) {
        this.leagueEnname = leagueEnname;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public String getLeagueTitle() {
        return leagueTitle;
    }

    public void setLeagueTitle(String leagueTitle) {
        this.leagueTitle = leagueTitle;
    }

    public String getLeagueType() {
        return leagueType;
    }

    public void setLeagueType(String leagueType) {
        this.leagueType = leagueType;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getMatchRoomStartTime() {
        return matchRoomStartTime;
    }

    public void setMatchRoomStartTime(String matchRoomStartTime) {
        this.matchRoomStartTime = matchRoomStartTime;
    }

    public String getMatchRoomStartTimeStamp() {
        return matchRoomStartTimeStamp;
    }

    public void setMatchRoomStartTimeStamp(String matchRoomStartTimeStamp) {
        this.matchRoomStartTimeStamp = matchRoomStartTimeStamp;
    }

    public String getNewState() {
        return newState;
    }

    public void setNewState(String newState) {
        this.newState = newState;
    }

    public String getPictureMark() {
        return pictureMark;
    }

    public void setPictureMark(String pictureMark) {
        this.pictureMark = pictureMark;
    }

    public String getRoundId() {
        return roundId;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }

    public String getRoundsStageId() {
        return roundsStageId;
    }

    public void setRoundsStageId(String roundsStageId) {
        this.roundsStageId = roundsStageId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getMsTime() {
        return msTime;
    }

    public void setMsTime(String msTime) {
        this.msTime = msTime;
    }


    /**
     * This differs from setMsTime only in the case of the m and performs the same assignment, so
     * either name leaves msTime holding the given value.
     */
    public void setmsTime(String msTime) {
        this.msTime = msTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(String startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTvIsShowMoment() {
        return tvIsShowMoment;
    }

    public void setTvIsShowMoment(String tvIsShowMoment) {
        this.tvIsShowMoment = tvIsShowMoment;
    }

    public String getTvIsShowTime() {
        return tvIsShowTime;
    }

    public void setTvIsShowTime(String tvIsShowTime) {
        this.tvIsShowTime = tvIsShowTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWinTeamId() {
        return winTeamId;
    }

    public void setWinTeamId(String winTeamId) {
        this.winTeamId = winTeamId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }


    public String getHasOdds() {
        return hasOdds;
    }

    public void setHasOdds(String hasOdds) {
        this.hasOdds = hasOdds;
    }

    public String getEventsNum() {
        return eventsNum;
    }

    public void setEventsNum(String eventsNum) {
        this.eventsNum = eventsNum;
    }



    public String getQipuid() {
        return qipuid;
    }

    public void setQipuid(String qipuid) {
        this.qipuid = qipuid;
    }


    public String getHfScores() {
        return hfScores;
    }

    public void setHfScores(String hfScores) {
        this.hfScores = hfScores;
    }

    public String getHyNum() {
        return hyNum;
    }

    public void setHyNum(String hyNum) {
        this.hyNum = hyNum;
    }

    public String getGcNum() {
        return gcNum;
    }

    public void setGcNum(String gcNum) {
        this.gcNum = gcNum;
    }

    public String getGyNum() {
        return gyNum;
    }

    public void setGyNum(String gyNum) {
        this.gyNum = gyNum;
    }

    public String getRoundChName() {
        return roundChName;
    }

    public void setRoundChName(String roundChName) {
        this.roundChName = roundChName;
    }

    public String getHcNum() {
        return hcNum;
    }

    public void setHcNum(String hcNum) {
        this.hcNum = hcNum;
    }

    public String getHrNum() {
        return hrNum;
    }

    public void setHrNum(String hrNum) {
        this.hrNum = hrNum;
    }

    public String getGrNum() {
        return grNum;
    }

    public void setGrNum(String grNum) {
        this.grNum = grNum;
    }

    public String getGfScores() {
        return gfScores;
    }

    public void setGfScores(String gfScores) {
        this.gfScores = gfScores;
    }

    /**
     * A second setter for leagueChname whose lowercase n matches the field name. It behaves
     * exactly like setLeagueChName.
     */
    public void setLeagueChname(String leagueChname) {
        this.leagueChname = leagueChname;
    }

    public void setLeagueEnname(String leagueEnname) {
        this.leagueEnname = leagueEnname;
    }

    /**
     * Same assignment as setFillerQpid above.
     */
    public void setFillerqpid(String fillerqpid) {
        this.fillerqpid = fillerqpid;
    }


    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public String getHpScore() {
        return hpScore;
    }

    public String getGpScore() {return gpScore;}

    /**
     * The lowercase h and g after get and set follow the hScores and gScores field names. Each
     * value is stored and returned as one string as given, with no splitting or parsing here.
     */
    public String gethScores() {
        return hScores;
    }

    public String getgScores() {
        return gScores;
    }

    public String getIsBottom() {
        return isBottom;
    }

    public void setSquad(String squad) {
        this.squad = squad;
    }

    //=====================set=========================
    public void setId(String id) {
        this.id = id;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * 主队分数
     */
    public void setHpScore(String hpScore) {
        this.hpScore = hpScore;
    }

    /**
     * 客队分数
     */
    public void setGpScore(String gpScore) {this.gpScore = gpScore;}

    /**
     * 主队小节分数
     */
    public void sethScores(String hScores) {
        this.hScores = hScores;
    }

    /**
     * 客队小节分数
     */
    public void setgScores(String gScores) {
        this.gScores = gScores;
    }

    public void setIsBottom(String isBottom) {
        this.isBottom = isBottom;
    }

    //---------------------------------------
    public boolean isYueState() {
        // TextUtils.isEmpty is true for both null and "", so an unset or zero-length flag returns
        // false before any parsing. Otherwise the whole string must parse as a decimal int. "2"
        // gives true because 1 <= 2, while "0" and "-1" give false. " 1" and "1.0" throw
        // NumberFormatException out of this method.
        if( TextUtils.isEmpty(this.isYue))
            return false;
        else
            return (1 <= Integer.parseInt(this.isYue) ? true : false);
    }

    /**
     * Same rule as isYueState, applied to isHighlight: null or empty gives false, otherwise the
     * parsed value must be at least 1.
     */
    public boolean isHighlightState() {
        if( TextUtils.isEmpty(this.isHighlight))
            return false;
        else
            return (1 <= Integer.parseInt(this.isHighlight) ? true : false);
    }

    /**
     * Applies the isYueState rule to isReserve. A non-numeric value such as "true" is not read as
     * true; it throws NumberFormatException instead.
     */
    public boolean isReserveState() {
        if( TextUtils.isEmpty(this.isReserve))
            return false;
        else
            return (1 <= Integer.parseInt(this.isReserve) ? true : false);
    }

    /**
     * Same rule for isReview. Integer.parseInt also throws for a number beyond int range, such as
     * "99999999999", rather than returning true.
     */
    public boolean isReviewState() {
        if( TextUtils.isEmpty(this.isReview))
            return false;
        else
            return (1 <= Integer.parseInt(this.isReview) ? true : false);
    }

    /**
     * Same null, empty and parse rule, applied to isSpecial.
     */
    public boolean isSpecialState() {
        if( TextUtils.isEmpty(this.isSpecial))
            return false;
        else
            return (1 <= Integer.parseInt(this.isSpecial) ? true : false);
    }

    /**
     * eventsNum holds a count, so this check reduces it to whether there is at least one. For
     * example "12" gives true and "0" gives false.
     */
    public boolean isEventsNumState() {
        if( TextUtils.isEmpty(this.eventsNum))
            return false;
        else
            return (1 <= Integer.parseInt(this.eventsNum) ? true : false);
    }

    /**
     * Reads hasOdds, not a field with Num in its name, under the same rule as the other helpers.
     */
    public boolean isHasOddsNumState() {
        if( TextUtils.isEmpty(this.hasOdds))
            return false;
        else
            return (1 <= Integer.parseInt(this.hasOdds) ? true : false);
    }

    /**
     * Since squad has no getter, this boolean is the only view of it the class gives. It uses the
     * same null, empty and parse rule as isYueState.
     */
    public boolean isHasSquad() {
        if( TextUtils.isEmpty(this.squad))
            return false;
        else
            return (1 <= Integer.parseInt(this.squad) ? true : false);
    }


}
