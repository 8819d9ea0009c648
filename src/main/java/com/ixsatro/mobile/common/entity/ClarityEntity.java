package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * One stream of a video in one clarity.
 */
public class ClarityEntity implements Serializable {
    /** Clarity code, e.g. "480", "720", "1080P". */
    private String format;
    private String title;
    private String url;
    /** "1" when this clarity needs a purchase. */
    private String isPay;
    /** "1" on the stream played by default. */
    private String auto;

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public String getAuto() {
        return auto;
    }

    public void setAuto(String auto) {
        this.auto = auto;
    }
}
