/*
 * Serializable data holder for a match's live playback record: team names, images and ids, match
 * and league ids, state and purchase strings, share and ad config objects, a TrySeeInfo block, and
 * a nested tree of playback choices. The tree runs from languageList through each LiveLanguage's
 * liveRooms and each LiveRoom's liveRoomLines down to each LiveRoomLine's liveLine entries, where
 * a LineFromat carries the url. Every level is a plain holder with no logic, so nothing validates
 * values or links the levels, and a caller walking the tree has to expect a null list at any
 * depth.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.common.module;

import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.match.LivingOperatingInfo;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure; adding,
 * removing or retyping fields changes it, and instances serialized before such a change can no
 * longer be read back.
 */
public class LiveUrlEntity implements Serializable {

    /**
     * These six fields are public and have no accessors, unlike the private fields below, so
     * callers read and assign them directly.
     */
    public String pullCallInterval;
    public String guestTeamBackground1;
    public String guestTeamBackground2;
    public String homeTeamBackground1;
    public String homeTeamBackground2;
    public String url;

    /**
     * Nested block of status, trySeeUrl and two end-time values, all Strings; no parsing or range
     * check happens here, so callers converting the times must handle null and malformed text.
     */
    public static class TrySeeInfo implements Serializable {
        private String status;
        private String trySeeUrl;
        private String trySeeEndTime;
        private String signalEndTime;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTrySeeEndTime() {
            return trySeeEndTime;
        }

        public void setTrySeeEndTime(String trySeeEndTime) {
            this.trySeeEndTime = trySeeEndTime;
        }

        public String getTrySeeUrl() {
            return trySeeUrl;
        }

        public void setTrySeeUrl(String trySeeUrl) {
            this.trySeeUrl = trySeeUrl;
        }

        public String getSignalEndTime() {
            return signalEndTime;
        }

        public void setSignalEndTime(String signalEndTime) {
            this.signalEndTime = signalEndTime;
        }
    }

    /**
     * Null until setTrySeeInfo is called; getTrySeeInfo returns this same instance, so changes
     * made through it show up in this entity.
     */
    private TrySeeInfo trySeeInfo;

    /**
     * Slots 1 and 3 are both typed InteractionAdConfig1Bean while slot 2 uses
     * InteractionAdConfig2Bean, so code reading slot 3 gets the same bean type as slot 1.
     */
    private LivingOperatingInfo.InteractionAdConfig1Bean InteractionAdConfig_1;
    private LivingOperatingInfo.InteractionAdConfig2Bean InteractionAdConfig_2;
    private LivingOperatingInfo.InteractionAdConfig1Bean InteractionAdConfig_3;

    private String chatRoomId;

