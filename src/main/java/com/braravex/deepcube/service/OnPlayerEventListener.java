package com.braravex.deepcube.service;

import com.braravex.deepcube.live.bean.Music;

/**
 * Playback events of PlayService. Positions and durations are in milliseconds.
 */
public interface OnPlayerEventListener {
    /** another item was loaded */
    void onChange(Music music);

    void onPlayerStart();

    void onPlayerPause();

    /** the current position, about once a second while playing */
    void onPublish(int progress);

    void onBufferingUpdate(int percent);

    void onCompletion();
}
