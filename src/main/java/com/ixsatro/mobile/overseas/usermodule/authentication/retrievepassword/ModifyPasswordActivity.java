/*
 * Resets an account's password from a phone number, an SMS verification code and a new password.
 * One TextWatcher copies all three fields into String fields on every edit and decides which
 * buttons are enabled, and one click listener dispatches the clear, submit and get-code taps.
 * Asking for a code needs a ticket in loginPicCode. Without one, the verify SDK is launched, and
 * onActivityResult stores the returned ticket and then calls getCode. getCode chains two requests
 * and, on success, starts a 60-second countdown; the countdown, every failure path and
 * resetPicCode share the time, codeRequesting and loginPicCode fields that gate the get-code
 * button.
 */
package com.ixsatro.mobile.overseas.usermodule.authentication.retrievepassword;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.haha.http.HaHttpParams;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.utils.NumberUtil;
import com.ixsatro.mobile.overseas.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.overseas.verifySDK.VerifySDKUtils;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;
import com.ixsatro.mobile.overseas.widget.Toast;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity {
    private SSTitleBar ssTitleBar;

    private LinearLayout protocolLl;

    private EditText registerPhoneEt;
    private EditText registerPasswordEt;
    private EditText registerCodePhoneEt;
    private ImageView registerClear;

    /**
     * Cached copies of the three inputs, refreshed only by registerTextWatcher; the click handlers
     * read these rather than the EditTexts, so they stay null until the first edit
     * (TextUtils.isEmpty treats null as empty).
     */
    private String registerPhone;
    private String registerPassword;
    private String registerCode;

    private CheckBox passwordBox;
    private Button resetPasswordBut;
    private Button registerGetCodeBut;

    private InputMethodManager imm;//控制软键盘显示与隐藏
    /**
     * Ticket from the verification step; empty or shorter than 3 characters counts as absent, and
     * resetPicCode clears it, so every failure or finished countdown forces a fresh verification.
     */
    private String loginPicCode;
    /**
     * Milliseconds left on the countdown; 0 means no countdown is running, which gates both
     * getCode and the watcher's control of the get-code button.
     */
    private long time;
    /**
     * True from the start of getCode until the first countdown tick or resetPicCode, so the
     * watcher cannot re-enable the button while a request is in flight.
     */
    private boolean codeRequesting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_account_modify_password_layout);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        this.initView();
    }

    /**
     * Reuses the register layout: hides the title bar's right view and the protocol row, and
     * relabels the submit button.
     */
    private void initView(){
        ssTitleBar = (SSTitleBar) findViewById(R.id.login_title_bar);
        ssTitleBar.setRightVisibility(View.GONE);
        ssTitleBar.setTitleText(getString(R.string.account_modify_password));

        protocolLl = (LinearLayout) findViewById(R.id.register_protocol_ll);
        protocolLl.setVisibility(View.GONE);

        resetPasswordBut = (Button) findViewById(R.id.register_but);
        resetPasswordBut.setText(getString(R.string.account_modify_password));
        resetPasswordBut.setOnClickListener(onClickListener);

        registerGetCodeBut = (Button) findViewById(R.id.register_get_code_but);
        registerGetCodeBut.setOnClickListener(onClickListener);

        registerPhoneEt = (EditText) findViewById(R.id.register_phone_et);
        registerPasswordEt = (EditText) findViewById(R.id.register_password_et);
        registerCodePhoneEt = (EditText) findViewById(R.id.register_code_et);
        // The same watcher on all three fields means any edit recomputes both the clear icon and
        // the two buttons.
        registerPhoneEt.addTextChangedListener(registerTextWatcher);
        registerCodePhoneEt.addTextChangedListener(registerTextWatcher);
        registerPasswordEt.addTextChangedListener(registerTextWatcher);

        passwordBox = (CheckBox) findViewById(R.id.register_password_cb);
        passwordBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changing the transformation method affects the cursor, so each branch moves the
                // selection back to the end of the text.
                if (isChecked) {
                    registerPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    registerPasswordEt.setSelection(registerPasswordEt.getText().length());
                } else {
                    registerPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    registerPasswordEt.setSelection(registerPasswordEt.getText().length());
                }
            }
        });

        registerClear = (ImageView) findViewById(R.id.register_clear_img);
        registerClear.setOnClickListener(onClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerPhoneEt.requestFocus();// 打开该Activity，手机号码输入框获取焦点
        // The keyboard call is posted 200 ms later instead of run at once; toggleSoftInput flips
        // the keyboard's current state rather than only showing it.
        if (imm != null) {
            // 打开该Activity后，软键盘自动打开
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 200);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick/onFinish from touching this activity's views after it is
        // destroyed.
        timer.cancel();
    }

    TextWatcher registerTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            registerPhone = registerPhoneEt.getText().toString();
            registerCode = registerCodePhoneEt.getText().toString();
            registerPassword = registerPasswordEt.getText().toString();

            // INVISIBLE rather than GONE keeps the clear icon's layout space when the phone field
            // is empty.
            int flag = registerPhone.length();
            if(flag > 0) {
                registerClear.setVisibility(View.VISIBLE);
            }
            else {
                registerClear.setVisibility(View.INVISIBLE);
            }
            // While a countdown runs or a request is pending, the countdown owns the button state;
            // e.g. with 45 s left, typing a valid number does not re-enable it.
            if(time == 0 && !codeRequesting) {
                registerGetCodeBut.setEnabled(NumberUtil.patternPhoneNumber(registerPhone));
            }
            // "> 5" means at least 6 characters, matching doResetPassword's check; a 5-character
            // password such as "abc12" leaves the button disabled.
            resetPasswordBut.setEnabled((registerPhone.length() > 0 && registerCode.length() > 0 && registerPassword.length() > 5));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    View.OnClickListener onClickListener  = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.register_clear_img:
                {
                    // Stopping the timer and zeroing time lets a newly typed number request a code
                    // immediately; setText("") then fires the watcher, which refreshes
                    // registerPhone and both buttons.
                    timer.cancel();
                    time = 0L;
                    registerPhoneEt.setText("");
                    registerGetCodeBut.setText("获取验证码");
                }
                break;
                case R.id.register_but:
                {
                    doResetPassword();
                }
                break;
                case R.id.register_get_code_but:
                {
                    if (TextUtils.isEmpty(registerPhone)) {
                        Toast.makeText(ModifyPasswordActivity.this,
                                "请输入手机号", 1500).show();
                        return;
                    }

                    SensorsDataUploadUtil.getInstance().trackMotionEvent("getCode", SensorDataEntity.getCodeClickUpload("找回密码"));

                    // With no usable ticket the verification flow starts first; with one, a code
                    // is requested only when no countdown is running.
                    if(TextUtils.isEmpty(loginPicCode) || loginPicCode.length() < 3){
                        VerifySDKUtils.verify(ModifyPasswordActivity.this);
                    }
                    else{
                        if(time == 0) {
                            getCode();
                        }
                    }
                }
                break;
                case R.id.login_code_get_pic_btn:
                {
                    resetPicCode();
                }
                break;
            }
        }
    };

    /**
     * Counts down 60000 ms in 1000 ms ticks; integer division shows whole seconds, e.g. 45999 ms
     * left gives "(45)".
     */
    CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            time = millisUntilFinished;
            // The first tick ends the in-flight state begun in getCode, handing the button to the
            // countdown.
            codeRequesting = false;
            registerGetCodeBut.setText("重新获取 (" + time / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // resetPicCode enables the button unconditionally, so the next line recomputes it from
            // the phone's validity; the ticket is also cleared, so the next request re-verifies.
            resetPicCode();
            time = 0L;
            registerGetCodeBut.setEnabled(NumberUtil.patternPhoneNumber(registerPhone));
        }
    };

    /**
     * Returns the get-code button to its idle state and drops the ticket; it does not touch time
     * or the timer.
     */
    private void resetPicCode(){
        codeRequesting = false;
        loginPicCode = "";
        registerGetCodeBut.setText("获取验证码");
        registerGetCodeBut.setEnabled(true);
    }
    /**
     * 重置密码
     */
    private void doResetPassword(){
        // Checks run in order (phone present, phone format, code, password present, length), and
        // the first failing check shows a toast and returns without any request.
        if (TextUtils.isEmpty(registerPhone)) {
            Toast.makeText(ModifyPasswordActivity.this,
                    "请输入手机号", 1500).show();
            return;
        }

        if (!NumberUtil.patternPhoneNumber(registerPhone)) {
            Toast.makeText(ModifyPasswordActivity.this,
                    "手机号格式不正确", 1500).show();
            return;
        }

        if (TextUtils.isEmpty(registerCode)) {
            Toast.makeText(ModifyPasswordActivity.this,
                    "请输入验证码", 1500).show();
            return;
        }

        if (TextUtils.isEmpty(registerPassword)) {
            Toast.makeText(ModifyPasswordActivity.this,
                    "请输入密码", 1500).show();
            return;
        }
        
        if (registerPassword.length() < 6) {
            Toast.makeText(ModifyPasswordActivity.this,
                    "密码必须是6-16位数字、英文", 1500).show();
            return;
        }

        // The progress dialog is dismissed on every exit: success, server failure and a thrown
        // exception.
        showDialog("正在重置密码");
        HttpParams params = SSHttpParams.newParams().put("telephone", registerPhone)
                .put("password", registerPassword).put("verifyCode", registerCode);
        try {
            SSDas.getInstance().post(SSDasReq.PASSWORD_RESET, params, new SSHandler() {
                @Override
                public void onSuccess(final SResp sResp) {
                    dismissDialog();
                    SSBaseEntity baseEntity = (SSBaseEntity) sResp.getEntity();
                    // resCode is compared as the string "200"; any other code shows the server's
                    // message and keeps the screen open.
                    if (baseEntity.getResCode().equals("200")) {
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(registerCodePhoneEt.getWindowToken(), 0);
                        }
                        Toast.makeText(ModifyPasswordActivity.this,
                                "重置密码成功", 3000).show();
                        // Sets result code 20000 with an empty Intent before finishing, so the
                        // caller receives it in its onActivityResult.
                        setResult(20000, new Intent());
                        finish();
                    } else {
                        Toast.makeText(ModifyPasswordActivity.this,
                                baseEntity.getResMessage(), 3000).show();
                    }
                }

                @Override
                public void onFailed(EResp eResp) {
                    dismissDialog();
                    Toast.makeText(ModifyPasswordActivity.this,
                            "网络异常，请重试", 1500).show();
                }
            }, true);
        } catch (Exception e) {
            dismissDialog();
            Toast.makeText(ModifyPasswordActivity.this,
                    "网络异常，请重试", 1500).show();
        }
    }

    /**
     * 获取验证码
     */
    private void getCode(){
        if (TextUtils.isEmpty(registerPhone)) {
            Toast.makeText(ModifyPasswordActivity.this,
                    "请输入手机号", 1500).show();
            return;
        }

        // The button is disabled and the flag set before any network call, so repeated taps and
        // the watcher cannot start a second request.
        registerGetCodeBut.setText("获取中");
        registerGetCodeBut.setEnabled(false);
        codeRequesting = true;

        HttpParams params = SSHttpParams.newParams().put("telephone", registerPhone);
        try {
            // First step posts the phone to PHONE_SMS_AUTH; only a "200" reply leads to the GET
            // that actually sends the SMS.
            SSDas.getInstance().post(SSDasReq.PHONE_SMS_AUTH, params, new SSHandler() {
                @Override
                public void onSuccess(final SResp sResp) {
                    SSBaseEntity baseEntity = (SSBaseEntity) sResp.getEntity();
                    if (baseEntity.getResCode().equals("200")) {
                        // The send request carries the phone, type "resetPassword" and the stored
                        // ticket.
                        HaHttpParams params = HaHttpParams.newParams().put("telephone", registerPhone)
                                .put("type", "resetPassword").put("ticket", loginPicCode);
                        try {
                            SSDas.getInstance().get(SSDasReq.PHONE_SMS_SEND, params, new SSHandler() {
                                @Override
                                public void onSuccess(final SResp sResp) {
                                    SSBaseEntity baseEntity = (SSBaseEntity) sResp.getEntity();
                                    if (baseEntity.getResCode().equals("200")) {
                                        // The countdown starts only after both steps return "200";
                                        // codeRequesting remains true until its first tick.
                                        registerGetCodeBut.setEnabled(false);
                                        timer.start();
                                    } else {
                                        // Every failure in either step, whether a server code,
                                        // onFailed or an exception, ends in resetPicCode, dropping
                                        // the ticket.
                                        resetPicCode();
                                        Toast.makeText(ModifyPasswordActivity.this,
                                                baseEntity.getResMessage(), 3000).show();
                                    }
                                }

                                @Override
                                public void onFailed(EResp eResp) {
                                    resetPicCode();
                                }
                            }, true);
                        } catch (Exception e) {
                            resetPicCode();
                        }
                    } else {
                        resetPicCode();
                        Toast.makeText(ModifyPasswordActivity.this,
                                baseEntity.getResMessage(), 3000).show();
                    }
                }

                @Override
                public void onFailed(EResp eResp) {
                    resetPicCode();
                }
            }, true);
        } catch (Exception e) {
            resetPicCode();
        }
    }

    /**
     * 回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 11111 are handled here; RESULT_OK supplies the ticket in
        // the "ticket" extra.
        if (requestCode == 11111) {
            if(resultCode == RESULT_OK) {
                loginPicCode = data.getStringExtra("ticket");
                // The stored ticket triggers the code request straight away, unless a countdown is
                // still running.
                if(time == 0) {
                    getCode();
                }
            }
            else{
                // On any other result code a verify_error toast is shown and loginPicCode is left
                // unchanged.
                Toast.makeText(ModifyPasswordActivity.this,
                        R.string.verify_error, 1500).show();
            }
        }
    }
}
