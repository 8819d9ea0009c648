/*
 * Plain serializable holder of string fields for one news-list report event, filled and read
 * through its setters and getters. Every field except nfbtype starts as null, and nfbtype starts
 * as "1". The two constants supply event codes, and toString prints most of the fields.
 */
package com.ixsatro.mobile.overseas.cardgroups.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding, removing or retyping fields makes earlier serialized
 * instances unreadable.
 */
public class UploadNewsEntity implements Serializable {
    public static final String COMM_TAB_EVENT_CODE = "2011";
    /**
     * Same value as the event code BaseFrameLayout passes for a search click upload.
     */
    public static final String REPORT_EVENT_CODE_VIDEO_OVERVIEW_CLICK = "3030";
    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Defaults to "1" rather than null, so an entity whose setter is never called still carries
     * this value.
     */
    private String nfbtype="1";

    public String getNfbtype() {
        return nfbtype;
    }

    public void setNfbtype(String nfbtype) {
        this.nfbtype = nfbtype;
    }

    /**
     * These fields start null and change only through their setters; no setter checks or trims its
     * value.
     */
    private String list_type;
    private String act;
    private String page;
    private String resid;
    private String chid;
    private String bknum;
    private String bkid;
    private String bty;
    private String ctnum;
    private String cont;
    private String cttp;
    private String abtest;
    private String trackid;

    public String getList_type() {
        return list_type;
    }

    public void setList_type(String list_type) {
        this.list_type = list_type;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getResid() {
        return resid;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    public String getChid() {
        return chid;
    }

    public void setChid(String chid) {
        this.chid = chid;
    }

    public String getBknum() {
        return bknum;
    }

    public void setBknum(String bknum) {
        this.bknum = bknum;
    }

    public String getBkid() {
        return bkid;
    }

    public void setBkid(String bkid) {
        this.bkid = bkid;
    }

    public String getBty() {
        return bty;
    }

    public void setBty(String bty) {
        this.bty = bty;
    }

    public String getCtnum() {
        return ctnum;
    }

    public void setCtnum(String ctnum) {
        this.ctnum = ctnum;
    }

    public String getCont() {
        return cont;
    }

    public void setCont(String cont) {
        this.cont = cont;
    }

    public String getCttp() {
        return cttp;
    }

    public void setCttp(String cttp) {
        this.cttp = cttp;
    }

    public String getAbtest() {
        return abtest;
    }

    public void setAbtest(String abtest) {
        this.abtest = abtest;
    }

    public String getTrackid() {
        return trackid;
    }

    public void setTrackid(String trackid) {
        this.trackid = trackid;
    }

    @Override
    public String toString() {
        // Prints thirteen fields with act placed last; reason and nfbtype are left out, so two
        // entities differing only in those print the same, and unset fields print as null.
        return "UploadNewsEntity{" +
                "list_type='" + list_type + '\'' +
                ", page='" + page + '\'' +
                ", resid='" + resid + '\'' +
                ", chid='" + chid + '\'' +
                ", bknum='" + bknum + '\'' +
                ", bkid='" + bkid + '\'' +
                ", bty='" + bty + '\'' +
                ", ctnum='" + ctnum + '\'' +
                ", cont='" + cont + '\'' +
                ", cttp='" + cttp + '\'' +
                ", abtest='" + abtest + '\'' +
                ", trackid='" + trackid + '\'' +
                ", act='" + act + '\'' +
                '}';
    }
}
