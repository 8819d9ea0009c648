/*
 * Carries the picture data for one item: three marker strings, three numbered recommended picture
 * values and an origin value, all Strings with plain getters and setters. No member checks, parses
 * or chooses between them. A caller picking a picture must handle nulls and decide which of the
 * numbered fields to use.
 */
package com.ixsatro.data;

import java.io.Serializable;

public class PicInfoData implements Serializable {

    private String contentTypeMarker;
    private String customTypeMarker;
    private String payTypeMarker;
    /**
     * The three numbered fields are independent. Any of them may be null while the others are set,
     * and nothing here falls back from one to another.
     */
    private String recommendPic1;
    private String recommendPic2;
    private String recommendPic3;
    private String recommendPicOrigin;

    public String getContentTypeMarker() {
        return contentTypeMarker;
    }

    public void setContentTypeMarker(String contentTypeMarker) {
        this.contentTypeMarker = contentTypeMarker;
    }

    public String getCustomTypeMarker() {
        return customTypeMarker;
    }

    public void setCustomTypeMarker(String customTypeMarker) {
        this.customTypeMarker = customTypeMarker;
    }

    public String getPayTypeMarker() {
        return payTypeMarker;
    }

    public void setPayTypeMarker(String payTypeMarker) {
        this.payTypeMarker = payTypeMarker;
    }

    public String getRecommendPic1() {
        return recommendPic1;
    }

    public void setRecommendPic1(String recommendPic1) {
        this.recommendPic1 = recommendPic1;
    }

    public String getRecommendPic2() {
        return recommendPic2;
    }

    public void setRecommendPic2(String recommendPic2) {
        this.recommendPic2 = recommendPic2;
    }

    public String getRecommendPic3() {
        return recommendPic3;
    }

    public void setRecommendPic3(String recommendPic3) {
        this.recommendPic3 = recommendPic3;
    }

    public String getRecommendPicOrigin() {
        return recommendPicOrigin;
    }

    public void setRecommendPicOrigin(String recommendPicOrigin) {
        this.recommendPicOrigin = recommendPicOrigin;
    }
}
