/*
 * Sends chat text to the server through SSDas and reports the server's verdict through
 * RequestCallBack. When the device is offline, httpGet only shows a toast and never calls the
 * callback. Otherwise success is reported only when the entity is OK and its vr value is 1. Any
 * other server result reaches onFailure with a message from the response.
 */
package com.ixsatro.mobile.overseas.utils;

import android.content.Context;

import com.haha.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.ValidateEntity;
import com.ixsatro.mobile.overseas.R;

public class ChatDanMuUtils {

    public interface RequestCallBack{

        void onSuccess(SSHandler.SResp response);
        void onFailure(String error);
    }

    public static void httpGet(Context context, String userId, String deviceId, String matchId, String data, final RequestCallBack callBack) {

        if (!com.ixsatro.mobile.common.utils.NetWorkUtils.isNetworkConnected(context)){
            ToastUtil.showToast(context.getString(R.string.common_no_net));
            return;
        }

        // The userId sent in the request is read from the stored PREF_USER_ID preference.
        HaHttpParams params = HaHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("content", data)
                .put("deviceId", deviceId)
                .put("matchId", matchId);

        // If an exception is thrown while the request is being issued, it is printed and the
        // callback is not called.
        try {
            SSDas.getInstance().get(SSDasReq.INVALADATE_CHAT, params, new SSHandler() {

                @Override
                public void onSuccess(SResp resp) {
                    // Casts the entity to ValidateEntity, so the INVALADATE_CHAT request must
                    // produce that type.
                    ValidateEntity data = (ValidateEntity) resp.getEntity();
                    if (data.isOK()) {
                        if (data.getRetData().getVr() == 1) {
                            callBack.onSuccess(resp);
                        } else {
                            callBack.onFailure(data.getRetData().getErrMsg());
                        }
                    } else {
                        callBack.onFailure(data.getResMessage());
                    }
                }

                @Override
                public void onFailed(EResp errResp) {
                    callBack.onFailure(errResp.getErrMsg());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
