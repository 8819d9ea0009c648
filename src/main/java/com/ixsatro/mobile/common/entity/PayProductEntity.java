/*
 * Declares the product bean for a pay product list reply. The entity class itself adds no field,
 * so ProductBean values cannot be reached from an instance of it.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of CDN_PAY_PRODUCT_LIST_GET.
 */
public class PayProductEntity extends SSBaseEntity implements Serializable {

    /**
     * One product row: name, original price, two price description strings, a remark and an image,
     * all strings as received, plus a select flag.
     */
    public static class ProductBean implements Serializable {
        private String productName;
        private String productOriPrice;
        /**
         * Two price description texts with underscore names. Their accessors keep the underscores,
         * as in getProduct_ori_price_desc_del.
         */
        private String product_ori_price_desc_del;
        private String product_ori_price_desc_new;
        private String remark;
        private String productImg;
        /**
         * Selection state. It starts false for every new bean and changes only through setSelect,
         * so marking one product chosen does not clear the others.
         */
        private boolean select;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductOriPrice() {
            return productOriPrice;
        }

        public void setProductOriPrice(String productOriPrice) {
            this.productOriPrice = productOriPrice;
        }

        public String getProduct_ori_price_desc_del() {
            return product_ori_price_desc_del;
        }

        public void setProduct_ori_price_desc_del(String product_ori_price_desc_del) {
            this.product_ori_price_desc_del = product_ori_price_desc_del;
        }

        public String getProduct_ori_price_desc_new() {
            return product_ori_price_desc_new;
        }

        public void setProduct_ori_price_desc_new(String product_ori_price_desc_new) {
            this.product_ori_price_desc_new = product_ori_price_desc_new;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getProductImg() {
            return productImg;
        }

        public void setProductImg(String productImg) {
            this.productImg = productImg;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
