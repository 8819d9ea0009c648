/*
 * Runs a two-step phone-number change. Step one shows the stored number masked, sends an SMS code
 * to it and checks that code with USER_CHECK_PHONE; success hides the first panel and shows the
 * second. Step two takes a new number and its SMS code and posts USER_MODIFY_PHONE with the old
 * number and the saved auth token; on "200" it stores the new number and closes. To request a
 * code, a step first needs a ticket from VerifySDKUtils.verify, returned through onActivityResult.
 * The step field routes that ticket, and per-step 60-second timers block repeat requests.
 */
package com.ixsatro.mobile.overseas.usermodule.authentication.modifyphone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class ModifyPhoneActivity extends BaseActivity{

    private SSTitleBar ssTitleBar;
    private TextView firstPhoneNumTv;
    private EditText firstCodeEt;
    private EditText secondPhoneNumEt;
    private EditText secondCodeEt;
    private Button firstGetCodeBut;
    private Button secondGetCodeBut;
    private Button firstConfirmBut;
    private Button secondConfirmBut;
    /**
     * Loaded from preferences in onCreate and never edited on this screen; the first watcher, the
     * first timer and both server calls read it.
     */
    private String firstPhoneNumString;
    private String firstCodeString;
    private String secondPhoneNumString;
    private String secondCodeString;

    /**
     * Verification tickets, one per step. A code is requested from a click only when the ticket
     * has at least 3 characters. resetPicCode and the timers' onFinish set it back to "", so the
     * next click launches verification again.
     */
    private String loginPicCode;
    private String secondPicCode;
    /**
     * Milliseconds left on each step's countdown, where 0 means no countdown is running. A nonzero
     * value blocks new code requests and stops the watchers from re-enabling the get-code button.
     * After the last tick it keeps that tick's value until onFinish sets it to 0.
     */
    private long firstTime;
    private long secondTime;

    private ImageView firstIv;
    private ImageView secondIv;
    private TextView firstTv;
    private TextView secondTv;
    private LinearLayout firstLl;
    private LinearLayout secondLl;

    /**
     * Records which half last asked for verification. onActivityResult sends the returned ticket
     * to step one when this is 1 and to step two for any other value.
     */
    private int step = 1;

    /**
     * Attached only to the step-one code field, because the step-one number is fixed and comes
     * from preferences.
     */
    TextWatcher firstTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            firstCodeString = firstCodeEt.getText().toString();
            if(firstTime==0){
                firstGetCodeBut.setEnabled(NumberUtil.patternPhoneNumber(firstPhoneNumString));
            }
            // For example, code "1234" with stored number "13812345678" enables confirm, while an
            // empty code disables it.
            firstConfirmBut.setEnabled(firstCodeString.length() > 0 && firstPhoneNumString.length() > 5);
        }
    };

    /**
     * Attached to both the new-number field and its code field, so an edit in either one
     * re-evaluates both buttons.
     */
    TextWatcher secondTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            secondPhoneNumString = secondPhoneNumEt.getText().toString();
            secondCodeString = secondCodeEt.getText().toString();
            if(secondTime==0){
                secondGetCodeBut.setEnabled(NumberUtil.patternPhoneNumber(secondPhoneNumString));
            }
            // Confirm is enabled only when the new number is non-empty and the code field holds
            // more than five characters.
            secondConfirmBut.setEnabled(secondPhoneNumString.length() > 0 && secondCodeString.length() > 5);
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.login_code_get_pic_btn:
                    resetPicCode(1);
                    break;
                case R.id.second_code_get_pic_btn:
                    resetPicCode(2);
                    break;
                case R.id.modify_first_get_code_but:
                    // Checks run in order: a number must exist, then a ticket, then no countdown
                    // may be running. Each early return sets step first, so a later verification
                    // result knows which half it belongs to.
                    if (TextUtils.isEmpty(firstPhoneNumString)) {
                        step = 1;
                        Toast.makeText(ModifyPhoneActivity.this, "请输入手机号", 1500).show();
                        return;
                    }
                    // With no usable ticket, verification is launched instead of sending a code.
                    // Its result arrives in onActivityResult, which then calls getCode itself.
                    if (TextUtils.isEmpty(loginPicCode) || loginPicCode.length() < 3) {
                        step = 1;
                        VerifySDKUtils.verify(ModifyPhoneActivity.this);
                        return;
                    }
                    // While the countdown is running, the click does nothing.
                    if (firstTime == 0) {
                        step = 1;
                        getCode(firstPhoneNumString, loginPicCode, 1);
                    }
                    break;
                case R.id.modify_second_get_code_but:
                    if (TextUtils.isEmpty(secondPhoneNumString)) {
                        step = 2;
                        Toast.makeText(ModifyPhoneActivity.this, "请输入手机号", 1500).show();
                        return;
                    }
                    if (TextUtils.isEmpty(secondPicCode) || secondPicCode.length() < 3) {
                        step = 2;
                        VerifySDKUtils.verify(ModifyPhoneActivity.this);
                        return;
                    }

                    if (secondTime == 0) {
                        step = 2;
                        getCode(secondPhoneNumString, secondPicCode, 2);
                    }
                    break;

                case R.id.account_modify_first_but:
                    // Each confirm button runs its own server call: step one checks the current
                    // number, step two binds the new one.
                    doCheckPhoneNumber();
                    break;
                case R.id.account_modify_second_but:
                    doModifyPhone();
                    break;
            }
        }
    };
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_account_modify_phone_layout);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();

        firstPhoneNumString = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_TELEPHONE);
        // Masks positions 3 to 7, so "13812345678" is shown as "138*****678".
        if (firstPhoneNumString.length() > 0) {
            String replace = firstPhoneNumString.substring(0, 3) + "*****" + firstPhoneNumString.substring(8);
            firstPhoneNumTv.setText(replace);
        }
    }

    private void initView() {
        ssTitleBar = findViewById(R.id.login_title_bar);
        ssTitleBar.setRightVisibility(View.GONE);
        ssTitleBar.setTitleText(getString(R.string.modify_phone));
        firstGetCodeBut = findViewById(R.id.modify_first_get_code_but);
        secondGetCodeBut = findViewById(R.id.modify_second_get_code_but);
        firstConfirmBut = findViewById(R.id.account_modify_first_but);
        secondConfirmBut = findViewById(R.id.account_modify_second_but);
        firstGetCodeBut.setOnClickListener(onClickListener);
        secondGetCodeBut.setOnClickListener(onClickListener);
        firstConfirmBut.setOnClickListener(onClickListener);
        secondConfirmBut.setOnClickListener(onClickListener);

        firstCodeEt = findViewById(R.id.modify_first_code_et);
        firstCodeEt.addTextChangedListener(firstTextWatcher);

        secondPhoneNumEt = findViewById(R.id.modify_second_phone_number);
        secondCodeEt = findViewById(R.id.modify_second_code_et);
        secondPhoneNumEt.addTextChangedListener(secondTextWatcher);
        secondCodeEt.addTextChangedListener(secondTextWatcher);

        firstPhoneNumTv = findViewById(R.id.modify_first_phone_number);

        firstIv = findViewById(R.id.modify_first_iv);
        secondIv = findViewById(R.id.modify_second_iv);
        firstTv = findViewById(R.id.modify_first_tv);
        secondTv = findViewById(R.id.modify_second_tv);
        firstLl = findViewById(R.id.modify_first_ll);
        secondLl = findViewById(R.id.modify_second_ll);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both countdowns so no tick or finish callback updates this screen's views after it
        // is destroyed.
        firstTimer.cancel();
        secondTimer.cancel();
    }


    /**
     * Clears the ticket for the given step (1 or anything else for step two) and restores the
     * button's label and enabled state. A later get-code click therefore has to go through
     * verification again.
     */
    private void resetPicCode(int type) {
        if (type == 1) {
            loginPicCode = "";
            firstGetCodeBut.setText("获取验证码");
            firstGetCodeBut.setEnabled(true);
        } else {
            secondPicCode = "";
            secondGetCodeBut.setText("获取验证码");
            secondGetCodeBut.setEnabled(true);
        }
    }

    /**
     * Checks the format first, then that a code is present, and only then shows a progress dialog
     * and posts the number with its code. Every path that shows the dialog dismisses it: success,
     * server failure or an exception thrown while posting.
     */
    private void doCheckPhoneNumber() {
        if (!NumberUtil.patternPhoneNumber(firstPhoneNumString)) {
            Toast.makeText(this, "手机号格式不正确", 1500).show();
            return;
        }
        if (TextUtils.isEmpty(firstCodeString)) {
            Toast.makeText(this, "请输入验证码", 1500).show();
            return;
        }

        showDialog("正在验证手机号");
        HttpParams httpParams = SSHttpParams.newParams()
                .put("telephone", firstPhoneNumString)
                .put("verifyCode", firstCodeString);
        try {
            SSDas.getInstance().post(SSDasReq.USER_CHECK_PHONE, httpParams, new SSHandler() {
                @Override
                public void onSuccess(SResp successResp) {
                    SSBaseEntity entity = (SSBaseEntity) successResp.getEntity();
                    dismissDialog();
                    // Only resCode "200" moves the screen to step two, swapping the visible panel
                    // and the step indicator colours. The server's message is shown as a toast in
                    // either case.
                    if (entity.getResCode().equals("200")) {
                        firstLl.setVisibility(View.GONE);
                        secondLl.setVisibility(View.VISIBLE);
                        firstIv.setBackgroundResource(R.drawable.bz_first);
                        firstTv.setTextColor(getResources().getColor(R.color.mine_text_bg));
                        secondIv.setBackgroundResource(R.drawable.bz_second_select);
                        secondTv.setTextColor(getResources().getColor(R.color.app_color));
                    }
                    Toast.makeText(ModifyPhoneActivity.this, entity.getResMessage(), 3000).show();
                }

                @Override
                public void onFailed(EResp errorResp) {
                    dismissDialog();
                    Toast.makeText(ModifyPhoneActivity.this, "原手机号验证失败", 3000).show();
                }
            }, true);
        } catch (Exception e) {
            dismissDialog();
            Toast.makeText(this, "原手机号验证失败", 3000).show();
        }


    }

    /**
     * Uses the same validation and dialog handling as doCheckPhoneNumber, but sends both the old
     * and new numbers together with the stored auth token.
     */
    private void doModifyPhone() {
        if (!NumberUtil.patternPhoneNumber(secondPhoneNumString)) {
            Toast.makeText(this, "手机号格式不正确", 1500).show();
            return;
        }
        if (TextUtils.isEmpty(secondCodeString)) {
            Toast.makeText(this, "请输入验证码", 1500).show();
            return;
        }

        showDialog("正在绑定手机号");
        HttpParams httpParams = SSHttpParams.newParams()
                .put("oldTelephone", firstPhoneNumString)
                .put("telephone", secondPhoneNumString)
                .put("verifyCode", secondCodeString)
                .put("authToken", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_AUTH_TOKEN));
        try {
            SSDas.getInstance().post(SSDasReq.USER_MODIFY_PHONE, httpParams, new SSHandler() {
                @Override
                public void onSuccess(SResp successResp) {
                    SSBaseEntity entity = (SSBaseEntity) successResp.getEntity();
                    dismissDialog();
                    // The new number is written to preferences before finishing, so later reads of
                    // PREF_USER_TELEPHONE return it.
                    if (entity.getResCode().equals("200")) {
                        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_TELEPHONE, secondPhoneNumString);
                        finish();
                    }
                    Toast.makeText(ModifyPhoneActivity.this, entity.getResMessage(), 3000).show();
                }

                @Override
                public void onFailed(EResp errorResp) {
                    dismissDialog();
                    Toast.makeText(ModifyPhoneActivity.this, "修改手机号失败", 3000).show();
                }
            }, true);
        } catch (Exception e) {
            dismissDialog();
            Toast.makeText(this, "修改手机号失败", 3000).show();
        }

    }

    /**
     * Counts down 60 seconds in 1-second ticks. A tick with 45000 ms left labels the button "重新获取
     * (45)" and keeps firstTime nonzero.
     */
    CountDownTimer firstTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            firstTime = millisUntilFinished;
            firstGetCodeBut.setText("重新获取 (" + firstTime / 1000 + ")");
        }

        // Clears the ticket and zeroes firstTime so the next request needs a new verification. The
        // final setEnabled leaves the button enabled only if the stored number passes the format
        // check.
        @Override
        public void onFinish() {
            firstGetCodeBut.setText("获取验证码");
            firstGetCodeBut.setEnabled(true);
            loginPicCode = "";
            firstTime = 0;
            firstGetCodeBut.setEnabled(NumberUtil.patternPhoneNumber(firstPhoneNumString));
        }
    };

    /**
     * Mirrors firstTimer for step two, driving secondTime and the step-two button.
     */
    CountDownTimer secondTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            secondTime = millisUntilFinished;
            secondGetCodeBut.setText("重新获取 (" + secondTime / 1000 + ")");
        }

        @Override
        public void onFinish() {
            secondPicCode = "";
            secondGetCodeBut.setText("获取验证码");
            secondGetCodeBut.setEnabled(true);
            secondTime = 0;
            secondGetCodeBut.setEnabled(NumberUtil.patternPhoneNumber(secondPhoneNumString));
        }
    };


    /**
     * Requests an SMS code in two chained calls. It first posts PHONE_SMS_AUTH with the number,
     * and only on "200" sends a GET to PHONE_SMS_SEND with the number, type "bindTelephone" and
     * the ticket. Only when that call also returns "200" does the matching countdown start. Every
     * other outcome (a non-200 code, onFailed or a thrown exception, at either stage) calls
     * resetPicCode and shows a toast.
     */
    private void getCode(final String registerPhone, final String picCode, final int type) {
        // Disables the button at once so repeated taps cannot start a second request while these
        // calls are pending.
        if (type == 1) {
            firstGetCodeBut.setText("获取验证码");
            firstGetCodeBut.setEnabled(false);
        } else {
            secondGetCodeBut.setText("获取验证码");
            secondGetCodeBut.setEnabled(false);
        }

        HttpParams httpParams = SSHttpParams.newParams()
                .put("telephone", registerPhone);

        try {
            SSDas.getInstance().post(SSDasReq.PHONE_SMS_AUTH, httpParams, new SSHandler() {
                @Override
                public void onSuccess(SResp successResp) {
                    SSBaseEntity entity = (SSBaseEntity) successResp.getEntity();
                    if (entity.getResCode().equals("200")) {
                        HaHttpParams httpParams2 = HaHttpParams.newParams()
                                .put("telephone", registerPhone)
                                .put("type", "bindTelephone")
                                .put("ticket", picCode);
                        try {
                            SSDas.getInstance().get(SSDasReq.PHONE_SMS_SEND, httpParams2, new SSHandler() {
                                @Override
                                public void onSuccess(SResp successResp) {
                                    SSBaseEntity entity = (SSBaseEntity) successResp.getEntity();
                                    // The button stays disabled, and the timer's ticks set the
                                    // step's time value nonzero, which blocks re-requests until
                                    // onFinish.
                                    if (entity.getResCode().equals("200")) {
                                        if (type == 1) {
                                            firstGetCodeBut.setEnabled(false);

                                            firstTimer.start();
                                        } else {
                                            secondGetCodeBut.setEnabled(false);

                                            secondTimer.start();
                                        }
                                    } else {
                                        resetPicCode(type);
                                        Toast.makeText(ModifyPhoneActivity.this, entity.getResMessage(), 3000).show();
                                    }
                                }

                                @Override
                                public void onFailed(EResp errorResp) {
                                    resetPicCode(type);
                                    Toast.makeText(ModifyPhoneActivity.this, "获取验证码失败", 3000).show();
                                }
                            }, true);
                        } catch (Exception e) {
                            resetPicCode(type);
                            Toast.makeText(ModifyPhoneActivity.this, "获取验证码失败", 3000).show();
                        }
                    } else {
                        resetPicCode(type);

                        Toast.makeText(ModifyPhoneActivity.this, entity.getResMessage(), 3000).show();
                    }
                }

                @Override
                public void onFailed(EResp errorResp) {
                    resetPicCode(type);
                    Toast.makeText(ModifyPhoneActivity.this, "获取验证码失败", 3000).show();
                }
            }, true);
        } catch (Exception e) {
            resetPicCode(type);
            Toast.makeText(this, "获取验证码失败", 3000).show();
        }
    }

    /**
     * Only request code 11111 is handled. An OK result's "ticket" extra becomes the current step's
     * ticket and, if no countdown is running, the code is requested right away. A non-OK result
     * only shows a toast. Any other request code closes the activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11111) {
            if (resultCode == Activity.RESULT_OK) {
                if (step == 1) {
                    String ticket = data.getStringExtra("ticket");
                    loginPicCode = ticket;
                    if (firstTime == 0) {
                        step = 1;
                        getCode(firstPhoneNumString, ticket, 1);
                    }
                } else {
                    String ticket = data.getStringExtra("ticket");
                    secondPicCode = ticket;
                    if (secondTime == 0) {
                        step = 2;
                        getCode(secondPhoneNumString, ticket, 2);
                    }
                }
            } else {
                Toast.makeText(this, R.string.verify_error, 1500).show();
            }
        } else {
            finish();
        }
    }
}
