/*
 * Shows a list of user coupons, one card per coupon, with name or purchase scope, expiry day,
 * detail text and discount amount. The flag given at construction picks the icon and text colours
 * for every row, and the type decides whether tapping a card does anything. A tap keeps at most
 * one coupon marked as clicked, reports that coupon to the listener set through
 * setOnGridItemClickListener, and redraws the whole list. The holder's index field is the link
 * between binding and tapping: each bind writes the position, and the click handler reads it back.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.UserCouponEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyCouponsAdapter extends SSBaseAdapter<UserCouponEntity.Coupon> {

	/**
	 * These start as dp counts, and the constructor replaces them with what ScreenUtils.dip2px
	 * returns for the context, so after construction they no longer hold 16 and 8.
	 */
	private int dp16 = 16;
	private int dp8 = 8;

	/**
	 * When this equals "userUsableList", card taps are ignored and no selection or listener call
	 * happens.
	 */
	private String type;
	/**
	 * Read on every bind: "0", "1" and "2" each set a status icon and colours, and any other value
	 * leaves the icon and colours the recycled view already had.
	 */
	private String flag;

	public MyCouponsAdapter(List<UserCouponEntity.Coupon> list, Context context, String type, String flag){
		super(list, context);
		this.type = type;
		this.flag = flag;
		dp8 = ScreenUtils.dip2px(context, dp8);
		dp16 = ScreenUtils.dip2px(context, dp16);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_coupons_layout, parent, false);
		CouponsViewHolder mViewHolder = new CouponsViewHolder(view);

		return mViewHolder;
	}



	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		CouponsViewHolder mViewHolder = (CouponsViewHolder) holder;

		UserCouponEntity.Coupon coupon = mList.get(position);

		RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) mViewHolder.itemView.getLayoutParams();
		// Only the last row gets a bottom margin, so items are separated by their top margin alone
		// and the list still ends with a dp8 gap.
		if(position == getItemCount() - 1) {
			params.setMargins(dp16, dp8, dp16, dp8);
		} else {
			params.setMargins(dp16, dp8, dp16, 0);
		}

		mViewHolder.itemView.setLayoutParams(params);

		// Stored so the click listener built in the holder's constructor knows which coupon this
		// recycled view currently shows.
		mViewHolder.index = position;

		// With no purchase scope, the coupon name is shown instead of the prefixed scope text.
		if(TextUtils.isEmpty(coupon.getUseFor())){
			mViewHolder.itemTv.setText(coupon.getCouponName());
		}else{
			mViewHolder.itemTv.setText("可购买："+coupon.getUseFor());
		}
		// 将 yyyy-MM-dd HH:mm:ss 格式转为 yyyy-MM-dd
		mViewHolder.deadline.setText(formatDate(coupon.getEndTime())+"到期");
		if(TextUtils.isEmpty(coupon.getCouponDetail())){
			mViewHolder.content.setText("");
		}else{
			mViewHolder.content.setText(coupon.getCouponDetail().trim());
		}
		mViewHolder.content.setVisibility(View.VISIBLE);

		// Concatenating with an empty string turns the discount value, whatever its type, into its
		// text form.
		mViewHolder.price.setText(""+coupon.getMoneyDiscount());

		if("0".equals(flag)) { // 可使用
			mViewHolder.status_iv.setBackgroundResource(R.drawable.coupon_no_used_ico);

			mViewHolder.itemTv.setTextColor(Color.parseColor("#333333"));
			mViewHolder.rmb.setTextColor(Color.parseColor("#FF7B24"));
			mViewHolder.price.setTextColor(Color.parseColor("#FF7B24"));
		}else if("1".equals(flag)) { // 已使用
			mViewHolder.status_iv.setBackgroundResource(R.drawable.coupon_used_ico);

			mViewHolder.itemTv.setTextColor(Color.parseColor("#999999"));
			mViewHolder.rmb.setTextColor(Color.parseColor("#999999"));
			mViewHolder.price.setTextColor(Color.parseColor("#999999"));
		}else if("2".equals(flag)) { // 已失效
			mViewHolder.status_iv.setBackgroundResource(R.drawable.coupon_expire_ico);

			mViewHolder.itemTv.setTextColor(Color.parseColor("#999999"));
			mViewHolder.rmb.setTextColor(Color.parseColor("#999999"));
			mViewHolder.price.setTextColor(Color.parseColor("#999999"));
		}
	}


	private OnCouponsItemClickListener onCouponsItemClickListener;

	/**
	 * The listener is called unconditionally on every accepted tap, so it must be set before the
	 * user can tap a card.
	 */
	public void setOnGridItemClickListener(OnCouponsItemClickListener onCouponsItemClickListener){
		this.onCouponsItemClickListener = onCouponsItemClickListener;
	}

	public class CouponsViewHolder extends RecyclerView.ViewHolder{
		public TextView itemTv, deadline, content, price, rmb;
		public LinearLayout couponRl;
		public LinearLayout ll_left;
		public RelativeLayout ll_right;
		public ImageView status_iv;
		public int index;
		public CouponsViewHolder(View view) {
			super(view);

			itemTv = (TextView) view.findViewById(R.id.coupon_user_for);
			deadline = (TextView) view.findViewById(R.id.coupon_deadline);
			content = (TextView) view.findViewById(R.id.coupon_desc);
			price = (TextView) view.findViewById(R.id.coupon_price);
			rmb = (TextView) view.findViewById(R.id.rmb);
			status_iv = (ImageView) view.findViewById(R.id.status_iv);

			couponRl =(LinearLayout) view.findViewById(R.id.my_coupon_item_left_ll);
			couponRl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Uses equals on type, so type must not be null when a card is tapped.
					if(type.equals("userUsableList")){
						return;
					}
					// Clears the clicked flag on every other coupon and flips it on the tapped
					// one, so a second tap on the same card unselects it and at most one coupon is
					// marked.
					for (int i = 0; i < mList.size(); i++) {
						if (i != index) {
							mList.get(i).setClick(false);
						} else {
							if(mList.get(i).isClick()) {
								mList.get(i).setClick(false);
							}else{
								mList.get(i).setClick(true);
							}
						}
					}

					onCouponsItemClickListener.onCouponsItemClick(mList.get(index));

					// Redraws every row because the flags of other coupons may have changed too.
					notifyDataSetChanged();
				}
			});
		}
	}

	public interface OnCouponsItemClickListener{
		void onCouponsItemClick(UserCouponEntity.Coupon info);
	}

	/**
	 * SimpleDateFormat.parse reads only the leading date part and ignores the rest, so a
	 * "yyyy-MM-dd HH:mm:ss" string comes back as its "yyyy-MM-dd" prefix. If parsing throws,
	 * including for a null input, the input is returned unchanged.
	 */
	private String formatDate(String date){
		String dateStr = date;
		DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");

		try {
			Date format2Date = format1.parse(date);
			dateStr = format1.format(format2Date);
		}catch (Exception e){
			e.printStackTrace();
		}
		return dateStr;
	}

}
