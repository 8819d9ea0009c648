package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of SAME_TIME_GAMES: other matches at the same time.
 */
public class SameTimeGamesEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        private String league_type_name;
        private List<MatchEntity.Match> sameTimeMatches;

        public String getLeague_type_name() {
            return league_type_name;
        }

        public void setLeague_type_name(String league_type_name) {
            this.league_type_name = league_type_name;
        }

        public List<MatchEntity.Match> getSameTimeMatches() {
            return sameTimeMatches;
        }

        public void setSameTimeMatches(List<MatchEntity.Match> sameTimeMatches) {
            this.sameTimeMatches = sameTimeMatches;
        }
    }
}
