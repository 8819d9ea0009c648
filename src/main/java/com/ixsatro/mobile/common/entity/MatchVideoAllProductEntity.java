/*
 * Models a match or video purchase offer as a tree of plain data. The reply wraps one
 * MatchVideoAllProduct, which holds a list of AdEntity items, four MatchProdcutType groups and a
 * list of sort strings. Each group bundles one Copywriting, a list of ProductRight entries (each
 * with its own ProductRightInfo list) and a list of MatchProduct offers. Every accessor only
 * stores or returns a reference. Missing groups and lists stay null, prices and flags stay as
 * text, and ordering, lookup and validation are left to the callers.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of PRODUCT_MATCH_GET: the products that unlock a match or a video.
 */
public class MatchVideoAllProductEntity extends SSBaseEntity implements Serializable {
    /**
     * Null until it is set, so readers must check it before they reach any group.
     */
    private MatchVideoAllProduct retData;

    public MatchVideoAllProduct getRetData() {
        return retData;
    }

    public void setRetData(MatchVideoAllProduct retData) {
        this.retData = retData;
    }

    /**
     * Serializable with no declared serialVersionUID, so the runtime derives one from the class
     * shape. Adding, removing or retyping a field changes that ID and stops older serialized
     * instances from being read. The same holds for every nested class in this file.
     */
    public static class MatchVideoAllProduct implements Serializable {
        /**
         * Ad items kept apart from the four product groups; each ad has its own url and isAd text.
         */
        private List<AdEntity> memberAd;
        /**
         * The four groups share one type but are separate fields, so each can be null on its own
         * and carries its own texts, rights and products.
         */
        private MatchProdcutType vipPro;
        private MatchProdcutType vip;
        private MatchProdcutType live;
        private MatchProdcutType videoPlay;
        /**
         * Nothing here ties these strings to the four group fields above, and duplicate or unknown
         * entries are not rejected.
         */
        private List<String> sort;

        public List<AdEntity> getMemberAd() {
            return memberAd;
        }

        public void setMemberAd(List<AdEntity> memberAd) {
            this.memberAd = memberAd;
        }

        public MatchProdcutType getVipPro() {
            return vipPro;
        }

        public void setVipPro(MatchProdcutType vipPro) {
            this.vipPro = vipPro;
        }

        public MatchProdcutType getVip() {
            return vip;
        }

        public void setVip(MatchProdcutType vip) {
            this.vip = vip;
        }

        public MatchProdcutType getLive() {
            return live;
        }

        public void setLive(MatchProdcutType live) {
            this.live = live;
        }

        public MatchProdcutType getVideoPlay() {
            return videoPlay;
        }

        public void setVideoPlay(MatchProdcutType videoPlay) {
            this.videoPlay = videoPlay;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller that edits it changes this
         * entity.
         */
        public List<String> getSort() {
            return sort;
        }

        public void setSort(List<String> sort) {
            this.sort = sort;
        }
    }

    /**
     * A product group with its texts, rights and products.
     */
    public static class MatchProdcutType implements Serializable {
        /**
         * Any of the four strings inside it may be null, and the reference itself stays null until
         * it is set.
         */
        private Copywriting copywriting;
        private List<ProductRight> rights;
        private List<MatchProduct> products;

        public Copywriting getCopywriting() {
            return copywriting;
        }

        public void setCopywriting(Copywriting copywriting) {
            this.copywriting = copywriting;
        }

        public List<ProductRight> getRights() {
            return rights;
        }

        public void setRights(List<ProductRight> rights) {
            this.rights = rights;
        }

        public List<MatchProduct> getProducts() {
            return products;
        }

        public void setProducts(List<MatchProduct> products) {
            this.products = products;
        }
    }

    /**
     * Four independent strings. copy, copy1 and copy2 have no order or fallback between them here.
     */
    public static class Copywriting implements Serializable {
        private String copy;
        private String copy1;
        private String copy2;
        private String sellingShowLeagueName;

        public String getCopy() {
            return copy;
        }

        public void setCopy(String copy) {
            this.copy = copy;
        }

        public String getCopy1() {
            return copy1;
        }

        public void setCopy1(String copy1) {
            this.copy1 = copy1;
        }

        public String getCopy2() {
            return copy2;
        }

        public void setCopy2(String copy2) {
            this.copy2 = copy2;
        }

        public String getSellingShowLeagueName() {
            return sellingShowLeagueName;
        }

        public void setSellingShowLeagueName(String sellingShowLeagueName) {
            this.sellingShowLeagueName = sellingShowLeagueName;
        }
    }

    /**
     * A right with its own id and a nested list of details. The nested items carry their own ids,
     * and nothing checks them against this parent id.
     */
    public static class ProductRight implements Serializable {
        private String id;
        private String rights_real_name;
        private List<ProductRightInfo> rightsInfo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRights_real_name() {
            return rights_real_name;
        }

        public void setRights_real_name(String rights_real_name) {
            this.rights_real_name = rights_real_name;
        }

        public List<ProductRightInfo> getRightsInfo() {
            return rightsInfo;
        }

        public void setRightsInfo(List<ProductRightInfo> rightsInfo) {
            this.rightsInfo = rightsInfo;
        }
    }

    /**
     * Its name, copy, icon, icon_special and pic fields match the per-side fields of
     * MatchMemberRightEntity, but no code here builds one from the other.
     */
    public static class ProductRightInfo implements Serializable {
        private String id;
        private String name;
        private String copy;
        private String icon;
        private String icon_special;
        private String pic;
        /**
         * An int order value, 0 when unset; equal values are not told apart here.
         */
        private int sort;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCopy() {
            return copy;
        }

