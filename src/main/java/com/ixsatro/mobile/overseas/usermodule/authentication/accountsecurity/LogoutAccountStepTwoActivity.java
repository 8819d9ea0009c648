/*
 * Runs the second step of account deletion. It shows a notice of how many VIP days would be lost
 * and a continue button whose target depends on the auto-renewal flag. The notice is drawn first
 * from LoginBusiness values and drawn again when DBBusiness returns the user record for the stored
 * user id. Both paths go through refreshUI, which writes the three string fields that onClick
 * later reads. While auto-renewal is "1", continue only opens a notice dialog whose confirm
 * returns to LogoutAccountActivity; otherwise it opens LogoutAccountStepThreeActivity.
 */
package com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.widget.CommTitleBar;
import com.ixsatro.mobile.overseas.widget.Toast;

public class LogoutAccountStepTwoActivity extends BaseActivity implements View.OnClickListener{

    private CommTitleBar mCommTitleBar;
    private ImageView iv_check_one;
    private ImageView iv_check_two;
    private TextView tv_continue;

    private TextView tv_fenxian_notice;

    /**
     * Status values are kept as strings and compared against "1"; mVip holds a date string that
     * refreshUI converts to milliseconds. refreshUI replaces empty or null values with "0".
     */
    String mIsVip = "0";
    String mVip = "0";
    String autoMaticRenewal = "0";


    private boolean oneChecked = false;
    private boolean twoChecked = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout_account_step_two);

        mCommTitleBar = (CommTitleBar) findViewById(R.id.comm_title_bar);

        // initView must run before initData, because refreshUI writes to tv_fenxian_notice, which
        // initView looks up.
        initView();
        initData();

    }

    private void initView() {
        mCommTitleBar.setTitle(R.string.logout_account_condition_check);
        mCommTitleBar.showBackIv(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        iv_check_one = (ImageView) findViewById(R.id.iv_check_one);
        iv_check_two = (ImageView) findViewById(R.id.iv_check_two);

        // Both check icons start in the checked drawable, and nothing in this class changes them.
        iv_check_one.setBackgroundResource(R.drawable.icon_login_dialog_checked);
        iv_check_two.setBackgroundResource(R.drawable.icon_login_dialog_checked);

        tv_continue = (TextView) findViewById(R.id.tv_continue);

        tv_fenxian_notice = (TextView) findViewById(R.id.tv_fenxian_notice);

        tv_continue.setOnClickListener(this);


    }

    private void initData() {

        // The boolean is mapped to the same "1"/"0" form that the user record uses, so the notice
        // is drawn at once and later redrawn by getUserInfo.
        refreshUI(LoginBusiness.isVipPlus() ? "1" : "0",LoginBusiness.vipPlus(),LoginBusiness.autoMaticRenewal());

        getUserInfo();


    }


    private void back() {
        finish();
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.tv_continue){

            // Reads the field set by the latest refreshUI, so a tap before getUserInfo returns
            // acts on the LoginBusiness value.
            if ("1".equals(autoMaticRenewal)){

                CommNoticeDialog commNoticeDialog = new CommNoticeDialog(this, new CommNoticeDialog.ICallback() {
                    @Override
                    public void comfirm() {
                        Intent intent = new Intent(LogoutAccountStepTwoActivity.this,LogoutAccountActivity.class);
                        // With CLEAR_TOP plus SINGLE_TOP, an existing LogoutAccountActivity in the
                        // task is brought forward, and the activities above it, this one included,
                        // are finished. The existing instance gets the intent through onNewIntent
                        // instead of being recreated.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                commNoticeDialog.setTitle("註銷條件不符合");
                commNoticeDialog.setDesc("您目前賬號已訂閱連續包月權益，請先到支付平臺取消訂閱，再進行賬號註銷");
                commNoticeDialog.setConfirm("確定",Color.parseColor("#333333"));
                commNoticeDialog.show();

            }else {
                startActivity(new Intent(this,LogoutAccountStepThreeActivity.class));
            }


        }

    }


    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        showDialog("正在获取用户信息");
        DBBusiness.getUserInfo(SSPreference.getInstance().getUserId(), new DBBusiness.DBBusinessCallback() {
            @Override
            public void sucessfull(final Object object) {
                dismissDialog();

                // A null result or one that is not a UserEntity only closes the progress dialog
                // and leaves the notice as drawn from LoginBusiness.
                if (object != null && object instanceof UserEntity) {

                    UserEntity userEntity = (UserEntity) object;

                    String isVip = userEntity.getRetData().getBizData().getIsVipPlus();
                    String autoMaticRenewal = userEntity.getRetData().getBizData().getIsAutomaticRenewal();
                    String vip_plus = userEntity.getRetData().getBizData().getVip_plus();

                    refreshUI(isVip,vip_plus,autoMaticRenewal);


                }


            }

            @Override
            public void fail(String errMsg) {
                dismissDialog();
                Toast.makeText(LogoutAccountStepTwoActivity.this, errMsg, 1500).show();
            }
        });

    }

    /**
     * Computes whole remaining VIP days from the mVip date and shows them only when mIsVip is "1";
     * otherwise the notice reads 0 days. For example, an expiry 3.5 days ahead is 302400000 ms,
     * which divides to 3 and shows 4.
     */
    private void refreshUI(String isVip ,String vip_plus, String autoMaticRenewal) {

                this.mIsVip = isVip;
                this.mVip = vip_plus;
                this.autoMaticRenewal = autoMaticRenewal;

                if (TextUtils.isEmpty(this.mIsVip)) {
                    this.mIsVip = "0";
                }
                if (TextUtils.isEmpty(this.mVip)) {
                    this.mVip = "0";
                }
                if (TextUtils.isEmpty(this.autoMaticRenewal)) {
                    this.autoMaticRenewal = "0";
                }

                long vipTime = TimeUtils.convertStringDateToLong(this.mVip);
                long currentTime = System.currentTimeMillis();
                long surplus = 0;
                long surplusTime;
                // A date at or before now leaves surplus at 0, so a "1" VIP still shows 1 day.
                if (currentTime < vipTime) {
                    surplus = vipTime - currentTime;
                }
                // Integer division drops the partial day and the +1 counts it as a whole one: 36
                // hours is 129600000 ms, which gives 1 and then 2.
                surplusTime = (int) (surplus / (24 * 60 * 60 * 1000)) + 1;

                String surplusTimeStr = surplusTime + "";

                String str = "風險提示：\n"+"您的賬號目前剩餘"+("1".equals(this.mIsVip) ? surplusTimeStr : "0")  +"天會員VIP權益，註銷後將全部作廢且無法恢復";

                SpannableString spannableString = new SpannableString(str);
                // The span starts just past the two-character word before the number and ends at
                // the first "天", so only the day count digits are coloured.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0076FF")), str.indexOf("剩餘") + 2, str.indexOf("天"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tv_fenxian_notice.setText(spannableString);




    }
}
