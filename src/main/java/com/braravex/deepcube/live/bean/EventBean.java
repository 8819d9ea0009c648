package com.braravex.deepcube.live.bean;

/**
 * One match event of the text live (item type 2048): goal, card or substitution, with the minute,
 * the side it belongs to and the player. A substitution carries the players in and out.
 */
public class EventBean {
    public static final int TYPE_GOAL = 1;
    public static final int TYPE_YELLOW_CARD = 2;
    public static final int TYPE_RED_CARD = 3;
    public static final int TYPE_SUBSTITUTION = 4;

    /** 1 home, 2 away */
    public static final int TEAM_HOME = 1;
    public static final int TEAM_AWAY = 2;

    public int type;
    public int team;
    public int minute;
    public String person;
    public String content;
    public SubstitutionsBean substitution;
}
