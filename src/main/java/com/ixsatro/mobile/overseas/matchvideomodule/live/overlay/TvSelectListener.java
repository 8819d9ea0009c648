/*
 * Callback that reports a chosen UPnP Device or asks for a new device search.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.overlay;

import org.cybergarage.upnp.Device;

public interface TvSelectListener {

    void refreshSearch();

    void onTvSelect(Device device);
}
