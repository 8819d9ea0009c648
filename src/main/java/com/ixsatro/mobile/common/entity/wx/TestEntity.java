/*
 * Holds a nested tree of plain values: TestEntity wraps one RetDataBean, which carries an offset,
 * a type and a list of ListBean entries, and each ListBean links to sub-beans for common base data
 * with pay flags, jump URIs, match details, counters with share settings, pictures and special
 * content. No method computes, validates or converts anything: every getter returns its field as
 * stored and every setter overwrites it, so values pass through the tree unchanged. All nested
 * types are static and no child keeps a reference to its parent, so each level can be built and
 * filled on its own and then attached with a setter. Most values, including scores, counts, flags
 * and time stamps, are kept as String; only timestamp, isFlowLimit and shareType are int. No call
 * order is required, but any link never set reads back as null, so code walking down the tree must
 * check each level first.
 */
package com.ixsatro.mobile.common.entity.wx;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

/**
 * Adds a single retData link on top of whatever SSBaseEntity declares; the whole payload hangs off
 * that one field, so a TestEntity whose retData was never set has no list to read.
 */
public class TestEntity extends SSBaseEntity {

    /**
     * Root of the payload and null on a fresh instance, so getRetData().getList() throws
     * NullPointerException until setRetData has been given a non-null bean.
     */
    private RetDataBean retData;

    /**
     * Returns the stored reference itself, so changes made through the returned RetDataBean show
     * up in this entity without another set call.
     */
    public RetDataBean getRetData() {
        return retData;
    }

    /**
     * Replaces the whole subtree in one step, leaving the previous RetDataBean unreachable from
     * this entity; null is accepted and empties the payload.
     */
    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    /**
     * Static nested, so it is created as new TestEntity.RetDataBean() with no outer instance, and
     * one RetDataBean can be attached to several TestEntity objects if the same reference is set
     * on each.
     */
    public static class RetDataBean {

        /**
         * Kept as text, so any arithmetic on it needs parsing first: Integer.parseInt("20") gives
         * 20, while null or non-numeric text makes parseInt throw NumberFormatException.
         */
        private String offset;
        /**
         * Independent of CommonBaseInfoBean.type even though both have accessors named getType;
         * setting one never changes the other.
         */
        private String type;
        /**
         * A null list and an empty list are different states here; only the empty one can be
         * iterated without a null check.
         */
        private List<ListBean> list;

        public String getOffset() {
            return offset;
        }

