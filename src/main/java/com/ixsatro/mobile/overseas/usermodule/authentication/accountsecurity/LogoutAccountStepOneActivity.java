/*
 * Runs the first step of account cancellation: the user enters the phone number of the last login,
 * passes a picture puzzle, requests an SMS code, and then continues with that code. Text watchers
 * on the number and code fields call processGetVercode and processContinueStatus, which enable or
 * dim the two buttons. While the 60-second resend countdown runs, the mWaiting flag stops
 * processGetVercode from enabling the request button again. mWaitingRunable is posted on the
 * request button's own queue, so stopWaiting, verify and onDestroy cancel it through that view. A
 * successful verify call opens LogoutAccountStepTwoActivity.
 */
package com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.utils.NetWorkUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity.entity.IPAddressEntity;
import com.ixsatro.mobile.overseas.widget.CommTitleBar;

import java.util.Calendar;

public class LogoutAccountStepOneActivity extends BaseActivity implements View.OnClickListener {
    private CommTitleBar mCommTitleBar;
    private TextView tv_phone_area;
    private EditText tv_phone_number;
    private ImageView tv_clear_phone_number;
    private TextView tv_get_vercode;
    private EditText tv_vercode;
    private ImageView tv_clear_vercode;
    private TextView tv_continue;
    /**
     * Countdown length in seconds, counted down by one-second posts of mWaitingRunable.
     */
    private static final int mWaitingTime = 60;
    /**
     * Seconds still to show; reqVerCode sets it to 60, and it is decremented after each display.
     */
    private int mCurWaitingTime = mWaitingTime;
    /**
     * True while a countdown runs; processGetVercode returns early while it is set, so typing
     * cannot enable the request button mid-countdown.
     */
    private boolean mWaiting = false;

    /**
     * Area chosen for the number; its getLength() sets the number field's maximum length, and it
     * is replaced when the user picks another area.
     */
    private IPAddressEntity.RetData defaultAddress = null;

    /**
     * Ends a countdown at once: it cancels the pending tick, clears the flag and restores the
     * button label, then lets processGetVercode enable the button if the number still passes
     * checkPhone.
     */
    private void stopWaiting() {
        tv_get_vercode.removeCallbacks(mWaitingRunable);
        mCurWaitingTime = 0;
        mWaiting = false;
        tv_get_vercode.setText(getResources().getString(R.string.logout_account_get_vercode));
        processGetVercode(tv_phone_number.getText().toString());
    }

    private Runnable mWaitingRunable = new Runnable() {
        @Override
        public void run() {

            // Each tick shows the current value, schedules the next tick and then decrements.
            // Trace: reqVerCode shows 60 and leaves 59, and the first tick a second later shows
            // 59. This goes on until the tick that shows 1 leaves 0. The next tick, about 60
            // seconds after the request, takes this branch and restores the button.
            if (0 == mCurWaitingTime) {
                mWaiting = false;
                tv_get_vercode.setText(getResources().getString(R.string.logout_account_get_vercode));
                processGetVercode(tv_phone_number.getText().toString());
            } else {
                tv_get_vercode.setText(String.format("%sS後重發", mCurWaitingTime));
                tv_get_vercode.postDelayed(mWaitingRunable, 1000);
                mCurWaitingTime--;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout_account_step_one);
        mCommTitleBar = (CommTitleBar) findViewById(R.id.comm_title_bar);
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clears any entered code when an existing instance is brought back with a new intent.
        tv_vercode.setText("");
    }

    private void initView() {
        mCommTitleBar.setTitle(R.string.account_security_title);
        mCommTitleBar.showBackIv(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        tv_phone_area = findViewById(R.id.tv_phone_area);
        tv_phone_number = findViewById(R.id.tv_phone_number);
        tv_phone_number.setInputType(InputType.TYPE_CLASS_NUMBER);
        tv_clear_phone_number = findViewById(R.id.tv_clear_phone_number);
        tv_get_vercode = findViewById(R.id.tv_get_vercode);
        tv_vercode = findViewById(R.id.tv_vercode);
        // The code field stays disabled until the request-code handler finds that the number
        // matches the last login phone.
        tv_vercode.setEnabled(false);
        tv_vercode.setInputType(InputType.TYPE_CLASS_NUMBER);
        tv_clear_vercode = findViewById(R.id.tv_clear_vercode);
        tv_continue = findViewById(R.id.tv_continue);

        tv_phone_area.setOnClickListener(this);
        tv_clear_phone_number.setOnClickListener(this);
        tv_get_vercode.setOnClickListener(this);
        tv_clear_vercode.setOnClickListener(this);
        tv_continue.setOnClickListener(this);

        // An area code of "-1" from the last login falls back to PhoneUtils.MACAU; either way, the
        // area label and the number length limit come from defaultAddress.
        defaultAddress = LoginBusiness.getLastLoginAreaCode();
        if ("-1".equals(defaultAddress.getAreaCode())){
            defaultAddress = PhoneUtils.MACAU;
            tv_phone_area.setText(defaultAddress.getAreaCode());
        }else{
            tv_phone_area.setText(defaultAddress.getAreaCode());
        }
        tv_phone_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(defaultAddress.getLength())});
        // Runs after the area label is set, because its first evaluation passes the area text to
        // checkPhone.
        controlStatus();
    }

