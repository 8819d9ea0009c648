package com.braravex.deepcube.live.bean;

/**
 * Match focus card (item type 2187): a help-style message (text and link) about one match, with
 * its teams and kick-off time.
 */
public class MatchFocusBean extends HelpBean {
    public String title;
    public String home_name;
    public String away_name;
    public String match_time;
}
