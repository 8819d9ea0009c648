/*
 * Reports connectivity and telephony state: the active network's kind, the connected Wi-Fi name,
 * hotspot state and name, a generation label and a carrier code. Most methods ask a system service
 * through the given context. Several fold failures into a fallback value ("3", "", -1, "none" or
 * 6) rather than throwing. The label and carrier methods first check AgreeMentChecker and, when it
 * fails, return a fixed value without reading network or SIM data.
 */
package com.ixsatro.mobile.overseas.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.AgreeMentChecker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class NetWorkUtils {

    /**
     * wifi是否可用
     */
    public static boolean hasWifi(Context context) {
        // Only the active network is inspected; no active network gives false.
        ConnectivityManager connectivityManager = getConnectivityManager(context);
        if (connectivityManager == null)
            return false;

        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * 蜂窝网络是否可用
     */
    public static boolean hasMobileNetwork(Context context) {
        ConnectivityManager connectivityManager = getConnectivityManager(context);
        if (connectivityManager == null)
            return false;

        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 返回连接网络类型
     * return 1:wifi
     * return 2:flow
     * return 3:unknow
     */
    public static String getNetConnectType(Context context) {
        // Codes are strings: "1" for an active Wi-Fi network, "2" for mobile, and "3" for no
        // manager, no active network or any other type.
        ConnectivityManager connectivityManager = getConnectivityManager(context);
        if (connectivityManager == null) {
            return "3";
        }

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            int type = activeNetworkInfo.getType();

            switch (type) {
                case ConnectivityManager.TYPE_WIFI:
                    return "1";
                case ConnectivityManager.TYPE_MOBILE:
                    return "2";
            }
        }

        return "3";
    }
    /**
     * 获取当前的WIFISSID
     */
    public static String getConnectWifiSsid(Context activity) {
        // The whole lookup sits in one try block, so any failure, such as a missing service or
        // network info, yields "". Surrounding quotes are stripped from every name returned.
        try {
            WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            String ssid = connectionInfo.getSSID();
            Logcat.d("NetWorkUtils", "SSID" + ssid);
            // The fallback runs when the Wi-Fi info has no usable name. On API 27 and above, the
            // active network's extra info is tried first. Then the configured network whose
            // networkId matches the current one supplies the name. With no match, the original
            // value is returned unquoted, which can still contain "unknown ssid"; a null value
            // then throws and ends in "".
            if (TextUtils.isEmpty(ssid) || ssid.contains("unknown ssid")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
                    if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI && activeNetworkInfo.isConnected() && activeNetworkInfo.getExtraInfo() != null && !activeNetworkInfo.getExtraInfo().contains("unknown ssid")) {
                        return activeNetworkInfo.getExtraInfo().replace("\"", "");
                    }
                }
                ssid = connectionInfo.getSSID();
                int netId = connectionInfo.getNetworkId();
                List<WifiConfiguration> configurationList = wifiManager.getConfiguredNetworks();
                // Every configuration is scanned with no early exit, so the last one with a
                // matching networkId wins.
                for (WifiConfiguration wifiConfiguration : configurationList) {
                    if (wifiConfiguration.networkId == netId) {
                        ssid = wifiConfiguration.SSID;
                    }
                }
                return ssid.replace("\"", "");
            } else {
                return ssid.replace("\"", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * 设置网络
     *
     */
    public static void openSettingUI(Context activity){
        Intent connection = new Intent(Settings.ACTION_WIFI_SETTINGS);
        activity.startActivity(connection);
    }
        /**
     * 判断ap开关状态
      */
    public static boolean isApEnabled(Context activity) {
        // Returns true only when the reflected hotspot state equals 13; a failed reflection gives
        // -1 and so false.
        if (13 == getWifiApState(activity)) {
            return true;
        }
        return false;
    }

    public static int getWifiApState(Context activity) {
        WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);

        try {
            // getWifiApState is looked up by reflection on the runtime WifiManager class. Any
            // exception, including a missing method or an invoke failure, returns -1.
            Method method = wifiManager.getClass().getMethod("getWifiApState");
            int state  = (int) method.invoke(wifiManager);
            return state;
        } catch (Exception e) {

            return -1;

        }

    }
    public static String getWiFiApSSID(Context context){

        String ssid =  "";
        // Below API 26, the hotspot configuration is read by reflection and its SSID returned; the
        // three reflection exceptions are logged and leave "". From API 26 on, the Bluetooth
        // adapter's device name is returned instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){

            WifiManager wifi =(WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            try {
                Method method = wifi.getClass().getDeclaredMethod("getWifiApConfiguration");
                WifiConfiguration config = (WifiConfiguration) method.invoke(wifi);
                ssid = config.SSID;

            } catch (NoSuchMethodException e) {
                e.printStackTrace();

            } catch (InvocationTargetException e) {
                e.printStackTrace();

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }else {

           ssid = BluetoothAdapter.getDefaultAdapter().getName();

        }
        return ssid;
    }

    /**
     * 网络连接方式 WIFI, 2G, 3G, 4G, 5G, 未同意隐私协议时为 OTHER, 其余为 none
     */
    public static String geNetworkState(Context context) {
        // 是否同意隐私协议
        if(!AgreeMentChecker.check()){
            return "OTHER";
        }
        // IntenetUtil.getNetworkState codes map 1 to WIFI and 2 to 5 to 2G through 5G; any other
        // code, or an exception, keeps "none".
        String s = "none";
        try {
            int wifiOr4gOr2g = IntenetUtil.getNetworkState(context);
            if (wifiOr4gOr2g ==1){
                s= "WIFI";
            }else if (wifiOr4gOr2g ==2){
                s = "2G";
            }else if (wifiOr4gOr2g ==3){
                s = "3G";
            }else if (wifiOr4gOr2g ==4){
                s = "4G";
            }else if (wifiOr4gOr2g ==5){
                s = "5G";
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return s;

    }

    /**
     * 1 中国移动，2 中国电信，3 中国联通
     * 6 未获取
     * @param context
     * @return
     */
    public static int getSubscriptionOperatorType(Context context){
        // Returns 6 when agreement is not given, no SIM operator is reported, the operator code
        // matches none of the listed ones, or anything throws. Otherwise the string from
        // getNetworkOperator is compared against three fixed sets, giving 3, 1 or 2.
        int carrierType = 6;  // 未获取
        try {
            if(!AgreeMentChecker.check()){
                return carrierType;  // 是否同意隐私协议
            }
            if(!hasSim(context)){
                return carrierType;
            }

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = telephonyManager.getNetworkOperator();
            //中国联通
            if ("46001".equals(imsi) || "46006".equals(imsi) || "46009".equals(imsi)) {
                carrierType = 3;
                // 中国移动
            } else if ("46000".equals(imsi) || "46002".equals(imsi) || "46004".equals(imsi) || "46007".equals(imsi)) {
                carrierType = 1;
                // 中国电信
            } else if ("46003".equals(imsi) || "46005".equals(imsi) || "46011".equals(imsi)) {
                carrierType = 2;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return carrierType;
    }

    /**
     * 检查设备是否存在SIM卡
     * @param context
     * @return
     */
    private static boolean hasSim(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A SIM counts as present when the SIM operator string is non-empty.
        return !TextUtils.isEmpty(telephonyManager.getSimOperator());
    }
}
