package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * An ad played before a video.
 */
public class VideoAdEntity implements Serializable {
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
