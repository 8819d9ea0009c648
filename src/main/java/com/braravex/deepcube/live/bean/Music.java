package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

/**
 * Audio live item (item type 2180). media is the audio url; duration and currentTime are in
 * milliseconds. isPlaying marks the row that owns the player.
 */
public class Music extends BaseBean {
    public String title;
    public String media_title;
    public String media;
    public int duration;
    public int currentTime;
    /** playback state of this row, not part of the item (kept out of the cache) */
    public transient boolean isPlaying;

    public String getPath() {
        return media;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }
}
