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
        private List<String> articleList;
        private List<String> timeRangeList;

        public List<String> getArticleList() {
            return articleList;
        }

        public void setArticleList(List<String> articleList) {
            this.articleList = articleList;
        }

        public List<String> getTimeRangeList() {
            return timeRangeList;
        }

        public void setTimeRangeList(List<String> timeRangeList) {
            this.timeRangeList = timeRangeList;
        }
    }
}
