/*
 * Binds a list of followed users. Each row shows an avatar, a name, works and fans counts, a
 * follow toggle and a level badge, and tapping the row opens that user's homepage. Tapping the
 * toggle runs login and network checks, then changes statusAUI and fansNum on the bean in place.
 * It sends a follow or unfollow request through a GoodCollectAttentionNetUtils created on first
 * use, and asks the adapter to rebind the row. Following also plays a "+1" animation near the
 * name. setNoMore marks the end of the list, so the last row shows the more footer instead of its
 * divider.
 */
package com.ixsatro.mobile.overseas.usermodule.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.common.entity.UserFollowEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.GDSAnim.GDSAnimUtil;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.MyMsgActivity;
import com.ixsatro.mobile.overseas.adapter.base.CommonAdapter;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.utils.SportNoLevelUtil;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

public class UserFollowAdapter extends CommonAdapter<UserFollowEntity.Data> {

    /**
     * Created on the first toggle tap and reused for every later request from this adapter.
     */
    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils;

    /**
     * Set by setNoMore. When true, the last position swaps its divider for the ll_model_more
     * footer.
     */
    private boolean noMore;

    public UserFollowAdapter(Context context, List<UserFollowEntity.Data> datas) {
        super(context, R.layout.item_user_follow, datas);
    }

    @Override
    public void convert(ViewHolder holder, final UserFollowEntity.Data followBean, final int position) {

        SimpleDraweeView head = holder.getView(R.id.iv_user_head);
        head.setImageURI(Utils.parseNull(followBean.userHeadPic));

        holder.setText(R.id.tv_user_name, Utils.parseNull(followBean.sportName));

        // worksNum and fansNum are parsed as ints. When both are 0, tv_user_num is cleared.
        if (Integer.parseInt(followBean.worksNum) > 0 && Integer.parseInt(followBean.fansNum) > 0) {
            // Both counts above zero use the two-value user_follow_num format; the later branches
            // fall back to the one-count formats.
            holder.setText(R.id.tv_user_num, mContext.getString(R.string.user_follow_num,
                    Utils.getWhichCount(followBean.worksNum), Utils.getWhichCount(followBean.fansNum)));
        } else if (Integer.parseInt(followBean.worksNum) > 0){
            holder.setText(R.id.tv_user_num, mContext.getString(R.string.user_follow_num2,
                    Utils.getWhichCount(followBean.worksNum)));

        } else if (Integer.parseInt(followBean.fansNum) > 0){
            holder.setText(R.id.tv_user_num, mContext.getString(R.string.user_follow_num3,
                    Utils.getWhichCount(followBean.fansNum)));
        } else {
            holder.setText(R.id.tv_user_num, "");
        }

        //关注逻辑处理区域
        TextView followTv = holder.getView(R.id.tv_user_follow);
        // statusAUI "1" shows a selected button with user_follow2, "-1" shows an unselected button
        // with user_follow, and "0" hides the button.
        if (followBean.statusAUI.equals("1")) {
            followTv.setSelected(true);
            followTv.setVisibility(View.VISIBLE);
            followTv.setText(mContext.getString(R.string.user_follow2));
        } else if (followBean.statusAUI.equals("-1")) {
            followTv.setSelected(false);
            followTv.setVisibility(View.VISIBLE);
            followTv.setText(mContext.getString(R.string.user_follow));
        } else if (followBean.statusAUI.equals("0")) {
            followTv.setVisibility(View.GONE);
        }

        ImageView sport_no_level_im = holder.getView(R.id.sport_no_level_im);
        SportNoLevelUtil.isSportNoLevel(followBean.sportNoLevel, sport_no_level_im, null, null, null, null);

        holder.setOnClickListener(R.id.tv_user_follow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //登录拦截
                if (Utils.jumpLogin(mContext)) return;
                //网络拦截
                if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance())) {
                    ToastUtil.showToast(SSApplication.getInstance().getString(R.string.common_no_net));
                    return;
                }
                TextView follow = (TextView) v;
                // The reported position is one-based, so the first row reports "1".
                IxsaTroReportUtils.reportEvent(((Activity) mContext).getIntent(), "my.member.concern", "list", String.valueOf(position + 1));
                if (goodCollectAttentionNetUtils == null) {
                    goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
                }
                //当前登录的ID
                String sportNo = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                //关注粉丝数
                long num = Utils.parseLong(followBean.fansNum);

