/*
 * Binds server list entries to item_user_module_p. The title comes from specialBaseInfo, and
 * picInfo.recommendPicOrigin is loaded as a URI into a Fresco SimpleDraweeView. A click opens the
 * entry's jump URI. Each of these parts is skipped when its sub-object is null.
 */
package com.ixsatro.mobile.overseas.usermodule.adapter;

import android.content.Context;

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

public class UserModulePAdapter extends CommonAdapter<UserModuleEntity.RetDataBean.ListBean> {

    public UserModulePAdapter(Context context, List<UserModuleEntity.RetDataBean.ListBean> dataSet) {
        super(context, R.layout.item_user_module_p, dataSet);
    }

    @Override
    public void convert(ViewHolder holder, UserModuleEntity.RetDataBean.ListBean bean, int position) {
        // When specialBaseInfo is null, the title view is not set and keeps whatever text it
        // already held.
        if(bean.specialBaseInfo != null){
            holder.setText(R.id.tv_user_module_title,Utils.parseNull(bean.specialBaseInfo.title));
        }
        if(bean.picInfo != null){
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.iv_user_module_icon);
            simpleDraweeView.setImageURI(Utils.parseNull(bean.picInfo.recommendPicOrigin));
        }
        // Nothing happens on click without jumpInfo. With it, addJumpUriParams tags the URI with
        // "my" and "personal_center" before navigating. The event is reported with
        // commonBaseInfo.key only when commonBaseInfo is present.
        holder.setOnClickListener(R.id.ll_user_module,v->{
            if(bean.jumpInfo != null){
                String url = IxsaTroReportParamUtils.addJumpUriParams(bean.jumpInfo.ixsatroAndroidUri,"my","personal_center");
                BaseViewUtils.intentToJumpUri(mContext,url);
                if(bean.commonBaseInfo != null){
                    IxsaTroReportUtils.reportCommonEvent("my","personal_center",bean.commonBaseInfo.key);
                }
            }
        });
    }
}
