package com.ixsatro.mobile.overseas.nomatchlive.data;

import com.ixsatro.mobile.common.entity.ClarityEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Article detail of a live programme that is not a match (play/appArticleDetail_{id}.json):
 * retData.article_detail holds its title, live window, logo, share data and streams.
 */
public class NoMatchLiveEntry extends SSBaseEntity {

    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        private ArticleDetailEntry article_detail;

        public ArticleDetailEntry getArticle_detail() {
            return article_detail;
        }

        public void setArticle_detail(ArticleDetailEntry article_detail) {
            this.article_detail = article_detail;
        }
    }

    public static class ArticleDetailEntry implements Serializable {
        /**
         * Id of the live article.
         */
        private String numarticleid;
        /**
         * Title shown on the player.
         */
        private String vc2title;
        /**
         * Start of the live window, in seconds, as text.
         */
        private String starttime_stamp;
        /**
         * End of the live window, in seconds, as text.
         */
        private String endtime_stamp;
        /**
         * "1" when the stream carries a logo to cover.
         */
        private String is_have_logo;
        private String logo_position;
        private String logo_url;
        private ShareEntity share;
        /**
         * One entry per clarity; the one with auto "1" plays first.
         */
        private List<ClarityEntity> video_url_list;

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

        public String getStarttime_stamp() {
            return starttime_stamp;
        }

        public void setStarttime_stamp(String starttime_stamp) {
            this.starttime_stamp = starttime_stamp;
        }

        public String getEndtime_stamp() {
            return endtime_stamp;
        }

        public void setEndtime_stamp(String endtime_stamp) {
            this.endtime_stamp = endtime_stamp;
        }

        public String getIs_have_logo() {
            return is_have_logo;
        }

        public void setIs_have_logo(String is_have_logo) {
            this.is_have_logo = is_have_logo;
        }

        public String getLogo_position() {
            return logo_position;
        }

        public void setLogo_position(String logo_position) {
            this.logo_position = logo_position;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public void setLogo_url(String logo_url) {
            this.logo_url = logo_url;
        }

        public ShareEntity getShare() {
            return share;
        }

        public void setShare(ShareEntity share) {
            this.share = share;
        }

        public List<ClarityEntity> getVideo_url_list() {
            return video_url_list;
        }

        public void setVideo_url_list(List<ClarityEntity> video_url_list) {
            this.video_url_list = video_url_list;
        }
    }
}
