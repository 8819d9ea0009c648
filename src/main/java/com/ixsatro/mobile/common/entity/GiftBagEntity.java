/*
 * Maps each package id to a GiftBag that bundles three optional parts: ShareInfo with the text,
 * image and link for sharing, SendInfo describing what is handed out, and a SuccessADInfo for
 * after purchase. Lookups go through the HashMap by string key, so a package without an entry
 * yields null, and each part inside a GiftBag may itself be null. All types are plain value
 * holders with getters and setters.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Reply of GIFT_PACKAGE_GET: the gift bag of each product package, keyed by package id.
 */
public class GiftBagEntity extends SSBaseEntity implements Serializable {
    /**
     * Declared as HashMap rather than Map, so setRetData needs that concrete type. A missing key
     * and a key mapped to null both give null from get.
     */
    private HashMap<String,GiftBag> retData;

    public HashMap<String,GiftBag> getRetData() {
        return retData;
    }

    public void setRetData(HashMap<String,GiftBag> retData) {
        this.retData = retData;
    }

    public static class GiftBag implements Serializable {
        private ShareInfo shareInfo;
        private SendInfo sendInfo;
        /**
         * The underscores stay in the accessor names, so these are getBuy_success_android and
         * setBuy_success_android.
         */
        private SuccessADInfo buy_success_android;

        public ShareInfo getShareInfo() {
            return shareInfo;
        }

        public void setShareInfo(ShareInfo shareInfo) {
            this.shareInfo = shareInfo;
        }

        public SendInfo getSendInfo() {
            return sendInfo;
        }

        public void setSendInfo(SendInfo sendInfo) {
            this.sendInfo = sendInfo;
        }

        public SuccessADInfo getBuy_success_android() {
            return buy_success_android;
        }

        public void setBuy_success_android(SuccessADInfo buy_success_android) {
            this.buy_success_android = buy_success_android;
        }
    }

    public static class ShareInfo implements Serializable {
        private String packageName;
        private String shareTitle;
        private String shareContent;
        private String shareImage;
        /**
         * Link for sharing; like the other share fields it is a plain string with no format check.
         */
        private String shareURLH5;

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public String getShareImage() {
            return shareImage;
        }

        public void setShareImage(String shareImage) {
            this.shareImage = shareImage;
        }

        public String getShareURLH5() {
            return shareURLH5;
        }

        public void setShareURLH5(String shareURLH5) {
            this.shareURLH5 = shareURLH5;
        }
    }

    public static class SendInfo implements Serializable {
        /**
         * batchType and copy are kept as free text, and this class defines no values for either.
         */
        private String batchType;
        private String copy;
        /**
         * Two gift lists sit side by side. detailInfo uses the older form, whose element type has
         * no fields, and detailInfoNew carries a type description and content text per entry;
         * either list may be null.
         */
        private List<DetailInfo> detailInfo;
        private List<DetailInfoNewBean> detailInfoNew;

        public String getBatchType() {
            return batchType;
        }

        public void setBatchType(String batchType) {
            this.batchType = batchType;
        }

        public String getCopy() {
            return copy;
        }

        public void setCopy(String copy) {
            this.copy = copy;
        }

        public List<DetailInfo> getDetailInfo() {
            return detailInfo;
        }

        public void setDetailInfo(List<DetailInfo> detailInfo) {
            this.detailInfo = detailInfo;
        }

        public List<DetailInfoNewBean> getDetailInfoNew() {
            return detailInfoNew;
        }

        public void setDetailInfoNew(List<DetailInfoNewBean> detailInfoNew) {
            this.detailInfoNew = detailInfoNew;
        }

        public static class DetailInfoNewBean implements Serializable {
            /**
             * Each new-form entry pairs giftbagTypeDesc with contentDesc, both free text that may
             * be null.
             */
            private String giftbagTypeDesc;
            private String contentDesc;

            public String getGiftbagTypeDesc() {
                return giftbagTypeDesc;
            }

            public void setGiftbagTypeDesc(String giftbagTypeDesc) {
                this.giftbagTypeDesc = giftbagTypeDesc;
            }

            public String getContentDesc() {
                return contentDesc;
            }

            public void setContentDesc(String contentDesc) {
                this.contentDesc = contentDesc;
            }
        }
    }

    /**
     * The gift details of the old format (only checked for presence).
     */
    public static class DetailInfo implements Serializable {
    }

    public static class SuccessADInfo implements Serializable {
        /**
         * Underscore names such as is_use and jump_type carry into the accessor names, for example
         * getIs_use and getJump_type.
         */
        private String id;
        private String title;
        private String url;
        /**
         * is_use is a string, not a boolean, so callers test it by text comparison, and a missing
         * value is null rather than false.
         */
        private String is_use;
        /**
         * jump_type and jump_action are kept as unchecked text beside the ad's url and title.
         */
        private String jump_type;
        private String jump_action;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIs_use() {
            return is_use;
        }

        public void setIs_use(String is_use) {
            this.is_use = is_use;
        }

        public String getJump_type() {
            return jump_type;
        }

        public void setJump_type(String jump_type) {
            this.jump_type = jump_type;
        }

        public String getJump_action() {
            return jump_action;
        }

        public void setJump_action(String jump_action) {
            this.jump_action = jump_action;
        }
    }
}
