/*
 * Models one match row as a flat set of strings, plus one boolean and a public tag field. The
 * outer class declares nothing beyond this nested type. Every accessor only stores or returns its
 * field, so nothing is parsed, trimmed or checked here. State codes, times, scores and yes/no
 * markers all stay as text. Any conversion, and its handling of null and bad formats, falls to the
 * code that reads them.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of CDN_GAMES_LIST_GET, and the match item of lists and search. A match of a list. Times
 * and scores are text as the server sends them.
 */
public class MatchEntity extends SSBaseEntity implements Serializable {

    /**
     * Also used in MainContentNewEntity, both in RetData's match list and in each Block's match
     * list, so a change to these fields affects all of those places. It is Serializable with no
     * declared serialVersionUID, so the runtime derives one from the class shape; adding, removing
     * or retyping a field changes that ID and stops older serialized instances from being read.
     */
    public static class Match implements Serializable {
        /**
         * Public and starts as "", so it is not null unless someone assigns null. It has the same
         * name and initial value as the field in MainContentNewEntity.Block, and it has no
         * accessors.
         */
        public String mDataTag = "";
        /**
         * id and matchId are two separate identifiers. Nothing here ties one to the other, so code
         * that looks up or compares matches must use the same one throughout.
         */
        private String id;
        private String type;
        private String matchId;
        /**
         * state and newState are independent strings; setting one never updates the other.
         */
        private String state;
        private String newState;
        private String league_type;
        private String league_title;
        private String leagueChname;
        private String roundId;
        private String time_stamp;
        private String match_desc;
        /**
         * Yes/no-style values such as delay, canBuy, buy_status, security and hasForward are held
         * as String, not boolean. An absent value reads as null, and any test must handle null and
         * match the exact text stored.
         */
        private String delay;
        private String canBuy;
        private String buy_status;
        private String security;
        private String hasForward;
        private String display_model;
        private String homeTeamName;
        private String guestTeamName;
        private String homePicUrl;
        private String guestPicUrl;
        private String img;
        /**
         * Scores are strings, so they compare as text: "10" sorts before "9", and adding or
         * comparing scores needs parsing first. Each team has a club score and a separate ps
         * score, and this class never combines them.
         */
        private String home_club_score;
        private String guest_club_score;
        private String home_ps_score;
        private String guest_ps_score;
        private String articleId_highlight;
        private String articleId_review;
        private String list_match_info;
        private String tag;
        private String tag_bg;
        private String tag_font_bg;
        /**
         * A string flag, not a boolean. logo_url and logo_position are stored whatever its value,
         * and nothing checks that they agree with it.
         */
        private String is_have_logo;
        private String logo_url;
        private String logo_position;
        /**
         * A second start-time string next to time_stamp. This class does not convert one into the
         * other or keep them in step.
         */
        private String matchStartTimeV2;
        /**
         * The only boolean in Match, so it starts false and cannot be null, unlike every other
         * field.
         */
        private boolean showTitle;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMatchId() {
            return matchId;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getNewState() {
            return newState;
        }

        public void setNewState(String newState) {
            this.newState = newState;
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

        public String getLeagueChname() {
            return leagueChname;
        }

        public void setLeagueChname(String leagueChname) {
            this.leagueChname = leagueChname;
        }

        public String getRoundId() {
            return roundId;
        }

        public void setRoundId(String roundId) {
            this.roundId = roundId;
        }

        public String getTime_stamp() {
            return time_stamp;
        }

        public void setTime_stamp(String time_stamp) {
            this.time_stamp = time_stamp;
        }

        public String getMatch_desc() {
            return match_desc;
        }

        public void setMatch_desc(String match_desc) {
            this.match_desc = match_desc;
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

        public String getBuy_status() {
            return buy_status;
        }

        public void setBuy_status(String buy_status) {
            this.buy_status = buy_status;
        }

        public String getSecurity() {
            return security;
        }

        public void setSecurity(String security) {
            this.security = security;
        }

        public String getHasForward() {
            return hasForward;
        }

        public void setHasForward(String hasForward) {
            this.hasForward = hasForward;
        }

        public String getDisplay_model() {
            return display_model;
        }

        public void setDisplay_model(String display_model) {
            this.display_model = display_model;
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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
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

        public String getList_match_info() {
            return list_match_info;
        }

        public void setList_match_info(String list_match_info) {
            this.list_match_info = list_match_info;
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

        public String getIs_have_logo() {
            return is_have_logo;
        }

        public void setIs_have_logo(String is_have_logo) {
            this.is_have_logo = is_have_logo;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public void setLogo_url(String logo_url) {
            this.logo_url = logo_url;
        }

        public String getLogo_position() {
            return logo_position;
        }

        public void setLogo_position(String logo_position) {
            this.logo_position = logo_position;
        }

        public String getMatchStartTimeV2() {
            return matchStartTimeV2;
        }

        public void setMatchStartTimeV2(String matchStartTimeV2) {
            this.matchStartTimeV2 = matchStartTimeV2;
        }

        public boolean isShowTitle() {
            return showTitle;
        }

        public void setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
        }
    }
}
