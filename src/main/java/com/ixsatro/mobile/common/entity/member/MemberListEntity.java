/*
 * Holds the membership product reply. retData splits into a vip part with a flat product list and
 * a vipPro part with per-league entries, and both parts use the same ProductsBean for a single
 * product. Prices and most flags arrive as text beside a few int fields, so callers parse or
 * compare strings themselves; isDoubleOrFloat tells a decimal price text from a whole one.
 * ProductsBean also carries select, a plain boolean that starts false and changes only through
 * setSelect.
 */
package com.ixsatro.mobile.common.entity.member;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of COMMON_MEMBER_DATA: the membership products.
 */
public class MemberListEntity extends SSBaseEntity implements Serializable {
    /**
     * Null until set; vip and vipPro inside it may each be null on their own, so callers check
     * both.
     */
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    /** Whether a price text is a decimal number ("12.5"), not a whole one. */
    public static boolean isDoubleOrFloat(String str) {
        // Null returns false at once; without this check, Pattern.matcher would throw
        // NullPointerException on a null input.
        if (str == null) {
            return false;
        }
        // The pattern needs a dot followed by at least one digit, with an optional sign and
        // optional digits before the dot, matched against the whole string. "12.5", ".5" and
        // "-3.0" give true, while "12", "12.", "" and "1,5" give false. The pattern is compiled
        // again on every call.
        return java.util.regex.Pattern.compile("^[-+]?\\d*[.]\\d+$").matcher(str).matches();
    }

    public static class RetDataBean implements Serializable {
        private VipBean vip;
        private VipProBean vipPro;

        public VipBean getVip() {
            return vip;
        }

        public void setVip(VipBean vip) {
            this.vip = vip;
        }

        public VipProBean getVipPro() {
            return vipPro;
        }

        public void setVipPro(VipProBean vipPro) {
            this.vipPro = vipPro;
        }

        public static class VipBean implements Serializable {
            private List<ProductsBean> products;

            public List<ProductsBean> getProducts() {
                return products;
            }

            public void setProducts(List<ProductsBean> products) {
                this.products = products;
            }

            /**
             * The only product type in this reply; LeaguePackageProductBean lists the same type,
             * so a field changed here changes both the vip list and the league lists.
             */
            public static class ProductsBean implements Serializable {
                private String productId;
                /**
                 * An int, so a missing value reads as 0 rather than null.
                 */
                private int packageRuleId;
                private String productName;
                /**
                 * Price texts like this one are Strings; isDoubleOrFloat can tell whether one
                 * holds a decimal before it is parsed.
                 */
                private String productNowPrice;
                private String productOriPriceDesc;
                /**
                 * The Del and New variants are separate fields beside productOriPriceDesc; nothing
                 * here keeps the three in step, and the same holds for the three firstMonthPrice
                 * fields below.
                 */
                private String productOriPriceDescDel;
                private String productOriPriceDescNew;
                private String firstMonthPrice;
                private String firstMonthPriceDescDel;
                private String firstMonthPriceDescNew;
                private String remark;
                /**
                 * A String here; LeaguePackageListBean has its own coupon_type field on a separate
                 * class, not this one.
                 */
                private String coupon_type;
                private String product_img;
                /**
                 * These flags are text rather than booleans, so any test on them is a string
                 * comparison, and a null value matches nothing.
                 */
                private String isAutoRenew;
                private String isFirst;
                private String status;
                /**
                 * Its accessors are getmRealPrice and setmRealPrice, with a lower-case m after get
                 * and set.
                 */
                private String mRealPrice;
                /**
                 * Unlike the other prices this one is an int, so it defaults to 0 and holds no
                 * fraction.
                 */
                private int productOriPrice;
                /**
                 * Defaults to false and changes only through setSelect, so the selection lives on
                 * the product object and is seen by everything holding that same object.
                 */
                private boolean select;
                /**
                 * The getter is getDisplayOriPriceDesc rather than isDisplayOriPriceDesc; the
                 * value defaults to false.
                 */
                private boolean displayOriPriceDesc;
                /**
                 * Null until set, so callers check it before reading the coupon's text.
                 */
                private CouponBean coupon;

                public String getProductId() {
                    return productId;
                }

                public void setProductId(String productId) {
                    this.productId = productId;
                }

                public int getPackageRuleId() {
                    return packageRuleId;
                }

                public void setPackageRuleId(int packageRuleId) {
                    this.packageRuleId = packageRuleId;
                }

                public String getProductName() {
                    return productName;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
                }

                public String getProductNowPrice() {
                    return productNowPrice;
                }

                public void setProductNowPrice(String productNowPrice) {
                    this.productNowPrice = productNowPrice;
                }

                public String getProductOriPriceDesc() {
                    return productOriPriceDesc;
                }

                public void setProductOriPriceDesc(String productOriPriceDesc) {
                    this.productOriPriceDesc = productOriPriceDesc;
                }

                public String getProductOriPriceDescDel() {
                    return productOriPriceDescDel;
                }

                public void setProductOriPriceDescDel(String productOriPriceDescDel) {
                    this.productOriPriceDescDel = productOriPriceDescDel;
                }

                public String getProductOriPriceDescNew() {
                    return productOriPriceDescNew;
                }

