/*
 * Binds creator-content entries to item_user_work_module, sizing each row to a third of the screen
 * width. Each row shows a title and an image, when present. A click opens the jump URI tagged with
 * "my" and "content_manage", then reports an event whose key depends on the row's position.
 */
package com.ixsatro.mobile.overseas.usermodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.UserModuleEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.base.CommonAdapter;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

public class UserWorkModuleAdapter extends CommonAdapter<UserModuleEntity.RetDataBean.ListBean>{

    public UserWorkModuleAdapter(Context context, List<UserModuleEntity.RetDataBean.ListBean> dataSet){
        super(context, R.layout.item_user_work_module, dataSet);
    }

    @Override
    public void convert(ViewHolder holder, UserModuleEntity.RetDataBean.ListBean bean, int position) {
        // Integer division drops the remainder. For example, a 1080-pixel screen gives each item
        // 360 pixels, and so does a 1081-pixel screen.
        int width= mContext.getResources().getDisplayMetrics().widthPixels;
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_user_module);
        ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
        layoutParams.width = width / 3;
        linearLayout.setLayoutParams(layoutParams);
        if(bean.specialBaseInfo != null){
            holder.setText(R.id.tv_user_module_title, Utils.parseNull(bean.specialBaseInfo.title));
        }
        if(bean.picInfo != null){
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.iv_user_module_icon);
            simpleDraweeView.setImageURI(Utils.parseNull(bean.picInfo.recommendPicOrigin));
        }
        holder.setOnClickListener(R.id.ll_user_module, v -> {
            if(bean.jumpInfo != null){
                String url = IxsaTroReportParamUtils.addJumpUriParams(bean.jumpInfo.ixsatroAndroidUri, "my","content_manage");
                BaseViewUtils.intentToJumpUri(mContext,url);
            }
            // The key comes from the position captured when the row was bound. Position 0 gives
            // "upload", position 1 gives "manage", and any later position sends no report. The
            // report does not depend on jumpInfo being present.
            String reportKey = null;
            if(position == 0){
                reportKey = "upload";
            }else if(position == 1){
                reportKey = "manage";
            }
            if(!TextUtils.isEmpty(reportKey)) {
                IxsaTroReportUtils.reportCommonEvent("my", "content_manage", reportKey);
            }
        });
    }
}
