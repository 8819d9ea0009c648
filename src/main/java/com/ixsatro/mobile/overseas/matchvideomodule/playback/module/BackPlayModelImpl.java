/*
 * Fetches replay match details over HTTP and posts article comments, reporting results through a
 * listener, broadcasts and toasts. getMatchDetail sends no network and empty responses to onFail,
 * and request failures or thrown exceptions to onError, so callers can tell the two cases apart.
 * addComment sends the stored user id with the article id and text; on a "200" result code it
 * broadcasts the comment so other screens can pick it up.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.playback.module;

import android.content.Context;
import android.content.Intent;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.CommentEntity;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.matchvideomodule.playback.presenter.OnMatchInfoListener;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.widget.Toast;

public class BackPlayModelImpl implements BackPlayModel {

    @Override
    public void getMatchDetail(String matchId, OnMatchInfoListener listener) {
        try {
            // With no network, it goes straight to onFail with an empty message and sends no
            // request.
            boolean isConnected = RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext());
            if (!isConnected) {
                listener.onFail("");
                return;
            }
            String url = "https://api.example/json/matchinfo_new/app/matchinfo_%s_v5.json";
            // The match id fills the single %s; for example, "123" gives matchinfo_123_v5.json.
            url = String.format(url, matchId);

            HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<NewMatchDetailEntity>() {
                @Override
                public void onSuccess(NewMatchDetailEntity entity) {
                    // A parsed body without retData counts as a failure, the same as having no
                    // network.
                    if (entity == null || entity.retData == null) {
                        listener.onFail("");
                        return;
                    }
                    listener.onSuccess(entity);
                }

                @Override
                public void onFailure(String msg) {
                    // A failed request goes to onError, which is separate from the onFail path
                    // above.
                    listener.onError();
                }

                @Override
                public Class getClassType() {
                    return NewMatchDetailEntity.class;
                }
            });
        } catch (Exception e) {
            listener.onError();
        }
    }

    @Override
    public void addComment(final Context context, String articleId, final String contents) {
        // The user id is read from preferences each time a comment is posted.
        HttpParams httpParams = SSHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("articleId", articleId)
                .put("content", contents);
        try {
            SSDas.getInstance().newPost(SSDasReq.GAMES_COMMENT_ADD_NEW, httpParams, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    CommentEntity entity = (CommentEntity) resp.getEntity();
                    // Only the result code "200" triggers the broadcast.
                    if (entity.getResCode().equals("200")) {
                        Intent intent = new Intent();
                        // Receivers registered for the "comment_receiver" action get the comment
                        // text and a photo, which falls back to an empty string when retData is
                        // null.
                        intent.setAction("comment_receiver");
                        intent.putExtra("comment", contents);
                        if (entity != null && entity.getRetData() != null) {
                            intent.putExtra("photo", entity.getRetData().getPhoto());
                        } else {
                            intent.putExtra("photo", "");
                        }
                        context.sendBroadcast(intent);
                    }
                    // The server's message is shown for 3000 ms whatever the result code is.
                    Toast.makeText(context, entity.getResMessage(), 3000).show();
                }

                @Override
                public void onFailed(EResp resp) {
                    // A transport failure shows a fixed retry message for 1500 ms.
                    Toast.makeText(context, "发送失败，请稍后重试", 1500).show();
                }
            });
        } catch (Exception e) {
            // An exception while posting is logged, and the failure toast is shown.
            e.printStackTrace();
            Toast.makeText(context, "发送失败，请稍后重试", 1500).show();
        }
    }

}
