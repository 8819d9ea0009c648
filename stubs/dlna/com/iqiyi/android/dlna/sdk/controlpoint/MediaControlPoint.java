/*
 * Stand-in for the iQiyi DLNA SDK's MediaControlPoint: finds UPnP media renderers with SSDP and
 * keeps them in a DeviceList, telling DeviceChangeListeners (on its own threads) as devices come,
 * answer again or leave.
 *
 * start() sends an SSDP M-SEARCH for MediaRenderer devices and, for the max delay tolerate time,
 * takes the answers; each new LOCATION's description is fetched over HTTP and read into a Device.
 * With the real-time function on it also listens for SSDP NOTIFY messages (ssdp:alive adds or
 * refreshes a device, ssdp:byebye removes it). SSDP goes out on the network interface named by the
 * system property "dlna.interface" (default: the loopback interface, so only renderers on this
 * host are reached unless another interface is named).
 */
package com.iqiyi.android.dlna.sdk.controlpoint;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.DeviceList;
import org.cybergarage.upnp.device.DeviceChangeListener;
import org.cybergarage.util.Debug;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * start() runs one search on a new daemon thread each time it is called and starts the NOTIFY
 * thread only if none is running; stop() closes the NOTIFY socket, which ends that thread's loop,
 * but does not cut short a search already running. Both threads feed found(), which refreshes a
 * device already known at that location. It fetches each unknown location at most once at a time
 * and replaces a listed device with the same UUID rather than adding a second. The search's MX
 * header is the tolerate time in whole seconds held to 1..5: 3000 ms gives 3, 8000 ms gives 5.
 */
public class MediaControlPoint {

    private static final String TAG = "MediaControlPoint: ";
    private static final String SSDP_ADDRESS = "239.255.255.250";
    private static final int SSDP_PORT = 1900;
    private static final String RENDERER_TYPE = "urn:schemas-upnp-org:device:MediaRenderer:";

    private final DeviceList deviceList = new DeviceList();
    private final CopyOnWriteArrayList<DeviceChangeListener> listeners = new CopyOnWriteArrayList<>();
    private final Set<String> fetching = new HashSet<>();
    private DeviceType findDeviceType = DeviceType.MEDIA_ALL;
    private int maxDelayTolerateTime = 3000;
    private boolean realTimeFunction;
    private volatile Device currentDevice;
    private volatile boolean keepCurrentDevice;
    private volatile MulticastSocket notifySocket;
    private Thread notifyThread;

    public MediaControlPoint() {
    }

    public void setFindDeviceType(DeviceType type) {
        findDeviceType = type == null ? DeviceType.MEDIA_ALL : type;
    }

    /** How long (ms) a search waits for answers; also the time allowed to fetch a description. */
    public void setMaxDelayTolerateTime(int ms) {
        maxDelayTolerateTime = Math.max(1000, ms);
    }

    /** Whether NOTIFY messages keep the device list current between searches. */
    public void setOpenRealTimeFunction(boolean open) {
        realTimeFunction = open;
    }

    public void addDeviceChangeListener(DeviceChangeListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeDeviceChangeListener(DeviceChangeListener listener) {
        listeners.remove(listener);
    }

    public DeviceList getDeviceList() {
        return deviceList;
    }

    /** The device the app casts to; keep says whether it stays current when it leaves the list. */
    public void setCurrentDevice(Device device, boolean keep) {
        currentDevice = device;
        keepCurrentDevice = keep;
    }

    public Device getCurrentDevice() {
        return currentDevice;
    }

    /** Starts a search (and the NOTIFY listener when the real-time function is on). */
    public synchronized void start() {
        Thread search = new Thread(this::search, "dlna-ssdp-search");
        search.setDaemon(true);
        search.start();
        if (realTimeFunction && notifyThread == null) {
            notifyThread = new Thread(this::listenNotify, "dlna-ssdp-notify");
            notifyThread.setDaemon(true);
            notifyThread.start();
        }
    }

    public synchronized void stop() {
        MulticastSocket s = notifySocket;
        notifySocket = null;
        if (s != null) {
            s.close();
        }
        notifyThread = null;
    }

    private static NetworkInterface networkInterface() throws Exception {
        String name = System.getProperty("dlna.interface");
        if (name != null && !name.isEmpty()) {
            NetworkInterface ni = NetworkInterface.getByName(name);
            if (ni != null) {
                return ni;
            }
        }
        return NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress());
    }

    private String searchTarget() {
        switch (findDeviceType) {
            case MEDIA_ALL:
            default:
                return RENDERER_TYPE + "1";
        }
    }

    private boolean wanted(String typeOrUsn) {
        return typeOrUsn != null && typeOrUsn.contains(RENDERER_TYPE);
    }

