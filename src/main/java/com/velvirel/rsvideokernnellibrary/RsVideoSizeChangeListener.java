package com.velvirel.rsvideokernnellibrary;

import android.media.MediaPlayer;

/** Told the size of the video once MediaPlayer knows it. */
public interface RsVideoSizeChangeListener {

    void onVideoSizeChange(MediaPlayer mp, int width, int height);
}
