/*
 * Stand-in for the iQiyi DLNA SDK's DeviceType: which devices a MediaControlPoint looks for.
 * MEDIA_ALL: every media renderer (any version of urn:schemas-upnp-org:device:MediaRenderer).
 */
package com.iqiyi.android.dlna.sdk.controlpoint;

public enum DeviceType {
    MEDIA_ALL
}
