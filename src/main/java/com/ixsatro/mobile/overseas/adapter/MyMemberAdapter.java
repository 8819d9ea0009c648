/*
 * Lists a user's memberships in a RecyclerView, each row showing background and logo images, short
 * product name, expiry text and an expired or in-use state. The adapter keeps the list object it
 * is given at construction, and setData refills that same object and redraws all rows.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.member.MyMemberEntity;
import com.ixsatro.mobile.overseas.R;

import java.util.List;

/**
 * 会员列表
 */
public class MyMemberAdapter extends RecyclerView.Adapter<MyMemberAdapter.ViewHolder> {
	private List<MyMemberEntity.MemberBean> mDatas;
	private Context mContext;

	/**
	 * The given list is kept and later changed in place by setData, so the caller's list and the
	 * adapter's contents are the same object.
	 */
	public MyMemberAdapter(List<MyMemberEntity.MemberBean> mDatas, Context mContext) {
		this.mDatas = mDatas;
		this.mContext = mContext;
	}
	
	/**
	 * Clears the stored list before copying, so passing the adapter's own list would leave it
	 * empty. Null is not accepted, since addAll needs a collection.
	 */
	public void setData(List<MyMemberEntity.MemberBean> list) {
		mDatas.clear();
		mDatas.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.mine_member_item_layout, viewGroup, false);
		ViewHolder holder = new ViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int i) {
		MyMemberEntity.MemberBean bean = mDatas.get(i);
		// Only the first row shows the top divider, and every other row hides it, so a recycled
		// first-row view does not carry it down the list.
		if (i == 0) {
			holder.top_divid.setVisibility(View.VISIBLE);
		} else {
			holder.top_divid.setVisibility(View.GONE);
		}
		// Each field is set only when its value is present. Otherwise it is cleared so the reused
		// view does not keep what it showed before.
		if (bean.getBackground_icon_ixsatro() != null && !TextUtils.isEmpty(bean.getBackground_icon_ixsatro())){
			holder.mContent.setImageURI(Uri.parse(bean.getBackground_icon_ixsatro()));
		} else {
			holder.mContent.setImageURI((Uri) null);
		}
		if (!TextUtils.isEmpty(bean.getLogo_icon_ixsatro())) {
			holder.member_icon.setImageURI(Uri.parse(bean.getLogo_icon_ixsatro()));
		} else {
			holder.member_icon.setImageURI((Uri) null);
		}
		if (!TextUtils.isEmpty(bean.getDeadline())) {
			holder.member_desc_tv.setText(bean.getDeadline() + "到期");
		} else {
			holder.member_desc_tv.setText("");
		}
		if (!TextUtils.isEmpty(bean.getProductShortName())) {
			holder.member_name_tv.setText(bean.getProductShortName());
		} else {
			holder.member_name_tv.setText("");
		}
		if (!TextUtils.isEmpty(bean.getExpired())) {
			// Only the value "1" means expired. Any other non-empty value is shown as in use, and
			// an empty value shows no state.
			if ("1".equals(bean.getExpired())) {
				holder.member_state_tv.setText("已过期");
			} else {
				holder.member_state_tv.setText("使用中");
			}
		} else {
			holder.member_state_tv.setText("");
		}
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		View top_divid;
		SimpleDraweeView member_icon;
		TextView member_name_tv;
		TextView member_desc_tv;
		TextView member_state_tv;
		SimpleDraweeView mContent;

		public ViewHolder(View mView) {
			super(mView);
			top_divid = mView.findViewById(R.id.top_divid);
			member_icon= (SimpleDraweeView) mView.findViewById(R.id.member_icon);
			member_name_tv= (TextView) mView.findViewById(R.id.member_name_tv);
			member_desc_tv= (TextView) mView.findViewById(R.id.member_desc_tv);
			member_state_tv= (TextView) mView.findViewById(R.id.member_state_tv);
			mContent= (SimpleDraweeView) mView.findViewById(R.id.mContent);
		}
	}
}
