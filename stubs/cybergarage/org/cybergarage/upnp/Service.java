/*
 * Stand-in for CyberLink UPnP's Service: one service of a device as its description lists it,
 * with its URLs made absolute against the description's location.
 */
package org.cybergarage.upnp;

public class Service {

    private final String serviceType;
    private final String serviceId;
    private final String controlURL;
    private final String eventSubURL;

    public Service(String serviceType, String serviceId, String controlURL, String eventSubURL) {
        this.serviceType = serviceType;
        this.serviceId = serviceId;
        this.controlURL = controlURL;
        this.eventSubURL = eventSubURL;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getServiceID() {
        return serviceId;
    }

    public String getControlURL() {
        return controlURL;
    }

    public String getEventSubURL() {
        return eventSubURL;
    }
}
