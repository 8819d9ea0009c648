package com.braravex.deepcube.live.bean;

import java.util.List;

/**
 * Barrage card (item type 2189): what other fans are saying, refreshed in place on request.
 */
public class LiveBarrageBean {
    public String title;
    public List<String> list;
}
