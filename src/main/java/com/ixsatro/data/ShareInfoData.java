/*
 * Holds share settings for one item: per-channel switches such as isCopyLink and isQQZone, plus
 * the share title, description, icon and link fields, all as Strings. No member reads or combines
 * them; the class stores what its setters receive and returns it unchanged. Two fields,
 * isWeixinCircle and isWeixinFriend, each have two setters with different capitalisation, and both
 * spellings write the same field.
 */
package com.ixsatro.data;

import java.io.Serializable;

public class ShareInfoData implements Serializable {

    /**
     * isCopyLink : 0
     * isQQFriend : 1
     * isQQZone : 1
     * isWeibo : 1
     * isWeiXinCircle : 1
     * isWeiXinFriend : 1
     * shareType : 2
     * shareWeiboUrl :
     */
    private String isCopyLink;
    private String isQQFriend;
    private String isQQZone;
    private String isWeibo;
    /**
     * The field names use "Weixin", while the getters and the sample keys in the class comment use
     * "WeiXin". Whichever setter a caller uses, getIsWeiXinCircle and getIsWeiXinFriend return the
     * last value written.
     */
    private String isWeixinCircle;
    private String isWeixinFriend;
    private String shareDesc;
    private String shareIcon;
    /**
     * shareNewUrl, shareUrl and shareWeiboUrl are separate fields. Nothing here falls back from
     * one to another when one is empty or null.
     */
    private String shareNewUrl;
    private String shareTitle;
    private String shareType;
    private String shareUrl;
    private String shareWeiboUrl;
    /**
     * isFacebook and isTwitter are not among the sample keys in the class comment, but they follow
     * the same String flag form as the other switches.
     */
    private String isFacebook;
    private String isTwitter;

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

    /**
     * Reads isWeixinCircle, so it sees values set through either setIsWeiXinCircle or
     * setIsWeixinCircle.
     */
    public String getIsWeiXinCircle() {
        return isWeixinCircle;
    }

    public void setIsWeiXinCircle(String isWeixinCircle) {
        this.isWeixinCircle = isWeixinCircle;
    }

    public String getIsWeiXinFriend() {
        return isWeixinFriend;
    }

    public void setIsWeiXinFriend(String isWeixinFriend) {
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

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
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


    public String getIsFacebook() {
        return isFacebook;
    }

    public void setIsFacebook(String isFacebook) {
        this.isFacebook = isFacebook;
    }

    public String getIsTwitter() {
        return isTwitter;
    }

    public void setIsTwitter(String isTwitter) {
        this.isTwitter = isTwitter;
    }

    /**
     * Writes the same field as setIsWeiXinCircle, so calling both leaves whichever value was
     * written last.
     */
    public void setIsWeixinCircle(String isWeixinCircle) {
        this.isWeixinCircle = isWeixinCircle;
    }

    /**
     * Writes the same field as setIsWeiXinFriend; the later call wins.
     */
    public void setIsWeixinFriend(String isWeixinFriend) {
        this.isWeixinFriend = isWeixinFriend;
    }
}
