package com.braravex.deepcube.live.bean;

import java.util.ArrayList;

/**
 * Line-up of one team (item types 2056002 home, 2056003 away). lineup holds the rows from the
 * goalkeeper forward, each row a list of players.
 */
public class FormationBean {
    public String team_name;
    public String team_img;
    public String formation;
    public boolean is_home;
    public ArrayList<ArrayList<FormatBean>> lineup;
}
