/*
 * Holds a match's lineup: retData wraps a Lineup whose homeTeam and guestTeam each give a manager
 * name, formation strings, players and substitutes.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.common.module;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

public class MatchLineUpDataEntity extends SSBaseEntity implements Serializable {
 
    public RetData retData;

    public class RetData {
        public Lineup lineup;
    }

    public static class Lineup {
        public Team homeTeam;
        public Team guestTeam;
    }

    public static class Team {
        public String managerchname;
        /**
         * A list of lists, unlike the flat vc2substitution, so readers loop over two levels and
         * any inner list may be null.
         */
        public List<List<Player>> vc2station;//阵容数据
        public List<Player> vc2substitution;//替补数据
        public String vc2lineup;//阵型
        public String vc2lineupNew;//阵型
        public String numteamId;
    }

    public static class Player {
        public String number;
        public String playerId;
        public String playerName;
    }

}
