/*
 * Shows one page of at most eight gifts, like the portrait gift grid, but with a different item
 * layout and explicit white, dark and grey text colours. Cells keep the size the layout gives
 * them. Binding fills in name, price and picture. A selected gift gets the preview, a send or
 * recharge button chosen by comparing its price with the BaseLiveVideoActivity balance, and a
 * local broadcast of that result. Clicks reach mListener as page position plus page index.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.gift;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

public class GiftSelectHAdapter extends RecyclerView.Adapter<GiftSelectHAdapter.ViewHolder>
{
    private LayoutInflater        inflater;
    /**
     * Whole gift list; curIndex and pageSize pick this adapter's window of it.
     */
    private List<GIftAllEntity.RetDataBean.GiftDtoBean> mDatas;
    public OnItemClickListener mListener;
    private Context mContext;
    /**
     * Cells per page, used in every position-to-index mapping.
     */
    private int pageSize  = 8;
    private int curIndex;

    private int mCurSelectIndex = 0;

    public GiftSelectHAdapter(Context context, List<GIftAllEntity.RetDataBean.GiftDtoBean> datas, int curIndex) {
        inflater = LayoutInflater.from(context);
        mDatas = datas;
        this.curIndex = curIndex;
        this.mContext = context;
    }

    // Maps a position on this page to the index in the full gift list
    public GIftAllEntity.RetDataBean.GiftDtoBean getItem(int position)
    {
        // Example: page 1, position 5 reads mDatas index 5 + 1 * 8 = 13.
        return mDatas.get(position + (curIndex ) * pageSize);
    }

    public  class  ViewHolder  extends RecyclerView.ViewHolder{

        public  View           itemView;
        public RelativeLayout item_layout;
        public TextView tv_name,tv_gift_price;
        public ImageView iv_pic;
        private ImageView img_pre_look;
        public TextView item_img_send;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            item_layout = view.findViewById(R.id.item_layout);
            tv_name = view.findViewById(R.id.txt_gift_name);
            tv_gift_price = view.findViewById(R.id.txt_gift_price);
            iv_pic = view.findViewById(R.id.img_gift_pic);
            // Default white text; onBindViewHolder replaces these colours on every bind depending
            // on selection.
            tv_name.setTextColor(Color.WHITE);
            tv_gift_price.setTextColor(Color.WHITE);
            img_pre_look = view.findViewById(R.id.img_pre_look);
            item_img_send = view.findViewById(R.id.item_img_send);

        }
    }
    public interface OnItemClickListener
    {
        void onItemClick(View view, int index, int curIndex,GIftAllEntity.RetDataBean.GiftDtoBean bean);

        void onSendGiftOrPay(boolean isFlag);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Uses the dialog_select_gift_h_item layout, and unlike the portrait grid sets no cell
        // size in code.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.dialog_select_gift_h_item, null));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position)
    {
        final GIftAllEntity.RetDataBean.GiftDtoBean bean = getItem(position);
        // The tag is compared by identity in the delayed GIF callbacks to skip holders rebound to
        // another gift.
        viewHolder.itemView.setTag(bean);
        viewHolder.tv_name.setText(bean.getGiftName());
        Glide.with(mContext).load(bean.getPreviewImage()).into(viewHolder.iv_pic);
        // The normalised price is used for the label and, when the cell is selected, parsed as an
        // integer against the balance.
        String beanPriceAndroid = Utils.rvZeroAndDot(bean.getBeanPriceAndroid());
        if (TextUtils.equals(beanPriceAndroid,"0")){
            String buyLimitVip = "";
            // VIP or VIP-plus status picks which buy limit appears in the free label.
            if (SSPreference.getInstance().isVip() || SSPreference.getInstance().isVipPlus()){
                buyLimitVip = bean.getBuyLimitVip();
            }else {
                buyLimitVip = bean.getBuyLimitGeneral();
            }
            viewHolder.tv_gift_price.setText("免费"+"("+buyLimitVip+")");
        }else {
            viewHolder.tv_gift_price.setText(beanPriceAndroid+"爱豆");
        }
        // The preview is loaded for every bind, selected or not; the selected branch below may
        // load it again.
        Glide.with(mContext).load(bean.getCheckGitImage()).into(viewHolder.img_pre_look);
        if (bean.isSelected()){
            viewHolder.img_pre_look.setVisibility(View.VISIBLE);
            viewHolder.tv_name.setVisibility(View.GONE);
            viewHolder.item_img_send.setVisibility(View.VISIBLE);
            // Selected cells switch to dark text; the else branch restores the light colours.
            viewHolder.tv_name.setTextColor(Color.parseColor("#040F26"));
            viewHolder.tv_gift_price.setTextColor(Color.parseColor("#6D7380"));
            if (Utils.scanForActivity(mContext) instanceof BaseLiveVideoActivity){
                BaseLiveVideoActivity baseLiveVideoActivity = (BaseLiveVideoActivity) Utils.scanForActivity(mContext);
                Intent intent  = new Intent("com.ixsatro.video.update_send_btn");
                if (baseLiveVideoActivity.mPayGoldTotalEntity != null&&baseLiveVideoActivity.mPayGoldTotalEntity.getRetData()!=null){
                    String retData = baseLiveVideoActivity.mPayGoldTotalEntity.getRetData().getTotal();
                    // Example: price "50" against balance "120" gives 50 > 120 false, so the send
                    // look and flag false; price "150" gives recharge and flag true.
                    if (Integer.valueOf(beanPriceAndroid) > Integer.valueOf(Utils.rvZeroAndDot(retData))) {
                        gifRecharge(viewHolder);
                        intent.putExtra("flag", true);
                    }else {
                        viewHolder.item_layout.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_dialog_select_team_select));
                        viewHolder.item_img_send.setBackground(mContext.getResources().getDrawable(R.drawable.backgroud_radio_gift_send));
                        viewHolder.item_img_send.setText("发送");
                        viewHolder.item_img_send.setTextColor(mContext.getResources().getColor(R.color.white_fff));
                        intent.putExtra("flag", false);
                    }
                    // Flag true tells receivers recharge is needed; it is inverted against the
                    // listener flag sent by the button.
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                }else {
                    gifRecharge(viewHolder);
                    intent.putExtra("flag", true);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                }
            }
            String checkGitImage = bean.getCheckGitImage();
            if (!TextUtils.isEmpty(checkGitImage) && checkGitImage.endsWith(".gif")) {
                // A GIF preview plays once on img_pre_look while the static picture is hidden.
                Glide.with(mContext).load(checkGitImage).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFirstResource, boolean isFromMemoryCache) {
                        // Safe to cast only because the URL ends in .gif, so Glide yields an
                        // animated drawable.
                        GifDrawable gifDrawable = (GifDrawable) resource;
                        GifDecoder gifDecoder = gifDrawable.getDecoder();
                        Dispatcher.getMainHandler().post(()->{
                            if (viewHolder.itemView.getTag() == bean && bean.isSelected()) {
                                viewHolder.iv_pic.setVisibility(View.INVISIBLE);
                            }
                        });
                        // Total play time of one GIF loop, after which the static picture is shown again
                        int duration = 0;
                        // Example: 8 frames of 50 ms each give a duration of 400 ms before the
                        // static picture returns.
                        for (int i = 0; i < gifDrawable.getFrameCount(); i++) {
                            int delay = gifDecoder.getDelay(i);
                            duration = duration + delay;
                        }
                        // Restores the static picture after one loop, only if this holder still
                        // shows the same selected gift.
                        Dispatcher.getMainHandler().postDelayed(()->{
                            if (viewHolder.itemView.getTag() == bean && bean.isSelected()) {
                                viewHolder.img_pre_look.setVisibility(View.GONE);
                                viewHolder.iv_pic.setVisibility(View.VISIBLE);
                            }
                        }, duration);
                        return false;
                    }
                }).into(new GlideDrawableImageViewTarget(viewHolder.img_pre_look,1));
            }else {
                // Non-GIF previews are loaded as plain images and stay visible.
                Glide.with(mContext).load(checkGitImage).into(viewHolder.img_pre_look);
            }
        }else {
            // Recycled holders may come from a selected cell, so background, visibility and
            // colours are all reset here.
            viewHolder.item_layout.setBackground(null);
            viewHolder.img_pre_look.setVisibility(View.GONE);
            viewHolder.iv_pic.setVisibility(View.VISIBLE);
            viewHolder.tv_name.setTextColor(Color.parseColor("#DFE3EB"));
            viewHolder.tv_gift_price.setTextColor(Color.parseColor("#85888F"));
            viewHolder.tv_name.setVisibility(View.VISIBLE);
            viewHolder.item_img_send.setVisibility(View.INVISIBLE);
        }

        viewHolder.itemView.setOnClickListener((View v)->{
            if (mListener != null)
            {
                // Position is relative to this page; curIndex lets the receiver map it back to the
                // full list.
                mListener.onItemClick(v, position, curIndex,bean);
            }
        });
        viewHolder.item_img_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.scanForActivity(mContext) instanceof BaseLiveVideoActivity){
                    BaseLiveVideoActivity baseLiveVideoActivity = (BaseLiveVideoActivity) Utils.scanForActivity(mContext);
                    if (baseLiveVideoActivity.mPayGoldTotalEntity != null&&baseLiveVideoActivity.mPayGoldTotalEntity.getRetData()!=null){
                        String retData = baseLiveVideoActivity.mPayGoldTotalEntity.getRetData().getTotal();
                        // Listener true means the gift can be sent and false means a recharge is
                        // needed; a missing balance object also gives false.
                        if (Integer.valueOf(beanPriceAndroid) > Integer.valueOf(Utils.rvZeroAndDot(retData))) {
                            if (mListener!=null){
                                mListener.onSendGiftOrPay(false);
                            }
                        }else {
                            if (mListener!=null){
                                mListener.onSendGiftOrPay(true);
                            }
                        }
                    }else {
                        if (mListener!=null){
                            mListener.onSendGiftOrPay(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Gives the cell the recharge background, button style, label and text colour.
     */
    public void gifRecharge(ViewHolder viewHolder) {
        viewHolder.item_layout.setBackground(mContext.getResources().getDrawable(R.mipmap.gif_backgroud_recharge));
        viewHolder.item_img_send.setBackground(mContext.getResources().getDrawable(R.drawable.backgroud_radio_gift_recharge));
        viewHolder.item_img_send.setText("充值");
        viewHolder.item_img_send.setTextColor(mContext.getResources().getColor(R.color.color_6c45));
    }

    @Override
    public long getItemId(int position)
    {
        // Returns the gift's index in the full list, e.g. position 2 on page 3 gives 26.
        return position + (curIndex ) * pageSize;
    }

    @Override
    public int getItemCount()
    {
        // Example: 10 gifts on page 1 give 16 >= 10, so the count is 10 - 8 = 2; earlier pages
        // return the full 8.
        if((this.curIndex + 1) * pageSize >= mDatas.size())
        {
            return mDatas.size() - this.curIndex * pageSize;
        }else
        {
            return pageSize;
        }
    }

}
