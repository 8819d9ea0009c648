/*
 * Lists payment methods as rows, each with an icon and a label chosen from its type string, an
 * optional hint line, and a check mark on the selected row. The host fills the rows through
 * setList and moves the mark through setThisPosition. A tap only passes the position to the
 * ItemPayClick listener, so the host decides whether to call setThisPosition.
 */
package com.ixsatro.mobile.overseas.activity.pay.paygold;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.PayGoldNumEntity;
import com.ixsatro.mobile.overseas.R;

import java.util.ArrayList;
import java.util.List;

public class PayGoldPayAdapter extends RecyclerView.Adapter<PayGoldPayAdapter.ViewHolder> {

    private Context context;

    private List<PayGoldNumEntity.RetDataBean.ManualPaymentConfigBean> list;

    /**
     * Starts at 0, so the first payment method is marked before any tap.
     */
    private int thisPosition = 0;

    public PayGoldPayAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void setList(List<PayGoldNumEntity.RetDataBean.ManualPaymentConfigBean> list) {
        // A null or empty input is ignored, so the rows already shown stay unchanged.
        if (list == null || list.size() == 0) return;
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setThisPosition(int position) {
        // Skips the refresh when the index does not change, so tapping the row that is already
        // selected rebinds nothing.
        if (this.thisPosition != position) {
            this.thisPosition = position;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recy_gold_pay, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.getData(list.get(position), context, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView recy_gold_pay_icon;
        private final ImageView recy_gold_pau_image_check;
        private final TextView recy_gold_pay_text;
        private final TextView recy_gold_pay_text_hint;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            recy_gold_pay_icon = itemView.findViewById(R.id.recy_gold_pay_icon);
            recy_gold_pau_image_check = itemView.findViewById(R.id.recy_gold_pau_image_check);
            recy_gold_pay_text = itemView.findViewById(R.id.recy_gold_pay_text);
            recy_gold_pay_text_hint = itemView.findViewById(R.id.recy_gold_pay_text_hint);
        }

        public void getData(PayGoldNumEntity.RetDataBean.ManualPaymentConfigBean manualPaymentConfigBean, Context context, int position) {
            // Only the exact, case-sensitive types "wechat", "alipay" and "cmb" set an icon and a
            // label. Calling equals on the literal means a null type takes no branch. Any other
            // type leaves the icon and label as they were.
            if ("wechat".equals(manualPaymentConfigBean.getType())) {
                recy_gold_pay_icon.setBackgroundResource(R.mipmap.pay_gold_wechat);
                //微信支付
                recy_gold_pay_text.setText("微信支付");
            } else if ("alipay".equals(manualPaymentConfigBean.getType())) {
                recy_gold_pay_icon.setBackgroundResource(R.mipmap.pay_gold_alipay);
                //支付宝支付
                recy_gold_pay_text.setText("支付宝支付");
            } else if ("cmb".equals(manualPaymentConfigBean.getType())) {
                recy_gold_pay_icon.setBackgroundResource(R.mipmap.pay_gold_back);
                //一网通银行卡支付
                recy_gold_pay_text.setText("一网通银行卡支付");
            }
            // A null or empty hint uses GONE, so the row collapses the hint's space, unlike the
            // INVISIBLE used in the product adapter.
            if (manualPaymentConfigBean.getHintContent() == null || "".equals(manualPaymentConfigBean.getHintContent())) {
                recy_gold_pay_text_hint.setVisibility(View.GONE);
            } else {
                recy_gold_pay_text_hint.setVisibility(View.VISIBLE);
                recy_gold_pay_text_hint.setText(manualPaymentConfigBean.getHintContent());
            }
            // Both branches set the check image, because recycled rows keep the image of their
            // previous binding.
            if (thisPosition == position) {
                recy_gold_pau_image_check.setBackgroundResource(R.mipmap.pay_gold_check);
            } else {
                recy_gold_pau_image_check.setBackgroundResource(R.drawable.gold_radio_false);
            }
            // The position captured here is the one from this bind; the listener replaces any
            // earlier one on the row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemPayClick != null) {
                        itemPayClick.setPay(position);
                    }
                }
            });
        }

    }

    /**
     * Optional; while it is null, taps are ignored.
     */
    private ItemPayClick itemPayClick;

    public void setItemPayClick(ItemPayClick itemPayClick) {
        this.itemPayClick = itemPayClick;
    }

    public interface ItemPayClick {
        void setPay(int position);
    }


}
