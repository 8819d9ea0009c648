/*
 * Wraps one RetData holding an article as ArticleEntity.Article, its share data, the ids of the
 * items before and after it, a picture list and a video list of more Article objects. Pictures are
 * Picture rows of url, title and description. Nothing here ties the lists to the article, so
 * either list can be null or empty whatever the article holds.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of CONTENT_DETAIL_GET / CDN_CONTENT_DETAIL_GET: an article with its pictures or videos.
 */
public class ContentDetailEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        private ArticleEntity.Article article_detail;
        private ShareEntity share;
        /**
         * Only strings are kept for the items before and after; unlike article_detail, no Article
         * object is held for them.
         */
        private String up_articleId;
        private String down_articleId;
        private List<Picture> pictures_list;
        /**
         * Uses ArticleEntity.Article, the same type as article_detail, so both can be handled by
         * the same Article-based code.
         */
        private List<ArticleEntity.Article> video_list;

        public ArticleEntity.Article getArticle_detail() {
            return article_detail;
        }

        public void setArticle_detail(ArticleEntity.Article article_detail) {
            this.article_detail = article_detail;
        }

        public ShareEntity getShare() {
            return share;
        }

        public void setShare(ShareEntity share) {
            this.share = share;
        }

        public String getUp_articleId() {
            return up_articleId;
        }

        public void setUp_articleId(String up_articleId) {
            this.up_articleId = up_articleId;
        }

        public String getDown_articleId() {
            return down_articleId;
        }

        public void setDown_articleId(String down_articleId) {
            this.down_articleId = down_articleId;
        }

        public List<Picture> getPictures_list() {
            return pictures_list;
        }

        public void setPictures_list(List<Picture> pictures_list) {
            this.pictures_list = pictures_list;
        }

        public List<ArticleEntity.Article> getVideo_list() {
            return video_list;
        }

        public void setVideo_list(List<ArticleEntity.Article> video_list) {
            this.video_list = video_list;
        }
    }

    /**
     * Three strings with no checks; a null picUrl is kept as given.
     */
    public static class Picture implements Serializable {
        private String picUrl;
        private String picTitle;
        private String picDesc;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getPicTitle() {
            return picTitle;
        }

        public void setPicTitle(String picTitle) {
            this.picTitle = picTitle;
        }

        public String getPicDesc() {
            return picDesc;
        }

        public void setPicDesc(String picDesc) {
            this.picDesc = picDesc;
        }
    }
}
