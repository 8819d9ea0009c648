/*
 * Keeps a process-wide cache of follow states, keyed by id, with values "1" or "0", and refreshes
 * it from a follow-status HTTP endpoint. mutiGetFollowState posts a notification for each id
 * already cached and fetches all the other ids in one GET request. On success it stores each
 * returned state, posts one notification per id and then calls the optional listener. The static
 * accessors read, set, remove or clear cache entries directly. The instance from create carries
 * isFollow, which chooses the endpoint, and the listener.
 */
package com.ixsatro.mobile.overseas.FirstModule.Recommend;

import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.net.HttpUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TYRFactory {

    /**
     * Lazily created by create and then returned to every caller, so isFollow, listener and reqUrl
     * are shared.
     */
    private static TYRFactory instance;
    private String reqUrl;
    /**
     * Static, so it is shared across instances; isGZState treats only "1" as followed.
     */
    public static HashMap<String, String> mCacheFlowArray = new HashMap<String, String>();

    public static TYRFactory create() {
        if (instance == null) {
            instance = new TYRFactory();
        }
        return instance;
    }



    /**
     * Wraps one id/state pair as the notification payload; returns null if building it fails.
     */
    private JSONObject buildParamsObject(String key, String value) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(key, value);
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 批量获取关注状态
     */
    public void mutiGetFollowState(List<String> listContIds) {

        // 如果没有登录,则不需要批量刷新
        if (!LoginUtils.isLogin()) {
            return;
        }

        // 没有网络则不需要批量刷新
        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())) {
            return;
        }

        try {
            if (listContIds != null && listContIds.size() > 0) {
                StringBuilder wattingId = new StringBuilder();
                for (int i = 0; i < listContIds.size(); i++) {
                    String id = listContIds.get(i);
                    // Cached ids are announced at once and not requested again; e.g. ids [a, b, c]
                    // with only a cached gives one notification for a and a request for "b,c".
                    if(mCacheFlowArray.containsKey(id)){
                        // 有缓存每个单独刷新
                        RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.overseas.FirstModule.Recommend.component", buildParamsObject(id, mCacheFlowArray.get(id)));
                    } else {
                        // 没有缓存,需要批量获取
                        if (wattingId.length() == 0) {
                            wattingId.append(id);
                        } else {
                            wattingId.append(",");
                            wattingId.append(id);
                        }
                    }
                }

                // When every id is cached, no request is made and the listener is not called.
                if ((wattingId.length() == 0 ) ) {
                    return;
                }
                
                // isFollow selects the V2 endpoint; the stored user id and the comma-joined ids
                // are substituted into the query.
                if(isFollow){
                	 reqUrl = "http://user.app.example/api/follow/hasFollowV2?userId={userId}&sportNos={sportNos}".replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)).replace("{sportNos}", wattingId.toString());
                }else{
                	 reqUrl = "http://user.app.example/api/follow/hasFollow?userId={userId}&sportNos={sportNos}".replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)).replace("{sportNos}", wattingId.toString());
                }
                
                HttpUtils.httpGet(reqUrl, null, new HttpUtils.RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String obj) {
                        Logcat.d(TYRFactory.class.getSimpleName(), obj);
                        try {
                            // retData holds a string that is itself parsed as a JSON object
                            // mapping ids to states.
                            JSONObject rtn = new JSONObject(obj);
                            String retData = rtn.getString("retData");
                            JSONObject retJO = new JSONObject(retData);

                            Iterator<String> it = retJO.keys();
                            while (it.hasNext()) {
                                String key = it.next();
                                String value ;
                                // getString gives the text form of the value, so a boolean true
                                // also matches; e.g. {"12":true,"34":false} caches 12→"1" and
                                // 34→"0".
                                if(TextUtils.equals(retJO.getString(key),"true")){
                                    // "true" 转为 "1"，其余为 "0"
                                    value = "1";
                                }else{
                                    value = "0";
                                }
                                mCacheFlowArray.put(key, value);
                                RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.overseas.FirstModule.Recommend.component", buildParamsObject(key, value));
                            }
                            // Called once after every key is stored; a JSONException part way
                            // through skips it.
                            if(listener != null){
                                listener.onFollowStateDOne();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(String error) {
                        // Only logs, so the cache is unchanged and the listener is not called.
                        Logcat.d(TYRFactory.class.getSimpleName(), "批量获取状态失败");
                    }

                    @Override
                    public Class getClassType() {
                        return String.class;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取关注状态,依赖缓存
     */
    public static boolean isGZState(String contId) {

        // 如果没有登录,则都是未关注
        if (!LoginUtils.isLogin()) {
            // A logged-out user reads as not following, even when a cached entry exists.
            return false;
        }

        if (mCacheFlowArray.containsKey(contId)) {
            if(TextUtils.equals(mCacheFlowArray.get(contId),"1")){
                return true;
            }else{
                return false;
            }
        }
        // Ids missing from the cache read as not followed until a batch fetch fills them.
        return false;
    }

    /**
     * 清除缓存关注状态
     */
    public static void  delGZState(String contId){
        // Removing the entry makes the next batch fetch request this id again.
        mCacheFlowArray.remove(contId);
    }

    /**
     * 设置关注状态
     */
    public static void setGZState(String contId,String value) {
        // Stores the value as given, and only "1" later reads as followed.
        mCacheFlowArray.put(contId,value);
    }

    public static void clear() {
        // Empties the cache for all ids, so the next batch fetch requests all of them.
        mCacheFlowArray.clear();
    }

    public interface OnFollowStateListener{
        void onFollowStateDOne();
    }

    public  OnFollowStateListener listener;
    /**
     * False by default, which selects the non-V2 endpoint.
     */
    public boolean isFollow = false;

}
