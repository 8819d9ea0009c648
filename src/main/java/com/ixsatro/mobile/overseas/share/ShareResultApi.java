/*
 * Reports a share to a remote service by posting a JSON body built from the ShareEntity and the
 * user and device ids stored in SSPreference. The request is fire-and-forget: both callbacks only
 * write a debug log, so callers get no result and failures are not retried.
 */
package com.ixsatro.mobile.overseas.share;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.net.HttpUtils;

public class ShareResultApi {
    public static void shareResult(ShareEntity shareInfo) {
        HttpUtils.httpPost("https://comment.api.example/comment_api/share/save", buildShareResultParams(shareInfo), new HttpUtils.RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                Logcat.d(ShareResultApi.class.getSimpleName(), "调用接口成功" + data);
            }

            @Override
            public void onFailure(String error) {
                Logcat.d(ShareResultApi.class.getSimpleName(), "调用接口失败");
            }

            @Override
            public Class getClassType() {
                // Tells HttpUtils to deliver the response body as a String.
                return String.class;
            }
        });
    }

    private static JSONObject buildShareResultParams(ShareEntity shareInfo) {
        JSONObject params = new JSONObject();

        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String shareId = shareInfo.getContent_id();
        // The stored value is a label string, which is mapped to a numeric type code below.
        String shareType = shareInfo.getShare_type_sc();//图文为2,合集为4,其他为1

        String deviceId = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);

        JSONObject object = new JSONObject();
        object.put("userId", userId);
        object.put("shareId", shareId);
        object.put("deviceId", deviceId);

        // "图文" maps to "2", "合集" maps to "4", and anything else, including null, maps to "1".
        if (TextUtils.equals(shareType, "图文")) {
            shareType = "2";
        } else if (TextUtils.equals(shareType, "合集")) {
            shareType = "4";
        } else {
            shareType = "1";
        }

        object.put("type", shareType);

        // The posted body is {"params":{"myShares":[{"userId","shareId","deviceId","type"}]}}, and
        // the array always holds exactly one entry.
        JSONArray array = new JSONArray();
        array.add(object);

        JSONObject object1 = new JSONObject();
        object1.put("myShares", array);

        params.put("params",object1);

        return params;
    }
}
