/*
 * Fetches push info for a position through SSDas and exposes the result as a MutableLiveData. The
 * request carries the stored user ID, the device ID and the current position. Success posts the
 * response entity, while a failure callback or a thrown exception posts null, so observers must
 * handle a null value.
 */
package com.ixsatro.mobile.overseas.mainpagepush;

import androidx.lifecycle.MutableLiveData;

import com.haha.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.PushInfoEntity;
import com.ixsatro.mobile.common.logger.Logcat;

public class PushInfoRepository {

    private static final String TAG = "PushInfoRepository";
    /**
     * Starts as "1" but is overwritten by the constructor; setPostion takes effect at the next
     * getPushInfo call.
     */
    private String postion = "1";

    public  PushInfoRepository(String postion) {
        this.postion = postion;
    }
    public void setPostion(String postion){
        this.postion = postion;
    }

    public  MutableLiveData<PushInfoEntity> getPushInfo() {
        // A fresh LiveData is created per call, so observers of an earlier call never see later
        // results.
        final MutableLiveData<PushInfoEntity> data = new MutableLiveData<>();
        HaHttpParams params = HaHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("deviceId", SSApp.getInstance().getDeviceID())
                .put("position",postion)
                ;

        try {
            SSDas.getInstance().get(SSDasReq.PUSH_INFO_GET, params, new SSHandler() {

                @Override
                public void onSuccess(SResp rp) {
                    // The entity is cast to PushInfoEntity; any other type would throw
                    // ClassCastException here.
                    PushInfoEntity entity =  (PushInfoEntity) rp.getEntity();
                    data.setValue(entity);
                }

                @Override
                public void onFailed(EResp rp) {
                    Logcat.d(TAG, "-----------onFailed------------");
                    data.setValue(null);
                }
            }, false);
        } catch (Exception e) {
            e.printStackTrace();
            data.setValue(null);
        }
        return data;
    }
}
