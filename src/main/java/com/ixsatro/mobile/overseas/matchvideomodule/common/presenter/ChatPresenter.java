/*
 * Fetches a match's call results over HTTP and passes the host and guest team scores to a
 * ChatView. getCallResult puts matchId into the URL and sends a GET through HttpUtils. The
 * anonymous callback finds each team's score in the returned list. It then calls
 * mvpView.showResult, unless the context has been destroyed or the view is null.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.common.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.entity.CallResultEntity;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

public class ChatPresenter extends BasePresenter<ChatView> {

    /**
     * Checked in onSuccess with Utils.isDestroyContext, so a reply that arrives after the screen
     * is gone is dropped.
     */
    private Context context;

    public ChatPresenter(Context context, ChatView view) {
        super(view);
        this.context = context;
    }

    public void getCallResult(final String matchId, final String hostId, final String guestId) {
        try {
            String url = "https://task.matchapi.example/task_api/live/calls/matches/{matchId}";
            // A null matchId makes replace throw NullPointerException, which the surrounding catch
            // absorbs, so no request is sent.
            url = url.replace("{matchId}", matchId);
            HttpUtils.RequestCallBack<CallResultEntity> requestCallBack = new HttpUtils.RequestCallBack<CallResultEntity>() {

                @Override
                public Class getClassType() {
                    return CallResultEntity.class;
                }

                @Override
                public void onSuccess(CallResultEntity entity) {
                    if (Utils.isDestroyContext(context)) {
                        return;
                    }
                    // A null entity, a null retData or an empty list leaves the view untouched.
                    if (entity != null && entity.retData != null && !entity.retData.isEmpty()) {
                        String hostNum = "";
                        String guestNum = "";
                        // Later rows with the same teamId overwrite earlier ones. If hostId equals
                        // guestId, only hostNum is filled because of the else-if. Example: rows
                        // {A,"3"} and {B,"5"} with host A and guest B give hostNum "3" and
                        // guestNum "5". A team with no row keeps "" before parseLong.
                        for (CallResultEntity.Result result : entity.retData) {
                            if (TextUtils.equals(hostId, result.teamId)) {
                                hostNum = result.teamScore;
                            } else if (TextUtils.equals(guestId, result.teamId)) {
                                guestNum = result.teamScore;
                            }
                        }
                        if (mvpView != null) {
                            mvpView.showResult(Utils.parseLong(hostNum), Utils.parseLong(guestNum));
                        }
                    }
                }

                @Override
                public void onFailure(String eStr) {

                }
            };
            HttpUtils.httpGet(url, null, requestCallBack);
        } catch (Exception e) {

        }
    }
}
