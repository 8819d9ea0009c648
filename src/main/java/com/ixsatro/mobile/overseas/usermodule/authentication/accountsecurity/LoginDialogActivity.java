/*
 * Runs a bottom-sheet style login screen where a user signs in or registers with a phone number
 * and an SMS code. The area code, the phone field and the agreement checkbox gate the get-code and
 * login buttons through processGetVercode and processLoginStatus, which run again on every text
 * change and every area change. Requesting a code goes through a picture puzzle dialog and then
 * reqVerCode, whose success starts a once-per-second countdown that keeps the get-code button off
 * until it reaches zero. Login calls loginByCode with the area code held in defaultAddress, then
 * broadcasts success and closes. A layout listener moves the window to the top while the soft
 * keyboard is open.
 */
package com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.AppConfigData;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.utils.NetWorkUtils;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.WebViewActivity;
import com.ixsatro.mobile.overseas.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity.entity.IPAddressEntity;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles clicks from every interactive view through the single onClick switch below.
 */
public class LoginDialogActivity extends BaseActivity implements View.OnClickListener{
    private ImageView iv_close;
    private TextView tv_phone_area;
    private EditText tv_phone_number;
    private ImageView tv_clear_phone_number;
    private TextView tv_get_vercode;
    private EditText tv_vercode;
    private ImageView tv_clear_vercode;
    private TextView tv_agreement;
    private ImageView iv_agree;
    //是否同意
    private boolean mAgreed = false;
    private ImageView iv_close2;
    /**
     * Remembers that get-code was tapped before the agreement was ticked, so ticking the checkbox
     * afterwards resumes the puzzle and code request without a second tap.
     */
    private boolean mIsClickGetVercode = false;
    private View ll_xieyi;
    private View tv_refresh;
    //60s倒计时
    private static final int mWaitingTime = 60;
    /**
     * Seconds left on the resend countdown. reqVerCode resets it to 60 and it drops by one with
     * each tick, so it counts 59 down to 0 while the label shows 60 down to 1.
     */
    private int mCurWaitingTime = mWaitingTime;
    //标记是否在执行倒计时
    private boolean mWaiting = false;
    /**
     * True only when the launching intent carried a myPage extra set to true. It decides whether a
     * newly registered user goes on to the profile editing page after login.
     */
    private boolean myPage;
    private View activityRootView;
    /**
     * Region used for the phone number. Its area code goes into the login request and its length
     * caps the phone field through a LengthFilter. It is replaced by the last saved region, the IP
     * lookup result or the area picker choice.
     */
    private IPAddressEntity.RetData defaultAddress  =null;
    /**
     * Ticks once per second on the get-code button's message queue. At zero it clears mWaiting,
     * restores the label and re-runs processGetVercode, so the button comes back only if the
     * current number still validates. Otherwise it shows the seconds left, reposts itself and
     * counts down.
     */
    private Runnable mWaitingRunable = new Runnable() {
        @Override
        public void run() {
            if (mCurWaitingTime == 0){
               mWaiting = false;

                tv_get_vercode.setText(getResources().getString(R.string.logout_account_get_vercode));
                processGetVercode(tv_phone_number.getText().toString());
            }else{
                tv_get_vercode.setText(String.format("%sS後重發",mCurWaitingTime + ""));
                tv_get_vercode.postDelayed(this,1000);
                mCurWaitingTime -- ;
            }
        }
    };

