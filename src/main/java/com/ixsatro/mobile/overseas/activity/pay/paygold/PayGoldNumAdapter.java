/*
 * Shows product entries in a RecyclerView, with one row drawn as selected. Each row shows a short
 * name, an original price after a yuan sign, and an optional promotion text. The host fills the
 * rows through setList and moves the highlight through setThisPosition, and both calls rebind
 * every row. A tap only passes the row's position to the OnItemClick listener and does not move
 * the highlight, so the host must call setThisPosition itself.
 */
package com.ixsatro.mobile.overseas.activity.pay.paygold;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.PayGoldNumEntity;
import com.ixsatro.mobile.overseas.R;

import java.util.ArrayList;
import java.util.List;

public class PayGoldNumAdapter extends RecyclerView.Adapter<PayGoldNumAdapter.ViewHolder> {
    /**
     * Owned by the adapter: setList copies the given elements into this list, so later changes to
     * the caller's list do not reach the rows until setList is called again.
     */
    private List<PayGoldNumEntity.RetDataBean.ProductListBean> list;

    private Context context;

    /**
     * Index of the highlighted row. It starts at 0, so the first row is selected before any tap,
     * and it is not range-checked, so a value outside 0..size-1 highlights no row.
     */
    private int thisPosition = 0;

    public PayGoldNumAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void setList(List<PayGoldNumEntity.RetDataBean.ProductListBean> list) {
        // A null or empty input is ignored and the old rows stay on screen, so this method cannot
        // empty the adapter.
        if (list == null || list.size() == 0) return;
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setThisPosition(int position) {
        this.thisPosition = position;
        // The old index is overwritten before the refresh, so every row is rebound to clear the
        // old highlight.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recy_pay_gold_num, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(list.get(position), context, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout recy_gold_rela_backgroud;
        private final TextView recy_gold_text_num;
        private final TextView recy_gold_text_price;
        private final TextView recy_gold_text_give_num;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            recy_gold_rela_backgroud = itemView.findViewById(R.id.recy_gold_rela_backgroud);
            recy_gold_text_num = itemView.findViewById(R.id.recy_gold_text_num);
            recy_gold_text_price = itemView.findViewById(R.id.recy_gold_text_price);
            recy_gold_text_give_num = itemView.findViewById(R.id.recy_gold_text_give_num);
        }

        public void setData(PayGoldNumEntity.RetDataBean.ProductListBean productListBean, Context context, int position) {
            recy_gold_text_num.setText(productListBean.getProductShortName());
            recy_gold_text_price.setText("￥" + productListBean.getProductOriPrice());
            // TextUtils.isEmpty treats both null and "" as empty; INVISIBLE hides the promotion
            // text but keeps its layout space.
            if (TextUtils.isEmpty(productListBean.getPromotionCopy())) {
                recy_gold_text_give_num.setVisibility(View.INVISIBLE);
            } else {
                recy_gold_text_give_num.setVisibility(View.VISIBLE);
                recy_gold_text_give_num.setText(productListBean.getPromotionCopy());
            }
            // Both branches set the background and colours, because a recycled row still has the
            // look of the row it showed before.
            if (thisPosition == position) {
                checkItem();
            } else {
                NoCheckItem();
            }
            // The listener captures the position passed to this bind, and each bind replaces the
            // row's previous listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.getData(position);
                    }
                }
            });
        }

        private void checkItem() {
            recy_gold_rela_backgroud.setBackgroundResource(R.drawable.recy_pay_gold_num_backgroud_true);
            recy_gold_text_num.setTextColor(context.getResources().getColor(R.color.color_f526));
            recy_gold_text_price.setTextColor(context.getResources().getColor(R.color.color_f526));
        }

        /**
         * Unselected look: a different background, and separate colours for the name and the
         * price, where the selected look uses one colour for both.
         */
        private void NoCheckItem() {
            recy_gold_rela_backgroud.setBackgroundResource(R.drawable.recy_pay_gold_num_backgroud_false);
            recy_gold_text_num.setTextColor(context.getResources().getColor(R.color.color_f33));
            recy_gold_text_price.setTextColor(context.getResources().getColor(R.color.color_f999));
        }
    }

    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void getData(int position);
    }
}
