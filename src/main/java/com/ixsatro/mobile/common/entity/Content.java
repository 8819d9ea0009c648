/*
 * Holds one list item: many server strings, a few int positions, boolean flags, two nested Content
 * items and a RedirectBuyBean. Two types are mapped rather than copied: getVc2type converts the
 * stored string to a MainContentEntity.Type on every call, while new_version_type is converted
 * once, in its setter, so that field holds the enum and the raw string is not kept. s2 and s3 are
 * public fields used directly, outside any getter or setter pair. Because article and match are
 * Content too, items can nest, and serializing one writes the whole nested graph.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * One content item of a list or card (article, video, match, link). new_version_type says what it
 * opens; SSOpen.OpenContent routes it. s2/s3 are the page and block of the click report.
 */
public class Content implements Serializable {
    /**
     * No accessors and no checks; both stay null until code assigns them.
     */
    public String s2;
    public String s3;
    private String numarticleid;
    private String vc2title;
    private String vc2keyword;
    private String vc2clickgourl;
    private String vc2timelen;
    private String vc2type;
    private String vc2video;
    /**
     * The picture and three thumbnail fields are independent strings; no getter falls back to
     * another when one is null.
     */
    private String vc2picurl;
    private String vc2thumbpicurl;
    private String vc2thumbpicurl2;
    private String vc2thumbpicurl3;
    private String numkeywordid;
    private String new_version_action;
    /**
     * Kept as three separate strings; this class neither checks nor joins them.
     */
    private String jump_type;
    private String jump_url;
    private String jump_uri;
    /**
     * title and pic_url sit beside vc2title and vc2picurl as separate fields; neither getter falls
     * back to the other.
     */
    private String title;
    private String pic_url;
    /**
     * Counts and times are strings, so they must be parsed before math or sorting; compared as
     * text, "9" sorts after "10".
     */
    private String comment_number;
    private String create_time;
    private String publish_time;
    private String inum;
    private String state;
    private String list_type;
    private String league_type;
    private String leagueid;
    private String matchId;
    private String album_id;
    private String selectRoom;
    private String res_id;
    private String res_content_show_name;
    private String tag_ixsatro;
    private String tag_bg_ixsatro;
    private String clickThrowType;
    private String is_ad;
    /**
     * Primitive ints, so an item never given them reads 0.
     */
    private int id;
    private int uploadId;
    private int res_content_style;
    /**
     * Plain ints with no range check; a negative value is stored as given.
     */
    private int seekToPosition;
    private int cur_position;
    /**
     * Primitive flags that start false.
     */
    private boolean readed;
    private boolean aiqiAd;
    /** Open the comments of the item at once. */
    private boolean redirect;
    /** The article of a card item, and the match of a match item. */
    private Content article;
    private Content match;
    /**
     * Stays null unless set; the nested type is Serializable, so an item holding one can still be
     * serialized.
     */
    private RedirectBuyBean redirectBuyBean;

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

    public String getVc2clickgourl() {
        return vc2clickgourl;
    }

    public void setVc2clickgourl(String vc2clickgourl) {
        this.vc2clickgourl = vc2clickgourl;
    }

    public String getVc2timelen() {
        return vc2timelen;
    }

    public void setVc2timelen(String vc2timelen) {
        this.vc2timelen = vc2timelen;
    }

    /** The content type the server's vc2type names, UNKOWN when absent or unknown. */
    public MainContentEntity.Type getVc2type() {
        // Runs Type.get on each read, so the result always follows the latest setVc2type; no
        // mapped copy is cached.
        return MainContentEntity.Type.get(vc2type);
    }

