/*
 * Defines the callbacks a live-match screen receives from its presenter: ad entities and
 * creatives, gift lists, payment totals, red-packet messages and results, heartbeat entities, AI
 * event data and match or team selections. The interface holds no state and sets no call order;
 * each method only carries the listed data or view to the implementer.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.activity;

import android.view.View;

import com.ixsatro.mobile.common.entity.RedPacketEntity;
import com.ixsatro.mobile.common.entity.SSLiveHeartEntity;
import com.ixsatro.mobile.common.entity.wx.PayGoldTotalEntity;
import com.ixsatro.mobile.overseas.MultiVideoModule.AIEventEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.LiveVideoAdMessageEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.LiveVideoRedMessageEntity;
import com.ixsatro.mobile.overseas.sportAd.SportAdEntity;

import java.util.List;

public interface MatchLiveView {
    void loadAdSuccess(SportAdEntity entity);

    void loadAdFailure(String msg);

    /**
     * Takes a single creative already picked out of a SportAdEntity, not the whole ad response.
     */
    void loadLiveBoxAdSuccess(SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean);

    void exChageMatchSuccess();

    void exChageMatchFail(String message);

    void initViewPager();

    void setMtachData(String type, String matchId);

    void showSameTimeGames(String type, String matchId, int games_live_filter);

    void showLoading();

    void hideLoading();

    void showOnUrlKeyFail(String title);

    /**
     * The caller passes in the view to act on, so the implementer needs no field for it;
     * hideAdView follows the same pattern.
     */
    void hideRedPacket(View chatBall_bg_rl);

    void onUnSelectTeam();

    void onSelectTeam(SelectTeamEntity selectTeamEntity);

    void showMultiDotList(AIEventEntity aiEventEntity);
    
    void showAdView(LiveVideoAdMessageEntity entity);


    void sendLiveHeart(SSLiveHeartEntity entity);

    void removeLiveHeart();

    void checkSelectTeam();

    void hideAdView(View head_box_rl);

    void setTotal(PayGoldTotalEntity entity);

    void showCouponPrompt(int result);

    /**
     * Receives both the gift list and the entity it belongs to, so the implementer can read other
     * fields of the response.
     */
    void onGiftDataLoadSuccess(List<GIftAllEntity.RetDataBean.GiftDtoBean> giftDtoBeans, GIftAllEntity gIftAllEntity);

    void addCallValue(int i, String accountValue, String str);

    void showRedPacket(LiveVideoRedMessageEntity redMessageEntity);

    void showRedResultLayout(RedPacketEntity messageEntity);

    void loadLiveAd();

    void onAdDone(List<SportAdEntity.RetDataBean.AdmBean> adList);
}
