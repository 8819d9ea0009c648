/*
 * Stand-in for the iQiyi DLNA SDK's MediaType: the kind of media pushed to a renderer (written
 * into the DIDL-Lite metadata of the push).
 */
package com.iqiyi.android.dlna.sdk.controlpoint;

public enum MediaType {
    VIDEO("object.item.videoItem");

    private final String upnpClass;

    MediaType(String upnpClass) {
        this.upnpClass = upnpClass;
    }

    public String getUpnpClass() {
        return upnpClass;
    }
}
