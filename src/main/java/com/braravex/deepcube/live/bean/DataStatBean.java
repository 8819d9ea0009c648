package com.braravex.deepcube.live.bean;

/**
 * One row of the technical statistics card (item type 2052): the item name, both teams' values and
 * the home share as a fraction from 0 to 1 for the progress bar.
 */
public class DataStatBean implements Comparable<DataStatBean> {
    public String home_team_name;
    public String away_team_name;
    public String item;
    public String home;
    public String away;
    public double home_rate;

    /**
     * Rows are shown with the largest home share first.
     */
    @Override
    public int compareTo(DataStatBean other) {
        return Double.compare(other.home_rate, home_rate);
    }
}
