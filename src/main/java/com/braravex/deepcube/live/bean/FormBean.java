package com.braravex.deepcube.live.bean;

import java.util.List;

/**
 * Standings card (item type 2051). Each row holds rank, team name, matches played and points;
 * row 0 is the header.
 */
public class FormBean {
    public String title;
    public List<List<String>> data;
}
