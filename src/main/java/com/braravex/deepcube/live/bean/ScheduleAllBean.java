/*
 * Holds a titled fixture list for item type 2056; each Schedule row keeps kick-off time, league,
 * both team names and the score as plain text.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

import java.util.List;

/**
 * Fixture list (item type 2056).
 */
public class ScheduleAllBean extends BaseBean {
    public String title;
    public List<Schedule> list;

    public static class Schedule {
        public String time;
        public String league;
        public String home_name;
        public String away_name;
        public String score;
    }
}
