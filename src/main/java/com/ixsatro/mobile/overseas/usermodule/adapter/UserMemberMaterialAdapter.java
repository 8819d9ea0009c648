/*
 * Binds member material entries in two layouts chosen by each entry's showStyle: 1 shows one large
 * image, and 0 shows a small cell with two images, the second taken from the entry's preItem.
 * Every image click does the same two things. It reports an event with module "member_" plus the
 * entry's key, but only when commonBaseInfo exists. It then opens the entry's jump URI with the
 * same report parameters appended. Both layouts give the last cell a wider right padding than the
 * others.
 */
package com.ixsatro.mobile.overseas.usermodule.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.UserModuleEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.overseas.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

public class UserMemberMaterialAdapter extends MultiItemTypeAdapter<UserModuleEntity.RetDataBean.ListBean> {

    public UserMemberMaterialAdapter(Context context, List<UserModuleEntity.RetDataBean.ListBean> datas) {
        super(context, datas);
        // View type 1 goes to BigDelegate and type 0 to SmallDelegate; an entry with any other
        // showStyle matches neither delegate registered here.
        addItemViewDelegate(1, new BigDelegate());
        addItemViewDelegate(0, new SmallDelegate());
    }

    private class BigDelegate implements ItemViewDelegate<UserModuleEntity.RetDataBean.ListBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_user_m_material_b;
        }

        @Override
        public boolean isForViewType(UserModuleEntity.RetDataBean.ListBean item, int position) {
            return 1 == item.showStyle;
        }

        @Override
        public void convert(ViewHolder holder, UserModuleEntity.RetDataBean.ListBean listBean, int position) {

            SimpleDraweeView imageView = (SimpleDraweeView) holder.getView(R.id.iv_user_m_icon);
            if (listBean.picInfo != null) {
                // The image URI is set only when picInfo exists, so a reused holder with no
                // picInfo keeps whatever image it showed before.
                imageView.setImageURI(Utils.parseNull(listBean.picInfo.recommendPicOrigin));
            }
            imageView.setOnClickListener(v -> {
                // curModule stays empty when commonBaseInfo is null, so the jump below still runs,
                // with an empty module and no report.
                String curModule = "";
                if (listBean.commonBaseInfo != null) {
                    curModule = "member_" + listBean.commonBaseInfo.key;
                    // The reported position is 1-based and captured at bind time; the first cell
                    // reports "1" and the third reports "3".
                    IxsaTroReportUtils.reportCommonEvent("my", curModule, String.valueOf(position + 1));
                }
                if (listBean.jumpInfo != null) {
                    BaseViewUtils.intentToJumpUri(mContext, IxsaTroReportParamUtils.addJumpUriParams(listBean.jumpInfo.ixsatroAndroidUri, "my", curModule));
                }
            });
            LinearLayout rl_user_item = (LinearLayout) holder.getView(R.id.rl_user_item);
            // Only the last cell gets 10dp of right padding, and every other cell gets 5dp; bottom
            // padding is 10dp in both cases. In a list of four, only position 3 takes the first
            // branch.
            if (position == getDatas().size() - 1) {
                rl_user_item.setPadding(0, 0, ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10));
            } else {
                rl_user_item.setPadding(0, 0, ScreenUtils.dip2px(mContext, 5), ScreenUtils.dip2px(mContext, 10));
            }
        }

    }

    private class SmallDelegate implements ItemViewDelegate<UserModuleEntity.RetDataBean.ListBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_user_m_material_s;
        }

        @Override
        public boolean isForViewType(UserModuleEntity.RetDataBean.ListBean item, int position) {
            return 0 == item.showStyle;
        }

        @Override
        public void convert(ViewHolder holder, UserModuleEntity.RetDataBean.ListBean item, int position) {

            SimpleDraweeView ivUserMIcon2 = (SimpleDraweeView) holder.getView(R.id.iv_user_m_icon2);
            if (item.picInfo != null) {
                ivUserMIcon2.setImageURI(item.picInfo.recommendPicOrigin);
            }
            ivUserMIcon2.setOnClickListener(v -> {
                String curModule = "";
                if (item.commonBaseInfo != null) {
                    curModule = "member_" + item.commonBaseInfo.key;
                    // Unlike the large layout, the report position here comes from the entry's own
                    // index field, not from the adapter position.
                    IxsaTroReportUtils.reportCommonEvent("my", curModule, String.valueOf(item.index));
                }
                if (item.jumpInfo != null) {
                    BaseViewUtils.intentToJumpUri(mContext, IxsaTroReportParamUtils.addJumpUriParams(item.jumpInfo.ixsatroAndroidUri, "my", curModule));
                }
            });

            // preItem supplies the second image in the same cell; when it is null, that image view
            // is hidden.
            UserModuleEntity.RetDataBean.ListBean preItem = item.preItem;
            SimpleDraweeView ivUserMIcon3 = (SimpleDraweeView) holder.getView(R.id.iv_user_m_icon3);
            if (preItem != null) {
                ivUserMIcon3.setVisibility(View.VISIBLE);
                if (preItem.picInfo != null) {
                    ivUserMIcon3.setImageURI(preItem.picInfo.recommendPicOrigin);
                }
                ivUserMIcon3.setOnClickListener(v -> {
                    String curModule = "";
                    if (preItem.commonBaseInfo != null) {
                        curModule = "member_" + preItem.commonBaseInfo.key;
                        IxsaTroReportUtils.reportCommonEvent("my", curModule, String.valueOf(preItem.index));
                    }
                    if (preItem.jumpInfo != null) {
                        BaseViewUtils.intentToJumpUri(mContext, IxsaTroReportParamUtils.addJumpUriParams(preItem.jumpInfo.ixsatroAndroidUri, "my", curModule));
                    }
                });

            } else {
                // Visibility is set in both branches because a recycled holder may still show the
                // second image from an earlier bind.
                ivUserMIcon3.setVisibility(View.GONE);
            }

            LinearLayout rl_user_item = (LinearLayout) holder.getView(R.id.rl_user_item);
            if (position == getDatas().size() - 1) {
                rl_user_item.setPadding(0, 0, ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10));
            } else {
                rl_user_item.setPadding(0, 0, ScreenUtils.dip2px(mContext, 5), ScreenUtils.dip2px(mContext, 10));
            }

        }

    }
}
