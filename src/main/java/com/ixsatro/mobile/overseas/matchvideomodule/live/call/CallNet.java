/*
 * Sends one GET request that records a cheer, call or share for a team in a match, and tells the
 * caller only when the response reports success.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.call;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.overseas.net.HttpUtils;

public class CallNet {
    //加油
    public static final String TYPE_FLAVOR = "01";
    //召唤
    public static final String TYPE_SPEAK = "03";
    //分享
    public static final String TYPE_SHARE = "06";
    //默认类型
    public static final String TYPE_DEFAULT = "";

    /**
     * 添加应援，加油，助威，呼唤
     *
     * @param type 类型 加油：01，召唤：03，分享：06
     * @param teamId    球队id
     * @param callCount 成功后原样回传给监听
     * @param listener  监听
     */
    public static void addCall(String matchId, final String teamId, String type, final String callCount, OnAddCallListener listener) {
        String reqUrl = "https://task.service.example/task_api/live/calls/add?matchId={matchId}&teamId={teamId}&userId={userId}&type={type}";
        // Each placeholder is filled with String.replace, so matchId, teamId and type must be
        // non-null or this throws; values go in as given, without URL encoding. The user ID comes
        // from stored preferences, and TYPE_DEFAULT leaves the type parameter empty.
        reqUrl = reqUrl.replace("{matchId}", matchId).replace("{teamId}", teamId).replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)).replace("{type}", type);
        HttpUtils.httpGet(reqUrl, new JSONObject(), new HttpUtils.RequestCallBack<SSBaseEntity>() {
            @Override
            public void onSuccess(SSBaseEntity entity) {
                // The listener is optional and gets teamId and callCount back unchanged; it is
                // called only when the entity reports OK, and an error ends in onFailure without
                // reaching it.
                if (entity.isOK() && listener != null) {
                    listener.onAddCallSuccess(teamId, callCount);
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }

            @Override
            public Class getClassType() {
                // The response is parsed into SSBaseEntity, the type onSuccess receives.
                return SSBaseEntity.class;
            }
        });
    }

    public interface OnAddCallListener {
        void onAddCallSuccess(String teamId, String callCount);
    }
}