    private void back() {
        hintKeyBoard();
        finish();
    }

    private void hintKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and the focused view has a
        // window token.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clear_phone_number:
                tv_phone_number.setText("");
                break;
            case R.id.tv_get_vercode:// 获取验证码
                if(!NetWorkUtils.isNetworkConnected(LogoutAccountStepOneActivity.this)){
                    Toast.makeText(this,"網絡異常，請檢查網絡設置",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The typed number must equal the last login phone exactly, as a string, before a
                // code can be requested; the area code takes no part in this comparison.
                String phone = LoginBusiness.getLastLoginPhone();
                if(!tv_phone_number.getText().toString().equals(phone)){
                    Toast.makeText(this,"手機號碼錯誤",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The code field is enabled here, before the puzzle result, so it stays enabled
                // even if the puzzle then fails.
                tv_vercode.setEnabled(true);
                // A solved puzzle calls reqVerCode; a failed one only shows a toast.
                new PictureVefDialog(this, new PictureVefDialog.ICallback() {
                    @Override
                    public void successful(String code) {
                        reqVerCode();
                    }

                    @Override
                    public void error() {
                        Toast.makeText(LogoutAccountStepOneActivity.this, "拼圖驗證失敗", Toast.LENGTH_SHORT).show();
                    }
                }).show();
                break;
            case R.id.tv_clear_vercode:
                tv_vercode.setText("");
                break;
            case R.id.tv_continue:// 继续注销

                if(!NetWorkUtils.isNetworkConnected(LogoutAccountStepOneActivity.this)){
                    Toast.makeText(this,"網絡異常，請檢查網絡設置",Toast.LENGTH_SHORT).show();
                    return;
                }
                String phoneNumber = tv_phone_number.getText().toString();
                // For any area other than +86, the area is put in front of the number without its
                // plus sign. For example, +853 with 66123456 gives 85366123456. For +86, the bare
                // number is sent.
                if(!"+86".equals(tv_phone_area.getText())){
                    phoneNumber = tv_phone_area.getText().toString().replace("+", "")+phoneNumber;
                }
                String vercode = tv_vercode.getText().toString();
                verify(phoneNumber,vercode);
                break;
            case R.id.tv_phone_area:// 选择地区
                AreaSelectDialog dialog = new AreaSelectDialog(this, R.style.BottomDialogStyle);
                dialog.setSelectListener(new AreaSelectDialog.SelectListener() {
                    @Override
                    public void select(IPAddressEntity.RetData retData) {
                        // Picking an area re-evaluates both buttons against the new area and
                        // resets the number length limit to that area's length.
                        defaultAddress = retData;
                        tv_phone_area.setText(defaultAddress.getAreaCode());
                        processGetVercode(tv_phone_number.getText().toString());
                        processContinueStatus();
                        tv_phone_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(defaultAddress.getLength())});


                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Both buttons start disabled at half opacity. The watchers re-evaluate them on every edit,
     * and the last two calls set their state for any text already present.
     */
    private void controlStatus() {
        tv_get_vercode.setEnabled(false);
        tv_get_vercode.setAlpha(0.5f);
        tv_continue.setEnabled(false);
        tv_continue.setAlpha(0.5f);

        tv_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                processGetVercode(s.toString());
                processContinueStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_vercode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A code counts as complete when it has exactly six characters after trimming, so
                // " 123456 " passes and "12345" does not; its content is not checked here.
                verCodeRight = s.toString().trim().length()==6;
                processContinueStatus();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        processGetVercode(tv_phone_number.getText().toString());
        processClearIcon();
    }

    private void processGetVercode(String phone) {
        // During a countdown the request button stays disabled, whatever number is entered.
        if (mWaiting) {
            return;
        }
        // The result depends only on the current area and number text, through
        // PhoneUtils.checkPhone.
        if (PhoneUtils.checkPhone(tv_phone_area.getText().toString(), tv_phone_number.getText().toString())) {
            tv_get_vercode.setEnabled(true);
            tv_get_vercode.setAlpha(1.0f);
        } else {
            tv_get_vercode.setEnabled(false);
            tv_get_vercode.setAlpha(0.5f);
        }
    }

    /**
     * Each clear icon shows only while its field holds text; processContinueStatus calls this, so
     * the icons follow edits to either field.
     */
    private void processClearIcon() {
        if (TextUtils.isEmpty(tv_phone_number.getText().toString())) {
            tv_clear_phone_number.setVisibility(View.GONE);
        } else {
            tv_clear_phone_number.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(tv_vercode.getText().toString())) {
            tv_clear_vercode.setVisibility(View.GONE);
        } else {
            tv_clear_vercode.setVisibility(View.VISIBLE);
        }
    }

    private void processContinueStatus() {
        // Continue needs both a number that passes checkPhone for the area and a code that has set
        // verCodeRight.
        if (PhoneUtils.checkPhone(tv_phone_area.getText().toString()
                , tv_phone_number.getText().toString()) && verCodeRight) {
            tv_continue.setEnabled(true);
            tv_continue.setAlpha(1.0f);
        } else {
            tv_continue.setEnabled(false);
            tv_continue.setAlpha(0.5f);
        }
        processClearIcon();
    }

    /**
     * 不是同一天时，重置获取验证码次数,返回true。 同一天时：
     * 次数未到达规定次数，则增加1，返回true；已达到规定次数，不增加，返回false
     *
     * @return
     */
    private boolean controlVerCodeCount() {

        boolean canVercode = true;
        try {
            String time = SSPreference.getInstance().getString(SSPreference.PrefID.GET_VER_CODE_TIME);
            // The stored value has the form <millis>_<count>; "0" means nothing has been recorded
            // yet, so a new record starts with count 1.
            if (time.equals("0")) {
                SSPreference.getInstance().putString(SSPreference.PrefID.GET_VER_CODE_TIME,
                        System.currentTimeMillis() + "_" + 1);
            } else {
                boolean isSameDay = false;
                String[] times = time.split("_");

                Calendar c = Calendar.getInstance();
                Calendar com = Calendar.getInstance();
                c.setTimeInMillis(System.currentTimeMillis());
                com.setTimeInMillis(Long.parseLong(times[0]));
                // Same day means the same year and day of year in the calendar's default time
                // zone.
                isSameDay = c.get(Calendar.YEAR) == com.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == com
                        .get(Calendar.DAY_OF_YEAR);
                if (isSameDay) {
                    int count = Integer.parseInt(times[1]);
                    // On the same day, <millis>_3 becomes <millis>_4 and the method returns true.
                    // At _10 the value stays unchanged and it returns false, so at most ten calls
                    // per day return true.
                    if (count < 10) {
                        SSPreference.getInstance().putString(SSPreference.PrefID.GET_VER_CODE_TIME,
                                times[0] + "_" + (count + 1));
                    } else {
                        canVercode = false;
                    }
                } else {
                    SSPreference.getInstance().putString(SSPreference.PrefID.GET_VER_CODE_TIME,
                            System.currentTimeMillis() + "_" + 1);
                }

            }
        } catch (Exception e) {
            // Any failure, such as a value without "_" or a missing value, resets the record to
            // now with count 1 and leaves canVercode true.
            SSPreference.getInstance().putString(SSPreference.PrefID.GET_VER_CODE_TIME,
                    System.currentTimeMillis() + "_" + 1);
        }

        return canVercode;

    }

    /**
     * Requests the SMS code for the area and number shown, with the fixed arguments "ticket" and
     * "cancel".
     */
    private void reqVerCode(){
        DBBusiness.ReqVercode(tv_phone_area.getText().toString(),tv_phone_number.getText().toString(),
                "ticket", "cancel",new DBBusiness.DBBusinessCallback() {
            @Override
            public void sucessfull(Object obj) {
                Toast.makeText(LogoutAccountStepOneActivity.this,"驗證碼已發送，請注意查收短信",Toast.LENGTH_SHORT).show();
                // 开启倒计时,mCurWaitingTime = 60
                tv_get_vercode.setEnabled(false);
                tv_get_vercode.setAlpha(0.5f);

                // Starts the countdown: the button shows 60 at once, and the first tick comes a
                // second later with 59. Meanwhile mWaiting keeps the watchers from enabling the
                // button.
                mWaiting = true;
                mCurWaitingTime = mWaitingTime;
                tv_get_vercode.setText(String.format("%sS後重發", mCurWaitingTime));
                mCurWaitingTime--;
                tv_get_vercode.postDelayed(mWaitingRunable, 1000);
            }

            @Override
            public void fail(String msg) {

                // A failure message that contains "10107-" is shown without that prefix and ends
                // any countdown through stopWaiting. Other messages are shown as they are, and a
                // running countdown goes on.
                if (msg.contains("10107-")) {
                    Toast.makeText(LogoutAccountStepOneActivity.this, msg.replace("10107-", ""),
                            Toast.LENGTH_SHORT).show();
                    stopWaiting();
                } else {
                    Toast.makeText(LogoutAccountStepOneActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }



    String testCode = "1234";
    boolean verCodeRight = false;
    private void getIpAddress() {
        DBBusiness.ReqAddress(new DBBusiness.DBBusinessCallback() {

            @Override
            public void sucessfull(Object obj) {
                // instanceof is false for null, so the entity is used only when the callback
                // passes an IPAddressEntity.
                if(obj!= null && obj instanceof IPAddressEntity){
                    IPAddressEntity userAddress = (IPAddressEntity) obj;
                    defaultAddress = userAddress.getRetData();
                    tv_phone_area.setText(defaultAddress.getAreaCode());
                    tv_phone_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(defaultAddress.getLength())});

                }
            }

            @Override
            public void fail(String msg) {
                // On failure, the label falls back to the area already held in defaultAddress.
                tv_phone_area.setText(defaultAddress.getAreaCode());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so the runnable cannot update views after the activity is
        // destroyed.
        tv_get_vercode.removeCallbacks(mWaitingRunable);
    }

    /**
     * 验证接口
     */
    private void verify(String phone,String code) {
        DBBusiness.verify(phone, code, new DBBusiness.DBBusinessCallback() {

            @Override
            public void sucessfull(Object obj) {
                // The countdown stops before step two opens; this activity is not finished, so
                // going back returns to it.
                tv_get_vercode.removeCallbacks(mWaitingRunable);
                Intent intent = new Intent(LogoutAccountStepOneActivity.this, LogoutAccountStepTwoActivity.class);
                startActivity(intent);
            }

            @Override
            public void fail(String msg) {
                Toast.makeText(LogoutAccountStepOneActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


}
