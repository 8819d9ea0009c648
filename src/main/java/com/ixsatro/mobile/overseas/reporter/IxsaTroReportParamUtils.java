/*
 * Builds the "&key=value" query fragments used for reporting, and carries the s2/s3 pair between
 * Intents, jump URIs and report strings. addBuildParams(Intent) reads s2/s3 either from a JSON
 * "params" extra or from separate extras, and addPageParams writes them back under the keys that
 * fallback reads. The string builders only concatenate; they do no URL encoding, and a null
 * argument not passed through Utils.parseNull appears as the text "null". getVIPStatus reads
 * preferences; no other method shares state.
 */
package com.ixsatro.mobile.overseas.reporter;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.overseas.config.ParamUtils;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.utils.Utils;

public class IxsaTroReportParamUtils {

    public static final String SOURCE_PARAMS="sourceParams";
    public static final String S2 = "s2";
    public static final String S3 = "s3";

    /**
     * Returns null for a null intent; otherwise a two-element array with s2 at index 0 and s3 at
     * index 1, each passed through Utils.parseNull.
     */
    public static String[] addBuildParams(Intent intent){
        if(null == intent){
            return null;
        }
        String sourceParams = intent.getStringExtra("params");
        String s2="";
        String s3="";
        // An empty or missing "params" extra falls back to the separate "s2" and "s3" extras.
        if(TextUtils.isEmpty(sourceParams)){
            s2 = intent.getStringExtra(S2);
            s3 = intent.getStringExtra(S3);
        }else{

            // A malformed JSON string is caught and printed, leaving both s2 and s3 as "".
            try{
                JSONObject jsonObject = JSONObject.parseObject(sourceParams);
                s2 = jsonObject.getString(S2);
                s3 = jsonObject.getString(S3);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return new String[]{Utils.parseNull(s2),Utils.parseNull(s3)};
    }

    /**
     * A null intent is replaced by a new one, so the caller always gets back an Intent carrying S2
     * and S3.
     */
    public static Intent addPageParams(Intent intent, String s2, String s3){
        if(null == intent){
            intent = new Intent();
        }
        intent.putExtra(S2, s2);
        intent.putExtra(S3, s3);
        return intent;
    }

    /**
     * Appends with "&", so jumpUri should already contain a query part: "a?x=1" becomes
     * "a?x=1&s2=…&s3=…". A null or empty jumpUri is returned unchanged.
     */
    public static String addJumpUriParams(String jumpUri,String s2, String s3){
        if(TextUtils.isEmpty(jumpUri)){
            return jumpUri;
        }
        return jumpUri + "&s2=" + Utils.parseNull(s2) + "&s3=" + Utils.parseNull(s3);

    }


    public static String addJumpUriParams(String jumpUri,String s2, String s3,String chid){
        if(TextUtils.isEmpty(jumpUri)){
            return jumpUri;
        }
        return jumpUri + "&s2=" + Utils.parseNull(s2) + "&s3=" + Utils.parseNull(s3)+ "&chid=" + Utils.parseNull(chid);

    }

    /**
     * Returns "" rather than null for null params, so the result can be concatenated directly.
     */
    public static String addBuildParams(ParamUtils.Params params){
        if(null == params){
            return "";
        }

        return "&s2=" + Utils.parseNull(params.S2) + "&s3=" + Utils.parseNull(params.S3);
    }

    public static String getDataPostParam(String page) {
        return "&page=" + page;
    }


    /**
     * Example: page "home", block "b1", rseat "r2" gives "&act=3030&page=home&block=b1&rseat=r2".
     */
    public static String getDataPostCommonParam(String page, String block, String rseat) {
        return "&act=3030" + "&page=" + page + "&block=" + block + "&rseat=" + rseat;
    }

    public static String getDataPostCommonParam(String page, String block, String rseat, String exParams) {
        return "&act=3030" + "&page=" + page + "&block=" + block + "&rseat=" + rseat + Utils.parseNull(exParams);
    }

    public static String getDataPostCommonParam(String page, String block, String rseat, String cont, String exParams) {
        return "&act=3030" + "&page=" + page + "&block=" + block + "&rseat=" + rseat + "&cont=" + Utils.parseNull(cont) + Utils.parseNull(exParams);
    }

    /**
     * Unlike the five-argument getDataPostCommonParam, cont is not passed through Utils.parseNull,
     * so a null cont is written as "&cont=null".
     */
    public static String getDataPostCommonClickParam(String page, String block, String rseat, String cont, String exParams) {
        return "&act=3030" + "&page=" + page + "&block=" + block + "&rseat=" + rseat + "&cont=" + cont + Utils.parseNull(exParams);
    }

    /**
     * Has no "&page=" key; the page argument itself starts the string, so the caller supplies
     * whatever precedes "&block=".
     */
    public static String getPageShowParam(String page, String block, String rseat, String exParams) {
        return page + "&block=" + block + "&rseat=" + rseat + Utils.parseNull(exParams);
    }

    public static String getPageShowParam(String page, String block, String exParams) {
        return page + "&block=" + block + Utils.parseNull(exParams);
    }

    /**
     * Uses act=2011, the same code as getPageShowCommonParam, instead of the 3030 used by the
     * getDataPostCommon builders.
     */
    public static String getTabShowParam(String page, String block, String rseat, String exParams) {
        return "&act=2011" + "&page=" + page + "&block=" + block + "&rseat=" + rseat + Utils.parseNull(exParams);
    }

    public static String getTabShowParam(String page, String block, String rseat, String s2, String s3) {
        return "&act=2011" + "&page=" + page + "&block=" + block + "&rseat=" + rseat + "&s2=" + Utils.parseNull(s2) + "&s3=" + Utils.parseNull(s3);
    }

    public static String getPageShowCommonParam(String page, String block, String rseat, String cont, String exParams) {
        return "&act=2011" + "&page=" + page + "&block=" + block + "&rseat=" + rseat + "&cont=" + Utils.parseNull(cont) + Utils.parseNull(exParams);
    }

    /**
     * Appends the session id from UploadUtil with "&", so url should already contain a query part.
     */
    public static String getH5Params(String url){
        return url + "&sess=" + UploadUtil.getInstance().getSessionID();
    }

    /**
     * Unlike the fixed-act builders, act is supplied by the caller here, and it is written after
     * rseat.
     */
    public static String getZanDataParam(String page, String block, String rseat, String act, String cont, String atype, String suba) {
        return new StringBuffer().append("&page=" + page)
                .append("&block=" + block)
                .append("&rseat=" + rseat)
                .append("&act=" + act)
                .append("&cont=" + Utils.parseNull(cont))
                .append("&atype=" + atype)
                .append("&suba=" + suba)
                .toString();
    }

    public static String getPlDataParam(String page, String block, String rseat, String act, String cont) {
        return new StringBuffer().append("&page=" + page)
                .append("&block=" + block)
                .append("&rseat=" + rseat)
                .append("&act=" + act)
                .append("&cont=" + Utils.parseNull(cont))
                .toString();
    }


    /**
     * Later checks override earlier ones: -1 by default, 1 if isVip, and 2 if isVipPlus, even when
     * isVip is also true.
     */
    public static int getVIPStatus(){
        int vipStatus = -1;
        if(SSPreference.getInstance().isVip()){
            vipStatus = 1;
        }
        if(SSPreference.getInstance().isVipPlus()){
            vipStatus = 2;
        }
        return vipStatus;
    }



}
