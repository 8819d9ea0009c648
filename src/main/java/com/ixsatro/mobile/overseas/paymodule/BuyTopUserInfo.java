/*
 * Fills a pay-page header from values stored in SSPreference: membership badges, nickname, phone
 * line, membership prompt and avatar. Everything is read at call time, so calling it again
 * refreshes the header.
 */
package com.ixsatro.mobile.overseas.paymodule;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.overseas.utils.StringUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

public class BuyTopUserInfo {


    /**
     * @param linearLayout        头部用户信息
     * @param vipImageView        会员图标
     * @param vipPlusImageView    vip+
     * @param item_user_nick_name userName
     * @param item_user_number    手机号
     * @param currency            会员权益
     * @param recharge            头像
     */
    public void setTopUserInfo(LinearLayout linearLayout, ImageView vipImageView, ImageView vipPlusImageView, TextView item_user_nick_name, TextView item_user_number
    , TextView currency, SimpleDraweeView recharge) {
        // Both badges are hidden first and each is then shown by its own flag, so a user may see
        // neither, one or both.
        linearLayout.setVisibility(View.VISIBLE);
        vipImageView.setVisibility(View.GONE);
        vipPlusImageView.setVisibility(View.GONE);
        if (SSPreference.getInstance().isVipPlus()){
            vipPlusImageView.setVisibility(View.VISIBLE);
        }
        if (SSPreference.getInstance().isVip()){
            vipImageView.setVisibility(View.VISIBLE);
        }
        item_user_nick_name.setText(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME));
        String telephoneString = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_TELEPHONE);
        // The phone line is set only when a number is stored; with none, the view keeps whatever
        // text it already had.
        if (!TextUtils.isEmpty(telephoneString)) {
            StringUtils stringUtils = new StringUtils();
            telephoneString = stringUtils.getPhoneHideMiddle(telephoneString);
            item_user_number.setText("(" + telephoneString + "登录)");
        }

        // Non-members lose the prompt's compound drawables and clickability; the member branch
        // sets only the text and leaves those properties as they are.
        if (SSPreference.getInstance().isMemberUser()) {
            currency.setText("查看我的会员权益");
        } else {
            currency.setText("开通体育会员畅看比赛");
            currency.setCompoundDrawables(null, null, null, null);
            currency.setClickable(false);
        }
        //avatar loading
        Utils.loadHeader(recharge);
    }
}
