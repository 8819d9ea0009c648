/*
 * Holds one list entry as a plain mutable bean: a few top-level fields plus six nullable nested
 * beans, each grouping related values, with OtherInfoBean and CommonBaseInfoBean each nesting one
 * more bean. No method here computes, parses or validates anything: each getter returns what the
 * matching setter last stored, and object fields read null until set. The nested classes are
 * static, so each one is built on its own and attached through an outer setter. That setter stores
 * the reference itself, so later changes to an attached bean show through the entity. Every class
 * in the file implements Serializable, so the whole graph can pass through Java serialization
 * together.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * 功能: 文章列表实体
 */
public class MatchListEntity implements Serializable {

    /**
     * The underscore carries into the accessor names, so the bean property is display_model. The
     * value is stored as given and is not checked against any fixed set.
     */
    private String display_model;
    /**
     * Like display_model, this underscored name carries through unchanged to getDate_title and
     * setDate_title.
     */
    private String date_title;
    /**
     * Held as an int, so it cannot go above 2147483647. SpecialBaseInfoBean.publishTimeStamp and
     * MatchBaseInfoBean.startTimeStamp are Strings, but this field reads 0 rather than null when
     * never set.
     */
    private int timestamp;
    /**
     * A new instance starts at 0. The explicit initializer equals the int default, so removing it
     * changes nothing. This int is unrelated to CommonBaseInfoBean.type, which is a String.
     */
    private int type = 0;
    /**
     * Each of these six nested beans is null until its setter runs, so reads through them need a
     * null check. For example, getMatchBaseInfo().getTitle() throws NullPointerException on an
     * entry whose matchBaseInfo was never set.
     */
    private CommonBaseInfoBean commonBaseInfo;
    private JumpInfoBean jumpInfo;
    /**
     * Nothing here makes matchBaseInfo and specialBaseInfo exclusive, so an entry may carry both,
     * either or neither.
     */
    private MatchBaseInfoBean matchBaseInfo;
    private OtherInfoBean otherInfo;
    private PicInfoBean picInfo;
    private SpecialBaseInfoBean specialBaseInfo;

    /**
     * Returns the stored reference, or null if setDisplay_model was never called.
     */
    public String getDisplay_model() {
        return display_model;
    }

    /**
     * Stores the argument unchanged; null and empty strings are both accepted.
     */
    public void setDisplay_model(String display_model) {
        this.display_model = display_model;
    }

    public String getDate_title() {
        return date_title;
    }

    public void setDate_title(String date_title) {
        this.date_title = date_title;
    }

    /**
     * Returns 0 both when unset and when 0 was set explicitly, so the two cases cannot be told
     * apart.
     */
    public int getTimestamp() {
        return timestamp;
    }

    /**
     * Accepts any int, negative values included, with no range check.
     */
    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getType() {
        return type;
    }

    /**
     * Accepts any int. Nothing here ties a type value to which nested beans must be filled.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the nested bean itself, not a copy, so setters called on the result change this
     * entry.
     */
    public CommonBaseInfoBean getCommonBaseInfo() {
        return commonBaseInfo;
    }

    /**
     * Keeps the caller's reference. Passing null detaches the current bean.
     */
    public void setCommonBaseInfo(CommonBaseInfoBean commonBaseInfo) {
        this.commonBaseInfo = commonBaseInfo;
    }

    public JumpInfoBean getJumpInfo() {
        return jumpInfo;
    }

