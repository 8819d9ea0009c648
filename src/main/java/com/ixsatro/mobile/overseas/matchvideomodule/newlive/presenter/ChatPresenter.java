/*
 * Sends chat text to the server through ChatDanMuUtils along with the stored user id, an article
 * id and the device id. The content the server returns is passed to the view's sendMessage. A
 * failed request shows its message as a short toast.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.newlive.presenter;

import android.content.Context;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.ValidateEntity;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.activity.comment.ConfigEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.view.ChatView;
import com.ixsatro.mobile.overseas.utils.ChatDanMuUtils;
import com.ixsatro.mobile.overseas.utils.ToastUtil;

public class ChatPresenter extends BasePresenter<ChatView> {

    /**
     * Used on each call for the device id lookup and as the request context.
     */
    private Context context;

    public ChatPresenter(Context context, ChatView chatView){
        super(chatView);
        this.context = context;
    }

    public void validateContent(String content){
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        // Read from a static field at call time, so it must be set before validateContent runs;
        // LivePresenter's variant takes the article id as a parameter instead.
        String articleId = ConfigEntity.mNumarticleid;
        String deviceId = SSDevice.Dev.getDeviceID(context);
        ChatDanMuUtils.httpGet(context, userId, deviceId, articleId, content, new ChatDanMuUtils.RequestCallBack() {
            @Override
            public void onSuccess(SSHandler.SResp resp) {
                // A null entity or retData, or an entity of another type, throws here and is only
                // printed, so the view receives no message.
                try{
                    ValidateEntity entity = (ValidateEntity)resp.getEntity();
                    if(mvpView != null){
                        mvpView.sendMessage(entity.getRetData().getContent());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(msg);
            }
        });
    }
}
