/*
 * A screen of four buttons for trying the account flows by hand. Login, edit and logout go through
 * the LoginJumpUtils launchers, with the edit page opened without the jump action. The fourth
 * button shows a CommNoticeDialog with a cancel and a save button, and each only shows a toast.
 */
package com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.widget.CommTitleBar;

public class LoginTestActivity extends BaseActivity implements View.OnClickListener {

    private CommTitleBar mCommTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_test);
        initView();
    }



    private void initView() {
        mCommTitleBar = findViewById(R.id.comm_title_bar);
        mCommTitleBar.setTitle(R.string.app_name);
        mCommTitleBar.showBackIv(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginTestActivity.this.finish();
            }
        });
        // Each of these four views routes its click to onClick, where the view id picks the
        // action.
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_edit).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
        findViewById(R.id.tv_signout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_login:
                LoginJumpUtils.JumpLoginPage(this);
                break;
            case R.id.tv_edit:
                // Passing false opens the edit screen without the right-hand jump action.
                LoginJumpUtils.JumpEditUserDataPage(this,false);
                break;
            case R.id.tv_logout:
                LoginJumpUtils.JumpLogoutPage(this);
                break;
            case R.id.tv_signout:
                // A new dialog is built on every tap rather than kept in a field.
                CommNoticeDialog dialog = new  CommNoticeDialog(this, new CommNoticeDialog.ICallback() {
                    @Override
                    public void cancel() {
                        Toast.makeText(LoginTestActivity.this, "取消", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void comfirm() {
                        Toast.makeText(LoginTestActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    }
                });
                dialog.setDesc("是否保存当前账号？");
                dialog.setCancel("取消");
                dialog.setConfirm("保存");
                dialog.show();
                break;
        }
    }
}
