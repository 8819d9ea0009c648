package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of the live heart beat (GAMES_START_LIVE / GAMES_LIVE_HEART).
 */
public class SSLiveHeartEntity implements Serializable {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
