package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity;

/**
 * One gift sent in a live room, by the user or by someone else (from an IM gift message). It is
 * queued in GiftTasks and played by the portrait and landscape gift layers.
 */
public class SendGiftEntity {

    /**
     * Sender's user id.
     */
    public String uid;
    public String nickName;
    public String nickIcon;
    /**
     * Team the sender supports.
     */
    public String supportTeamId;
    public String giftId;
    /**
     * "00" small animation, otherwise big.
     */
    public String giftSize;
    /**
     * Chat room of the match.
     */
    public String chartId;
    public String targetId;
    public String targetName;
    public String tagetIcon;
    /**
     * "00" a user, "01" a team, "02" the whole room.
     */
    public String targetType;
    public String sendType;
    public String sendMsgContent;
    /**
     * How many were sent at once.
     */
    public String sendNumb;
    /**
     * Local data.json of the gift animation.
     */
    public String animJsonDest;
    /**
     * Local images/ folder of the gift animation.
     */
    public String animImagesDest;
    public boolean bigAnim;
    /**
     * Sent as a combo (double hit).
     */
    public boolean doubleClick;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickIcon() {
        return nickIcon;
    }

    public void setNickIcon(String nickIcon) {
        this.nickIcon = nickIcon;
    }

    public String getSupportTeamId() {
        return supportTeamId;
    }

    public void setSupportTeamId(String supportTeamId) {
        this.supportTeamId = supportTeamId;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftSize() {
        return giftSize;
    }

    public void setGiftSize(String giftSize) {
        this.giftSize = giftSize;
    }

    public String getChartId() {
        return chartId;
    }

    public void setChartId(String chartId) {
        this.chartId = chartId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTagetIcon() {
        return tagetIcon;
    }

    public void setTagetIcon(String tagetIcon) {
        this.tagetIcon = tagetIcon;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getSendMsgContent() {
        return sendMsgContent;
    }

    public void setSendMsgContent(String sendMsgContent) {
        this.sendMsgContent = sendMsgContent;
    }

    public String getSendNumb() {
        return sendNumb;
    }

    public void setSendNumb(String sendNumb) {
        this.sendNumb = sendNumb;
    }

    public String getAnimJsonDest() {
        return animJsonDest;
    }

    public void setAnimJsonDest(String animJsonDest) {
        this.animJsonDest = animJsonDest;
    }

    public String getAnimImagesDest() {
        return animImagesDest;
    }

    public void setAnimImagesDest(String animImagesDest) {
        this.animImagesDest = animImagesDest;
    }

    public boolean isBigAnim() {
        return bigAnim;
    }

    public void setBigAnim(boolean bigAnim) {
        this.bigAnim = bigAnim;
    }

    public boolean isDoubleClick() {
        return doubleClick;
    }

    public void setDoubleClick(boolean doubleClick) {
        this.doubleClick = doubleClick;
    }
}
