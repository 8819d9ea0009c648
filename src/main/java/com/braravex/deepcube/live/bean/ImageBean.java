package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

import java.util.ArrayList;

/**
 * Image card (item types 2050 and 2190): the images and, for the image-text card, a title and a
 * text.
 */
public class ImageBean extends BaseBean {
    public String title;
    public String msg;
    public ArrayList<ImageUrlBean> link;
}
