/*
 * Runs the phone-verification step of a third-party login: the user enters a phone number, gets an
 * SMS code and submits it along with the third-party identifiers received in the launching intent.
 * Two text watchers keep the cached phone and code strings in step with the inputs and decide
 * whether the get-code button is enabled. The get-code click either launches the verification SDK
 * to obtain a ticket, which arrives in onActivityResult, or calls getCode. getCode chains an
 * authorization request and an SMS-send request, then starts a 60-second countdown. The shared
 * field time is non-zero only while that countdown runs and blocks new code requests meanwhile;
 * the confirm button posts the verification and, on success, stores the session and closes the
 * login screens.
 */
package com.ixsatro.mobile.overseas.usermodule.authentication.vertify;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.haha.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.NumberUtil;
import com.ixsatro.mobile.overseas.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.verifySDK.VerifySDKUtils;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * Listens for clicks on its own views itself, so onClick dispatches on view id.
 */
public class TelephoneVertifyActivity extends BaseActivity implements View.OnClickListener {
    private TextView mIqyDesc;
    private EditText mLoginCodePhoneNumberEt;
    private ImageView mLoginCodeClearImg;
    private EditText mLoginPicCodeEt;
    private SimpleDraweeView mLoginCodeGetPicBtn;
    private EditText mLoginCodeCodeEt;
    private Button mLoginCodeGetCodeBut;
    private TextView mLoginProtocolTv;
    private LinearLayout mRegisterProtocolLl;
    private Button mBtnSureLogin;
    private SSTitleBar mLoginTitleBar;
    /**
     * The three third-party values are read once in initData and forwarded unchanged in the
     * verification request; any of them is null if the intent lacks that extra.
     */
    private String mThirdOpenId;
    private String mThirdAccessToken;
    private String mThirdType;

    private static final String TAG = TelephoneVertifyActivity.class.getSimpleName();
    /**
     * Bound to the main thread's looper at construction and used only to delay finishing after a
     * successful login.
     */
    private Handler UIHandler = new Handler();
    /**
     * Milliseconds left on the SMS countdown, written by each tick; 0 means idle, which is the
     * condition for requesting a code and for the watchers to touch the button's enabled state.
     */
    private long time;
    /**
     * Cached input values; loginPicCode holds the ticket returned by the verification SDK, not
     * typed text.
     */
    private String loginCodePhone, loginPicCode, loginCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because every findViewById there depends on
        // it.
        setContentView(R.layout.activity_telephone_vertify);

        // initView must run before bindListener, which attaches listeners to the views it looks
        // up.
        initView();
        initTitleBar();
        initData();
        bindListener();