    public void setJumpInfo(JumpInfoBean jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    /**
     * Returns the held MatchBaseInfoBean, or null when none was set.
     */
    public MatchBaseInfoBean getMatchBaseInfo() {
        return matchBaseInfo;
    }

    public void setMatchBaseInfo(MatchBaseInfoBean matchBaseInfo) {
        this.matchBaseInfo = matchBaseInfo;
    }

    public OtherInfoBean getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(OtherInfoBean otherInfo) {
        this.otherInfo = otherInfo;
    }

    /**
     * Returns the held PicInfoBean, or null; each of its picture fields may still be null on its
     * own.
     */
    public PicInfoBean getPicInfo() {
        return picInfo;
    }

    public void setPicInfo(PicInfoBean picInfo) {
        this.picInfo = picInfo;
    }


    public SpecialBaseInfoBean getSpecialBaseInfo() {
        return specialBaseInfo;
    }

    /**
     * Keeps the given reference. Setting it does not clear matchBaseInfo or any other nested bean.
     */
    public void setSpecialBaseInfo(SpecialBaseInfoBean specialBaseInfo) {
        this.specialBaseInfo = specialBaseInfo;
    }

    /**
     * Every field here is a String and reads null until set, publishTimeStamp included, which is
     * never parsed.
     */
    public static class SpecialBaseInfoBean implements Serializable{

        private String pictureMark;

        private String playTime;

        private String publishTime;

        /**
         * Held as a String, so sorting entries by it compares text, not numbers:
         * "999".compareTo("1000") is positive, so "999" sorts after "1000".
         */
        private String publishTimeStamp;

        private String subTitle;

        private String tagName;

        private String title;
        /**
         * contentDate has no enforced format. Nothing here keeps it consistent with publishTime or
         * publishTimeStamp.
         */
        private String contentSummary;
        private String contentDate;


        /**
         * The contentDate and contentSummary accessors come first in the class but work like the
         * rest: a plain store and a plain return.
         */
        public String getContentDate() {
            return contentDate;
        }

        public void setContentDate(String contentDate) {
            this.contentDate = contentDate;
        }

        public String getContentSummary() {
            return contentSummary;
        }

        public void setContentSummary(String contentSummary) {
            this.contentSummary = contentSummary;
        }

        public String getPictureMark() {
            return pictureMark;
        }

        public void setPictureMark(String pictureMark) {
            this.pictureMark = pictureMark;
        }

        public String getPlayTime() {
            return playTime;
        }

        public void setPlayTime(String playTime) {
            this.playTime = playTime;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        /**
         * Returns the raw text. A caller needing a number must parse it, and Long.parseLong("")
         * throws NumberFormatException, so empty values need a check first.
         */
        public String getPublishTimeStamp() {
            return publishTimeStamp;
        }

        public void setPublishTimeStamp(String publishTimeStamp) {
            this.publishTimeStamp = publishTimeStamp;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
    /**
     * Holds three marker strings and four picture strings. recommendPic1 to recommendPic3 are
     * separate fields, not a list, so a caller wanting every picture must read each getter and
     * skip the nulls itself.
     */
    public static class PicInfoBean implements Serializable{
        private String contentTypeMarker;
        private String customTypeMarker;
        private String payTypeMarker;

        private String recommendPic1;
        private String recommendPic2;
        private String recommendPic3;
        /**
         * Stored independently of the three numbered pictures; none of them is derived from it or
         * from each other.
         */
        private String recommendPicOrigin;

        public String getContentTypeMarker() {
            return contentTypeMarker;
        }

        public void setContentTypeMarker(String contentTypeMarker) {
            this.contentTypeMarker = contentTypeMarker;
        }

        public String getCustomTypeMarker() {
            return customTypeMarker;
        }

        public void setCustomTypeMarker(String customTypeMarker) {
            this.customTypeMarker = customTypeMarker;
        }

        public String getPayTypeMarker() {
            return payTypeMarker;
        }

        public void setPayTypeMarker(String payTypeMarker) {
            this.payTypeMarker = payTypeMarker;
        }

        /**
         * Returns null when this slot was never filled, even if a later slot such as recommendPic3
         * was.
         */
        public String getRecommendPic1() {
            return recommendPic1;
        }

        public void setRecommendPic1(String recommendPic1) {
            this.recommendPic1 = recommendPic1;
        }

        public String getRecommendPic2() {
            return recommendPic2;
        }

        public void setRecommendPic2(String recommendPic2) {
            this.recommendPic2 = recommendPic2;
        }

        public String getRecommendPic3() {
            return recommendPic3;
        }

        public void setRecommendPic3(String recommendPic3) {
            this.recommendPic3 = recommendPic3;
        }

        public String getRecommendPicOrigin() {
            return recommendPicOrigin;
        }

        public void setRecommendPicOrigin(String recommendPicOrigin) {
            this.recommendPicOrigin = recommendPicOrigin;
        }
    }
    /**
     * The counts are Strings, so arithmetic needs parsing first. Integer.parseInt(getLikeNum())
     * throws NumberFormatException both on null and on non-digit text such as "12a".
     */
    public static class OtherInfoBean implements Serializable{
        private String collectionNum;
        private String commentNum;
        private String hotNum;
        private String likeNum;
        /**
         * shareNum sits with the other counts, but its accessors come after the shareInfo
         * accessors further down.
         */
        private String shareNum;

        /**
         * Share settings live in a separate nested bean, which stays null until setShareInfo is
         * called.
         */
        private ShareInfoBean shareInfo;

        public String getCollectionNum() {
            return collectionNum;
        }

        public void setCollectionNum(String collectionNum) {
            this.collectionNum = collectionNum;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public String getHotNum() {
            return hotNum;
        }

        public void setHotNum(String hotNum) {
            this.hotNum = hotNum;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        /**
         * Returns the nested ShareInfoBean itself, so edits made through it change what this
         * OtherInfoBean holds.
         */
        public ShareInfoBean getShareInfo() {
            return shareInfo;
        }

        public void setShareInfo(ShareInfoBean shareInfo) {
            this.shareInfo = shareInfo;
        }

        public String getShareNum() {
            return shareNum;
        }

        public void setShareNum(String shareNum) {
            this.shareNum = shareNum;
        }

        /**
         * The is-prefixed flags are Strings, so tests on them compare text. Nothing here maps them
         * to booleans, and an unset flag reads null, not false.
         */
        public static class ShareInfoBean implements Serializable{

            private String isCopyLink;
            private String isQQFriend;
            private String isQQZone;
            private String isWeibo;
            private String isWeixinCircle;
            private String isWeixinFriend;
            private String shareDesc;
            private String shareIcon;
            /**
             * The three URL fields are independent. Setting shareUrl leaves shareNewUrl and
             * shareWeiboUrl as they were.
             */
            private String shareNewUrl;
            private String shareTitle;
            /**
             * This is the only int in ShareInfoBean: it reads 0 when unset, while every other
             * field reads null.
             */
            private int shareType;
            private String shareUrl;
            private String shareWeiboUrl;

            public String getIsCopyLink() {
                return isCopyLink;
            }

            public void setIsCopyLink(String isCopyLink) {
                this.isCopyLink = isCopyLink;
            }

            public String getIsQQFriend() {
                return isQQFriend;
            }

            public void setIsQQFriend(String isQQFriend) {
                this.isQQFriend = isQQFriend;
            }

            public String getIsQQZone() {
                return isQQZone;
            }

            public void setIsQQZone(String isQQZone) {
                this.isQQZone = isQQZone;
            }

            public String getIsWeibo() {
                return isWeibo;
            }

            public void setIsWeibo(String isWeibo) {
                this.isWeibo = isWeibo;
            }

            public String getIsWeixinCircle() {
                return isWeixinCircle;
            }

            public void setIsWeixinCircle(String isWeixinCircle) {
                this.isWeixinCircle = isWeixinCircle;
            }

            public String getIsWeixinFriend() {
                return isWeixinFriend;
            }

            public void setIsWeixinFriend(String isWeixinFriend) {
                this.isWeixinFriend = isWeixinFriend;
            }

            public String getShareDesc() {
                return shareDesc;
            }

            public void setShareDesc(String shareDesc) {
                this.shareDesc = shareDesc;
            }

            public String getShareIcon() {
                return shareIcon;
            }

            public void setShareIcon(String shareIcon) {
                this.shareIcon = shareIcon;
            }

            public String getShareNewUrl() {
                return shareNewUrl;
            }

            public void setShareNewUrl(String shareNewUrl) {
                this.shareNewUrl = shareNewUrl;
            }

            public String getShareTitle() {
                return shareTitle;
            }

            public void setShareTitle(String shareTitle) {
                this.shareTitle = shareTitle;
            }

            /**
             * Returns 0 both for an unset value and for an explicit 0.
             */
            public int getShareType() {
                return shareType;
            }

            public void setShareType(int shareType) {
                this.shareType = shareType;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public String getShareWeiboUrl() {
                return shareWeiboUrl;
            }

            public void setShareWeiboUrl(String shareWeiboUrl) {
                this.shareWeiboUrl = shareWeiboUrl;
            }
        }
    }
    /**
     * Every value here except isFlowLimit is a raw String, scores included, so comparing them
     * needs parsing. For example, "10".compareTo("9") is negative even though 10 > 9.
     */
    public static class MatchBaseInfoBean implements Serializable{
        private String isBottom;
        /**
         * id and matchId are separate fields, and neither is ever filled from the other.
         */
        private String id;
        /**
         * state, newState and status are three independent Strings. No method keeps them in step,
         * so code reading one will not see a change made to another.
         */
        private String state;
        /**
         * The h- and g-prefixed fields come in pairs: hpScore with gpScore, hScores with gScores,
         * and the counts below. Each is set on its own, so nothing keeps a pair complete.
         */
        private String hpScore;
        private String gpScore;
        private String hScores;
        private String gScores;
        private String msTime;
        private String eventsNum;
        private String hasOdds;
        /**
         * These six counts are Strings. A missing one reads null, not "0", so display code must
         * supply its own default.
         */
        private String hrNum;
        private String grNum;
        private String hyNum;
        private String gyNum;
        private String hcNum;
        private String gcNum;
        private String hfScores;
        private String gfScores;
        private String black_url;
        private String fillerqpid;
        private String groupName;
        private String guestTeamBackground1;
        private String guestTeamBackground2;
        private String guestTeamIcon;
        private String guestTeamId;
        private String guestTeamName;
        private String guestTeamPsScore;
        /**
         * guestTeamScore and homeTeamScore are stored apart from hpScore, gpScore, hScores,
         * gScores and the PsScore fields. Nothing here computes any of them from another.
         */
        private String guestTeamScore;
        private String homeTeamBackground1;
        private String homeTeamBackground2;
        private String homeTeamIcon;
        private String homeTeamId;
        private String homeTeamName;
        private String homeTeamPsScore;
        private String homeTeamScore;
        private String isCanBuy;
        private String isCanLive;
        private String isEn;
        /**
         * The only int in this bean. It reads 0 when unset, while the String is-prefixed flags
         * read null.
         */
        private int isFlowLimit;
        private String isHighlight;
        private String isReserve;
        private String isReview;
        private String isSpecial;
        private String isYue;
        private String leagueChname;
        private String leagueEnname;
        private String leagueId;
        private String leagueTitle;
        private String leagueType;
        private String matchId;
        /**
         * Each start time has a text field and a TimeStamp field, held as separate Strings;
         * setting one leaves the other unchanged.
         */
        private String matchRoomStartTime;
        private String matchRoomStartTimeStamp;
        private String newState;
        /**
         * Shares its name with SpecialBaseInfoBean.pictureMark but is a separate field, so an
         * entry may hold different values in the two.
         */
        private String pictureMark;
        private String roundId;
        private String roundsStageId;
        private String startTime;
        private String startTimeStamp;
        private String status;
        private String statusDesc;
        private String title;
        private String tvIsShowMoment;
        private String tvIsShowTime;
        private String url;
        /**
         * Stored as given and never worked out from the score fields, so it can disagree with
         * them.
         */
        private String winTeamId;

        public String getIsBottom() {
            return isBottom;
        }

        public void setIsBottom(String isBottom) {
            this.isBottom = isBottom;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getHpScore() {
            return hpScore;
        }

        public void setHpScore(String hpScore) {
            this.hpScore = hpScore;
        }

        public String getGpScore() {
            return gpScore;
        }

        public void setGpScore(String gpScore) {
            this.gpScore = gpScore;
        }

        /**
         * The accessor names keep the field's lowercase first letter, so the bean property name is
         * hScores. The same holds for gScores below.
         */
        public String gethScores() {
            return hScores;
        }

        public void sethScores(String hScores) {
            this.hScores = hScores;
        }

        public String getgScores() {
            return gScores;
        }

        public void setgScores(String gScores) {
            this.gScores = gScores;
        }

        public String getMsTime() {
            return msTime;
        }

        public void setMsTime(String msTime) {
            this.msTime = msTime;
        }

        public String getEventsNum() {
            return eventsNum;
        }

        public void setEventsNum(String eventsNum) {
            this.eventsNum = eventsNum;
        }

        public String getHasOdds() {
            return hasOdds;
        }

        public void setHasOdds(String hasOdds) {
            this.hasOdds = hasOdds;
        }

        public String getHrNum() {
            return hrNum;
        }

        public void setHrNum(String hrNum) {
            this.hrNum = hrNum;
        }

        public String getGrNum() {
            return grNum;
        }

        public void setGrNum(String grNum) {
            this.grNum = grNum;
        }

        public String getHyNum() {
            return hyNum;
        }

        public void setHyNum(String hyNum) {
            this.hyNum = hyNum;
        }

        public String getGyNum() {
            return gyNum;
        }

        public void setGyNum(String gyNum) {
            this.gyNum = gyNum;
        }

        public String getHcNum() {
            return hcNum;
        }

        public void setHcNum(String hcNum) {
            this.hcNum = hcNum;
        }

        public String getGcNum() {
            return gcNum;
        }

        public void setGcNum(String gcNum) {
            this.gcNum = gcNum;
        }

        public String getHfScores() {
            return hfScores;
        }

        public void setHfScores(String hfScores) {
            this.hfScores = hfScores;
        }

        public String getGfScores() {
            return gfScores;
        }

        public void setGfScores(String gfScores) {
            this.gfScores = gfScores;
        }

        public String getBlack_url() {
            return black_url;
        }

        public void setBlack_url(String black_url) {
            this.black_url = black_url;
        }

        public String getFillerqpid() {
            return fillerqpid;
        }

        public void setFillerqpid(String fillerqpid) {
            this.fillerqpid = fillerqpid;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getGuestTeamBackground1() {
            return guestTeamBackground1;
        }

        public void setGuestTeamBackground1(String guestTeamBackground1) {
            this.guestTeamBackground1 = guestTeamBackground1;
        }

        public String getGuestTeamBackground2() {
            return guestTeamBackground2;
        }

        public void setGuestTeamBackground2(String guestTeamBackground2) {
            this.guestTeamBackground2 = guestTeamBackground2;
        }

        public String getGuestTeamIcon() {
            return guestTeamIcon;
        }

        public void setGuestTeamIcon(String guestTeamIcon) {
            this.guestTeamIcon = guestTeamIcon;
        }

        public String getGuestTeamId() {
            return guestTeamId;
        }

        public void setGuestTeamId(String guestTeamId) {
            this.guestTeamId = guestTeamId;
        }

        public String getGuestTeamName() {
            return guestTeamName;
        }

        public void setGuestTeamName(String guestTeamName) {
            this.guestTeamName = guestTeamName;
        }

        public String getGuestTeamPsScore() {
            return guestTeamPsScore;
        }

        public void setGuestTeamPsScore(String guestTeamPsScore) {
            this.guestTeamPsScore = guestTeamPsScore;
        }

        public String getGuestTeamScore() {
            return guestTeamScore;
        }

        public void setGuestTeamScore(String guestTeamScore) {
            this.guestTeamScore = guestTeamScore;
        }

        public String getHomeTeamBackground1() {
            return homeTeamBackground1;
        }

        public void setHomeTeamBackground1(String homeTeamBackground1) {
            this.homeTeamBackground1 = homeTeamBackground1;
        }

        public String getHomeTeamBackground2() {
            return homeTeamBackground2;
        }

        public void setHomeTeamBackground2(String homeTeamBackground2) {
            this.homeTeamBackground2 = homeTeamBackground2;
        }

        public String getHomeTeamIcon() {
            return homeTeamIcon;
        }

        public void setHomeTeamIcon(String homeTeamIcon) {
            this.homeTeamIcon = homeTeamIcon;
        }

        public String getHomeTeamId() {
            return homeTeamId;
        }

        public void setHomeTeamId(String homeTeamId) {
            this.homeTeamId = homeTeamId;
        }

        public String getHomeTeamName() {
            return homeTeamName;
        }

        public void setHomeTeamName(String homeTeamName) {
            this.homeTeamName = homeTeamName;
        }

        public String getHomeTeamPsScore() {
            return homeTeamPsScore;
        }

        public void setHomeTeamPsScore(String homeTeamPsScore) {
            this.homeTeamPsScore = homeTeamPsScore;
        }

        public String getHomeTeamScore() {
            return homeTeamScore;
        }

        public void setHomeTeamScore(String homeTeamScore) {
            this.homeTeamScore = homeTeamScore;
        }

        public String getIsCanBuy() {
            return isCanBuy;
        }

        public void setIsCanBuy(String isCanBuy) {
            this.isCanBuy = isCanBuy;
        }

        public String getIsCanLive() {
            return isCanLive;
        }

        public void setIsCanLive(String isCanLive) {
            this.isCanLive = isCanLive;
        }

        public String getIsEn() {
            return isEn;
        }

        public void setIsEn(String isEn) {
            this.isEn = isEn;
        }

        /**
         * Returns 0 when the value was never set, the same as an explicit 0.
         */
        public int getIsFlowLimit() {
            return isFlowLimit;
        }

        public void setIsFlowLimit(int isFlowLimit) {
            this.isFlowLimit = isFlowLimit;
        }

        public String getIsHighlight() {
            return isHighlight;
        }

        public void setIsHighlight(String isHighlight) {
            this.isHighlight = isHighlight;
        }

        public String getIsReserve() {
            return isReserve;
        }

        public void setIsReserve(String isReserve) {
            this.isReserve = isReserve;
        }

        public String getIsReview() {
            return isReview;
        }

        public void setIsReview(String isReview) {
            this.isReview = isReview;
        }

        public String getIsSpecial() {
            return isSpecial;
        }

        public void setIsSpecial(String isSpecial) {
            this.isSpecial = isSpecial;
        }

        public String getIsYue() {
            return isYue;
        }

        public void setIsYue(String isYue) {
            this.isYue = isYue;
        }

        public String getLeagueChname() {
            return leagueChname;
        }

        public void setLeagueChname(String leagueChname) {
            this.leagueChname = leagueChname;
        }

        public String getLeagueEnname() {
            return leagueEnname;
        }

        public void setLeagueEnname(String leagueEnname) {
            this.leagueEnname = leagueEnname;
        }

        public String getLeagueId() {
            return leagueId;
        }

        public void setLeagueId(String leagueId) {
            this.leagueId = leagueId;
        }

        public String getLeagueTitle() {
            return leagueTitle;
        }

        public void setLeagueTitle(String leagueTitle) {
            this.leagueTitle = leagueTitle;
        }

        public String getLeagueType() {
            return leagueType;
        }

        public void setLeagueType(String leagueType) {
            this.leagueType = leagueType;
        }

        public String getMatchId() {
            return matchId;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }

        public String getMatchRoomStartTime() {
            return matchRoomStartTime;
        }

        public void setMatchRoomStartTime(String matchRoomStartTime) {
            this.matchRoomStartTime = matchRoomStartTime;
        }

        public String getMatchRoomStartTimeStamp() {
            return matchRoomStartTimeStamp;
        }

        public void setMatchRoomStartTimeStamp(String matchRoomStartTimeStamp) {
            this.matchRoomStartTimeStamp = matchRoomStartTimeStamp;
        }

        public String getNewState() {
            return newState;
        }

        public void setNewState(String newState) {
            this.newState = newState;
        }

        public String getPictureMark() {
            return pictureMark;
        }

        public void setPictureMark(String pictureMark) {
            this.pictureMark = pictureMark;
        }

        public String getRoundId() {
            return roundId;
        }

        public void setRoundId(String roundId) {
            this.roundId = roundId;
        }

        public String getRoundsStageId() {
            return roundsStageId;
        }

        public void setRoundsStageId(String roundsStageId) {
            this.roundsStageId = roundsStageId;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getStartTimeStamp() {
            return startTimeStamp;
        }

        public void setStartTimeStamp(String startTimeStamp) {
            this.startTimeStamp = startTimeStamp;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTvIsShowMoment() {
            return tvIsShowMoment;
        }

        public void setTvIsShowMoment(String tvIsShowMoment) {
            this.tvIsShowMoment = tvIsShowMoment;
        }

        public String getTvIsShowTime() {
            return tvIsShowTime;
        }

        public void setTvIsShowTime(String tvIsShowTime) {
            this.tvIsShowTime = tvIsShowTime;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Returns the raw id text, or null; it is not compared with homeTeamId or guestTeamId.
         */
        public String getWinTeamId() {
            return winTeamId;
        }

        public void setWinTeamId(String winTeamId) {
            this.winTeamId = winTeamId;
        }
    }
    /**
     * One URI is held per platform. This class never falls back from one to the other, so reading
     * ixsatroAndroidUri yields null when only the iOS value was set.
     */
    public static class JumpInfoBean implements Serializable{
        private String ixsatroAndroidUri;
        private String ixsatroIOSUri;

        public String getIxsatroAndroidUri() {
            return ixsatroAndroidUri;
        }

        /**
         * Stores the value as given, with no URI syntax check, so a malformed string is kept
         * unchanged.
         */
        public void setIxsatroAndroidUri(String ixsatroAndroidUri) {
            this.ixsatroAndroidUri = ixsatroAndroidUri;
        }

        public String getIxsatroIOSUri() {
            return ixsatroIOSUri;
        }

        public void setIxsatroIOSUri(String ixsatroIOSUri) {
            this.ixsatroIOSUri = ixsatroIOSUri;
        }
    }
    /**
     * type and status here are Strings and separate from the outer int type and from
     * MatchBaseInfoBean.status. Identical names do not link the fields.
     */
    public static class CommonBaseInfoBean implements Serializable  {

        /**
         * key and value are two plain fields, not a map, so each bean holds one pair only.
         */
        private String key;
        private PayInfoBean payInfo;
        private String qipuid;
        private String status;
        private String style;
        private String type;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        /**
         * Returns the nested PayInfoBean reference, or null when unset.
         */
        public PayInfoBean getPayInfo() {
            return payInfo;
        }

        public void setPayInfo(PayInfoBean payInfo) {
            this.payInfo = payInfo;
        }

        public String getQipuid() {
            return qipuid;
        }

        public void setQipuid(String qipuid) {
            this.qipuid = qipuid;
        }

        /**
         * Returns this bean's own status text, independent of any status held in
         * MatchBaseInfoBean.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Five independent String flags. Nothing here checks that they agree, so isFree and any of
         * the right flags may be set together, and each reads null until set.
         */
        public static class PayInfoBean implements Serializable  {

            private String isFree;
            private String isPublic2Right;
            private String isPublicRight;
            private String isSingleRight;
            private String isSpecificRight;

            /**
             * Returns the raw flag text, which callers must interpret themselves. "0" is a
             * non-null String, so a null check alone does not make the flag false.
             */
            public String getIsFree() {
                return isFree;
            }

            public void setIsFree(String isFree) {
                this.isFree = isFree;
            }

            public String getIsPublic2Right() {
                return isPublic2Right;
            }

            public void setIsPublic2Right(String isPublic2Right) {
                this.isPublic2Right = isPublic2Right;
            }

            public String getIsPublicRight() {
                return isPublicRight;
            }

            public void setIsPublicRight(String isPublicRight) {
                this.isPublicRight = isPublicRight;
            }

            public String getIsSingleRight() {
                return isSingleRight;
            }

            public void setIsSingleRight(String isSingleRight) {
                this.isSingleRight = isSingleRight;
            }

            public String getIsSpecificRight() {
                return isSpecificRight;
            }

            /**
             * Stores the value unchanged; no other flag in the bean is updated with it.
             */
            public void setIsSpecificRight(String isSpecificRight) {
                this.isSpecificRight = isSpecificRight;
            }
        }
    }
}
