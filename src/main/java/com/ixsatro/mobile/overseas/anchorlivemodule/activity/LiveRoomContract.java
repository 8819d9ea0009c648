/*
 * Defines the presenter and view contract for a live room. The view activities push the room
 * entity into the Presenter and ask it to prepare data, play a camera, share or send chat
 * messages. The Presenter calls back into the View to show live state, chat messages, the title,
 * loading or error indicators and the switch to landscape.
 */
package com.ixsatro.mobile.overseas.anchorlivemodule.activity;

import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.LiveRoomEntity;
import com.ixsatro.mobile.overseas.base.BaseView;
import com.ixsatro.mobile.overseas.presenter.BasePresenter;

import java.util.List;

/**
 * 直播间
 *
 */
public interface LiveRoomContract  {

    interface Presenter extends BasePresenter {
        /**
         *  发送聊天消息
         */
        boolean sendMessage(String msg);
        
        /**
         * LandscapeRoomActivity calls this with the Intent's room entity and then calls
         * onDataPrepared, so the entity must be set first.
         */
        void setEntity(LiveRoomEntity entity);
        
        /**
         * LandscapeRoomActivity reads the chat background image URL from this entity on each
         * orientation change.
         */
        LiveRoomEntity getLiveRoomEntity();

        /**
         * 获取直播chartid
         */
        String getChatId();
        
        void onDataPrepared();
        /**
         * 播放直播
         */
        void startLive(LiveRoomEntity.Camera camera);
        void liveShare();
        void getUserLevel();

        /**
         * Paired with isExitOnDestroy as presenter state about how the room was left.
         */
        void setCloseInLiving(boolean closeInLiving);

		boolean isExitOnDestroy();
		
		List<LiveRoomEntity.Camera> getValidCameras();
    }



    /**
     * Implemented by both room activities; LandscapeRoomActivity leaves the loading, error and
     * screen-mode callbacks empty.
     */
    interface View extends BaseView<Presenter> {
        /**
         * 直播中
         */
        void startLive(String roomId);

        /**
         * 直播结束
         */
        void showLiveEnd();

        /**
         *  初始化聊天消息
         */
        void setChatMessage(List<LiveMessageEntity> liveMessageEntities);

        /**
         * 新增聊天消息
         */
        void setChatMessage(LiveMessageEntity liveMessageEntity, boolean containEmotion);

        /**
         * 设置房间title
         */
        void setRoomTitle(String chartName);

        /**
         * 清空聊天消息
         */
        void removeChatMessage();

        void shareLiveRoom(ShareEntity shareEntity);

        /**
         * 加载指示器
         */
        void setLoadingIndicator(boolean active);

        /**
         * 加载错误
         */
        void setErrorIndicator();

        void showNoValidCamera();

        void onRoomOff();
        
        /**
         * PortraitRoomActivity answers by opening LandscapeRoomActivity with this entity and
         * finishing itself.
         */
        void onKownScreenMode(LiveRoomEntity entity);
        
        /**
         * Portrait implementations finish outright; the landscape one first rotates back to
         * portrait.
         */
        void onBackOnclick();
    }
}
