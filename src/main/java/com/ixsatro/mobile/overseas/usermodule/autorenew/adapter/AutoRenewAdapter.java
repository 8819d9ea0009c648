/*
 * Binds each auto-renew record to a list row, showing product name, deadline, current price,
 * struck-through original price and payment way. The row's cancel button chooses a path by payment
 * way. For the two matching payment-way values it only shows RenewCancelHintDialog. For any other
 * value it opens AutoRenewDialog with the row's position, and that dialog's success callback
 * removes the row from mDatas. When the last row is removed, two EventBus messages are posted and
 * the hosting AutoRenewManageActivity is finished. Every cancel click also sends a tracking event.
 */
package com.ixsatro.mobile.overseas.usermodule.autorenew.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixsatro.mobile.common.entity.AutoRenewEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.base.CommonAdapter;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.usermodule.autorenew.listener.IRenewCancelListener;
import com.ixsatro.mobile.overseas.usermodule.autorenew.view.AutoRenewDialog;
import com.ixsatro.mobile.overseas.usermodule.autorenew.view.AutoRenewManageActivity;
import com.ixsatro.mobile.overseas.usermodule.autorenew.view.RenewCancelHintDialog;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.utils.Utils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AutoRenewAdapter extends CommonAdapter<AutoRenewEntity.RetData.BizData> {


    /**
     * Used to load string resources and to build the dialogs, and checked at removal time to see
     * whether it is the manage activity that should be finished.
     */
    final Context mContext;

    public AutoRenewAdapter(Context mContext, List<AutoRenewEntity.RetData.BizData> datas){

        super(mContext, R.layout.item_auto_renew, datas);

        this.mContext = mContext;

    }

    /**
     * Swaps in the caller's list reference and redraws; later cancel callbacks remove items from
     * this same list.
     */
    public void setDatas(List<AutoRenewEntity.RetData.BizData> datas){
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, AutoRenewEntity.RetData.BizData bizData, int position) {

        if(bizData != null){

            holder.setText(R.id.tv_r_product_name, Utils.parseNull(bizData.getProductName()));

            holder.setText(R.id.tv_r_next_time, Utils.parseNull(bizData.getDeadline()));

            String nowPrice = "";

            // The string must parse as a float. Whole values drop their decimals while fractional
            // values keep the server text: "30.00" parses to 30.0, which is not greater than 30,
            // so "30" is shown; "29.9" parses to 29.9, which is greater than 29, so "29.9" is
            // kept.
            if (!TextUtils.isEmpty(bizData.getNowPrice())) {
                float rPrice = Float.parseFloat(bizData.getNowPrice());
                int i = (int) rPrice;

                if (rPrice > i) {
                    nowPrice = bizData.getNowPrice();
                } else {
                    nowPrice = i + "";
                }

                holder.setText(R.id.tv_r_next_money, mContext.getString(R.string.auto_renew_yuan, Utils.parseNull(nowPrice)));
            } else {
                // Cleared explicitly so the view does not keep text it already held.
                holder.setText(R.id.tv_r_next_money, "");
            }

            TextView textView = (TextView) holder.getView(R.id.tv_r_origin_money);

            String originPrice = "";

            // Same whole-number rule as the current price, but the text is drawn with a
            // strikethrough.
            if (!TextUtils.isEmpty(bizData.getOriPrice())) {
                float oPrice = Float.parseFloat(bizData.getOriPrice());
                int i = (int) oPrice;

                if (oPrice > i) {
                    originPrice = bizData.getOriPrice();
                } else {
                    originPrice = i + "";
                }

                Utils.addStrikethrough(textView, mContext.getString(R.string.auto_r_origin_yuan, Utils.parseNull(originPrice)));

            } else {
                textView.setText("");
            }

            holder.setText(R.id.tv_r_mode, Utils.parseNull(bizData.getPayWay()));

            holder.setOnClickListener(R.id.tv_auto_renew_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(bizData != null && !TextUtils.isEmpty(bizData.getPayWay())){

                        String payWay = bizData.getPayWay();

                        // Records matching these payment-way values only get an explanatory hint;
                        // no unbind request is made from this adapter for them.
                        if(payWay.contains("apple_pay") || "APPLEIAPDUT".equals(payWay)) {

                            RenewCancelHintDialog renewCancelHintDialog = new RenewCancelHintDialog(mContext);
                            renewCancelHintDialog.show();

                        }else{

                            // The position captured at bind time is handed back unchanged by the
                            // dialog and used as the index to remove.
                            AutoRenewDialog autoRenewDialog = new AutoRenewDialog(mContext, bizData, position);
                            autoRenewDialog.setRenewCancelListener(new IRenewCancelListener() {
                                @Override
                                public void renewCancelSuccess(int posi) {

                                    // Removing shifts every later row down by one;
                                    // notifyDataSetChanged rebinds all rows so their listeners
                                    // capture the new positions.
                                    mDatas.remove(posi);
                                    notifyDataSetChanged();

                                    // An empty list means no renewals remain, so the other screens
                                    // are told and the manage screen closes.
                                    if(mDatas.isEmpty()){

                                        EventBus.getDefault().post(new MessageEvent("hideAutoRenewManage", 0));
                                        EventBus.getDefault().post(new MessageEvent("cancle_auto_renew_product", 0));

                                        if(mContext instanceof AutoRenewManageActivity){
                                            ((AutoRenewManageActivity)mContext).finish();
                                        }
                                    }

                                }
                            });
                            autoRenewDialog.show();
                        }
                    }

                    // Runs on every click, in either branch, even when the payment way is empty.
                    UploadUtil.getInstance().autoRenewClick("426", "renew_cancallation", bizData.getProductId(), null);

                }
            });
        }

    }


}
