/*
 * Pairs a UPnP Device with the selection flag that DlnaListAdapter renders.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.overlay

import org.cybergarage.upnp.Device

data class DlnaDevice(
    var model: Device?,
    var isSelected: Boolean = false
)
