/*
 * Binds each right's name, description and icon into item_user_rights, passing null fields through
 * Utils.parseNull first. Tapping the row opens the privilege screen for that right's id with
 * source "my".
 */
package com.ixsatro.mobile.overseas.usermodule.adapter;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.UserRightEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.base.CommonAdapter;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

public class UserMemberRightsAdapter extends CommonAdapter<UserRightEntity.RetDataBean> {

    public UserMemberRightsAdapter(Context context, List<UserRightEntity.RetDataBean> datas) {
        super(context, R.layout.item_user_rights, datas);
    }

    @Override
    public void convert(ViewHolder holder, UserRightEntity.RetDataBean item, int position) {

        holder.setText(R.id.tv_user_right_title, Utils.parseNull(item.name));
        holder.setText(R.id.tv_user_right_des, Utils.parseNull(item.copy));
        SimpleDraweeView ivUserRightIcon = (SimpleDraweeView) holder.getView(R.id.iv_user_right_icon);
        ivUserRightIcon.setImageURI(Utils.parseNull(item.icon));
        // The lambda captures this item, so each row opens the privilege screen for its own id.
        holder.setOnClickListener(R.id.ll_user_right, view ->
                IntentUtils.startPrivilegeActivity(mContext, item.id, "my", null));
    }
}
