/*
 * Declares a callback through which a video card reports clicks, hands over a container for adding
 * a video, and passes image, content and id strings.
 */
package com.ixsatro.mobile.overseas.cardgroups.interfaces;

import android.view.ViewGroup;

import com.ixsatro.mobile.common.entity.Content;

public interface Interfaces {

    interface OnClickVideoListener {

        void onVideoClickAddVideo(ViewGroup layout, Content content);

        void onVideoClick(Content content);

        void setVideoImgUrl(String img, String content, String vid);
    }
}
