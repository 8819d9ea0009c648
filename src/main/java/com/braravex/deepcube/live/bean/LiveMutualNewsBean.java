package com.braravex.deepcube.live.bean;

import java.util.List;

/**
 * Interactive news (result code 4099, shown as item type 9100): a news card with related questions.
 * inner_content is a feed entry of its own that is shown before the card.
 */
public class LiveMutualNewsBean {
    public News news;

    public static class News {
        public String title;
        public String img;
        public List<MutualListItemBean> list;
        public LiveBean inner_content;
    }
}
