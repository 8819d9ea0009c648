package com.ixsatro.mobile.common.entity.match;

import java.io.Serializable;

/**
 * Core match data. Every field is a String, including ids, scores, flags and timestamps, and keys
 * absent from the payload stay null.
 */
public class MatchBaseInfoBean implements Serializable {


    /**
     * leagueTitle :
     * guestTeamBackground2 : 004CC2
     * guestTeamIcon : https://pp.myapp.com/ma_icon/0/icon_31225_1512546169/96
     * leagueChname :
     * guestTeamPsScore :
     * guestTeamId : 2790
     * guestTeamBackground1 : FFFFFF
     * startTimeStamp : 1663724400000
     * homeTeamBackground1 : FFFFFF
     * startTime : 2022-09-21 03:00:00
     * roundId : 11421
     * isReview : 1
     * qipuid : 8380612
     * leagueId : 4705
     * isHighlight : null
     * homeTeamBackground2 : AA223F
     * leagueEnname :
     * guestTeamName : 伯恩利
     * isSpecial : 0
     * status : 2
     * leagueType : 2
     * homeTeamName : 利物浦
     * isEn : 0
     * guestTeamScore : 0
     * homeTeamIcon : https://pp.myapp.com/ma_icon/0/icon_31219_1512546132/96
     * matchRoomStartTime : 2022-09-21 02:15:00
     * isReserve : 0
     * isCanLive : 0
     * isCanBuy : 1
     * newState : 1
     * homeTeamScore : 0
     * isYue : 1
     * matchRoomStartTimeStamp : 1663725300000
     * homeTeamPsScore :
     * homeTeamId : 886
     */

    public String leagueTitle;
    /**
     * Colours arrive as six hex digits with no '#' (sample 004CC2); prepend '#' before passing
     * them to Color.parseColor.
     */
    public String guestTeamBackground2;
    public String guestTeamIcon;
    public String leagueChname;
    public String guestTeamPsScore;
    public String guestTeamId;
    public String guestTeamBackground1;
    /**
     * Epoch milliseconds as text. The sample 1663724400000 exceeds Integer.MAX_VALUE (2147483647),
     * so parse it with Long.parseLong.
     */
    public String startTimeStamp;
    public String homeTeamBackground1;
    public String startTime;
    public String roundId;
    /**
     * Flags hold "0" or "1" as text, and some, such as isHighlight in the sample, arrive null;
     * test them with "1".equals(...).
     */
    public String isReview;
    public String qipuid;
    public String leagueId;
    public String isHighlight;
    public String homeTeamBackground2;
    public String leagueEnname;
    public String guestTeamName;
    public String isSpecial;
    public String status;
    public String leagueType;
    public String homeTeamName;
    public String url;
    public String isEn;
    public String guestTeamScore;
    public String homeTeamIcon;
    public String matchRoomStartTime;
    public String isReserve;
    public String isCanLive;
    public String isCanBuy;
    public String newState;
    public String homeTeamScore;
    public String isYue;
    public String matchRoomStartTimeStamp;
    public String homeTeamPsScore;
    public String homeTeamId;

}
