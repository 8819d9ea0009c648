/*
 * Collects device, app, network, storage and Wi-Fi facts through static helpers grouped in nested
 * classes. Each helper reads from a Context's system services, Build constants, StatFs or package
 * metadata. Many helpers swallow failures and return null, an empty string, zero or a fixed
 * fallback rather than throwing. Dev keeps a generated device id and the telephony id in
 * SSPreference so that later calls reuse them. FileSystem builds Volume objects that carry a State
 * of byte counts. getValidVolumes merges the primary external storage with the storage manager's
 * volume paths and drops entries that are unwritable, full or overlapping.
 */
package com.ixsatro.mobile.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * 设备信息
 */
public final class SSDevice {

    /**
     * 是否是主进程
     *
     * @return true if result is main process.
     */
    public static boolean isHostProcess(Context context) {
        // A process whose name equals the package name is the main one. When getProcessName
        // returns null the comparison is false, so a process that cannot be identified counts as
        // not main.
        return TextUtils.equals(getProcessName(context), context.getPackageName());
    }

    /**
     * 获取当前进程的进程名
     *
     * @return NULL: 获取失败
     */
    public static String getProcessName(Context context) {
        // Scans the running processes for the entry whose pid matches the caller's pid. Returns
        // null when the list is unavailable or has no such entry.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == android.os.Process.myPid()) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * 获取APP相关版本号
     */
    public static final class App {
        /**
         * Reads the versionName of the app's own package. The lookup passes flags 0, so only the
         * basic package fields are filled.
         */
        public static String getappVersion(Context context) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Logcat.e("MyAboutActivity", e.getMessage());
            }
            return packageInfo.versionName;
        }