    /**
     * Cancels a pending tick and ends the countdown at once, restoring the button label and its
     * enabled state from the current phone number. reqVerCode calls it when a send failure carries
     * the 10107- marker.
     */
    private void stopWaiting() {
        tv_get_vercode.removeCallbacks(mWaitingRunable);
        mCurWaitingTime = 0;
        mWaiting = false;
        tv_get_vercode.setText(getResources().getString(R.string.logout_account_get_vercode));
        processGetVercode(tv_phone_number.getText().toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_dialog);
        // The window first fills the width and wraps its height at the bottom, so the activity
        // appears as a sheet on the screen's bottom edge. initKeyboard later switches between this
        // layout and a full-height layout anchored at the top.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.gravity = Gravity.BOTTOM;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        Intent intent = getIntent();
        // The hasExtra check leaves myPage false when the extra is absent.
        if (intent.hasExtra("myPage")){
            myPage = intent.getBooleanExtra("myPage",false);
        }
        init();
        // activityRootView is assigned only inside initKeyboard, and the login click relies on it
        // to hide the keyboard.
        initKeyboard();
    }
    private void init() {

        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_phone_area = (TextView) findViewById(R.id.tv_phone_area);
        tv_phone_number = (EditText) findViewById(R.id.tv_phone_number);
        tv_phone_number.setInputType(InputType.TYPE_CLASS_NUMBER);
        tv_clear_phone_number = (ImageView) findViewById(R.id.tv_clear_phone_number);
        tv_get_vercode = (TextView) findViewById(R.id.tv_get_vercode);

        tv_vercode = (EditText) findViewById(R.id.tv_vercode);
        // The code field stays disabled until the user has agreed and asked for a code, either
        // with the get-code tap or by ticking the checkbox afterwards.
        tv_vercode.setEnabled(false);
        tv_vercode.setInputType(InputType.TYPE_CLASS_NUMBER);
        tv_clear_vercode = (ImageView) findViewById(R.id.tv_clear_vercode);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        // The clickable spans index into this exact text, so changing its wording means changing
        // the span ranges in addAgreementClickePart.
        tv_agreement.setText(addAgreementClickePart("同意 服務協議 和 隱私政策"), TextView.BufferType.SPANNABLE);
        tv_login = (TextView) findViewById(R.id.tv_login);
        iv_agree = (ImageView) findViewById(R.id.iv_agree);
        iv_agree.setBackgroundResource(R.drawable.icon_login_dialog_uncheck);
        ll_xieyi = findViewById(R.id.ll_xieyi);
        fl_net_error = findViewById(R.id.fl_net_error);
        iv_close2 = (ImageView) findViewById(R.id.iv_close2);
        tv_refresh = findViewById(R.id.tv_refresh);

        iv_close.setOnClickListener(this);
        tv_phone_area.setOnClickListener(this);
        tv_clear_phone_number.setOnClickListener(this);
        tv_clear_vercode.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_get_vercode.setOnClickListener(this);
        iv_agree.setOnClickListener(this);
        iv_close2.setOnClickListener(this);
        tv_refresh.setOnClickListener(this);
        // Restores the last used region and phone number. An area code of "-1" means no region was
        // saved, so Macau is shown at once and an IP-based lookup may replace it when it returns.
        defaultAddress = LoginBusiness.getLastLoginAreaCode();
        tv_phone_number.setText(LoginBusiness.getLastLoginPhone());
        if ("-1".equals(defaultAddress.getAreaCode())){
            //默认走澳門的
            defaultAddress = PhoneUtils.MACAU;
            tv_phone_area.setText(PhoneUtils.MACAU.getAreaCode());
            getIpAddress();
        }else{
            tv_phone_area.setText(defaultAddress.getAreaCode());
        }
        // Caps the phone field at the region's digit count. Each place that changes defaultAddress
        // resets this filter, so the cap follows the region.
        tv_phone_number.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(defaultAddress.getLength())});
        controlStatus();
    }
    /**
     * Starts both buttons dimmed and disabled, wires the watchers that recompute them on each
     * keystroke, then runs the checks once so a restored phone number can enable get-code straight
     * away.
     */
    private void controlStatus() {
        tv_get_vercode.setEnabled(false);
        tv_get_vercode.setAlpha(0.5f);
        tv_login.setEnabled(false);
        tv_login.setAlpha(0.5f);
        tv_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                processGetVercode(s.toString());
                processLoginStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_vercode.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // A code counts as ready only when its trimmed length is exactly six. For
                    // example, " 123456 " trims to six characters and enables login, while "12345"
                    // does not.
                    verCodeRight = (s.toString().trim().length() == 6);

                processLoginStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        processGetVercode(tv_phone_number.getText().toString());
        processClearIcon();
    }
    /**
     * Leaves the button alone during a countdown so typing cannot re-enable it early. Otherwise it
     * enables the button at full opacity only when PhoneUtils.checkPhone accepts the area code and
     * number together.
     */
    private void processGetVercode(String s) {
        if (mWaiting){
            return;
        }
        if(PhoneUtils.checkPhone(tv_phone_area.getText().toString(), tv_phone_number.getText().toString())){
            tv_get_vercode.setEnabled(true);
            tv_get_vercode.setAlpha(1f);
        }else{
            tv_get_vercode.setEnabled(false);
            tv_get_vercode.setAlpha(0.5f);
        }
    }
    /**
     * Shows each clear icon only while its field has text. processLoginStatus calls this, so the
     * icons follow every edit of either field.
     */
    private void processClearIcon() {
        if (TextUtils.isEmpty(tv_phone_number.getText().toString())){
            tv_clear_phone_number.setVisibility(View.GONE);
        }else{
            tv_clear_phone_number.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(tv_vercode.getText().toString())){
            tv_clear_vercode.setVisibility(View.GONE);
        }else{
            tv_clear_vercode.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Set by the code field's watcher and read by processLoginStatus. It holds only whether the
     * code has the required length, not whether the server accepts it.
     */
    boolean verCodeRight = false;
    /**
     * Login needs both a phone number that passes checkPhone for the shown area code and a
     * six-character code. Losing either one dims and disables the button again.
     */
    private void processLoginStatus() {
        if (PhoneUtils.checkPhone(tv_phone_area.getText().toString(), tv_phone_number.getText().toString()) && verCodeRight){
            tv_login.setEnabled(true);
            tv_login.setAlpha(1f);
        }else {
            tv_login.setEnabled(false);
            tv_login.setAlpha(0.5f);
        }
        processClearIcon();
    }
    /**
     * Keeps a per-day request count in preferences as "<millis>_<count>", where "0" means no
     * request has been counted. On the same calendar day as the stored time, the count rises while
     * it is below ten and the stored time is kept; at ten it returns false. For example, "T_9" on
     * T's day becomes "T_10" and returns true, and the next call returns false. A new day, or any
     * exception while reading or parsing the value, restarts the record at the current time with
     * count 1.
     */
    private boolean controlVerCodeCount(){
        try {
          String result = SSPreference.getInstance().getString(SSPreference.PrefID.GET_VER_CODE_TIME);
          if (result.equals("0")){//从未获取开始算
              SSPreference.getInstance().putString(SSPreference.PrefID.GET_VER_CODE_TIME, System.currentTimeMillis()+ "_" + 1);
              return true;
          }else {
              String[] arr = result.split("_");
              Calendar last = Calendar.getInstance();
              Calendar now = Calendar.getInstance();
              now.setTimeInMillis(System.currentTimeMillis());
              last.setTimeInMillis(Long.parseLong(arr[0]));
              //判断是否同一天
              if (now.get(Calendar.YEAR) == last.get(Calendar.YEAR) &&
                  now.get(Calendar.DAY_OF_YEAR) == last.get(Calendar.DAY_OF_YEAR)){
                 int count = Integer.parseInt(arr[1]);
                 if (count < 10){//小于10次，重新记录下
                     SSPreference.getInstance().putString(SSPreference.PrefID.GET_VER_CODE_TIME, arr[0] + "_" + (count + 1));
                     return true;
                 }else{//达到10次不再发送
                     return false;
                 }
              }else{//不是同一天，次数从1开始
                  SSPreference.getInstance().putString(SSPreference.PrefID.GET_VER_CODE_TIME, System.currentTimeMillis() + "_" + 1);
                  return true;
              }
          }
        }catch (Exception e){
            SSPreference.getInstance().putString(SSPreference.PrefID.GET_VER_CODE_TIME, System.currentTimeMillis()+ "_" + 1);
            return true;
        }

    }

    private View fl_net_error;
    private TextView tv_login;
    /**
     * Action string matched by NetworkReceiver's onReceive.
     */
    private static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Shows the network error panel only when SSDevice reports the network type as UNKNOWN, and
     * hides it for any other type. Both the refresh button and NetworkReceiver call this.
     */
    private void proccessNetError() {
        if (SSDevice.Network.getType(this) != SSDevice.Network.Type.UNKNOWN){
            fl_net_error.setVisibility(View.GONE);
        }
        else{
            fl_net_error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
            case R.id.iv_close2:
                finish();
                // Runs after finish, so closing uses the slide animations in place of the default
                // transition.
                overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                break;
            case R.id.tv_phone_area:
                AreaSelectDialog selectDialog = new AreaSelectDialog(this, R.style.BottomDialogStyle);
                selectDialog.setSelectListener(new AreaSelectDialog.SelectListener() {
                    @Override
                    public void select(IPAddressEntity.RetData data) {
                        defaultAddress = data;
                        tv_phone_area.setText(defaultAddress.getAreaCode());
                        processGetVercode(tv_phone_number.getText().toString());
                        processLoginStatus();
                        tv_phone_number.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(defaultAddress.getLength())});
                    }
                });
                selectDialog.show();
                break;
            case R.id.tv_clear_phone_number:
                tv_phone_number.setText("");
                break;
            case R.id.tv_clear_vercode:

                tv_vercode.setText("");

                break;
            case R.id.tv_get_vercode:
                // Network is checked twice: here before the puzzle opens, and again when the
                // puzzle succeeds, since the connection can drop while the user solves it.
                if(!NetWorkUtils.isNetworkConnected(LoginDialogActivity.this)){
                    Toast.makeText(LoginDialogActivity.this,"網絡異常，請檢查網絡設置",Toast.LENGTH_SHORT).show();
                    return;
                }
                mIsClickGetVercode = true;
                // Without agreement only the agreement hint appears. mIsClickGetVercode, set just
                // above, lets the iv_agree click finish the request later.
                if (mAgreed){
                    tv_vercode.setEnabled(true);
                    new PictureVefDialog(LoginDialogActivity.this, new PictureVefDialog.ICallback() {
                        @Override
                        public void successful(String ticket) {
                            if(!NetWorkUtils.isNetworkConnected(LoginDialogActivity.this)){
                                Toast.makeText(LoginDialogActivity.this,"網絡異常，請檢查網絡設置",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            reqVerCode();

                        }

                        @Override
                        public void error() {
                            Toast.makeText(LoginDialogActivity.this,"拼圖驗證失敗", Toast.LENGTH_SHORT).show();
                        }
                    }).show();

                }else{
                    ll_xieyi.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_login:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard first, using the root view that initKeyboard set during
                // onCreate.
                imm.hideSoftInputFromWindow(activityRootView.getWindowToken(), 0);
                if (!mAgreed){
                    ll_xieyi.setVisibility(View.VISIBLE);
                }else{
                    if(!NetWorkUtils.isNetworkConnected(LoginDialogActivity.this)){
                        Toast.makeText(LoginDialogActivity.this,"網絡異常，請檢查網絡設置",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Phone and code are trimmed before sending, while the area code comes from
                    // defaultAddress inside loginByCode.
                    loginByCode(tv_phone_number.getText().toString().trim(), tv_vercode.getText().toString().trim());
                }
                break;
            case R.id.iv_agree:
                // Toggles agreement. Ticking it also hides the hint panel, while unticking leaves
                // the panel as it is.
                mAgreed = !mAgreed;
                if (mAgreed){
                    ll_xieyi.setVisibility(View.GONE);
                    iv_agree.setBackgroundResource(R.drawable.icon_login_dialog_checked);
                }else{
                    iv_agree.setBackgroundResource(R.drawable.icon_login_dialog_uncheck);
                }
                // Resumes a get-code tap made before agreement. The flag is cleared first, so
                // unticking and ticking again later does not start another puzzle.
                if (mIsClickGetVercode && mAgreed){
                    mIsClickGetVercode = false;
                    tv_vercode.setEnabled(true);
                    if(!NetWorkUtils.isNetworkConnected(LoginDialogActivity.this)){
                        Toast.makeText(LoginDialogActivity.this,"網絡異常，請檢查網絡設置",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    new PictureVefDialog(LoginDialogActivity.this, new PictureVefDialog.ICallback() {
                        @Override
                        public void successful(String ticket) {
                            if(!NetWorkUtils.isNetworkConnected(LoginDialogActivity.this)){
                                Toast.makeText(LoginDialogActivity.this,"網絡異常，請檢查網絡設置",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            reqVerCode();

                        }

                        @Override
                        public void error() {
                            Toast.makeText(LoginDialogActivity.this,"拼圖驗證失敗",Toast.LENGTH_SHORT).show();
                        }
                    }).show();

                }
                break;
            case R.id.tv_refresh:
                proccessNetError();
                break;
        }
    }
    /**
     * Builds the agreement text with two blue, non-underlined links. Range 3 to 7 covers the four
     * characters after "同意 " and opens the service agreement from the cached app config, with an
     * empty title and URL if the config or its entry is missing. Range 10 to the end opens the
     * privacy policy from SSApplication.member_privacy and does nothing while that is null.
     */
    private SpannableStringBuilder addAgreementClickePart(String s) {
        SpannableStringBuilder sb = new SpannableStringBuilder(s);
        //设置一个可以被点击的文本
        sb.setSpan(new ClickableSpan() {
            @Override public void onClick(View widget) {
                AppConfigData data = CacheUtils.loadLocalConfig();
                String title = "";
                String h5 = "";
                if (data != null && data.service_protocol != null){
                    title = data.service_protocol.getTitle();
                    h5 = data.service_protocol.getH5();
                }
                WebViewActivity.startActivity(LoginDialogActivity.this,h5,title,"content_manage");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0076FF"));//设置文本颜色
                // 去除下划线
                ds.setUnderlineText(false);
            }
        }, 3,7,0);
        sb.setSpan(new ClickableSpan() {
            @Override public void onClick(View widget) {
                if (SSApplication.member_privacy != null){
                    WebViewActivity.startActivity(LoginDialogActivity.this,SSApplication.member_privacy.getH5(), SSApplication.member_privacy.getTitle(),"content_manage");
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0076FF"));//设置文本颜色
                // 去除下划线
                ds.setUnderlineText(false);
            }
        }, 10,s.length(),0);

        return sb;
    }

    /**
     * Listens to every layout pass of the root view and compares the window's visible frame with
     * the full root height. A positive gap means the keyboard is up: for example, a 2200-pixel
     * root with a visible bottom of 1300 gives 900, so the window fills the screen from the top. A
     * zero gap restores the bottom sheet layout set in onCreate.
     */
    private void initKeyboard() {
        activityRootView = findViewById(R.id.root_layout);
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                    Rect r = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    // 这里就是获取整个屏幕的高度
                    int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                    int softKeyboardHeight = screenHeight - r.bottom;
                    boolean visable = (softKeyboardHeight > 0);
                    // 如果两者的差大于0，说明软键盘被打开了
                if (visable){
                    getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT);
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.width = getResources().getDisplayMetrics().widthPixels;
                    lp.gravity = Gravity.TOP;
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    getWindow().setAttributes(lp);

                }else{
                    getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.MATCH_PARENT);
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.width = getResources().getDisplayMetrics().widthPixels;
                    lp.gravity = Gravity.BOTTOM;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    getWindow().setAttributes(lp);
                }
            }
        };

        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }
    /**
     * Rechecks the error panel whenever a broadcast with the connectivity-change action arrives.
     */
    private class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent arg1) {

            if (NET_ACTION.equals(arg1.getAction())) {
                if (SSDevice.Network.getType(context) == SSDevice.Network.Type.MOBILE || SSDevice.Network.getType(context) == SSDevice.Network.Type.WIFI){

                }else if(SSDevice.Network.getType(context) == SSDevice.Network.Type.UNKNOWN){
                    //net error
                }
                proccessNetError();
            }

        }
    }
    /**
     * Requests the SMS code for the area code and phone number as currently shown on screen.
     */
    private void reqVerCode(){

        DBBusiness.ReqVercode(tv_phone_area.getText().toString(), tv_phone_number.getText().toString(), "ticket", "register", new DBBusiness.DBBusinessCallback() {
            @Override
            public void sucessfull(Object obj) {
                // On success the button is disabled and the countdown starts at 60. The label
                // shows 60 now, the first tick is posted a second later, and the counter drops to
                // 59 here so that tick shows 59.
                Toast.makeText(LoginDialogActivity.this, "驗證碼已發送，請注意查收短信", Toast.LENGTH_SHORT).show();
                tv_get_vercode.setEnabled(false);
                tv_get_vercode.setAlpha(0.5f);
                mWaiting = true;
                mCurWaitingTime = mWaitingTime;
                tv_get_vercode.setText(String.format("%sS後重發",mCurWaitingTime + ""));
                tv_get_vercode.postDelayed(mWaitingRunable,1000);
                mCurWaitingTime--;
            }

            @Override
            public void fail(String msg) {
                // An empty failure message shows nothing. A message containing 10107- is shown
                // without that marker and also ends any countdown through stopWaiting; other
                // messages are shown unchanged.
                if (!TextUtils.isEmpty(msg)) {
                    if (msg.contains("10107-")){
                        Toast.makeText(LoginDialogActivity.this, msg.replace("10107-", ""), Toast.LENGTH_SHORT).show();
                        stopWaiting();
                    }else{
                        Toast.makeText(LoginDialogActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops the countdown from reposting itself and touching views
        // after the activity is gone.
        tv_get_vercode.removeCallbacks(mWaitingRunable);
    }

    /**
     * Called only when no region was saved. On success, Macau is replaced by the region
     * PhoneUtils.codeConvertAddress maps from the returned area code, and the length cap is reset;
     * on failure the Macau code stays on screen.
     */
    private void getIpAddress() {
        DBBusiness.ReqAddress(new DBBusiness.DBBusinessCallback() {
            @Override
            public void sucessfull(Object obj) {
                if (obj != null && obj instanceof IPAddressEntity){
                    IPAddressEntity entity = (IPAddressEntity) obj;
                    defaultAddress = PhoneUtils.codeConvertAddress(entity.getRetData().getAreaCode(),true);
                    tv_phone_area.setText(defaultAddress.getAreaCode());
                    tv_phone_number.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(defaultAddress.getLength())});
                }
            }

            @Override
            public void fail(String msg) {
                tv_phone_area.setText(defaultAddress.getAreaCode());
            }
        });
    }

    /**
     * Shows a progress dialog, which each callback dismisses before anything else.
     */
    private void loginByCode(String phone, String code){
        showDialog("正在登录");
        DBBusiness.loginByCode(phone, code, defaultAddress.getAreaCode(), new DBBusiness.DBBusinessCallback() {
            @Override
            public void sucessfull(Object obj) {
                dismissDialog();
                if (obj != null && obj instanceof UserEntity) {
                    UserEntity userEntity = (UserEntity) obj;
                    // Hands the entity plus the trimmed phone and the displayed area code to
                    // LoginBusiness.Login, then broadcasts login_success locally with an empty
                    // source.
                    LoginBusiness.Login(LoginDialogActivity.this, userEntity, tv_phone_number.getText().toString().trim(),tv_phone_area.getText().toString().trim());
                    loginSuccess("");
                    // A user whose isOld flag is not "1" counts as newly registered. Only when the
                    // dialog was opened with myPage set does that user get the registration toast
                    // and the profile editing page; everyone else sees the login toast.
                    if(!"1".equals(userEntity.getRetData().getBizData().getIsOld()) && myPage){
                        Toast.makeText(LoginDialogActivity.this, "註冊成功", Toast.LENGTH_SHORT).show();
                        LoginJumpUtils.JumpEditUserDataPage(LoginDialogActivity.this, true);
                    }else{
                        Toast.makeText(LoginDialogActivity.this, "登錄成功", Toast.LENGTH_SHORT).show();
                    }
                    // The activity finishes before the request_new_msg event is posted and the
                    // report uid is set.
                    finish();
                    EventBus.getDefault().post(new MessageEvent("request_new_msg",0));
                    IxsaTroReportUtils.setUid();
                }else{
                    // A success callback without a UserEntity is treated as a server failure and
                    // shows a retry message.
                    Toast.makeText(LoginDialogActivity.this, "服務器開小差了，再試試看吧", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void fail(String msg) {
                dismissDialog();
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(LoginDialogActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Sends a local broadcast with action login_success and the given source in the fromSoure
     * extra, so only receivers in this app's process get it.
     */
    private void loginSuccess(String fromSoure) {
        Intent intent = new Intent();
        intent.setAction("login_success");
        intent.putExtra("fromSoure",fromSoure);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
