/*
 * Holds a video ad's settings: a canJump flag kept as a String and an androidPlay array of
 * Strings, with accessors and a readable toString.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.common.module;

import java.util.Arrays;

public class VideoAdEntity {

    /**
     * 是否可跳过
     */
    private String canJump;
    /**
     * 可播体数组
     */
    private String[] androidPlay;

    public String getCanJump() {
        return canJump;
    }

    public void setCanJump(String canJump) {
        this.canJump = canJump;
    }

    public String[] getAndroidPlay() {
        return androidPlay;
    }

    public void setAndroidPlay(String[] androidPlay) {
        this.androidPlay = androidPlay;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the elements, or null when unset; the printed label is
        // VideoAdModel, not the class name.
        return "VideoAdModel{" +
                "canJump='" + canJump + '\'' +
                ", androidPlay=" + Arrays.toString(androidPlay) +
                '}';
    }
}
