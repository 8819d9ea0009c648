package com.ixsatro.mobile.overseas.membermodule.entity;

/**
 * A Google Play purchase the user already owns, by product id, as read from the Play purchase
 * query.
 */
public class PurchaseEntity {
    private String productId;
    /**
     * A subscription that still renews.
     */
    private boolean autoRenewing;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }
}
