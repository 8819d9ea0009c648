/*
 * Renders membership products as selectable RecyclerView rows and keeps exactly one product
 * selected. onBindViewHolder fills each row from a ProductListBean, using the first-month price
 * fields when isFirst is "1" and the regular price fields otherwise, and shows the bean's selected
 * flag on the info layout. A row click moves selection from mLastPosition to the clicked row,
 * tells the registered OnProductItemClickListener, rebinds every row and, when hosted by
 * OpenMemberActivity, reports an event. Selection state lives in the beans' selected flags
 * together with mLastPosition, which the owner seeds through setLastPosition.
 */
package com.ixsatro.mobile.overseas.membermodule.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.SSBaseAdapter;
import com.ixsatro.mobile.overseas.config.ParamUtils;
import com.ixsatro.mobile.overseas.membermodule.activity.OpenMemberActivity;
import com.ixsatro.mobile.overseas.membermodule.entity.ShopInfoEntity;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

/**
 * 开通会员，列表
 */
public class OpenMemberAdapter extends SSBaseAdapter<ShopInfoEntity.RetDataBean.MenuListBean.ProductListBean> {

    /**
     * Optional; when it is null, clicks still change the selection but no one is told.
     */
    private OnProductItemClickListener mOnProductItemClickListener;
    /**
     * Index of the selected row, or -1 when there is none; the click handler clears the selected
     * flag of the item at this index, so it must match the bean that is marked selected.
     */
    private int mLastPosition = -1;

    public OpenMemberAdapter(List<ShopInfoEntity.RetDataBean.MenuListBean.ProductListBean> list, Context context) {
        super(list, context);
    }

    public void setOnProductItemClickListener(OnProductItemClickListener onProductItemClickListener) {
        this.mOnProductItemClickListener = onProductItemClickListener;
    }

    /**
     * Lets the owner mark which row starts selected; pass the index whose bean already has
     * isSelected true, otherwise that bean stays selected after another row is clicked.
     */
    public void setLastPosition(int position) {
        mLastPosition = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_open_member, null);
        OpenMemberViewHolder viewHolder = new OpenMemberViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OpenMemberViewHolder viewHolder = (OpenMemberViewHolder) holder;
        // A null or empty list leaves the holder untouched.
        if (mList == null || mList.isEmpty())
            return;
        ShopInfoEntity.RetDataBean.MenuListBean.ProductListBean productListBean = mList.get(position);
        if (productListBean == null)
            return;
        // Set in both branches because a recycled holder may still carry the previous row's
        // selected state.
        if (productListBean.isSelected()) {
            viewHolder.memberInfoLayout.setSelected(true);
        } else {
            viewHolder.memberInfoLayout.setSelected(false);
        }

