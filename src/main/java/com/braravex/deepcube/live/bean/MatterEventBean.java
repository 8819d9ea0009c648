package com.braravex.deepcube.live.bean;

import java.util.List;

/**
 * The events of one 2048 packet: eventBeanList as received, liveBeanList the entries to insert.
 */
public class MatterEventBean {
    public List<LiveBean> eventBeanList;
    public List<LiveBean> liveBeanList;
}
