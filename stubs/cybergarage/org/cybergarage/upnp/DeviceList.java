/*
 * Stand-in for CyberLink UPnP's DeviceList: the devices a control point knows (a Vector, so safe to
 * read while discovery adds to it).
 */
package org.cybergarage.upnp;

import java.util.Vector;

public class DeviceList extends Vector<Device> {

    public Device getDevice(int n) {
        return get(n);
    }

    /** The device with this UDN ("uuid:…") or bare uuid, or null. */
    public synchronized Device findByUUID(String uuid) {
        if (uuid == null) {
            return null;
        }
        for (Device d : this) {
            if (uuid.equals(d.getUUID()) || uuid.equals(d.getUDN())) {
                return d;
            }
        }
        return null;
    }
}
