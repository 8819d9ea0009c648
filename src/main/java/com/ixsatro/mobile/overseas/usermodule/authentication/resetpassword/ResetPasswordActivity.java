/*
 * Lets the user reset the password of the phone number stored in SSPreference, using an SMS code
 * and a new password. To get a code, the button first needs a verification ticket. With no ticket,
 * VerifySDKUtils.verify is started, and onActivityResult stores the returned ticket and calls
 * getCode. getCode chains two requests, PHONE_SMS_AUTH and then PHONE_SMS_SEND with the ticket,
 * and success starts a 60-second countdown. The shared field time is nonzero only while that
 * countdown runs, and every path that would re-enable or re-request the code button checks it
 * first. Failures clear the ticket through resetPicCode, so the next tap runs verification again.
 */
package com.ixsatro.mobile.overseas.usermodule.authentication.resetpassword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.haha.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.utils.NumberUtil;
import com.ixsatro.mobile.overseas.verifySDK.VerifySDKUtils;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;
import com.ixsatro.mobile.overseas.widget.Toast;

/**
 * 忘记密码
 */
public class ResetPasswordActivity extends BaseActivity {
    /**
     * Used to toggle the keyboard on resume and to hide it after a successful reset; each use is
     * guarded by a null check.
     */
    private InputMethodManager imm;
    private SSTitleBar ssTitleBar;

