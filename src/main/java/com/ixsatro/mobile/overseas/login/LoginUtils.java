/*
 * Static helpers around the login state. login opens the login page. loginSuccess announces a new
 * session and copies the VIP status into the device singleton. logoutBase wipes the stored user,
 * report uid and auth token, then announces user_logout over both LocalBroadcastManager and
 * EventBus. clearUserData does the same wipe without announcing, loginAgain only announces, and
 * isLogin defers to LoginBusiness.
 */
package com.ixsatro.mobile.overseas.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.FullLoginPicSetConfig;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity.LoginBusiness;
import com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity.LoginJumpUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录
 */
public class LoginUtils {

    private static final String TAG = LoginUtils.class.getSimpleName();
    public static final String TY_YHXI = "https://ixsatro.iqiyi.com/public/static/html/service.html";
    public static final String TY_YSZC = "https://ixsatro.iqiyi.com/public/static/html/privacy.html";
    public static final String IQI_YSZC = "https://www.iqiyi.com/common/privateh5.html";
    public static final String IQI_YHXY = "https://www.iqiyi.com/common/loginProtocol.html";
    public static final String IQI_YD_XY = "http://wap.cmpassport.com/resources/html/contract.html";
    public static final String IQI_LT_XY = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
    public static final String IQI_DX_XY = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";

    public static void login(Context context) {
        login(context, false);
    }

    /**
     * Callers must pass an Activity, since the context is cast to one; the one-argument overload
     * forwards here.
     */
    public static void login(Context context, boolean isJumpLogin) {
        LoginJumpUtils.JumpLoginPage((Activity) context);
    }

    public static void login(Context context, boolean isJumpLogin,String fromType,FullLoginPicSetConfig fullLoginPicSetConfig) {


    }

    /**
     * The stored user, report uid, token and VIP_STATUS are reset before user_logout goes out on
     * the local broadcast and EventBus, so listeners already see the logged-out state.
     */
    public static void logoutBase() {
        SSPreference.getInstance().deleteUserInfo();
        IxsaTroReportUtils.clearUid();
        RSNetUtils.shared().authToken = "";
        RSDeviceUtil.shared().VIP_STATUS = "-1";
        RSNetUtils.shared().refAuthToken();
        LocalBroadcastManager.getInstance(SSApplication.getInstance().getApplicationContext()).sendBroadcast(new Intent("user_logout"));
        EventBus.getDefault().post(new MessageEvent("user_logout", 0));
    }

    /**
     * Same reset as logoutBase but with neither user_logout notification, so no logout listener
     * runs.
     */
    public static void clearUserData() {
        SSPreference.getInstance().deleteUserInfo();
        IxsaTroReportUtils.clearUid();
        RSNetUtils.shared().authToken = "";
        RSDeviceUtil.shared().VIP_STATUS = "-1";
        RSNetUtils.shared().refAuthToken();
    }

    // 登陆成功
    public static void loginSuccess(Activity activity) {
        EventBus.getDefault().post(new MessageEvent("login_success", 0));
        IxsaTroReportUtils.setUid();
        EventBus.getDefault().post(new MessageEvent("user_convergence", 0));
        RSDeviceUtil deviceUtil = RSDeviceUtil.shared();
        deviceUtil.VIP_STATUS = String.valueOf(SSApp.getInstance().getVIPStatus());
        Intent intent = new Intent();
        intent.setAction("login_success");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    public static void logout() {
        logoutBase();
    }

    /**
     * Only sends user_logout on both channels; the stored user data and token stay as they are.
     */
    public static void loginAgain() {
        LocalBroadcastManager.getInstance(SSApplication.getInstance().getApplicationContext()).sendBroadcast(new Intent("user_logout"));
        EventBus.getDefault().post(new MessageEvent("user_logout", 0));
    }

    public static boolean isLogin() {
        boolean isLogin = LoginBusiness.isLogin();
        return isLogin;
    }

}
