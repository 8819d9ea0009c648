/*
 * Groups the data tab's football matches by day. retData is a list of RetDataBean, and each one
 * holds that day's week and date captions, an isToday flag and the day's MatchListEntity list. All
 * members are plain fields with getters and setters.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The football match list of the data tab, day by day.
 */
public class DataFootballEndtity extends SSBaseEntity implements Serializable {
    private List<RetDataBean> retData;

    public List<RetDataBean> getRetData() {
        return retData;
    }

    public void setRetData(List<RetDataBean> retData) {
        this.retData = retData;
    }

    public static class RetDataBean implements Serializable {
        private String weekTitle;
        private String dateTitle;
        /**
         * An int flag rather than a boolean, so it reads as 0 when the reply leaves it out.
         */
        private int isToday;
        private List<MatchListEntity> matchList;

        public String getWeekTitle() {
            return weekTitle;
        }

        public void setWeekTitle(String weekTitle) {
            this.weekTitle = weekTitle;
        }

        public String getDateTitle() {
            return dateTitle;
        }

        public void setDateTitle(String dateTitle) {
            this.dateTitle = dateTitle;
        }

        public int getIsToday() {
            return isToday;
        }

        public void setIsToday(int isToday) {
            this.isToday = isToday;
        }

        public List<MatchListEntity> getMatchList() {
            return matchList;
        }

        public void setMatchList(List<MatchListEntity> matchList) {
            this.matchList = matchList;
        }
    }
}
