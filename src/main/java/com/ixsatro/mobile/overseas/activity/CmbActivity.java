/*
 * Receives payment results from the CMB SDK, but only when the app-wide switch is "1" and an app
 * id is set. handleIntent passes the launching intent to the SDK, which calls back onResp. onResp
 * posts the response on the default EventBus tagged "pay_cmb" and then closes the screen.
 */
package com.ixsatro.mobile.overseas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cmbapi.CMBApi;
import cmbapi.CMBApiFactory;
import cmbapi.CMBEventHandler;
import cmbapi.CMBResponse;

import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.config.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class CmbActivity extends BaseActivity implements CMBEventHandler {

    private CMBApi cmbApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCmsAPi();
    }


    private void initCmsAPi(){
        // Comparing the literal with equals means a null switch leaves the feature off.
        boolean switchOrNot = "1".equals(SSApplication.CmbPaySwitch);
        if (!switchOrNot){
            return;
        }
        String cmbAppId = SSApplication.CmbAppid;
        if (TextUtils.isEmpty(cmbAppId)){
            return;
        }
        cmbApi = CMBApiFactory.createCMBAPI(this, cmbAppId);
        cmbApi.handleIntent(this.getIntent(), this);
    }

    @Override
    public void onResp(CMBResponse cmbResponse) {
        EventBus.getDefault().post(new MessageEvent("pay_cmb", 0, cmbResponse));
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it rather than the launching
        // one.
        setIntent(intent);
        // cmbApi stays null when the switch is off or the app id is empty, so new intents are then
        // ignored.
        if (cmbApi != null){
            cmbApi.handleIntent(intent, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