                public void setProductOriPriceDescNew(String productOriPriceDescNew) {
                    this.productOriPriceDescNew = productOriPriceDescNew;
                }

                public String getFirstMonthPrice() {
                    return firstMonthPrice;
                }

                public void setFirstMonthPrice(String firstMonthPrice) {
                    this.firstMonthPrice = firstMonthPrice;
                }

                public String getFirstMonthPriceDescDel() {
                    return firstMonthPriceDescDel;
                }

                public void setFirstMonthPriceDescDel(String firstMonthPriceDescDel) {
                    this.firstMonthPriceDescDel = firstMonthPriceDescDel;
                }

                public String getFirstMonthPriceDescNew() {
                    return firstMonthPriceDescNew;
                }

                public void setFirstMonthPriceDescNew(String firstMonthPriceDescNew) {
                    this.firstMonthPriceDescNew = firstMonthPriceDescNew;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public String getCoupon_type() {
                    return coupon_type;
                }

                public void setCoupon_type(String coupon_type) {
                    this.coupon_type = coupon_type;
                }

                public String getProduct_img() {
                    return product_img;
                }

                public void setProduct_img(String product_img) {
                    this.product_img = product_img;
                }

                public String getIsAutoRenew() {
                    return isAutoRenew;
                }

                public void setIsAutoRenew(String isAutoRenew) {
                    this.isAutoRenew = isAutoRenew;
                }

                public String getIsFirst() {
                    return isFirst;
                }

                public void setIsFirst(String isFirst) {
                    this.isFirst = isFirst;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getmRealPrice() {
                    return mRealPrice;
                }

                public void setmRealPrice(String mRealPrice) {
                    this.mRealPrice = mRealPrice;
                }

                public int getProductOriPrice() {
                    return productOriPrice;
                }

                public void setProductOriPrice(int productOriPrice) {
                    this.productOriPrice = productOriPrice;
                }

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }

                public boolean getDisplayOriPriceDesc() {
                    return displayOriPriceDesc;
                }

                public void setDisplayOriPriceDesc(boolean displayOriPriceDesc) {
                    this.displayOriPriceDesc = displayOriPriceDesc;
                }

                public CouponBean getCoupon() {
                    return coupon;
                }

                public void setCoupon(CouponBean coupon) {
                    this.coupon = coupon;
                }

                public static class CouponBean implements Serializable {
                    /**
                     * The field is named setRemark, which gives its accessors the doubled names
                     * getSetRemark and setSetRemark.
                     */
                    private String setRemark;

                    public String getSetRemark() {
                        return setRemark;
                    }

                    public void setSetRemark(String setRemark) {
                        this.setRemark = setRemark;
                    }
                }
            }
        }

        public static class VipProBean implements Serializable {
            private List<LeaguePackageProductBean> leaguePackageProduct;

            public List<LeaguePackageProductBean> getLeaguePackageProduct() {
                return leaguePackageProduct;
            }

            public void setLeaguePackageProduct(List<LeaguePackageProductBean> leaguePackageProduct) {
                this.leaguePackageProduct = leaguePackageProduct;
            }

            /**
             * One league entry: lg_id, the league's products as ProductsBean items, and its
             * packages.
             */
            public static class LeaguePackageProductBean implements Serializable {
                private String lg_id;
                /**
                 * Reuses VipBean.ProductsBean, so league products and vip products carry the same
                 * fields and can go through the same code.
                 */
                private List<VipBean.ProductsBean> productList;
                /**
                 * Because LeaguePackageListBean extends this class, each package also has its own
                 * lg_id, productList and leaguePackageList, so the type allows packages nested to
                 * any depth.
                 */
                private List<LeaguePackageListBean> leaguePackageList;

                public String getLg_id() {
                    return lg_id;
                }

                public void setLg_id(String lg_id) {
                    this.lg_id = lg_id;
                }

                public List<VipBean.ProductsBean> getProductList() {
                    return productList;
                }

                public void setProductList(List<VipBean.ProductsBean> productList) {
                    this.productList = productList;
                }

                public List<LeaguePackageListBean> getLeaguePackageList() {
                    return leaguePackageList;
                }

                public void setLeaguePackageList(List<LeaguePackageListBean> leaguePackageList) {
                    this.leaguePackageList = leaguePackageList;
                }

                /**
                 * A league package; it is also handled where a league product is expected.
                 */
                public static class LeaguePackageListBean extends LeaguePackageProductBean {
                    /**
                     * These three fields add to the inherited lg_id, productList and
                     * leaguePackageList; a package can be passed wherever a
                     * LeaguePackageProductBean is expected.
                     */
                    private String lp_id;
                    private String lp_package_cn_name;
                    private String coupon_type;

                    public String getLp_id() {
                        return lp_id;
                    }

                    public void setLp_id(String lp_id) {
                        this.lp_id = lp_id;
                    }

                    public String getLp_package_cn_name() {
                        return lp_package_cn_name;
                    }

                    public void setLp_package_cn_name(String lp_package_cn_name) {
                        this.lp_package_cn_name = lp_package_cn_name;
                    }

                    public String getCoupon_type() {
                        return coupon_type;
                    }

                    public void setCoupon_type(String coupon_type) {
                        this.coupon_type = coupon_type;
                    }
                }
            }
        }
    }
}
