package com.ixsatro.mobile.overseas.ad;

import java.io.Serializable;

/**
 * Config of the home screen's bottom floating ad (saved from the app config as JSON): how long a
 * closed ad stays hidden, and the Android ad itself.
 */
public class RecommendBottomAdCfgEntity implements Serializable {

    /** Seconds a closed ad stays hidden. */
    private String refreshTime;
    private AdBean android;

    public String getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }

    public AdBean getAndroid() {
        return android;
    }

    public void setAndroid(AdBean android) {
        this.android = android;
    }

    public static class AdBean implements Serializable {
        private String id;
        /** "1" shows the ad. */
        private String display;
        /** Image url. */
        private String icon;
        /** "h5" opens action in the app, "h5_out" in the browser. */
        private String type;
        private String action;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDisplay() {
            return display;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
