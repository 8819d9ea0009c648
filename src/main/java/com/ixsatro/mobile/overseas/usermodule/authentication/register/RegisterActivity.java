/*
 * Drives a phone-number registration screen: three text fields feed one watcher that caches their
 * values and sets the enabled state of the get-code and register buttons, while one checkbox gates
 * agreement and another toggles password visibility. Requesting an SMS code first needs a captcha
 * ticket from VerifySDKUtils.verify, which comes back through onActivityResult, then makes two
 * chained requests (auth, then send) before starting a 60-second countdown. The fields time and
 * codeRequesting are shared by the watcher, the click handler, the timer and the request
 * callbacks, and decide when the get-code button may be enabled again. resetPicCode discards the
 * ticket after each failure or finished countdown. Registration validates the cached values, posts
 * them with the intent's reason extra, and on a 200 result saves the user, broadcasts
 * login_success and finishes with result 20000.
 */
package com.ixsatro.mobile.overseas.usermodule.authentication.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.drawee.interfaces.DraweeController;
import com.haha.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.NumberUtil;
import com.ixsatro.mobile.overseas.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.overseas.verifySDK.VerifySDKUtils;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;
import com.ixsatro.mobile.overseas.widget.Toast;

public class RegisterActivity extends BaseActivity {

    private static final String TAG = "RegisterActivity";
    private SSTitleBar ssTitleBar;
    private EditText registerPhoneEt, registerPasswordEt, registerCodePhoneEt;
    private Button registerBut, registerGetCodeBut;
    private TextView protocol;
    private ImageView registerClear;
    private CheckBox passwordBox, protocolBox;
    /**
     * Cached by registerTextWatcher on every edit; null until the first edit, which the
     * TextUtils.isEmpty checks tolerate.
     */
    private String registerPhone, registerCode, registerPassword;
    /**
     * Milliseconds left in the SMS countdown as last reported by onTick; 0 means no countdown is
     * running and a new code may be requested.
     */
    private long time;
    /**
     * True from the start of getCode until the first countdown tick or resetPicCode; while set,
     * the watcher leaves the get-code button's enabled state alone.
     */
    private boolean codeRequesting;
    /**
     * Taken from the launching intent's "reason" extra and sent unchanged with the register
     * request; may be null.
     */
    private String reason;
    /**
     * Captcha ticket from the verification result; an empty value or one shorter than 3 characters
     * makes a get-code click start verification again instead of sending.
     */
    private String loginPicCode;
    private DraweeController draweeController;

    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_register_layout);
        reason = getIntent().getStringExtra("reason");
        // Kept for the delayed keyboard toggle in onResume and for hiding the keyboard after
        // registration; both uses check for null.
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
        Reporter.getInstance().report("2000");
    }

    private void initView() {
        ssTitleBar = (SSTitleBar) findViewById(R.id.login_title_bar);
        ssTitleBar.setRightVisibility(View.GONE);
        ssTitleBar.setTitleText(getString(R.string.register));

        registerBut = (Button) findViewById(R.id.register_but);
        registerBut.setOnClickListener(onClickListener);
        registerPhoneEt = findViewById(R.id.register_phone_et);
        registerPasswordEt = findViewById(R.id.register_password_et);
        registerCodePhoneEt = findViewById(R.id.register_code_et);
        registerPhoneEt.addTextChangedListener(registerTextWatcher);
        registerCodePhoneEt.addTextChangedListener(registerTextWatcher);
        registerPasswordEt.addTextChangedListener(registerTextWatcher);
        registerGetCodeBut = findViewById(R.id.register_get_code_but);
        registerGetCodeBut.setOnClickListener(onClickListener);
        protocolBox = findViewById(R.id.register_user_protocol_cb);
        protocolBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Enables registration only when the box is checked and all three fields are
                // non-empty; the watcher applies the six-character password rule on the next edit.
                registerBut.setEnabled(isChecked && registerPhoneEt.length() > 0 && registerCodePhoneEt.length() > 0 && registerPasswordEt.length() > 0);
            }
        });
        passwordBox = findViewById(R.id.register_password_cb);
        passwordBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    registerPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Moves the cursor back to the end after the transformation change, in both
                    // branches.
                    registerPasswordEt.setSelection(registerPasswordEt.getText().length());
                } else {
                    registerPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    registerPasswordEt.setSelection(registerPasswordEt.getText().length());
                }
            }
        });
        protocol = findViewById(R.id.register_protocol_tv);
        protocol.setOnClickListener(onClickListener);
        registerClear = findViewById(R.id.register_clear_img);
        registerClear.setOnClickListener(onClickListener);

        TextView tvDesc = findViewById(R.id.iqy_desc);
        String desc = tvDesc.getText().toString();
        SpannableStringBuilder style = new SpannableStringBuilder(desc);
        SpannableString clickableSpan = getClickableSpan(desc);
        // The spans make only the part after 《 tappable; LinkMovementMethod is needed for the
        // ClickableSpan to receive taps.
        tvDesc.setText(clickableSpan);
        tvDesc.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Focuses the phone field, then toggles the soft keyboard 200 ms later; toggleSoftInput
        // flips the keyboard state rather than forcing it open.
        registerPhoneEt.requestFocus();
        if (imm != null) {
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
        // Stops the countdown so later ticks do not update views of a destroyed activity.
        timer.cancel();
    }

    /**
     * Shared by all three fields, so any edit recomputes every cached value and button state from
     * scratch.
     */
    TextWatcher registerTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            registerPhone = registerPhoneEt.getText().toString();
            registerCode = registerCodePhoneEt.getText().toString();
            registerPassword = registerPasswordEt.getText().toString();
            if (registerPhone.length() > 0) {
                registerClear.setVisibility(View.VISIBLE);
            } else {
                registerClear.setVisibility(View.INVISIBLE);
            }
            // During a countdown or an in-flight request the get-code button keeps the state set
            // by getCode or the timer; otherwise it follows whether the phone matches
            // NumberUtil.patternPhoneNumber.
            if (time == 0 && !codeRequesting) {
                registerGetCodeBut.setEnabled(NumberUtil.patternPhoneNumber(registerPhone));
            }
            // length() > 5 means at least 6 password characters, the same minimum doRegister
            // checks.
            registerBut.setEnabled(protocolBox.isChecked() && registerPhone.length() > 0 && registerCode.length() > 0 && registerPassword.length() > 5);

        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.register_but:
                    SensorsDataUploadUtil.getInstance().trackMotionEvent("registerButtonClick", SensorDataEntity.registerButtonClickUpload("410"));
                    Reporter.getInstance().report("3000");
                    doRegister();
                    break;
                case R.id.register_protocol_tv:
                    IntentUtils.startProtocolActivity(RegisterActivity.this, getString(R.string.about_protocol), "http://www.portal.example/public/static/html/clause.html");
                    break;
                case R.id.register_get_code_but:
                    // registerPhone comes from the watcher, so it is empty or null until the phone
                    // field is edited.
                    if (TextUtils.isEmpty(registerPhone)) {
                        Toast.makeText(RegisterActivity.this, "请输入手机号", 1500).show();
                        return;
                    }

                    SensorsDataUploadUtil.getInstance().trackMotionEvent("getCode",SensorDataEntity.getCodeClickUpload("注册"));

                    // Without a usable ticket, verification is launched and the code request waits
                    // for onActivityResult, which calls getCode itself.
                    if (TextUtils.isEmpty(loginPicCode) || loginPicCode.length() < 3) {
                        VerifySDKUtils.verify(RegisterActivity.this);
                        return;
                    }
                    // While a countdown runs (time above 0) the click sends nothing.
                    if (time == 0) {
                        getCode();
                    }
                    break;
                case R.id.register_clear_img:
                    // Cancelling the timer and zeroing time before clearing the text lets the
                    // watcher fired by setText re-evaluate the get-code button; with an empty
                    // phone it is disabled unless a request is still in flight.
                    timer.cancel();
                    time = 0;
                    registerPhoneEt.setText("");
                    registerGetCodeBut.setText("获取验证码");
                    break;
                case R.id.login_code_get_pic_btn:
                    resetPicCode();
                    break;
            }
        }
    };

    /**
     * Returns the get-code flow to idle: clears the in-flight flag and the captcha ticket, so the
     * next click must pass verification again, and restores the label and enables the button
     * whatever the phone text.
     */
    private void resetPicCode() {
        codeRequesting = false;
        loginPicCode = "";
        registerGetCodeBut.setText("获取验证码");
        registerGetCodeBut.setEnabled(true);
    }

    /**
     * Counts 60 seconds in 1-second steps; started only in the PHONE_SMS_SEND success branch of
     * getCode.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            time = millisUntilFinished;
            codeRequesting = false;
            // Integer division gives whole seconds: millisUntilFinished 58999 sets time to 58999
            // and the label count to 58.
            registerGetCodeBut.setText("重新获取 (" + time / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // resetPicCode enables the button unconditionally; the line after narrows that to a
            // valid phone once time is back to 0.
            resetPicCode();
            time = 0;
            registerGetCodeBut.setEnabled(NumberUtil.patternPhoneNumber(registerPhone));
        }
    };

    /**
     * Checks the cached fields in a fixed order and stops at the first failure with a toast, so
     * one problem is reported at a time; only then shows the progress dialog and posts.
     */
    private void doRegister() {
        if (TextUtils.isEmpty(registerPhone)) {
            Toast.makeText(RegisterActivity.this, "请输入手机号", 1500).show();
            return;
        }
        if (!NumberUtil.patternPhoneNumber(registerPhone)) {
            Toast.makeText(RegisterActivity.this, "手机号格式不正确", 1500).show();
            return;
        }
        if (TextUtils.isEmpty(registerCode)) {
            Toast.makeText(RegisterActivity.this, "请输入验证码", 1500).show();
            return;
        }
        if (TextUtils.isEmpty(registerPassword)) {
            Toast.makeText(RegisterActivity.this, "请输入密码", 1500).show();
            return;
        }
        if (registerPassword.length() < 6) {
            Toast.makeText(RegisterActivity.this, "密码必须是6-16位数字、英文", 1500).show();
            return;
        }
        if (!protocolBox.isChecked()) {
            Toast.makeText(RegisterActivity.this, "您未同意会员协议", 1500).show();
            return;
        }
        showDialog("正在注册");
        // anonymousId is always sent as an empty string, and reason may be null.
        HttpParams params = SSHttpParams.newParams()
                .put("telephone", registerPhone)
                .put("password", registerPassword)
                .put("verifyCode", registerCode)
                .put("reason", reason)
                .put("anonymousId", "");
        try {
            SSDas.getInstance().post(SSDasReq.USER_REGISTER, params, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    dismissDialog();
                    UserEntity userEntity = (UserEntity) resp.getEntity();
                    String resCode = userEntity.getResCode();
                    // Only a 200 code stores the user and closes the screen.
                    if (resCode.equals("200")) {
                        SSPreference.getInstance().saveUserInfo(userEntity, true);
                        // Uses the server-assigned user id from the response's biz data.
                        SensorsDataUploadUtil.getInstance().bindUserId(userEntity.getRetData().getBizData().getUserId());
                        UserEntity.RegisterTips registerTips = userEntity.getRetData().getBizData().getRegister_tips();
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(registerPhoneEt.getWindowToken(), 0);
                        }
                        // When register_tips has display "1", the broadcast, result and finish
                        // wait until the alert's runnable runs; otherwise they happen at once.
                        // Both paths do the same three steps.
                        if (null != registerTips && "1".equals(registerTips.getDisplay())) {
                            DialogUtil.alert(RegisterActivity.this, "", registerTips.getInfo(), "", new Runnable() {
                                @Override
                                public void run() {
                                    LocalBroadcastManager.getInstance(RegisterActivity.this).sendBroadcast(new Intent("login_success"));
                                    setResult(20000, new Intent());
                                    finish();
                                }
                            });
                        } else {
                            LocalBroadcastManager.getInstance(RegisterActivity.this).sendBroadcast(new Intent("login_success"));
                            setResult(20000, new Intent());
                            finish();
                        }
                    }
                    // Runs for every successful response, so the server message is shown whether
                    // or not the result code was 200.
                    Toast.makeText(RegisterActivity.this, userEntity.getResMessage(), 3000).show();
                }

                @Override
                public void onFailed(EResp eResp) {
                    Logcat.d(TAG, "------- onFailed ------ ");
                    // Both failure paths close the dialog; an exception thrown while posting is
                    // only logged, with no toast.
                    Toast.makeText(RegisterActivity.this, "网络异常，请重试", 1500).show();
                    dismissDialog();
                }
            }, true);
        } catch (Exception e) {
            dismissDialog();
            Logcat.d(TAG, "------- Exception ------ ");
        }
    }

    /**
     * Makes two chained requests: PHONE_SMS_AUTH with the phone, and only on its 200 result
     * PHONE_SMS_SEND with the captcha ticket. Every failure path, including thrown exceptions,
     * leads to resetPicCode.
     */
    private void getCode() {
        if (TextUtils.isEmpty(registerPhone)) {
            Toast.makeText(RegisterActivity.this, "请输入手机号", 1500).show();
            return;
        }
        // Marks the button busy and sets codeRequesting so edits to the phone field cannot
        // re-enable it mid-request.
        registerGetCodeBut.setText("获取中");
        registerGetCodeBut.setEnabled(false);
        codeRequesting = true;
        HttpParams params = SSHttpParams.newParams().put("telephone", registerPhone);
        try {
            SSDas.getInstance().post(SSDasReq.PHONE_SMS_AUTH, params, new SSHandler() {
                @Override
                public void onSuccess(SSHandler.SResp resp) {
                    SSBaseEntity baseEntity = (SSBaseEntity) resp.getEntity();
                    String resCode = baseEntity.getResCode();
                    if (resCode.equals("200")) {
                        // This step builds HaHttpParams, unlike the SSHttpParams of the auth step;
                        // type "register" and the ticket from onActivityResult go with the phone.
                        HaHttpParams params = HaHttpParams.newParams()
                                .put("telephone", registerPhone)
                                .put("type", "register")
                                .put("ticket", loginPicCode);
                        try {
                            SSDas.getInstance().get(SSDasReq.PHONE_SMS_SEND, params, new SSHandler() {
                                @Override
                                public void onSuccess(SSHandler.SResp resp) {
                                    SSBaseEntity baseEntity = (SSBaseEntity) resp.getEntity();
                                    String resCode = baseEntity.getResCode();
                                    if (resCode.equals("200")) {
                                        // Keeps the button disabled; the countdown ticks take over
                                        // its label, and the first tick clears codeRequesting.
                                        registerGetCodeBut.setEnabled(false);
                                        timer.start();
                                    } else {
                                        resetPicCode();
                                        Toast.makeText(RegisterActivity.this, baseEntity.getResMessage(), 3000).show();
                                    }
                                }

                                @Override
                                public void onFailed(SSHandler.EResp resp) {
                                    resetPicCode();
                                }
                            }, true);
                        } catch (Exception e) {
                            resetPicCode();
                        }
                    } else {
                        resetPicCode();
                        Toast.makeText(RegisterActivity.this, baseEntity.getResMessage(), 3000).show();
                    }
                }

                @Override
                public void onFailed(SSHandler.EResp resp) {
                    resetPicCode();
                }
            }, true);
        } catch (Exception e) {
            resetPicCode();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // result of the captcha verification started by VerifySDKUtils.verify
        if (requestCode == 11111) {
            if (resultCode == RESULT_OK) {
                // Storing the ticket lets later get-code clicks skip verification until
                // resetPicCode clears it.
                loginPicCode = data.getStringExtra("ticket");
                Logcat.d(TAG, "-----------ticket-----------" + loginPicCode);
                // Sends at once unless a countdown is still running.
                if (time == 0) {
                    getCode();
                }
            } else {
                Toast.makeText(this, R.string.verify_error, 1500).show();
            }
        }
    }

    /**
     * Underlines and makes clickable the text from just after the first 《 up to but not including
     * the last character, and colours from 《 to the end. For "ab《cd》" (length 6, 《 at index 2) the
     * underline and click cover indices 3 to 5, "cd", and the colour covers 2 to 6. The text must
     * contain 《 for these offsets to be valid.
     */
    private SpannableString getClickableSpan(String detail) {
        final SpannableString s = new SpannableString(detail);
        final String start_str = "《";
        int iqy_click_start = detail.indexOf(start_str);
        int iqy_click_end = detail.length();
        s.setSpan(new UnderlineSpan(), iqy_click_start + 1, iqy_click_end - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                IntentUtils.startProtocolActivity(RegisterActivity.this, getString(R.string.about_protocol), "http://www.portal.example/public/static/html/clause.html");
            }
        }, iqy_click_start + 1, iqy_click_end - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The inclusive flags let the colour extend to text inserted at either edge, while the
        // underline and click spans do not.
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#1e64b4")), iqy_click_start, iqy_click_end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return s;
    }
}