        /**
         * Does the same lookup as getappVersion but returns the integer versionCode instead of the
         * name string.
         */
        public static int getAppVersion(Context context) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Logcat.e("SSDevice", e.getMessage());
            }
            return packageInfo.versionCode;
        }
    }

    /**
     * 读取应用 meta-data 中指定键的值
     */
    public static String getAppMetaData(Context paramContext, String paramString) {
        // A null context or an empty key gives null without touching the package manager. A key
        // that is absent from the manifest meta-data, or whose value is not a string, also gives
        // null, because Bundle.getString returns null in both cases.
        if ((paramContext != null) && (!TextUtils.isEmpty(paramString))) {
            try {
                PackageManager localPackageManager = paramContext.getPackageManager();
                if (localPackageManager != null) {
                    String str2 = paramContext.getPackageName();
                    ApplicationInfo localApplicationInfo = localPackageManager.getApplicationInfo(str2, PackageManager.GET_META_DATA);
                    if ((localApplicationInfo != null) && (localApplicationInfo.metaData != null)) {
                        String str3 = localApplicationInfo.metaData.getString(paramString);
                        return str3;
                    }
                }
            } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
                localNameNotFoundException.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 存储卷信息
     */
    public static class Volume {
        /**
         * Set only through setExternal. getValidVolumes marks the primary external storage true
         * and every other volume false.
         */
        private boolean isExternal;
        private String name;
        private String path;
        /**
         * Byte counts captured when the volume was built. There is no setter, so the availability
         * checks always use that snapshot.
         */
        private State state;

        /**
         * Uses the name as the path too. FileSystem.getVolume relies on this, passing the probed
         * path as both.
         */
        public Volume(String name, State state) {
            this.name = name;
            this.path = name;
            this.state = state;
        }

        public Volume(String name, String path, State state) {
            this.name = name;
            this.path = path;
            this.state = state;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPath() {
            return this.path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public State getState() {
            return this.state;
        }

        public boolean isExternal() {
            return this.isExternal;
        }

        public void setExternal(boolean external) {
            this.isExternal = external;
        }

        public boolean isAvaliable() {
            // Requires a non-null state, at least one available byte and a writable path. The
            // writability check may create the directory; see FileSystem.isWritable.
            return (this.state != null) && (this.state.getAvailable() > 0L) && (SSDevice.FileSystem.isWritable(getPath()));
        }

        public boolean isAvaliable(long size) {
            // Negative sizes are treated as zero, so isAvaliable(-5) behaves like isAvaliable().
            // The comparison is strict: with 100 bytes available, a request for 100 fails and a
            // request for 99 passes.
            if (size < 0L) {
                size = 0L;
            }
            return (this.state != null) && (this.state.getAvailable() > size) && (SSDevice.FileSystem.isWritable(getPath()));
        }

        public String toString() {
            return "name: " + this.name + ", path: " + this.path + ", total: " + this.state.getTotal() + "B, available: " + this.state.getAvailable() + "B, left: " + this.state.getFree() + "B";
        }

        /**
         * 路径互为前缀即视为同一存储卷
         */
        public boolean equals(Object paramObject) {
            boolean bool = false;
            if ((paramObject instanceof Volume)) {
                // A slash is appended to both paths, so a prefix only matches if it ends at a
                // directory boundary. /mnt/sd and /mnt/sdcard become /mnt/sd/ and /mnt/sdcard/ and
                // so differ, while /storage/x and /storage/x/Android/data/p/files match. The check
                // runs in both directions, so the relation is symmetric; anything that is not a
                // Volume is unequal.
                String localCharSequence1 = ((Volume) paramObject).getPath() + '/';
                String str = getPath() + '/';
                if ((!localCharSequence1.startsWith(str)) && (!str.startsWith(localCharSequence1))) {
                    bool = false;
                } else {
                    bool = true;
                }
            }
            return bool;
        }
    }

    /**
     * 磁盘空间信息
     */
    public static class State {
        /**
         * All three counts are in bytes. available is what the app may use, free counts every
         * unused block including reserved ones, and total covers the whole file system.
         */
        private long available;
        private long free;
        private long total;

        public State(long totalSize, long available, long free) {
            this.total = totalSize;
            this.available = available;
            this.free = free;
        }

        public long getTotal() {
            return this.total;
        }

        public long getAvailable() {
            return this.available;
        }

        public long getFree() {
            return this.free;
        }

        public boolean equals(Object paramObject) {
            boolean bool = false;
            if ((paramObject instanceof State)) {
                State localState = (State) paramObject;
                // Two States are equal only when all three byte counts match exactly.
                if ((this.total == localState.total) && (this.available == localState.available) && (this.free == localState.free))
                    bool = true;
            }
            return bool;
        }
    }

    /**
     * 获取互联网相关信息
     */
    public static final class Network {
        /**
         * Returns the active network info, or null when the service is missing, no network is
         * active or any exception is thrown. The other Network helpers treat null as having no
         * network.
         */
        public static NetworkInfo getCurrentActiveNetwork(Context context) {
            try {
                ConnectivityManager localConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (localConnectivityManager != null) {
                    NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
                    if (localNetworkInfo != null) {
                        return localNetworkInfo;
                    }
                }
            } catch (Exception localException) {
            }
            return null;
        }

        public static boolean isAvailable(Context context) {
            // isAvailable reports whether connectivity is possible, while isConnected below
            // requires an established connection. Both return false when there is no active
            // network.
            NetworkInfo localNetworkInfo = getCurrentActiveNetwork(context);
            if (localNetworkInfo != null) {
                return localNetworkInfo.isAvailable();
            }
            return false;
        }

        public static boolean isConnected(Context context) {
            NetworkInfo localNetworkInfo = getCurrentActiveNetwork(context);
            if (localNetworkInfo != null) {
                return localNetworkInfo.isConnected();
            }
            return false;
        }

        public static Type getType(Context context) {
            // Only Wi-Fi, mobile and Ethernet are mapped; any other network type, or no network at
            // all, gives UNKNOWN. MOBILE2G, MOBILE3G and MOBILE4G are never produced by this
            // method.
            Type localType = Type.UNKNOWN;
            NetworkInfo localNetworkInfo = getCurrentActiveNetwork(context);
            if (localNetworkInfo != null) {
                switch (localNetworkInfo.getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                        localType = Type.WIFI;
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                        localType = Type.MOBILE;
                        break;
                    case ConnectivityManager.TYPE_ETHERNET:
                        localType = Type.ETHERNET;
                        break;
                }
            }
            return localType;
        }

        public static String getTypeName(Context context) {
            NetworkInfo localNetworkInfo = getCurrentActiveNetwork(context);
            String localObject = null;
            if (localNetworkInfo != null) {
                localObject = localNetworkInfo.getTypeName();
            }
            return localObject;
        }

        public static String getSubTypeName(Context context) {
            NetworkInfo localNetworkInfo = getCurrentActiveNetwork(context);
            String localObject = null;
            if (localNetworkInfo != null) {
                localObject = localNetworkInfo.getSubtypeName();
            }
            return localObject;
        }

        public static String getIP(Context context) {
            WifiManager wifiManager;
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // With Wi-Fi switched off, the address comes from the network interfaces. With Wi-Fi
            // on, it comes from the Wi-Fi connection info and is formatted by intToIp.
            if (!wifiManager.isWifiEnabled()) {
                try {
                    // Returns the first non-loopback address in enumeration order, which may be an
                    // IPv6 address and may belong to any interface. The empty string results when
                    // no such address exists or the enumeration throws.
                    Enumeration<NetworkInterface> enNetI =
                            NetworkInterface.getNetworkInterfaces();
                    while (enNetI.hasMoreElements()) {
                        NetworkInterface netI = enNetI.nextElement();
                        Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses();
                        while (enumIpAddr.hasMoreElements()) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress()) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException ex) {
                    ex.printStackTrace();
                }
            } else {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                return intToIp(ipAddress);
            }

            return "";
        }

        private static String intToIp(int i) {

            // The int stores the first octet in its lowest byte, so the bytes are read from low to
            // high: 0x0101A8C0 gives 192.168.1.1. The mask after each shift removes the sign
            // extension that the arithmetic shift brings in.
            return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "."
                    + (i >> 24 & 0xFF);
        }

        /**
         * 构造一个 WebView 获取默认 User-Agent
         */
        public static String getUserAgent(Context context) {
            // A throwaway WebView supplies the default user agent string and is destroyed right
            // after it is read. Because a WebView is constructed here, this must run on a thread
            // where WebView allows creation.
            WebView webView = new WebView(context);
            String userAgent = webView.getSettings().getUserAgentString();
            webView.destroy();

            return userAgent;
        }

        public static enum Type {
            /**
             * Each constant carries a fixed string code, which getType returns.
             */
            UNKNOWN("0"), WIFI("1"), MOBILE("2"), MOBILE2G("3"), MOBILE3G("4"),
            MOBILE4G("5"), ETHERNET("6");

            private String type;

            private Type(String type) {
                this.type = type;
            }

            public String getType() {
                return this.type;
            }

        }
    }

    /**
     * 获取相关操作系统信息，如：品牌、型号、SDK版本号等等
     */
    public static final class OS {

        public static String getVersion() {
            return Build.VERSION.RELEASE;
        }

        public static String getAndroidID(Context context) {
            String ANDROID_ID = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            return ANDROID_ID;
        }

        public static String getBrand() {
            return Build.BRAND;
        }

        public static String getModel() {
            return Build.MODEL;
        }

        public static int getSDKCode() {
            return Build.VERSION.SDK_INT;
        }
    }

    /**
     * 获取相关设备信息，如：imei、imsi、分辨率及屏幕比例等等
     */
    public static final class Dev {
        public static String getDeviceID(Context context) {
            String device_id = null;
            try {
                // The id is generated only once. When the stored value is empty, a random integer
                // from 1 to 100000 is added to the current time in milliseconds, and the decimal
                // sum is hashed with md5 and saved; later calls return the saved hash. With random
                // 42 at time 1000 ms, the hashed text is "1042". Any exception yields null.
                if (TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID))) {
                    int random = (int) (Math.random() * 100000 + 1);
                    device_id = String.valueOf((random + System.currentTimeMillis()));
                    device_id = md5(device_id + "");
                    Logcat.d("SSDevice", "random----" + random + "deviceid------ " + device_id);
                    SSPreference.getInstance().putString(SSPreference.PrefID.DEVICE_ID, device_id);
                } else {
                    device_id = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
                }

            } catch (Exception e) {
                device_id = null;
            }
            return device_id;
        }

        public static String getIMEI(Context context) {
            String dev_id = "";
            try {
                boolean ret = false;
                // If the agreement check does not pass, nothing is read or cached and the empty
                // string is returned.
                ret = AgreeMentChecker.check();
                if (!ret) {
                    return dev_id;
                }
                // A value already stored in preferences skips the telephony queries entirely.
                dev_id = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_IMEI_ID);

                if (TextUtils.isEmpty(dev_id)) {
                    TelephonyManager tm = (TelephonyManager)
                            context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (tm != null) {
                        // API 26 and later use getImei, and older levels use getDeviceId. If that
                        // returns nothing, the subscriber id is tried, then getDeviceId once more.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            dev_id = tm.getImei();
                        } else {
                            dev_id = tm.getDeviceId();
                        }

                        if (TextUtils.isEmpty(dev_id)) {
                            dev_id = getSubscriberId(context);
                        }

                        if (TextUtils.isEmpty(dev_id)) {
                            dev_id = tm.getDeviceId();
                        }
                    }
                    // The result is stored even when nothing was found. An empty stored value does
                    // not pass the check above, so later calls query again.
                    SSPreference.getInstance().putString(SSPreference.PrefID.DEVICE_IMEI_ID, dev_id);
                }
                // Callers always receive a non-null string. Any failure, including a missing
                // permission, yields the empty string.
                if (TextUtils.isEmpty(dev_id))
                    dev_id = "";
            } catch (Exception e) {
                dev_id = "";
            }
            return dev_id;
        }

        public static String getLocationManager(Context context) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);


            return "";
        }


        /**
         * No exception is caught here, so failures reach the caller; getIMEI calls this inside its
         * own try.
         */
        public static String getSubscriberId(Context context) {
            TelephonyManager tm = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getSubscriberId();
        }

        public static String md5(String string) {
            // Empty or null input gives the empty string.
            if (TextUtils.isEmpty(string)) {
                return "";
            }
            MessageDigest md5 = null;
            try {
                md5 = MessageDigest.getInstance("MD5");
                byte[] bytes = md5.digest(string.getBytes());
                String result = "";
                for (byte b : bytes) {
                    // Each byte is masked to 0..255 and written as two lowercase hex digits, with
                    // single digits padded: byte 0x0a becomes "0a" and byte -1 becomes "ff". The
                    // text is encoded with the platform default charset.
                    String temp = Integer.toHexString(b & 0xff);
                    if (temp.length() == 1) {
                        temp = "0" + temp;
                    }
                    result += temp;
                }
                return result;

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * 获取SIM卡运营商代码
         */
        public static String getDeviceOperator(Context context) {
            try {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (manager != null) {
                    // Returns the SIM operator code. The fixed fallback string is returned instead
                    // when the code is empty, the service is missing or the query throws.
                    String operator = manager.getSimOperator();

                    if (TextUtils.isEmpty(operator)) {
                        return "UNKOWN";
                    }
                    return operator;
                }
            } catch (Exception e) {

            }
            return "UNKOWN";
        }

        public static String getScreenRatio(Context context) {
            DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
            int widthPixels = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            // Divides width by height and rounds to two decimals using the default locale, so some
            // locales print a comma: 1080 by 2340 gives 0.46. The metrics follow the current
            // orientation.
            return String.format("%.2f", (double) widthPixels / heightPixels);
        }

        public static String getResolution(Context context) {
            DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
            int widthPixels = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            // Height comes first, so a display 1080 wide and 2340 high gives "2340*1080".
            return String.format("%s*%s", heightPixels, widthPixels);
        }

        /**
         * 获取ChannelID
         */
        public static String getChannelID(Context paramContext) {
            if (paramContext == null) {
                return null;
            }
            String str = null;

            try {
                PackageManager localPackageManager = paramContext.getPackageManager();
                if (localPackageManager != null) {
                    ApplicationInfo localApplicationInfo = localPackageManager.getApplicationInfo(paramContext.getPackageName(), PackageManager.GET_META_DATA);

                    if ((localApplicationInfo != null) && (localApplicationInfo.metaData != null)) {
                        // Reads a fixed channel key from the manifest meta-data. The result is
                        // null when the key is absent or not a string, or when the package lookup
                        // fails.
                        str = localApplicationInfo.metaData.getString("UMENG_CHANNEL");
                    }

                }
            } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
                localNameNotFoundException.printStackTrace();
            }
            return str;
        }

        /**
         * 获取AndroidID
         */
        public static String getAndroidId(Context paramContext) {
            // Looks up the ANDROID_ID key through Settings.System.
            return Settings.System.getString(paramContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    /**
     * 获取和文件路径相关信息，如：外部存取路径、外部存储卷路径、数据目录路径、磁盘空间等等。
     */
    public static final class FileSystem {

        /**
         * 目录是否可写
         */
        public static boolean isWritable(String path) {
            // A missing directory is created with mkdirs before the write check, so probing a path
            // can leave new directories behind. A null path or a failed creation gives false.
            if (path == null) {
                return false;
            }
            File file = new File(path);
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    return false;
                }
            }
            return file.canWrite();
        }
        
        /**
         * 获取指定路径所在的存储卷
         */
        public static Volume getVolume(String path) {
            Volume volume = null;
            if (path == null) {
                return null;
            }
            // Yields null when StatFs cannot read the path. The probed path becomes both the
            // volume's name and its path.
            State state = getState(path);
            if (state != null) {
                volume = new Volume(path, state);
            }
            return volume;
        }

        /**
         * 获取指定路径下磁盘空间信息
         */
        public static State getState(String path) {
            if (path == null) {
                return null;
            }
            State state = null;
            try {
                StatFs statFs = new StatFs(path);
                // Block counts are widened to long before multiplying so that large disks do not
                // overflow int. For example, 30,000,000 blocks of 4096 bytes is 122,880,000,000
                // bytes, far beyond the int range. Any failure, such as a path that StatFs
                // rejects, leaves the result null.
                long total = (long) statFs.getBlockCount() * (long) statFs.getBlockSize();
                long available = (long) statFs.getAvailableBlocks() * (long) statFs.getBlockSize();
                long free = (long) statFs.getFreeBlocks() * (long) statFs.getBlockSize();
                state = new State(total, available, free);
            } catch (Exception e) {
            }
            return state;
        }

        /**
         * 获取指定路径下磁盘总容量
         */
        public static long getTotalSize(String path) {
            if (path == null) {
                return 0;
            }
            long total = 0;
            try {
                StatFs statFs = new StatFs(path);
                // A null path or a StatFs failure gives 0, which cannot be told apart from a
                // zero-size disk; the same holds for the two methods below.
                total = (long) statFs.getBlockCount() * (long) statFs.getBlockSize();
            } catch (Exception e) {
            }
            return total;
        }

        /**
         * 获取指定路径下磁盘可用空间
         */
        public static long getAvailableSize(String path) {
            if (path == null) {
                return 0;
            }
            long available = 0;
            try {
                StatFs statFs = new StatFs(path);
                available = (long) statFs.getAvailableBlocks() * (long) statFs.getBlockSize();
            } catch (Exception e) {
            }
            return available;
        }

        /**
         * 获取指定路径下磁盘未用空间
         */
        public static long getFreeSize(String path) {
            if (path == null) {
                return 0;
            }
            long free = 0;
            try {
                StatFs statFs = new StatFs(path);
                free = (long) statFs.getFreeBlocks() * (long) statFs.getBlockSize();
            } catch (Exception e) {
            }
            return free;
        }

        /**
         * 获取外部存储路径
         * 如：/mnt/sdcard
         */
        public static String getExternalStorageDir() {
            try {
                return Environment.getExternalStorageDirectory().getAbsolutePath();
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * 获取所有可用的外部存储卷
         */
        public static Volume[] getValidVolumes(Context context) {
            try {
                // Asking for the external files directory first makes the system create the app's
                // own folder under Android/data on the primary storage before the probing below.
                createAppExternalFilesDir(context);
                List<Volume> validVolumes = new ArrayList<Volume>();

                // 1) Add external storage dir.
                Volume volume = getVolume(getExternalStorageDir());
                if (volume != null) {
                    if (volume.isAvaliable() && !existVolumeInList(volume, validVolumes)) {
                        volume.setExternal(true);
                        validVolumes.add(volume);
                    }
                }

                // 2) Add all volume paths.
                String[] volumePaths = getVolumePaths(context);
                if (volumePaths != null) {
                    for (String volPath : volumePaths) {
                        // When a volume root is not writable but SSDir.exist reports its
                        // Android/data folder, the app-specific files folder on that volume is
                        // probed instead. For /storage/ABCD that folder is
                        // /storage/ABCD/Android/data/<package>/files.
                        if (!isWritable(volPath) && SSDir.exist(getAndroidDataDir(volPath))) {
                            // 卷根目录不可写时改用：<卷路径>/Android/data/ + packageName + "/files"
                            volPath = getAndroidDataDir(volPath) + File.separator + context.getPackageName() + File.separator + "files";
                        }
                        volume = getVolume(volPath);

                        if (volume != null) {
                            // The duplicate check runs before isAvaliable, so a volume already
                            // covered is skipped without the writability probe and its directory
                            // creation. Overlap is decided by Volume.equals, so a nested path
                            // counts as the same volume.
                            if (!existVolumeInList(volume, validVolumes) && volume.isAvaliable()) {
                                volume.setExternal(false);
                                validVolumes.add(volume);
                            }
                        }
                    }
                }

                // 3) Parse valid volume list.
                if (!validVolumes.isEmpty()) {
                    // An empty list, or any exception during probing, yields null rather than an
                    // empty array.
                    return validVolumes.toArray(new Volume[validVolumes.size()]);
                }
            } catch (Exception e) {
            }
            return null;
        }

        /**
         * 获取所有存储卷路径
         */
        public static String[] getVolumePaths(Context context){
            String[] volumePaths = null;
            try {
                // getSystemService and the storage manager's getVolumePaths are looked up by name
                // at runtime. If either is absent, inaccessible or throws, the result is null.
                Method getSystemServiceMethod = context.getClass().getMethod("getSystemService", String.class);
                Object storageManagerObj = getSystemServiceMethod.invoke(context, Context.STORAGE_SERVICE);
                Method getVolumePathsMethod = storageManagerObj.getClass().getMethod("getVolumePaths");
                volumePaths = (String[])getVolumePathsMethod.invoke(storageManagerObj);
            } catch (Exception e) {
            }
            return volumePaths;
        }

        /**
         * 获取外部存储路径下的应用程序目录
         */
        public static String getAppFilesDir(Context context) {
            try {
                // getExternalStorageAppFilesDirectory is resolved by name and invoked as a static
                // method, so the receiver passed to invoke is ignored. Any failure, or a directory
                // that cannot be created, falls back to getDefaultAppFilesDir.
                Class<?> environmentClas = Class.forName("android.os.Environment");
                Method getExternalStorageAppFilesDirectoryMethod = environmentClas.getMethod("getExternalStorageAppFilesDirectory", String.class);
                File appFileDir = (File) getExternalStorageAppFilesDirectoryMethod.invoke(Environment.class, context.getPackageName());
                if (!appFileDir.exists()) {
                    if (!appFileDir.mkdirs()) {
                        return getDefaultAppFilesDir(context);
                    }
                }
                return appFileDir.getAbsolutePath();
            } catch (Exception e) {
                return getDefaultAppFilesDir(context);
            }
        }
        public static String getDefaultAppFilesDir(Context context) {
            String appDataDir = null;
            try {
                // Returns the internal files directory path, creating the directory if needed.
                // Yields null when creation fails or an exception occurs.
                File file = context.getFilesDir();
                if (!file.exists()) {
                    if (!file.mkdirs()) {
                        return appDataDir;
                    }
                }
                appDataDir = file.getAbsolutePath();
            } catch (Exception e) {
            }
            return appDataDir;
        }

        /**
         * 获取外部存储路径下的媒体目录
         */
        public static String getAppMediaDir(Context context) {
            try {
                Class<?> environmentClas = Class.forName("android.os.Environment");
                // Follows the same reflective pattern as getAppFilesDir, but calls
                // getExternalStorageAppMediaDirectory and falls back to getDefaultAppMediaDir.
                Method getExternalStorageAppFilesDirectoryMethod = environmentClas.getMethod("getExternalStorageAppMediaDirectory", String.class);
                File appFileDir = (File) getExternalStorageAppFilesDirectoryMethod.invoke(Environment.class, context.getPackageName());
                if (!appFileDir.exists()) {
                    if (!appFileDir.mkdirs()) {
                        return getDefaultAppMediaDir(context);
                    }
                }
                return appFileDir.getAbsolutePath();
            } catch (Exception e) {
                return getDefaultAppMediaDir(context);
            }
        }

        public static String getDefaultAppMediaDir(Context context) {
            String appMediaDir = null;
            try {
                // Builds <data directory>/data/<package>/media from Environment.getDataDirectory
                // and creates it if needed. Yields null on failure.
                File file = new File(new File(Environment.getDataDirectory(), "data"), context.getPackageName() + "/media");
                if (!file.exists()) {
                    if (!file.mkdirs()) {
                        return appMediaDir;
                    }
                }
                appMediaDir = file.getAbsolutePath();
            } catch (Exception e) {
            }
            return appMediaDir;
        }

        private static String getAndroidDataDir(String volPath) {
            if (volPath == null) {
                // A null volume path maps to the fixed internal data root; otherwise /Android/data
                // is appended to the volume path.
                return "/data/data";
            }
            return volPath + "/Android/data";
        }

        private static void createAppExternalFilesDir(Context context) {
            try {
                // The returned File is discarded because only the directory creation matters, and
                // any exception is ignored.
                context.getExternalFilesDir(null);
            } catch (Exception e) {
            }
        }

        private static boolean existVolumeInList(Volume volume, List<Volume> volumes) {
            try {
                for (Volume temp : volumes) {
                    // Compares with Volume.equals, so a volume nested inside a listed one, or
                    // containing it, counts as already present.
                    if (volume.equals(temp)) {
                        return true;
                    }
                }
            } catch (Exception e) {
            }
            return false;
        }
    }

    /**
     * 获取wifi相关信息
     */
    public static final class Wifi {

        public static WifiInfo getWifiInfo(Context context) {
            WifiInfo wifiInfo = null;
            // Returns null when the Wi-Fi service is unavailable.
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                wifiInfo = wifi.getConnectionInfo();
            }
            return wifiInfo;
        }

        public static String getRawMacAddress(Context context) {
            // The address is lowercased. The placeholder is kept when there is no connection info,
            // no address or an exception.
            String macAddr = "00.00.00.00.00.00";
            try {
                WifiInfo wifiInfo = getWifiInfo(context);
                if (wifiInfo != null) {
                    String rawAddr = wifiInfo.getMacAddress();
                    if (rawAddr != null) {
                        macAddr = rawAddr.toLowerCase(Locale.getDefault());
                    }
                }
            } catch (Exception e) {
            }
            return macAddr;
        }

        public static String getMacAddress(Context context) {
            String macAddr = "000000000000";
            String rawMacAddr = getRawMacAddress(context);
            if (rawMacAddr != null) {
                // Colons are removed from the lowercased address: "AA:BB:CC:DD:EE:FF" ends up as
                // "aabbccddeeff".
                macAddr = rawMacAddr.replace(":", "").toLowerCase(Locale.getDefault());
            }
            return macAddr;
        }
    }

}
