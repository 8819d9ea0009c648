package com.braravex.deepcube.live.bean;

import java.io.Serializable;

/**
 * One image: the full-size url and the compressed one for lists. Serializable because
 * LookBigPicActivity receives the list as an intent extra.
 */
public class ImageUrlBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String img;
    public String compress_img;
}
