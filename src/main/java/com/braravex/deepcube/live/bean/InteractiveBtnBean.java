package com.braravex.deepcube.live.bean;

/**
 * A button of an interactive card: its label, the text it sends and, when set, the page it opens.
 */
public class InteractiveBtnBean {
    public String name;
    public String msg;
    public String link;
}
