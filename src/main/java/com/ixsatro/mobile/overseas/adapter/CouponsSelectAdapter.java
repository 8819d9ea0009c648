/*
 * Binds coupon entries into selectable RecyclerView cards and reports taps to a listener. Each
 * bind fills the text from the coupon. The card background follows the coupon's own click flag,
 * and the icon and colours follow the adapter-wide flag string. Unless the adapter type is
 * "userUsableList", a tap makes that coupon the only selected one (or deselects it), notifies the
 * listener and rebinds every row. The selection is stored in the coupon objects in mList, not in
 * the views.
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class CouponsSelectAdapter extends SSBaseAdapter<UserCouponEntity.Coupon> {

    /**
     * Compared against "userUsableList" in the click handler; in that mode cards cannot be
     * selected. It must be non-null, since the handler calls equals on it.
     */
    private String type = "";

    /**
     * Sets the status icon and text colours the same way for every row; values other than "0", "1"
     * and "2" leave them unchanged.
     */
    private String flag = "";
    private OnCouponsItemClickListener onCouponsItemClickListener;

    public CouponsSelectAdapter(List<UserCouponEntity.Coupon> list, Context context, String type, String flag) {
        super(list, context);
        this.type = type;
        this.flag = flag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_coupons_layout, parent, false);
        return new CouponsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CouponsViewHolder menuViewHolder = (CouponsViewHolder) holder;
        UserCouponEntity.Coupon couponsEntity = mList.get(position);
        // Records the bound row so the click handler knows which entry in mList the card belongs
        // to.
        menuViewHolder.index = position;
        // A coupon with no use-for text shows its name; otherwise the use-for text is shown after
        // a fixed prefix.
        if (TextUtils.isEmpty(couponsEntity.getUseFor())) {
            menuViewHolder.itemTv.setText(couponsEntity.getCouponName());
        } else {
            menuViewHolder.itemTv.setText("可购买：" + couponsEntity.getUseFor());
        }
        // formatDate cuts the end time to its date part, and a fixed suffix follows it.
        menuViewHolder.deadline.setText(formatDate(couponsEntity.getEndTime()) + "到期");
        menuViewHolder.content.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(couponsEntity.getDescripe())) {
            menuViewHolder.content.setText("");
        } else {
            menuViewHolder.content.setText(couponsEntity.getDescripe().trim());
        }
        if (UserCouponEntity.CouponType.DISCOUNT.equals(couponsEntity.getType())) {
            menuViewHolder.price.setText(couponsEntity.getMoneyDisCount() + "折");
        } else {
            menuViewHolder.price.setText(couponsEntity.getMoneyDisCount() + "元");
        }

        // The background reflects the selection stored on the coupon, so every bind after
        // notifyDataSetChanged redraws it.
        if (couponsEntity.isClick()) {
            menuViewHolder.couponRl.setBackgroundResource(R.drawable.my_coumpon_item_selected);
        } else {
            menuViewHolder.couponRl.setBackgroundResource(R.drawable.my_coumpon_item_unselected);
        }

        if ("0".equals(flag)) {
            menuViewHolder.status_iv.setBackgroundResource(R.drawable.coupon_can_userd_ico);
            menuViewHolder.itemTv.setTextColor(Color.parseColor("#333333"));
            menuViewHolder.rmb.setTextColor(Color.parseColor("#FF7B24"));
            menuViewHolder.price.setTextColor(Color.parseColor("#FF7B24"));
        } else if ("1".equals(flag)) {
            menuViewHolder.status_iv.setBackgroundResource(R.drawable.coupon_used_ico);
            menuViewHolder.itemTv.setTextColor(Color.parseColor("#999999"));
            menuViewHolder.rmb.setTextColor(Color.parseColor("#999999"));
            menuViewHolder.price.setTextColor(Color.parseColor("#999999"));
        } else if ("2".equals(flag)) {
            menuViewHolder.status_iv.setBackgroundResource(R.drawable.coupon_expire_ico);
            menuViewHolder.itemTv.setTextColor(Color.parseColor("#999999"));
            menuViewHolder.rmb.setTextColor(Color.parseColor("#999999"));
            menuViewHolder.price.setTextColor(Color.parseColor("#999999"));
        }
    }

    public class CouponsViewHolder extends RecyclerView.ViewHolder {
        public ImageView ic_gq;
        public LinearLayout ll_left;
        public RelativeLayout ll_right;
        public TextView itemTv, deadline, content, price, rmb;
        public ImageView status_iv;
        public LinearLayout couponRl;
        public int index;

        public CouponsViewHolder(View itemView) {
            super(itemView);
            itemTv = itemView.findViewById(R.id.coupon_user_for);
            deadline = itemView.findViewById(R.id.coupon_deadline);
            content = itemView.findViewById(R.id.coupon_desc);
            price = itemView.findViewById(R.id.coupon_price);
            rmb = itemView.findViewById(R.id.rmb);
            status_iv = itemView.findViewById(R.id.status_iv);
            couponRl = itemView.findViewById(R.id.my_coupon_item_rl);

            couponRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks in this mode neither change the selection nor reach the listener.
                    if (type.equals("userUsableList")) {
                        return;
                    }
                    // This is a single-choice toggle. With three coupons and the second tapped,
                    // the first and third are cleared and the second flips, so tapping a selected
                    // coupon again leaves none selected.
                    for (int i = 0; i < mList.size(); i++) {
                        if (i != index) {
                            mList.get(i).setClick(false);
                        } else {
                            if (mList.get(i).isClick()) {
                                mList.get(i).setClick(false);
                            } else {
                                mList.get(i).setClick(true);
                            }
                        }
                    }

                    // The listener gets the tapped coupon whether it was just selected or
                    // deselected. It has no null check, so setOnGridItemClickListener must be
                    // called before any tap.
                    onCouponsItemClickListener.onCouponsItemClick(mList.get(index));
                    // A full refresh is needed because up to two rows change background: the old
                    // selection and the new one.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void setOnGridItemClickListener(OnCouponsItemClickListener onGridItemClickListener) {
        this.onCouponsItemClickListener = onGridItemClickListener;
    }

    public interface OnCouponsItemClickListener {
        void onCouponsItemClick(UserCouponEntity.Coupon coupon);

    }


    /**
     * Parses the leading yyyy-MM-dd part and prints it back in the same pattern, so trailing text
     * such as a time of day is dropped. If parsing fails, the exception is logged and the input is
     * returned unchanged.
     */
    private String formatDate(String date) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String reTime = date;
        try {
            java.util.Date oldDate = sdf.parse(date);
            reTime = sdf.format(oldDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reTime;
    }

}
