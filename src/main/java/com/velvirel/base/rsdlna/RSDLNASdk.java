/*
 * Runs UPnP renderer discovery through RSDLNADiscovery and builds deviceList from its reports. For
 * each newly reported uuid, the description url is fetched and parsed on a single background
 * thread, and only a MediaRenderer with an AVTransport control url becomes an RSDLNADMRModel. List
 * changes and onSearchingStart reach the listener from the main thread. setup must supply a
 * context before startUpnp does anything, and each start refreshes the static localIP from Wi-Fi.
 */
package com.velvirel.base.rsdlna;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * DLNA casting: searches the Wi-Fi network for media renderers (SSDP, see RSDLNADiscovery), reads
 * each found device's description and keeps the renderers in deviceList (by uuid). The listener
 * hears when a search starts and ends and when the list changes, on the main thread.
 */
public class RSDLNASdk implements RSDLNADiscovery.DiscoveryInterface {

    private static final String TAG = "RSDLNASdk";
    private static final String MEDIA_RENDERER = "urn:schemas-upnp-org:device:MediaRenderer";
    private static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport";
    private static final String RENDERING_CONTROL = "urn:schemas-upnp-org:service:RenderingControl";

    /**
     * Static and set by setup; startUpnp returns early while it is null.
     */
    public static Context appContext = null;
    /** Address of this device on the Wi-Fi network, used for the search socket. */
    public static String localIP = "0.0.0.0";

    public interface DLNAInterface {
        void onSearchingStart();

        void onSearchingEnd();

        void onSearchingDataChanged();
    }

    /**
     * volatile so that the double-checked locking in shared() sees a fully built instance.
     */
    private static volatile RSDLNASdk singleton = null;

    /**
     * Keyed by uuid in the order devices were described. Entries are put only from the main
     * thread, nothing here removes them, and a later put for the same uuid replaces the earlier
     * one.
     */
    public final LinkedHashMap<String, RSDLNADMRModel> deviceList = new LinkedHashMap<>();

    private DLNAInterface mInterface = null;
    private RSDLNADiscovery discovery = null;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so descriptions are fetched one at a time in the order devices were
     * reported.
     */
    private final ExecutorService describeExecutor = Executors.newSingleThreadExecutor();

    private RSDLNASdk() {
    }

    public static RSDLNASdk shared() {
        if (singleton == null) {
            synchronized (RSDLNASdk.class) {
                if (singleton == null) {
                    singleton = new RSDLNASdk();
                }
            }
        }
        return singleton;
    }

    public void setup(Context context) {
        // A null context leaves any earlier appContext in place.
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public void setMInterface(DLNAInterface dlnaInterface) {
        mInterface = dlnaInterface;
    }

    /** Starts a search (a running one goes on). */
    public void startUpnp() {
        if (appContext == null) {
            return;
        }
        localIP = readLocalIP();
        Runnable start = new Runnable() {
            @Override
            public void run() {
                // The discovery object is made once and reused by later starts, with this SDK as
                // its listener.
                if (discovery == null) {
                    discovery = new RSDLNADiscovery();
                    discovery.setDiscoveryInterface(RSDLNASdk.this);
                }
                if (mInterface != null) {
                    mInterface.onSearchingStart();
                }
                discovery.startDiscovery();
            }
        };
        // Runs on the main thread, directly or by posting, so onSearchingStart is always called
        // there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            mainHandler.post(start);
        }
    }

    public void stopUpnp() {
        // Does nothing before the first start.
        if (discovery != null) {
            discovery.stopDiscovery();
        }
    }

    private String readLocalIP() {
        try {
            WifiManager wm = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            if (info != null && info.getIpAddress() != 0) {
                int ip = info.getIpAddress();
                // getIpAddress holds the first octet in its low byte, so 0x04030201 is printed as
                // 1.2.3.4.
                return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
            }
        } catch (Exception e) {
            Log.i(TAG, "no wifi address: " + e);
        }
        return localIP;
    }

    // ------------------------------------------------------------------ discovery

