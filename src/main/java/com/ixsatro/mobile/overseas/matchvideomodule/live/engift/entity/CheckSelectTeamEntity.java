/*
 * Carries the reply of the team-support check: an outer entity wraps one RetData, which holds a
 * yes/no flag and a team id behind plain getters and setters.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

/**
 * Answer of task_api/live/teamSupport/check: whether the user already supports a team in this
 * match, and which.
 */
public class CheckSelectTeamEntity extends SSBaseEntity {

    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData {
        /**
         * Defaults to false when never set, so a missing flag reads as no team chosen.
         */
        private boolean checkTeam;
        /**
         * Null until set.
         */
        private String teamId;

        public boolean isCheckTeam() {
            return checkTeam;
        }

        public void setCheckTeam(boolean checkTeam) {
            this.checkTeam = checkTeam;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }
    }
}
