package com.braravex.deepcube.live.bean;

import java.util.List;

/**
 * Pushed match text (item type 2186). The message marks the parts to colour with braces, for
 * example "{Messi} scores for {Barcelona}", and color holds one colour per marked part.
 */
public class IMPushBean {
    private String msg;
    private List<String> color;
    private MatchInfo matchInfo;

    public String getMsg() {
        return msg;
    }

    public List<String> getColor() {
        return color;
    }

    public MatchInfo getMatchInfo() {
        return matchInfo;
    }

    /**
     * The match the push belongs to.
     */
    public static class MatchInfo {
        private String match_id;
        private String match_name;

        public String getMatch_id() {
            return match_id;
        }

        public String getMatch_name() {
            return match_name;
        }
    }
}