        public void setOffset(String offset) {
            this.offset = offset;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Hands out the live list, so adding or removing entries through it edits this bean
         * directly; a caller that needs an independent snapshot has to copy it.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Stores the caller's list by reference without copying, so later edits the caller makes
         * to that list are seen here too.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry of the list, acting as a hub that points to six optional sub-beans and five
         * untyped room lists; each of those may be null, so code reading match details should test
         * getMatchBaseInfo() before using it.
         */
        public static class ListBean {

            /**
             * Field names with underscores yield accessors named getDisplay_model and
             * setDisplay_model; renaming the field without its accessors, or the other way round,
             * breaks the name match that JavaBeans-style property lookup depends on.
             */
            private String display_model;
            private String date_title;
            /**
             * Plain int, so an unset entry reads 0, not null, and cannot be told apart from a real
             * zero; it also tops out at 2147483647, so a larger number such as 3000000000 cannot
             * be held here.
             */
            private int timestamp;
            private CommonBaseInfoBean commonBaseInfo;
            private JumpInfoBean jumpInfo;
            private MatchBaseInfoBean matchBaseInfo;
            private OtherInfoBean otherInfo;
            private PicInfoBean picInfo;
            private SpecialBaseInfoBean specialBaseInfo;
            /**
             * Declared as List<?>, so elements come back only as Object and must be cast by the
             * reader; through this type nothing but null can be added, while the setter accepts a
             * list with any element type.
             */
            private List<?> matchAllRoomInfos;
            private List<?> matchAniRoomInfos;
            private List<?> matchClassifyRoomInfos;
            private List<?> matchRoomInfos;
            private List<?> matchShowRoomInfos;

            public String getDisplay_model() {
                return display_model;
            }

            public void setDisplay_model(String display_model) {
                this.display_model = display_model;
            }

            public String getDate_title() {
                return date_title;
            }

            public void setDate_title(String date_title) {
                this.date_title = date_title;
            }

            public int getTimestamp() {
                return timestamp;
            }

            /**
             * Accepts any int, negatives included, with no range check.
             */
            public void setTimestamp(int timestamp) {
                this.timestamp = timestamp;
            }

            public CommonBaseInfoBean getCommonBaseInfo() {
                return commonBaseInfo;
            }

            public void setCommonBaseInfo(CommonBaseInfoBean commonBaseInfo) {
                this.commonBaseInfo = commonBaseInfo;
            }

            public JumpInfoBean getJumpInfo() {
                return jumpInfo;
            }

            public void setJumpInfo(JumpInfoBean jumpInfo) {
                this.jumpInfo = jumpInfo;
            }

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

            public PicInfoBean getPicInfo() {
                return picInfo;
            }

            public void setPicInfo(PicInfoBean picInfo) {
                this.picInfo = picInfo;
            }

            public SpecialBaseInfoBean getSpecialBaseInfo() {
                return specialBaseInfo;
            }

            public void setSpecialBaseInfo(SpecialBaseInfoBean specialBaseInfo) {
                this.specialBaseInfo = specialBaseInfo;
            }

            /**
             * Like the other four room lists, the getter returns the stored list itself rather
             * than a copy.
             */
            public List<?> getMatchAllRoomInfos() {
                return matchAllRoomInfos;
            }

            /**
             * Because the parameter is List<?>, a List<String> and a List<Integer> are both
             * accepted here with no compile-time error, so the element type is only known to
             * whoever filled it.
             */
            public void setMatchAllRoomInfos(List<?> matchAllRoomInfos) {
                this.matchAllRoomInfos = matchAllRoomInfos;
            }

            public List<?> getMatchAniRoomInfos() {
                return matchAniRoomInfos;
            }

            public void setMatchAniRoomInfos(List<?> matchAniRoomInfos) {
                this.matchAniRoomInfos = matchAniRoomInfos;
            }

            public List<?> getMatchClassifyRoomInfos() {
                return matchClassifyRoomInfos;
            }

            public void setMatchClassifyRoomInfos(List<?> matchClassifyRoomInfos) {
                this.matchClassifyRoomInfos = matchClassifyRoomInfos;
            }

            public List<?> getMatchRoomInfos() {
                return matchRoomInfos;
            }

            public void setMatchRoomInfos(List<?> matchRoomInfos) {
                this.matchRoomInfos = matchRoomInfos;
            }

            public List<?> getMatchShowRoomInfos() {
                return matchShowRoomInfos;
            }

            public void setMatchShowRoomInfos(List<?> matchShowRoomInfos) {
                this.matchShowRoomInfos = matchShowRoomInfos;
            }

            /**
             * Groups six strings plus the nested pay flags with no logic; its status and type are
             * independent of MatchBaseInfoBean.status and RetDataBean.type.
             */
            public static class CommonBaseInfoBean {

                private String key;
                private String qipuid;
                private String status;
                private String style;
                private String type;
                /**
                 * value and key are paired by name only; nothing here requires one to be set when
                 * the other is.
                 */
                private String value;
                /**
                 * Null when no pay data was set, so the five flags inside are reachable only after
                 * a null check on this link.
                 */
                private PayInfoBean payInfo;

                public PayInfoBean getPayInfo() {
                    return payInfo;
                }

                public void setPayInfo(PayInfoBean payInfo) {
                    this.payInfo = payInfo;
                }

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public String getQipuid() {
                    return qipuid;
                }

                public void setQipuid(String qipuid) {
                    this.qipuid = qipuid;
                }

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
                 * Five flags stored as String rather than boolean, so tests must compare text;
                 * calling equals on a known constant with the getter's result as argument yields
                 * false instead of throwing when a flag is null.
                 */
                public static class PayInfoBean {

                    /**
                     * Because these fields are String, their accessors keep the is inside the
                     * name, giving getIsPublicRight rather than a boolean-style isPublicRight().
                     */
                    private String isPublicRight;
                    private String isPublic2Right;
                    private String isSingleRight;
                    private String isSpecificRight;
                    private String isFree;

                    public String getIsPublicRight() {
                        return isPublicRight;
                    }

                    public void setIsPublicRight(String isPublicRight) {
                        this.isPublicRight = isPublicRight;
                    }

                    public String getIsPublic2Right() {
                        return isPublic2Right;
                    }

                    public void setIsPublic2Right(String isPublic2Right) {
                        this.isPublic2Right = isPublic2Right;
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

                    public void setIsSpecificRight(String isSpecificRight) {
                        this.isSpecificRight = isSpecificRight;
                    }

                    public String getIsFree() {
                        return isFree;
                    }

                    public void setIsFree(String isFree) {
                        this.isFree = isFree;
                    }
                }
            }

            /**
             * Keeps two URI strings side by side; nothing here chooses between them, so the caller
             * decides which getter to use and must handle null for either.
             */
            public static class JumpInfoBean {

                private String ixsatroAndroidUri;
                private String ixsatroIOSUri;

                public String getIxsatroAndroidUri() {
                    return ixsatroAndroidUri;
                }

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
             * Largest sub-bean, with forty-seven fields set and read one at a time; there is no
             * constructor taking values, so filling it takes one setter call per field.
             */
            public static class MatchBaseInfoBean {

                private String black_url;
                private String fillerqpid;
                private String groupName;
                private String guestTeamBackground1;
                private String guestTeamBackground2;
                private String guestTeamIcon;
                private String guestTeamId;
                private String guestTeamName;
                /**
                 * Scores are text, so a margin needs parsing: homeTeamScore "3" and guestTeamScore
                 * "2" give Integer.parseInt(home) - Integer.parseInt(guest) = 1, while a null
                 * score makes parseInt throw NumberFormatException.
                 */
                private String guestTeamPsScore;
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
                 * The only int in this bean, so unlike the string flags around it an unset value
                 * reads 0 instead of null.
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
                 * matchRoomStartTime and matchRoomStartTimeStamp are stored apart and never
                 * synchronised; setting one leaves the other unchanged, so an update has to set
                 * both to keep them consistent.
                 */
                private String matchRoomStartTime;
                private String matchRoomStartTimeStamp;
                private String newState;
                private String pictureMark;
                private String roundId;
                private String roundsStageId;
                /**
                 * Same pairing as the room start fields: startTime and startTimeStamp are two
                 * independent strings with no conversion between them.
                 */
                private String startTime;
                private String startTimeStamp;
                /**
                 * status and statusDesc are separate fields; changing status does not refresh
                 * statusDesc.
                 */
                private String status;
                private String statusDesc;
                private String title;
                private String tvIsShowMoment;
                private String tvIsShowTime;
                private String url;
                /**
                 * No link to homeTeamId or guestTeamId is enforced; matching winTeamId against
                 * them with equals is left to the reader.
                 */
                private String winTeamId;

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

                public String getWinTeamId() {
                    return winTeamId;
                }

                public void setWinTeamId(String winTeamId) {
                    this.winTeamId = winTeamId;
                }
            }

            /**
             * Counters plus share settings for an entry; the counts are strings, so adding likeNum
             * "5" and commentNum "7" as text gives "57", and they must be parsed to get 12.
             */
            public static class OtherInfoBean {

                private String collectionNum;
                private String commentNum;
                private String hotNum;
                private String likeNum;
                /**
                 * Null until set, and independent of shareNum, which stays a plain string beside
                 * it.
                 */
                private ShareInfoBean shareInfo;
                private String shareNum;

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
                 * Thirteen share fields: six is-prefixed flags, six text values of which three are
                 * URLs, and one int shareType.
                 */
                public static class ShareInfoBean {

                    private String isCopyLink;
                    private String isQQFriend;
                    private String isQQZone;
                    private String isWeibo;
                    private String isWeixinCircle;
                    private String isWeixinFriend;
                    private String shareDesc;
                    private String shareIcon;
                    /**
                     * shareNewUrl, shareUrl and shareWeiboUrl are kept apart with no fallback from
                     * one to another, so a reader wanting any available link must check each for
                     * null itself.
                     */
                    private String shareNewUrl;
                    private String shareTitle;
                    /**
                     * int, so an unset value reads 0 and a missing share type cannot be told apart
                     * from an explicit 0.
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
             * Three marker strings and four picture strings, each stored and returned as given;
             * recommendPic1 to recommendPic3 are separate fields rather than a list, so picking
             * the first non-null one takes explicit checks in order.
             */
            public static class PicInfoBean {

                private String contentTypeMarker;
                private String customTypeMarker;
                private String payTypeMarker;
                private String recommendPic1;
                private String recommendPic2;
                private String recommendPic3;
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
             * Its title and pictureMark are separate from the same-named fields in
             * MatchBaseInfoBean, so one entry carrying both beans may hold two different titles.
             */
            public static class SpecialBaseInfoBean {

                private String contentDate;
                private String contentSummary;
                private String pictureMark;
                private String playTime;
                private String publishTime;
                /**
                 * publishTime and publishTimeStamp are two independent strings; no code here keeps
                 * them in step.
                 */
                private String publishTimeStamp;
                private String subTitle;
                private String tagName;
                private String title;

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

                /**
                 * Like every setter in this tree it accepts null and performs no trimming or
                 * length check.
                 */
                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }
    }
}
