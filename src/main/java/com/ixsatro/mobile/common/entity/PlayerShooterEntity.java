/*
 * Holds a ranking reply whose retData is a bare list of PlayerRank rows rather than a wrapper
 * bean. Rows expose public fields with no accessors, so code reads and writes them directly.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of CDN_DATA_PLAYER_RANK_GET: the players ranking.
 */
public class PlayerShooterEntity extends SSBaseEntity implements Serializable {
    private List<PlayerRank> retData;

    public List<PlayerRank> getRetData() {
        return retData;
    }

    public void setRetData(List<PlayerRank> retData) {
        this.retData = retData;
    }

    /**
     * A row of the ranking; styleType is the row kind of DataPlayerRankingAdapter.
     */
    public static class PlayerRank implements Serializable {
        public int styleType;
        public String playername;
        /**
         * Several fields repeat one idea under different spellings and cases. Each is a separate
         * field, so setting one leaves the others unchanged.
         */
        public String vc2memberchname;
        public String vc2MemberChName;
        public String teamname;
        public String teamChName;
        public String VC2TEAMCHNAME;
        public String teamLogoURL;
        public String TEAM_LOGO;
        public String playergoals;
        public String NUMPERSONASSIST;
        public String counts;
    }
}
