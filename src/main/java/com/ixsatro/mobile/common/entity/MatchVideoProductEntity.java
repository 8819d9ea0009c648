/*
 * Holds one row of the buy page list as plain mutable fields with no logic. The row kind, its
 * texts and its league are strings taken as given, while the selection flag and the attached
 * product object are set directly on the row.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * A row of the buy page: a group title (is_title "1") or a product.
 */
public class MatchVideoProductEntity implements Serializable {
    private String product_type;
    /**
     * Held as a String, so a test for the title marker needs equals, not ==; it stays null until
     * set.
     */
    private String is_title;
    private String product_title;
    private String product_sub_title;
    private String league_type;
    /**
     * A primitive, so every new row starts unselected until setSelect is called.
     */
    private boolean select;
    /**
     * Held by reference: the getter returns the very object that was set, so edits through it show
     * in every holder.
     */
    private MatchVideoAllProductEntity.MatchProduct matchProduct;

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getIs_title() {
        return is_title;
    }

    public void setIs_title(String is_title) {
        this.is_title = is_title;
    }

    public String getProduct_title() {
        return product_title;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public String getProduct_sub_title() {
        return product_sub_title;
    }

    public void setProduct_sub_title(String product_sub_title) {
        this.product_sub_title = product_sub_title;
    }

    public String getLeague_type() {
        return league_type;
    }

    public void setLeague_type(String league_type) {
        this.league_type = league_type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public MatchVideoAllProductEntity.MatchProduct getMatchProduct() {
        return matchProduct;
    }

    public void setMatchProduct(MatchVideoAllProductEntity.MatchProduct matchProduct) {
        this.matchProduct = matchProduct;
    }
}
