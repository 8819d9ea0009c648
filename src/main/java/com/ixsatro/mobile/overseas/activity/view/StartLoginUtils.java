package com.ixsatro.mobile.overseas.activity.view;

import android.view.View;

/**
 * The one-tap login panel of the launch screen: the panel view and the device's phone number it
 * offers to log in with (empty while not known yet).
 */
public class StartLoginUtils {

    private final View mLoginView;
    private final String mPhone;

    public StartLoginUtils(View loginView, String phone) {
        mLoginView = loginView;
        mPhone = phone == null ? "" : phone;
    }

    public String getPhone() {
        return mPhone;
    }

    /** Brings the panel on screen. */
    public void showStartLoginView() {
        if (mLoginView != null) {
            mLoginView.setVisibility(View.VISIBLE);
        }
    }
}
