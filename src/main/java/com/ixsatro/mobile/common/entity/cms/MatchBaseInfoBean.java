/*
 * Carries one match's display data: league, both teams' names, icons and scores, status, start
 * time and a set of is-prefixed flags. Every field is a String with a plain getter and setter, so
 * scores and flags are never parsed or checked. Each reads back exactly as stored, and a field
 * that was never set returns null. The class holds no logic, so the meaning of flag values or
 * status codes comes from whoever fills and reads it.
 */
package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;

/**
 *
 * 此文件用作 赛事BaseInfo
 *
 */
public class MatchBaseInfoBean implements Serializable
{
    /**
     * Scores are text, not numbers. A caller that adds or compares them must parse them and cope
     * with null or non-numeric values.
     */
    private String homeTeamScore;
    private String leagueTitle; //联赛名称
    private String leagueType;
    private String guestTeamScore;
    /**
     * The Ps scores are kept apart from the regular scores above, and no method here combines
     * them.
     */
    private String homeTeamPsScore;
    private String guestTeamPsScore;
    /**
     * This and every other is-prefixed field is a string, not a boolean. Callers compare text, and
     * a missing value reads as null rather than false.
     */
    private String isCanLive;
    /**
     * The room id is kept as a string, and nothing here ties it to isCanLive.
     */
    private String defaultMatchRoomId;
    private String guestTeamName;
    private String isCanBuy;
    private String isReserve;
    private String isHighlight;
    private String guestTeamIcon;
    private String homeTeamIcon;
    private String subTitle;
    private String isSpecial;
    private String isReview;
    /**
     * startTime and startTimeStamp are set separately and nothing keeps them in step, so changing
     * the start needs both setters.
     */
    private String startTime;
    private String homeTeamName;
    /**
     * Status is stored as given; no set of allowed values is enforced here.
     */
    private String status; //赛事状态
    private String startTimeStamp;
    /**
     * type sits beside leagueType as a separate field; neither is derived from the other.
     */
    private String type; //类型
    private String isYue;
    private String isEn;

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

    public String getIsYue() {
        return isYue;
    }

    public void setIsYue(String isYue) {
        this.isYue = isYue;
    }

    public String getIsEn() {
        return isEn;
    }

    public void setIsEn(String isEn) {
        this.isEn = isEn;
    }

    public String getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(String startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHomeTeamScore() {
        return homeTeamScore;
    }

    public void setHomeTeamScore(String homeTeamScore) {
        this.homeTeamScore = homeTeamScore;
    }

    public String getGuestTeamScore() {
        return guestTeamScore;
    }

    public void setGuestTeamScore(String guestTeamScore) {
        this.guestTeamScore = guestTeamScore;
    }

    public String getHomeTeamPsScore() {
        return homeTeamPsScore;
    }

    public void setHomeTeamPsScore(String homeTeamPsScore) {
        this.homeTeamPsScore = homeTeamPsScore;
    }

    public String getGuestTeamPsScore() {
        return guestTeamPsScore;
    }

    public void setGuestTeamPsScore(String guestTeamPsScore) {
        this.guestTeamPsScore = guestTeamPsScore;
    }

    public String getIsCanLive() {
        return isCanLive;
    }

    public void setIsCanLive(String isCanLive) {
        this.isCanLive = isCanLive;
    }

    public String getDefaultMatchRoomId() {
        return defaultMatchRoomId;
    }

    public void setDefaultMatchRoomId(String defaultMatchRoomId) {
        this.defaultMatchRoomId = defaultMatchRoomId;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public String getIsCanBuy() {
        return isCanBuy;
    }

    public void setIsCanBuy(String isCanBuy) {
        this.isCanBuy = isCanBuy;
    }

    public String getIsReserve() {
        return isReserve;
    }

    public void setIsReserve(String isReserve) {
        this.isReserve = isReserve;
    }

    public String getIsHighlight() {
        return isHighlight;
    }

    public void setIsHighlight(String isHighlight) {
        this.isHighlight = isHighlight;
    }

    public String getGuestTeamIcon() {
        return guestTeamIcon;
    }

    public void setGuestTeamIcon(String guestTeamIcon) {
        this.guestTeamIcon = guestTeamIcon;
    }

    public String getHomeTeamIcon() {
        return homeTeamIcon;
    }

    public void setHomeTeamIcon(String homeTeamIcon) {
        this.homeTeamIcon = homeTeamIcon;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(String isSpecial) {
        this.isSpecial = isSpecial;
    }

    public String getIsReview() {
        return isReview;
    }

    public void setIsReview(String isReview) {
        this.isReview = isReview;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
