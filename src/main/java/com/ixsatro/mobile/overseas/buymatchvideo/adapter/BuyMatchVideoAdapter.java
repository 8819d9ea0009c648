/*
 * Lists purchasable products in a RecyclerView as two kinds of rows, chosen by each entry's
 * is_title flag: section headers and product cards. The adapter keeps its own list, filled by
 * setProducts, and a single selection stored on the entries themselves. Each product card shows
 * either a first-month price or a regular or member price, chosen from the coupon type, the
 * auto-renew flags and the stored membership status. Clicking a card moves the selection to it and
 * tells the ProductItemClickListener; tapping a header calls the ActionMoveListener. mFistVip only
 * takes effect when rows are bound.
 */
package com.ixsatro.mobile.overseas.buymatchvideo.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.MatchVideoAllProductEntity;
import com.ixsatro.mobile.common.entity.MatchVideoProductEntity;
import com.ixsatro.mobile.overseas.R;

import java.util.ArrayList;
import java.util.List;

public class BuyMatchVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TITLE = 0;
    private static final int PRODUCT = 1;

    Context context;

    /**
     * Owned by the adapter; setProducts replaces its contents, never the reference.
     */
    List<MatchVideoProductEntity> products = new ArrayList<>();
    ProductItemClickListener itemClickListener;
    /**
     * When true, products with coupon type 10 show the first-month price.
     */
    private boolean mFistVip;
    ActionMoveListener mActionMoveListener;

    public void setFistVip(boolean mFistVip) {
        this.mFistVip = mFistVip;
    }

    public BuyMatchVideoAdapter(Context context, ProductItemClickListener itemClickListener, ActionMoveListener actionMoveListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.mActionMoveListener = actionMoveListener;
    }

    /**
     * Copies the entry references into the adapter's own list, so later changes to the caller's
     * list show only after the next call, while selection flags set on the shared entries are
     * visible to the caller.
     */
    public void setProducts(List<MatchVideoProductEntity> products) {
        this.products.clear();
        this.products.addAll(products);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only TITLE and PRODUCT are handled, which are the only values getItemViewType returns.
        RecyclerView.ViewHolder holder = null;

        View view = null;

        if (viewType == TITLE) {
            view = LayoutInflater.from(context).inflate(R.layout.buy_match_video_title_item, parent, false);
            holder = new ProductTitleViewHolder(view);
        } else if (viewType == PRODUCT) {
            view = LayoutInflater.from(context).inflate(R.layout.buy_match_video_item, parent, false);
            holder = new ProductViewHodler(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (products == null) return;
        MatchVideoProductEntity productEntity = products.get(position);
        if (productEntity == null) return;
        if (holder instanceof ProductTitleViewHolder) {
            ProductTitleViewHolder productTitleViewHolder = (ProductTitleViewHolder) holder;
            // vipPro headers join title and league type, so title A and league B give "A — B", and
            // fall back to whichever of the two is non-empty; other product types show the title
            // alone.
            if ("vipPro".equals(productEntity.getProduct_type())) {
                if (!TextUtils.isEmpty(productEntity.getProduct_title()) && !TextUtils.isEmpty(productEntity.getLeague_type())) {
                    productTitleViewHolder.member_title_tv.setText(productEntity.getProduct_title() + " — " + productEntity.getLeague_type());
                } else if (!TextUtils.isEmpty(productEntity.getProduct_title())) {
                    productTitleViewHolder.member_title_tv.setText(productEntity.getProduct_title());
                } else if (!TextUtils.isEmpty(productEntity.getLeague_type())) {
                    productTitleViewHolder.member_title_tv.setText(productEntity.getLeague_type());
                }
            } else {
                productTitleViewHolder.member_title_tv.setText(productEntity.getProduct_title());
            }

            // The subtitle line is hidden, not left blank, when there is no subtitle.
            if (!TextUtils.isEmpty(productEntity.getProduct_sub_title())) {
                productTitleViewHolder.member_desc_tv.setVisibility(View.VISIBLE);
                productTitleViewHolder.member_desc_tv.setText(productEntity.getProduct_sub_title());
            } else {
                productTitleViewHolder.member_desc_tv.setVisibility(View.GONE);
            }
            // Tapping a header only forwards to the ActionMoveListener; headers take no part in
            // selection.
            productTitleViewHolder.rl_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mActionMoveListener.actionMove();
                }
            });

        } else if (holder instanceof ProductViewHodler) {
            final ProductViewHodler productViewHodler = (ProductViewHodler) holder;

            //获取产品信息
            MatchVideoAllProductEntity.MatchProduct entity = productEntity.getMatchProduct();

            // A product row without product data is left unbound, including its click listener.
            if (entity == null) return;

            boolean isAutoRenew = "1".equals(entity.getIsAutoRenew());
            // An empty or missing isShowFirst counts as "1", so an auto-renew product shows its
            // first-month price unless isShowFirst holds another value such as "0".
            boolean isShowFirst = "1".equals(entity.getIsShowFirst()) || TextUtils.isEmpty(entity.getIsShowFirst());

            String coupon_type = entity.getCoupon_type();
            boolean autoRenewUser = SSPreference.getInstance().isMemberUser();

            // First-month pricing applies for coupon type 7, for coupon type 10 when mFistVip is
            // set, or for an auto-renew product shown first; for example, coupon type 10 with
            // mFistVip false and isAutoRenew "0" falls through to the regular branch.
            if ("7".equals(coupon_type) || ("10".equals(coupon_type) && mFistVip) || (isAutoRenew && isShowFirst)) {
                productViewHodler.mTxtPrice.setText(entity.getFirstMonthPrice());
                productViewHodler.mTvOriginPrice.setText(entity.getFirstMonthPriceDescNew());

                if ("1".equals(entity.getFirstMonthPriceDescDel())) {
                    productViewHodler.mTvOriginPrice.getPaint().setAntiAlias(true);
                    // The paint flags are set on every bind because rows are recycled; setting
                    // them to 0 removes a strike-through left by an earlier product.
                    productViewHodler.mTvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else {
                    productViewHodler.mTvOriginPrice.getPaint().setFlags(0);
                }

                if ((entity.getFirstMonthPriceCopy() == null) || TextUtils.isEmpty(entity.getFirstMonthPriceCopy())) {
                    productViewHodler.mTxtDiscount.setVisibility(View.GONE);
                } else {
                    productViewHodler.mTxtDiscount.setVisibility(View.VISIBLE);
                    productViewHodler.mTxtDiscount.setText(entity.getFirstMonthPriceCopy());
                }
                productViewHodler.prefer_tv.setVisibility(View.GONE);
            } else {
                // A member looking at a product without auto-renew sees the current price;
                // everyone else sees the original price, and a missing price shows as empty text.
                if (autoRenewUser && !isAutoRenew) {
                    if (!TextUtils.isEmpty(entity.getProductNowPrice())) {
                        productViewHodler.mTxtPrice.setText(entity.getProductNowPrice());
                    } else {
                        productViewHodler.mTxtPrice.setText("");
                    }
                } else {
                    if (!TextUtils.isEmpty(entity.getProductOriPrice())) {
                        productViewHodler.mTxtPrice.setText(entity.getProductOriPrice());
                    } else {
                        productViewHodler.mTxtPrice.setText("");
                    }
                }

                if (!TextUtils.isEmpty(entity.getProductOriPriceDescNew())) {
                    productViewHodler.mTvOriginPrice.setText(entity.getProductOriPriceDescNew());
                } else {
                    productViewHodler.mTvOriginPrice.setText("");
                }
                if ("1".equals(entity.getProductOriPriceDescDel())) {
                    productViewHodler.mTvOriginPrice.getPaint().setAntiAlias(true);
                    productViewHodler.mTvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else {
                    productViewHodler.mTvOriginPrice.getPaint().setFlags(0);
                }
                if (!TextUtils.isEmpty(entity.getPromotionCopy())) {
                    productViewHodler.mTxtDiscount.setVisibility(View.VISIBLE);
                    productViewHodler.mTxtDiscount.setText(entity.getPromotionCopy());
                } else {
                    productViewHodler.mTxtDiscount.setVisibility(View.GONE);
                }
                // The member price tip needs all three: the product's tip flag set to "1", a
                // member user, and a non-empty current price.
                if ("1".equals(entity.getIs_display_member_price_tip()) && SSPreference.getInstance().isMemberUser() && !TextUtils.isEmpty(entity.getProductNowPrice())) {
                    productViewHodler.prefer_tv.setVisibility(View.VISIBLE);
                } else {
                    productViewHodler.prefer_tv.setVisibility(View.GONE);
                }
            }

            productViewHodler.mTvTicketTitle.setText(entity.getProductShortName());
            productViewHodler.mTvSubTitle.setText(entity.getRemark());

            //设置默认选中
            if (productEntity.isSelect()) {
                productViewHodler.mLLContainer.setSelected(true);
                // Binding a selected row reports it to the listener, so a preselected product is
                // reported without a click and again each time that row is rebound.
                itemClickListener.productItemClick(productEntity);
            } else {
                productViewHodler.mLLContainer.setSelected(false);
            }


            productViewHodler.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selection is cleared on every entry, not only the visible ones, so after a
                    // click exactly one entry is selected; the full refresh then rebinds that row,
                    // which calls productItemClick again.
                    for (MatchVideoProductEntity viewEntity : products) {
                        viewEntity.setSelect(false);
                    }
                    productEntity.setSelect(true);
                    productViewHodler.mLLContainer.setSelected(true);
                    itemClickListener.productItemClick(productEntity);

                    notifyDataSetChanged();
                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {

        // An is_title of "1" marks a header; any other value, including null, makes a product row.
        MatchVideoProductEntity productEntity = products.get(position);

        String is_title = productEntity.getIs_title();
        if ("1".equals(is_title)) {
            return TITLE;
        } else {
            return PRODUCT;
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        if (products != null && products.size() > 0) {
            return products.size();
        }
        return 0;
    }

    //产品Item点击接口    (通知选中的产品)
    public interface ProductItemClickListener {
        /**
         * Receives the entry now selected, both on a click and when a selected row is bound.
         */
        void productItemClick(MatchVideoProductEntity productEntity);
    }

    class ProductViewHodler extends RecyclerView.ViewHolder {
        TextView mTxtYuan;
        TextView mTxtPrice;
        TextView mTvOriginPrice;

        TextView mTvTicketTitle;
        TextView mTvSubTitle;

        TextView mTxtDiscount;

        LinearLayout mLLContainer;
        TextView prefer_tv;

        public ProductViewHodler(View itemView) {
            super(itemView);

            // These ids are looked up in buy_match_video_item, the layout inflated for PRODUCT
            // rows.
            prefer_tv = (TextView) itemView.findViewById(R.id.prefer_price_tv);
            mTxtYuan = (TextView) itemView.findViewById(R.id.txt_yuan);
            mTxtPrice = (TextView) itemView.findViewById(R.id.txt_price);
            mTvOriginPrice = (TextView) itemView.findViewById(R.id.tv_origin_price);

            mTvTicketTitle = (TextView) itemView.findViewById(R.id.title_tv);
            mTvSubTitle = (TextView) itemView.findViewById(R.id.sub_title_tv);

            mTxtDiscount = (TextView) itemView.findViewById(R.id.txt_discount);

            mLLContainer = (LinearLayout) itemView.findViewById(R.id.ll_container);
        }
    }

    class ProductTitleViewHolder extends RecyclerView.ViewHolder {
        TextView member_title_tv;
        TextView member_desc_tv;
        RelativeLayout rl_click;

        public ProductTitleViewHolder(View itemView) {
            super(itemView);
            member_title_tv = (TextView) itemView.findViewById(R.id.member_title_tv);
            member_desc_tv = (TextView) itemView.findViewById(R.id.member_desc_tv);
            rl_click = (RelativeLayout) itemView.findViewById(R.id.rl_click);
        }
    }

    public interface ActionMoveListener {
        /**
         * Called when a header row is tapped.
         */
        void actionMove();
    }

}
