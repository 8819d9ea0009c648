/*
 * Static helpers shared by card views: showing a play icon by label, setting a title with
 * search-keyword highlighting, routing a content's jump URI through RSRouter, opening an external
 * browser, and mapping a search tab name to a report reason. Several helpers add highlighting only
 * when the context is SearchActivity.
 */
package com.ixsatro.mobile.overseas.cardgroups.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.searchmodule.activity.SearchActivity;
import com.ixsatro.mobile.overseas.searchmodule.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Locale;

public class BaseViewUtils {
    public static final String URI_PARAMS = "params";

    public static void showPlayIcon(String firstLabel, View view) {
        // Matching ignores case against five labels, e.g. "V_BIG" shows the icon while "video"
        // hides it.
        if ("v".equals(firstLabel.toLowerCase()) || "new_v".equals(firstLabel.toLowerCase())
                || "new_lived".equals(firstLabel.toLowerCase())
                || "new_living".equals(firstLabel.toLowerCase())
                || "v_big".equals(firstLabel.toLowerCase())) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static void showTitleView(Context mContext, TextView titleSmall,String searchKey, String title,String keyColor) {
        // The view is hidden only when both the keyword and the title are empty.
        if(TextUtils.isEmpty(searchKey)&&TextUtils.isEmpty(title)){
            titleSmall.setVisibility(View.GONE);
        }else{
            titleSmall.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(searchKey)){
                // A colour that is present and not "0" is parsed as an integer and applied to the
                // keyword through forebackground; in SearchActivity the words taken from the title
                // are highlighted again on top of that span. A non-numeric keyColor makes
                // Integer.valueOf throw NumberFormatException.
                if (!TextUtils.isEmpty(keyColor) && !"0".equals(keyColor)) {
                    ArrayList<String> keyWords = Utils.getKeyWords(title);
                    SpannableStringBuilder textSpanBuilder = com.ixsatro.mobile.overseas.cardgroups.utils.Utils.forebackground(mContext, searchKey, title, Integer.valueOf(keyColor));
                    if (mContext instanceof SearchActivity)
                        titleSmall.setText(Utils.getHighLightText2(mContext, textSpanBuilder, keyWords, textSpanBuilder.toString()));
                    else
                        titleSmall.setText(textSpanBuilder);
                } else {
                    // Without a usable colour the plain title is shown, highlighted only in
                    // SearchActivity.
                    if (mContext instanceof SearchActivity)
                        titleSmall.setText(Utils.getHighLightText(mContext, title));
                    else
                        titleSmall.setText(title);
                }
            }else{
                titleSmall.setVisibility(View.VISIBLE);
                if (mContext instanceof SearchActivity){
                    titleSmall.setText(Utils.getHighLightText(mContext, title));
                }else
                    titleSmall.setText(title);
            }
        }
    }
    public static boolean intentToJumpUri(Context mContext, Content data){
        if(data!=null){
            String jump_uri=data.getJump_uri();
            return intentToJumpUri(mContext,jump_uri);
        }
        return false;
    }

    public static String filterRouterAIDouUrl(Context context,String filter){
        // Source parameters are appended only when the URL contains the aiDouShop page_key query;
        // any other URL comes back unchanged.
        if (filter.contains("?page_key=aiDouShop")) {
            return filter + BaseActivity.getSourceParams(context);
        }
        return filter;
    }

    public static boolean intentToJumpUri(Context mContext,String jump_uri){
        String jumpUrl = jump_uri;
        Logcat.d("jumpUrl","jumpUrl="+jumpUrl);
        if(!TextUtils.isEmpty(jumpUrl)){
            // For a logged-in user every need_login=1 is rewritten, e.g. "a?need_login=1&b=2"
            // becomes "a?need_login=0&b=2".
            if(LoginUtils.isLogin()){
                jumpUrl = jumpUrl.replace("need_login=1", "need_login=0");
            }
            RSRouter.shared().jumpToWithUri(mContext, jumpUrl);
            // True means only that the URI was non-empty and handed to the router.
            return true;
        }
        return false;
    }


    public static boolean openBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url))
            return false;
        try{
            String noSpaceUrl = url.replace(" ","");
            String lowerCaseUrl = noSpaceUrl.toLowerCase(Locale.getDefault());
            if(!lowerCaseUrl.startsWith("http:") && !lowerCaseUrl.startsWith("https:")) {
                noSpaceUrl="http://"+noSpaceUrl;
            }
            MobclickAgent.onEvent(context,"V400_50002");
            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(noSpaceUrl));
            // NEW_TASK lets this start an activity from a context that is not an Activity.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        }catch (ActivityNotFoundException e){
            Toast.makeText(context, R.string.errmsg_open_browser, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public static String getCurrentTabType(String mMainSearchType) {
        // An empty or unmatched tab name gives result_all_feed; the three names are compared
        // exactly, character for character.
        String reason = "result_all_feed";
        if (!TextUtils.isEmpty(mMainSearchType)){
            if (TextUtils.equals(mMainSearchType,"全部"))
                reason = "result_all_feed";
            else if (TextUtils.equals(mMainSearchType,"视频"))
                reason = "result_video_feed";
            else if (TextUtils.equals(mMainSearchType,"資訊"))
                reason = "result_text_feed";
        }
        return reason;
    }
}
