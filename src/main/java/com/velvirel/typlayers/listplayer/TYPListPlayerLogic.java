package com.velvirel.typlayers.listplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Asks the video service for a playable stream of a video (for the signed-in user and this
 * device) and reports the stream url, or the failure, to mListener on the main thread.
 */
public class TYPListPlayerLogic implements RSNetUtils.RSNetDelegate {

    private static final String AUTH_URL = "https://security.sports-api.example/api/channel/v7/watchVideo/video/";
    private static final int MSG_SUCC = 91000;
    private static final int MSG_FAILD = 91001;

    public interface OnAuthResultListener {
        void onAuthSucc(String url);

        void onAuthFaild();
    }

    public OnAuthResultListener mListener = null;
    public Context mContext;
    public boolean isAuthrizing = false;

    private RSNetUtils mNetUtil = new RSNetUtils();

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (mListener == null) {
                return;
            }
            if (msg.what == MSG_SUCC && msg.obj instanceof String) {
                mListener.onAuthSucc((String) msg.obj);
            } else {
                mListener.onAuthFaild();
            }
        }
    };

    public TYPListPlayerLogic(Context context) {
        mContext = context;
    }

    /**
     * Asks for the stream of vid. A request already on its way is replaced.
     *
     * @param vid       the video
     * @param aid       the user's id at the video partner (may be empty)
     * @param authToken the app's sign-in token (may be empty)
     * @param userId    the signed-in user (may be empty)
     * @param uuId      this device
     */
    public void getAuth(String vid, String aid, String authToken, String userId, String uuId) {
        if (mNetUtil == null) {
            return;
        }
        mNetUtil.cancel();
        isAuthrizing = true;
        String url = AUTH_URL + Uri.encode(nz(vid)) + "/device/app"
                + "?userId=" + Uri.encode(nz(userId))
                + "&uuid=" + Uri.encode(nz(uuId))
                + "&aid=" + Uri.encode(nz(aid))
                + "&authToken=" + Uri.encode(nz(authToken));
        mNetUtil.sendGet(url, (HashMap<String, String>) null, "VIDEO_AUTH", this);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    public void destroy() {
        mListener = null;
        if (mNetUtil != null) {
            mNetUtil.cancel();
            mNetUtil = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        mContext = null;
    }

    /** Picks the first entry of video_url_list in 720, 480 or 360 with a url. */
    @Override
    public void onSucc(String method, JSONObject json) {
        isAuthrizing = false;
        if (!"VIDEO_AUTH".equals(method)) {
            return;
        }
        String url = "";
        JSONArray list = RSEngine.getJArr(json, "video_url_list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item == null) {
                    break;
                }
                int format = RSEngine.getInt(item, "format");
                String u = RSEngine.getString(item, "url");
                if ((format == 720 || format == 480 || format == 360) && !TextUtils.isEmpty(u)) {
                    url = u;
                    break;
                }
            }
        }
        if (url.length() > 0) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SUCC, url));
        } else {
            mHandler.sendEmptyMessage(MSG_FAILD);
        }
    }

    @Override
    public void onFaild(String method, int resCode, String resMessage) {
        isAuthrizing = false;
        if ("VIDEO_AUTH".equals(method)) {
            mHandler.sendEmptyMessage(MSG_FAILD);
        }
    }
}
