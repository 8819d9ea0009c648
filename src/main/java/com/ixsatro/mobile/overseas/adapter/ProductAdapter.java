/*
 * Shows purchasable products in a RecyclerView with one selectable row at a time, using one of two
 * row layouts for every row depending on the adapter-wide isSZT flag. setData copies a new list
 * in, preselects the first product and reports it to the listener. Tapping a row toggles the
 * selection on that position, reports the selected product or null, and rebinds every row.
 * selectProductIdx is the state shared by both view holders: they read it in bind to pick the
 * selected or unselected background, and their click handlers write it.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.PayProductEntity;
import com.ixsatro.mobile.overseas.R;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type values returned by getItemViewType and matched in onCreateViewHolder to pick the
     * row layout and holder class.
     */
    public final static int TYPE_SZT = 0;
    public final static int TYPE_COMM = 1;
    /**
     * setData copies items into this list instead of keeping the caller's list, so later changes
     * to that list do not reach the adapter.
     */
    List<PayProductEntity.ProductBean> productList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Applies to all rows at once, not per product. setSZT does not notify the adapter, so a
     * change shows only after the next notifyDataSetChanged, such as the one in setData.
     */
    private boolean isSZT = false;
    /**
     * -1 means no product is selected; any other value is an index into productList.
     */
    private int selectProductIdx = -1;//默认不选择

    public void setOnProductItemClickListener(OnProductItemClickListener onProductItemClickListener) {
        this.onProductItemClickListener = onProductItemClickListener;
    }

    /**
     * May be null; each notification checks this first, so the adapter also works with no listener
     * set.
     */
    protected ProductAdapter.OnProductItemClickListener onProductItemClickListener;

    public ProductAdapter(Context context, boolean isSZT) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.isSZT = isSZT;
    }

    public void setSZT(boolean isSZT) {
        this.isSZT = isSZT;
    }

    /**
     * The list must be non-null because its size is read. For example, three products select index
     * 0 and the listener receives the first product, while an empty list sets -1 and the listener
     * receives null.
     */
    public void setData(List<PayProductEntity.ProductBean> list) {
        productList.clear();
        productList.addAll(list);
        if (list.size() > 0) {
            // The bean is shared with productList because addAll copies references. Row
            // highlighting goes by selectProductIdx, not by this flag.
            list.get(0).setSelect(true);
            selectProductIdx = 0;
        } else {
            selectProductIdx = -1;
        }

        // The listener is called on every setData, even when the selected index stays 0.
        if (onProductItemClickListener != null) {
            if (selectProductIdx != -1) {
                onProductItemClickListener.selectChange(list.get(selectProductIdx));
            } else {
                onProductItemClickListener.selectChange(null);
            }
        }

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any other viewType falls through to the null return; getItemViewType only produces these
        // two values.
        if (viewType == TYPE_SZT) {
            View view = inflater.inflate(R.layout.activity_buy_shizhongtong_item, parent, false);
            return new SZTViewHolder(view);
        } else if (viewType == TYPE_COMM) {
            View view = inflater.inflate(R.layout.activity_buy_no_shizhongtong_item, parent, false);
            return new CommViewHolder(view);
        }
        return null;
    }


    @Override
    public int getItemViewType(int position) {
        PayProductEntity.ProductBean productBean = productList.get(position);
        // The bean fetched above plays no part here, so every row gets the same type.
        if (isSZT) {//is会员通
            return TYPE_SZT;
        } else {
            return TYPE_COMM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof SZTViewHolder) {
            ((SZTViewHolder) holder).bind(position);
        } else if (holder instanceof CommViewHolder) {
            ((CommViewHolder) holder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * Row holder for the non-SZT layout, which has a title, an optional remark line, a price and a
     * second price.
     */
    private class CommViewHolder extends RecyclerView.ViewHolder {
        View contentView;
        TextView title;
        TextView desc;
        TextView price;
        TextView second_price;

        public CommViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            title = (TextView) itemView.findViewById(R.id.title);
            desc = (TextView) itemView.findViewById(R.id.desc);
            price = (TextView) itemView.findViewById(R.id.price);
            second_price = (TextView) itemView.findViewById(R.id.second_price);
            // Strike-through is only the starting state; bind sets the flags again for each
            // product.
            second_price.getPaint().setAntiAlias(true);
            second_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        public void bind(int position) {
            PayProductEntity.ProductBean productBean = productList.get(position);
            // Reads the shared index, so a row is highlighted only while its position is the
            // selected one.
            if (position == selectProductIdx) {
                contentView.setBackgroundResource(R.drawable.open_member_item_bg);
            } else {
                contentView.setBackgroundResource(R.drawable.open_member_item_bg_unselected);
            }
            title.setText(productBean.getProductName());
            desc.setText(productBean.getRemark());
            // GONE removes the remark line's space, so rows without a remark become shorter.
            if (TextUtils.isEmpty(productBean.getRemark())) {
                desc.setVisibility(View.GONE);
            } else {
                desc.setVisibility(View.VISIBLE);
            }
            String product_ori_price_desc_new = productBean.getProduct_ori_price_desc_new();
            String product_ori_price_desc_del = productBean.getProduct_ori_price_desc_del();
            String productOriPrice = productBean.getProductOriPrice();

            // INVISIBLE keeps the second price's space, so the price layout does not shift. The
            // "0.0" placeholder is then set as text on the hidden view.
            if (TextUtils.isEmpty(product_ori_price_desc_new)) {
                second_price.setVisibility(View.INVISIBLE);
                product_ori_price_desc_new = "0.0";
            } else {
                second_price.setVisibility(View.VISIBLE);
            }

            // Only the exact string "1" turns on strike-through; any other value, including null,
            // calls setFlags(0). setFlags replaces the whole flag set, so 0 also drops the
            // anti-alias flag set in the constructor.
            if ("1".equals(product_ori_price_desc_del)) {
                second_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                second_price.getPaint().setFlags(0);
            }
            // The price is shown after a yuan sign, so "30" becomes "¥30".
            price.setText(String.format("¥%s", productOriPrice));
            second_price.setText(String.format("%s", product_ori_price_desc_new));
            // Toggle rule: if row 0 is selected and row 2 is tapped, the index becomes 2 and the
            // listener receives product 2. Tapping row 2 again sets -1 and the listener receives
            // null. The position captured here is the one from this bind call.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position == selectProductIdx) {
                        selectProductIdx = -1;
                    } else {
                        selectProductIdx = position;
                    }
                    if (onProductItemClickListener != null) {
                        if (selectProductIdx != -1) {
                            onProductItemClickListener.selectChange(productList.get(selectProductIdx));
                        } else {
                            onProductItemClickListener.selectChange(null);
                        }
                    }

                    // A full rebind is needed so the row that lost the selection also redraws its
                    // unselected background.
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Row holder for the SZT layout. It shows an image and the product name, has no remark line,
     * and uses the same price and selection logic as CommViewHolder.
     */
    private class SZTViewHolder extends RecyclerView.ViewHolder {
        View contentView;
        SimpleDraweeView ball_img;
        TextView desc;
        TextView price;
        TextView second_price;

        public SZTViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            ball_img = (SimpleDraweeView) itemView.findViewById(R.id.ball_img);
            desc = (TextView) itemView.findViewById(R.id.desc);
            price = (TextView) itemView.findViewById(R.id.price);
            second_price = (TextView) itemView.findViewById(R.id.second_price);
            second_price.getPaint().setAntiAlias(true);
            second_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        public void bind(int position) {
            PayProductEntity.ProductBean productBean = productList.get(position);
            if (position == selectProductIdx) {
                contentView.setBackgroundResource(R.drawable.open_member_item_bg);
            } else {
                contentView.setBackgroundResource(R.drawable.open_member_item_bg_unselected);
            }
            // The image is loaded from the product's image URI string.
            ball_img.setImageURI(productBean.getProductImg());
            // In this layout the product name goes into the desc view.
            desc.setText(productBean.getProductName());
            String product_ori_price_desc_new = productBean.getProduct_ori_price_desc_new();
            String product_ori_price_desc_del = productBean.getProduct_ori_price_desc_del();
            String productOriPrice = productBean.getProductOriPrice();
            if (TextUtils.isEmpty(product_ori_price_desc_new)) {
                second_price.setVisibility(View.INVISIBLE);
                product_ori_price_desc_new = "0.0";
            } else {
                second_price.setVisibility(View.VISIBLE);
            }

            if ("1".equals(product_ori_price_desc_del)) {
                second_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                second_price.getPaint().setFlags(0);
            }

            price.setText(String.format("¥%s", productOriPrice));
            second_price.setText(String.format("%s", product_ori_price_desc_new));
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position == selectProductIdx) {
                        selectProductIdx = -1;
                    } else {
                        selectProductIdx = position;
                    }
                    if (onProductItemClickListener != null) {
                        if (selectProductIdx != -1) {
                            onProductItemClickListener.selectChange(productList.get(selectProductIdx));
                        } else {
                            onProductItemClickListener.selectChange(null);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Receives the newly selected product, or null when the selection is cleared or the list is
     * empty.
     */
    public interface OnProductItemClickListener {
        public void selectChange(PayProductEntity.ProductBean product);
    }

}
