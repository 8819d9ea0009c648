package com.braravex.deepcube.live.bean;

/**
 * A substitution: minute, the player coming on (shang) and the player going off (xia).
 */
public class SubstitutionsBean {
    public int minute;
    public String shang_person;
    public String shang_shirtnumber;
    public String xia_person;
    public String xia_shirtnumber;
}
