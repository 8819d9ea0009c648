/*
 * Stores picture data for a content item: the original cover, up to three recommended covers,
 * marker strings for pay, content and custom types, and a playPVUrl. All are independent strings
 * with plain accessors. A cover slot that was never set reads null, so callers must choose a
 * fallback themselves.
 */
package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;

/**
 *
 * 此文件用作 picInfo
 *
 */
public class PicInfoBean implements Serializable
{

    private String payTypeMarker; //付费类型标识
    /**
     * The three numbered covers are separate fields, not a list. Choosing one, or falling back to
     * the original, is left to the caller.
     */
    private String recommendPicOrigin; //原始封面图
    private String recommendPic1; //推荐封面图1
    private String recommendPic2;
    private String recommendPic3;
    /**
     * Marker values are stored verbatim, with no check against known types.
     */
    private String contentTypeMarker;
    private String customTypeMarker;
    private String playPVUrl;

    public String getPlayPVUrl() {
        return playPVUrl;
    }

    public void setPlayPVUrl(String playPVUrl) {
        this.playPVUrl = playPVUrl;
    }

    public String getCustomTypeMarker()
    {
        return customTypeMarker;
    }

    public void setCustomTypeMarker(String customTypeMarker)
    {
        this.customTypeMarker = customTypeMarker;
    }

    public String getContentTypeMarker()
    {
        return contentTypeMarker;
    }

    public void setContentTypeMarker(String contentTypeMarker)
    {
        this.contentTypeMarker = contentTypeMarker;
    }

    public String getRecommendPic3()
    {
        return recommendPic3;
    }

    public void setRecommendPic3(String recommendPic3)
    {
        this.recommendPic3 = recommendPic3;
    }

    public String getRecommendPic2()
    {
        return recommendPic2;
    }

    public void setRecommendPic2(String recommendPic2)
    {
        this.recommendPic2 = recommendPic2;
    }

    public String getPayTypeMarker()
    {
        return payTypeMarker;
    }

    public void setPayTypeMarker(String payTypeMarker)
    {
        this.payTypeMarker = payTypeMarker;
    }

    public String getRecommendPicOrigin()
    {
        return recommendPicOrigin;
    }

    public void setRecommendPicOrigin(String recommendPicOrigin)
    {
        this.recommendPicOrigin = recommendPicOrigin;
    }

    public String getRecommendPic1()
    {
        return recommendPic1;
    }

    public void setRecommendPic1(String recommendPic1)
    {
        this.recommendPic1 = recommendPic1;
    }
}
