/*
 * Shows the last confirmation screen for cancelling the account. The notice names the logged-in
 * account and highlights its nickname. Cancel returns to LogoutAccountActivity. Logout asks for
 * confirmation in a CommNoticeDialog, checks the network and then calls DBBusiness.cancelAccount.
 * On success the user is logged out locally, sent to a fixed in-app URI, and this screen finishes;
 * on failure the server message is shown.
 */
package com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsatro.mobile.common.utils.NetWorkUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.widget.CommTitleBar;

public class LogoutAccountStepThreeActivity extends BaseActivity implements View.OnClickListener {
    private CommTitleBar mCommTitleBar;
    private TextView tv_msg_one;
    private TextView tv_logout;
    private TextView tv_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout_account_step_three);
        mCommTitleBar = (CommTitleBar) findViewById(R.id.comm_title_bar);
        initView();
        initData();
    }

    private void initView() {
        mCommTitleBar.setTitle(R.string.logout_account_step_three_title);
        mCommTitleBar.showBackIv(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        tv_msg_one = findViewById(R.id.tv_msg_one);
        tv_logout = findViewById(R.id.tv_logout);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
    }

    private void initData() {
        // The nickname sits between the first ":" and the "2." item.
        String data = "1.您申請註銷的賬號為當前登錄賬號:"+LoginBusiness.getNickName()+" \n\n" +
                "2.註銷後，您將無法對購買的任何商品退款；\n\n" +
                "3.註銷後，您的個人資料、評論、積分等數字內容將被永久註銷，並且無法恢復；\n\n" +
                "4.註銷後，當前賬號綁定的手機號碼將釋放，您可使用註冊全新的賬號.";
        SpannableString spanString = new SpannableString(data);
        // Colours the text from just after the first ":" up to the start of "2.", which covers the
        // nickname plus the trailing space and blank lines. If the nickname itself contains "2.",
        // the span ends there instead.
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#0076FF")), data.indexOf(":")+1, data.indexOf("2."), 
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_msg_one.setText(spanString);
    }

    private void back(){
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // CLEAR_TOP with SINGLE_TOP finishes every activity above an existing
                // LogoutAccountActivity in the task and delivers the intent to that instance
                // instead of creating a new one.
                Intent intent = new Intent(this, LogoutAccountActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.tv_logout:
                CommNoticeDialog dialog = new CommNoticeDialog(this, new CommNoticeDialog.ICallback() {
                    @Override
                    public void comfirm() {
                        // The network is checked only after the user confirms; the cancel callback
                        // does nothing.
                        if(!NetWorkUtils.isNetworkConnected(LogoutAccountStepThreeActivity.this)){
                            Toast.makeText(LogoutAccountStepThreeActivity.this,"網絡異常，請檢查網絡設置",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        cancelAccount();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                dialog.setTitle("確認註銷");
                dialog.setDesc("註銷後，該賬號下的所有數據都將一並刪除且不可恢復。為防止誤操作，註銷前請謹慎考慮");
                dialog.setCancel("取消");
                dialog.setConfirm(getResources().getString(R.string.logout_account_logout_account));
                dialog.show();
                break;
        }
    }

    /**
     * 注销接口
     */
    private void cancelAccount() {
        // A progress dialog is shown for the request and dismissed in both callbacks.
        showDialog("");
        DBBusiness.cancelAccount(new DBBusiness.DBBusinessCallback() {

            @Override
            public void sucessfull(Object obj) {
                dismissDialog();
                // Local logout runs before navigation, and then this screen finishes; the success
                // toast uses the app's own Toast widget with this activity as context.
                LoginBusiness.Loginout(LogoutAccountStepThreeActivity.this);
                BaseViewUtils.intentToJumpUri(LogoutAccountStepThreeActivity.this,"xymtynew://event?page_key=first&tab=4");
                finish();
                com.ixsatro.mobile.overseas.widget.Toast.makeText(LogoutAccountStepThreeActivity.this, "賬號註銷成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void fail(String msg) {
                dismissDialog();
                com.ixsatro.mobile.overseas.widget.Toast.makeText(LogoutAccountStepThreeActivity.this,msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
