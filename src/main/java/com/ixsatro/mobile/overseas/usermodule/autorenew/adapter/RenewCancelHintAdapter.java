/*
 * Shows one image per RenewModuleBean in the cancel hint list, reading only pic_url from each
 * bean.
 */
package com.ixsatro.mobile.overseas.usermodule.autorenew.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.base.CommonAdapter;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.usermodule.autorenew.bean.RenewModuleBean;

import java.util.List;

public class RenewCancelHintAdapter extends CommonAdapter<RenewModuleBean> {

    public RenewCancelHintAdapter(Context context, List<RenewModuleBean> datas) {
        super(context, R.layout.item_auto_renew_hint, datas);
    }

    @Override
    public void convert(ViewHolder holder, RenewModuleBean renewModuleBean, int position) {

        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.iv_renew_icon);

        // With an empty or null URL the image view is left as it was.
        if (!TextUtils.isEmpty(renewModuleBean.pic_url)) {
            simpleDraweeView.setImageURI(renewModuleBean.pic_url);
        }

    }

}
