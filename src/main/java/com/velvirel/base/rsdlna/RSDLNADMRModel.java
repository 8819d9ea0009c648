package com.velvirel.base.rsdlna;

/**
 * A DLNA media renderer (DMR) found on the network, with what is needed to control it: its
 * AVTransport service's control url and type.
 */
public class RSDLNADMRModel {

    public String uuid = "";
    public String deviceName = "";
    public String modelName = "";
    public String manufacturer = "";
    /** Url of the device description. */
    public String location = "";
    /** "host:port" of the device. */
    public String host = "";
    /** Absolute control url of the AVTransport service. */
    public String avTransportControlUrl = "";
    public String avTransportServiceType = "urn:schemas-upnp-org:service:AVTransport:1";
    /** Absolute control url of the RenderingControl service ("" when the device has none). */
    public String renderingControlUrl = "";

    @Override
    public String toString() {
        return "RSDLNADMRModel{" + deviceName + ", " + uuid + ", " + avTransportControlUrl + "}";
    }
}
