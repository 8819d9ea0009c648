/*
 * Stand-in for the iQiyi DLNA SDK's ACTION: the control requests a renderer is sent, each with the
 * UPnP service, action name and the answer field it reads (null: none).
 */
package com.iqiyi.android.dlna.sdk.stddmrcontroller.enums;

public enum ACTION {
    GETMEDIADURATION("AVTransport", "GetMediaInfo", "MediaDuration"),
    GETMEDIAINFO("AVTransport", "GetMediaInfo", "CurrentURI"),
    GETPOSITIONABS("AVTransport", "GetPositionInfo", "AbsTime"),
    GETPOSITIONREL("AVTransport", "GetPositionInfo", "RelTime"),
    GETTRACKDURATION("AVTransport", "GetPositionInfo", "TrackDuration"),
    GETTRANSPORTSTATE("AVTransport", "GetTransportInfo", "CurrentTransportState"),
    GETVOLUME("RenderingControl", "GetVolume", "CurrentVolume"),
    PAUSE("AVTransport", "Pause", null),
    PLAY("AVTransport", "Play", null),
    PUSHURL("AVTransport", "SetAVTransportURI", null),
    SEEK("AVTransport", "Seek", null),
    SETVOLUME("RenderingControl", "SetVolume", null),
    STOP("AVTransport", "Stop", null);

    private final String service;
    private final String actionName;
    private final String resultArgument;

    ACTION(String service, String actionName, String resultArgument) {
        this.service = service;
        this.actionName = actionName;
        this.resultArgument = resultArgument;
    }

    /** "urn:schemas-upnp-org:service:" + this, without version. */
    public String getServiceName() {
        return service;
    }

    public String getActionName() {
        return actionName;
    }

    public String getResultArgument() {
        return resultArgument;
    }
}
