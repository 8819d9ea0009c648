package com.ixsatro.mobile.overseas.matchvideomodule.common.module;

import java.io.Serializable;

/**
 * Parts of the match detail answer that other entities reuse: the "king" goal web slot that
 * LiveUrlEntity carries, and the language entries of a match's live rooms.
 */
public class MatchDetailEntity implements Serializable {

    /**
     * Goal web slot of the live outs page: hidden when android_display is "0", otherwise url is
     * loaded into it.
     */
    public static class KingData implements Serializable {
        private String android_display;
        private String url;

        public String getAndroid_display() {
            return android_display;
        }

        public void setAndroid_display(String android_display) {
            this.android_display = android_display;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One commentary language of a match and how its rooms are paid for.
     */
    public static class LanguageList implements Serializable {
        private String languagename;
        private String title;
        private String matchRoomPayType;

        public String getLanguagename() {
            return languagename;
        }

        public void setLanguagename(String languagename) {
            this.languagename = languagename;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMatchRoomPayType() {
            return matchRoomPayType;
        }

        public void setMatchRoomPayType(String matchRoomPayType) {
            this.matchRoomPayType = matchRoomPayType;
        }
    }
}
