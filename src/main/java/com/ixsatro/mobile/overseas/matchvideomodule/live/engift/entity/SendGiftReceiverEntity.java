package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity;

import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;

/**
 * Who a gift goes to, as chosen before the gift panel opens (a user, a team or the whole room).
 */
public class SendGiftReceiverEntity {

    private String targetId;
    private String targetName;
    private String targetIcon;
    /**
     * "00" a user, "01" a team, "02" the whole room.
     */
    private String targetType;
    private String sendType;
    private String supportTeamId;
    /**
     * Text shown to the receiver.
     */
    private String sendMessageContent;
    /**
     * Teams of the match, for the team picker.
     */
    private MatchBaseInfoBean matchBaseInfoBean;
    /**
     * The gift is a "call" for a team.
     */
    private boolean call;
    private boolean host;
    /**
     * Bean balance to show in the gift panel; left unchanged when empty.
     */
    private String total;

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

    public String getTargetIcon() {
        return targetIcon;
    }

    public void setTargetIcon(String targetIcon) {
        this.targetIcon = targetIcon;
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

    public String getSupportTeamId() {
        return supportTeamId;
    }

    public void setSupportTeamId(String supportTeamId) {
        this.supportTeamId = supportTeamId;
    }

    public String getSendMessageContent() {
        return sendMessageContent;
    }

    public void setSendMessageContent(String sendMessageContent) {
        this.sendMessageContent = sendMessageContent;
    }

    public MatchBaseInfoBean getMatchBaseInfoBean() {
        return matchBaseInfoBean;
    }

    public void setMatchBaseInfoBean(MatchBaseInfoBean matchBaseInfoBean) {
        this.matchBaseInfoBean = matchBaseInfoBean;
    }

    public boolean isCall() {
        return call;
    }

    public void setCall(boolean call) {
        this.call = call;
    }

    public boolean isHost() {
        return host;
    }

    public void setHost(boolean host) {
        this.host = host;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