    /**
     * The setter takes the raw string while the getter returns the mapped Type, so this pair does
     * not round-trip: a value set here cannot be read back as the same string.
     */
    public void setVc2type(String vc2type) {
        this.vc2type = vc2type;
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

    public String getNumkeywordid() {
        return numkeywordid;
    }

    public void setNumkeywordid(String numkeywordid) {
        this.numkeywordid = numkeywordid;
    }

    public String getNew_version_action() {
        return new_version_action;
    }

    public void setNew_version_action(String new_version_action) {
        this.new_version_action = new_version_action;
    }

    public String getJump_type() {
        return jump_type;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public String getJump_uri() {
        return jump_uri;
    }

    public void setJump_uri(String jump_uri) {
        this.jump_uri = jump_uri;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getComment_number() {
        return comment_number;
    }

    public void setComment_number(String comment_number) {
        this.comment_number = comment_number;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getInum() {
        return inum;
    }

    public void setInum(String inum) {
        this.inum = inum;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getList_type() {
        return list_type;
    }

    public void setList_type(String list_type) {
        this.list_type = list_type;
    }

    public String getLeague_type() {
        return league_type;
    }

    public void setLeague_type(String league_type) {
        this.league_type = league_type;
    }

    public String getLeagueid() {
        return leagueid;
    }

    public void setLeagueid(String leagueid) {
        this.leagueid = leagueid;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public String getSelectRoom() {
        return selectRoom;
    }

    public void setSelectRoom(String selectRoom) {
        this.selectRoom = selectRoom;
    }

    public String getRes_id() {
        return res_id;
    }

    public void setRes_id(String res_id) {
        this.res_id = res_id;
    }

    public String getRes_content_show_name() {
        return res_content_show_name;
    }

    public void setRes_content_show_name(String res_content_show_name) {
        this.res_content_show_name = res_content_show_name;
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

    public String getClickThrowType() {
        return clickThrowType;
    }

    public void setClickThrowType(String clickThrowType) {
        this.clickThrowType = clickThrowType;
    }

    public String getIs_ad() {
        return is_ad;
    }

    public void setIs_ad(String is_ad) {
        this.is_ad = is_ad;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUploadId() {
        return uploadId;
    }

    public void setUploadId(int uploadId) {
        this.uploadId = uploadId;
    }

    public int getRes_content_style() {
        return res_content_style;
    }

    public void setRes_content_style(int res_content_style) {
        this.res_content_style = res_content_style;
    }

    public int getSeekToPosition() {
        return seekToPosition;
    }

    public void setSeekToPosition(int seekToPosition) {
        this.seekToPosition = seekToPosition;
    }

    public int getCur_position() {
        return cur_position;
    }

    public void setCur_position(int cur_position) {
        this.cur_position = cur_position;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public boolean isAiqiAd() {
        return aiqiAd;
    }

    public void setAiqiAd(boolean aiqiAd) {
        this.aiqiAd = aiqiAd;
    }

    public boolean getRedirect() {
        return redirect;
    }

    public void setRedirect(boolean redirect) {
        this.redirect = redirect;
    }

    /**
     * Returns the nested item itself, not a copy, so edits through it change this item's article.
     */
    public Content getArticle() {
        return article;
    }

    public void setArticle(Content article) {
        this.article = article;
    }

    public Content getMatch() {
        return match;
    }

    public void setMatch(Content match) {
        this.match = match;
    }

    public RedirectBuyBean getRedirectBuyBean() {
        return redirectBuyBean;
    }

    public void setRedirectBuyBean(RedirectBuyBean redirectBuyBean) {
        this.redirectBuyBean = redirectBuyBean;
    }

    /**
     * An ordinary field, though declared after the accessors; it holds the enum already mapped,
     * not the server string.
     */
    private MainContentEntity.Type new_version_type;

    public MainContentEntity.Type getNew_version_type() {
        return new_version_type;
    }

    /**
     * Maps once, on set: setNew_version_type(s) stores Type.get(s), so each later read returns
     * that same stored value without another lookup, and the original string cannot be got back
     * from this object.
     */
    public void setNew_version_type(String new_version_type) {
        this.new_version_type = MainContentEntity.Type.get(new_version_type);
    }

    /**
     * Product a web page asks to buy at once ("productId|fast_buy|price" style links).
     */
    public static class RedirectBuyBean implements Serializable {
        /**
         * This class parses nothing, so each part of such a link must be put in through its own
         * setter as a string.
         */
        private String productId;
        private String productName;
        private String price;
        private String fast_buy;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getFast_buy() {
            return fast_buy;
        }

        public void setFast_buy(String fast_buy) {
            this.fast_buy = fast_buy;
        }
    }
}
