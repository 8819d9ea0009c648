package com.braravex.deepcube.live.bean;

/**
 * A related question under interactive news; tapping it sends content as text.
 */
public class MutualListItemBean {
    public String content;
}