    private void search() {
        int mx = Math.max(1, Math.min(5, maxDelayTolerateTime / 1000));
        String request = "M-SEARCH * HTTP/1.1\r\n"
                + "HOST: " + SSDP_ADDRESS + ":" + SSDP_PORT + "\r\n"
                + "MAN: \"ssdp:discover\"\r\n"
                + "MX: " + mx + "\r\n"
                + "ST: " + searchTarget() + "\r\n\r\n";
        try (MulticastSocket socket = new MulticastSocket(0)) {
            NetworkInterface ni = networkInterface();
            if (ni != null) {
                socket.setNetworkInterface(ni);
            }
            socket.setTimeToLive(2);
            byte[] data = request.getBytes(StandardCharsets.US_ASCII);
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(SSDP_ADDRESS), SSDP_PORT));
            long deadline = System.currentTimeMillis() + maxDelayTolerateTime;
            byte[] buf = new byte[2048];
            while (true) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                socket.setSoTimeout((int) left);
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    break;
                }
                Map<String, String> headers = headers(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
                if (wanted(headers.get("st")) || wanted(headers.get("usn"))) {
                    found(headers.get("location"));
                }
            }
        } catch (Exception e) {
            Debug.e(TAG, "search failed: ", String.valueOf(e));
        }
    }

    private void listenNotify() {
        try (MulticastSocket socket = new MulticastSocket(SSDP_PORT)) {
            notifySocket = socket;
            NetworkInterface ni = networkInterface();
            socket.joinGroup(new InetSocketAddress(InetAddress.getByName(SSDP_ADDRESS), SSDP_PORT), ni);
            byte[] buf = new byte[2048];
            while (notifySocket == socket) {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                socket.receive(packet);
                String message = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                if (!message.startsWith("NOTIFY")) {
                    continue;
                }
                Map<String, String> headers = headers(message);
                if (!wanted(headers.get("nt")) && !wanted(headers.get("usn"))) {
                    continue;
                }
                String nts = headers.get("nts");
                if ("ssdp:byebye".equalsIgnoreCase(nts)) {
                    left(headers.get("usn"));
                } else {
                    found(headers.get("location"));
                }
            }
        } catch (Exception e) {
            if (notifySocket != null) {
                Debug.e(TAG, "notify listener stopped: ", String.valueOf(e));
            }
        } finally {
            synchronized (this) {
                notifyThread = null;
            }
        }
    }

    private static Map<String, String> headers(String message) {
        Map<String, String> map = new HashMap<>();
        for (String line : message.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                map.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        return map;
    }

    private Device byLocation(String location) {
        synchronized (deviceList) {
            for (Device d : deviceList) {
                if (location.equals(d.getLocation())) {
                    return d;
                }
            }
        }
        return null;
    }

    private void found(String location) {
        if (location == null || location.isEmpty()) {
            return;
        }
        Device known = byLocation(location);
        if (known != null) {
            known.touch();
            for (DeviceChangeListener l : listeners) {
                l.deviceUpdated(known);
            }
            return;
        }
        synchronized (fetching) {
            if (!fetching.add(location)) {
                return;
            }
        }
        try {
            Device device = Device.parseDescription(location, fetch(location));
            if (!wanted(device.getDeviceType())) {
                return;
            }
            Device same;
            synchronized (deviceList) {
                same = deviceList.findByUUID(device.getUUID());
                if (same != null) {
                    deviceList.set(deviceList.indexOf(same), device);
                } else {
                    deviceList.add(device);
                }
            }
            Debug.i(TAG, "device ", same == null ? "added: " : "updated: ", device.toString());
            for (DeviceChangeListener l : listeners) {
                if (same == null) {
                    l.deviceAdded(device);
                } else {
                    l.deviceUpdated(device);
                }
            }
        } catch (Exception e) {
            Debug.e(TAG, "description at ", location, " unreadable: ", String.valueOf(e));
        } finally {
            synchronized (fetching) {
                fetching.remove(location);
            }
        }
    }

    private void left(String usn) {
        if (usn == null) {
            return;
        }
        String uuid = usn;
        if (uuid.startsWith("uuid:")) {
            uuid = uuid.substring(5);
        }
        int sep = uuid.indexOf("::");
        if (sep >= 0) {
            uuid = uuid.substring(0, sep);
        }
        Device gone;
        synchronized (deviceList) {
            gone = deviceList.findByUUID(uuid);
            if (gone != null) {
                deviceList.remove(gone);
            }
        }
        if (gone == null) {
            return;
        }
        if (gone == currentDevice && !keepCurrentDevice) {
            currentDevice = null;
        }
        for (DeviceChangeListener l : listeners) {
            l.deviceRemoved(gone);
        }
    }

    private byte[] fetch(String location) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(location).openConnection();
        conn.setConnectTimeout(maxDelayTolerateTime);
        conn.setReadTimeout(maxDelayTolerateTime);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            conn.disconnect();
        }
    }
}