        //标题
        viewHolder.memberTypeTitleTv.setText(productListBean.getProductName());
        //副标题
        viewHolder.memberTypeSubTitleTv.setText(productListBean.getRemark());
        //字体
        Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "Impact.ttf");
        viewHolder.currentPriceIv.setTypeface(typeFace);

        //是否享受首月优惠
        if ("1".equals(productListBean.getIsFirst())) {
            //现价
            String currentPrice = productListBean.getFirstMonthPrice();
            // Whole-number prices drop their decimals: "10.00" parses to 10.0, truncates to 10, is
            // not greater, so "10" is shown; "9.90" gives 9.9 > 9 and shows "9.9". A non-numeric
            // string makes parseDouble throw.
            if (!TextUtils.isEmpty(currentPrice)) {
                double priceInt = Double.parseDouble(currentPrice);
                int priceTemp = Double.valueOf(priceInt).intValue();
                if (priceInt > priceTemp) {
                    //是小数
                    viewHolder.currentPriceIv.setText("" + priceInt);
                } else {
                    //整数
                    viewHolder.currentPriceIv.setText("" + priceTemp);
                }
            }

            //首月优惠描述
            if (!TextUtils.isEmpty(productListBean.getFirstMonthPriceCopy())) {
                viewHolder.memberPromotionTv.setVisibility(View.VISIBLE);
                viewHolder.memberPromotionTv.setText(Utils.subStr(productListBean.getFirstMonthPriceCopy(), 8));
            } else {
                // INVISIBLE rather than GONE keeps the view's space in the layout.
                viewHolder.memberPromotionTv.setVisibility(View.INVISIBLE);
            }

            //首月优惠标识
            if (!TextUtils.isEmpty(productListBean.getIsDisplayFirstMonthPriceTip()) &&
                    "1".equals(productListBean.getIsDisplayFirstMonthPriceTip())) {
                viewHolder.firstMonthPriceIv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.firstMonthPriceIv.setVisibility(View.INVISIBLE);
            }

            //首月商品原价文案，FirstMonthPriceDescDel 为 1 时需要删除线
            if (!TextUtils.isEmpty(productListBean.getFirstMonthPriceDescNew())) {
                // The strike-through bit is cleared when it is not wanted, because a recycled view
                // may have been bound earlier with it set.
                if ("1".equals(productListBean.getFirstMonthPriceDescDel())) {
                    viewHolder.originalPriceIv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//添加删除线
                } else {
                    viewHolder.originalPriceIv.getPaint().setFlags(
                            viewHolder.originalPriceIv.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }
                viewHolder.originalPriceIv.setVisibility(View.VISIBLE);
                viewHolder.originalPriceIv.setText(productListBean.getFirstMonthPriceDescNew());
            } else {
                viewHolder.originalPriceIv.setVisibility(View.INVISIBLE);
            }
        } else {
            //现价
            String currentPrice = productListBean.getProductOriPrice();
            // Same whole-or-decimal formatting as the first-month branch, applied to the regular
            // price.
            if (!TextUtils.isEmpty(currentPrice)) {
                double priceInt = Double.parseDouble(currentPrice);
                int priceTemp = Double.valueOf(priceInt).intValue();
                if (priceInt > priceTemp) {
                    //是小数
                    viewHolder.currentPriceIv.setText("" + priceInt);
                } else {
                    //整数
                    viewHolder.currentPriceIv.setText("" + priceTemp);
                }
            }

            //促销文案
            if (!TextUtils.isEmpty(productListBean.getPromotionCopy())) {
                viewHolder.memberPromotionTv.setVisibility(View.VISIBLE);
                viewHolder.memberPromotionTv.setText(productListBean.getPromotionCopy());
            } else {
                viewHolder.memberPromotionTv.setVisibility(View.INVISIBLE);
            }

            //首月优惠标识
            viewHolder.firstMonthPriceIv.setVisibility(View.INVISIBLE);

            //商品原价描述文案，ProductOriPriceDescDel 为 1 时需要删除线
            if (!TextUtils.isEmpty(productListBean.getProductOriPriceDescNew())) {
                //需要删除线
                if ("1".equals(productListBean.getProductOriPriceDescDel())) {
                    viewHolder.originalPriceIv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//添加删除线
                } else {
                    viewHolder.originalPriceIv.getPaint().setFlags(
                            viewHolder.originalPriceIv.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }
                viewHolder.originalPriceIv.setVisibility(View.VISIBLE);
                viewHolder.originalPriceIv.setText(productListBean.getProductOriPriceDescNew());
            } else {
                viewHolder.originalPriceIv.setVisibility(View.INVISIBLE);
            }
        }


        // A new listener is attached on every bind and captures this bind's position and bean;
        // notifyDataSetChanged rebinds all rows, so the captured positions are refreshed after
        // each selection change.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the row that is already selected does nothing, so the callback and the
                // report fire only when the selection changes.
                if (position != mLastPosition) {
                    //将前一个位置设置为未选中
                    if (mLastPosition != -1) {
                        ShopInfoEntity.RetDataBean.MenuListBean.ProductListBean lastListBean = mList.get(mLastPosition);
                        if (lastListBean != null) {
                            lastListBean.setSelected(false);
                        }
                    }
                    productListBean.setSelected(true);
                    if (mOnProductItemClickListener != null) {
                        // The listener receives the new bean already flagged selected, before the
                        // rows are redrawn.
                        mOnProductItemClickListener.onProductItemClicked(productListBean);
                    }
                    mLastPosition = position;
                    // A full rebind redraws both the old and the new row with their updated
                    // selected state.
                    notifyDataSetChanged();

                    //上报事件
                    if (mContext != null && mContext instanceof OpenMemberActivity) {
                        ParamUtils.Params params =
                                ((OpenMemberActivity) mContext).getReportParams();
                        if (params != null) {
                            // The rank is reported one-based: the first row, position 0, sends
                            // "1".
                            IxsaTroReportUtils.reportCommonEvent(params,
                                    "shop", "basic_member", "" + (position + 1),
                                    "" + productListBean.getProductId());
                        }
                    }
                }

            }
        });
    }

    /**
     * Holds one row's views, looked up once by id from the item layout so that binding needs no
     * further lookups.
     */
    public static class OpenMemberViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout itemLayout;
        private final RelativeLayout memberInfoLayout;
        private final TextView memberPromotionTv;
        private final TextView memberTypeTitleTv;
        private final TextView memberTypeSubTitleTv;
        private final ImageView firstMonthPriceIv;
        private final TextView originalPriceIv;
        private final TextView currentPriceIv;

        public OpenMemberViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.layout_item);
            memberInfoLayout = itemView.findViewById(R.id.layout_member_info);
            memberPromotionTv = itemView.findViewById(R.id.tv_member_promotion);
            memberTypeTitleTv = itemView.findViewById(R.id.tv_member_type_title);
            memberTypeSubTitleTv = itemView.findViewById(R.id.tv_member_type_sub_title);
            firstMonthPriceIv = itemView.findViewById(R.id.iv_first_month_price);
            originalPriceIv = itemView.findViewById(R.id.tv_original_price);
            currentPriceIv = itemView.findViewById(R.id.tv_current_price);
        }
    }

    /**
     * Callback for selection changes; it runs only when a different row is clicked.
     */
    public interface OnProductItemClickListener {
        void onProductItemClicked(ShopInfoEntity.RetDataBean.MenuListBean.ProductListBean productListBean);
    }

}
