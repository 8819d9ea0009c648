/*
 * Serializable value bean describing one purchasable item for the pay module: identifiers, display
 * price strings, coupon text, first-purchase and auto-renew flags, share info and an image URL.
 * Every field is private with a plain getter and setter, and no method validates, parses or
 * derives anything, so values come out exactly as they were stored. PayEntry keeps two of these, a
 * member entity and a product entity, and joins their productId, productPrice and packageId values
 * into comma-separated strings; the other fields are only carried along.
 */
package com.ixsatro.mobile.overseas.paymodule.manager;

import com.ixsatro.mobile.common.entity.BallTicketShoppingEntity;

import java.io.Serializable;

public class PayEntity implements Serializable {
    /**
     * All values, prices included, are kept as strings with no numeric parsing, so any formatting
     * such as decimals or symbols is whatever the setter was given.
     */
    private String productName;
    /**
     * Read by PayEntry.toProductIds; a null or empty value here leaves this entity out of the
     * joined list.
     */
    private String productId;
    private String matchId;// 比赛ID
    /**
     * Read by PayEntry.toProductPrices, which skips this entity when the value is null or empty.
     */
    private String productPrice;

    /**
     * Read by PayEntry.toProductPackageIds with the same null-or-empty skip rule.
     */
    private String packageId;
    private String subProductName;
    private String originallPrice;
    private String priceUnit;

    private String remark;


    /**
     * Status, first-purchase and auto-renew flags are strings rather than booleans, so the
     * accepted values are set by whoever fills them.
     */
    private String status;// 会员状态
    private String isFirst;// 是否首购
    private String isAutoRenew;// 是否自动续费
    /**
     * These four description strings are stored independently; nothing here keeps the deleted and
     * new variants consistent with productPrice or originallPrice.
     */
    private String product_now_price_desc_del;
    private String product_now_price_desc_new;
    private String product_ori_price_desc_del;
    private String product_ori_price_desc_new;
    private String couponName; //优惠券 标题
    private String coupon_type; // 优惠券 类型
    private String first_month_price_copy;

    /**
     * Java serialization of this object fails unless a non-null value here is itself serializable.
     */
    private BallTicketShoppingEntity.ShareInfoBean shareInfoBean; // 分享信息

    private String firstBuyMemberPrice;
    private String ballImgUrl;

    /**
     * Boxed Boolean, so it starts as null and callers unboxing it into a boolean must handle that
     * case.
     */
    private Boolean displayoriginallPrice;// 是否展示原价

    /**
     * Leaves every field null; values are filled in afterwards through the setters.
     */
    public PayEntity() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public String getIsAutoRenew() {
        return isAutoRenew;
    }

    public void setIsAutoRenew(String isAutoRenew) {
        this.isAutoRenew = isAutoRenew;
    }

    public String getFirst_month_price_copy() {
        return first_month_price_copy;
    }

    public void setFirst_month_price_copy(String first_month_price_copy) {
        this.first_month_price_copy = first_month_price_copy;
    }

    public String getProduct_ori_price_desc_new() {
        return product_ori_price_desc_new;
    }

    public void setProduct_ori_price_desc_new(String product_ori_price_desc_new) {
        this.product_ori_price_desc_new = product_ori_price_desc_new;
    }

    public String getProduct_ori_price_desc_del() {
        return product_ori_price_desc_del;
    }

    public void setProduct_ori_price_desc_del(String product_ori_price_desc_del) {
        this.product_ori_price_desc_del = product_ori_price_desc_del;
    }

    public String getProduct_now_price_desc_new() {
        return product_now_price_desc_new;
    }

    public void setProduct_now_price_desc_new(String product_now_price_desc_new) {
        this.product_now_price_desc_new = product_now_price_desc_new;
    }

    public String getProduct_now_price_desc_del() {
        return product_now_price_desc_del;
    }

    public void setProduct_now_price_desc_del(String product_now_price_desc_del) {
        this.product_now_price_desc_del = product_now_price_desc_del;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public String getBallImgUrl() {
        return ballImgUrl;
    }

    public void setBallImgUrl(String ballImgUrl) {
        this.ballImgUrl = ballImgUrl;
    }

    public Boolean getDisplayoriginallPrice() {
        return displayoriginallPrice;
    }

    public void setDisplayoriginallPrice(Boolean displayoriginallPrice) {
        this.displayoriginallPrice = displayoriginallPrice;
    }

    public BallTicketShoppingEntity.ShareInfoBean getShareInfoBean() {
        return shareInfoBean;
    }

    public void setShareInfoBean(BallTicketShoppingEntity.ShareInfoBean shareInfoBean) {
        this.shareInfoBean = shareInfoBean;
    }

    public String getFirstBuyMemberPrice() {
        return firstBuyMemberPrice;
    }

    public void setFirstBuyMemberPrice(String firstBuyMemberPrice) {
        this.firstBuyMemberPrice = firstBuyMemberPrice;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public String getSubProductName() {
        return subProductName;
    }

    public void setSubProductName(String subProductName) {
        this.subProductName = subProductName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getOriginallPrice() {
        return originallPrice;
    }

    public void setOriginallPrice(String originallPrice) {
        this.originallPrice = originallPrice;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
