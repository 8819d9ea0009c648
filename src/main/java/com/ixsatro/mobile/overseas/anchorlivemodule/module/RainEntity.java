/*
 * Holds the settings for one rain event as public fields with no logic. Durations are in seconds
 * but typed differently: pop_time_interval is a String and duration is an int. Image URLs and
 * participation settings are strings.
 */
package com.ixsatro.mobile.overseas.anchorlivemodule.module;

/**
 * 下雨
 *
 */
public class RainEntity {

    /**
     * 倒计时
     */
    public long timestamp;
    /**
     * 比赛id
     */
    public String matchId;
    /**
     * 赛事id(或直播id）
     */
    public String activityId;
    /**
     * 红包id
     */
    public String redId;
    /**
     * 背景图片
     */
    public String background_img;
    /**
     * 弹出时间间隔（秒）
     */
    public String pop_time_interval;
    /**
     * 标题
     */
    public String title;
    /**
     * 倒计时图片
     */
    public String countdown_img;
    /**
     * 倒计时持续时间（秒）
     */
    public int duration;
    /**
     * 地雷图片
     */
    public String landmine_img;
    public String k;
    /**
     * 设备
     */
    public String device;
    /**
     * 参加派别
     */
    public String partakeType;
    /**
     * 参与投票选择
     */
    public String partakes;
    /**
     * 红包雨显示的图片
     */
    public String app_img;

}
