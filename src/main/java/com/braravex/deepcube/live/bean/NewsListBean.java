package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

import java.util.List;

/**
 * A titled list of news (item type 2055, and the recommend card 2191).
 */
public class NewsListBean extends BaseBean {
    public String title;
    public List<NewsBean> list;
}