                // This branch unfollows. The bean and the button change at once, before the
                // request is sent.
                if (followBean.statusAUI.equals("1")) {
                    followBean.setStatusAUI("-1");
                    follow.setSelected(false);
                    follow.setText(mContext.getString(R.string.user_follow));
                    //取关接口: 用户id, 球号
                    String api = AppUrl.APP_ATTENTION_DEL(sportNo, followBean.sportNo);
                    // The count is lowered only when it is positive, so a fansNum of "0" stays
                    // "0".
                    if (num > 0) {
                        followBean.fansNum = String.valueOf(num - 1);
                    }
                    goodCollectAttentionNetUtils.follow_or_unfollow_api(api, followBean.sportNo,
                            GoodCollectAttentionNetUtils.STATE.UNFOLLOW);
                } else {
                    followBean.setStatusAUI("1");
                    follow.setSelected(true);
                    follow.setText(mContext.getString(R.string.user_follow2));
                    // A fansNum of "9" becomes "10". The next bind then formats the new value into
                    // tv_user_num.
                    followBean.fansNum = String.valueOf(num + 1);
                    followBean.showAnim = true;
                    notifyItemRangeChanged(position, 1);
                    // The follow url fills the {userId} and {sportNo} placeholders in
                    // AppUrl.APP_ATTENTION, while the unfollow url comes from APP_ATTENTION_DEL.
                    String api = AppUrl.APP_ATTENTION.replace("{userId}", sportNo).replace("{sportNo}", followBean.sportNo);
                    goodCollectAttentionNetUtils.follow_or_unfollow_api(api,
                            followBean.sportNo, GoodCollectAttentionNetUtils.STATE.FOLLOW);
                    startAnim((TextView) holder.getView(R.id.tv_user_name));
                }
                // Rebinding runs convert again, so the counts text reflects the changed fansNum.
                notifyItemChanged(position);
            }
        });



        //是否到底
        if (noMore && position == getDatas().size() - 1) {
            holder.setVisible(R.id.v_user_follow, false);
            holder.setVisible(R.id.ll_model_more, true);
        } else {
            holder.setVisible(R.id.v_user_follow, true);
            holder.setVisible(R.id.ll_model_more, false);
        }
        // This check runs after the status logic, so inside MyMsgActivity the follow button stays
        // hidden whatever statusAUI holds.
        if (mContext instanceof MyMsgActivity) {
            holder.setVisible(R.id.tv_user_follow, false);
        }
        holder.getView(R.id.ll_follow_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jumpUri = "xymtynew://event?page_key=personal_homepage&sportNo={sportNo}";
                //拼接上对方的球号
                jumpUri = jumpUri.replace("{sportNo}", followBean.sportNo);
                BaseViewUtils.intentToJumpUri(mContext, IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "my.member.concern", "list"));
                IxsaTroReportUtils.reportEvent(((Activity) mContext).getIntent(), "my.member.concern", "list", "detail");
            }
        });


    }

    private void startAnim(TextView likeTv) {
        int[] pos = new int[2];
        likeTv.getLocationOnScreen(pos);
        // The anchor is the name view's horizontal center shifted right by SCREEN_VALUE(20). For
        // example, a view at x=100 with width 200 gives 200 plus SCREEN_VALUE(20).
        int pos_x = pos[0] + likeTv.getWidth() / 2 + RSScreenUtils.SCREEN_VALUE(20);
        int pos_y = pos[1];
        Logcat.d("GDSAnimUtil", "动画 点赞控件所在位置x=" + pos_x + ",y=" + pos_y);
        RSRect rSRect = new RSRect(pos_x, pos_y, likeTv.getWidth(), likeTv.getHeight(), false);
        GDSAnimUtil.showAddOneAnim(mContext, "+1", rSRect, GDSAnimUtil.getViewGroup(mContext));
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        // Only the last row is rebound. With 10 rows, position 9 is notified so that its footer
        // state changes.
        notifyItemRangeChanged(getDatas().size() - 1, 1);
    }
}
