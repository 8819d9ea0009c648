/*
 * Intercepts WebView navigations to the custom launchapp scheme and turns them into in-app content
 * openings. jumpIntent reads id||type or id||type||league from the URI, and process builds a
 * Content from those values and hands it to SSOpen.OpenContent.open. A true result tells the
 * caller the navigation was consumed, and false lets the page load normally.
 */
package com.ixsatro.mobile.overseas.utils;

import android.content.Context;
import android.net.Uri;

import com.ixsatro.mobile.common.entity.Content;

import java.util.List;

public class WebH5JumpUtil {

    public static final String WEBH5_JUMP_TYPE_A = "A";
    public static final String WEBH5_JUMP_TYPE_LIVING = "living";//跳直播间
    public static final String WEBH5_JUMP_TYPE_V = "V";
    public static final String WEBH5_JUMP_TYPE_LIVED = "lived";//跳回播
    public static final String WEBH5_JUMP_TYPE_I = "I";
    public static final String WEBH5_JUMP_TYPE_BUY_MEMBER = "buy_member";//跳会员开通
    public static final String WEBH5_JUMP_TYPE_BUY_TICKET = "buy_ticket";//跳赛事票购买
    public static final String WEBH5_JUMP_TYPE_SUPER_LIVING = "super_living";//跳超清直播间

    /**
     * @param context
     * @return true,代表此uri网页跳转时被拦截
     */
    public static boolean jumpIntent(Context context, Uri uri) {
        // A null URI, or any scheme other than launchapp, is never intercepted.
        if(uri == null){
            return false;
        }
        //launchapp://matchId||new_version_type
        if("launchapp".equals(uri.getScheme())){
            // The authority (or, failing that, the first path segment) is read, split on a literal
            // "||" into id||type or id||type||league. Any other piece count falls through and the
            // page navigates as usual.
            String launchParams = uri.getAuthority();
            if(launchParams == null || !launchParams.contains("||")){
                List<String> segments = uri.getPathSegments();
                // With no usable authority and no path segments there is nothing to parse, so the
                // page loads normally.
                if(segments.size() == 0){
                    return false;
                }
                launchParams = segments.get(0);
            }
            String[] arr = launchParams.split("\\|\\|");
            if(arr.length == 2){
                return WebH5JumpUtil.process(context, arr[0], arr[1]);
            }
            else if(arr.length == 3){
                return WebH5JumpUtil.process(context, arr[0], arr[1],arr[2]);
            }
        }
        // 允许跳转
        return false;
    }

    /**
     * 根据参数打开对应内容
     *
     * @param numarticleid
     * @param new_version_type
     * @return true,代表此uri网页跳转时被拦截
     */
    private static boolean process(Context context, String numarticleid, String new_version_type) {
        // Two-piece links carry no league, so an empty one is passed on.
        return process(context, numarticleid, new_version_type, "");
    }
    /**
     * The one id fills both the article id and the match id, and the title is left empty. The
     * result is always true, since the navigation is consumed once the content is opened.
     */
    private static boolean process(Context context, String numarticleid, String new_version_type, String league_type) {
        Content content = new Content();
        content.setNumarticleid(numarticleid);
        content.setMatchId(numarticleid);
        content.setVc2title("");
        content.setNew_version_type(new_version_type);
        content.setLeague_type(league_type);

        SSOpen.OpenContent.open(context,content,true);
        return true;
    }

}
