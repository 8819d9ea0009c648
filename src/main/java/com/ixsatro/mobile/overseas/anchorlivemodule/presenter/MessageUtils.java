/*
 * Static routines that send incoming live chat messages to the room view, held through a weak
 * reference, and to a message listener, filtering them by user and team. The team ID comes from
 * the listener's selected team and is an empty string when either is absent. A target passes a
 * filter when it is "all", empty, or equal to the matching ID. A view that has already been
 * collected is skipped, so a message can reach only the listener or nobody.
 */
package com.ixsatro.mobile.overseas.anchorlivemodule.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.overseas.anchorlivemodule.activity.LiveRoomContract;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.RainEntity;

import java.lang.ref.WeakReference;

public class MessageUtils {

    /**
     * Messages without a red packet are dropped. Otherwise the chat line goes to the view (flag
     * false) and the listener (flag true) whatever the camp, and the grab prompt appears only when
     * the camp matches. For example, with team 7 selected, camp "7" or "all" shows the prompt and
     * camp "3" does not.
     */
    public static void showRedPackage(WeakReference<LiveRoomContract.View> liveRoomView, TencentLiveIMManager.MsgListenser listenser, LiveMessageEntity messageModel){
        if(messageModel.getRed_packet() == null){
            return;
        }

        if(liveRoomView!=null && liveRoomView.get()!=null){
            LiveRoomContract.View mView = liveRoomView.get();
            mView.setChatMessage(messageModel, false);
        }

        if(listenser!=null){
            listenser.setChatMessage(messageModel,true);
        }

        String teamId = listenser!=null && listenser.getSelectTeam()!=null ? String.valueOf(listenser.getSelectTeam().getTeamTeamId()) : "";
        String target_userid = messageModel.getRed_packet().can_grab_camp;
        if(("all".equals(target_userid) || TextUtils.isEmpty(target_userid)  || TextUtils.equals(target_userid,teamId))) {
            if(listenser!=null){
                listenser.showLiveRedPacket(messageModel);
            }
        }
    }

    /**
     * 处理中奖信息
     * @param liveRoomView
     * @param listenser
     * @param messageModel
     */
    public static void showRedPackageText(WeakReference<LiveRoomContract.View> liveRoomView,TencentLiveIMManager.MsgListenser listenser,LiveMessageEntity messageModel){

        // The user filter runs first and compares with `SSPreference.getUserId()`; then the camp
        // filter runs. Only a message that passes both is shown anywhere.
        String target_userid = messageModel.getTarget_uid();
        if(!("all".equals(target_userid) || TextUtils.isEmpty(target_userid)  || TextUtils.equals(target_userid,SSPreference.getInstance().getUserId()))) {
            return;
        }

        String target_camp = messageModel.getTarget_camp();
        String teamId = listenser!=null && listenser.getSelectTeam()!=null ? String.valueOf(listenser.getSelectTeam().getTeamTeamId()) : "";
        boolean isTargetEqual2Camp = ("all".equals(target_camp) || TextUtils.isEmpty(target_camp) || TextUtils.equals(target_camp,teamId));
        if(!isTargetEqual2Camp){
            return;
        }

        if(liveRoomView!=null && liveRoomView.get()!=null){
            liveRoomView.get().setChatMessage(messageModel, false);
        }

        if(listenser!=null){
            listenser.setChatMessage(messageModel,true);
        }

    }

    /**
     * 处理礼物信息
     * @param liveRoomView
     * @param listuser
     * @param messageModel
     */
    public static void showGiftText(WeakReference<LiveRoomContract.View> liveRoomView, TencentLiveIMManager.MsgListenser listuser,LiveMessageEntity messageModel){
        // Only the view receives gift messages. `getTarget_message()` must be non-null. The flag
        // is true when the target ID equals the stored user ID, which marks the message as private
        // chat.
        if(liveRoomView !=null &&  liveRoomView .get() !=null) {
            String target_userid = messageModel.getTarget_message().getTargetId();
            String my_userid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            if (TextUtils.equals(target_userid, my_userid)) {
                //私聊
                liveRoomView.get().setChatMessage(messageModel,true);
            }else{
                //公聊
                liveRoomView.get().setChatMessage(messageModel,false);
            }
        }
    }

    /**
     * 处理红包雨
     * @param listuser
     * @param message
     */
    public static void showRain(TencentLiveIMManager.MsgListenser listuser,LiveMessageEntity message){
        if(message==null || TextUtils.isEmpty(message.getText())){
            return;
        }

        // The text is parsed as JSON into a `RainEntity`, and the device check is
        // case-insensitive, so "iOS,Android" passes.
        RainEntity rainEntity = JSONObject.parseObject(message.getText(),RainEntity.class);
        //text解析为空 或者 客户端device字段不含android时，不处理。
        if(listuser!=null && rainEntity!=null && rainEntity.device!=null && rainEntity.device.toLowerCase().contains("android")){
            listuser.showRedRain(message,rainEntity);
        }

    }

}
