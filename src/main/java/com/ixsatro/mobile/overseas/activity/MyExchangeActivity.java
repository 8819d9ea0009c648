package com.ixsatro.mobile.overseas.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.haha.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;
import com.ixsatro.mobile.overseas.widget.Toast;

/**
 * Redeems an exchange code for coupons (router key exchange_channel). Needs a logged-in user;
 * the server's answer is shown as a toast.
 */
public class MyExchangeActivity extends BaseActivity {

    private static final String TAG = "MyExchangeActivity";

    private EditText mCodeEt;
    private boolean isRequesting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exchange);
        SSTitleBar titleBar = findViewById(R.id.my_exchange_title_bar);
        titleBar.setTitleText(getString(R.string.my_exchange_title));
        titleBar.setRightVisibility(View.GONE);
        titleBar.setLeftListener(v -> finish());
        mCodeEt = findViewById(R.id.my_exchange_code_et);
        findViewById(R.id.my_exchange_submit_tv).setOnClickListener(v -> exchange());
    }

    private void exchange() {
        String code = mCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, R.string.my_exchange_empty, 1500).show();
            return;
        }
        if (!LoginUtils.isLogin()) {
            LoginUtils.login(this);
            return;
        }
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        hideKeyboard();
        showDialog("正在兑换");
        HaHttpParams params = HaHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("code", code);
        try {
            SSDas.getInstance().get(SSDasReq.COUPONS_EXCHANGE, params, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    isRequesting = false;
                    dismissDialog();
                    SSBaseEntity entity = (SSBaseEntity) resp.getEntity();
                    if (entity != null && entity.isOK()) {
                        mCodeEt.setText("");
                        Toast.makeText(MyExchangeActivity.this, R.string.my_exchange_success, 1500).show();
                    } else if (entity != null && !TextUtils.isEmpty(entity.getResMessage())) {
                        Toast.makeText(MyExchangeActivity.this, entity.getResMessage(), 3000).show();
                    } else {
                        Toast.makeText(MyExchangeActivity.this, R.string.my_exchange_fail, 1500).show();
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                    Logcat.e(TAG, "onFailed " + resp.getErrMsg());
                    isRequesting = false;
                    dismissDialog();
                    Toast.makeText(MyExchangeActivity.this, R.string.my_exchange_fail, 1500).show();
                }
            });
        } catch (Exception e) {
            Logcat.e(TAG, "exchange failed " + e.getMessage());
            isRequesting = false;
            dismissDialog();
            Toast.makeText(this, R.string.my_exchange_fail, 1500).show();
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mCodeEt.getWindowToken(), 0);
        }
    }
}
