/*
 * Holds the Umeng app key and channel name, plus the credentials for each vendor push channel.
 * PushHelper passes them to UMConfigure and to the vendor registrars.
 */
package com.ixsatro.mobile.overseas.utils.helper;

/**
 * 推送相关的常量
 */
public class PushConstants {

    public static final String APP_KEY = "YOUR_UMENG_APP_KEY";
    public static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
    public static final String APP_MASTER_SECRET = "YOUR_UMENG_MASTER_SECRET";
    public static final String CHANNEL = "Umeng";
    public static final String MI_ID = "YOUR_MI_APP_ID";
    public static final String MI_KEY = "YOUR_MI_APP_KEY";
    public static final String MEI_ZU_ID = "YOUR_MEIZU_APP_ID";
    public static final String MEI_ZU_KEY = "YOUR_MEIZU_APP_KEY";
    public static final String OPPO_KEY ="YOUR_OPPO_APP_KEY";
    public static final String OPPO_SECRET ="YOUR_OPPO_APP_SECRET";

}
