/*
 * Runs the login screen, which offers password login and SMS-code login, plus buttons that start
 * WX or QQ authorization when the client app is installed and the server config enables it.
 * onCreate binds the views, reads the launch extras and attaches listeners, and initStatus then
 * sets which third-party buttons show, the clickable agreement text and the button alpha. Text
 * watchers copy the field contents into the loginPhone/loginPassword/loginCodePhone/loginCode
 * strings, which the request methods read. Code login runs as a chain: verification ticket, then
 * SMS auth/send, then the registration check, then the code login itself. Every successful path
 * calls loginSuccess and finishes the activity.
 */
package com.ixsatro.mobile.overseas.usermodule.authentication.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.haha.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.PhoneExistEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.WebViewActivity;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.share.SNSManager;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.usermodule.authentication.vertify.TelephoneVertifyActivity;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.NumberUtil;
import com.ixsatro.mobile.overseas.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.verifySDK.VerifySDKUtils;
import com.ixsatro.mobile.overseas.view.ComponentClickableSpan;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    private ImageView loginClear,loginCodeClear;
    private EditText loginPhoneEt,loginPasswordEt;
    private EditText loginCodePhoneEt,loginCodeEt;
    private Button loginGetCodeBut;
    private TextView loginTv,loginCodeTv,protocolTv;
    /**
     * Starts as "" instead of null so the length() checks in setLoginStatus and the watchers work
     * before the user types anything; the same holds for the next three fields.
     */
    private String loginPhone = "";
    private String loginCodePhone = "";
    private String loginPassword = "";
    private String loginCode = "";
    private Intent intent;
    private String pagenext;
    /**
     * Holds the ticket from the verification step; getCode sends it with the SMS request, and
     * resetPicCode clears it so the next get-code click verifies again.
     */
    private String loginPicCode;

    private Button loginBut, nextBut;

    private SSTitleBar ssTitleBar;
    private TextView txt_find_pass, txt_pass_login, txt_code_login;
    private LinearLayout selectLoginLl, selectLoginCodeLl;
    private ImageView img_weibo, img_qq, img_wx;
    private View loginShortLine, loginCodeShortLine;
    private TextView txt_other_method;
    private LinearLayout ll_other_root;

    /**
     * Set by doGetRegisterStatus just before doLoginCode runs; true only when the server answered
     * 200 and said the phone number does not exist yet, and then the set-password dialog is
     * offered.
     */
    private boolean isFirstRegister;

    private InputMethodManager imm;

    private static final String TAG = "LoginActivity";
    private String title;
    private String matchId;
    private String matchType;
    private String reason;
    private String fromSource;
    private boolean isMemberSp;
    /**
     * Static so the static initOpenidAndToken can reach it; it stays null until onCreate creates
     * the instance, so that method depends on onCreate having run.
     */
    public static Tencent mTencent;
    private static final String mAppid = "YOUR_QQ_APP_ID";
    private static final String WX_LOGIN = "WX";
    private static final String QQ_LOGIN = "QQ";
    private UserInfo mInfo;
    private static boolean isServerSideLogin = false;
    private boolean isFree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initView must fill the view fields before bindListener attaches
        // listeners and before initStatus and setLoginStatus change visibility and alpha.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_login_layout);
        mTencent = Tencent.createInstance(mAppid, getApplicationContext());
        initView();
        initParam();
        bindListener();
        initStatus();
        UploadUtil.getInstance().login_show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the view state is refreshed here; initParam does not run again, so matchId, reason,
        // fromSource and the other extras keep the values read from the first intent.
        setIntent(intent);
        initStatus();
    }

    private void initStatus() {
        // All three buttons start hidden, so a button shows only when its client app is installed
        // and thirdLoginConfig is non-null with its flag equal to "1". Weibo is never made
        // visible.
        img_weibo.setVisibility(View.GONE);
        img_qq.setVisibility(View.GONE);
        img_wx.setVisibility(View.GONE);
        if(AppPayManager.getInstance().getIwxapi().isWXAppInstalled()){
            if(SSApplication.thirdLoginConfig!=null){
                if("1".equals(SSApplication.thirdLoginConfig.getWx())){
                    img_wx.setVisibility(View.VISIBLE);
                }else{
                    img_wx.setVisibility(View.GONE);
                }
            }else{
                img_wx.setVisibility(View.GONE);
            }
        }
        if(Utils.isQQClientAvailable(this)){
            if(SSApplication.thirdLoginConfig!=null){
                if("1".equals(SSApplication.thirdLoginConfig.getQq())){
                    img_qq.setVisibility(View.VISIBLE);
                }else{
                    img_qq.setVisibility(View.GONE);
                }
            }else{
                img_qq.setVisibility(View.GONE);
            }
        }
        // The whole "other method" row is hidden when neither WX nor QQ survived the checks above,
        // so no empty label is left on screen.
        if(img_qq.getVisibility() == View.GONE
                &&  img_wx.getVisibility() == View.GONE ){
            ll_other_root.setVisibility(View.GONE);
        }else{
            ll_other_root.setVisibility(View.VISIBLE);
        }

        // The localized tip text is joined with two HTML anchors; getClickableHtml then adds a
        // click handler to each anchor so it opens in the in-app web view.
        Spanned spanned = Html.fromHtml(getResources().getString(R.string.login_tips_news)+"<a href=\"" + "http://www.portal.example/public/static/html/clause.html" + "\">《星河用户协议》</a> 及 <a href=\"" + "http://www.portal.example/public/static/html/privacy.html" + "\">《星河隐私协议》</a>");
        protocolTv.setText( getClickableHtml(spanned));
        //链接可点击，并去掉点击时的高亮背景
        protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        protocolTv.setHighlightColor(Color.TRANSPARENT);

        setLoginStatus();
    }

    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        // Drops the first and last characters of the link text, so a title wrapped in 《》 is passed
        // to the web view without its brackets. This assumes the anchor text is at least two
        // characters long.
        String titleStr = clickableHtmlBuilder.subSequence(start+1,end-1).toString();

        ComponentClickableSpan clickableSpan = new ComponentClickableSpan() {
            @Override
            public void onClick(View view) {
                String url = urlSpan.getURL();
                WebViewActivity.startActivity(LoginActivity.this,url,titleStr);
            }
        };
        // Uses the same range and flags as the URLSpan, so the new click handler covers exactly
        // the anchor text.
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    private CharSequence getClickableHtml(Spanned spannedHtml) {
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        // Collects every URLSpan that Html.fromHtml created across the whole text; each one gets
        // its own handler in setLinkClickable.
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for(final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    /**
     * 控制登录和去注册按钮的状态样式
     */
    private void setLoginStatus(){
        // Alpha only marks readiness (1.0 when both fields of a form are non-empty, 0.5
        // otherwise); the enabled state itself is set by the text watchers.
        if(loginPhone.length() > 0 && loginPassword.length() > 0){
            loginBut.setAlpha(1.0f);
        }else{
            loginBut.setAlpha(0.5f);
        }
        if(loginCodePhone.length() > 0 && loginCode.length()>0){
            nextBut.setAlpha(1.0f);
        }else{
            nextBut.setAlpha(0.5f);
        }
    }

    private void initView(){
        ssTitleBar = (SSTitleBar)findViewById(R.id.login_title_bar);
        ssTitleBar.setRightVisibility(View.GONE);
        ssTitleBar.setRightText("帮助");
        ssTitleBar.setTitleText(getString(R.string.login_and_regist));
        selectLoginLl = (LinearLayout)findViewById(R.id.select_account_ll);
        selectLoginCodeLl = (LinearLayout)findViewById(R.id.select_code_ll);
        loginTv = (TextView)findViewById(R.id.login_tv);
        loginCodeTv = (TextView)findViewById(R.id.login_code_tv);
        loginShortLine = findViewById(R.id.login_short_line);
        loginCodeShortLine = findViewById(R.id.login_code_short_line);
        nextBut = (Button)findViewById(R.id.login_next_but);
        loginBut = (Button)findViewById(R.id.login_but);
        protocolTv = (TextView) findViewById(R.id.login_protocol_tv);
        loginPhoneEt = (EditText)findViewById(R.id.login_phone_number_et);
        loginPasswordEt = (EditText)findViewById(R.id.login_password_et);
        loginCodePhoneEt = (EditText)findViewById(R.id.login_code_phone_number_et);
        loginCodeEt = (EditText)findViewById(R.id.login_code_code_et);
        txt_find_pass = findViewById(R.id.txt_find_pass);
        txt_pass_login = findViewById(R.id.txt_pass_login);
        txt_code_login = findViewById(R.id.txt_code_login);
        img_qq = findViewById(R.id.img_qq);
        img_weibo = findViewById(R.id.img_weibo);
        img_wx = findViewById(R.id.img_wx);
        txt_other_method = findViewById(R.id.txt_other_method);
        ll_other_root = findViewById(R.id.ll_other_root);
    }

    /**
     * Reads the launch extras; the string extras stay null when absent and the two booleans
     * default to false. Only reason and fromSource are used by the requests in this class.
     */
    private void initParam(){
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        matchId      = getIntent().getStringExtra("pay_match_id");
        title  = getIntent().getStringExtra("title");
        matchType    = getIntent().getStringExtra("pay_match_type");
        pagenext  = getIntent().getStringExtra("pagenext");
        reason = getIntent().getStringExtra("reason");
        fromSource =  getIntent().getStringExtra("source");
        isMemberSp = getIntent().getBooleanExtra("is_member", false);
        isFree = getIntent().getBooleanExtra("is_free", false);
    }

    private void bindListener(){
        loginPhoneEt.addTextChangedListener(loginTextWatcher);
        loginPasswordEt.addTextChangedListener(loginTextWatcher);
        loginCodePhoneEt.addTextChangedListener(loginCodeTextWatcher);
        loginCodeEt.addTextChangedListener(loginCodeTextWatcher);
        nextBut.setOnClickListener(onClickListener);
        loginBut.setOnClickListener(onClickListener);
        // loginGetCodeBut and the two clear icons are looked up here rather than in initView, so
        // the watchers and the timer can only touch them after bindListener has run.
        loginGetCodeBut = (Button)findViewById(R.id.login_code_get_code_but);
        loginGetCodeBut.setOnClickListener(onClickListener);
        loginClear = (ImageView)findViewById(R.id.login_clear_img);
        loginClear.setOnClickListener(onClickListener);
        loginCodeClear = (ImageView)findViewById(R.id.login_code_clear_img);
        loginCodeClear.setOnClickListener(onClickListener);
        txt_find_pass.setOnClickListener(onClickListener);
        txt_pass_login.setOnClickListener(onClickListener);
        txt_code_login.setOnClickListener(onClickListener);
        img_wx.setOnClickListener(onClickListener);
        img_qq.setOnClickListener(onClickListener);
        img_weibo.setOnClickListener(onClickListener);

        ssTitleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The keyboard is hidden first, and the broadcast and finish are delayed 60 ms, so
                // the activity closes only after the keyboard has been told to go.
                if (imm != null){
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                Dispatcher.delayRunOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //发送未登录广播
                        LocalBroadcastManager.getInstance(LoginActivity.this).
                                sendBroadcast(new Intent("no_login_success"));
                        finish();
                    }
                }, 60L);
            }
        });
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.login_next_but:
                    // Code login begins with the registration check; doGetRegisterStatus always
                    // continues into doLoginCode, whatever the check returns.
                    doGetRegisterStatus();
                    UploadUtil.getInstance().login_button_click("app_login","1");
                    break;
                case R.id.login_but:
                    doLogin();
                    //神策 登录按钮点击事件
                    SensorsDataUploadUtil.getInstance().trackMotionEvent("loginButtonClick");
                    UploadUtil.getInstance().login_button_click("app_login","2");
                    break;
                case R.id.login_code_get_code_but:
                    //神策 获取验证码按钮点击事件
                    SensorsDataUploadUtil.getInstance().trackMotionEvent("getCode", SensorDataEntity.getCodeClickUpload("登录"));
                    // A ticket that is empty or shorter than 3 characters sends the user to
                    // verification first. With a valid ticket, the SMS request goes out only when
                    // no countdown is running (time is 0).
                    if(TextUtils.isEmpty(loginPicCode) || loginPicCode.length() < 3) {
                        VerifySDKUtils.verify(LoginActivity.this);
                    } else {
                        if(time == 0) {
                            getCode();
                        }
                    }
                    break;
                case R.id.login_code_get_pic_btn: //重新刷新图形验证码
                    resetPicCode();
                    break;
                case R.id.login_protocol_tv:
                    IntentUtils.startProtocolActivity(LoginActivity.this, getString(R.string.about_protocol), "http://www.portal.example/public/static/html/clause.html");
                    break;
                // The two tab cases swap the highlighted label color, the underline and the
                // visible form between password and code login.
                case R.id.login_ll:
                    loginTv.setTextColor(getResources().getColor(R.color.mine_item_text_color));
                    loginShortLine.setVisibility(View.VISIBLE);
                    selectLoginLl.setVisibility(View.VISIBLE);
                    loginCodeTv.setTextColor(getResources().getColor(R.color.my_register_user_protocol_color));
                    loginCodeShortLine.setVisibility(View.GONE);
                    selectLoginCodeLl.setVisibility(View.GONE);
                    break;
                case R.id.login_code_ll:
                    loginCodeTv.setTextColor(getResources().getColor(R.color.mine_item_text_color));
                    loginCodeShortLine.setVisibility(View.VISIBLE);
                    selectLoginCodeLl.setVisibility(View.VISIBLE);
                    loginTv.setTextColor(getResources().getColor(R.color.my_register_user_protocol_color));
                    loginShortLine.setVisibility(View.GONE);
                    selectLoginLl.setVisibility(View.GONE);
                    break;
                case R.id.login_clear_img:
                    loginPhoneEt.setText("");
                    break;
                case R.id.login_code_clear_img:
                    loginCodePhoneEt.setText("");
                    break;
                case R.id.txt_find_pass:  //找回密码（重置密码）
                    IntentUtils.startModifyPasswordActivity(LoginActivity.this);
                    break;
                case R.id.txt_pass_login:
                    switchloginMethod(0);
                    break;
                case R.id.txt_code_login:
                    switchloginMethod(1);
                    break;
                case R.id.img_wx:
                    doThridLoginAuthor(WX_LOGIN);
                    UploadUtil.getInstance().login_button_click("other_login","1");
                    break;
                case R.id.img_qq:
                    doThridLoginAuthor(QQ_LOGIN);
                    UploadUtil.getInstance().login_button_click("other_login","2");
                    break;
                default:break;
            }
        }
    };

    TextWatcher loginTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // Both fields are read again on every change to either of them, so loginPhone and
            // loginPassword always match the current text.
            loginPhone = loginPhoneEt.getText().toString();
            loginPassword = loginPasswordEt.getText().toString();
            if(loginPhone.length()>0){
                loginClear.setVisibility(View.VISIBLE);
            }else{
                loginClear.setVisibility(View.INVISIBLE);
            }
            // While the countdown runs, time is nonzero and the button is left as the timer set
            // it. Otherwise it is enabled only when loginCodePhone matches the phone pattern.
            if (time == 0) {
                loginGetCodeBut.setEnabled(NumberUtil.patternPhoneNumber(loginCodePhone));
            }
            // The password login button is enabled only when both the account and the password are
            // non-empty.
            loginBut.setEnabled((loginPhone.length()>0&&loginPassword.length()>0));
            setLoginStatus();
        }
    };

    TextWatcher loginCodeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // Mirrors loginTextWatcher for the code form: the phone field controls the clear icon
            // and, when no countdown runs, the get-code button.
            loginCodePhone = loginCodePhoneEt.getText().toString();
            loginCode = loginCodeEt.getText().toString();
            if(loginCodePhone.length()>0){
                loginCodeClear.setVisibility(View.VISIBLE);
            }else{
                loginCodeClear.setVisibility(View.INVISIBLE);
            }
            if (time == 0) {
                loginGetCodeBut.setEnabled(NumberUtil.patternPhoneNumber(loginCodePhone));
            }
            // The next button needs both a phone number and a code; the phone format is checked
            // only for the get-code button.
            nextBut.setEnabled(loginCodePhone.length()>0 && loginCode.length()>0);
            setLoginStatus();
        }
    };

    /**
     * Milliseconds left in the SMS resend countdown; 0 means no countdown is running, which
     * getCode's callers and the watchers test.
     */
    private long time;
    /**
     * Runs 60 s in 1 s ticks. For example, a tick with 45300 ms left stores 45300 and shows "(45)"
     * because of integer division by 1000.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            time = millisUntilFinished;
            loginGetCodeBut.setText("重新获取 ("+(time/1000)+")");
        }

        @Override
        public void onFinish() {
            loginGetCodeBut.setText("获取验证码");
            // Once the countdown ends, the ticket is cleared, so the next get-code click goes
            // through verification again before any new SMS is sent.
            resetPicCode();
            time = 0;
            // time is reset before the button is re-enabled, so the watchers may also control the
            // button again.
            loginGetCodeBut.setEnabled(NumberUtil.patternPhoneNumber(loginCodePhone));
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to mTencent first, so the SDK can handle its own login results
        // before the request-code checks below.
        mTencent.onActivityResult(requestCode, resultCode, data);
        // Request 11111 carries the verification ticket in the "ticket" extra. On RESULT_OK it is
        // stored and the SMS request starts at once when no countdown runs; other result codes
        // only show a toast.
        if(requestCode == 11111) {
            if (resultCode == RESULT_OK) {
                loginPicCode = data.getStringExtra("ticket");
                Logcat.d(TAG, "-----------ticket received-----------");
                if(time == 0) {
                    getCode();
                }
            } else {
                Toast.makeText(this,R.string.verify_error, Toast.LENGTH_SHORT).show();
            }
        }else {
            // Any result with a request code other than 11111 closes this activity.
            finish();
        }
    }

    public static void initOpenidAndToken(JSONObject jsonObject) {
        try {
            // getString throws when a key is missing; the catch below then leaves the mTencent
            // session unchanged. The token and openid are set only when all three values are
            // non-empty.
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
        } catch(Exception e) {
        }
    }

    /**
     * Posts the third-party openid, access token and code to the OAuth login endpoint with
     * third_type "qq", wrapped as {"params": ..., "action": ...} and parsed into a UserEntity.
     */
    private void doIxsaTroLogin(String thirdOpenId, final String thirdAccessToken, String code) {
        try {
            com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
            object.put("third_type","qq");
            object.put("thirdOpenId",thirdOpenId);
            object.put("thirdAccessToken",thirdAccessToken);
            object.put("thirdCode",code);
            com.alibaba.fastjson.JSONObject paramsJson = new com.alibaba.fastjson.JSONObject();
            paramsJson.put("params",object);
            paramsJson.put("action",SSDasReq.POST_OATH_LOGIN.getAction());
            HttpUtils.httpPost(SSDasReq.POST_OATH_LOGIN.getPath(), paramsJson, new HttpUtils.RequestCallBack<UserEntity>() {
                @Override
                public Class getClassType() {
                    return UserEntity.class;
                }

                @Override
                public void onSuccess(UserEntity userEntity) {
                    if("200".equals(userEntity.getResCode())){
                        if(userEntity.getRetData()!=null){
                            String openId = userEntity.getRetData().getBizData().getOpenId();
                            String isVerify = userEntity.getRetData().getBizData().getIsVerify();
                            // When the server returns isVerify "true", the user is sent to phone
                            // verification with the openid and token and this activity stays open.
                            // Otherwise the login is stored and completed here.
                            if(!TextUtils.isEmpty(isVerify) && TextUtils.equals("true",isVerify)){
                                //需要重新校验手机号
                                Intent intent = new Intent(LoginActivity.this,TelephoneVertifyActivity.class);
                                intent.putExtra("thirdOpenId",openId);
                                intent.putExtra("thirdAccessToken",thirdAccessToken);
                                intent.putExtra("third_type","qq");
                                startActivity(intent);
                            }else{
                                SSPreference.getInstance().saveUserInfo(userEntity, true);
                                // Unlike the phone logins, the stored last-login name here is the
                                // server nickname, and loginSuccess gets an empty source instead
                                // of fromSource.
                                SSPreference.getInstance().putString(SSPreference.PrefID.PREF_LAST_LOGIN_NAME, userEntity.getRetData().getBizData().getNickName());
                                SSApp.userMembership = userEntity.getRetData().getBizData().getMembership();
                                //绑定神策唯一用户id
                                SensorsDataUploadUtil.getInstance().bindUserId(userEntity.getRetData().getBizData().getUserId());
                                IxsaTroReportUtils.setUid();
                                loginSuccess("");
                                EventBus.getDefault().post(new MessageEvent("request_new_msg",0));
                                finish();
                            }
                        }else{
                            // A 200 response with no retData is treated like any other failure and
                            // shows the same authorization-failed toast.
                            Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 发起第三方登录授权
     */
    private void doThridLoginAuthor(String thirdLoginMethod) {
        // QQ only logs out the current mTencent session and resets isServerSideLogin; WX sends an
        // auth request with the userinfo scope and a fixed state string through the SNSManager
        // API.
        if(thirdLoginMethod.equals(QQ_LOGIN)) {
            mTencent.logout(this);
            isServerSideLogin = false;
        } else if(thirdLoginMethod.equals(WX_LOGIN)) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_state_ssport";
            SNSManager.getInstance().getIwxapi().sendReq(req);
        }
    }

    /**
     * 0 shows the password form with the find-password link and the plain login title; 1 shows the
     * code form with the password-login link and the login-and-register title; other values change
     * nothing.
     */
    private void switchloginMethod(int method) {
        switch (method) {
            case 0:
                selectLoginLl.setVisibility(View.VISIBLE);
                selectLoginCodeLl.setVisibility(View.GONE);
                txt_find_pass.setVisibility(View.VISIBLE);
                txt_pass_login.setVisibility(View.GONE);
                ssTitleBar.setTitleText(getResources().getString(R.string.login));
                break;
            case 1:
                selectLoginLl.setVisibility(View.GONE);
                selectLoginCodeLl.setVisibility(View.VISIBLE);
                txt_find_pass.setVisibility(View.GONE);
                txt_pass_login.setVisibility(View.VISIBLE);
                ssTitleBar.setTitleText(getResources().getString(R.string.login_and_regist));
                break;
            default: break;
        }
    }



    private void resetPicCode() {
        // Clearing the ticket also restores the button label, so any failed SMS step leaves the
        // user needing a new verification.
        loginPicCode = "";
        loginGetCodeBut.setText("获取验证码");
    }

    private void doLogin(){
        // Checks both fields before the progress dialog is shown, so an empty field just shows a
        // toast and no dialog needs dismissing.
        if (TextUtils.isEmpty(loginPhone)) {
            Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(loginPassword)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }

        showDialog("正在登录");

        HaHttpParams params = HaHttpParams.newParams()
                .put("userName", loginPhone)
                .put("passWord", loginPassword);

        try {
            // Sends the credentials as a GET to USER_LOGIN; both callbacks dismiss the dialog
            // before reacting.
            SSDas.getInstance().get(SSDasReq.USER_LOGIN, params, new SSHandler() {
                @Override
                public void onSuccess(SSHandler.SResp resp) {
                    dismissDialog();
                    UserEntity user = (UserEntity) resp.getEntity();
                    if(user.getResCode().equals("200")){
                        SSPreference.getInstance().saveUserInfo(user, true);
                        // For password login the typed account, not a server value, is saved as
                        // the last login name.
                        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_LAST_LOGIN_NAME, loginPhone);
                        SSApp.userMembership = user.getRetData().getBizData().getMembership();
                        //绑定神策唯一用户id
                        SensorsDataUploadUtil.getInstance().bindUserId(user.getRetData().getBizData().getUserId());
                        if (imm != null){
                            imm.hideSoftInputFromWindow(loginPhoneEt.getWindowToken(),0);
                        }
                        // The login-success broadcast and finish come first; the message-refresh
                        // event and the report uid are set afterwards.
                        loginSuccess(fromSource);
                        finish();
                        EventBus.getDefault().post(new MessageEvent("request_new_msg",0));
                        IxsaTroReportUtils.setUid();
                    }else{
                        // A non-200 code shows the server's own message and keeps the screen open
                        // for another try.
                        Toast.makeText(LoginActivity.this,user.getResMessage(),Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailed(SSHandler.EResp resp) {
                    dismissDialog();
                    Toast.makeText(LoginActivity.this, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                }
            }, true);
        } catch (Exception ex) {
            dismissDialog();
            Toast.makeText(LoginActivity.this, "网络异常，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void doGetRegisterStatus() {
        if (TextUtils.isEmpty(loginCodePhone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        showDialog("正在登录");

        HttpParams params = SSHttpParams.newParams()
                .put("telephone", loginCodePhone);

        try {
            SSDas.getInstance().post(SSDasReq.USER_PHONE_EXIST, params, new SSHandler() {
                @Override
                public void onSuccess(SSHandler.SResp resp) {
                    PhoneExistEntity phone = (PhoneExistEntity) resp.getEntity();
                    if(phone.getResCode().equals("200")){
                        // Only a 200 answer saying the number is not registered marks this as a
                        // first registration; a non-200 answer, a failed request and an exception
                        // all count as an existing account.
                        isFirstRegister = !(phone.getRetData().IsTelephone_exist());
                    }else{
                        isFirstRegister = false;
                    }
                    // The dialog shown above stays up, and doLoginCode's callbacks dismiss it.
                    doLoginCode();
                }

                @Override
                public void onFailed(SSHandler.EResp resp) {
                    isFirstRegister = false;
                    doLoginCode();
                }
            }, true);
        } catch (Exception ex) {
            isFirstRegister = false;
            doLoginCode();
        }
    }

    private void doLoginCode() {
        if (TextUtils.isEmpty(loginCodePhone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(loginCode)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        // reason is sent as given in the launch extras, and anonymousId is always sent empty.
        HttpParams params = SSHttpParams.newParams()
                .put("telephone", loginCodePhone)
                .put("verifyCode", loginCode)
                .put("reason", reason)
                .put("anonymousId", "");

        try {
            SSDas.getInstance().post(SSDasReq.LOGIN_BY_CODE, params, new SSHandler() {
                @Override
                public void onSuccess(SSHandler.SResp resp) {
                    dismissDialog();
                    final UserEntity user = (UserEntity) resp.getEntity();
                    //手机号免密登录
                    if(user.getResCode().equals("200")){
                        SSPreference.getInstance().saveUserInfo(user, true);
                        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_LAST_LOGIN_NAME, loginCodePhone);
                        // A first-time user gets a choice: set a password, which opens the
                        // reset-password screen and finishes without calling loginSuccess, or
                        // skip, which reports success and finishes. Returning users finish at
                        // once.
                        if (isFirstRegister) {
                            DialogUtil.confirm(LoginActivity.this,
                                    "",
                                    "设置登录密码，方便多个终端登录",
                                    "设置密码", new Runnable() {
                                        @Override
                                        public void run() {
                                            IntentUtils.startResetPasswordActivity(LoginActivity.this);
                                            if (imm != null){
                                                imm.hideSoftInputFromWindow(loginCodePhoneEt.getWindowToken(),0);
                                            }
                                            finish();
                                        }
                                    },
                                    "跳过", new Runnable() {
                                        @Override
                                        public void run() {
                                            if (imm != null){
                                                imm.hideSoftInputFromWindow(loginCodePhoneEt.getWindowToken(), 0);
                                            }
                                            loginSuccess(fromSource);
                                            finish();
                                        }
                                    });

                            //首次登录且 register_tips 需要展示时，显示首次登录提示弹窗
                            UserEntity.RegisterTips registerTips = user.getRetData().getBizData().getRegister_tips();
                            if (registerTips != null && "1".equals(registerTips.getDisplay())){
                                DialogUtil.alert(LoginActivity.this, "", registerTips.getInfo(), "", new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                });
                            }

                        } else {
                            if (imm != null){
                                imm.hideSoftInputFromWindow(loginCodePhoneEt.getWindowToken(),0);
                            }
                            loginSuccess(fromSource);
                            finish();
                        }
                    }else{
                        // On a non-200 code the code form stays open with the server message, and
                        // the user is not saved.
                        Toast.makeText(LoginActivity.this,user.getResMessage(),Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailed(SSHandler.EResp resp) {
                    dismissDialog();
                    Toast.makeText(LoginActivity.this, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                }
            }, true);
        } catch (Exception ex) {
            dismissDialog();
            Toast.makeText(LoginActivity.this, "网络异常，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Two requests in a row: PHONE_SMS_AUTH checks the number, and only its 200 answer triggers
     * PHONE_SMS_SEND with type "loginByCode" and the stored ticket.
     */
    private void getCode(){
        if (TextUtils.isEmpty(loginCodePhone)) {
            Toast.makeText(LoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        HttpParams params = SSHttpParams.newParams()
                .put("telephone", loginCodePhone);
        try {
            SSDas.getInstance().post(SSDasReq.PHONE_SMS_AUTH, params, new SSHandler() {
                @Override
                public void onSuccess(SSHandler.SResp resp) {
                    SSBaseEntity ssBaseEntity = (SSBaseEntity) resp.getEntity();
                    if(ssBaseEntity.getResCode().equals("200")){
                        //发送短信验证码
                        HaHttpParams params = HaHttpParams.newParams()
                                .put("telephone", loginCodePhone)
                                .put("type", "loginByCode")
                                .put("ticket", loginPicCode);
                        try {
                            SSDas.getInstance().get(SSDasReq.PHONE_SMS_SEND, params, new SSHandler() {
                                @Override
                                public void onSuccess(SSHandler.SResp resp) {
                                    SSBaseEntity ssBaseEntity = (SSBaseEntity) resp.getEntity();
                                    if(ssBaseEntity.getResCode().equals("200")){
                                        // The countdown starts only after the SMS send returns
                                        // 200; the button stays disabled until onFinish re-enables
                                        // it.
                                        timer.start();
                                        loginGetCodeBut.setEnabled(false);
                                    }else{
                                        // Every failure branch, whether a server code, a failed
                                        // request or an exception in either step, clears the
                                        // ticket, so the next attempt starts again from
                                        // verification.
                                        resetPicCode();
                                        Toast.makeText(LoginActivity.this, ssBaseEntity.getResMessage(), Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onFailed(SSHandler.EResp resp) {
                                    resetPicCode();
                                    Logcat.e(TAG, resp.getErrMsg());
                                }
                            },true);
                        } catch (Exception ex) {
                            resetPicCode();
                            Logcat.e(TAG, ex.getMessage());
                        }
                    }else{
                        resetPicCode();
                        Toast.makeText(LoginActivity.this, ssBaseEntity.getResMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailed(SSHandler.EResp resp) {
                    resetPicCode();
                    Logcat.e(TAG, resp.getErrMsg());
                }
            },true);
        } catch (Exception ex) {
            resetPicCode();
            Logcat.e(TAG, ex.getMessage());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the same "no_login_success" broadcast as the title bar's left button before
        // finishing; the event is still passed to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //发送未登录广播
            LocalBroadcastManager.getInstance(this).
                    sendBroadcast(new Intent("no_login_success"));

            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "-->onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "-->onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "-->onStop");
        super.onStop();
    }

    /**
     * Sends the local broadcast with action "login_success" and the source under the extra key
     * "fromSoure", then posts a matching EventBus event.
     */
    private void loginSuccess(String fromSource){
        Intent intent = new Intent();
        intent.setAction("login_success");
        intent.putExtra("fromSoure", fromSource);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        EventBus.getDefault().post(new MessageEvent("login_success", 0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown, so onTick and onFinish never change the button of a destroyed
        // activity.
        timer.cancel();
    }
}
