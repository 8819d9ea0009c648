/*
 * Shows the user's nickname, sex and birthday from SSPreference and lets each be edited. A
 * nickname tap opens EditUserNickNameActivity for a result and writes the returned "nickname"
 * extra straight into the label. Sex and birthday use dialogs that are built on first use and
 * reused, and their choices go through updateinfo. updateinfo checks the network, shows a progress
 * dialog and calls DBBusiness.updateInfo; on success it runs DBBusiness.updateSuccess and then
 * refreshUI, which rereads every label from SSPreference. The "jump" intent extra adds a right
 * title-bar action that closes the screen.
 */
package com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.utils.NetWorkUtils;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.phmodule.view.overlay.UserEditBirthdayDialog;
import com.ixsatro.mobile.overseas.phmodule.view.overlay.UserEditSexDialog;
import com.ixsatro.mobile.overseas.widget.CommTitleBar;
import com.ixsatro.mobile.overseas.widget.Toast;

public class EditUserDataActivity extends BaseActivity implements View.OnClickListener {

    private CommTitleBar mCommTitleBar;

    private View ll_nickname;
    private TextView tv_nick;

    private View ll_sex;
    private TextView tv_sex;

    private View ll_brithday;
    private TextView tv_brithday;


    /**
     * Both dialogs are built lazily on first tap and kept, so the starting value passed to each
     * constructor comes from the first open only.
     */
    private UserEditBirthdayDialog userEditBirthdayDialog;
    private UserEditSexDialog userEditSexDialog;

