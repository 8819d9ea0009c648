/*
 * Carries one live-video ad message: an id and type, the target device, a display duration, and
 * image and link fields per platform (PC, H5, app). It also holds text content, a partakes value
 * and a show count. Every field is set and read through plain accessors, with no checks or
 * conversion. Next to the message data it keeps a CountDownTimer reference. The code that shows
 * the ad can keep its hide timer with the message and later reach it through the same object.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.module;

import android.os.CountDownTimer;

import java.io.Serializable;

public class LiveVideoAdMessageEntity implements Serializable {

    private String msgId;
    private String msgType;
    private String device;
    /**
     * Unlike most fields here, this one is an int, so an unset duration reads as 0 and not null.
     */
    private int duration;
    private String pc_img;
    private String h5_img;
    private String app_img;
    private String app_link_type;
    private String app_link_addr;
    private String pc_link_addr;
    private String h5_link_addr;
    private String content;
    /**
     * Kept as a raw string, so any numeric meaning has to be parsed by the reader.
     */
    private String partakes;
    //显示次数  0为一直显示
    private String showTimes;
    /**
     * Runtime-only state that is not part of the message content. It is null until setHideTimer is
     * called.
     */
    private CountDownTimer hideTimer;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPc_img() {
        return pc_img;
    }

    public void setPc_img(String pc_img) {
        this.pc_img = pc_img;
    }

    public String getH5_img() {
        return h5_img;
    }

    public void setH5_img(String h5_img) {
        this.h5_img = h5_img;
    }

    public String getApp_img() {
        return app_img;
    }

    public void setApp_img(String app_img) {
        this.app_img = app_img;
    }

    public String getApp_link_type() {
        return app_link_type;
    }

    public void setApp_link_type(String app_link_type) {
        this.app_link_type = app_link_type;
    }

    public String getApp_link_addr() {
        return app_link_addr;
    }

    public void setApp_link_addr(String app_link_addr) {
        this.app_link_addr = app_link_addr;
    }

    public String getPc_link_addr() {
        return pc_link_addr;
    }

    public void setPc_link_addr(String pc_link_addr) {
        this.pc_link_addr = pc_link_addr;
    }

    public String getH5_link_addr() {
        return h5_link_addr;
    }

    public void setH5_link_addr(String h5_link_addr) {
        this.h5_link_addr = h5_link_addr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPartakes() {
        return partakes;
    }

    public void setPartakes(String partakes) {
        this.partakes = partakes;
    }

    public CountDownTimer getHideTimer() {
        return hideTimer;
    }

    public void setHideTimer(CountDownTimer hideTimer) {
        this.hideTimer = hideTimer;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getShowTimes() {
        return showTimes;
    }

    public void setShowTimes(String showTimes) {
        this.showTimes = showTimes;
    }
}
