package com.braravex.deepcube.live.bean;

/**
 * One player of a line-up: shirt number, name and whether he has been substituted (1).
 */
public class FormatBean {
    public String shirtnumber;
    public String person;
    public int replaced;
}
