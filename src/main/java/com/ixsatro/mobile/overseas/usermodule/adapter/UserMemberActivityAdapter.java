/*
 * Binds member activity cards. Each card shows its recommend picture and, when tapped, opens the
 * card's Android jump uri tagged with a "member_" key and reports the tap. The last card gets a
 * wider end padding than the others.
 */
package com.ixsatro.mobile.overseas.usermodule.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.UserModuleEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.base.CommonAdapter;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

/**
 * 会员活动列表
 */
public class UserMemberActivityAdapter extends CommonAdapter<UserModuleEntity.RetDataBean.ListBean> {

    public UserMemberActivityAdapter(Context context, List<UserModuleEntity.RetDataBean.ListBean> list) {
        super(context, R.layout.item_user_m_activity, list);
    }

    @Override
    public void convert(ViewHolder viewHolder, final UserModuleEntity.RetDataBean.ListBean bean, final int position) {
        // A null item binds nothing, so its picture and listener stay as they were.
        if (bean == null) return;

        SimpleDraweeView picView = viewHolder.getView(R.id.iv_user_m_icon);
        // Without picInfo, the image is left unchanged.
        if (bean.picInfo != null) {
            picView.setImageURI(Utils.parseNull(bean.picInfo.recommendPicOrigin));
        }
        viewHolder.setOnClickListener(R.id.iv_user_m_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.jumpInfo != null) {
                    // With no commonBaseInfo, the source tag becomes just "member_".
                    String key = bean.commonBaseInfo != null ? bean.commonBaseInfo.key : "";
                    BaseViewUtils.intentToJumpUri(mContext, IxsaTroReportParamUtils.addJumpUriParams(bean.jumpInfo.ixsatroAndroidUri,
                            "my", "member_" + key));
                }

                if (bean.commonBaseInfo != null) {
                    // The report is sent only when commonBaseInfo exists. Its position is
                    // zero-based.
                    IxsaTroReportUtils.reportCommonEvent("my", "member_" + bean.commonBaseInfo.key, String.valueOf(position));
                }
            }
        });

        RelativeLayout rlItem = viewHolder.getView(R.id.rl_user_item);
        // The last card gets 10dp of right padding and the others get 5dp. All cards share a 10dp
        // bottom padding.
        if (position == getDatas().size() - 1) {
            //最后一个需要距离右边的距离
            rlItem.setPadding(0, 0, ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10));
        } else {
            //距离右边的距离
            rlItem.setPadding(0, 0, ScreenUtils.dip2px(mContext,  5), ScreenUtils.dip2px(mContext, 10));
        }
    }
}
