package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Videos recommended after a video.
 */
public class VideoRecommendEntity extends SSBaseEntity implements Serializable {
    public List<com.ixsatro.mobile.common.entity.cms.RelatedArticleListBean> retData;
}
