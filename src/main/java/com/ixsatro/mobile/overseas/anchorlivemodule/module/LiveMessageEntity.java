/*
 * Plain data holder for one chat message of a live room, with fields named like the payload keys
 * so a JSON mapper can fill and write it by name. The nested beans carry the sender, the gift and
 * the red packet, and rich_text holds a list of fragments. No accessor checks or converts
 * anything: each getter returns its field and each setter overwrites it, so absent keys stay null
 * (or 0 for type) and callers must null-check. isSelf is a public field without accessors, set by
 * the receiving side after parsing.
 */
package com.ixsatro.mobile.overseas.anchorlivemodule.module;

import java.util.List;

/**
 * One IM message of a live room. The payload is the JSON text of a Tencent IM text element:
 * {"sender_id","type","text","extra":{...},"target_message":{...},"red_packet":{...},...}.
 * type is one of TencentLiveIMManager's MESSAGE_* codes (1001 text, 4001 gift, 7101 red packet,
 * ...); text holds the chat text, or for some types a JSON document of its own.
 */
public class LiveMessageEntity {

    /**
     * Kept as a string exactly as received; nothing here compares it with extra.uid, so the two
     * can differ.
     */
    private String sender_id;
    /**
     * A primitive int, so a payload without a type key leaves the Java default 0, and dispatch
     * code sees 0 rather than null.
     */
    private int type;
    /**
     * Read it together with type: for the types that nest JSON here, the value must be parsed
     * again before anything is shown.
     */
    private String text;
    /**
     * Text shown in the danmaku layer instead of text (red packet messages).
     */
    private String dm_text;
    /**
     * Uid and camp a red-packet result message is meant for ("all" or empty means everybody).
     */
    private String target_uid;
    private String target_camp;
    /**
     * None of the object fields below has an initializer, so each is null until a setter or the
     * mapper supplies it; a message may carry only some of them.
     */
    private MessageExtra extra;
    private TargetMessageBean target_message;
    private RedPackageEntity red_packet;
    /**
     * Stored and returned by reference: the getter hands out the list itself, so changes made
     * through it change this message.
     */
    private List<RedMessageEntity> rich_text;

    /**
     * Set by the receiving side: true for a message the user sent or one aimed at the user.
     */
    public boolean isSelf;

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDm_text() {
        return dm_text;
    }

    public void setDm_text(String dm_text) {
        this.dm_text = dm_text;
    }

    public String getTarget_uid() {
        return target_uid;
    }

    public void setTarget_uid(String target_uid) {
        this.target_uid = target_uid;
    }

    public String getTarget_camp() {
        return target_camp;
    }

    public void setTarget_camp(String target_camp) {
        this.target_camp = target_camp;
    }

    public MessageExtra getExtra() {
        return extra;
    }

    public void setExtra(MessageExtra extra) {
        this.extra = extra;
    }

    public TargetMessageBean getTarget_message() {
        return target_message;
    }

    public void setTarget_message(TargetMessageBean target_message) {
        this.target_message = target_message;
    }

    public RedPackageEntity getRed_packet() {
        return red_packet;
    }

    public void setRed_packet(RedPackageEntity red_packet) {
        this.red_packet = red_packet;
    }

    public List<RedMessageEntity> getRich_text() {
        return rich_text;
    }

    public void setRich_text(List<RedMessageEntity> rich_text) {
        this.rich_text = rich_text;
    }

    /**
     * The sender: {"uid","nick_name","avatar","user_level","user_level_plus","camp"}.
     */
    public static class MessageExtra {
        /**
         * Every sender value, levels included, is a string; nothing here parses the levels into
         * numbers.
         */
        private String uid;
        private String nick_name;
        private String avatar;
        private String user_level;
        private String user_level_plus;
        /**
         * Team id the sender supports.
         */
        private String camp;
        /**
         * Stored apart from camp; the setters do not keep the two in step.
         */
        private String supportTeamId;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUser_level() {
            return user_level;
        }

        public void setUser_level(String user_level) {
            this.user_level = user_level;
        }

        public String getUser_level_plus() {
            return user_level_plus;
        }

        public void setUser_level_plus(String user_level_plus) {
            this.user_level_plus = user_level_plus;
        }

        public String getCamp() {
            return camp;
        }

        public void setCamp(String camp) {
            this.camp = camp;
        }

        public String getSupportTeamId() {
            return supportTeamId;
        }

        public void setSupportTeamId(String supportTeamId) {
            this.supportTeamId = supportTeamId;
        }
    }

    /**
     * The gift part of a gift message (type 4001), with the keys the gift send request uses.
     */
    public static class TargetMessageBean {
        /**
         * All gift values, counts and sizes included, are strings; code that needs a number must
         * parse them and handle a null or non-numeric value.
         */
        private String targetId;
        private String targetType;
        private String targetName;
        private String targetImg;
        private String giftId;
        private String giftName;
        private String previewImage;
        private String showSize;
        private String sendMsgContent;
        /**
         * Held as text like the other fields, so a value such as "10" must be parsed before any
         * arithmetic.
         */
        private String sendNums;

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public String getTargetType() {
            return targetType;
        }

        public void setTargetType(String targetType) {
            this.targetType = targetType;
        }

        public String getTargetName() {
            return targetName;
        }

        public void setTargetName(String targetName) {
            this.targetName = targetName;
        }

        public String getTargetImg() {
            return targetImg;
        }

        public void setTargetImg(String targetImg) {
            this.targetImg = targetImg;
        }

        public String getGiftId() {
            return giftId;
        }

        public void setGiftId(String giftId) {
            this.giftId = giftId;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public String getPreviewImage() {
            return previewImage;
        }

        public void setPreviewImage(String previewImage) {
            this.previewImage = previewImage;
        }

        public String getShowSize() {
            return showSize;
        }

        public void setShowSize(String showSize) {
            this.showSize = showSize;
        }

        public String getSendMsgContent() {
            return sendMsgContent;
        }

        public void setSendMsgContent(String sendMsgContent) {
            this.sendMsgContent = sendMsgContent;
        }

        public String getSendNums() {
            return sendNums;
        }

        public void setSendNums(String sendNums) {
            this.sendNums = sendNums;
        }
    }
}
