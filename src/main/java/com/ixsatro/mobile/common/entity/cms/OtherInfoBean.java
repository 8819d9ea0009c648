/*
 * Groups the counters shown with a content item (comment, hot, collection, share and like counts)
 * together with its share settings. The counts are strings, so they display as given and must be
 * parsed before any arithmetic.
 */
package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;

/**
 *
 * 此文件用作 otherInfo
 *
 */
public class OtherInfoBean implements Serializable
{
    private String commentNum;
    /**
     * Nested share settings. The setter stores the passed reference itself, so later changes to
     * that object show through here, and it reads null until set.
     */
    private ShareInfoBean shareInfo;
    private String hotNum;
    private String collectionNum;
    private String shareNum;
    private String likeNum;

    public String getCommentNum()
    {
        return commentNum;
    }

    public void setCommentNum(String commentNum)
    {
        this.commentNum = commentNum;
    }

    public ShareInfoBean getShareInfo()
    {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoBean shareInfo)
    {
        this.shareInfo = shareInfo;
    }

    public String getHotNum()
    {
        return hotNum;
    }

    public void setHotNum(String hotNum)
    {
        this.hotNum = hotNum;
    }

    public String getCollectionNum()
    {
        return collectionNum;
    }

    public void setCollectionNum(String collectionNum)
    {
        this.collectionNum = collectionNum;
    }

    public String getShareNum()
    {
        return shareNum;
    }

    public void setShareNum(String shareNum)
    {
        this.shareNum = shareNum;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }
}
