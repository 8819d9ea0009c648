/*
 * Turns a click on a Umeng push notification into navigation inside the app and records it. The
 * launch, activity and URL callbacks let the base class do its default handling first. When the
 * message carries an extra map, they tag it with an "action" value and pass it to the private
 * openActivity helper. They then report the open to tracking. The helper reads routing fields
 * either from a JSON "sf_data" entry or straight from the map, then jumps either to a router URI
 * or to the content page.
 */
package com.ixsatro.mobile.overseas.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomNotificationHandler extends UmengNotificationClickHandler {
    private static final String TAG = CustomNotificationHandler.class.getName();

    @Override
    public void dismissNotification(Context context, UMessage msg) {
        Logcat.d(TAG, "dismissNotification");
        super.dismissNotification(context, msg);
    }

    @Override
    public void launchApp(Context context, UMessage msg) {
        Logcat.d(TAG, "launchApp");
        super.launchApp(context, msg);
        // msg.extra is used as is, so the "action" entry written here is also in the map passed to
        // tracking below. A message with no extra skips routing but is still tracked.
        Map<String, String> params = msg.extra;
        if (params != null) {
            params.put("action", "launch_app");
            openActivity(context, params);
        }
        SensorsDataUploadUtil.trackAppOpenNotification(msg.extra, msg.title, msg.text);
    }

    @Override
    public void openActivity(Context context, UMessage msg) {
        Logcat.d(TAG, "openActivity");
        super.openActivity(context, msg);
        Map<String, String> params = msg.extra;
        if (params != null) {
            params.put("action", "open_activity");
            openActivity(context, params);
        }
        SensorsDataUploadUtil.trackAppOpenNotification(msg.extra, msg.title, msg.text);
    }

    @Override
    public void openUrl(Context context, UMessage msg) {
        Logcat.d(TAG, "openUrl");
        super.openUrl(context, msg);
        Map<String, String> params = msg.extra;
        if (params != null) {
            params.put("action", "open_url");
            openActivity(context, params);
        }
        SensorsDataUploadUtil.trackAppOpenNotification(msg.extra, msg.title, msg.text);
    }

    /**
     * Unlike the other callbacks this does not call the base class. It always starts the main
     * screen first, so any routing afterwards opens its target on top of it, and the click is
     * uploaded with the content id the helper returns.
     */
    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        Logcat.d(TAG, "dealWithCustomAction  --  msg.builder_id = " + msg.builder_id);
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed because the context given to a click handler need not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        //在这里做推送打开埋点
        SensorsDataUploadUtil.trackAppOpenNotification(msg.extra, msg.title, msg.text);

        // With no extra there is nothing to route or upload, but the main screen has already been
        // started and the tracking call has already run.
        if (msg.extra == null) return;
        Content info = openActivity(context, msg.extra);
        Logcat.d(TAG, info.getVc2type().name());

        UploadUtil.getInstance().clickPushDataUpload(info.getNumarticleid());
    }

    private static final String PUSH_NOTIFY = "notify";
    private static final String PUSH_TYPE = "pushType";
    private static final String PUSH_ID = "pushId";
    private static final String PUSH_URL = "pushUrl";
    private static final String PUSH_LEAGUE_TYPE = "pushLeague";

    /**
     * A non-empty "notify" value wins and goes to the router as a URI; otherwise the content page
     * opens from the built Content. The Content is returned even when nothing was opened.
     */
    private Content openActivity(Context context, Map<String, String> params) {
        Content info = new Content();
        try {
            String notifyStr = "";
            // The "sf_data" JSON must hold a "customized" object with a "notify" string. getString
            // throws when "notify" is missing, which lands in the catch before any field is set,
            // so an empty Content is returned and nothing opens. Other keys use optString, which
            // gives "" when absent.
            if (params.get("sf_data") != null) {
                String sf_data = params.get("sf_data");
                JSONObject jsonObject = new JSONObject(sf_data);
                JSONObject customized = jsonObject.getJSONObject("customized");
                notifyStr = customized.getString(PUSH_NOTIFY);
                info.setNew_version_type(customized.optString(PUSH_TYPE));
                info.setNumarticleid(customized.optString(PUSH_ID));
                info.setVc2title("爱奇艺体育");
                info.setVc2clickgourl(customized.optString(PUSH_URL));
                info.setLeague_type(customized.optString(PUSH_LEAGUE_TYPE));

            } else {
                // In this branch missing keys stay null rather than "". A null notify also counts
                // as empty in the check below.
                notifyStr = params.get(PUSH_NOTIFY);
                info.setNew_version_type(params.get(PUSH_TYPE));
                info.setNumarticleid(params.get(PUSH_ID));
                info.setVc2title("爱奇艺体育");
                info.setVc2clickgourl(params.get(PUSH_URL));
                info.setLeague_type(params.get(PUSH_LEAGUE_TYPE));
            }

            if (!TextUtils.isEmpty(notifyStr)) {
                RSRouter.shared().jumpToWithUri(context, notifyStr);
            } else {
                SSOpen.OpenContent.open(context, info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }
}