    /**
     * Set only from the "jump" intent extra in onCreate; when true, initView adds a right title
     * action that finishes without saving.
     */
    private boolean jump = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_data);
        Intent intent = getIntent();
        // Without the extra the field keeps its default of false; initView reads it, so this must
        // run before initView.
        if(intent.hasExtra("jump")){
            jump = intent.getBooleanExtra("jump" ,false);
        }
        initView();
    }

    private void initView() {
        mCommTitleBar = findViewById(R.id.comm_title_bar);
        mCommTitleBar.setTitle(R.string.edit_user_data_title);
        mCommTitleBar.showBackIv(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        if(jump){
            mCommTitleBar.showRightTv(R.string.comm_title_bar_jump, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        ll_nickname = findViewById(R.id.ll_nickname);
        tv_nick = findViewById(R.id.tv_nick);
        ll_sex = findViewById(R.id.ll_sex);
        tv_sex = findViewById(R.id.tv_sex);
        ll_brithday = findViewById(R.id.ll_brithday);
        tv_brithday = findViewById(R.id.tv_brithday);
        // refreshUI writes to tv_nick, tv_sex and tv_brithday, so it must come after the
        // findViewById calls above.
        refreshUI();
        ll_nickname.setOnClickListener(this);
        ll_sex.setOnClickListener(this);
        ll_brithday.setOnClickListener(this);
    }

    private void refreshUI() {
        String nickName = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME);
        if(TextUtils.isEmpty(nickName)){
            // With no stored nickname, the label shows the app name plus the current time in whole
            // seconds; a clock of 1,234,567,890 ms gives the suffix "_1234567". This placeholder
            // is only displayed and is not saved.
            tv_nick.setText(getResources().getString(R.string.app_name)+ "_" + (System.currentTimeMillis()/1000));
        }else {
            tv_nick.setText(nickName);
        }

        String userSex = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_SEX);
        // Sex is kept as a code string: empty or "0" clears the label, "1" shows the male string
        // and "2" the female string. Any other value leaves the label's previous text in place.
        if(TextUtils.isEmpty(userSex) || userSex.equals("0")) {
            tv_sex.setText("");
        }else if (userSex.equals("1")){
            tv_sex.setText(getString(R.string.user_sex_m));
        }else if (userSex.equals("2")){
            tv_sex.setText(getString(R.string.user_sex_w));
        }

        String birthday = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_BIRTHDAY);
        if(TextUtils.isEmpty(birthday)){
            tv_brithday.setText("");
        }else {
            tv_brithday.setText(birthday);
        }

    }

    private void back() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the nickname screen updates the label; backing out of it leaves the
        // old text. The request code is not checked, so any OK result that carries "nickname"
        // would be shown here.
        if(resultCode == RESULT_OK){
            String nickName = data.getStringExtra("nickname");
            tv_nick.setText(nickName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_brithday:
                editBirthday();
                break;
            case R.id.ll_nickname:
                startActivityForResult(new Intent(this,EditUserNickNameActivity.class), 1);
                break;
            case R.id.ll_sex:
                editSex();
                break;
        }
    }

    private void editBirthday() {
        String birthday = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_BIRTHDAY);
        if(TextUtils.isEmpty(birthday)){
            // With no stored birthday, the dialog starts at today's date, formatted by the same
            // TimeUtils.convertLongDate call that the save path uses.
            birthday = TimeUtils.convertLongDate(System.currentTimeMillis());
        }
        if(userEditBirthdayDialog == null){
            userEditBirthdayDialog = new UserEditBirthdayDialog(this, (date, v) -> {
                if(date != null){
                    // Update type 4 is sent for the birthday; a null date from the dialog sends
                    // nothing.
                    updateinfo(4 , "birthday", TimeUtils.convertLongDate(date.getTime()));
                }
            } ,birthday);
        }
        userEditBirthdayDialog.show();
    }

    /**
     * Works out the initial selection code ("0", "1" or "2") by matching the stored value against
     * the sex codes. Because the dialog is built only once, this applies on the first open only.
     */
    private void editSex() {
        String userSex = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_SEX);
        String editSex = "0";
        if("2".equals(userSex)){
           editSex = "2";
        }else if("1".equals(userSex)){
           editSex = "1";
        }

        if(userEditSexDialog == null){
            userEditSexDialog = new UserEditSexDialog(this ,sex -> {
                // Map the selected label to its sex code
                String uSex = "0";
                if(getString(R.string.user_sex_w).equals(sex)){
                    uSex = "2";
                }else if(getString(R.string.user_sex_m).equals(sex)){
                    uSex = "1";
                }
                // Update type 3 is sent for sex; a label that matches neither string saves "0".
                updateinfo(3 , "sex", uSex);
            } , editSex);
        }
        userEditSexDialog.show();
    }


    private void getUserInfo() {
        showDialog("正在获取用户信息");
        DBBusiness.getUserInfo(SSPreference.getInstance().getUserId(), new DBBusiness.DBBusinessCallback() {
            @Override
            public void sucessfull(Object object) {
                dismissDialog();
                if (object != null && object instanceof UserEntity) {
                    UserEntity userEntity = (UserEntity) object;
                    SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_SEX, userEntity.getRetData().getBizData().sex);
                    SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_BIRTHDAY, userEntity.getRetData().getBizData().birthday);
                    SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_NICKNAME, userEntity.getRetData().getBizData().getNickName());
                    refreshUI();
                }
            }

            @Override
            public void fail(String message) {
                dismissDialog();
                if (!TextUtils.isEmpty(message))
                    Toast.makeText(EditUserDataActivity.this, message, 1500).show();
            }
        });
    }


    /**
     * Sends one field update; updatetype is the code DBBusiness receives (1 nickname in the
     * nickname screen, 3 sex, 4 birthday). With no network it shows a toast and returns before any
     * progress dialog. Otherwise the dialog shown here is dismissed in both callbacks.
     */
    private void updateinfo(final int updatetype, final String field, final String value) {
        if (!NetWorkUtils.isNetworkConnected(this)) {
            android.widget.Toast.makeText(this, "網絡異常，請檢查網絡設置", android.widget.Toast.LENGTH_SHORT).show();
            return;
        } else {
            showDialog("");
        }
        DBBusiness.updateInfo(updatetype, field, value, new DBBusiness.DBBusinessCallback() {
            @Override
            public void sucessfull(Object object) {
                dismissDialog();
                DBBusiness.updateSuccess(EditUserDataActivity.this, updatetype, value);
                // Runs after updateSuccess, so the labels show whatever SSPreference holds once
                // that call returns.
                refreshUI();
                Toast.makeText(EditUserDataActivity.this, "修改成功", 0).show();
            }

            @Override
            public void fail(String message) {
                dismissDialog();
                // A null or empty failure message dismisses the dialog without any toast.
                if (!TextUtils.isEmpty(message))
                    Toast.makeText(EditUserDataActivity.this, message, 0).show();
            }
        });

    }
}