    private LinearLayout protocolLl;
    private EditText registerPasswordEt;
    private EditText registerCodePhoneEt;
    private TextView firstPhoneNumTv;
    private CheckBox passwordBox;
    private Button resetPasswordBut;
    private Button registerGetCodeBut;
    /**
     * Kept equal to the password field's text by registerTextWatcher, so doResetPassword reads
     * this field rather than the view.
     */
    private String registerPassword;
    private String registerCode;
    /**
     * Read only from preferences in initView; no input field on this screen changes it.
     */
    private String registerPhone;
    /**
     * Verification ticket; when empty or shorter than 3 characters, the code button launches
     * verification instead of requesting an SMS.
     */
    private String loginPicCode;
    /**
     * Milliseconds left in the countdown, written by onTick; 0 means no countdown is running.
     */
    private long time;//控制时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_reset_password_layout);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initView();
    }

    private void initView() {
        ssTitleBar = (SSTitleBar) findViewById(R.id.login_title_bar);
        ssTitleBar.setRightVisibility(View.GONE);
        ssTitleBar.setTitleText(getString(R.string.reset_password));
        protocolLl = (LinearLayout) findViewById(R.id.register_protocol_ll);
        protocolLl.setVisibility(View.GONE);
        resetPasswordBut = (Button) findViewById(R.id.register_but);
        resetPasswordBut.setText(getString(R.string.reset_password));
        resetPasswordBut.setOnClickListener(onClickListener);
        registerGetCodeBut = (Button) findViewById(R.id.register_get_code_but);
        registerGetCodeBut.setOnClickListener(onClickListener);
        firstPhoneNumTv = (TextView) findViewById(R.id.modify_first_phone_number);
        // The phone number comes from stored preferences, so the phone checks in doResetPassword
        // validate this stored value.
        registerPhone = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_TELEPHONE);
        if (registerPhone.length() > 0) {
            // Keeps the first 3 and the characters from index 8 on, for example "12345678901"
            // becomes "123*****901".
            String phoneMakeString = registerPhone.substring(0, 3) + "*****" + registerPhone.substring(8);//*的个数与手机号*个数有关系
            firstPhoneNumTv.setText(phoneMakeString);

        }

        registerPasswordEt = (EditText) findViewById(R.id.register_password_et);
        registerCodePhoneEt = (EditText) findViewById(R.id.register_code_et);
        registerCodePhoneEt.addTextChangedListener(registerTextWatcher);
        registerPasswordEt.addTextChangedListener(registerTextWatcher);
        passwordBox = (CheckBox) findViewById(R.id.register_password_cb);
        passwordBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text and unchecked masks it; both branches
                // put the cursor back at the end of the text.
                if (isChecked) {
                    registerPasswordEt.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    registerPasswordEt.setSelection(registerPasswordEt.getText().length());
                } else {
                    registerPasswordEt.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    //将光标移到最后面
                    registerPasswordEt.setSelection(registerPasswordEt.getText().length());

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (imm != null) {
            // The keyboard toggle is delayed by 200 ms on each resume.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 200);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick and onFinish no longer write to this screen's views after
        // it is destroyed.
        timer.cancel();
        // When a user is logged in, a local "login_success" broadcast goes out with an empty
        // "fromSoure" extra.
        if (isLogin()) {
            Intent login_success = new Intent();
            login_success.setAction("login_success");
            login_success.putExtra("fromSoure", "");
            LocalBroadcastManager.getInstance(ResetPasswordActivity.this).sendBroadcast(login_success);
        }

    }

    /**
     * 重置验证码状态
     */
    private void resetPicCode() {
        loginPicCode = "";
        // While a countdown runs, its "重新获取 (n)" label and disabled state are left alone; only an
        // idle button is restored.
        if (time == 0) {
            registerGetCodeBut.setText("获取验证码");
            registerGetCodeBut.setEnabled(NumberUtil.patternPhoneNumber(registerPhone));
        }
    }

    /**
     * 重置密码
     */
    private void doResetPassword() {
        // Checks run in order and the first failure shows a toast and returns before any request;
        // for example, a 5-character password stops at the length check.
        if (TextUtils.isEmpty(registerPhone)) {
            Toast.makeText(this, "请输入手机号", 1500).show();
            return;
        }
        if (!NumberUtil.patternPhoneNumber(registerPhone)) {
            Toast.makeText(this, "手机号格式不正确", 1500).show();
            return;
        }
        if (TextUtils.isEmpty(registerCode)) {
            Toast.makeText(this, "请输入验证码", 1500).show();
            return;
        }
        if (TextUtils.isEmpty(registerPassword)) {
            Toast.makeText(this, "请输入密码", 1500).show();
            return;
        }
        if (registerPassword.length() < 6) {
            Toast.makeText(this, "密码必须是6-16位数字、英文", 1500).show();
            return;
        }
        // The dialog is dismissed on every exit path: onSuccess, onFailed and the catch block.
        showDialog("正在重置密码");

        HttpParams params = SSHttpParams.newParams()
                .put("telephone", registerPhone)
                .put("password", registerPassword)
                .put("verifyCode", registerCode);
        try {
            SSDas.getInstance().post(SSDasReq.PASSWORD_RESET, params, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    dismissDialog();
                    SSBaseEntity SSBaseEntity = (SSBaseEntity) resp.getEntity();
                    // resCode is compared as the string "200"; any other code shows the server
                    // message and keeps the screen open.
                    if (SSBaseEntity.getResCode().equals("200")) {
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(registerCodePhoneEt.getWindowToken(), 0);
                        }
                        finish();
                    } else {
                        Toast.makeText(ResetPasswordActivity.this, SSBaseEntity.getResMessage(), 3000).show();
                    }

                }

                @Override
                public void onFailed(EResp resp) {
                    dismissDialog();
                    Toast.makeText(ResetPasswordActivity.this, "网络异常，请重试", 1500).show();
                }
            }, true);

        }catch (Exception e) {
            dismissDialog();
            Toast.makeText(this, "网络异常，请重试", 1500).show();
        }
    }

    /**
     * 获取手机验证码
     */
    private void getCode() {
        if (TextUtils.isEmpty(registerPhone)) {
            Toast.makeText(this, "请输入手机号", 1500).show();
            return;
        }
        // The button stays disabled while the requests run; resetPicCode (when no countdown runs)
        // or the timer's onFinish enables it again.
        registerGetCodeBut.setText("获取中");
        registerGetCodeBut.setEnabled(false);
        HttpParams params = SSHttpParams.newParams().put("telephone", registerPhone);
        try {
            // The first request; the SMS is sent only if this one returns resCode "200".
            SSDas.getInstance().post(SSDasReq.PHONE_SMS_AUTH, params, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    SSBaseEntity dasEntity = (SSBaseEntity) resp.getEntity();
                    if (dasEntity.getResCode().equals("200")) {
                        // Sends the ticket obtained from verification along with type
                        // "resetPassword".
                        HaHttpParams params = HaHttpParams.newParams()
                                .put("telephone", registerPhone)
                                .put("type", "resetPassword")
                                .put("ticket", loginPicCode);
                        try {
                            SSDas.getInstance().get(SSDasReq.PHONE_SMS_SEND, params, new SSHandler() {
                                @Override
                                public void onSuccess(SResp resp) {
                                    SSBaseEntity SSBaseEntity = (SSBaseEntity) resp.getEntity();
                                    if (SSBaseEntity.getResCode().equals("200")) {
                                        registerGetCodeBut.setEnabled(false);
                                        // The countdown takes over the button label from here, and
                                        // time becomes nonzero on its first tick.
                                        timer.start();
                                    } else {
                                        Toast.makeText(ResetPasswordActivity.this, SSBaseEntity.getResMessage(), 3000).show();
                                        // Clearing the ticket here means the next tap on the code
                                        // button starts verification again.
                                        resetPicCode();
                                    }
                                }

                                @Override
                                public void onFailed(EResp resp) {
                                    resetPicCode();
                                    Toast.makeText(ResetPasswordActivity.this, "网络异常，请重试", 1500).show();
                                }
                            }, true);
                        }catch (Exception e) {
                            resetPicCode();
                        }
                    } else {
                        resetPicCode();
                        Toast.makeText(ResetPasswordActivity.this, dasEntity.getResMessage(), 3000).show();
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                    resetPicCode();
                    Toast.makeText(ResetPasswordActivity.this, "网络异常，请重试", 1500).show();
                }
            }, true);

        }catch (Exception e) {
            resetPicCode();
        }

    }

    TextWatcher registerTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields are re-read on every edit because one watcher is attached to both the
            // code and the password fields.
            registerCode = registerCodePhoneEt.getText().toString();
            registerPassword = registerPasswordEt.getText().toString();
            // The code button is re-enabled only when no countdown runs, so typing can't cut a
            // countdown short.
            if (time == 0) {
                registerGetCodeBut.setEnabled(NumberUtil.patternPhoneNumber(registerPhone));
            }
            // "> 5" matches the 6-character minimum in doResetPassword; for example, a 6-character
            // password with a non-empty code and stored phone enables the button.
            resetPasswordBut.setEnabled((registerPhone.length() > 0 && registerCode.length() > 0 && registerPassword.length() > 5));
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.register_but:
                    doResetPassword();
                    break;
                case R.id.register_get_code_but:
                    if (TextUtils.isEmpty(registerPhone)) {
                        Toast.makeText(ResetPasswordActivity.this, "请输入手机号", 1500).show();
                        return;
                    }
                    // With a ticket of at least 3 characters, a tap requests a code only when time
                    // is 0; during a countdown the tap does nothing.
                    if (TextUtils.isEmpty(loginPicCode) || loginPicCode.length() < 3) {
                        VerifySDKUtils.verify(ResetPasswordActivity.this);
                    } else if (time == 0) {
                        getCode();
                    }
                    break;
                // Stops the countdown and resets the label, but leaves the button's enabled state
                // as it was.
                case R.id.register_clear_img:
                    timer.cancel();
                    time = 0;
                    registerGetCodeBut.setText("获取验证码");
                    break;
                case R.id.login_code_get_pic_btn:
                    resetPicCode();
                    break;
            }
        }
    };
    /**
     * Runs 60 s in 1 s steps; for example, millisUntilFinished 59000 gives 59000 / 1000 = 59, so
     * the label reads "重新获取 (59)".
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            time = millisUntilFinished;
            registerGetCodeBut.setText("重新获取 (" + time / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // The ticket is cleared when the countdown ends, so each new code needs a fresh
            // verification.
            loginPicCode = "";
            registerGetCodeBut.setText("获取验证码");
            time = 0;
            registerGetCodeBut.setEnabled(NumberUtil.patternPhoneNumber(registerPhone));
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 11111 are handled; on RESULT_OK the "ticket" extra is
        // stored and a code is requested at once unless a countdown is running.
        if (requestCode == 11111) {
            if (resultCode == Activity.RESULT_OK) {
                loginPicCode = data.getStringExtra("ticket");
                if (time == 0) {
                    getCode();
                }
            } else {
                // Any result other than RESULT_OK keeps the old ticket and only shows the
                // verify_error message.
                Toast.makeText(this, R.string.verify_error, 1500).show();
            }
        }
    }
}
