/*
 * Stand-in for CyberLink UPnP's Device: a UPnP device as read from its description document
 * (friendly name, UDN, type, maker, model, services), found at its location URL.
 */
package org.cybergarage.upnp;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class Device {

    private final String location;
    private String friendlyName = "";
    private String udn = "";
    private String deviceType = "";
    private String manufacturer = "";
    private String modelName = "";
    private final List<Service> services = new ArrayList<>();
    private volatile long lastSeen = System.currentTimeMillis();

    public Device(String location) {
        this.location = location;
    }

    /** Reads a device description document found at location. */
    public static Device parseDescription(String location, byte[] xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        DocumentBuilder builder = f.newDocumentBuilder();
        Document doc = builder.parse(new ByteArrayInputStream(xml));
        Element root = doc.getDocumentElement();
        String base = text(root, "URLBase");
        URL baseUrl = new URL(base != null && !base.isEmpty() ? base : location);
        Element device = firstChild(root, "device");
        if (device == null) {
            throw new IllegalArgumentException("no <device> in description at " + location);
        }
        Device d = new Device(location);
        d.friendlyName = orEmpty(text(device, "friendlyName"));
        d.udn = orEmpty(text(device, "UDN"));
        d.deviceType = orEmpty(text(device, "deviceType"));
        d.manufacturer = orEmpty(text(device, "manufacturer"));
        d.modelName = orEmpty(text(device, "modelName"));
        NodeList all = device.getElementsByTagNameNS("*", "service");
        for (int i = 0; i < all.getLength(); i++) {
            Element s = (Element) all.item(i);
            d.services.add(new Service(orEmpty(text(s, "serviceType")), orEmpty(text(s, "serviceId")),
                    absolute(baseUrl, text(s, "controlURL")), absolute(baseUrl, text(s, "eventSubURL"))));
        }
        return d;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s.trim();
    }

    private static String absolute(URL base, String path) {
        if (path == null || path.trim().isEmpty()) {
            return null;
        }
        try {
            return new URL(base, path.trim()).toString();
        } catch (Exception e) {
            return null;
        }
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(localNameOf(n))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String localNameOf(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }

    /** Text of the first direct child element with this local name. */
    private static String text(Element parent, String localName) {
        Element e = firstChild(parent, localName);
        return e == null ? null : e.getTextContent();
    }

    public String getLocation() {
        return location;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    /** The UDN as given, e.g. "uuid:1234…". */
    public String getUDN() {
        return udn;
    }

    /** The UDN without its "uuid:" prefix. */
    public String getUUID() {
        return udn.startsWith("uuid:") ? udn.substring(5) : udn;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getManufacture() {
        return manufacturer;
    }

    public String getModelName() {
        return modelName;
    }

    /** Host of the description URL: the device's address. */
    public String getIpAddress() {
        try {
            return new URL(location).getHost();
        } catch (Exception e) {
            return "";
        }
    }

    public List<Service> getServiceList() {
        // Returns a read-only view of the services parsed from the description, while CyberLink's
        // own Device returns a ServiceList here.
        return Collections.unmodifiableList(services);
    }

    /** The first service whose type starts with the given prefix (version left out), or null. */
    public Service getService(String serviceTypePrefix) {
        for (Service s : services) {
            if (s.getServiceType().startsWith(serviceTypePrefix)) {
                return s;
            }
        }
        return null;
    }

    public long getLastSeen() {
        return lastSeen;
    }

    public void touch() {
        lastSeen = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return friendlyName + " (" + udn + ") at " + location;
    }
}
