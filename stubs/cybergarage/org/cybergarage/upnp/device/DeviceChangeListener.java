/*
 * Stand-in for CyberLink UPnP's DeviceChangeListener: told when a control point finds a device,
 * loses it (byebye) or hears it again.
 */
package org.cybergarage.upnp.device;

import org.cybergarage.upnp.Device;

public interface DeviceChangeListener {
    void deviceAdded(Device dev);

    void deviceRemoved(Device dev);

    void deviceUpdated(Device dev);
}
