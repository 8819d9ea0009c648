package com.braravex.deepcube.views;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

/**
 * The assistant's video player (JiaoZi standard player) that can be closed: closing stops it if
 * it is the one playing and hides it until the next setUp/startVideo makes it visible again.
 */
public class MyVideoPlayer extends JZVideoPlayerStandard {

    public MyVideoPlayer(Context context) {
        super(context);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void closeVideo() {
        if (JZVideoPlayerManager.getCurrentJzvd() == this && currentState != CURRENT_STATE_NORMAL) {
            releaseAllVideos();
        }
        setVisibility(GONE);
    }
}
