/*
 * Stand-in for the Aliyun player's ErrorCode: the kind of a playback error and its number (the
 * platform player's error numbers, which is what this stand-in plays through).
 */
package com.aliyun.player.bean;

import android.media.MediaPlayer;

public enum ErrorCode {
    ERROR_UNKNOWN(MediaPlayer.MEDIA_ERROR_UNKNOWN),
    ERROR_SERVER_DIED(MediaPlayer.MEDIA_ERROR_SERVER_DIED),
    ERROR_IO(MediaPlayer.MEDIA_ERROR_IO),
    ERROR_MALFORMED(MediaPlayer.MEDIA_ERROR_MALFORMED),
    ERROR_UNSUPPORTED(MediaPlayer.MEDIA_ERROR_UNSUPPORTED),
    ERROR_TIMED_OUT(MediaPlayer.MEDIA_ERROR_TIMED_OUT);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The code for the platform player's (what, extra) pair: extra names the cause when it is known. */
    static ErrorCode of(int what, int extra) {
        for (ErrorCode c : values()) {
            if (c != ERROR_UNKNOWN && c.value == extra) {
                return c;
            }
        }
        return what == MediaPlayer.MEDIA_ERROR_SERVER_DIED ? ERROR_SERVER_DIED : ERROR_UNKNOWN;
    }
}
