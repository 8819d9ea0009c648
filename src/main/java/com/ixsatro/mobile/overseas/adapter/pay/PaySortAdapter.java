/*
 * Lists manual payment methods, each with a check icon, and keeps one entry marked through its
 * "1"/"0" isChecked string. The constructor unchecks every entry and checks the first. Binding a
 * checked row, or clicking any row, reports that entry's type to the postPayType callback, and
 * clicks rewrite every flag before redrawing the whole list.
 */
package com.ixsatro.mobile.overseas.adapter.pay;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.data.ManualPaymentConfigData;
import com.ixsatro.mobile.overseas.R;

import java.util.List;

public class PaySortAdapter extends RecyclerView.Adapter<PaySortAdapter.ItemViewHolder> {
    private          Context                mcontext;
    /**
     * The caller's own list is kept, so its entries' isChecked values change here and on every
     * click.
     */
    private          List<ManualPaymentConfigData> manualPaymentConfig;
    private postPayType postPayType;

    /**
     * A list of three starts as "1","0","0"; an empty list stays empty.
     */
    public PaySortAdapter(List<ManualPaymentConfigData> manualPaymentConfig, Context mcontext) {
        this.mcontext = mcontext;
        this.manualPaymentConfig = manualPaymentConfig;
        for (int i=0;i<manualPaymentConfig.size();i++){
            manualPaymentConfig.get(i).setIsChecked("0");
        }
        if (!manualPaymentConfig.isEmpty()) {
    manualPaymentConfig.get(0).setIsChecked("1");
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout params of the item layout's root are not applied against
        // the RecyclerView.
        return new ItemViewHolder(LayoutInflater.from(mcontext).inflate(R.layout.pay_sort_item,null));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        ManualPaymentConfigData data = manualPaymentConfig.get(position);
        // Only the exact "0" hides the inner row layout; any other value shows it.
        if (TextUtils.equals(data.getIsShow(),"0")){
            holder.payTypeRl.setVisibility(View.GONE);
        }else{
            holder.payTypeRl.setVisibility(View.VISIBLE);

        }

        // The checked row's type is sent on each bind, so the callback hears the default first
        // entry as soon as its row appears.
        if (TextUtils.equals(data.getIsChecked(),"1")){
            holder.payCheckIcon.setBackgroundResource(R.drawable.pay_select_checkbox);
            postPayType.setPayType(data.getType());
        }else{
            holder.payCheckIcon.setBackgroundResource(R.drawable.pay_checkbox);

        }

        // Any type other than "alipay" and "wechat" takes the third icon and label.
        if (data.getType().equals("alipay")){
            holder.payTypeTx.setText("支付宝");
            holder.payTypeIcon.setBackgroundResource(R.drawable.zfb);
        }else if (data.getType().equals("wechat")){
            holder.payTypeTx.setText("微信");
            holder.payTypeIcon.setBackgroundResource(R.drawable.wxzf);
        }else{
            holder.payTypeIcon.setBackgroundResource(R.drawable.cmb);
            holder.payTypeTx.setText("一网通");
        }

        holder.payPromotionTx.setText(manualPaymentConfig.get(position).getText());

        // The tapped position becomes the only "1", its type is reported, and all rows redraw;
        // tapping position 2 of 3 leaves "0","0","1".
        holder.payCheckIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i=0;i<manualPaymentConfig.size();i++){
                    if (position==i){
                        manualPaymentConfig.get(i).setIsChecked("1");

                        postPayType.setPayType(manualPaymentConfig.get(i).getType());
                    }else{
                        manualPaymentConfig.get(i).setIsChecked("0");
                    }
                }

                notifyDataSetChanged();
            }
        });
        // Same selection as the check icon, so tapping anywhere in the row selects it.
        holder.payTypeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i=0;i<manualPaymentConfig.size();i++){
                    if (position==i){
                        manualPaymentConfig.get(i).setIsChecked("1");
                        postPayType.setPayType(manualPaymentConfig.get(i).getType());

                    }else{
                        manualPaymentConfig.get(i).setIsChecked("0");
                    }
                }

                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getItemCount() {
        return manualPaymentConfig.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        ImageView payTypeIcon;
        TextView payTypeTx;
        ImageView payCheckIcon;
        TextView payPromotionTx;
        RelativeLayout payTypeRl;
        public ItemViewHolder(View itemView) {
            super(itemView);
            payTypeIcon = itemView.findViewById(R.id.pay_type_icon);
            payTypeTx = itemView.findViewById(R.id.pay_type_tx);
            payCheckIcon = itemView.findViewById(R.id.pay_check_icon);
            payPromotionTx = itemView.findViewById(R.id.pay_promotion_tx);
            payTypeRl = itemView.findViewById(R.id.pay_type_rl);
        }
    }
public interface postPayType{
        void setPayType(String type);
}
    /**
     * Must be set before rows are bound, because binding a checked row and every click call it
     * directly.
     */
    public void setPostPayType(postPayType typeData){
        this.postPayType = typeData;
    }

}