    public LivingOperatingInfo.InteractionAdConfig1Bean getInteractionAdConfig_1() {
        return InteractionAdConfig_1;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare
     * assignment targets the field; giving the parameter the field's exact name would make this
     * line assign the parameter to itself.
     */
    public void setInteractionAdConfig_1(LivingOperatingInfo.InteractionAdConfig1Bean interactionAdConfig_1) {
        InteractionAdConfig_1 = interactionAdConfig_1;
    }

    public LivingOperatingInfo.InteractionAdConfig2Bean getInteractionAdConfig_2() {
        return InteractionAdConfig_2;
    }

    public void setInteractionAdConfig_2(LivingOperatingInfo.InteractionAdConfig2Bean interactionAdConfig_2) {
        InteractionAdConfig_2 = interactionAdConfig_2;
    }

    public LivingOperatingInfo.InteractionAdConfig1Bean getInteractionAdConfig_3() {
        return InteractionAdConfig_3;
    }

    public void setInteractionAdConfig_3(LivingOperatingInfo.InteractionAdConfig1Bean interactionAdConfig_3) {
        InteractionAdConfig_3 = interactionAdConfig_3;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    private String field_name;

    public String getField_name() {
        return field_name;
    }

    public void setField_name(String field_name) {
        this.field_name = field_name;
    }

    private MatchDetailEntity.KingData king;

    public MatchDetailEntity.KingData getKing() {
        return king;
    }

    public void setKing(MatchDetailEntity.KingData king) {
        this.king = king;
    }

    /**
     * Kept as a String rather than a boolean, so callers compare text; an unset value is null, so
     * equals should be called on the literal, not on this field.
     */
    private String isSkipAd;

    public String getIsSkipAd() {
        return isSkipAd;
    }

    public void setIsSkipAd(String isSkipAd) {
        this.isSkipAd = isSkipAd;
    }

    private String league_type;
    private String guid1;
    private String ad1_display;
    /**
     * share, king and the three ad config objects are held by reference; under Java serialization
     * each non-null one must itself be serializable, or writing this entity fails.
     */
    private ShareEntity share;
    private String time_title;
    /**
     * The only primitive field here, so it reads 0 rather than null when never set, and callers
     * cannot tell an unset value from an explicit 0.
     */
    private long timeStamp;
    private String matchType;
    private String newMatchid;
    private String homename;
    private String guestname;
    private String home_img;
    private String guest_img;
    private String homeid;
    private String guestid;
    private String narrator;
    private String narrator_eng;
    private String narrator_yue;
    private String is_eng;
    private String is_yue;
    private String matchid;
    private String leagueid;
    /**
     * state and newState are stored independently; setting one never updates the other.
     */
    private String state;
    private String newState;
    private String buy;
    /**
     * The outer defaultFormat, defaultKey, defaultLine, defaultRoom and defaultLanguage are plain
     * strings; nothing here checks that they match any entry in languageList.
     */
    private String defaultFormat;
    private String defaultKey;
    private String defaultLine;
    private String defaultRoom;
    private String device;
    private String userLevel;
    private String vipEndTime;//到期时间
    /**
     * Root of the playback tree and null when never set; getLanguageList hands back this same
     * list, so adding or removing entries through it changes the entity.
     */
    private List<LiveLanguage> languageList;
    private String defaultLanguage;
    private String videoAdId;
    private String split;

    public String getLeague_type() {
        return league_type;
    }

    public void setLeague_type(String league_type) {
        this.league_type = league_type;
    }

    public String getGuid1() {
        return guid1;
    }

    public void setGuid1(String guid1) {
        this.guid1 = guid1;
    }

    public String getAd1_display() {
        return ad1_display;
    }

    public void setAd1_display(String ad1_display) {
        this.ad1_display = ad1_display;
    }

    public ShareEntity getShare() {
        return share;
    }

    public void setShare(ShareEntity share) {
        this.share = share;
    }

    public String getTime_title() {
        return time_title;
    }

    public void setTime_title(String time_title) {
        this.time_title = time_title;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public String getHomename() {
        return homename;
    }

    public void setHomename(String homename) {
        this.homename = homename;
    }

    public String getGuestname() {
        return guestname;
    }

    public void setGuestname(String guestname) {
        this.guestname = guestname;
    }

    public String getHome_img() {
        return home_img;
    }

    public void setHome_img(String home_img) {
        this.home_img = home_img;
    }

    public String getGuest_img() {
        return guest_img;
    }

    public void setGuest_img(String guest_img) {
        this.guest_img = guest_img;
    }

    public String getHomeid() {
        return homeid;
    }

    public void setHomeid(String homeid) {
        this.homeid = homeid;
    }

    public String getGuestid() {
        return guestid;
    }

    public void setGuestid(String guestid) {
        this.guestid = guestid;
    }

    public String getNarrator() {
        return narrator;
    }

    public void setNarrator(String narrator) {
        this.narrator = narrator;
    }

    public String getNarrator_eng() {
        return narrator_eng;
    }

    public void setNarrator_eng(String narrator_eng) {
        this.narrator_eng = narrator_eng;
    }

    public String getNarrator_yue() {
        return narrator_yue;
    }

    public void setNarrator_yue(String narrator_yue) {
        this.narrator_yue = narrator_yue;
    }

    public String getIs_eng() {
        return is_eng;
    }

    public void setIs_eng(String is_eng) {
        this.is_eng = is_eng;
    }

    public String getIs_yue() {
        return is_yue;
    }

    public void setIs_yue(String is_yue) {
        this.is_yue = is_yue;
    }

    public String getMatchid() {
        return matchid;
    }

    public void setMatchid(String matchid) {
        this.matchid = matchid;
    }

    public String getLeagueid() {
        return leagueid;
    }

    public void setLeagueid(String leagueid) {
        this.leagueid = leagueid;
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

    public String getBuy() {
        return buy;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    public String getDefaultFormat() {
        return defaultFormat;
    }

    public void setDefaultFormat(String defaultFormat) {
        this.defaultFormat = defaultFormat;
    }

    public String getDefaultKey() {
        return defaultKey;
    }

    public void setDefaultKey(String defaultKey) {
        this.defaultKey = defaultKey;
    }

    public String getDefaultLine() {
        return defaultLine;
    }

    public void setDefaultLine(String defaultLine) {
        this.defaultLine = defaultLine;
    }

    public String getDefaultRoom() {
        return defaultRoom;
    }

    public void setDefaultRoom(String defaultRoom) {
        this.defaultRoom = defaultRoom;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public List<LiveLanguage> getLanguageList() {
        return languageList;
    }

    public void setLanguageList(List<LiveLanguage> languageList) {
        this.languageList = languageList;
    }

    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    public void setDefaultLanguage(String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }

    public String getVideoAdId() {
        return videoAdId;
    }

    public void setVideoAdId(String videoAdId) {
        this.videoAdId = videoAdId;
    }

    public TrySeeInfo getTrySeeInfo() {
        return trySeeInfo;
    }

    public void setTrySeeInfo(TrySeeInfo trySeeInfo) {
        this.trySeeInfo = trySeeInfo;
    }

    public void setSplit(String split) {
        this.split = split;
    }

    public String getSplit() {
        return split;
    }

    public void setNewMatchid(String newMatchid) {
        this.newMatchid = newMatchid;
    }

    public String getNewMatchid() {
        return newMatchid;
    }

    /**
     * One language choice; its liveRooms list holds the next level of the tree, and isSelect is a
     * public flag that defaults to false.
     */
    public static class LiveLanguage implements Serializable {
        private String languagename;
        private String title;
        private String matchRoomPayType;
        private List<LiveRoom> liveRooms;//多直播房间
        /**
         * Public and not transient, so Java serialization writes it out with the object and
         * restores its last value.
         */
        public boolean isSelect;

        public String getLanguagename() {
            return languagename;
        }

        public void setLanguagename(String languagename) {
            this.languagename = languagename;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMatchRoomPayType() {
            return matchRoomPayType;
        }

        public void setMatchRoomPayType(String matchRoomPayType) {
            this.matchRoomPayType = matchRoomPayType;
        }

        public List<LiveRoom> getLiveRooms() {
            return liveRooms;
        }

        public void setLiveRooms(List<LiveRoom> liveRooms) {
            this.liveRooms = liveRooms;
        }
    }

    /**
     * One room within a language; it holds its own defaultLine, separate from the outer entity's,
     * plus two collections, liveRoomLines and lineDesc, that are filled independently with nothing
     * here keeping them in step.
     */
    public static class LiveRoom implements Serializable {
        private String roomname;
        private String isMember;
        private String commentary;
        private String defaultLine;
        private String iqy_cid;
        private List<LiveRoomLine> liveRoomLines;
        /**
         * Public with no accessors, unlike the other LiveRoom fields, so it is read and assigned
         * directly.
         */
        public List<LineDesc> lineDesc;
        /**
         * Starts as the text "false" rather than null, so a room whose canShow is never set still
         * reads "false"; for example, "false".equals(getCanShow()) yields true for a new room.
         */
        private String canShow = "false";

        public String getCanShow() {
            return canShow;
        }

        public void setCanShow(String canShow) {
            this.canShow = canShow;
        }

        public String getRoomname() {
            return roomname;
        }

        public void setRoomname(String roomname) {
            this.roomname = roomname;
        }

        public String getCommentary() {
            return commentary;
        }

        public void setCommentary(String commentary) {
            this.commentary = commentary;
        }

        public List<LiveRoomLine> getLiveRoomLines() {
            return liveRoomLines;
        }

        public void setLiveRoomLines(List<LiveRoomLine> liveRoomLines) {
            this.liveRoomLines = liveRoomLines;
        }

        public String getIsMember() {
            return isMember;
        }

        public void setIsMember(String isMember) {
            this.isMember = isMember;
        }

        public String getDefaultLine() {
            return defaultLine;
        }

        public void setDefaultLine(String defaultLine) {
            this.defaultLine = defaultLine;
        }

        public String getIqy_cid() {
            return iqy_cid;
        }

        public void setIqy_cid(String iqy_cid) {
            this.iqy_cid = iqy_cid;
        }
    }

    /**
     * Level below LiveRoom: a named line with a title and a liveLine list of LineFromat entries,
     * each carrying a url.
     */
    public static class LiveRoomLine implements Serializable {
        private String lineTitle;
        private String linename;//名字
        private List<LineFromat> liveLine;//多码率

        public String getLineTitle() {
            return lineTitle;
        }

        public void setLineTitle(String lineTitle) {
            this.lineTitle = lineTitle;
        }

        public String getLinename() {
            return linename;
        }

        public void setLinename(String linename) {
            this.linename = linename;
        }

        public List<LineFromat> getLiveLine() {
            return liveLine;
        }

        public void setLiveLine(List<LineFromat> liveLine) {
            this.liveLine = liveLine;
        }
    }

    /**
     * Leaf of the playback tree holding bid, line_fromat, fromate, title and url; accessor names
     * follow the field spellings exactly, such as getLine_fromat and getFromate.
     */
    public static class LineFromat implements Serializable {
        private String bid;
        private String line_fromat;
        /**
         * A new LineFromat holds the text "notplay" instead of null, so a line whose url is never
         * assigned yields that text; a test for a missing link must compare against "notplay" as
         * well as null, since setUrl accepts null.
         */
        private String url = "notplay";//直播链接
        private String fromate;
        private String title;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public String getFromate() {
            return fromate;
        }

        public void setFromate(String fromate) {
            this.fromate = fromate;
        }

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public String getLine_fromat() {
            return line_fromat;
        }

        public void setLine_fromat(String line_fromat) {
            this.line_fromat = line_fromat;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * The only type here with an explicit constructor, so new LineDesc() does not compile and both
     * values are given at creation; the fields stay public and assignable afterwards.
     */
    public static class LineDesc implements Serializable {
        public String isIQiYiLine;
        public String value;

        public LineDesc(String isIQiYiLine, String value) {
            this.isIQiYiLine = isIQiYiLine;
            this.value = value;
        }
    }
}
