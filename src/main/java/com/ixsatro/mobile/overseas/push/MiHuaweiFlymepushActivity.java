/*
 * Receives a push click through UmengNotifyClickActivity's onMessage and starts the main screen.
 * It parses the "body" JSON string from the intent and reports the open to tracking. It then
 * builds a Content from the "extra" object, opens it, uploads the click by content id and closes
 * itself. A parse failure also closes the activity.
 */
package com.ixsatro.mobile.overseas.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.umeng.message.UmengNotifyClickActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小米  华为 魅族 推送点击消息逻辑
 */
public class MiHuaweiFlymepushActivity extends UmengNotifyClickActivity {

    private static String TAG = MiHuaweiFlymepushActivity.class.getName();

    private static final String PUSH_TYPE = "pushType";
    private static final String PUSH_ID = "pushId";
    private static final String PUSH_URL = "pushUrl";
    private static final String PUSH_LEAGUE_TYPE = "pushLeague";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        // The payload arrives as one JSON string under the "body" extra and is logged as received.
        final String body = intent.getStringExtra("body");
        Logcat.i(TAG, body);

        Intent intentMain = new Intent(MiHuaweiFlymepushActivity.this, MainActivity.class);
        intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intentMain);

        // An empty body returns here, after the main screen has already been started.
        if (TextUtils.isEmpty(body)) return;
        try {
            JSONObject jsonObject = new JSONObject(body);

            // Without an "extra" object there is no tracking, routing or upload, and the page
            // is closed at once.
            if (jsonObject.opt("extra") == null) {
                finish(); //关闭这个页面
                return;
            }

            JSONObject extra = (JSONObject) jsonObject.opt("extra");
            JSONObject pushBody = jsonObject.optJSONObject("body");
            // Tracking gets the extra turned back into a string, plus the title and text from the
            // nested "body" object, with "" for whatever is missing.
            SensorsDataUploadUtil.trackAppOpenNotification(extra != null ? extra.toString() : "", pushBody != null ? pushBody.optString("title") : "", pushBody != null ? pushBody.optString("text") : "");

            Content info = new Content();
            // optString gives "" for absent keys, so every field of the Content is set, at worst
            // to an empty string.
            info.setNew_version_type(extra.optString(PUSH_TYPE));
            info.setNumarticleid(extra.optString(PUSH_ID));
            info.setVc2title("爱奇艺体育");
            info.setVc2clickgourl(extra.optString(PUSH_URL));
            info.setLeague_type(extra.optString(PUSH_LEAGUE_TYPE));

            SSOpen.OpenContent.open(this, info);

            Logcat.d(TAG, info.getVc2type().name());
            UploadUtil.getInstance().clickPushDataUpload(info.getNumarticleid());
            finish(); //关闭这个页面
        } catch (JSONException e) {
            e.printStackTrace();
            finish(); //关闭这个页面
        }
    }
}