    @Override
    public void onDiscoveryDevice(final String uuid, final String address) {
        // Known uuids are not described again. A uuid reported twice before its first description
        // is stored is read twice, and the second put replaces the first.
        if (deviceList.containsKey(uuid)) {
            return;
        }
        describeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final RSDLNADMRModel model = describe(uuid, address);
                // Failures and non-renderers are dropped without a callback; because their uuid
                // never enters the list, a later report tries again.
                if (model == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deviceList.put(model.uuid, model);
                        if (mInterface != null) {
                            mInterface.onSearchingDataChanged();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onSearchDone() {
        if (mInterface != null) {
            mInterface.onSearchingEnd();
        }
    }

    /** Reads the device description; null unless it is a media renderer with AVTransport. */
    private RSDLNADMRModel describe(String uuid, String location) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(location);
            conn = (HttpURLConnection) url.openConnection();
            // Connecting and reading each wait up to 5 seconds.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            InputStream in = conn.getInputStream();
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            // Without namespaces, getElementsByTagName matches the tag names exactly as written in
            // the description.
            f.setNamespaceAware(false);
            Document doc = f.newDocumentBuilder().parse(in);
            in.close();

            // getElementsByTagName searches in document order, so this is the first device
            // element, the outer one when devices are nested.
            Element device = firstElement(doc.getDocumentElement(), "device");
            if (device == null) {
                return null;
            }
            String deviceType = text(device, "deviceType");
            // A prefix test, so any version suffix of the MediaRenderer type is accepted.
            if (!deviceType.startsWith(MEDIA_RENDERER)) {
                return null;
            }
            String base = text(doc.getDocumentElement(), "URLBase");
            if (base.length() == 0) {
                base = url.getProtocol() + "://" + url.getHost() + (url.getPort() > 0 ? ":" + url.getPort() : "");
            }
            RSDLNADMRModel m = new RSDLNADMRModel();
            m.uuid = uuid;
            m.location = location;
            // Host and port as in the location, with the port left out when the url has none.
            m.host = url.getHost() + (url.getPort() > 0 ? ":" + url.getPort() : "");
            m.deviceName = text(device, "friendlyName");
            m.modelName = text(device, "modelName");
            m.manufacturer = text(device, "manufacturer");
            // Falls back to the model name, and then to the uuid, when friendlyName is missing or
            // empty.
            if (m.deviceName.length() == 0) {
                m.deviceName = m.modelName.length() > 0 ? m.modelName : uuid;
            }
            // Searches every descendant, nested devices included; when several AVTransport
            // services appear, the last one found sets the url and type.
            NodeList services = device.getElementsByTagName("service");
            for (int i = 0; i < services.getLength(); i++) {
                Element s = (Element) services.item(i);
                String type = text(s, "serviceType");
                String control = resolve(base, text(s, "controlURL"));
                if (type.startsWith(AV_TRANSPORT)) {
                    m.avTransportServiceType = type;
                    m.avTransportControlUrl = control;
                } else if (type.startsWith(RENDERING_CONTROL)) {
                    m.renderingControlUrl = control;
                }
            }
            // RSDLNADevice needs an AVTransport control url to send anything, so a renderer
            // without one is dropped.
            return m.avTransportControlUrl.length() > 0 ? m : null;
        } catch (Exception e) {
            Log.i(TAG, "description of " + location + " not read: " + e);
            return null;
        } finally {
            if (conn != null) {
                // Disconnects on success and failure alike.
                conn.disconnect();
            }
        }
    }

    private static String resolve(String base, String path) {
        if (path == null || path.length() == 0) {
            return "";
        }
        // Absolute http and https paths are kept as they are.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        Uri b = Uri.parse(base);
        String root = b.getScheme() + "://" + b.getEncodedAuthority();
        return root + (path.startsWith("/") ? path : "/" + path);
    }

    private static Element firstElement(Element parent, String tag) {
        NodeList l = parent.getElementsByTagName(tag);
        return l.getLength() > 0 ? (Element) l.item(0) : null;
    }

    private static String text(Element parent, String tag) {
        NodeList l = parent.getElementsByTagName(tag);
        for (int i = 0; i < l.getLength(); i++) {
            Node n = l.item(i);
            // Takes the first match that is a direct child of parent, so a tag of a nested device
            // is not taken as the outer device's own. URLBase, serviceType and controlURL are
            // taken from any depth. The text is trimmed, and "" is returned when nothing matches.
            if (n.getParentNode() == parent || "URLBase".equals(tag) || "serviceType".equals(tag) || "controlURL".equals(tag)) {
                return n.getTextContent() == null ? "" : n.getTextContent().trim();
            }
        }
        return "";
    }
}
