/*
 * Finds a non-loopback IPv4 address of this device by walking its network interfaces. It scans
 * each interface that is up and whose name starts with a NETWORK_TYPE name, and stores its IPv4
 * addresses per type in a map. A later address replaces an earlier one of the same type. Callers
 * either request one type or pass null and get the address of the first type in declaration order.
 * Null means nothing matched or the enumeration failed.
 */
package org.cybergarage.util;

import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;

/**
 * Description :Network Util
 */

public final class NetworkUtil {
    private static final String TAG = NetworkUtil.class.getSimpleName();

    /**
     * Get local IPV4 address
     *
     * @return null or address
     */
    public static String getLocalIpv4Address() {
        return getLocalIpv4AddressByType(null);
    }

    /**
     * These are interface-name prefixes. Declaration order sets the fallback priority, and a name
     * maps to the first constant it starts with.
     */
    public enum NETWORK_TYPE {
        eth,
        wlan,
        softap,
        p2p
    }

    /**
     * exceptType picks the type to return. Null lets the priority fallback below choose.
     */
    public static String getLocalIpv4AddressByType(NETWORK_TYPE exceptType) {
        Enumeration<NetworkInterface> networkInterfaceList;
        try {
            networkInterfaceList = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            Debug.error(TAG, " getLocalIpAddressByType # ", e);
            return null;
        }
        // A null enumeration is treated like a failure and gives no address.
        if (networkInterfaceList == null) {
            Debug.e(TAG, " getLocalIpAddressByType # none");
            return null;
        }

        // The map is keyed by type, so with wlan0 and wlan1 both up, only the address seen last
        // for wlan remains.
        HashMap<NETWORK_TYPE, String> ipMap = new HashMap<>();
        Debug.d(TAG, " getLocalIpAddressByType # Enum start");
        while (networkInterfaceList.hasMoreElements()) {
            NetworkInterface networkInterface = networkInterfaceList.nextElement();

            String interfaceName = networkInterface.getName();

            // An interface that is down, or whose state can't be read, is skipped before its
            // addresses are looked at.
            if (!isNetworkInterfaceUp(networkInterface)) {
                Debug.e(TAG, " getLocalIpAddressByType # ", interfaceName, " is not up,ignore!");
                continue;
            }

            // Names without a known prefix, such as lo, map to null and are ignored.
            NetworkUtil.NETWORK_TYPE netType = getNetworkTypeByName(interfaceName);
            if (netType == null) {
                Debug.e(TAG, " getLocalIpAddressByType # ", interfaceName, " is not need,ignore!");
                continue;
            }

            Enumeration<InetAddress> inetAddrs = networkInterface.getInetAddresses();
            while (inetAddrs.hasMoreElements()) {
                InetAddress inetAddress = inetAddrs.nextElement();
                String address = inetAddress.getHostAddress();
                // IPv6 and loopback addresses are left out, so the map holds only IPv4 host
                // strings.
                if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                    ipMap.put(netType, address);
                    Debug.e(TAG, " getLocalIpAddressByType # got IP:", address, " from:", interfaceName);
                } else {
                    Debug.e(TAG, " getLocalIpAddressByType # ignore IP:", address, " from:", interfaceName);
                }
            }
        }
        Debug.d(TAG, " getLocalIpAddressByType # Enum end");

        if (exceptType != null) {
            // A requested type has no fallback: if it has no address, null is returned even when
            // other types have one.
            return ipMap.get(exceptType);
        }

        // Fall back to the first type, in enum order, that has an address
        NetworkUtil.NETWORK_TYPE[] types = NETWORK_TYPE.values();
        for (NETWORK_TYPE t : types) {

            String ip = ipMap.get(t);

            Debug.e(TAG, " getLocalIpAddressByType # enum:", t.name(), " IP:", ip);
            // For example, with only wlan and p2p addresses found, wlan is returned because it
            // comes before p2p in the enum.
            if (!TextUtils.isEmpty(ip)) {
                return ip;
            }
        }

        return null;
    }

    /**
     * @param name
     * @return NetworkUtil.NETWORK_TYPE or null
     */
    private static NetworkUtil.NETWORK_TYPE getNetworkTypeByName(String name) {
        NetworkUtil.NETWORK_TYPE[] types = NetworkUtil.NETWORK_TYPE.values();
        for (NetworkUtil.NETWORK_TYPE t : types) {
            // The prefix test is case-sensitive: eth0 matches eth, but Eth0 matches nothing.
            if (name.startsWith(t.name())) {
                return t;
            }
        }

        // no match
        return null;
    }

    /**
     * @param networkInterface The NetworkInterface which need to be checked
     * @return true if the interface is up; false if it is null or the check fails
     */
    private static boolean isNetworkInterfaceUp(NetworkInterface networkInterface) {
        // Null, or a SocketException from isUp, counts as down, so one bad interface is skipped
        // instead of stopping the scan.
        if (networkInterface == null) {
            return false;
        }
        try {
            return networkInterface.isUp();
        } catch (SocketException e) {
            return false;
        }
    }
}
