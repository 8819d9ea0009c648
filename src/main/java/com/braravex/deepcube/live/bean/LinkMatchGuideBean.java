package com.braravex.deepcube.live.bean;

import java.util.List;

/**
 * A title with a list of button labels.
 */
public class LinkMatchGuideBean {
    public String title;
    public List<String> list;
}
