/*
 * Logs this device into the live chat service under a name made from the device ID plus "Android".
 * The name is set on the shared `TencentLiveIMManager` before anything else happens. `start` logs
 * in at once when a user signature is cached in preferences; otherwise it fetches one first.
 * `start6206` clears the cached signature and always fetches a new one. Login happens only in the
 * fetch's success callback, so a failed request leaves the device logged out.
 */
package com.ixsatro.mobile.overseas.anchorlivemodule.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.UserSigEntity;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.presenter.BasePresenter;

public class LiveIMPresenter implements BasePresenter {

    private static final String TAG = LiveIMPresenter.class.getSimpleName();

    /**
     * Used for the device ID and the login call until `onDestoy` sets it to null; calls made after
     * that pass a null context.
     */
    private Context context;

    public LiveIMPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void start() {
        //设置TencentLiveIMManager中的ImUsername
        String imUsername = SSDevice.Dev.getDeviceID(context) + "Android";
        Logcat.d(TAG, "生成imUsername=" + imUsername);
        // The name goes onto the manager before any login attempt, so it is already set while a
        // signature request is still pending.
        TencentLiveIMManager.getInstance().setImUserName(imUsername);

        String imsign = SSPreference.getInstance().getString(SSPreference.PrefID.IM_USERSIG);
        // A null or empty cached signature sends the flow through the network fetch, and login
        // waits for its callback.
        if (TextUtils.isEmpty(imsign)) {
            getUserSig(imUsername);
        } else {
            //直接登录
            loginIm(imUsername);
        }
    }

    public void start6206() {
        // Clearing the cache first means that if the fetch below fails, a later `start()` also
        // refetches instead of reusing the old signature.
        SSPreference.getInstance().putString(SSPreference.PrefID.IM_USERSIG, "");
        //设置TencentLiveIMManager中的ImUsername
        String imUsername = SSDevice.Dev.getDeviceID(context) + "Android";
        Logcat.d(TAG, "UserSig过期 重新获取=" + imUsername);
        TencentLiveIMManager.getInstance().setImUserName(imUsername);
        getUserSig(imUsername);
    }

    public void getUserSig(String imUsername) {
        Logcat.d(TAG, "调用接口=" + imUsername);
        try {
            // Any exception thrown while issuing the request is printed and swallowed, so the
            // caller gets no error and no login.
            HttpUtils.httpGet(String.format("%s/im/app/v1_0/sig/gentlss?userId=%s", "https://im.example", imUsername), null, new HttpUtils.RequestCallBack<UserSigEntity>() {
                @Override
                public void onSuccess(UserSigEntity entity) {
                    // A null entity or `retData` leaves the stored signature unchanged, but login
                    // still runs below.
                    if (entity != null && entity.getRetData() != null) {
                        SSPreference.getInstance().putString(SSPreference.PrefID.IM_USERSIG, entity.getRetData().getUrlSig());
                        Logcat.d(TAG, "UrlSig=" + entity.getRetData().getUrlSig());
                    }
                    loginIm(imUsername);
                }

                @Override
                public void onFailure(String failByStr) {

                }

                @Override
                public Class getClassType() {
                    return UserSigEntity.class;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loginIm(String imUsername) {
        Logcat.d(TAG, "直接登录=" + imUsername);
        TencentLiveIMManager.getInstance().loginIM(context, imUsername);
    }

    public void onDestoy() {
        context = null;
    }
}
