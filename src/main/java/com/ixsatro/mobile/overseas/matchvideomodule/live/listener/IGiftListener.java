/*
 * Declares the callbacks a live-match screen implements for gift actions: opening the gift dialog,
 * picking a gift, refreshing the danmu, and reporting a gift the user sent.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.listener;

import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.SendGiftReceiverEntity;

public interface IGiftListener {

    /**
     * 展示赠送弹窗
     */
    void onGiftDialogShow(String matchId, String matchTitle, String leftName, String rightName,
                          String anchorId, String roomKey, boolean serverNotAllow,
                          boolean isAnchor);

    /**
     * Shorter overload that takes no serverNotAllow or isAnchor flag.
     */
    void onGiftDialogShow(String matchId, String matchTitle, String leftName, String rightName, String anchorId, String roomKey);

    /**
     * 刷新弹幕
     */
    void refreshDanMu();
    /**
     * Passes the chosen gift with its tab position and its position inside that tab.
     */
    void onGiftItemClick(GIftAllEntity.RetDataBean.GiftDtoBean tabsBean, int tabPsition, int itemPositon);

    /**
     * 自己发了礼物
     * @param receiveGiftEntity 发送的礼物详情
     */
    void sendGiftBySelf(SendGiftReceiverEntity receiveGiftEntity);
}
