package com.ixsatro.mobile.common.entity.comment;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import java.io.Serializable;
import java.util.List;

/**
 * The filters of the comment management page: the user's articles and time ranges.
 */
public class CommentSelectEntity extends SSBaseEntity implements Serializable {
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public static class RetDataBean implements Serializable {
        private List<ArticleListBean> articleList;
        private List<TimeRangeListBean> timeRangeList;

        public List<ArticleListBean> getArticleList() {
            return articleList;
        }

        public void setArticleList(List<ArticleListBean> articleList) {
            this.articleList = articleList;
        }

        public List<TimeRangeListBean> getTimeRangeList() {
            return timeRangeList;
        }

        public void setTimeRangeList(List<TimeRangeListBean> timeRangeList) {
            this.timeRangeList = timeRangeList;
        }
    }

    /**
     * One article of the user; id 0 is the "all articles" entry. checkedFirst is the page's own
     * selection flag (not from the server).
     */
    public static class ArticleListBean implements Serializable {
        private int articleId;
        private String articleTitle;
        private boolean checkedFirst;

        public int getArticleId() {
            return articleId;
        }

        public void setArticleId(int articleId) {
            this.articleId = articleId;
        }

        public String getArticleTitle() {
            return articleTitle;
        }

        public void setArticleTitle(String articleTitle) {
            this.articleTitle = articleTitle;
        }

        public boolean isCheckedFirst() {
            return checkedFirst;
        }

        public void setCheckedFirst(boolean checkedFirst) {
            this.checkedFirst = checkedFirst;
        }
    }

    /**
     * One time range filter: its type (0 = any time) and its label. checkedSecond is the page's
     * own selection flag (not from the server).
     */
    public static class TimeRangeListBean implements Serializable {
        private int type;
        private String desc;
        private boolean checkedSecond;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public boolean isCheckedSecond() {
            return checkedSecond;
        }

        public void setCheckedSecond(boolean checkedSecond) {
            this.checkedSecond = checkedSecond;
        }
    }
}
