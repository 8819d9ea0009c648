/*
 * Holds the user record that a login-related reply is read into, as plain mutable beans with no
 * logic. The top level carries the user token and a RetData envelope, whose bizCode and bizMessage
 * sit beside the payload. BizData holds the profile, flags and counts, and links to VolumeNum,
 * MemberShipBean with its TeamBean list, a list of UserMemberCardEntity and RegisterTips. Every
 * accessor stores or returns the field as it is, so nothing is checked, copied or defaulted, and
 * any level may be null when the reply lacks it.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user (reply of the login, register and user info requests).
 */
public class UserEntity extends SSBaseEntity implements Serializable {
    /** The user token the login hands out; sent back with every request. */
    private String userToken;
    /**
     * The envelope of the reply is null until set, so a chain such as
     * getRetData().getBizData().getNickName() needs a null check at each of its two object steps.
     */
    private RetData retData;

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    /**
     * Wraps the business result: bizCode and bizMessage describe the outcome and bizData holds the
     * user. This class never compares bizCode to anything, so deciding whether the call succeeded
     * is left to the caller.
     */
    public static class RetData implements Serializable {
        private String bizCode;
        private String bizMessage;
        private BizData bizData;

        public String getBizCode() {
            return bizCode;
        }

        public void setBizCode(String bizCode) {
            this.bizCode = bizCode;
        }

        public String getBizMessage() {
            return bizMessage;
        }

        public void setBizMessage(String bizMessage) {
            this.bizMessage = bizMessage;
        }

        public BizData getBizData() {
            return bizData;
        }

        public void setBizData(BizData bizData) {
            this.bizData = bizData;
        }
    }

    /**
     * The is-prefixed flags and score are Strings, not booleans or numbers, so callers compare or
     * parse the text themselves and must allow for null.
     */
    public static class BizData implements Serializable {
        private String openId;
        private String isVerify;
        private String isOld;
        private String isSign;
        /**
         * score is kept as text; parsing it to a number needs a guard for null and for text that
         * is not numeric.
         */
        private String score;
        /**
         * Several fields keep underscores (photo_url, volume_num, vip_plus, card_list,
         * register_tips), and their accessors carry the same spelling. Renaming one changes both
         * the field name and the getter and setter pair that callers use.
         */
        private String photo_url;
        private VolumeNum volume_num;
        private String userId;
        /**
         * authToken is a separate field from UserEntity.userToken; nothing in these classes copies
         * one into the other.
         */
        private String authToken;
        private String nickName;
        private String tel;
        private String email;
        private String sportNoLevel;
        /**
         * vip and vip_plus sit beside isVip and isVipPlus, and beside MemberShipBean.vip. The
         * beans keep them independent, so setting one leaves the others unchanged.
         */
        private String vip;
        private String vip_plus;
        private String isVip;
        private String isVipPlus;
        private String isMember;
        private String isAutomaticRenewal;
        /**
         * These five fields are public and have no accessors, so code reads and writes them
         * directly, unlike the private fields around them.
         */
        public String sportNo;
        public String signature;
        public String sex;
        public String birthday;
        public String region;
        private String avatarX;
        /**
         * This is the only primitive field in BizData: it is false when never set, whereas the
         * String fields stay null.
         */
        private boolean hasBuyed;
        private MemberShipBean membership;
        /**
         * The getter hands back this same list, not a copy, so changes a caller makes to it show
         * in the entity.
         */
        private List<UserMemberCardEntity> card_list;
        private RegisterTips register_tips;

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public String getIsVerify() {
            return isVerify;
        }

        public void setIsVerify(String isVerify) {
            this.isVerify = isVerify;
        }

        public String getIsOld() {
            return isOld;
        }

        public void setIsOld(String isOld) {
            this.isOld = isOld;
        }

        public String getIsSign() {
            return isSign;
        }

        public void setIsSign(String isSign) {
            this.isSign = isSign;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public VolumeNum getVolume_num() {
            return volume_num;
        }

        public void setVolume_num(VolumeNum volume_num) {
            this.volume_num = volume_num;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAuthToken() {
            return authToken;
        }

        public void setAuthToken(String authToken) {
            this.authToken = authToken;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getSportNoLevel() {
            return sportNoLevel;
        }

        public void setSportNoLevel(String sportNoLevel) {
            this.sportNoLevel = sportNoLevel;
        }

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public String getVip_plus() {
            return vip_plus;
        }

        public void setVip_plus(String vip_plus) {
            this.vip_plus = vip_plus;
        }

        public String getIsVip() {
            return isVip;
        }

        public void setIsVip(String isVip) {
            this.isVip = isVip;
        }

        public String getIsVipPlus() {
            return isVipPlus;
        }

        public void setIsVipPlus(String isVipPlus) {
            this.isVipPlus = isVipPlus;
        }

        public String getIsMember() {
            return isMember;
        }

        public void setIsMember(String isMember) {
            this.isMember = isMember;
        }

        public String getIsAutomaticRenewal() {
            return isAutomaticRenewal;
        }

        public void setIsAutomaticRenewal(String isAutomaticRenewal) {
            this.isAutomaticRenewal = isAutomaticRenewal;
        }

        public String getAvatarX() {
            return avatarX;
        }

        public void setAvatarX(String avatarX) {
            this.avatarX = avatarX;
        }

        public boolean isHasBuyed() {
            return hasBuyed;
        }

        public void setHasBuyed(boolean hasBuyed) {
            this.hasBuyed = hasBuyed;
        }

        public MemberShipBean getMembership() {
            return membership;
        }

        public void setMembership(MemberShipBean membership) {
            this.membership = membership;
        }

        public List<UserMemberCardEntity> getCard_list() {
            return card_list;
        }

        public void setCard_list(List<UserMemberCardEntity> card_list) {
            this.card_list = card_list;
        }

        public RegisterTips getRegister_tips() {
            return register_tips;
        }

        public void setRegister_tips(RegisterTips register_tips) {
            this.register_tips = register_tips;
        }
    }

    /**
     * Membership levels: diamond and vip end dates, the fan teams.
     */
    public static class MemberShipBean implements Serializable {
        /**
         * Both are kept as raw text; any comparison of these end dates with the current time is
         * left to callers.
         */
        private String vip;
        private String diamond;
        /**
         * Like card_list, the team list is stored and returned by reference, and it stays null
         * when never set.
         */
        private List<TeamBean> teams;

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public String getDiamond() {
            return diamond;
        }

        public void setDiamond(String diamond) {
            this.diamond = diamond;
        }

        public List<TeamBean> getTeams() {
            return teams;
        }

        public void setTeams(List<TeamBean> teams) {
            this.teams = teams;
        }
    }

    /**
     * The user's counts for the mine page: volume (watch tickets) and discount (coupons).
     */
    public static class VolumeNum implements Serializable {
        /**
         * Both counts are text, so a caller that shows or adds them handles null and non-numeric
         * values itself.
         */
        private String volume;
        private String discount;

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }
    }

    /**
     * One fan team of the membership: teamId names the team and deadline is kept as raw text, with
     * no date parsing here.
     */
    public static class TeamBean implements Serializable {
        private String teamId;
        private String deadline;

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }
    }

    /**
     * The tip shown after registering.
     */
    public static class RegisterTips implements Serializable {
        /**
         * display and info are both kept as text; this class does not decide when the tip is
         * shown.
         */
        private String display;
        private String info;

        public String getDisplay() {
            return display;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
