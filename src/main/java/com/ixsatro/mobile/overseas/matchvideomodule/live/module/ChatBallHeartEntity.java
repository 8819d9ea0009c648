/*
 * Plain data holder for a chat heartbeat message: an event id, a user id, an origin type and a
 * show-video value, all kept as strings.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.module;

public class ChatBallHeartEntity {
    private String event_id;
    private String userid;
    private String orin_type;
    private String show_video;

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getOrin_type() {
        return orin_type;
    }

    public void setOrin_type(String orin_type) {
        this.orin_type = orin_type;
    }

    public String getShow_video() {
        return show_video;
    }

    public void setShow_video(String show_video) {
        this.show_video = show_video;
    }
}
