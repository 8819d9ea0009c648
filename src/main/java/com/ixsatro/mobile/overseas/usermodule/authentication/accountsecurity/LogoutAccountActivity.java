/*
 * Shows the phone number of the last login and starts the account-removal flow. initData builds
 * the number from the stored area code and phone through LoginBusiness and PhoneUtils, and the
 * logout button opens LogoutAccountStepOneActivity.
 */
package com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;

public class LogoutAccountActivity extends BaseActivity {

    private TextView mTvPhoneNumber;
    private TextView mTvLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout_account);
        initView();
        // initData writes into mTvPhoneNumber, which initView looks up, so this order is required.
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        mTvPhoneNumber = findViewById(R.id.tv_phone_number);
        mTvLogout = findViewById(R.id.tv_logout);
        mTvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LogoutAccountActivity.this, LogoutAccountStepOneActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // The area code comes from getLastLoginAreaCode().getAreaCode() and the number from
        // getLastLoginPhone(), both read from SSPreference.
        String localPhone = PhoneUtils.getLocalPhone(LoginBusiness.getLastLoginAreaCode().getAreaCode(), LoginBusiness.getLastLoginPhone(), true);
        mTvPhoneNumber.setText(localPhone);
    }

    private void back() {
        finish();
    }
}