        report();

    }

    private void report() {
        UploadUtil.getInstance().login_vertify_show();
    }

    private void initTitleBar() {
        mLoginTitleBar = (SSTitleBar) findViewById(R.id.login_title_bar);
        mLoginTitleBar.setRightVisibility(View.GONE);
        mLoginTitleBar.setTitleText("请验证您的手机");
    }

    private void initData() {
        mThirdOpenId = getIntent().getStringExtra("thirdOpenId");
        mThirdAccessToken = getIntent().getStringExtra("thirdAccessToken");
        mThirdType = getIntent().getStringExtra("third_type");
    }

    private void bindListener() {
        mBtnSureLogin.setOnClickListener(this);
        mLoginProtocolTv.setOnClickListener(this);
        mLoginCodeClearImg.setOnClickListener(this);
        mLoginCodeGetCodeBut.setOnClickListener(this);
        mLoginCodeCodeEt.addTextChangedListener(loginCodeTextWatcher);
        mLoginCodePhoneNumberEt.addTextChangedListener(loginTextWatcher);
    }

    private void initView() {
        mLoginCodePhoneNumberEt = (EditText) findViewById(R.id.login_code_phone_number_et);
        mLoginCodeClearImg = (ImageView) findViewById(R.id.login_code_clear_img);
        mLoginPicCodeEt = (EditText) findViewById(R.id.login_pic_code_et);
        mLoginCodeGetPicBtn = (SimpleDraweeView) findViewById(R.id.login_code_get_pic_btn);
        mLoginCodeCodeEt = (EditText) findViewById(R.id.login_code_code_et);
        mLoginCodeGetCodeBut = (Button) findViewById(R.id.login_code_get_code_but);
        mIqyDesc = (TextView) findViewById(R.id.iqy_desc);
        mLoginProtocolTv = (TextView) findViewById(R.id.login_protocol_tv);
        mRegisterProtocolLl = (LinearLayout) findViewById(R.id.register_protocol_ll);
        mBtnSureLogin = (Button) findViewById(R.id.btn_sure_login);

        //title bar
        mLoginTitleBar = (SSTitleBar) findViewById(R.id.login_title_bar);
        mLoginTitleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Clearing the ticket means the next get-code click fails the length check in onClick and goes
     * through the verification SDK again.
     */
    private void resetPicCode() {
        loginPicCode = "";
        mLoginCodeGetCodeBut.setText("获取验证码");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result for request code 11111 is handled; a successful result stores its ticket
        // extra and requests a code at once unless a countdown is still running.
        if(requestCode == 11111){
            if(resultCode == RESULT_OK){
                loginPicCode = data.getStringExtra("ticket");
                if(time == 0){
                    getCode();
                }
            }else{
                Toast.makeText(this, R.string.verify_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Counts down 60,000 ms in 1,000 ms steps; the label shows whole seconds, so 42,500 ms left is
     * shown as 42.
     */
    CountDownTimer timer = new CountDownTimer(1000*60, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Storing the remaining time makes it non-zero, which stops the watchers from
            // re-enabling the button mid-countdown.
            time = millisUntilFinished;
            mLoginCodeGetCodeBut.setText("重新获取 (" + time/1000 + ")");
        }

        @Override
        public void onFinish() {
            mLoginCodeGetCodeBut.setText("获取验证码");
            resetPicCode();
            // Resetting to 0 reopens code requests; the button is then enabled only if the current
            // phone text matches the number pattern.
            time = 0;
            mLoginCodeGetCodeBut.setEnabled(NumberUtil.patternPhoneNumber(loginCodePhone));
        }
    };

    /**
     * Requires a non-empty phone number; otherwise it shows a toast and sends nothing.
     */
    private void getCode(){
        if(TextUtils.isEmpty(loginCodePhone)){
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        // First request: the phone is checked through the SMS-auth endpoint, and only a "200"
        // result code goes on to the send request.
        HttpParams params1 = SSHttpParams.newParams().put("telephone", loginCodePhone);
        try {
            SSDas.getInstance().post(SSDasReq.PHONE_SMS_AUTH, params1, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    SSBaseEntity sInfo = (SSBaseEntity) sResp.getEntity();
                    if (sInfo.getResCode().equals("200")) {
                        // Second request carries the SDK ticket with the phone and a fixed
                        // loginByCode type.
                        HaHttpParams params2 = HaHttpParams.newParams().put("telephone", loginCodePhone)
                                .put("type", "loginByCode")
                                .put("ticket", loginPicCode);
                        try {
                            SSDas.getInstance().get(SSDasReq.PHONE_SMS_SEND, params2, new SSHandler() {
                                @Override
                                public void onSuccess(SResp sResp) {
                                    SSBaseEntity sInfo = (SSBaseEntity) sResp.getEntity();
                                    if (sInfo.getResCode().equals("200")) {
                                        // The countdown starts only after both requests return
                                        // "200", and the button stays disabled until onFinish.
                                        timer.start();
                                        mLoginCodeGetCodeBut.setEnabled(false);
                                    }else{
                                        // Every failure path in this chain clears the ticket, so
                                        // the user has to pass the verification SDK again before
                                        // retrying.
                                        resetPicCode();
                                        Toast.makeText(TelephoneVertifyActivity.this, sInfo.getResMessage(), Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onFailed(EResp eResp) {
                                    resetPicCode();
                                    Logcat.e(TAG, eResp.getErrMsg());
                                }
                            }, true);
                        }catch (Exception e){
                            resetPicCode();
                            Logcat.e(TAG, e.getMessage());
                        }
                    }else{
                        resetPicCode();
                        Toast.makeText(TelephoneVertifyActivity.this, sInfo.getResMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailed(EResp eResp) {
                    resetPicCode();
                    Logcat.e(TAG, eResp.getErrMsg());
                }
            }, true);
        }catch (Exception e){
            resetPicCode();
            Logcat.e(TAG, e.getMessage());
        }
    }

    /**
     * Checks that phone and code are non-empty, then posts the code with the third-party
     * identifiers; any exception while building or sending shows the same failure toast as a
     * failed request.
     */
    private void telePhoneVertify() {
        try {
            //验证用户输入手机号和验证码非空
            if (TextUtils.isEmpty(loginCodePhone)) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(loginCode)) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }

            //构造手机验证请求参数
            JSONObject shareParams = new JSONObject();
            shareParams.put("verifyCode", loginCode);
            shareParams.put("third_type", mThirdType);
            shareParams.put("thirdOpenId", mThirdOpenId);
            shareParams.put("telephone", loginCodePhone);

            // The request body wraps the fields under "params" next to the action name of the same
            // request entry whose path is used below.
            JSONObject sharePostParams = new JSONObject();
            sharePostParams.put("params", shareParams);
            sharePostParams.put("action", SSDasReq.POST_OATH_CODE_VERTIFY.getAction());

            HttpUtils.httpPost(SSDasReq.POST_OATH_CODE_VERTIFY.getPath(), sharePostParams, new HttpUtils.RequestCallBack<UserEntity>() {
                @Override
                public void onSuccess(UserEntity response) {
                    // Only result code "200" counts as success; any other code shows the server's
                    // message and leaves the screen open.
                    if (response.getResCode().equals("200")) {
                        // Saves the user info, remembers the nickname as the last login name,
                        // stores membership in a static field and binds the user id for analytics.
                        SSPreference.getInstance().saveUserInfo(response, true);
                        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_LAST_LOGIN_NAME, response.getRetData().getBizData().getNickName());
                        SSApp.userMembership = response.getRetData().getBizData().getMembership();
                        SensorsDataUploadUtil.getInstance().bindUserId(response.getRetData().getBizData().getUserId());
                        Intent intent = new Intent();
                        intent.setAction("login_success");
                        intent.putExtra("fromSoure", "");
                        Toast.makeText(TelephoneVertifyActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                        // Success is announced both as a local "login_success" broadcast and as an
                        // EventBus message asking for new messages.
                        LocalBroadcastManager.getInstance(TelephoneVertifyActivity.this).sendBroadcast(intent);
                        EventBus.getDefault().post(new MessageEvent("request_new_msg", 0));
                        // The other login activities are closed first, and this one finishes 200
                        // ms later through UIHandler.
                        BaseActivity.finishLoginActivity();
                        UIHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                TelephoneVertifyActivity.this.finish();
                            }
                        },200);
                    } else {
                        Toast.makeText(TelephoneVertifyActivity.this, response.getResMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(String error) {
                    Toast.makeText(TelephoneVertifyActivity.this, "手机验证失败", Toast.LENGTH_LONG).show();
                }

                @Override
                public Class getClassType() {
                    return UserEntity.class;
                }
            });

        } catch (Exception e) {
            // A local exception gets the same failure toast as a network failure.
            e.printStackTrace();
            Toast.makeText(this, "手机验证失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_code_clear_img: //清空code输入框
                mLoginCodeCodeEt.setText("");
                break;
            case R.id.login_code_get_pic_btn: //重新获取图形验证码
                resetPicCode();
                break;
            case R.id.login_code_get_code_but: //获取短信验证码
                SensorsDataUploadUtil.getInstance().trackMotionEvent("getCode", SensorDataEntity.getCodeClickUpload("登录"));
                // A ticket that is missing or shorter than 3 characters sends the user through the
                // verification SDK; otherwise a code is requested directly, but only when no
                // countdown is running.
                if(TextUtils.isEmpty(loginPicCode) || loginPicCode.length() < 3){
                    VerifySDKUtils.verify(this);
                }else{
                    if(time == 0) {
                        getCode();
                    }
                }

                break;
            case R.id.btn_sure_login://确定登录
                SensorsDataUploadUtil.getInstance().trackMotionEvent("loginButtonClick");
                // The verification request is asynchronous, so hiding the keyboard and reporting
                // the click happen right away, before any response.
                telePhoneVertify();

                InputMethodSoftUtils.hideSoftWare(this, mLoginCodeCodeEt);
                UploadUtil.getInstance().login_next_button_click();
                break;
            case R.id.login_protocol_tv: //用户协议和隐私政策
                IntentUtils.startProtocolActivity(TelephoneVertifyActivity.this, getString(R.string.about_protocol), "http://www.clauses.example/public/static/html/clause.html");
                break;
        }
    }

    /**
     * Watches the phone field: it refreshes the cached number, shows the clear icon only when text
     * is present, and sets the button state only while idle.
     */
    TextWatcher loginTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field itself rather than the Editable argument; both hold the same text
            // here.
            loginCodePhone = mLoginCodePhoneNumberEt.getText().toString();
            if (loginCodePhone.length() > 0) {
                mLoginCodeClearImg.setVisibility(View.VISIBLE);
            } else {
                mLoginCodeClearImg.setVisibility(View.INVISIBLE);
            }

            if(time == 0) {
                mLoginCodeGetCodeBut.setEnabled(NumberUtil.patternPhoneNumber(loginCodePhone));
            }
        }
    };

    TextWatcher loginCodeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The phone is re-read here too, so both cached strings are current whichever field
            // changed.
            loginCodePhone = mLoginCodePhoneNumberEt.getText().toString();
            loginCode = mLoginCodeCodeEt.getText().toString();
            if (loginCodePhone.length() > 0) {
                mLoginCodeClearImg.setVisibility(View.VISIBLE);
            } else {
                mLoginCodeClearImg.setVisibility(View.INVISIBLE);
            }

            if(time == 0) {
                mLoginCodeGetCodeBut.setEnabled(NumberUtil.patternPhoneNumber(loginCodePhone));
            }
            // The clear icon is enabled only when both phone and code are non-empty, e.g. "138…"
            // with an empty code leaves it disabled.
            mLoginCodeClearImg.setEnabled(loginCodePhone.length() > 0 && loginCode.length() > 0);
        }
    };

    @Override
    public void onBackPressed() {
        // Reports the return event before the default back handling closes the activity.
        UploadUtil.getInstance().login_vertify_return();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks, which would otherwise keep updating the button after the
        // activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
