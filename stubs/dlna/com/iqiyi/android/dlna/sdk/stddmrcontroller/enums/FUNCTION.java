/*
 * Stand-in for the iQiyi DLNA SDK's FUNCTION: what a DMR controller can do with a renderer.
 */
package com.iqiyi.android.dlna.sdk.stddmrcontroller.enums;

public enum FUNCTION {
    GETMEDIADURATION,
    GETMEDIAURI,
    GETPOSITION,
    GETTRANSPORTSTATE,
    GETVOLUME,
    PAUSE,
    PLAY,
    PLAYMEDIA,
    PUSHURL,
    SEEK,
    SETVOLUME,
    STOP
}
