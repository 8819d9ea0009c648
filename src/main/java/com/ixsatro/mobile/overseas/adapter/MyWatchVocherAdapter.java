/*
 * Lists watch coupons in a RecyclerView, one row per WatchVocherEntity.CouponBean. The flag given
 * at construction applies to every row and picks the status icon and title colour. Each bind sets
 * the range name, corner tags, a validity range built from the start and end dates, and an
 * optional terminal line. It also sets an optional remark, whose presence switches the row
 * background between a small and a big variant.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.WatchVocherEntity;
import com.ixsatro.mobile.overseas.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyWatchVocherAdapter extends SSBaseAdapter<WatchVocherEntity.CouponBean>{
    /**
     * Compared as "0", "1" or "2" in onBindViewHolder; other values leave the status icon and
     * title colour untouched.
     */
    private String flag;
    public MyWatchVocherAdapter(List<WatchVocherEntity.CouponBean> list, Context context,String flag) {
        super(list, context);
        this.flag = flag;
    }

    public class CouponsViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout couponRl, remark_rl;
        public TextView itemTv, deadline, content, price, rmb, tag_iv, tag_second_iv, tv_coupon_use_terminal;
        public View line;
        /**
         * Set to the bound position on each bind.
         */
        public int index;
        public ImageView status_iv;
        {
            line = itemView.findViewById(R.id.top_line);
            itemTv = (TextView) itemView.findViewById(R.id.coupon_user_for);
            deadline = (TextView) itemView.findViewById(R.id.coupon_deadline);
            tv_coupon_use_terminal = (TextView) itemView.findViewById(R.id.tv_coupon_use_terminal);
            content = (TextView) itemView.findViewById(R.id.coupon_desc);
            price = (TextView) itemView.findViewById(R.id.coupon_price);
            rmb = (TextView) itemView.findViewById(R.id.rmb);
            tag_iv = (TextView) itemView.findViewById(R.id.tag_live_tv);//tag_iv 直播角标
            tag_second_iv = (TextView) itemView.findViewById(R.id.tag_living_tv);
            remark_rl = (RelativeLayout) itemView.findViewById(R.id.remark_r);
            status_iv = (ImageView) itemView.findViewById(R.id.status_iv);
            couponRl = (RelativeLayout) itemView.findViewById(R.id.my_coupon_item_left_ll);
        }

        public CouponsViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_new_watch_layout,parent,false);
        return new CouponsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CouponsViewHolder tmpHolder = (CouponsViewHolder) holder;
        WatchVocherEntity.CouponBean bean = mList.get(position);
        tmpHolder.index = position;
        tmpHolder.itemTv.setText(bean.getRangeName());

        // The top divider shows only above the first row.
        if(position == 0){
            tmpHolder.line.setVisibility(View.VISIBLE);
        }else{
            tmpHolder.line.setVisibility(View.GONE);
        }

        // Both tags are hidden first because holders are recycled; the branches below then only
        // turn on what this coupon needs.
        tmpHolder.tag_iv.setVisibility(View.GONE);
        tmpHolder.tag_second_iv.setVisibility(View.GONE);
        // With both tags, the first label shows the live tag and the second the vod tag. With only
        // one, it goes in the first label, and the background tells them apart: the plain sign
        // background for live, the second sign background for vod.
        if (!TextUtils.isEmpty(bean.getTagLive()) && !TextUtils.isEmpty(bean.getTagVod())){
            tmpHolder.tag_iv.setVisibility(View.VISIBLE);
            tmpHolder.tag_iv.setBackgroundResource(R.drawable.rectangle_left_top_sign_bg);
            tmpHolder.tag_iv.setText(bean.getTagLive());
            tmpHolder.tag_second_iv.setVisibility(View.VISIBLE);
            tmpHolder.tag_second_iv.setText(bean.getTagVod());
        }else {
            if (!TextUtils.isEmpty(bean.getTagLive())){
                tmpHolder.tag_iv.setVisibility(View.VISIBLE);
                tmpHolder.tag_iv.setBackgroundResource(R.drawable.rectangle_left_top_sign_bg);
                tmpHolder.tag_iv.setText(bean.getTagLive());
            }else {
                if (!TextUtils.isEmpty(bean.getTagVod())){
                    tmpHolder.tag_iv.setVisibility(View.VISIBLE);
                    tmpHolder.tag_iv.setBackgroundResource(R.drawable.rectangle_left_top_signsecond_bg);
                    tmpHolder.tag_iv.setText(bean.getTagVod());
                }
            }
        }
        // Dashes become dots, so "a-b-c" shows as "a.b.c". A missing date leaves that side of the
        // range empty while the separator stays.
        String startTime  = "";
        if (!TextUtils.isEmpty(bean.getStartDate())){
            startTime = bean.getStartDate().replace("-",".");
        }

        String endTime = "";
        if (!TextUtils.isEmpty(bean.getEndDate())){
            endTime = bean.getEndDate().replace("-",".");
        }
        tmpHolder.deadline.setText("有效期：" + startTime + "—" + endTime);
        // Formatted through a string resource with the terminal name as its argument; hidden when
        // no name is given.
        if(!TextUtils.isEmpty(bean.getTerminalName())) {
            tmpHolder.tv_coupon_use_terminal.setVisibility(View.VISIBLE);
            tmpHolder.tv_coupon_use_terminal.setText(mContext.getString(R.string.coupon_use_terminal,bean.getTerminalName()));
        }else {
            tmpHolder.tv_coupon_use_terminal.setVisibility(View.GONE);
        }
        String remark= bean.getRemark();
        String remarkContent="";
        // No remark hides the remark area and uses the small background. Otherwise each semicolon
        // becomes a line break, so "x;y" shows on two lines, and the big background is used.
        if (TextUtils.isEmpty(remark)){
            remarkContent="";
            tmpHolder.content.setText(remarkContent);
            tmpHolder.remark_rl.setVisibility(View.GONE);
            tmpHolder.couponRl.setBackgroundResource(R.drawable.my_watch_item_unselected_small);
        }else {
            remarkContent = remark.replace(";","\n");
            tmpHolder.couponRl.setBackgroundResource(R.drawable.my_watch_item_unselected_big);
            tmpHolder.remark_rl.setVisibility(View.VISIBLE);
            tmpHolder.content.setText(remarkContent);
        }
        tmpHolder.content.setVisibility(View.VISIBLE);
        // Flag "0" uses the not-used icon and a dark title; "1" and "2" use the used and expired
        // icons with a grey title.
        if ("0".equals(flag)){
            tmpHolder.status_iv.setBackgroundResource(R.drawable.coupon_no_used_ico);
            tmpHolder.itemTv.setTextColor(Color.parseColor("#333333"));
        }else if ("1".equals(flag)){
            tmpHolder.status_iv.setBackgroundResource(R.drawable.coupon_used_ico);
            tmpHolder.itemTv.setTextColor(Color.parseColor("#999999"));
        }else if ("2".equals(flag)){
            tmpHolder.status_iv.setBackgroundResource(R.drawable.coupon_expire_ico);
            tmpHolder.itemTv.setTextColor(Color.parseColor("#999999"));
        }

    }

    private String formatDate(String time) {
        String date = time;
        SimpleDateFormat formatbefore = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d = formatbefore.parse(time);
            SimpleDateFormat formatAfter = new SimpleDateFormat("yyyy-MM-dd");
            date = formatAfter.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }
}
