/*
 * Wraps one video article as Article, a Serializable holder of text fields, two numbers and a
 * ShareEntity; ArticleEntity itself has no state. Most getters hand back the stored value as set,
 * but the keyword ids and keyword names are stored as one comma-separated string each and are
 * split into arrays by splitList on every read, so the setters and getters of those two differ in
 * type.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Articles (videos) as the play screens list them.
 */
public class ArticleEntity implements Serializable {

    /**
     * A video article.
     */
    public static class Article implements Serializable {
        /**
         * The only field left public, so it can be read or set without getNumarticleid; the other
         * fields go through their accessors.
         */
        public String numarticleid;
        private String numkeywordid;
        private String vc2title;
        private String vc2keyword;
        private String vc2video;
        private String vc2picurl;
        private String vc2thumbpicurl;
        private String vc2timelen;
        /**
         * new_version_type, new_version_action, isCash, is_have_logo and logo_position are kept as
         * raw text; any comparison or parsing happens in the caller.
         */
        private String new_version_type;
        private String new_version_action;
        private String album_id;
        private String qipuid;
        private String isCash;
        private String tag_ixsatro;
        private String tag_bg_ixsatro;
        private String is_have_logo;
        private String logo_url;
        private String logo_position;
        /**
         * Unset numbers stay at their Java defaults: publish_time 0 and seekToPosition 0.
         */
        private long publish_time;
        private int seekToPosition;
        private ShareEntity share;

        public String getNumarticleid() {
            return numarticleid;
        }

        public void setNumarticleid(String numarticleid) {
            this.numarticleid = numarticleid;
        }

        /** The keyword ids, parallel to getVc2keyword(); null when there are none. */
        public String[] getNumkeywordid() {
            // A new array is built on each call, so changing it does not change the article;
            // nothing checks that it has as many entries as getVc2keyword(), so a caller pairing
            // them by index must check both lengths.
            return splitList(numkeywordid);
        }

        /**
         * Takes the ids as one comma-separated string; the getter splits it, so a value set here
         * comes back as an array.
         */
        public void setNumkeywordid(String numkeywordid) {
            this.numkeywordid = numkeywordid;
        }

        public String getVc2title() {
            return vc2title;
        }

        public void setVc2title(String vc2title) {
            this.vc2title = vc2title;
        }

        /** The keyword names (sent as one comma-separated string); null when there are none. */
        public String[] getVc2keyword() {
            // For example "Goal,Replay" gives {"Goal", "Replay"}; entries are not trimmed, so
            // "Goal, Replay" gives a second entry starting with a space.
            return splitList(vc2keyword);
        }

        public void setVc2keyword(String vc2keyword) {
            this.vc2keyword = vc2keyword;
        }

        public String getVc2video() {
            return vc2video;
        }

        public void setVc2video(String vc2video) {
            this.vc2video = vc2video;
        }

        public String getVc2picurl() {
            return vc2picurl;
        }

        public void setVc2picurl(String vc2picurl) {
            this.vc2picurl = vc2picurl;
        }

        public String getVc2thumbpicurl() {
            return vc2thumbpicurl;
        }

        public void setVc2thumbpicurl(String vc2thumbpicurl) {
            this.vc2thumbpicurl = vc2thumbpicurl;
        }

        public String getVc2timelen() {
            return vc2timelen;
        }

        public void setVc2timelen(String vc2timelen) {
            this.vc2timelen = vc2timelen;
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

        public String getAlbum_id() {
            return album_id;
        }

        public void setAlbum_id(String album_id) {
            this.album_id = album_id;
        }

        public String getQipuid() {
            return qipuid;
        }

        public void setQipuid(String qipuid) {
            this.qipuid = qipuid;
        }

        public String getIsCash() {
            return isCash;
        }

        public void setIsCash(String isCash) {
            this.isCash = isCash;
        }

        public String getTag_ixsatro() {
            return tag_ixsatro;
        }

        public void setTag_ixsatro(String tag_ixsatro) {
            this.tag_ixsatro = tag_ixsatro;
        }

        public String getTag_bg_ixsatro() {
            return tag_bg_ixsatro;
        }

        public void setTag_bg_ixsatro(String tag_bg_ixsatro) {
            this.tag_bg_ixsatro = tag_bg_ixsatro;
        }

        public String getIs_have_logo() {
            return is_have_logo;
        }

        public void setIs_have_logo(String is_have_logo) {
            this.is_have_logo = is_have_logo;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public void setLogo_url(String logo_url) {
            this.logo_url = logo_url;
        }

        public String getLogo_position() {
            return logo_position;
        }

        public void setLogo_position(String logo_position) {
            this.logo_position = logo_position;
        }

        public long getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(long publish_time) {
            this.publish_time = publish_time;
        }

        public int getSeekToPosition() {
            return seekToPosition;
        }

        public void setSeekToPosition(int seekToPosition) {
            this.seekToPosition = seekToPosition;
        }

        /**
         * Returns null, not an empty array, for null or blank text such as "  ". Otherwise
         * String.split keeps empty entries in the middle but drops trailing ones: "12,,34," gives
         * {"12", "", "34"}, and "," gives an empty array.
         */
        private static String[] splitList(String value) {
            if (value == null || value.trim().isEmpty()) {
                return null;
            }
            return value.split(",");
        }

        /**
         * The ShareEntity is held by reference; the getter returns that same object.
         */
        public ShareEntity getShare() {
            return share;
        }

        public void setShare(ShareEntity share) {
            this.share = share;
        }
    }
}
