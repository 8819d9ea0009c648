/*
 * Holds a reply type whose only nested model, VideoInfo, stores a title string through a plain
 * getter and setter.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of CDN_MATCH_REVIEW_GET.
 */
public class MatchReviewEntity extends SSBaseEntity implements Serializable {

    public static class VideoInfo implements Serializable {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
