package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

import java.util.List;

/**
 * Video card (item type 2170). media is a single source; media_all, when present, lists the
 * sources by quality. link holds the cover image.
 */
public class LiveVideoBean extends BaseBean {
    public String title;
    public String media_title;
    public String media;
    public List<VideoUrlBean> media_all;
    public List<ImageUrlBean> link;

    public static class VideoUrlBean {
        public String desc;
        public String url;
    }
}