        public void setCopy(String copy) {
            this.copy = copy;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIcon_special() {
            return icon_special;
        }

        public void setIcon_special(String icon_special) {
            this.icon_special = icon_special;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }

    /**
     * One offer. Every field, prices included, is a String, so a price must be parsed before any
     * arithmetic. Text comparison also does not order prices by value: "9.9" compares greater than
     * "19.9".
     */
    public static class MatchProduct implements Serializable {
        private String productId;
        private String productName;
        private String productShortName;
        private String packageRuleId;
        private String remark;
        private String promotionCopy;
        private String coupon_type;
        /**
         * The current, original and first-month prices are separate strings. Nothing here derives
         * one from another or checks that the current price is below the original.
         */
        private String productNowPrice;
        private String productOriPrice;
        private String productOriPriceDesc;
        /**
         * The New and Del variants of the same description are stored side by side, and no rule
         * here picks between them.
         */
        private String productOriPriceDescNew;
        private String productOriPriceDescDel;
        private String firstMonthPrice;
        private String firstMonthPriceCopy;
        private String firstMonthPriceDescNew;
        private String firstMonthPriceDescDel;
        /**
         * isAutoRenew, isShowFirst and is_display_member_price_tip are flags held as text. They
         * can be null and must be matched by their exact spelling.
         */
        private String isAutoRenew;
        private String isShowFirst;
        private String is_display_member_price_tip;
        private String show_now_price;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductShortName() {
            return productShortName;
        }

        public void setProductShortName(String productShortName) {
            this.productShortName = productShortName;
        }

        public String getPackageRuleId() {
            return packageRuleId;
        }

        public void setPackageRuleId(String packageRuleId) {
            this.packageRuleId = packageRuleId;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getPromotionCopy() {
            return promotionCopy;
        }

        public void setPromotionCopy(String promotionCopy) {
            this.promotionCopy = promotionCopy;
        }

        public String getCoupon_type() {
            return coupon_type;
        }

        public void setCoupon_type(String coupon_type) {
            this.coupon_type = coupon_type;
        }

        public String getProductNowPrice() {
            return productNowPrice;
        }

        public void setProductNowPrice(String productNowPrice) {
            this.productNowPrice = productNowPrice;
        }

        public String getProductOriPrice() {
            return productOriPrice;
        }

        public void setProductOriPrice(String productOriPrice) {
            this.productOriPrice = productOriPrice;
        }

        public String getProductOriPriceDesc() {
            return productOriPriceDesc;
        }

        public void setProductOriPriceDesc(String productOriPriceDesc) {
            this.productOriPriceDesc = productOriPriceDesc;
        }

        public String getProductOriPriceDescNew() {
            return productOriPriceDescNew;
        }

        public void setProductOriPriceDescNew(String productOriPriceDescNew) {
            this.productOriPriceDescNew = productOriPriceDescNew;
        }

        public String getProductOriPriceDescDel() {
            return productOriPriceDescDel;
        }

        public void setProductOriPriceDescDel(String productOriPriceDescDel) {
            this.productOriPriceDescDel = productOriPriceDescDel;
        }

        public String getFirstMonthPrice() {
            return firstMonthPrice;
        }

        public void setFirstMonthPrice(String firstMonthPrice) {
            this.firstMonthPrice = firstMonthPrice;
        }

        public String getFirstMonthPriceCopy() {
            return firstMonthPriceCopy;
        }

        public void setFirstMonthPriceCopy(String firstMonthPriceCopy) {
            this.firstMonthPriceCopy = firstMonthPriceCopy;
        }

        public String getFirstMonthPriceDescNew() {
            return firstMonthPriceDescNew;
        }

        public void setFirstMonthPriceDescNew(String firstMonthPriceDescNew) {
            this.firstMonthPriceDescNew = firstMonthPriceDescNew;
        }

        public String getFirstMonthPriceDescDel() {
            return firstMonthPriceDescDel;
        }

        public void setFirstMonthPriceDescDel(String firstMonthPriceDescDel) {
            this.firstMonthPriceDescDel = firstMonthPriceDescDel;
        }

        public String getIsAutoRenew() {
            return isAutoRenew;
        }

        public void setIsAutoRenew(String isAutoRenew) {
            this.isAutoRenew = isAutoRenew;
        }

        public String getIsShowFirst() {
            return isShowFirst;
        }

        public void setIsShowFirst(String isShowFirst) {
            this.isShowFirst = isShowFirst;
        }

        public String getIs_display_member_price_tip() {
            return is_display_member_price_tip;
        }

        public void setIs_display_member_price_tip(String is_display_member_price_tip) {
            this.is_display_member_price_tip = is_display_member_price_tip;
        }

        public String getShow_now_price() {
            return show_now_price;
        }

        public void setShow_now_price(String show_now_price) {
            this.show_now_price = show_now_price;
        }
    }

    /**
     * The element type of memberAd. isAd is text, not a boolean, and nothing checks it against url
     * or pic.
     */
    public static class AdEntity implements Serializable {
        private String id;
        private String name;
        private String pic;
        private String url;
        private String isAd;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIsAd() {
            return isAd;
        }

        public void setIsAd(String isAd) {
            this.isAd = isAd;
        }
    }
}
