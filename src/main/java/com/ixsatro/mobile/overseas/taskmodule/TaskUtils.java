/*
 * Shared helpers for the task and points screens. getOpenContent turns a jump type and action into
 * a Content for SSOpen. For the APP, H5_AUTO, H5 and BROWSER types it first passes the action
 * through convertAction, so the stored user id and app version are substituted. getSignUrl builds
 * a URL from the same two values, and the remaining helpers only shape text for display.
 */
package com.ixsatro.mobile.overseas.taskmodule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.widget.CenterAlignImageSpan;

public class TaskUtils {
    public static void setCenterTextAndIcon(Context mContext, TextView textView, String text, int rid) {
        //获取图标
        Drawable drawable;
        drawable = mContext.getResources().getDrawable(rid);
        //按图片自身最小尺寸设置边界
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        //使用方法设置图片位置
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
        //在文字后追加图片占位符
        SpannableString ss;
        // The placeholder only reserves characters for the span. For text "More" (4 chars),
        // "More[icon]" has length 10, so the span covers indices 4 to 10: the icon replaces
        // "[icon]" and the label stays visible.
        String span = text + "[icon]";
        ss = new SpannableString(span);
        //使用setSpan方法替换文字中占位符，存放图片信息
        ss.setSpan(imageSpan, text.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置控件显示字体
        textView.setText(ss);
    }

    public static Content getOpenContent(String jumpType, String action,String leagueId) {
        Content mContent = new Content();
        mContent.setJump_type(jumpType);
        mContent.setNew_version_type(jumpType);
        // The jump type is stored in both fields and the version type is read back. Only actions
        // for APP, H5_AUTO, H5 and BROWSER have placeholders replaced; other types keep the action
        // unchanged.
        switch (mContent.getNew_version_type()) {
            case APP:
            case H5_AUTO:
            case H5:
            case BROWSER:
                action = convertAction(SSApplication.mSSAphoneApp, action);
                break;
        }
        // One action string fills the article id, both URL fields and the new-version action, so
        // every field the opener might read holds the same value; leagueId goes to the league
        // type.
        mContent.setNumarticleid(action);
        mContent.setJump_url(action);
        mContent.setNew_version_action(action);
        mContent.setVc2clickgourl(action);
        mContent.setLeague_type(leagueId);
        return mContent;
    }

    public static String convertAction(Context context, String action) {
        // Null or empty actions become "" rather than null. Otherwise every {userId} and {version}
        // occurrence is replaced; e.g. "a?u={userId}" with stored id 42 becomes "a?u=42".
        if (!TextUtils.isEmpty(action)) {
            action = action.replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            action = action.replace("{version}", SSDevice.App.getappVersion(context));
            return action;
        }
        return "";
    }


    public static String getSignUrl(Context context) {
        // The stored user id and the app version are concatenated into the query; the redirect
        // parameter is a fixed, already percent-encoded value.
        return "https://credit.example/task_api/score/ext/toLogin?userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)
                + "&version=" + SSDevice.App.getappVersion(context)
                + "&dbredirect=https%3A%2F%2Factivity.m.duiba.com.cn%2Fsign%2Fcomponent%2Fpage%3FsignOperatingId%3D10051";
    }

    /**
     * 超过9位时截取前9位并追加 +
     */
    public static String setIntegralVal(String score) {
        // Null or empty input yields "". Longer strings keep their first nine characters plus "+",
        // e.g. "1234567890" becomes "123456789+", while "123456789" is returned as is.
        if (TextUtils.isEmpty(score))
            return "";

        if (score.length() > 9) {
           return score.substring(0, 9) + "+";
        }
        return score;
    }
}
