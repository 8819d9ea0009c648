package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

import java.util.ArrayList;

/**
 * A news item (item types 2054 and 20540000): title, summary, source, cover and images, and the
 * url of the article.
 */
public class NewsBean extends BaseBean {
    public String title;
    public String summary;
    public String source;
    public String img;
    public String link;
    public ArrayList<ImageUrlBean> images;
}
