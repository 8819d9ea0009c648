/*
 * Binds the header row of the user module list. convert picks one of two looks: a logged-out
 * placeholder, or a logged-in view that setLoginUI and addUserMRights build from the stored
 * nickname and photo plus the item's member card list. Cards are matched by VIP level "1" or "2"
 * to load at most one badge per level. The unexpired cards also fill a ViewFlipper of rights text,
 * which cycles only when it holds two or more entries. Every path sets the visibility of the hint,
 * the flipper, the member icon and both level badges, so a recycled header never keeps a stale
 * state. Click listeners are attached on every bind in both states, and each one checks
 * Utils.jumpLogin first.
 */
package com.ixsatro.mobile.overseas.usermodule.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.UserMemberCardEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

/**
 * 用户头部信息代理类
 */
public class UserDelegate implements ItemViewDelegate<UserModuleBean> {

    /**
     * Used for strings, colors, dp conversion, Glide loading and every navigation call made from
     * this header.
     */
    private Context mContext;

    public UserDelegate(Context context) {
        mContext = context;
    }

    @Override
    public boolean isForViewType(UserModuleBean item, int position) {
        // This delegate handles only items whose type field equals 7.
        return 7 == item.type;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_user_info;
    }

    @Override
    public void convert(ViewHolder holder, UserModuleBean userModuleBean, int position) {
        // Login state is read again on every bind, so rebinding after a login or logout switches
        // the header between the two looks.
        if (LoginUtils.isLogin()){
            //已登录的展示
            setLoginUI(holder, userModuleBean);
        } else {
            SimpleDraweeView userHead = holder.getView(R.id.iv_user_head);
            // Clears any photo left by an earlier logged-in bind of this recycled view.
            userHead.setImageURI("");
            // Logged-out avatars get a 2dp border in color_EEEEEE, the same border used for
            // members without an active card.
            setRoundingParams(userHead, ScreenUtils.dip2px(mContext, 2),
                    mContext.getResources().getColor(R.color.color_EEEEEE));
            ((ImageView) holder.getView(R.id.iv_user_login)).setImageResource(R.drawable.selector_user_login);
            holder.setText(R.id.tv_user_name, mContext.getString(R.string.user_no_login));
            holder.setText(R.id.tv_user_hint, mContext.getString(R.string.user_no_login2));
            holder.setVisible(R.id.tv_user_hint, true);
            holder.setVisible(R.id.vf_user_m_right, false);
            holder.setVisible(R.id.iv_user_oridinary, false);
            holder.setVisible(R.id.iv_user_profess, false);
            holder.setVisible(R.id.iv_user_icon, false);

        }

        // These listeners are set outside the login branch, so the same handlers serve both
        // states.
        holder.setOnClickListener(R.id.iv_user_login, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buy page opens and event "4" is reported only when Utils.jumpLogin returns
                // false; otherwise the tap does nothing more here.
                if (!Utils.jumpLogin(mContext)) {
                    IntentUtils.startOpenBuyTicketActivity(mContext, "my", "top");
                    IxsaTroReportUtils.reportCommonEvent("my", "top", "4");

                }
            }
        });

        holder.setOnClickListener(R.id.tv_user_hint, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpMyMember(userModuleBean);
            }
        });

        holder.setOnClickListener(R.id.iv_user_head, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.jumpLogin(mContext)) {
                    String jumpUri = "xymtynew://event?page_key=personal_homepage&sportNo={sportNo}";
                    // The {sportNo} placeholder is replaced with an empty string, so the homepage
                    // uri carries an empty sportNo value.
                    jumpUri = jumpUri.replace("{sportNo}", "");
                    BaseViewUtils.intentToJumpUri(mContext, IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "my", "top"));
                }

                // Event "2" is reported whatever Utils.jumpLogin returned, unlike the login icon,
                // whose report sits inside the check.
                IxsaTroReportUtils.reportCommonEvent("my", "top", "2");
            }
        });

        holder.setOnClickListener(R.id.tv_user_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.jumpLogin(mContext)) {
                    String jumpUri = "xymtynew://event?page_key=personal_homepage&sportNo={sportNo}";
                    jumpUri = jumpUri.replace("{sportNo}", "");
                    BaseViewUtils.intentToJumpUri(mContext, IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "my", "top"));
                }
                // Same flow as the avatar tap, but reports event "3".
                IxsaTroReportUtils.reportCommonEvent("my", "top", "3");
            }
        });
    }

    /**
     * 设置已登录的状态
     *
     * @param holder   ViewHolder
     * @param moduleBean UserModuleBean
     */
    private void setLoginUI(ViewHolder holder, UserModuleBean moduleBean) {
        // The nickname comes from SSPreference, not from the bound bean.
        holder.setText(R.id.tv_user_name, SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME));
        ImageView oridinary = holder.getView(R.id.iv_user_oridinary);
        ImageView profess = holder.getView(R.id.iv_user_profess);
        // These flags let only the first unexpired card of each level load its icon. For example,
        // with cards [level 1 expired, level 1, level 2, level 1], the second card fills the
        // ordinary badge, the third fills the professional badge, and the fourth is skipped.
        boolean isOridinaryShow = false;
        boolean isProfessShow = false;
        List<UserMemberCardEntity> memberCardList = moduleBean.memberCardList;
        if (memberCardList != null && memberCardList.size() != 0) {
            for (int i = 0; i < memberCardList.size(); i++) {
                if (TextUtils.equals("1", memberCardList.get(i).getVipLevel()) && !isOridinaryShow &&
                        !"true".equals(memberCardList.get(i).getExpired())) {
                    isOridinaryShow = true;
                    Glide.with(mContext).load(memberCardList.get(i).getMyVipIcon()).into(oridinary);

                } else if (TextUtils.equals("2", memberCardList.get(i).getVipLevel()) && !isProfessShow &&
                        !"true".equals(memberCardList.get(i).getExpired())) {
                    isProfessShow = true;
                    Glide.with(mContext).load(memberCardList.get(i).getMyVipIcon()).into(profess);
                }
            }
        }


        // A badge whose level had no unexpired card is set to GONE, which also hides an icon left
        // from a previous bind.
        if (isOridinaryShow) {
            oridinary.setVisibility(View.VISIBLE);
        } else {
            oridinary.setVisibility(View.GONE);
        }
        if (isProfessShow) {
            holder.setVisible(R.id.iv_user_profess, true);
            profess.setVisibility(View.VISIBLE);
        } else {
            profess.setVisibility(View.GONE);
        }

        // The avatar, border, hint text and rights flipper depend on the card list, so they are
        // set in a separate step.
        addUserMRights(holder, moduleBean);
    }

    /**
     * 已登录用户，是否显示过期的样式
     */
    private void addUserMRights(ViewHolder holder, UserModuleBean mData) {
        List<UserMemberCardEntity> memberCardList = mData.memberCardList;

        SimpleDraweeView headImage = holder.getView(R.id.iv_user_head);
        headImage.setImageURI(Uri.parse(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL)));
        ImageView loginIv = holder.getView(R.id.iv_user_login);

        // With no cards, the header shows the open-member hint, the ic_user_kt icon and the grey
        // border, and hides the member icon and the flipper.
        if (memberCardList == null || memberCardList.isEmpty()) {
            holder.setText(R.id.tv_user_hint, mContext.getString(R.string.user_open_member));
            loginIv.setImageResource(R.drawable.ic_user_kt);
            holder.setVisible(R.id.tv_user_hint, true);
            setRoundingParams(headImage, ScreenUtils.dip2px(mContext, 2),
                    mContext.getResources().getColor(R.color.color_EEEEEE));
            holder.setVisible(R.id.iv_user_icon, false);

            holder.setVisible(R.id.vf_user_m_right, false);
        } else {
            loginIv.setImageResource(R.drawable.ic_user_xf);
            // Whether the membership as a whole is expired is decided by
            // UserModuleAdapter.isExpired over the full list, not per card.
            if (UserModuleAdapter.isExpired(memberCardList)) {
                holder.setText(R.id.tv_user_hint, mContext.getString(R.string.user_member_overdue));
                holder.setVisible(R.id.tv_user_hint, true);
                setRoundingParams(headImage, ScreenUtils.dip2px(mContext, 2),
                        mContext.getResources().getColor(R.color.color_EEEEEE));
                holder.setVisible(R.id.iv_user_icon, true);
                holder.setVisible(R.id.vf_user_m_right, false);

                holder.setImageResource(R.id.iv_user_icon, R.drawable.ic_user_member2);
            } else {
                // An active membership gets a color_F1C076 border instead of color_EEEEEE, and the
                // rights flipper replaces the hint text.
                setRoundingParams(headImage, ScreenUtils.dip2px(mContext, 2),
                        mContext.getResources().getColor(R.color.color_F1C076));
                holder.setVisible(R.id.iv_user_icon, true);
                holder.setImageResource(R.id.iv_user_icon, R.drawable.ic_user_member);
                holder.setVisible(R.id.tv_user_hint, false);
                holder.setVisible(R.id.vf_user_m_right, true);

                ViewFlipper viewFlipper = holder.getView(R.id.vf_user_m_right);
                // The holder is rebound on each convert, so the old pages must be cleared;
                // otherwise rights entries would pile up with every bind.
                viewFlipper.removeAllViews();
                for (final UserMemberCardEntity memberBean : memberCardList) {
                    // Expired cards get no page, so the flipper holds one child per card whose
                    // expired value is not "true".
                    if ("true".equals(memberBean.getExpired())) {
                        continue;
                    }
                    View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_user_member_right, null);
                    TextView tvRight = itemView.findViewById(R.id.tv_user_hint);

                    String rightName = Utils.parseNull(memberBean.getRightsName());
                    // A null rights name or deadline is passed through Utils.parseNull before it
                    // is formatted into user_open_member3.
                    tvRight.setText(mContext.getString(R.string.user_open_member3, rightName, Utils.parseNull(memberBean.getDeadline())));
                    viewFlipper.addView(itemView);

                    tvRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a rights page follows the same route as tapping the hint.
                            jumpMyMember(mData);
                        }
                    });
                }

                // The flipper animates only with two or more pages. With exactly one active card
                // it is stopped, so a single entry stays still.
                if (viewFlipper.getChildCount() > 1) {
                    viewFlipper.setAutoStart(true);
                    viewFlipper.startFlipping();
                } else {
                    viewFlipper.setAutoStart(false);
                    viewFlipper.stopFlipping();
                }
            }
        }
    }

    /**
     * colorResId receives a color value already resolved by getColor, not a resource id. The
     * hierarchy's RoundingParams are edited and then set back so that the new border takes effect.
     */
    private void setRoundingParams(SimpleDraweeView draweeView, int widthPx, int colorResId) {
        RoundingParams roundingParams = draweeView.getHierarchy().getRoundingParams();
        roundingParams.setBorderWidth(widthPx);
        roundingParams.setBorderColor(colorResId);
        draweeView.getHierarchy().setRoundingParams(roundingParams);
    }

    /**
     * Nothing opens if Utils.jumpLogin returns true. Otherwise an empty, null or expired card list
     * leads to the buy page, and any other list leads to the my-member page.
     */
    private void jumpMyMember(UserModuleBean moduleBean) {
        if (!Utils.jumpLogin(mContext)) {
            if (moduleBean.memberCardList == null || moduleBean.memberCardList.isEmpty() ||
                    UserModuleAdapter.isExpired(moduleBean.memberCardList)) {
                IntentUtils.startOpenBuyTicketActivity(mContext);
            } else {
                //跳转我的会员页
                IntentUtils.startMyMemberActivity(mContext, "my", "top");
            }
        }
    }
}
