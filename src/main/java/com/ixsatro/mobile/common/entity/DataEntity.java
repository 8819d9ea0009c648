/*
 * Carries a league table as an ordered list of ScoreEntry rows. Each row names its kind in
 * item_type and keeps one nested payload for that kind: a MatchDataEntity.Rank, a knockoutEntry or
 * a TennisEntity. Every member is a plain field with a getter and setter and no checks. Which
 * payload is set, and how rows are ordered, is decided wherever the list is built or read.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of CDN_DATA_GET: the rows of a league table (ranking, knockout rounds, tennis ranking).
 */
public class DataEntity extends SSBaseEntity implements Serializable {
    /**
     * Null until setRetData is called, and nothing here swaps in an empty list, so readers check
     * for null before iterating.
     */
    private List<ScoreEntry> retData;

    public List<ScoreEntry> getRetData() {
        return retData;
    }

    public void setRetData(List<ScoreEntry> retData) {
        this.retData = retData;
    }

    /**
     * One row of the table; item_type selects its view (0 title, 1 team, 2-5 knockout, 6 group,
     * 7-8 tennis).
     */
    public static class ScoreEntry implements Serializable {
        /**
         * Public and without accessors, unlike the other fields, so it is read and written
         * directly; it is false when never set.
         */
        public boolean isArray;
        /**
         * Tells a reader which of rank, knockout and tennisEntity to use; it reads as 0 when never
         * set, so an unset row looks like the first kind.
         */
        private int item_type;
        /**
         * orderNum and spliteLineStyle are ints that default to 0 when unset, so a real 0 cannot
         * be told apart from a missing value.
         */
        private int orderNum;
        private int spliteLineStyle;
        private String title;
        private String orderTitle;
        /**
         * Exposed through isShowSpliteLineFlag, following the boolean getter naming; the style it
         * goes with is kept separately in spliteLineStyle.
         */
        private boolean showSpliteLineFlag;
        /**
         * item_type picks which of these three payloads a row uses; the class neither clears nor
         * checks the others, so any of them may be null.
         */
        private MatchDataEntity.Rank rank;
        private knockoutEntry knockout;
        private TennisEntity tennisEntity;

        public int getItem_type() {
            return item_type;
        }

        public void setItem_type(int item_type) {
            this.item_type = item_type;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public int getSpliteLineStyle() {
            return spliteLineStyle;
        }

        public void setSpliteLineStyle(int spliteLineStyle) {
            this.spliteLineStyle = spliteLineStyle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getOrderTitle() {
            return orderTitle;
        }

        public void setOrderTitle(String orderTitle) {
            this.orderTitle = orderTitle;
        }

        public boolean isShowSpliteLineFlag() {
            return showSpliteLineFlag;
        }

        public void setShowSpliteLineFlag(boolean showSpliteLineFlag) {
            this.showSpliteLineFlag = showSpliteLineFlag;
        }

        public MatchDataEntity.Rank getRank() {
            return rank;
        }

        public void setRank(MatchDataEntity.Rank rank) {
            this.rank = rank;
        }

        public knockoutEntry getKnockout() {
            return knockout;
        }

        public void setKnockout(knockoutEntry knockout) {
            this.knockout = knockout;
        }

        public TennisEntity getTennisEntity() {
            return tennisEntity;
        }

        public void setTennisEntity(TennisEntity tennisEntity) {
            this.tennisEntity = tennisEntity;
        }

        public static class TennisEntity implements Serializable {
            /**
             * rank, points and tournPlayed are kept as text, so sorting or arithmetic needs
             * parsing first; for example "10" sorts before "9" when compared as strings.
             */
            private String rank;
            private String cnName;
            private String countryPic;
            private String points;
            private String tournPlayed;
            /**
             * The only numeric field of the tennis row; it reads as 0 when the value was never
             * set.
             */
            private int movingTrend;

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public String getCnName() {
                return cnName;
            }

            public void setCnName(String cnName) {
                this.cnName = cnName;
            }

            public String getCountryPic() {
                return countryPic;
            }

            public void setCountryPic(String countryPic) {
                this.countryPic = countryPic;
            }

            public String getPoints() {
                return points;
            }

            public void setPoints(String points) {
                this.points = points;
            }

            public String getTournPlayed() {
                return tournPlayed;
            }

            public void setTournPlayed(String tournPlayed) {
                this.tournPlayed = tournPlayed;
            }

            public int getMovingTrend() {
                return movingTrend;
            }

            public void setMovingTrend(int movingTrend) {
                this.movingTrend = movingTrend;
            }
        }
    }

    /**
     * A knockout match.
     */
    public static class knockoutEntry implements Serializable {
        /**
         * Declared at DataEntity level rather than inside ScoreEntry, so it is named
         * DataEntity.knockoutEntry; its upper-case field names carry unchanged into accessors such
         * as getVC2HOMETEAMDESC.
         */
        private String VC2HOMETEAMDESC;
        private String VC2GUESTTEAMDESC;
        private String homeTeamLogoURL;
        private String guestTeamLogoURL;
        private String VC2STATUS;
        /**
         * Scores are strings, so "2" and "10" must be parsed before comparing, and an absent score
         * stays null rather than 0.
         */
        private String NUMHOMESCORE;
        private String NUMGUESTSCORE;
        private String DATMATCHSTARTFORMAT;

        public String getVC2HOMETEAMDESC() {
            return VC2HOMETEAMDESC;
        }

        public void setVC2HOMETEAMDESC(String VC2HOMETEAMDESC) {
            this.VC2HOMETEAMDESC = VC2HOMETEAMDESC;
        }

        public String getVC2GUESTTEAMDESC() {
            return VC2GUESTTEAMDESC;
        }

        public void setVC2GUESTTEAMDESC(String VC2GUESTTEAMDESC) {
            this.VC2GUESTTEAMDESC = VC2GUESTTEAMDESC;
        }

        public String getHomeTeamLogoURL() {
            return homeTeamLogoURL;
        }

        public void setHomeTeamLogoURL(String homeTeamLogoURL) {
            this.homeTeamLogoURL = homeTeamLogoURL;
        }

        public String getGuestTeamLogoURL() {
            return guestTeamLogoURL;
        }

        public void setGuestTeamLogoURL(String guestTeamLogoURL) {
            this.guestTeamLogoURL = guestTeamLogoURL;
        }

        public String getVC2STATUS() {
            return VC2STATUS;
        }

        public void setVC2STATUS(String VC2STATUS) {
            this.VC2STATUS = VC2STATUS;
        }

        public String getNUMHOMESCORE() {
            return NUMHOMESCORE;
        }

        public void setNUMHOMESCORE(String NUMHOMESCORE) {
            this.NUMHOMESCORE = NUMHOMESCORE;
        }

        public String getNUMGUESTSCORE() {
            return NUMGUESTSCORE;
        }

        public void setNUMGUESTSCORE(String NUMGUESTSCORE) {
            this.NUMGUESTSCORE = NUMGUESTSCORE;
        }

        public String getDATMATCHSTARTFORMAT() {
            return DATMATCHSTARTFORMAT;
        }

        public void setDATMATCHSTARTFORMAT(String DATMATCHSTARTFORMAT) {
            this.DATMATCHSTARTFORMAT = DATMATCHSTARTFORMAT;
        }
    }
}
