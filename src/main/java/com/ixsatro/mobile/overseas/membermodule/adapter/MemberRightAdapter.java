package com.ixsatro.mobile.overseas.membermodule.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.SSBaseAdapter;
import com.ixsatro.mobile.overseas.membermodule.entity.ShopInfoEntity;
import com.ixsatro.mobile.overseas.utils.GlideImageUtils;
import com.ixsatro.mobile.overseas.utils.IntentUtils;

import java.util.List;

/**
 * 我的特权适配器
 */
public class MemberRightAdapter extends SSBaseAdapter<ShopInfoEntity.RetDataBean.MyRightBean.RightsInfoBean> {

    public MemberRightAdapter(List<ShopInfoEntity.RetDataBean.MyRightBean.RightsInfoBean> dataList, Context context) {
        super(dataList, context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_member_right, null);
        RecyclerView.ViewHolder holder = new MemberRightViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because every holder comes from onCreateViewHolder above.
        MemberRightViewHolder holder = (MemberRightViewHolder) viewHolder;
        // Guards against binding when the list is null or empty.
        if (mList == null || mList.isEmpty()) {
            return;
        }
        ShopInfoEntity.RetDataBean.MyRightBean.RightsInfoBean rightsInfoBean = mList.get(position);
        if (rightsInfoBean != null) {
            holder.rightTv.setText(rightsInfoBean.getName());
            if (!TextUtils.isEmpty(rightsInfoBean.getIcon())) {
                // The cast requires the adapter to be built with an Activity context, or it throws
                // ClassCastException; the icon loads only when its URL is non-empty.
                GlideImageUtils.loadImage((Activity) mContext, rightsInfoBean.getIcon(), holder.rightIv);
            }
            holder.rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the tapped view's context and passes the bean's pIndex and realIndex to
                    // select the privilege detail to show.
                    IntentUtils.startPrivilegeActivity(v.getContext(), rightsInfoBean.getpIndex(),
                            rightsInfoBean.getRealIndex());
                }
            });
        }
    }

    public static class MemberRightViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout rightLayout;
        private final ImageView rightIv;
        private final TextView rightTv;

        public MemberRightViewHolder(@NonNull View itemView) {
            super(itemView);
            rightLayout = itemView.findViewById(R.id.layout_right);
            rightIv = itemView.findViewById(R.id.iv_right);
            rightTv = itemView.findViewById(R.id.tv_right);
        }
    }
}
