/*
 * Edits the nickname. The field is pre-filled from SSPreference, or a placeholder, and a character
 * counter and clear button follow each edit. Save checks the length and the network, then sends
 * update type 1 through DBBusiness. On success it calls DBBusiness.updateSuccess, returns
 * RESULT_OK with a "nickname" extra, sends a local "change_user_nickname_success" broadcast and
 * finishes. On failure the screen stays open with the text kept.
 */
package com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.utils.NetWorkUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.widget.CommTitleBar;

public class EditUserNickNameActivity extends BaseActivity {

    private CommTitleBar mCommTitleBar;

    private EditText et_nickname;
    private TextView tv_count;
    private ImageView iv_clear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_nickname);
        initView();
    }


    private void initView() {
        mCommTitleBar = findViewById(R.id.comm_title_bar);
        mCommTitleBar.setTitle(R.string.edit_uesr_nickname_title);
        mCommTitleBar.showBackIv(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        mCommTitleBar.showRightTv(R.string.comm_title_bar_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length is the raw, untrimmed count of UTF-16 chars: "abc" (3) is rejected,
                // "abcd" (4) passes and 31 chars are rejected. A character outside the BMP counts
                // as 2.
                int length = et_nickname.getText().toString().length();
                if(length < 4 || length > 30){
                    Toast.makeText(EditUserNickNameActivity.this, "暱稱必須是4-30個字符", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!NetWorkUtils.isNetworkConnected(EditUserNickNameActivity.this)) {
                    Toast.makeText(EditUserNickNameActivity.this, "網絡異常，請檢查網絡設置", Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    // The progress dialog shown here is dismissed in both the success and failure
                    // callbacks.
                    showDialog("");
                }
                DBBusiness.updateInfo(1, "nickName", et_nickname.getText().toString(), new DBBusiness.DBBusinessCallback() {
                    @Override
                    public void sucessfull(Object object) {
                        dismissDialog();
                        // The field's text is read again when the callback runs rather than
                        // captured when the request was sent, so edits made while waiting would be
                        // what is stored and returned.
                        DBBusiness.updateSuccess(EditUserNickNameActivity.this, 1, et_nickname.getText().toString());
                        com.ixsatro.mobile.overseas.widget.Toast.makeText(EditUserNickNameActivity.this, "修改成功", 0).show();
                        // The launching intent is reused as the result data;
                        // EditUserDataActivity.onActivityResult reads the "nickname" extra from
                        // it.
                        setResult(RESULT_OK , getIntent().putExtra("nickname", et_nickname.getText().toString()));
                        Intent intentBroadcast = new Intent("change_user_nickname_success");
                        LocalBroadcastManager.getInstance(EditUserNickNameActivity.this).sendBroadcast(intentBroadcast);
                        finish();
                    }

                    @Override
                    public void fail(String message) {
                        dismissDialog();
                        if (!TextUtils.isEmpty(message)){
                            Toast.makeText(EditUserNickNameActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        et_nickname = findViewById(R.id.et_nickname);
        String nickName = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME);
        if(TextUtils.isEmpty(nickName)){
            // Same placeholder as on the data screen: the app name, "_", then the current time in
            // seconds. It is stored only if the user taps Save.
            et_nickname.setText(getResources().getString(R.string.app_name)+ "_" + (System.currentTimeMillis()/1000));
        }else {
            et_nickname.setText(nickName);
        }
        tv_count = findViewById(R.id.tv_count);
        iv_clear = findViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_nickname.setText("");
            }
        });

        et_nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshCount(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // setText above ran before the watcher was attached, so this call sets the counter and
        // clear button for the pre-filled text.
        refreshCount(et_nickname.getText().toString());
    }

    private void refreshCount(String s) {
        // The "/30" label matches the upper bound checked on Save; the counter shows the count but
        // does not limit typing.
        tv_count.setText(s.length() + "/30");
        // Hides the clear button when the field is empty and shows it otherwise.
        if(TextUtils.isEmpty(et_nickname.getText().toString())){
            iv_clear.setVisibility(View.GONE);
        }else {
            iv_clear.setVisibility(View.VISIBLE);
        }
    }

    private void back() {
        finish();
    }
}
