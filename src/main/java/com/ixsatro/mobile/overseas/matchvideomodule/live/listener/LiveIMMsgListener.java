/*
 * Base class for live-room chat message listeners. It gives empty bodies for the
 * TencentLiveIMManager.MsgListenser callbacks written here: chat messages, box and red-packet ads,
 * same-time games, red rain, answer chests, AI events and gifts. A subclass therefore overrides
 * only the callbacks it cares about. Any callback it leaves alone drops the message silently.
 * Because the class is abstract, it is used through a subclass or an anonymous class.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.listener;

import com.ixsatro.mobile.overseas.MultiVideoModule.AIEventEntity;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.RainEntity;
import com.ixsatro.mobile.overseas.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.entity.ChestEventEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.LiveVideoAdMessageEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.LiveVideoRedMessageEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.SameTimeGamesMessageEntity;

import java.util.List;

public abstract class LiveIMMsgListener implements TencentLiveIMManager.MsgListenser {
    @Override
    public void setChatMessage(List<LiveMessageEntity> liveMessageEntities) {

    }

    @Override
    public void setChatMessage(LiveMessageEntity liveMessageEntity, boolean isFromHistory) {

    }

    @Override
    public void showLiveBoxAd() {

    }
    /**
     * 红包广告
     */
    @Override
    public void setLiveRedBackMeesage(LiveVideoRedMessageEntity messageEntity) {

    }
    /**
     * 同时进行的比赛
     */
    @Override
    public void setSameTimeGameMessage(SameTimeGamesMessageEntity messageEntity) {

    }

    /**
     * 显示红包雨
     */
    @Override
    public void showRedRain(LiveMessageEntity entity, RainEntity rainEntity){

    }


    @Override
    public void showLiveRedPacket(LiveMessageEntity liveMessageEntity) {

    }

    /**
     * 接收到广告消息
     */
    @Override
    public void setLiveAdMeesage(LiveVideoAdMessageEntity messageEntity) {

    }

    @Override
    public SelectTeamEntity getSelectTeam() {
        // With no override, the select-team query answers null, so callers must cope with a null
        // team.
        return null;
    }

    @Override
    public void onReceiveAnswer(ChestEventEntity event) {

    }

    @Override
    public void AIEventMessage(AIEventEntity event) {

    }

    @Override
    public void onReceiveGift(LiveMessageEntity liveMessageEntity, LiveMessageEntity.TargetMessageBean targetMessageBean, LiveMessageEntity.MessageExtra messageExtra) {

    }
}
