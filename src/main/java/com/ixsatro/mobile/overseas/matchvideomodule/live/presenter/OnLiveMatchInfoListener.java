/*
 * Results that the model reports back for the live match screen: match detail and url key
 * outcomes, the live heart, red packets, coupon count and exchange, same-time games and
 * multi-angle events. MatchLivePresenterImpl implements it and passes each result on to the view.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.presenter;

import com.ixsatro.mobile.common.entity.RedPacketEntity;
import com.ixsatro.mobile.common.entity.SSLiveHeartEntity;
import com.ixsatro.mobile.common.entity.UserCouponCountEntity;
import com.ixsatro.mobile.overseas.MultiVideoModule.AIEventEntity;

public interface OnLiveMatchInfoListener {

    void onMatchDetailSuccess(String source);
    void onMatchDetailFail(String msg);
    void onMatchDetailError(Exception e);
    /**
     * The presenter joins this key with the detail text it stored from onMatchDetailSuccess.
     */
    void onUrlKeySuccess(String source);
    void onUrlKeyFail(String msg);
    void onUrlKeyError();
    void onLiveHeartSuccess(SSLiveHeartEntity source);
    void onLiveHeartFail();
    //发送红包评论消息成功
    void onRedPacketSuccess(RedPacketEntity source);
    void onRedPacketFail();

    void onGetCouponCountSuccess(UserCouponCountEntity source);

    void exChageMatchSuccess();//兑换优惠券成功

    void exChageMatchFail(String msg);//兑换优惠券失败

    /**
     * 是否存在同场赛
     */
    void onSameTimeGamesSuccess(String userId,String id,int count);

    /**
     * 多角度展示
     */
    void onMultiDotListSuccess(AIEventEntity aiEventEntity);
}
