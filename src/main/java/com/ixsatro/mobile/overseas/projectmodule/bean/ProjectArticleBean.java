/*
 * Serializable holder for an item's article, with one plain getter and setter per field. Every
 * value, ids and counts included, is kept as a String, so callers parse numbers themselves and
 * must allow for null.
 */
package com.ixsatro.mobile.overseas.projectmodule.bean;

import java.io.Serializable;

/**
 * The article attached to an item of a project (special) page: id, title, thumbnails, picture
 * count and like count.
 */
public class ProjectArticleBean implements Serializable {

    /**
     * Reported as the content id when a big card of the project list is tapped.
     */
    private String numarticleid;
    /**
     * Title shown on a card when the list item has no title of its own.
     */
    private String vc2title;
    /**
     * Main thumbnail, passed through Utils.getImgUrl before loading; when it is empty the big card
     * shows its default picture instead.
     */
    private String vc2thumbpicurl;
    /**
     * Further thumbnails; the big card reads only vc2thumbpicurl.
     */
    private String vc2thumbpicurl2;
    private String vc2thumbpicurl3;
    /**
     * Number of pictures of a photo set; empty for other articles.
     */
    private String inum;
    /**
     * Number of likes.
     */
    private String good_number;

    public String getNumarticleid() {
        return numarticleid;
    }

    public void setNumarticleid(String numarticleid) {
        this.numarticleid = numarticleid;
    }

    public String getVc2title() {
        return vc2title;
    }

    public void setVc2title(String vc2title) {
        this.vc2title = vc2title;
    }

    public String getVc2thumbpicurl() {
        return vc2thumbpicurl;
    }

    public void setVc2thumbpicurl(String vc2thumbpicurl) {
        this.vc2thumbpicurl = vc2thumbpicurl;
    }

    public String getVc2thumbpicurl2() {
        return vc2thumbpicurl2;
    }

    public void setVc2thumbpicurl2(String vc2thumbpicurl2) {
        this.vc2thumbpicurl2 = vc2thumbpicurl2;
    }

    public String getVc2thumbpicurl3() {
        return vc2thumbpicurl3;
    }

    public void setVc2thumbpicurl3(String vc2thumbpicurl3) {
        this.vc2thumbpicurl3 = vc2thumbpicurl3;
    }

    public String getInum() {
        return inum;
    }

    public void setInum(String inum) {
        this.inum = inum;
    }

    public String getGood_number() {
        return good_number;
    }

    public void setGood_number(String good_number) {
        this.good_number = good_number;
    }
}
