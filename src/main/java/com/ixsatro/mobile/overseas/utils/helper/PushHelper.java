/*
 * Sets up Umeng push. preInit hands the app key and channel to UMConfigure, and in any process
 * other than the main one it continues straight into init. init completes the SDK setup, installs
 * the message and notification-click handlers, and registers the device. A successful registration
 * stores the device token in SSPreference and RSDeviceUtil and has RSNetUtils refresh it. In the
 * main process, init runs only when a caller invokes it after preInit, and only there are the
 * vendor push channels registered as well.
 */
package com.ixsatro.mobile.overseas.utils.helper;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.push.CustomNotificationHandler;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class PushHelper {

    private static final String TAG = PushHelper.class.getSimpleName();


    /**
     * preInit must come before init for the same context. In the main process it stops short of
     * init.
     */
    public static void preInit(Context context) {
        UMConfigure.preInit(context, PushConstants.APP_KEY, PushConstants.CHANNEL);
        if (!isMainProcess(context)) {
            init(context);
        }
    }

    public static void init(Context context) {
        Logcat.d(TAG, "初始化");
        UMConfigure.init(context, PushConstants.APP_KEY, PushConstants.CHANNEL,
                UMConfigure.DEVICE_TYPE_PHONE,
                PushConstants.MESSAGE_SECRET);

        // The handlers are installed before register is called, so they are already set by the
        // time registration is requested.
        final PushAgent mPushAgent = PushAgent.getInstance(context);
        pushAdvancedFunction(context);

        // 注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //推送服务初始化成功
                Logcat.d(TAG, "deviceToken = " + deviceToken);

                // The stored token is written whenever it differs from the new token, so the
                // preference, RSDeviceUtil and the net layer all hold the same token.
                if (!TextUtils.equals(SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_TOKEN), deviceToken)) {
                    SSPreference.getInstance().putString(SSPreference.PrefID.DEVICE_TOKEN, deviceToken);
                }
                // These two lines run on every successful registration, even when the token
                // matches the stored one.
                RSDeviceUtil.shared().DEVICE_TOKEN = deviceToken;
                RSNetUtils.shared().refDeviceToken();
            }

            // A failure is only logged. The stored token and RSDeviceUtil keep their previous
            // values.
            @Override
            public void onFailure(String s, String s1) {
                //推送服务初始化失败
                Log.e(TAG, "推送注册失败register failure：--> " + "code:" + s + ",desc:" + s1);

            }
        });
        // Other processes that reach init through preInit skip the vendor registration.
        if (isMainProcess(context)) {
            Logcat.d(TAG, "初始化 注册三方");
            registerDeviceChannel(context);
        }
    }

    /**
     * Each registrar takes its own credentials from PushConstants. The one that needs an
     * Application gets it by casting the application context.
     */
    private static void registerDeviceChannel(Context context) {
        // 小米
        MiPushRegistar.register(context, PushConstants.MI_ID, PushConstants.MI_KEY);
        // 华为
        HuaWeiRegister.register((Application) context.getApplicationContext());
        // 魅族
        MeizuRegister.register(context, PushConstants.MEI_ZU_ID, PushConstants.MEI_ZU_KEY);
        // Oppo
        OppoRegister.register(context, PushConstants.OPPO_KEY, PushConstants.OPPO_SECRET);
        // vivo
        VivoRegister.register(context);
    }

    /**
     * Delegates to UMUtils.isMainProgress; both preInit and init branch on the answer.
     */
    public static boolean isMainProcess(Context context) {
        return UMUtils.isMainProgress(context);
    }

    private static void pushAdvancedFunction(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);

        mPushAgent.setDisplayNotificationNumber(0);
        // Both overrides only call the superclass, so messages get the default handling.
        mPushAgent.setMessageHandler(new UmengMessageHandler() {

            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                super.dealWithNotificationMessage(context, uMessage);
            }

            @Override
            public void dealWithCustomMessage(Context context, UMessage uMessage) {
                super.dealWithCustomMessage(context, uMessage);
                //处理透传自定义消息
            }
        });

        // 这一段是点击通知栏的跳转和自定义 action 的处理代码
        mPushAgent.setNotificationClickHandler(new CustomNotificationHandler());
    }


}
