/*
 * Static helpers for the match video module. They map a player position code to a display label
 * and a tab key to a fixed identifier string. They also read the match id from a live video
 * activity and look up a call number in the call config, falling back to the locally cached
 * config. The remaining helpers test a barrage flag and reduce a payment info bean to one of the
 * match types A, B or C. No method keeps state; each reads only its argument, except the
 * call-number lookup, which also reads the application's callConfig and the local config cache.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.ixsatro.mobile.common.entity.AppConfigData;
import com.ixsatro.mobile.common.entity.cms.PayInfoBean;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.cardgroups.utils.CacheUtils;

public class Utils {

    //话题
    public static final int TYPE_SPEAK=0;
    //花卖
    public static final int TYPE_FLAVOR=1;
    //分享
    public static final int TYPE_SHARE=2;
    //红包
    public static final int TYPE_RED=3;
    //选手
    public static final int TYPE_SELECT=4;

    /**
     * Returned by convertMatchType; C is also the fallback when no paid right applies.
     */
    public static final String MATCH_TYPE_A = "A";
    public static final String MATCH_TYPE_B = "B";
    public static final String MATCH_TYPE_C = "C";

    /**
     * Switching on a null key throws NullPointerException, because a String switch hashes the key
     * first; any code other than G, D, M or F gets the unknown label.
     */
    public static String converPosition2Str(String key){
       switch (key){
           case "G":
               return "守門員";
           case "D":
               return "後衛";
           case "M":
               return "中場";
           case "F":
               return "前鋒";
           default:
               return "未知";
       }
    }

    /**
     * TextUtils.equals tolerates null, so a null or unrecognised key falls through every branch
     * and returns an empty string.
     */
    public static String getRseat(String key){
        //全场赛况
        if(TextUtils.equals(key, "view")){
            return "saikuang";
        }//直播头部集锦
        else if(TextUtils.equals("events", key)){
            return "qingbao";
        }//直播头部统计
        else if(TextUtils.equals("data", key)){
            return "zhenrong";
        }//直播底部评论
        else if(TextUtils.equals("comment", key)){
            return "liaotian";
        }//直播底部指数
        else if(TextUtils.equals("odds", key)){
            return "zhishu";
        }
        return "";
    }


    /**
     * Only a BaseLiveVideoActivity carries matchId; a null activity or any other activity type
     * yields an empty string.
     */
    public static String getMatchId(Activity activity){
        if(activity!=null){
            if(activity instanceof BaseLiveVideoActivity){
                return ((BaseLiveVideoActivity) activity).matchId;
            }
        }
        return "";
    }

    /**
     * The config held by the application is used first, and the cached local config is loaded only
     * when that is null; if both are missing the result is an empty string. A key other than the
     * five TYPE_ constants matches no case and also returns an empty string.
     */
    public static String getCallNumbs(int key) {
        AppConfigData.CallConfig callConfig = SSApplication.getInstance().callConfig;
        if (callConfig == null) {
            AppConfigData data = CacheUtils.loadLocalConfig();
            if (data != null) {
                callConfig = data.call_config;
            }
        }
        if (callConfig == null) {
            return "";
        }
        String number_call = "";
        switch (key) {
            case TYPE_FLAVOR:
                number_call = callConfig.getFavor();
                break;
            case TYPE_RED:
                number_call = callConfig.getRed();
                break;
            case TYPE_SELECT:
                number_call = callConfig.getSelect();
                break;
            case TYPE_SHARE:
                number_call = callConfig.getShare();
                break;
            case TYPE_SPEAK:
                number_call = callConfig.getSpeak();
                break;
        }
        return number_call;
    }

    /**
     * Only the exact string "1" turns the barrage on; null, "0" or any other value gives false.
     */
    public static boolean isOpenBarrage(String type) {
        if (TextUtils.equals(type, "1")) {
            return true;
        }
        return false;
    }

    /**
     * The checks run in a fixed order: free beats everything, then single-match payment, then
     * specific or public rights. For example isFree "0", isSingleRight "1" and isPublicRight "1"
     * gives A, because the single-right check runs before the B check. A null bean, or one with no
     * flag equal to "1", falls through to C.
     */
    public static String convertMatchType(PayInfoBean payInfoBean ){
        if(payInfoBean!=null){
            String mIsFree = payInfoBean.getIsFree();
            String mIsPublicRight = payInfoBean.getIsPublicRight();
            String mIsSingleRight = payInfoBean.getIsSingleRight();
            String mIsSpecificRight = payInfoBean.getIsSpecificRight();
            //1-是免费, 0-非免费
            if(TextUtils.equals("1", mIsFree)){
                return Utils.MATCH_TYPE_C;
            }//0-非单场付费, 1-是单场付费
            else if(TextUtils.equals("1", mIsSingleRight)){ //如果是0-非单场付费, 0-指定用户不可看，1-指定用户可看, 2-指定用户应该升级
                return Utils.MATCH_TYPE_A;
            }else if(TextUtils.equals("1", mIsSpecificRight) || TextUtils.equals(mIsPublicRight, "1")){
                return Utils.MATCH_TYPE_B;
            }
        }
        return MATCH_TYPE_C;
    }

}
