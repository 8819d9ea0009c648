package com.ixsatro.mobile.common.entity.member;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of NEW_MEMEBER_RIGHTS: matches recommended to members.
 */
public class MemberTabRights extends SSBaseEntity implements Serializable {
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public static class RetDataBean implements Serializable {
        private List<MatchsBean> matchs;

        public List<MatchsBean> getMatchs() {
            return matchs;
        }

        public void setMatchs(List<MatchsBean> matchs) {
            this.matchs = matchs;
        }

        public static class MatchsBean implements Serializable {
            private String matchId;
            private String videoId;
            private String state;
            private String league_type;
            private String league_title;
            private String match_desc;
            private String time_stamp;
            private String delay;
            private String canBuy;
            private String isDefault;
            private String homeTeamName;
            private String guestTeamName;
            private String homePicUrl;
            private String guestPicUrl;
            private String home_club_score;
            private String guest_club_score;
            private String home_ps_score;
            private String guest_ps_score;
            private String articleId_highlight;
            private String articleId_review;
            private String tag;
            private String tag_bg;
            private String tag_font_bg;

            public String getMatchId() {
                return matchId;
            }

            public void setMatchId(String matchId) {
                this.matchId = matchId;
            }

            public String getVideoId() {
                return videoId;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getLeague_type() {
                return league_type;
            }

            public void setLeague_type(String league_type) {
                this.league_type = league_type;
            }

            public String getLeague_title() {
                return league_title;
            }

            public void setLeague_title(String league_title) {
                this.league_title = league_title;
            }

            public String getMatch_desc() {
                return match_desc;
            }

            public void setMatch_desc(String match_desc) {
                this.match_desc = match_desc;
            }

            public String getTime_stamp() {
                return time_stamp;
            }

            public void setTime_stamp(String time_stamp) {
                this.time_stamp = time_stamp;
            }

            public String getDelay() {
                return delay;
            }

            public void setDelay(String delay) {
                this.delay = delay;
            }

            public String getCanBuy() {
                return canBuy;
            }

            public void setCanBuy(String canBuy) {
                this.canBuy = canBuy;
            }

            public String getIsDefault() {
                return isDefault;
            }

            public void setIsDefault(String isDefault) {
                this.isDefault = isDefault;
            }

            public String getHomeTeamName() {
                return homeTeamName;
            }

            public void setHomeTeamName(String homeTeamName) {
                this.homeTeamName = homeTeamName;
            }

            public String getGuestTeamName() {
                return guestTeamName;
            }

            public void setGuestTeamName(String guestTeamName) {
                this.guestTeamName = guestTeamName;
            }

            public String getHomePicUrl() {
                return homePicUrl;
            }

            public void setHomePicUrl(String homePicUrl) {
                this.homePicUrl = homePicUrl;
            }

            public String getGuestPicUrl() {
                return guestPicUrl;
            }

            public void setGuestPicUrl(String guestPicUrl) {
                this.guestPicUrl = guestPicUrl;
            }

            public String getHome_club_score() {
                return home_club_score;
            }

            public void setHome_club_score(String home_club_score) {
                this.home_club_score = home_club_score;
            }

            public String getGuest_club_score() {
                return guest_club_score;
            }

            public void setGuest_club_score(String guest_club_score) {
                this.guest_club_score = guest_club_score;
            }

            public String getHome_ps_score() {
                return home_ps_score;
            }

            public void setHome_ps_score(String home_ps_score) {
                this.home_ps_score = home_ps_score;
            }

            public String getGuest_ps_score() {
                return guest_ps_score;
            }

            public void setGuest_ps_score(String guest_ps_score) {
                this.guest_ps_score = guest_ps_score;
            }

            public String getArticleId_highlight() {
                return articleId_highlight;
            }

            public void setArticleId_highlight(String articleId_highlight) {
                this.articleId_highlight = articleId_highlight;
            }

            public String getArticleId_review() {
                return articleId_review;
            }

            public void setArticleId_review(String articleId_review) {
                this.articleId_review = articleId_review;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getTag_bg() {
                return tag_bg;
            }

            public void setTag_bg(String tag_bg) {
                this.tag_bg = tag_bg;
            }

            public String getTag_font_bg() {
                return tag_font_bg;
            }

            public void setTag_font_bg(String tag_font_bg) {
                this.tag_font_bg = tag_font_bg;
            }
        }
    }
}
