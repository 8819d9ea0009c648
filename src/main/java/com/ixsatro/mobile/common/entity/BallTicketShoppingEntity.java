/*
 * Holds a list of share texts (title, content, image, H5 link), each tagged with a package rule
 * id, plus one lookup that picks the entry for a given id. The lookup scans the list linearly, so
 * its cost grows with the list, and when ids repeat the first match wins.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of IXSATRO_APPLEAGUELIST_GET.
 */
public class BallTicketShoppingEntity extends SSBaseEntity implements Serializable {
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public static class RetDataBean implements Serializable {
        /** The share texts of each product package. */
        private List<ShareInfoBean> shareInfoList;

        public List<ShareInfoBean> getShareInfoList() {
            return shareInfoList;
        }

        public void setShareInfoList(List<ShareInfoBean> shareInfoList) {
            this.shareInfoList = shareInfoList;
        }

        /** The share texts of the package with this rule id, or null when it has none. */
        public ShareInfoBean getShareInfoByPackageRuleId(String packageRuleId) {
            // Either null gives null, so a missing list, a missing id and no match all look the
            // same to the caller.
            if (shareInfoList == null || packageRuleId == null) {
                return null;
            }
            // Walks the list in order and returns the first bean whose id equals the argument;
            // with ids "A", "B", "A" and a query of "A", the entry at index 0 is returned. Null
            // entries are skipped, and equals is called on the argument, so a bean with a null id
            // never matches and never throws.
            for (ShareInfoBean bean : shareInfoList) {
                if (bean != null && packageRuleId.equals(bean.getPackageRuleId())) {
                    return bean;
                }
            }
            return null;
        }
    }

    public static class ShareInfoBean implements Serializable {
        private String packageRuleId;
        private String shareTitle;
        private String shareContent;
        private String shareImage;
        private String shareURLH5;

        public String getPackageRuleId() {
            return packageRuleId;
        }

        public void setPackageRuleId(String packageRuleId) {
            this.packageRuleId = packageRuleId;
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
}
