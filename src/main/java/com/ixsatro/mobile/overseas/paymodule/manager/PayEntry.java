/*
 * Serializable holder for one payment request, pairing an optional member PayEntity with an
 * optional product PayEntity and carrying flags and identifiers about where the purchase came
 * from. Apart from plain accessors, three methods flatten the two entities into comma-separated
 * strings of product IDs, prices and package IDs, member first. Each of them skips an entity that
 * is null or whose value is null or empty, so the output may hold zero, one or two entries.
 */
package com.ixsatro.mobile.overseas.paymodule.manager;

import android.text.TextUtils;

import java.io.Serializable;

public class PayEntry implements Serializable {
    private String payMatchId;
    private boolean isShowSingleMatch = false;
    private String matchType = "";
    /**
     * The single-purchase fields default to empty strings rather than null, so reading them before
     * a setter runs returns "".
     */
    private String singleBuyProductId = "";
    private String singeBuyPackageId = "";
    private String singeBuyPrice = "";
    /**
     * Either entity may stay null; the to* methods below check for that before reading from it.
     */
    private PayEntity memberEntity;
    private PayEntity productEntity;
    private boolean hasGift = false;
    /**
     * Kept as a string and starts as "0.0"; nothing in this class recomputes it from the entities'
     * prices.
     */
    private String totalPrice = "0.0";
    private String abtest;
    private boolean isFirstBuyMember = false;
    private String payArticleId;
    /**
     * Public as well as exposed through isFromTicketShoppingMall and its setter, so it can be
     * changed either way.
     */
    public boolean fromTicketShoppingMall = false; // 用于标识是不是从门票商城的购买
    /**
     * These public fields have no accessors and start at Java's default of false or null.
     */
    public boolean mIsFirstVip;
    private boolean isShopBuy = false;
    public String lp_id;
    public String lg_id;
    public boolean flag;
    private String BuyVideoName;

    public String getBuyVideoName() {
        return BuyVideoName;
    }

    public void setBuyVideoName(String buyVideoName) {
        BuyVideoName = buyVideoName;
    }

    public void setShopBuy(boolean isShopBuy) {
        this.isShopBuy = isShopBuy;
    }

    public boolean isShopBuy() {
        return isShopBuy;
    }

    public String getAbtest() {
        return abtest;
    }

    public void setAbtest(String abtest) {
        this.abtest = abtest;
    }

    public String getPayArticleId() {
        return payArticleId;
    }

    public void setPayArticleId(String payArticleId) {
        this.payArticleId = payArticleId;
    }

    public boolean isFirstBuyMember() {
        return isFirstBuyMember;
    }

    public void setFirstBuyMember(boolean firstBuyMember) {
        isFirstBuyMember = firstBuyMember;
    }

    public boolean isFromTicketShoppingMall() {
        return fromTicketShoppingMall;
    }

    public void setFromTicketShoppingMall(boolean fromTicketShoppingMall) {
        this.fromTicketShoppingMall = fromTicketShoppingMall;
    }

    public boolean isShowSingleMatch() {
        return isShowSingleMatch;
    }

    public void setShowSingleMatch(boolean showSingleMatch) {
        isShowSingleMatch = showSingleMatch;
    }

    public String getSingleBuyProductId() {
        return singleBuyProductId;
    }

    public void setSingleBuyProductId(String singleBuyProductId) {
        this.singleBuyProductId = singleBuyProductId;
    }

    public String getSingeBuyPackageId() {
        return singeBuyPackageId;
    }

    public void setSingeBuyPackageId(String singeBuyPackageId) {
        this.singeBuyPackageId = singeBuyPackageId;
    }

    public String getSingeBuyPrice() {
        return singeBuyPrice;
    }

    public void setSingeBuyPrice(String singeBuyPrice) {
        this.singeBuyPrice = singeBuyPrice;
    }

    public PayEntity getMemberEntity() {
        return memberEntity;
    }

    public void setMemberEntity(PayEntity memberEntity) {
        this.memberEntity = memberEntity;
    }

    public PayEntity getProductEntity() {
        return productEntity;
    }

    public void setProductEntity(PayEntity productEntity) {
        this.productEntity = productEntity;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getPayMatchId() {
        return payMatchId;
    }

    public void setPayMatchId(String payMatchId) {
        this.payMatchId = payMatchId;
    }

    public boolean isHasGift() {
        return hasGift;
    }

    public void setHasGift(boolean hasGift) {
        this.hasGift = hasGift;
    }

    /**
     * Appends each present ID followed by a comma, then drops the single trailing comma. Example:
     * member ID "m1" and product ID "p2" give "m1,p2"; only product ID "p2" gives "p2"; neither
     * gives the empty string.
     */
    public String toProductIds() {
        StringBuffer ids = new StringBuffer();
        if (memberEntity != null && !TextUtils.isEmpty(memberEntity.getProductId())) {
            ids.append(memberEntity.getProductId());
            ids.append(",");
        }
        if (productEntity != null && !TextUtils.isEmpty(productEntity.getProductId())) {
            ids.append(productEntity.getProductId());
            ids.append(",");
        }
        // The guard is needed because deleteCharAt on an empty buffer would throw; with no entries
        // the result stays empty.
        if (ids.length() > 0) {
            ids.deleteCharAt(ids.length() - 1);
        }
        return ids.toString();
    }

    /**
     * Same join as toProductIds over productPrice; since each entity is skipped on its own, the ID
     * and price lists line up position by position only when both entities have both values.
     */
    public String toProductPrices() {
        StringBuffer prices = new StringBuffer();
        if (memberEntity != null && !TextUtils.isEmpty(memberEntity.getProductPrice())) {
            prices.append(memberEntity.getProductPrice());
            prices.append(",");
        }
        if (productEntity != null && !TextUtils.isEmpty(productEntity.getProductPrice())) {
            prices.append(productEntity.getProductPrice());
            prices.append(",");
        }
        if (prices.length() > 0) {
            prices.deleteCharAt(prices.length() - 1);
        }
        return prices.toString();
    }

    /**
     * Same join over packageId, with the same independent skipping per entity.
     */
    public String toProductPackageIds() {
        StringBuffer packageIds = new StringBuffer();
        if (memberEntity != null && !TextUtils.isEmpty(memberEntity.getPackageId())) {
            packageIds.append(memberEntity.getPackageId());
            packageIds.append(",");
        }
        if (productEntity != null && !TextUtils.isEmpty(productEntity.getPackageId())) {
            packageIds.append(productEntity.getPackageId());
            packageIds.append(",");
        }
        if (packageIds.length() > 0) {
            packageIds.deleteCharAt(packageIds.length() - 1);
        }
        return packageIds.toString();
    }

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }
}
