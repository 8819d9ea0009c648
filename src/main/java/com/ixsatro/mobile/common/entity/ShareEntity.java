package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * What to share and where it may go. The isXxx switches are "1"/"0" texts from the server.
 */
public class ShareEntity implements Serializable {
    private String share_type;
    private String share_type_sc;
    private String share_title;
    private String share_desc;
    private String share_icon;
    private String share_url;
    private String share_new_url;
    private String share_weibo_url;
    private String content_id;
    private String shareUpload;
    private int share_stat_type;
    private String isWeixinFriend;
    private String isWeixinCircle;
    private String isQQFriend;
    private String isQQZone;
    private String isWeibo;
    private String isCopyLink;
    private String shareFromPage;
    private String shareFromBlock;
    private String shareFromRseat;

    public String getShare_type() {
        return share_type;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }

    public String getShare_type_sc() {
        return share_type_sc;
    }

    public void setShare_type_sc(String share_type_sc) {
        this.share_type_sc = share_type_sc;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public String getShare_icon() {
        return share_icon;
    }

    public void setShare_icon(String share_icon) {
        this.share_icon = share_icon;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_new_url() {
        return share_new_url;
    }

    public void setShare_new_url(String share_new_url) {
        this.share_new_url = share_new_url;
    }

    public String getShare_weibo_url() {
        return share_weibo_url;
    }

    public void setShare_weibo_url(String share_weibo_url) {
        this.share_weibo_url = share_weibo_url;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getShareUpload() {
        return shareUpload;
    }

    public void setShareUpload(String shareUpload) {
        this.shareUpload = shareUpload;
    }

    public int getShare_stat_type() {
        return share_stat_type;
    }

    public void setShare_stat_type(int share_stat_type) {
        this.share_stat_type = share_stat_type;
    }

    public String getIsWeixinFriend() {
        return isWeixinFriend;
    }

    public void setIsWeixinFriend(String isWeixinFriend) {
        this.isWeixinFriend = isWeixinFriend;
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

    public String getIsCopyLink() {
        return isCopyLink;
    }

    public void setIsCopyLink(String isCopyLink) {
        this.isCopyLink = isCopyLink;
    }

    public String getShareFromPage() {
        return shareFromPage;
    }

    public void setShareFromPage(String shareFromPage) {
        this.shareFromPage = shareFromPage;
    }

    public String getShareFromBlock() {
        return shareFromBlock;
    }

    public void setShareFromBlock(String shareFromBlock) {
        this.shareFromBlock = shareFromBlock;
    }

    public String getShareFromRseat() {
        return shareFromRseat;
    }

    public void setShareFromRseat(String shareFromRseat) {
        this.shareFromRseat = shareFromRseat;
    }

    /**
     * Fills the share texts from the query of a share link that a web page opens
     * (…?func_name=share&share_title=…&share_desc=…&share_icon=…&share_url=…).
     */
    public void parseEntity(String url) {
        if (url == null) {
            return;
        }
        try {
            android.net.Uri uri = android.net.Uri.parse(url);
            share_title = uri.getQueryParameter("share_title");
            share_desc = uri.getQueryParameter("share_desc");
            share_icon = uri.getQueryParameter("share_icon");
            share_url = uri.getQueryParameter("share_url");
            if (uri.getQueryParameter("share_type") != null) {
                share_type = uri.getQueryParameter("share_type");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
