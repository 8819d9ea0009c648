/*
 * Lists the user's orders, one card each, with the first item's product name, a paid label,
 * creation time, amount paid and order number. setDatas swaps in a new list and redraws all rows.
 * The amount is shown without decimals when it is a whole number and as the server's original text
 * otherwise.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.OrdersEntity;
import com.ixsatro.mobile.overseas.R;

import java.util.List;

public class MyOrderAdapter extends SSBaseAdapter<OrdersEntity.RetData.BizData.Order> {


    public MyOrderAdapter(List<OrdersEntity.RetData.BizData.Order> datas, Context context) {
        super(datas, context);
    }

    /**
     * Replaces the list reference rather than copying, so later changes the caller makes to that
     * list show up on the next bind.
     */
    public void setDatas(List<OrdersEntity.RetData.BizData.Order> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_order_layout, parent, false);
        OrderViewHolder holder = new OrderViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderViewHolder viewHolder = (OrderViewHolder) holder;
        OrdersEntity.RetData.BizData.Order order = mList.get(position);
        // A null order binds nothing, so the recycled view keeps whatever it showed before.
        if(order != null){
            // 订单详情
            if (order.getList() != null && !order.getList().isEmpty()) {
                // Only the first sub-order's product name is shown, even when an order holds
                // several items.
                OrdersEntity.RetData.BizData.Order.SubOrderItem item = order.getList().get(0);
                if (item != null) {
                    viewHolder.orderInfoTv.setText(item.getProductName());
                }
            }
            // Only status "E" sets a label; other statuses clear the text.
            if ("E".equals(order.getOrderStatus())) {
                viewHolder.orderStatusTv.setText("支付成功");
            } else {
                viewHolder.orderStatusTv.setText("");
            }
            // 下单时间
            viewHolder.orderDateTv.setText(order.getCreateTime());
            //支付金额
            if (!TextUtils.isEmpty(order.getBankPay())) {
                // A non-empty bankPay must be numeric, because a NumberFormatException from
                // Float.valueOf is not caught here.
                float value = Float.valueOf(order.getBankPay());

                // intValue drops the fraction toward zero, so "12.50" gives value 12.5 and
                // intValue 12.
                int intValue = Float.valueOf(value).intValue();

                String orderPriceTxt = "";
                // With "12.50", 12.5 > 12, so the original text "12.50" is shown. With "12.00",
                // 12.0 is not greater than 12, so "12" is shown.
                if(value > intValue){ // 小数
                    orderPriceTxt = order.getBankPay();
                }else{
                    orderPriceTxt = intValue +"";
                }
                viewHolder.orderPriceTv.setText("實付金額：MOP$" + orderPriceTxt);
            }

            // 订单号
            viewHolder.orderNumberTv.setText("訂單號：" + order.getOrderId());
        }
    }

    private class OrderViewHolder extends RecyclerView.ViewHolder {
        private final TextView orderInfoTv;
        private final TextView orderStatusTv;
        private final TextView orderNumberTv;
        private final TextView orderDateTv;
        private final TextView orderPriceTv;

        public OrderViewHolder(View itemView) {
            super(itemView);

            orderInfoTv = (TextView) itemView.findViewById(R.id.tv_order_info);
            orderStatusTv = (TextView) itemView.findViewById(R.id.tv_order_status);
            orderNumberTv = (TextView) itemView.findViewById(R.id.tv_order_number);
            orderDateTv = (TextView) itemView.findViewById(R.id.tv_order_date);
            orderPriceTv = (TextView) itemView.findViewById(R.id.tv_order_price);
        }
    }
}
