package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.downloadutils;

/**
 * The team the user supports in a live room. It decides which red packets the user may grab,
 * which team a "call" counts for and the camp sent with chat and gifts.
 */
public class SelectTeamEntity {

    private String matchId;
    private String teamTeamId;
    private String teamName;
    private String teamIcon;

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getTeamTeamId() {
        return teamTeamId;
    }

    public void setTeamTeamId(String teamTeamId) {
        this.teamTeamId = teamTeamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamIcon() {
        return teamIcon;
    }

    public void setTeamIcon(String teamIcon) {
        this.teamIcon = teamIcon;
    }
}
