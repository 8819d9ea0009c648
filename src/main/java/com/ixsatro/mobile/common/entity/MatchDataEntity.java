package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * League table data as the data feed sends it.
 */
public class MatchDataEntity implements Serializable {

    /**
     * A team's line of the league table, keys as the data feed names them.
     */
    public static class Rank implements Serializable {
        public String VC2TEAMCHNAME;
        public String VC2TEAMLOGOURL;
        public String NUMMATCHFINISH;
        public String NUMSCORE;
        public String NUMWIN;
        public String NUMDRAW;
        public String NUMFAIL;
        public String NUMGOAL;
        public String NUMLOST;
    }
}
