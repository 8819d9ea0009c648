/*
 * Holds the shared fields of a content item as text values, a nested PayInfoBean and one boolean,
 * all behind getters and setters with no checks or conversion.
 */
package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;

/**
 * The common part of a cms item: its id (value), type, play and pay info.
 */
public class CommonBaseInfoBean implements Serializable {
    private String key;
    private String value;
    private String type;
    private String qipuid;
    private String playType;
    /**
     * articleCount is text, not a number, so a caller must parse it and allow for null or
     * non-numeric values.
     */
    private String articleCount;
    /**
     * payInfo stays null until set, so a caller checks it before reading any pay field.
     */
    private PayInfoBean payInfo;
    /** Set on the last item of a page when more pages follow. */
    private boolean hasMoreData;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQipuid() {
        return qipuid;
    }

    public void setQipuid(String qipuid) {
        this.qipuid = qipuid;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public String getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(String articleCount) {
        this.articleCount = articleCount;
    }

    public PayInfoBean getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfoBean payInfo) {
        this.payInfo = payInfo;
    }

    /**
     * isHasMoreData follows the getter naming for a boolean field called hasMoreData; it returns
     * false on any item where the flag was never set.
     */
    public boolean isHasMoreData() {
        return hasMoreData;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }
}
