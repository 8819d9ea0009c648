/*
 * Holds one news video entry as plain fields with a getter and setter pair for each, the shape a
 * bean mapper needs to fill it by property name, so renaming a field or accessor can change which
 * JSON key fills it. Nested share data lands in ShareBean the same way. Both types implement
 * Serializable, which Java serialization needs for the nested object as well as the outer one, so
 * an entry can be written out whole.
 */
package com.ixsatro.mobile.overseas.HFJJListModule;

import java.io.Serializable;

/**
 * One news video entry of the HFJJ list, mapped by fastjson from the item's JSON. channelId and
 * strategy are not in the item; HFJJLogic sets them from the request and the response root.
 */
public class HFJJNewsModel implements Serializable {

    /**
     * The id, the time length and the comment count are held as String, so they are stored as
     * sent, with no parsing or range check here.
     */
    private String numarticleid;
    private String vc2title;
    private String vc2picurl;
    private String vc2timelen;
    private String vc2clickgourl;
    private String sportname;
    private String userheadpic;
    /**
     * Kept as text, so showing it needs no conversion, but comparing or adding counts needs a
     * parse that can fail on text that is not digits.
     */
    private String comment_number;
    private String new_version_type;
    private String new_version_action;
    /**
     * Null when the item carries no share object, so reading any share value needs a null check on
     * this first.
     */
    private ShareBean share;
    /**
     * With no key to map from, these two stay null until set after mapping; an entry read before
     * that has neither.
     */
    private String channelId;
    private String strategy;

    public String getNumarticleid() {
        return numarticleid;
    }

    public void setNumarticleid(String numarticleid) {
        this.numarticleid = numarticleid;
    }

    public String getVc2title() {
        return vc2title;
    }

    public void setVc2title(String vc2title) {
        this.vc2title = vc2title;
    }

    public String getVc2picurl() {
        return vc2picurl;
    }

    public void setVc2picurl(String vc2picurl) {
        this.vc2picurl = vc2picurl;
    }

    public String getVc2timelen() {
        return vc2timelen;
    }

    public void setVc2timelen(String vc2timelen) {
        this.vc2timelen = vc2timelen;
    }

    public String getVc2clickgourl() {
        return vc2clickgourl;
    }

    public void setVc2clickgourl(String vc2clickgourl) {
        this.vc2clickgourl = vc2clickgourl;
    }

    public String getSportname() {
        return sportname;
    }

    public void setSportname(String sportname) {
        this.sportname = sportname;
    }

    public String getUserheadpic() {
        return userheadpic;
    }

    public void setUserheadpic(String userheadpic) {
        this.userheadpic = userheadpic;
    }

    public String getComment_number() {
        return comment_number;
    }

    public void setComment_number(String comment_number) {
        this.comment_number = comment_number;
    }

    public String getNew_version_type() {
        return new_version_type;
    }

    public void setNew_version_type(String new_version_type) {
        this.new_version_type = new_version_type;
    }

    public String getNew_version_action() {
        return new_version_action;
    }

    public void setNew_version_action(String new_version_action) {
        this.new_version_action = new_version_action;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    /**
     * The item's "share" object.
     */
    public static class ShareBean implements Serializable {

        /**
         * Every String field here stays null when its key is missing from the share object.
         */
        private String share_icon;
        private String share_title;
        private String share_desc;
        private String share_url;
        private String share_weibo_url;
        /**
         * The only primitive field, so a missing key leaves 0 rather than null, and 0 sent by the
         * server can't be told apart from an absent value.
         */
        private int share_type;
        private String share_new_url;

        public String getShare_icon() {
            return share_icon;
        }

        public void setShare_icon(String share_icon) {
            this.share_icon = share_icon;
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

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getShare_weibo_url() {
            return share_weibo_url;
        }

        public void setShare_weibo_url(String share_weibo_url) {
            this.share_weibo_url = share_weibo_url;
        }

        public int getShare_type() {
            return share_type;
        }

        public void setShare_type(int share_type) {
            this.share_type = share_type;
        }

        public String getShare_new_url() {
            return share_new_url;
        }

        public void setShare_new_url(String share_new_url) {
            this.share_new_url = share_new_url;
        }
    }
}
