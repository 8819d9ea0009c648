/*
 * Carries one red-packet activity message for the live video: activity and red-packet ids, a
 * title, a timestamp, app and ad images, and a device value. It also has an int duration, an int
 * max delay and a popup interval string. Besides the message data it holds two CountDownTimer
 * references, one for showing and one for hiding. That lets the code that schedules the popup keep
 * both timers with the message it belongs to. Accessors store and return values as given, with no
 * checks.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.module;

import android.os.CountDownTimer;

import java.io.Serializable;

public class LiveVideoRedMessageEntity implements Serializable {

    private String activityId;
    private String title;
    private String k;
    private String timestamp;
    private String app_img;
    private String app_ad_img;
    /**
     * duration and maxDelay are ints, so an unset value reads as 0. pop_time_interval stays a
     * string, which the reader must parse.
     */
    private int duration;
    private int maxDelay;
    private String device;
    private String redId;

    private String pop_time_interval;
    /**
     * Both timers are null until set and are runtime state, not message content.
     */
    private CountDownTimer showTimer;
    private CountDownTimer hideTimer;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPop_time_interval() {
        return pop_time_interval;
    }

    public void setPop_time_interval(String pop_time_interval) {
        this.pop_time_interval = pop_time_interval;
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getApp_img() {
        return app_img;
    }

    public void setApp_img(String app_img) {
        this.app_img = app_img;
    }

    public String getApp_ad_img() {
        return app_ad_img;
    }

    public void setApp_ad_img(String app_ad_img) {
        this.app_ad_img = app_ad_img;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getMaxDelay() {
        return maxDelay;
    }

    public void setMaxDelay(int maxDelay) {
        this.maxDelay = maxDelay;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getRedId() {
        return redId;
    }

    public void setRedId(String redId) {
        this.redId = redId;
    }

    public CountDownTimer getShowTimer() {
        return showTimer;
    }

    public void setShowTimer(CountDownTimer showTimer) {
        this.showTimer = showTimer;
    }

    public CountDownTimer getHideTimer() {
        return hideTimer;
    }

    public void setHideTimer(CountDownTimer hideTimer) {
        this.hideTimer = hideTimer;
    }
}
