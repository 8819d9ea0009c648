/*
 * Joins act, page, block, rseat and cont into one unencoded query string; unset fields appear as
 * "null".
 */
package com.ixsatro.mobile.overseas.reporter;

/**
 * 需要一起上报的list
 */

public class UploadMultiBean {
    public String act;
    public String page;
    public String block;
    public String rseat;
    public String cont;

    public String getUploadParams(){
        return "act="+act+"&page="+page+"&block="+block+"&rseat="+rseat+"&cont="+cont;
    }
}
