/*
 * Holds sharing settings for one item: which targets are enabled, as string flags, plus icon,
 * title, description and several share addresses. Most fields have matching getters and setters.
 * mDataTag is the exception: it is read with getmDataTag and written only by setShareUpload.
 */
package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;

/**
 *
 * 此文件解析分享
 *
 */
public class ShareInfoBean implements Serializable
{
    /**
     * The is-prefixed target flags are strings, so an unset one reads null. No method here decides
     * which targets to show.
     */
    private String isWeixinCircle; //是否微信朋友圈
    private String isQQFriend; //是否QQ好友
    /**
     * This is an int, so it reads 0 until set, and no set of allowed values is enforced.
     */
    private int shareType; //分享类型
    private String isCopyLink; //是否复制链接
    private String isQQZone; //是否QQZONE
    private String shareIcon; //分享icon
    private String shareUrl; //分享地址
    private String shareTitle; //分享标题
    private String shareDesc; //分享描述
    private String isWeibo; //是否微博
    private String isWeixinFriend; //是否微信好友
    /**
     * shareNewUrl and shareWeiboUrl sit beside shareUrl, and nothing here chooses among the three.
     */
    private String shareNewUrl;
    private String shareWeiboUrl; //分享新浪微博地址
    /**
     * The underscore name carries into its accessors, getContent_id and setContent_id.
     */
    private String content_id;
    private String mDataTag;
    /**
     * Under JavaBeans naming this getter exposes a property named mDataTag. With no matching
     * setter, bean introspection treats that property as read-only.
     */
    public String getmDataTag() {
        return mDataTag;
    }

    public String getContent_id()
    {
        return content_id;
    }

    public void setContent_id(String content_id)
    {
        this.content_id = content_id;
    }

    public String getShareWeiboUrl()
    {
        return shareWeiboUrl;
    }

    public void setShareWeiboUrl(String shareWeiboUrl)
    {
        this.shareWeiboUrl = shareWeiboUrl;
    }

    public String getIsWeixinCircle() {
        return isWeixinCircle;
    }

    public void setIsWeixinCircle(String isWeixinCircle) {
        this.isWeixinCircle = isWeixinCircle;
    }

    public String getIsQQFriend() {
        return isQQFriend;
    }

    public void setIsQQFriend(String isQQFriend) {
        this.isQQFriend = isQQFriend;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getIsCopyLink() {
        return isCopyLink;
    }

    public void setIsCopyLink(String isCopyLink) {
        this.isCopyLink = isCopyLink;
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

    public String getIsQQZone() {
        return isQQZone;
    }

    public void setIsQQZone(String isQQZone) {
        this.isQQZone = isQQZone;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getIsWeibo() {
        return isWeibo;
    }

    public void setIsWeibo(String isWeibo) {
        this.isWeibo = isWeibo;
    }


    public String getShareDesc() {
        return shareDesc;
    }
    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getIsWeixinFriend() {
        return isWeixinFriend;
    }

    public void setIsWeixinFriend(String isWeixinFriend) {
        this.isWeixinFriend = isWeixinFriend;
    }

    /**
     * Stores the tag in mDataTag, which getmDataTag returns. No other method here writes that
     * field.
     */
    public void setShareUpload(String tag) {
        this.mDataTag = tag;

    }
}
