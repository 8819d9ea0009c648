/*
 * Contract for the live-match presenter, covering match detail, ads, gifts, red packets, dot
 * lists, same-time games, team selection and switching matches. It declares one shared
 * DownLoadGiftManager and leaves all request, timer and view behaviour to implementers.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.presenter;

import android.content.Context;
import android.view.View;

import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.downloadutils.DownLoadGiftManager;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.LiveVideoAdMessageEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.LiveVideoRedMessageEntity;

public interface MatchLivePresenter {

    /**
     * Interface fields are implicitly public static final, so this single DownLoadGiftManager is
     * created when the interface initialises and is shared by every implementation.
     */
    public DownLoadGiftManager downLoadUtils = new DownLoadGiftManager();

    void getMatchDetail(String matchId, String isLogin, String newsdk);

    void getCouponCount(String matchId);

    void loadLiveAd(String p, String matchId);

    /**
     * Takes seventeen String arguments in a fixed order. Because they all share one type, the
     * compiler cannot catch two swapped values, so callers must keep the positions aligned.
     */
    void sendGift(String giftId,
                  String giftName,
                  String giftType,
                  String giftPrice,
                  String matchId,
                  String p,
                  String vipIcon,
                  String fanIcon,
                  String platform,
                  String reason,
                  String roomName,
                  String roomId,
                  String user,
                  String uid,
                  String showTimes,
                  String giftTimes,
                  String userIdParams);


    void requestLiveHeart(Context activity);

    void getMultiDotList(String matchId);

    void getSameTimeGames(String matchId);

    void getRedPackageData(String first_load, String p, String payConsumer_id, String matchId);

    void loadLiveBoxAd(String p);

    void loadDotLiveAd();

    void loadAiDouCount();

    void onDestroy();

    void loadGiftDatas(String matchId);

    void hideRedPacketMessage(View v);

    void valadateSelectTeam(String p, MatchBaseInfoBean matchDetailInfo);

    void exChangeMatch(String changeMatchId);

    void receiveRedMessage(LiveVideoRedMessageEntity liveVideoRedMessageEntity);

    void receiveAdMessaage(LiveVideoAdMessageEntity liveVideoMessageEntity);

    void hideImAdMessage(View vs);

    void cancelRedTimmer(View liveRed);

    void cancelAdTimmer(View liveAd);

    void selectTeam();

    /**
     * Unlike the other methods this returns a value: an int array derived from a Context and the
     * given width and height, with its layout defined by the implementer.
     */
    public int[] getImageSize(Context baseActivity, int width, int height);


}
