/*
 * Binds child UserModuleBean rows to item_user_module_l. Each row gets a title and description, an
 * optional icon, and a click handler that opens a screen chosen by the row's type. An outer bean
 * passed to the constructor holds state shared by all rows (member cards and user info). convert
 * calls setModuleDes first. For watching and coupon rows, it may then overwrite that title with a
 * title that includes a count.
 */
package com.ixsatro.mobile.overseas.usermodule.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixsatro.mobile.common.entity.UserMemberCardEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.WebViewActivity;
import com.ixsatro.mobile.overseas.adapter.base.CommonAdapter;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.membermodule.activity.OpenMemberActivity;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

public class UserModuleLAdapter extends CommonAdapter<UserModuleBean>{

    /**
     * Shared outer bean. convert checks it for null before reading userInfo from it.
     */
    private UserModuleBean moduleBean;

    public UserModuleLAdapter(Context context, List<UserModuleBean> dataList, UserModuleBean moduleBean) {
        super(context, R.layout.item_user_module_l, dataList);
        this.moduleBean = moduleBean;
    }

    @Override
    public void convert(ViewHolder holder, UserModuleBean bean, int position) {
        setModuleDes(holder, bean);
        // A value of 0, the default from most constructors, means no resource, so the image view
        // keeps what it already shows.
        if (bean.iconId > 0) {
            holder.setImageResource(R.id.iv_user_module, bean.iconId);
        }
        // Types other than the four listed do nothing on click. Only the watching and coupon rows
        // report an event, both under "my"/"favourable", with keys "2" and "3".
        holder.setOnClickListener(R.id.ll_user_module, v -> {
            switch (bean.type) {
                case UserModuleType.T_MY_MEMBER:
                    Intent openMemberIntent = new Intent(mContext, OpenMemberActivity.class);
                    mContext.startActivity(openMemberIntent);
                    break;
                case UserModuleType.T_MY_WATCHING:
                    IntentUtils.startMyWatchActivity2(mContext,"my","favourable");
                    IxsaTroReportUtils.reportCommonEvent("my","favourable","2");
                    break;
                case UserModuleType.T_MY_COUPON:
                    IntentUtils.startNewMyCouponsActivity(mContext,"userUsableList","","","",null,"my","favourable");
                    IxsaTroReportUtils.reportCommonEvent("my","favourable","3");
                    break;
                case UserModuleType.T_MY_TICKET:
                    WebViewActivity.startActivity(mContext,"https://m.ixsatro.iqiyi.com/ticket",false,mContext.getString(R.string.user_my_ticket));
                    break;
            }
        });
        // The count suffix applies only to logged-in users, only to watching or coupon rows, and
        // only when the outer user info carries volume data.
        if (LoginUtils.isLogin() && moduleBean != null && (bean.type == UserModuleType.T_MY_WATCHING || bean.type == UserModuleType.T_MY_COUPON) &&
                moduleBean.userInfo != null && moduleBean.userInfo.getBizData().getVolume_num() != null) {
            String volume = moduleBean.userInfo.getBizData().getVolume_num().getVolume();
            // Watching rows show getVolume. Coupon rows switch to getDiscount from the same
            // object.
            if (bean.type == UserModuleType.T_MY_COUPON) {
                volume = moduleBean.userInfo.getBizData().getVolume_num().getDiscount();
            }
            // An empty value or "0" keeps the title that setModuleDes wrote. Otherwise, for
            // example, a volume of "5" is combined with bean.title through the user_my_watching2
            // format string.
            if (!TextUtils.isEmpty(volume) && !"0".equals(volume)) {
                holder.setText(R.id.tv_user_module_title, mContext.getString(R.string.user_my_watching2, bean.title, volume));
            }
        }
    }

    /**
     * Without menuConfigBean, the row just shows title and des. With it, the description depends
     * on state: logged out gives getNoLogin; logged in with no cards (null or empty) gives
     * getNoRight; cards that UserModuleAdapter.isExpired reports as expired give getExpireRight;
     * otherwise getHaveRight. The member row also changes its title and description colour in each
     * of these cases.
     */
    private void setModuleDes(ViewHolder holder, UserModuleBean bean) {
        if (bean.menuConfigBean != null) {
            // The member row first gets the member_store title and colour. The non-expired branch
            // below may replace both.
            if(bean.type == UserModuleType.T_MY_MEMBER){
                holder.setText(R.id.tv_user_module_title,mContext.getString(R.string.member_store));
                holder.setTextColor(R.id.tv_user_module_des,mContext.getResources().getColor(R.color.color_FF5533));
            }else{
                holder.setText(R.id.tv_user_module_title, Utils.parseNull(bean.title));
                holder.setTextColor(R.id.tv_user_module_des,mContext.getResources().getColor(R.color.color_9F9));
            }
            if (!LoginUtils.isLogin()) {
                holder.setText(R.id.tv_user_module_des, Utils.parseNull(bean.menuConfigBean.getNoLogin()));
            } else {
                List<UserMemberCardEntity> memberCardList = moduleBean.memberCardList;
                if (memberCardList != null && !memberCardList.isEmpty()) {
                    if (UserModuleAdapter.isExpired(memberCardList)) {
                        holder.setText(R.id.tv_user_module_des, Utils.parseNull(bean.menuConfigBean.getExpireRight()));
                    } else {
                        // Only a member with valid cards has the member_store title replaced by
                        // user_my_member, with a different description colour.
                        if(bean.type == UserModuleType.T_MY_MEMBER){
                            holder.setText(R.id.tv_user_module_title,mContext.getString(R.string.user_my_member));
                            holder.setTextColor(R.id.tv_user_module_des,mContext.getResources().getColor(R.color.color_C29839));
                        }
                        holder.setText(R.id.tv_user_module_des, Utils.parseNull(bean.menuConfigBean.getHaveRight()));
                    }
                } else {
                    holder.setText(R.id.tv_user_module_des, Utils.parseNull(bean.menuConfigBean.getNoRight()));
                }

            }
        } else {
            holder.setText(R.id.tv_user_module_title, Utils.parseNull(bean.title));
            holder.setText(R.id.tv_user_module_des, Utils.parseNull(bean.des));
        }
    }
}
