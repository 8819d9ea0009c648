package com.ixsatro.mobile.overseas.widget.tagview;

/**
 * One tag of a {@link TagView}.
 */
public class Tag {

    public String text;

    public Tag(String text) {
        this.text = text;
    }
}
