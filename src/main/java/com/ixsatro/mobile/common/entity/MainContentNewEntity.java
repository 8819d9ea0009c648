/*
 * Holds a channel-page content reply as plain data. The outer object wraps one RetData, which
 * carries a strategy string, a list of Block cards and a separate list of MatchEntity.Match items.
 * Each Block can also hold its own Content and Match lists, so a page is a two-level tree: cards
 * at the top and the items inside each card. No method does more than store or return a field.
 * Nulls, empty lists and duplicate entries therefore pass through unchanged, and whoever reads the
 * tree must check for them.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of CDN_MAIN_CONTENT_NEW_GET (channel pages, search): blocks of content and matches.
 */
public class MainContentNewEntity extends SSBaseEntity implements Serializable {
    /**
     * Null until it is set, and the getter does not create an empty RetData. Callers must check it
     * before they read strategy, list or match.
     */
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    /**
     * The page-level payload. The block list and the match list sit side by side, and nothing here
     * links a page-level match to any block.
     */
    public static class RetData implements Serializable {
        /**
         * Kept as raw text; nothing in this class parses or checks its value.
         */
        private String strategy;
        /**
         * The setter stores the caller's list reference without copying it, so later changes to
         * that list show through the getter. A null or empty list is accepted as it is.
         */
        private List<Block> list;
        /**
         * Uses the same Match type as each Block's match list below, so one item type can appear
         * at both levels of the tree.
         */
        private List<MatchEntity.Match> match;

        public String getStrategy() {
            return strategy;
        }

        public void setStrategy(String strategy) {
            this.strategy = strategy;
        }

        public List<Block> getList() {
            return list;
        }

        public void setList(List<Block> list) {
            this.list = list;
        }

        public List<MatchEntity.Match> getMatch() {
            return match;
        }

        public void setMatch(List<MatchEntity.Match> match) {
            this.match = match;
        }
    }

    /**
     * One block (card) of a channel page. list_type / display_model select its view.
     */
    public static class Block implements Serializable {
        /**
         * Public and starts as the empty string, so it can be read or compared without a null
         * check unless someone assigns null. It has no getter or setter, so every reader and
         * writer uses the field directly.
         */
        public String mDataTag = "";
        private String name;
        private String list_type;
        /**
         * Kept as a raw string; this class does not check it against any set of values.
         */
        private String display_model;
        private String background_color;
        private String show_title;
        private String sub_title;
        private String more_jump_type;
        private String more_button_url;
        private String more_button_text;
        /**
         * Its accessors keep the m prefix as getmChannel and setmChannel, so they do not follow
         * the pattern of the other accessors.
         */
        private String mChannel;
        private String res_id;
        private String numarticleid;
        private String vc2title;
        private String vc2keyword;
        private String vc2keywordname;
        private String vc2picurl;
        private String vc2thumbpicurl;
        private String vc2thumbpicurl2;
        private String vc2thumbpicurl3;
        private String vc2timelen;
        private String vc2clickgourl;
        /**
         * Raw type text. MainContentEntity.Type.get turns it into a Type, trimming it and ignoring
         * case, so " News " becomes NEWS, while null or a value not in the list becomes UNKOWN.
         */
        private String new_version_type;
        private String new_version_action;
        /**
         * Count-like values such as this one and inum are held as String. Any reader that wants a
         * number must parse them and handle null or non-numeric text.
         */
        private String comment_number;
        /**
         * datcreate and create_time are two separate time strings. Neither is parsed or kept in
         * step with the other here, so their format is whatever was stored.
         */
        private String datcreate;
        private String create_time;
        private String inum;
        private String tag_ixsatro;
        private String tag_bg_ixsatro;
        /**
         * An int, so an unset value reads as 0 rather than null.
         */
        private int res_style;
        /**
         * These three flags are primitives: they start false and can never be null, unlike the
         * text fields above.
         */
        private boolean showBack;
        private boolean readed;
        private boolean topNews;
        /**
         * Items nested inside this block. The list stays null when it is never set, because no
         * default list is created.
         */
        private List<Content> list;
        /**
         * Matches that belong to this block, kept apart from RetData's page-level match list.
         */
        private List<MatchEntity.Match> match;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getList_type() {
            return list_type;
        }

        public void setList_type(String list_type) {
            this.list_type = list_type;
        }

        public String getDisplay_model() {
            return display_model;
        }

        public void setDisplay_model(String display_model) {
            this.display_model = display_model;
        }

        public String getBackground_color() {
            return background_color;
        }

        public void setBackground_color(String background_color) {
            this.background_color = background_color;
        }

        public String getShow_title() {
            return show_title;
        }

        public void setShow_title(String show_title) {
            this.show_title = show_title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getMore_jump_type() {
            return more_jump_type;
        }

        public void setMore_jump_type(String more_jump_type) {
            this.more_jump_type = more_jump_type;
        }

        public String getMore_button_url() {
            return more_button_url;
        }

        public void setMore_button_url(String more_button_url) {
            this.more_button_url = more_button_url;
        }

        public String getMore_button_text() {
            return more_button_text;
        }

        public void setMore_button_text(String more_button_text) {
            this.more_button_text = more_button_text;
        }

        public String getmChannel() {
            return mChannel;
        }

        public void setmChannel(String mChannel) {
            this.mChannel = mChannel;
        }

        public String getRes_id() {
            return res_id;
        }

        public void setRes_id(String res_id) {
            this.res_id = res_id;
        }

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

        public String getVc2keyword() {
            return vc2keyword;
        }

        public void setVc2keyword(String vc2keyword) {
            this.vc2keyword = vc2keyword;
        }

        public String getVc2keywordname() {
            return vc2keywordname;
        }

        public void setVc2keywordname(String vc2keywordname) {
            this.vc2keywordname = vc2keywordname;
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

        public String getVc2thumbpicurl2() {
            return vc2thumbpicurl2;
        }

        public void setVc2thumbpicurl2(String vc2thumbpicurl2) {
            this.vc2thumbpicurl2 = vc2thumbpicurl2;
        }

        public String getVc2thumbpicurl3() {
            return vc2thumbpicurl3;
        }

        public void setVc2thumbpicurl3(String vc2thumbpicurl3) {
            this.vc2thumbpicurl3 = vc2thumbpicurl3;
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

        public String getComment_number() {
            return comment_number;
        }

        public void setComment_number(String comment_number) {
            this.comment_number = comment_number;
        }

        public String getDatcreate() {
            return datcreate;
        }

        public void setDatcreate(String datcreate) {
            this.datcreate = datcreate;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getInum() {
            return inum;
        }

        public void setInum(String inum) {
            this.inum = inum;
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

        public int getRes_style() {
            return res_style;
        }

        public void setRes_style(int res_style) {
            this.res_style = res_style;
        }

        public boolean isShowBack() {
            return showBack;
        }

        public void setShowBack(boolean showBack) {
            this.showBack = showBack;
        }

        public boolean isReaded() {
            return readed;
        }

        public void setReaded(boolean readed) {
            this.readed = readed;
        }

        public boolean isTopNews() {
            return topNews;
        }

        public void setTopNews(boolean topNews) {
            this.topNews = topNews;
        }

        /**
         * Returns the stored list itself, not a copy, so edits made through it change this block.
         */
        public List<Content> getList() {
            return list;
        }

        public void setList(List<Content> list) {
            this.list = list;
        }

        public List<MatchEntity.Match> getMatch() {
            return match;
        }

        public void setMatch(List<MatchEntity.Match> match) {
            this.match = match;
        }
    }
}
