package com.velvirel.base.rsenginemodule.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.velvirel.base.rsenginemodule.common.RSEngine;


/**
 * Device and app facts the engine sends with its requests and reports. The app sets the version,
 * channel, push token and VIP state; the id of this install and the session are made here.
 */
public class RSDeviceUtil {

    private static final String PREF_NAME = "rs_device_util";
    private static final String KEY_UUID = "uuid";

    private static volatile RSDeviceUtil instance = null;

    /** Id of this install, kept in the app's preferences. */
    public String UUID = "";
    /** Id of this run of the app. */
    public String APP_SESSION = "";
    public String DEVICE_TOKEN = "";
    public String APP_VERSION = "";
    public String SYS_VERSION = "";
    public String SYS_NAME = "android";
    public String CHANNEL_NAME = "";
    /** VIP state of the signed-in user as text; "-1" when nobody is signed in. */
    public String VIP_STATUS = "-1";
    public String MODEL = "";

    private DeviceInterface mInterface = null;
    private Context appContext = null;

    /** Network type and mobile operator, which the app reads (after the privacy consent). */
    public interface DeviceInterface {
        String getNetWork();

        String getOper();
    }

    private RSDeviceUtil() {
        APP_SESSION = RSEngine.getSession();
        SYS_VERSION = Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
        MODEL = Build.MODEL == null ? "" : Build.MODEL;
    }

    public static RSDeviceUtil shared() {
        if (instance == null) {
            synchronized (RSDeviceUtil.class) {
                if (instance == null) {
                    instance = new RSDeviceUtil();
                }
            }
        }
        return instance;
    }

    /** Loads (or on first start creates) the install id. */
    public void setupUtil(Context context) {
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences sp = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_UUID, "");
        if (id == null || id.length() == 0) {
            id = java.util.UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_UUID, id).apply();
        }
        UUID = id;
    }

    public Context getContext() {
        return appContext;
    }

    public void setDeviceInterface(DeviceInterface deviceInterface) {
        mInterface = deviceInterface;
    }

    public String getNetWork() {
        if (mInterface == null) {
            return "";
        }
        String s = mInterface.getNetWork();
        return s == null ? "" : s;
    }

    public String getOper() {
        if (mInterface == null) {
            return "";
        }
        String s = mInterface.getOper();
        return s == null ? "" : s;
    }
}
