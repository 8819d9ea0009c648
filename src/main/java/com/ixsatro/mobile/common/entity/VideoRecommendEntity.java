package com.ixsatro.mobile.common.entity;

import com.ixsatro.mobile.common.entity.cms.RelatedArticleListBean;

import java.io.Serializable;
import java.util.List;

/**
 * Videos recommended after a video: retData.list holds the recommended articles.
 */
public class VideoRecommendEntity extends SSBaseEntity implements Serializable {
    public RetDataBean retData;

    public static class RetDataBean implements Serializable {
        public List<RelatedArticleListBean> list;
    }
}
