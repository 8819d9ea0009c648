/*
 * Describes the points shop reply as one retData bean that groups the parts of the shop: a copy
 * text, the product list, one config entry per pay way, the agreement, and a list of pictures with
 * jump targets. Each product carries one content string for each pay way its fields are named
 * after, apart from the hint that the pay-way list holds. Values are strings or lists held as
 * received. Nothing here is checked, defaulted or parsed, so an absent part stays null.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The gold (points) shop: products, pay ways and the agreement.
 */
public class PayGoldNumEntity extends SSBaseEntity implements Serializable {
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    /**
     * Root of the shop payload. Each getter hands back the stored reference itself, so changing a
     * returned list changes this bean.
     */
    public static class RetDataBean implements Serializable {
        /**
         * Free copy text of the shop, kept apart from the agreement's own copy field.
         */
        private String resCopyContent;
        /**
         * Products in the order received. An empty list and a null list are both possible and are
         * not told apart here.
         */
        private List<ProductListBean> productList;
        /**
         * Pay ways to offer. Each entry's type names the way, and a way absent from this list has
         * no hint here.
         */
        private List<ManualPaymentConfigBean> manualPaymentConfig;
        /**
         * A single agreement block rather than a list, so only one title, copy and link can be
         * carried.
         */
        private AgreementBean agreement;
        /**
         * Picture entries with where each one leads, wrapped in one more bean whose only field is
         * the list.
         */
        private ResContentBean resContent;

        public String getResCopyContent() {
            return resCopyContent;
        }

        public void setResCopyContent(String resCopyContent) {
            this.resCopyContent = resCopyContent;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductListBean> productList) {
            this.productList = productList;
        }

        public List<ManualPaymentConfigBean> getManualPaymentConfig() {
            return manualPaymentConfig;
        }

        public void setManualPaymentConfig(List<ManualPaymentConfigBean> manualPaymentConfig) {
            this.manualPaymentConfig = manualPaymentConfig;
        }

        public AgreementBean getAgreement() {
            return agreement;
        }

        public void setAgreement(AgreementBean agreement) {
            this.agreement = agreement;
        }

        public ResContentBean getResContent() {
            return resContent;
        }

        public void setResContent(ResContentBean resContent) {
            this.resContent = resContent;
        }

        /**
         * One buyable product. Price, promotion text and flagNum are strings, so any arithmetic or
         * comparison needs parsing by the reader, and a missing value is null, not zero.
         */
        public static class ProductListBean implements Serializable {
            private String productId;
            private String productName;
            private String productShortName;
            private String productOriPrice;
            private String promotionCopy;
            private String flagNum;
            /**
             * Three content strings, one for each pay way the fields are named after. Each may be
             * null on its own, so a reader must check the one it picks.
             */
            private String weiXinContent;
            private String zhiFuBaoContent;
            private String yiWangTongContent;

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

            public String getProductOriPrice() {
                return productOriPrice;
            }

            public void setProductOriPrice(String productOriPrice) {
                this.productOriPrice = productOriPrice;
            }

            public String getPromotionCopy() {
                return promotionCopy;
            }

            public void setPromotionCopy(String promotionCopy) {
                this.promotionCopy = promotionCopy;
            }

            public String getFlagNum() {
                return flagNum;
            }

            public void setFlagNum(String flagNum) {
                this.flagNum = flagNum;
            }

            public String getWeiXinContent() {
                return weiXinContent;
            }

            public void setWeiXinContent(String weiXinContent) {
                this.weiXinContent = weiXinContent;
            }

            public String getZhiFuBaoContent() {
                return zhiFuBaoContent;
            }

            public void setZhiFuBaoContent(String zhiFuBaoContent) {
                this.zhiFuBaoContent = zhiFuBaoContent;
            }

            public String getYiWangTongContent() {
                return yiWangTongContent;
            }

            public void setYiWangTongContent(String yiWangTongContent) {
                this.yiWangTongContent = yiWangTongContent;
            }
        }

        /**
         * A pay way ("wechat", "alipay", "cmb") and the hint shown under it.
         */
        public static class ManualPaymentConfigBean implements Serializable {
            /**
             * Pay-way key as received. Matching it against a fixed set of keys is left to the
             * reader, and an unknown key passes through unchanged.
             */
            private String type;
            private String hintContent;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getHintContent() {
                return hintContent;
            }

            public void setHintContent(String hintContent) {
                this.hintContent = hintContent;
            }
        }

        /**
         * Agreement shown with the shop: a title, body copy and a link kept under ixsatroUrl. All
         * three are plain strings with no format check.
         */
        public static class AgreementBean implements Serializable {
            private String title;
            private String copy;
            private String ixsatroUrl;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCopy() {
                return copy;
            }

            public void setCopy(String copy) {
                this.copy = copy;
            }

            public String getIxsatroUrl() {
                return ixsatroUrl;
            }

            public void setIxsatroUrl(String ixsatroUrl) {
                this.ixsatroUrl = ixsatroUrl;
            }
        }

        public static class ResContentBean implements Serializable {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean implements Serializable {
                /**
                 * Picture data reuses the cms PicInfoBean, so its fields follow that shared type
                 * rather than anything defined here.
                 */
                private com.ixsatro.mobile.common.entity.cms.PicInfoBean picInfo;
                private JumpInfoBean jumpInfo;

                public com.ixsatro.mobile.common.entity.cms.PicInfoBean getPicInfo() {
                    return picInfo;
                }

                public void setPicInfo(com.ixsatro.mobile.common.entity.cms.PicInfoBean picInfo) {
                    this.picInfo = picInfo;
                }

                public JumpInfoBean getJumpInfo() {
                    return jumpInfo;
                }

                public void setJumpInfo(JumpInfoBean jumpInfo) {
                    this.jumpInfo = jumpInfo;
                }

                /**
                 * Jump target holding only an Android URI string. It is a nested type of its own,
                 * separate from the cms JumpInfoBean used by the push entity.
                 */
                public static class JumpInfoBean implements Serializable {
                    private String ixsatroAndroidUri;

                    public String getIxsatroAndroidUri() {
                        return ixsatroAndroidUri;
                    }

                    public void setIxsatroAndroidUri(String ixsatroAndroidUri) {
                        this.ixsatroAndroidUri = ixsatroAndroidUri;
                    }
                }
            }
        }
    }
}
