package com.ixsatro.data;

import java.io.Serializable;

/**
 * The common part of a home page item: its id (value), its content type ("A" picture-text
 * article, "V" video, or a match type such as "anilive") and its display style.
 */
public class CommonBaseInfoData implements Serializable {

    public static final String TYPE_PIC_TEXT = "A";
    public static final String TYPE_VIDEO = "V";

    private String type;
    private String value;
    private String style;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    /** Whether the item is a picture-text article. */
    public boolean isPicText() {
        return TYPE_PIC_TEXT.equals(type);
    }

    /** Whether the item is a video. */
    public boolean isVideo() {
        return TYPE_VIDEO.equals(type);
    }
}
