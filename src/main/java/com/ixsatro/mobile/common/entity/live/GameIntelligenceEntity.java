/*
 * Holds a pre-match intelligence response as nested types with public fields and no behaviour.
 * retData is a list of sections, each tagged by subType and subTitle and carrying one Datas
 * payload. Datas puts every kind of section content in one shape: analysis notes, absent players
 * per side, rank tables, win and draw counts, head-to-head and recent results, and form lists per
 * team. A given section may fill only some of these fields, so readers should expect nulls.
 * Counts, scores and ranks are all strings and need parsing before any arithmetic.
 */
package com.ixsatro.mobile.common.entity.live;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

/**
 * 战报-情报
 */

public class GameIntelligenceEntity extends SSBaseEntity {
    public List<RetData> retData;

    /**
     * One entry per section; subType is the value a reader switches on to know which Datas fields
     * apply, and subTitle is the heading text.
     */
    public static class RetData {
        public String subType;
        public String subTitle;
        public Datas data;
    }

    public static class Datas {
        public List<Analysis> matchInfo;//赛事分析
        public AbsentList matchAbsent;//缺阵
        public String state;
        public String homeTeamName;
        public String guestTeamName;
        public TeamRank homeTeam;
        public TeamRank guestTeam;
        public String homeWin;
        public String guestWin;
        public String draw;
        public List<Recent> homeRecord;//战绩
        public List<Recent> guestRecord;
        public List<Recent> past5Matchs;
        public List<Gence> main;//主队近况
        public List<Gence> guest;
    }

    public static class Recent {
        public String leagueId;
        public String leagueName;
        public String matchTime;
        public String homeGoalNum;
        public String homeTeamName;
        public String guestGoalNum;
        public String guestTeamName;
        /**
         * ctitles is a list of strings kept apart from the single title field, so one match can
         * carry several labels besides its title.
         */
        public List<String> ctitles;
        public String result;
        public String homeTeamId;
        public String guestTeamId;
        public String title;
    }

    public static class RecentRecord {
        public List<Recent> homeRecord;
        public List<Recent> guestRecord;
    }

    public static class TeamRank {
        public String teamLogoURL;
        public String teamName;
        /**
         * teamRank is a list, so one team can carry several Rank rows, told apart by rankType and
         * seasonId.
         */
        public List<Rank> teamRank;
    }

    public static class Rank {
        public String nowRank;
        public String score;
        public String winNum;
        public String drawNum;
        public String lostNum;
        public String goalNum;
        public String failNum;
        public String seasonId;
        public String matchFinish;
        public String rankType;
    }

    public static class Gence {
        /**
         * list holds plain string entries filed under the id and name of one side, and main and
         * guest in Datas each hold a list of these.
         */
        public List<String> list;
        public String id;
        public String name;
    }

    public static class VideoList {
        public String auto;
        public String title;
        public String url;
    }

    public static class Player {
        public String number;
        public String playerId;
        public String playerName;
    }

    public static class Team {
        public String managerchname;
        public String numteamId;
        public String vc2lineup;
        public String vc2lineupNew;
        /**
         * vc2station is a list of lists, so players come grouped into rows, while vc2substitution
         * is one flat list.
         */
        public List<List<Player>> vc2station;
        public List<Player> vc2substitution;
    }

    public static class Analysis {
        public String XYY_MATCH_TITLE;
        public String XYY_MATCHID;
        public String XYY_MATCH_CONTENT;
        public String XYY_MATCH_TYPE;
    }

    /**
     * Absent players are split per side, and each AbsentTeam gives the team name and logo once
     * above its own list.
     */
    public static class AbsentList {
        public AbsentTeam homeTeam;
        public AbsentTeam guestTeam;
    }

    public static class AbsentTeam {
        public String teamName;
        public String teamLogoURL;
        public List<Absent> list;
    }

    public static class Absent {
        public String reason;
        public String XYY_TEAMID;
        public String XYY_PERSON_NUM;
        public String XYY_PERSON_NAME_CN;
        public String VC2TEAMCHNAME;
        public String XYY_MATCHID;
        public String XYY_PERSONID;
    }
}
