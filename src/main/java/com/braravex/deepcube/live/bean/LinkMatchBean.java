package com.braravex.deepcube.live.bean;

/**
 * Answer to link_match (result code 2188): the match the assistant follows now, the guide with the
 * suggested questions (item type 9098) and the tip with its action (item type 9099).
 */
public class LinkMatchBean {
    /** 0 not started, 1 live, 2 finished */
    public int state;
    public MatchInfo matchInfo;
    public LinkMatchGuideBean guide;
    public LinkMatchGuideBean tip;

    public static class MatchInfo {
        public String home_name;
        public String away_name;
    }
}
