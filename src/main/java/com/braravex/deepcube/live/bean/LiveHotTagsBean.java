package com.braravex.deepcube.live.bean;

import java.util.List;

/**
 * Hot tags (word entries) about the current match.
 */
public class LiveHotTagsBean {
    public List<HotTagBean> list;

    public static class HotTagBean {
        public int word_id;
        public String tag;
        public String content;
    }
}
