/*
 * Shows purchasable products in a RecyclerView, keeps at most one selected, and reports each
 * selection change to a listener. setData refills the list, preselects the first entry and
 * notifies the listener. The isSZT flag decides which of two row layouts every row uses. Both
 * holder kinds read the shared productList and selectProductIdx fields, highlight the selected
 * row, and toggle the selection on click, after which the whole list is redrawn so the old row
 * loses its highlight.
 */
package com.ixsatro.mobile.overseas.adapter.pay;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.member.MemberListEntity;
import com.ixsatro.mobile.overseas.R;

import java.util.ArrayList;
import java.util.List;

public class NewProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the selected product, or null when the selection is cleared; it may be unset, so
     * each call site checks it first.
     */
    protected OnProductItemClickListener onProductItemClickListener;
    private LayoutInflater inflater;
    private Context mContext;
    private boolean mIsFirstVip;
    public final static int TYPE_SZT = 0;
    public final static int TYPE_COMM = 1;//普通产品
    /**
     * Read in getItemViewType for every row, so all rows share one layout; a change through setSZT
     * shows only on the next rebind.
     */
    private boolean isSZT;
    /**
     * setData copies the caller's entries into this list instead of keeping the caller's list.
     */
    List<MemberListEntity.RetDataBean.VipBean.ProductsBean> productList = new ArrayList<>();

    /**
     * -1 means nothing is selected; otherwise an index into productList that both holders compare
     * with their bound position.
     */
    private int selectProductIdx = -1;//默认为 -1 ， 维护单个选中效果

    public interface OnProductItemClickListener {
        void selectChange(MemberListEntity.RetDataBean.VipBean.ProductsBean productsBean);
    }

    public NewProductAdapter(Context context, boolean isSZT) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.isSZT = isSZT;

    }

    public void setOnProductItemClickListener(OnProductItemClickListener click) {
        this.onProductItemClickListener = click;
    }

    public void setSZT(boolean SZT) {
        isSZT = SZT;
    }

    /**
     * Reports the product at the new index when the list has entries, so idx must lie inside
     * productList; no redraw is requested, so the highlight moves only on the next rebind.
     */
    public void setSelectProductIdx(int idx) {
        this.selectProductIdx = idx;
        if (this.productList != null && this.productList.size() > 0) {
            if (this.onProductItemClickListener != null) {
                this.onProductItemClickListener.selectChange(this.productList.get(this.selectProductIdx));
            }
        }
    }

    public void setmIsFirstVip(boolean mIsFirstVip) {
        this.mIsFirstVip = mIsFirstVip;
    }

    /**
     * For a non-empty list the first product gets its select flag set and becomes the selection,
     * e.g. three products give selectProductIdx 0 and selectChange(first product).
     */
    public void setData(List<MemberListEntity.RetDataBean.VipBean.ProductsBean> list) {
        this.productList.clear();
        this.productList.addAll(list);
        if (list.size() > 0) {
            list.get(0).setSelect(true);
            this.selectProductIdx = 0;
        }

        // The listener hears the new selection before notifyDataSetChanged schedules the redraw.
        if (this.onProductItemClickListener != null) {
            if (this.selectProductIdx != -1) {
                this.onProductItemClickListener.selectChange(list.get(this.selectProductIdx));
            } else {
                this.onProductItemClickListener.selectChange(null);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * TYPE_SZT inflates the row with an image view, TYPE_COMM the row with a title and a remark.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SZT) {
            View convertView = inflater.inflate(R.layout.activity_buy_shizhongtong_item, parent, false);
            return new SZTViewHolder(convertView);
        } else if (viewType == TYPE_COMM) {
            View couponView = inflater.inflate(R.layout.activity_buy_no_shizhongtong_item, parent, false);
            return new CommViewHolder(couponView);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The product is fetched, but the result depends only on isSZT, so one list never mixes
        // both layouts.
        MemberListEntity.RetDataBean.VipBean.ProductsBean couponItem = productList.get(position);
        if (this.isSZT) {
            return TYPE_SZT;
        } else {
            return TYPE_COMM;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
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


    private class CommViewHolder extends RecyclerView.ViewHolder {

        View contentView;
        TextView title;
        TextView desc;
        TextView price;
        TextView second_price;

        public CommViewHolder(View itemView) {
            super(itemView);
            this.contentView = itemView;
            title = (TextView) itemView.findViewById(R.id.title);
            desc = (TextView) itemView.findViewById(R.id.desc);
            price = (TextView) itemView.findViewById(R.id.price);
            second_price = (TextView) itemView.findViewById(R.id.second_price);
            // bind overwrites these paint flags each time, according to the product's delete flag.
            second_price.getPaint().setAntiAlias(true);//抗锯齿
            second_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        public void bind(final int position) {
            //填充数据
            final MemberListEntity.RetDataBean.VipBean.ProductsBean productsBean = productList.get(position);
            title.setText(productsBean.getProductName());
            desc.setText(productsBean.getRemark());
            // An empty remark is set to GONE so the row collapses instead of keeping a blank line.
            if (TextUtils.isEmpty(productsBean.getRemark())) {
                desc.setVisibility(View.GONE);
            } else {
                desc.setVisibility(View.VISIBLE);
            }


            String productOriPriceDescNew = productsBean.getProductOriPriceDescNew();//第二个价格
            String productOriPriceDescDel = productsBean.getProductOriPriceDescDel();//是否需要划掉
            // With no second price the view is INVISIBLE rather than GONE, so it keeps its space,
            // and the unseen text falls back to "0.0".
            if (TextUtils.isEmpty(productOriPriceDescNew)) {
                second_price.setVisibility(View.INVISIBLE);
                productOriPriceDescNew = "0.0";
            } else {
                second_price.setVisibility(View.VISIBLE);
            }

            String realPrice = productsBean.getmRealPrice();
            // A yen sign is prefixed unless the string already contains the full-width ￥, e.g.
            // "30" shows as "¥30" while "￥30" stays as it is.
            if (realPrice.contains("￥")) {
                price.setText(realPrice);
            } else {
                price.setText(String.format("¥%s", realPrice));
            }

            // Only the exact string "1" strikes the second price through; any other value, null
            // included, clears all paint flags.
            if ("1".equals(productOriPriceDescDel)) {
                second_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                second_price.getPaint().setFlags(0);
            }


            // The highlight depends only on the shared index, so an old highlight disappears only
            // when every row is rebound.
            if (position == selectProductIdx) {
                contentView.setBackgroundResource(R.drawable.open_member_item_bg);
            } else {
                contentView.setBackgroundResource(R.drawable.open_member_item_bg_unselected);
            }

            //填充数据
            second_price.setText(String.format("%s", productOriPriceDescNew));

            //点击事件
            contentView.setOnClickListener(new View.OnClickListener() {
                // Tapping the selected row clears the selection and tapping another row moves it
                // there; with row 2 selected, a tap on row 2 gives -1 and a tap on row 0 gives 0.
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


                    // Both the previously selected row and the new one change background, so every
                    // row is redrawn.
                    notifyDataSetChanged();
                }
            });
        }

    }


    /**
     * Row for the isSZT mode: product image, product name shown in desc, and the same price and
     * selection handling as the ordinary row.
     */
    private class SZTViewHolder extends RecyclerView.ViewHolder {

        View contentView;
        SimpleDraweeView ball_img;
        TextView desc;
        TextView price;
        TextView second_price;


        public SZTViewHolder(View itemView) {
            super(itemView);
            this.contentView = itemView;
            ball_img = (SimpleDraweeView) itemView.findViewById(R.id.ball_img);
            desc = (TextView) itemView.findViewById(R.id.desc);
            price = (TextView) itemView.findViewById(R.id.price);
            second_price = (TextView) itemView.findViewById(R.id.second_price);
            second_price.getPaint().setAntiAlias(true);//抗锯齿
            second_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        public void bind(final int position) {
            //填充数据
            final MemberListEntity.RetDataBean.VipBean.ProductsBean productsBean = productList.get(position);

            if (position == selectProductIdx) {
                contentView.setBackgroundResource(R.drawable.open_member_item_bg);
            } else {
                contentView.setBackgroundResource(R.drawable.open_member_item_bg_unselected);
            }

            ball_img.setImageURI(productsBean.getProduct_img());
            desc.setText(productsBean.getProductName());

            String productOriPriceDescNew = productsBean.getProductOriPriceDescNew();//第二个价格
            String productOriPriceDescDel = productsBean.getProductOriPriceDescDel();//是否需要划掉
            // Same second-price rule as the ordinary row: space kept when empty, struck through
            // only for "1".
            if (TextUtils.isEmpty(productOriPriceDescNew)) {
                second_price.setVisibility(View.INVISIBLE);
                productOriPriceDescNew = "0.0";
            } else {
                second_price.setVisibility(View.VISIBLE);
            }
            if ("1".equals(productOriPriceDescDel)) {
                second_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                second_price.getPaint().setFlags(0);
            }

            // Concatenating "" turns a null price into the text "null", and the yen sign is always
            // prefixed here, without the ordinary row's check.
            String realPrice = productsBean.getmRealPrice() + "";
            price.setText(String.format("¥%s", realPrice));

            //填充数据
            second_price.setText(String.format("%s", productOriPriceDescNew));

            //点击事件
            contentView.setOnClickListener(new View.OnClickListener() {
                // Same toggle as the ordinary row, followed by the listener call and a full
                // redraw.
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
}
