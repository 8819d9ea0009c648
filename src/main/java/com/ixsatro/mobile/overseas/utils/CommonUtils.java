/*
 * Static helpers for a membership purchase screen: color-wrapped HTML text, the vertical offset at
 * which the comment block starts inside a scrolling layout, display strings for a product's price
 * and discount, and choosing each product's real price and description texts. Measurement and
 * price results are kept in static fields shared by every call. caculatePrice reads the real price
 * that convertProductsBeanList writes onto each product.
 */
package com.ixsatro.mobile.overseas.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.member.MemberListEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.comment.ConfigEntity;

import org.apache.commons.lang3.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public class CommonUtils {

    /**
     * View id at which the height scan stops; children from this one onward are not counted.
     */
    private static final int mLayoutId = R.id.ll_comment_layout_scrool;
    /**
     * Margins of the most recently measured child, overwritten for each visible child before its
     * height is added.
     */
    private static int mTopMargin, mBottomMargin;
    private static float needPayPrice;
    private static String[] mTotalPrice;
    private static float discountPrice;
    private static int mHeight;

    /**
     * The color goes into the tag unquoted, so "#ff0000" and "hi" become <font
     * color=#ff0000>hi</font> before HTML parsing.
     */
    public static Spanned fromHtml(String content, String mColor){
        String appendContent = "<font color=" + mColor + ">";
        content = appendContent + content + "</font>";
        return Html.fromHtml(content);
    }

    public static TextView append(TextView target, String content) {
        target.append(content);
        return target;
    }

    public static String appenExtra(Context context) {
        return appendExtra2(context, "");
    }

    public static String appendExtra2(Context context, String extra) {
        return ConfigEntity.objectToString2(context, extra);
    }

    /**
     * The static accumulators are zeroed first because getCommentHeight only adds to mHeight;
     * otherwise a second call would include the previous total.
     */
    public static int getCommentStartPosition(ViewGroup rootLayout) {
        mHeight = 0;
        mTopMargin = 0;
        mBottomMargin = 0;
        return getCommentHeight(rootLayout);
    }

    // Sums the heights and margins of the visible children placed before the comment layout.
    private static int getCommentHeight(ViewGroup layout) {
        // Only the root's first child is scanned, so the root must have a ViewGroup as its first
        // child.
        ViewGroup innerLayout = (ViewGroup) layout.getChildAt(0);
        int countChild = innerLayout.getChildCount();
        for (int i = 0; i < countChild; i++) {
            View child = innerLayout.getChildAt(i);
            if (child.getId() == mLayoutId) {
                break;
            } else {
                // GONE children take no space and are skipped, while INVISIBLE ones still count.
                // Children of heights 100 (margins 8 and 8) and 50 (no margins) ahead of the
                // comment layout give 116 + 50 = 166.
                if(child.getVisibility() != View.GONE) {
                    // The layout params are cast to the type matching the child's parent, since
                    // margins live on parent-specific params.
                    if (child.getParent() instanceof ScrollView) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) child.getLayoutParams();
                        mTopMargin = params.topMargin;
                        mBottomMargin = params.bottomMargin;
                    } else if (child.getParent() instanceof LinearLayout) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        mTopMargin = params.topMargin;
                        mBottomMargin = params.bottomMargin;
                    }
                    mHeight += child.getHeight() + mTopMargin + mBottomMargin;
                }
            }
        }
        return mHeight;
    }

    /**
     * Returns a two-element array: index 0 is the amount to pay prefixed with ¥, index 1 is the
     * original price description minus the real price. A null item returns null. With a real price
     * of 30 and a description of "45", the result is "¥30" and "15".
     */
    public static String[] caculatePrice(MemberListEntity.RetDataBean.VipBean.ProductsBean newItem, boolean isAutoRenew) {
        needPayPrice = 0;
        discountPrice = 0;
        mTotalPrice = new String[2];
        if (newItem != null) {
            String price =  newItem.getProductOriPriceDesc();

            String needStr = newItem.getmRealPrice() + "";
            // Both the real price and a non-empty description must parse as numbers, or BigDecimal
            // throws NumberFormatException.
            BigDecimal decimal = new BigDecimal(needStr);
            needPayPrice = decimal.floatValue();
            if (!TextUtils.isEmpty(price)) {
                discountPrice = new BigDecimal(StringUtils.defaultIfEmpty(price, "0.0")).subtract(decimal).floatValue();
            }

            String needPay = String.format("¥%s", needPayPrice);
            // Whole values drop their fraction: 30.0 becomes "¥30", while 29.9 stays "¥29.9".
            if(MemberListEntity.isDoubleOrFloat(needPayPrice + "")) {
                double diff = needPayPrice - Math.floor(needPayPrice);
                if(diff == 0) {
                    int rounding = (int)needPayPrice;
                    needPay = String.format("¥%s", rounding+"");
                } else {
                    needPay = String.format("¥%s", needPayPrice);
                }
            }

            String discount = discountPrice + "";
            if(MemberListEntity.isDoubleOrFloat(discountPrice + "")) {
                double diff = discountPrice - Math.floor(discountPrice);
                if(diff == 0) {
                    int rounding = (int)discountPrice;
                    discount = rounding+"";
                } else {
                    discount = discountPrice+"";
                }
            }

            mTotalPrice[0] = needPay;
            mTotalPrice[1] = discount;
            return mTotalPrice;
        } else {
            return null;
        }
    }

    /**
     * Mutates each product in place and returns the same list; null entries are skipped. The real
     * price starts as the original price. Auto-renew products on a first purchase switch to the
     * first-month price. Other products use the current price for member users.
     */
    public static List<MemberListEntity.RetDataBean.VipBean.ProductsBean> convertProductsBeanList(boolean isWebProcess, List<MemberListEntity.RetDataBean.VipBean.ProductsBean> list) {
        for (MemberListEntity.RetDataBean.VipBean.ProductsBean item : list) {
            if(item != null) {
                item.setmRealPrice(item.getProductOriPrice() + "");
                if("1".equals(item.getIsAutoRenew())){//针对自动续费会员来处理
                    if("1".equals(item.getIsFirst())){
                        if(!TextUtils.isEmpty(item.getFirstMonthPrice() + "")) {
                            item.setmRealPrice(item.getFirstMonthPrice() + "");
                        }
                        setProductOriPrice(item, item.getFirstMonthPriceDescNew(), item.getFirstMonthPriceDescDel());
                    }
                } else {//针对非自动续费会员来处理
                    if(SSPreference.getInstance().isMemberUser()) {
                        if (!TextUtils.isEmpty(item.getProductNowPrice() + "")) {
                            item.setmRealPrice(item.getProductNowPrice() + "");
                        }
                        setProductOriPrice(item, item.getProductOriPriceDescNew(), item.getProductOriPriceDescDel());
                    }

                    // This check runs after the member branch, so in the web process coupon types
                    // 7 and 10 override the member price with the first-month price.
                    // getCoupon_type must not return null here.
                    if((item.getCoupon_type().equals("7") || item.getCoupon_type().equals("10")) && isWebProcess) {
                        if(!TextUtils.isEmpty(item.getFirstMonthPrice() + "")) {
                            item.setmRealPrice(item.getFirstMonthPrice() + "");
                        }
                        setProductOriPrice(item, item.getFirstMonthPriceDescNew(), item.getFirstMonthPriceDescDel());
                    }
                }
            }
        }
        return list;
    }
    /**
     * Empty or null descriptions leave the product's existing text unchanged.
     */
    private static void setProductOriPrice(MemberListEntity.RetDataBean.VipBean.ProductsBean newItem, String newDesc, String delDesc) {
        if(!TextUtils.isEmpty(newDesc)) { newItem.setProductOriPriceDescNew(newDesc); }
        if(!TextUtils.isEmpty(delDesc)) { newItem.setProductOriPriceDescDel(delDesc);}
    }
}
