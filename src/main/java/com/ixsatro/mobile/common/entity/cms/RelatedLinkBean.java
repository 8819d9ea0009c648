package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;

/**
 * A link from an article to a related topic.
 */
public class RelatedLinkBean implements Serializable {
    private RetDataBean linkDetail;

    public RetDataBean getLinkDetail() {
        return linkDetail;
    }

    public void setLinkDetail(RetDataBean linkDetail) {
        this.linkDetail = linkDetail;
    }
}
