package com.ixsatro.mobile.overseas.matchvideomodule.live.activity;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.overseas.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.overseas.share.ShareDialog;
import com.ixsatro.mobile.overseas.sportAd.SportAdEntity;
import com.ixsatro.mobile.overseas.sportAd.SportAdUtils;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.overseas.view.LiveNarratorView;
import com.ixsatro.mobile.overseas.view.MarqueeView;
import com.ixsatro.mobile.overseas.widget.IMSendDanmuDialog;
import com.ixsatro.mobile.overseas.widget.Toast;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.List;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, LiveNarratorView.ClickNarratorListener, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener {
    /**
     * What code for the handler message that reports ad impressions. Callers remove it before
     * sending, so at most one is queued. Ad completion, click-through and skip cancel it.
     */
    private static final int MSG_AD_IMPRESSION_REPORT = 3;


    private WeakReference<LiveVideoActivity> liveVideoActivityWeakReference;
    private WeakReference<MatchLivePresenter> matchLivePresenterWeakReference;



    private SportAdEntity mAdEntity;
    private List<SportAdEntity.RetDataBean.AdmBean> admLists;

    private List<String> impLists, clkLists;
    private SportAdEntity.RetDataBean.AdmBean.CreativeBean creative;

    private String adUrl = null;
    private int adIndex = 0;

    private String currentFormat = null;
    boolean isLive = false;

    private boolean trySeeToastShow = false;
    private Double mAdSkipDuration;
    private Double mTotalDuration;
    private String mSkip = "";
    private String isSkip;
    private String adId;
    boolean isMemberOnly = false;
    private RelativeLayout red_rl,line_rl,rate_rl;
    RelativeLayout try_see_rl;
    private ShareEntity shareEntity;
    private ImageView back_img;
    private int defaultLiveAdTime;
    private String match_state;
    private String playerId;
    private String lastSendText;
    private long curSendTime;
    private long lastSendTime;
    private String currentRoom;

    /**
     * Restores what entering multi mode hid. Danmaku returns only if the barrage switch is on, and
     * the gift layer only if gifts and red packets are switched on.
     */
    @Override
    public void onOutMultiMode() {
        //退出全屏多画面
        if (mDanmakuView != null){
            if (getGiraffePlayer().switchBarrage){
                showDanmaku();
            }
        }

        if (red_rl!=null){
            red_rl.setVisibility(View.VISIBLE);
        }

        showOrHideRed(true);

        //退出多画面--聊天礼物
        if (getGiraffePlayer().isSwitchGiftAndRed() && mPGHL!=null){
            mPGHL.setVisibility(View.VISIBLE);
            if (mAnimTasks!=null){
                mAnimTasks.notifyTask();
            }
        }
        txt_delay.setVisibility(View.GONE);
        txt_delay_landscape.setVisibility(View.GONE);
    }

    /**
     * Clears every overlay that would cover the multi-view picture: danmaku, red packet, gift list
     * and rain effects.
     */
    @Override
    public void onEnterMultiDotMode() {

        //进入多画面

        if (red_rl!=null){
            red_rl.setVisibility(View.INVISIBLE);
        }
        hideDanmaku();
        //隐藏抢红包按钮
        showOrHideRed(false);
        //进入多画面时隐藏礼物列表
        hideGiftLayout();
        closeRainDown();
        hideRainLView();
    }

    @Override
    public void onOutMultiDotMode() {

        //多画面下横屏
        if (mDanmakuView!=null){
            if (getGiraffePlayer().switchBarrage && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                showDanmaku();
            }
        }
        if (red_rl!=null){
            red_rl.setVisibility(View.VISIBLE);
        }

        //多画面还原

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            if (mPVGL!=null){
                mPVGL.setVisibility(View.VISIBLE);
                mAnimTasks.notifyTask();
            }

        }else {
            if (getGiraffePlayer().isSwitchGiftAndRed() && mPGHL!=null){
                mPGHL.setVisibility(View.VISIBLE);
                mAnimTasks.notifyTask();
            }
        }
        showOrHideRed(true);

        txt_delay.setVisibility(View.GONE);
        txt_delay_landscape.setVisibility(View.GONE);
    }



    /**
     * A match_state of "2" skips all playback handling. Each playing callback while an ad runs
     * re-reports impressions and requeues the single impression message.
     */
    @Override
    public void onVPPlaying() {
        if (!"2".equals(match_state)) {
            //六部曲：播放成功上报
            UploadUtil.getInstance().liveData2(this, "6", "", matchId, playerId, videoUrl, isTrySee, currentFormat);
            if (!getGiraffePlayer().isTrySee() && !getGiraffePlayer().isPlayAd()) {
                 showTvImg();
            } else {
                tv_img.setVisibility(View.GONE);
            }

            if (getGiraffePlayer().isPlayAd()) {
                if (impLists != null) {
                    SportAdUtils.report(impLists);
                }
                handler.removeMessages(MSG_AD_IMPRESSION_REPORT);
                handler.sendEmptyMessage(MSG_AD_IMPRESSION_REPORT);
            }

            // The back button stays hidden in landscape and while any ad or box ad is showing.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE || getGiraffePlayer().isPlayAd() || getGiraffePlayer().isShowBoxAd()) {
                back_img.setVisibility(View.GONE);
            } else {
                back_img.setVisibility(View.VISIBLE);
            }

            if (getGiraffePlayer().isTrySee()){
                try_see_rl.setVisibility(View.VISIBLE);
            }else {
                try_see_rl.setVisibility(View.GONE);
            }

            // trySeeToastShow limits the trial-viewing toast to once per activity instance.
            if (!trySeeToastShow && getGiraffePlayer().isTrySee()) {
                trySeeToastShow = true;
                Toast.makeText(liveVideoActivityWeakReference.get(), "您正在试看比赛，完整观赛请购买", 3000).show();
            }

            // Danmaku only starts when the barrage switch is on, no ad is playing and the screen
            // is landscape. It is displayed only outside multi mode and hidden in every other
            // case.
            if (getGiraffePlayer().isSwitchBarrage() && !getGiraffePlayer().isPlayAd() && isLandscape) {
                if (playInfo != null) {
                    onStartHandlerDanmu(playInfo.chartId);
                    if (getGiraffePlayer().multiView!=null){
                        if (!getGiraffePlayer().multiView.isInMultiMode){
                            showDanmaku();
                        }
                    }


                }
            } else {
                hideDanmaku();

            }
        }


    }

    /**
     * Called when an ad or the main stream ends. It moves to the next ad, or, once none is left,
     * resets the ad state and starts the main content.
     */
    @Override
    public void onVPComplete() {
        // This check throws if match_state is null, unlike the null-tolerant "2".equals used by
        // the other callbacks.
        if (!match_state.equals("2")) {
            if (getGiraffePlayer().isPlayAd()) {
                UploadUtil.getInstance().liveData2(this, "7", "", matchId, playerId, videoUrl, isTrySee, currentFormat);
            }
            handler.removeMessages(MSG_AD_IMPRESSION_REPORT);
            UploadUtil.getInstance().uploadVideoAdPlayStop(matchId, adId, "", adUrl, "400", "1", "1");

            adIndex++;
            // parseAd runs after the increment, so creative and adUrl describe the ad at the new
            // index.
            parseAd();
            if (creative != null && getGiraffePlayer().isPlayAd()) {
                //播放广告
                setAdClickInfo();
                if (!TextUtils.isEmpty(adUrl)) {
                    // Deducts the ad that just finished (index adIndex - 1) from the remaining ad
                    // time. The bounds check keeps the lookup inside the list.
                    if (admLists != null && defaultLiveAdTime != 0 && adIndex > 0 && adIndex <= admLists.size() - 1) {
                        defaultLiveAdTime = (int) (defaultLiveAdTime - Double.valueOf(mAdEntity.getRetData().getAdm().get(adIndex - 1).getCreative().getDuration()));
                    }
                    getGiraffePlayer().playAd(true).play(adUrl);
                    UploadUtil.getInstance().uploadVideoAdPlayStop(matchId, adId, "", adUrl, "400", "0", "1");

                } else {
                   getGiraffePlayer().onError();
                }
            } else {
                //索引重新清零
                adIndex = 0;
                needPlayAdv = false;

                if (getGiraffePlayer().isPlayAd()) {
                    preparePlay();
                }
                getGiraffePlayer().setAdTime("");
            }
        }

        removeDLNAProgress();

    }

    /**
     * On an ad failure, the sequence ends if there is no list or this was the last ad. With 3 ads,
     * index 2 >= 2 ends it. Otherwise the next ad is tried.
     */
    @Override
    public void onVPError() {
        if (!"2".equals(match_state)) {
            if (getGiraffePlayer().isPlayAd()) {
                UploadUtil.getInstance().uploadVideoAdPlayStop(matchId, adId, "", adUrl, "400", "1", "1");
                if (mAdEntity.getRetData().getAdm() == null || adIndex >= mAdEntity.getRetData().getAdm().size() - 1) {
                    adIndex = 0;
                    needPlayAdv = false;

                    if (getGiraffePlayer().isPlayAd()) {
                        preparePlay();
                    }
                    getGiraffePlayer().setAdTime("");
                } else {
                    adIndex++;
                    parseAd();
                    setAdClickInfo();
                    if (!TextUtils.isEmpty(adUrl)) {
                        if (defaultLiveAdTime != 0 && adIndex > 0 && adIndex <= mAdEntity.getRetData().getAdm().size() - 1) {
                            defaultLiveAdTime = (int) (defaultLiveAdTime - (Double.valueOf(mAdEntity.getRetData().getAdm().get(adIndex - 1).getCreative().getDuration()) / 1000));
                        }
                        getGiraffePlayer().playAd(true).play(adUrl);
                        UploadUtil.getInstance().uploadVideoAdPlayStop(matchId, adId, "", adUrl, "400", "0", "1");
                    } else {
                        adIndex = 0;
                        needPlayAdv = false;

                        preparePlay();
                        getGiraffePlayer().setAdTime("");
                    }
                }
            } else {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getGiraffePlayer().isShowBoxAd()) {
                    back_img.setVisibility(View.VISIBLE);
                }
                hideDanmaku();
            }

            // If the presenter is already gone, the playback-error report is not sent.
            MatchLivePresenter presenter = matchLivePresenterWeakReference.get();
            if (presenter == null) {
                return;
            }
            //播放错误上报
            UploadUtil.getInstance().liveData2(this, "3", "1002", matchId, playerId, videoUrl, isTrySee, currentFormat);
        }
    }

    /**
     * An ad is skippable only when mSkip is exactly "true". A skip duration of zero or less allows
     * skipping at once. Both Doubles are unboxed here, so they must be set whenever mSkip is
     * "true".
     */
    private boolean isSkip() {
        if (!TextUtils.equals(mSkip, "true")) {
            return false;
        }
        if (mAdSkipDuration <= 0) {
            return true;
        }
        // Total minus the remaining ad time is the time already played. For example, total 60 with
        // 45 remaining gives 15, which is enough when the skip duration is 15.
        return mTotalDuration - defaultLiveAdTime >= mAdSkipDuration;
    }

    private void initVideo() {
        getGiraffePlayer().onViewClickListener(new GiraffePlayer2.OnViewClickListener() {
            @Override
            public void onViewClick(int id) {
                // Fullscreen and status-button clicks need no action here.
                if (id == R.id.app_video_fullscreen || id == R.id.app_video_status_but) {
                } else {
                    if (id == R.id.app_video_rate) {
                        // The rate panel needs retData, so clicks before it loads are ignored.
                        if (retData == null)
                            return;
                        rate_rl.setVisibility(View.VISIBLE);

                        isRateShow = true;

                    } else if (id == R.id.app_video_line) {
                        // The line panel also needs retData, so clicks before it loads are
                        // ignored.
                        if (retData == null)
                            return;
                        line_rl.setVisibility(View.VISIBLE);

                        isLineShow = true;
                    } else if (id == R.id.app_connect_tv) {
                        handleDlna(true);
                    } else if (id == R.id.ad_detail_tv) {
                        // Third-party click tracking fires at most once per creative through its
                        // report flag. The platform click upload runs on every click.
                        if (clkLists != null && !creative.isReport()) {
                            SportAdUtils.report(clkLists);
                            creative.setReport(true);
                        }
                        UploadUtil.getInstance().uploadVideoAdClick(matchId, adId, "", adUrl, "400", "1");


                        if (creative != null && !TextUtils.isEmpty(creative.getUri())) {
                            handler.removeMessages(MSG_AD_IMPRESSION_REPORT);
                            BaseViewUtils.intentToJumpUri(liveVideoActivityWeakReference.get(), creative.getUri());
                        }
                    } else if (id == R.id.ad_detail_tv2) {
                        if (clkLists != null && !creative.isReport()) {
                            SportAdUtils.report(clkLists);
                            creative.setReport(true);
                        }
                        UploadUtil.getInstance().uploadVideoAdClick(matchId, adId, "", adUrl, "400", "1");


                        if (creative != null && !TextUtils.isEmpty(creative.getUri())) {
                            handler.removeMessages(MSG_AD_IMPRESSION_REPORT);
                            BaseViewUtils.intentToJumpUri(liveVideoActivityWeakReference.get(), creative.getUri());
                        }
                    } else if (id == R.id.ad_jump_rl) {
                        // The skip button cancels pending impressions first. A non-skippable ad
                        // sends the user to the pay flow instead. A skippable one drops the
                        // remaining ads and starts the main stream.
                        handler.removeMessages(MSG_AD_IMPRESSION_REPORT);
                        if (!isSkip()) {
                            uploadVideoButtonClick("5351");
                            gotoPay(isMemberOnly, "normal");
                        } else {
                            needPlayAdv = false;
                            preparePlay();
                            isLive = true;

                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                back_img.setVisibility(View.VISIBLE);
                            }

                            if (SSPreference.getInstance().isMemberUser()) {
                                showToast("体育会员已为您跳过广告");
                            }
                        }

                        // The ad stop is uploaded in both skip branches.
                        UploadUtil.getInstance().uploadVideoAdPlayStop(matchId, adId, "", adUrl, "400", "1", "1");
                    } else if (id == R.id.app_video_share) {
                        ShareEntity shareBean = new ShareEntity();
                        if (shareEntity == null){
                            return;
                        }
                        shareBean.setContent_id(matchId);
                        shareBean.setShare_title(shareEntity.getShare_title());
                        shareBean.setShare_icon(shareEntity.getShare_icon());
                        shareBean.setShare_desc(shareEntity.getShare_desc());
                        shareBean.setShare_type(shareEntity.getShare_type());
                        shareBean.setShare_type_sc(shareEntity.getShare_type_sc());
                        shareBean.setShare_new_url(shareEntity.getShare_new_url());
                        shareBean.setIsWeibo(shareEntity.getIsWeibo());
                        shareBean.setIsCopyLink(shareEntity.getIsCopyLink());
                        shareBean.setIsQQFriend(shareEntity.getIsQQFriend());
                        shareBean.setIsWeixinCircle(shareEntity.getIsWeixinCircle());
                        shareBean.setIsWeixinFriend(shareEntity.getIsWeixinFriend());
                        shareBean.setShare_stat_type(0);
                        // Only share type "2" is kept. Any other value is replaced with
                        // "share_type_video".
                        if (!"2".equals(shareBean.getShare_type())) {
                            shareBean.setShare_type("share_type_video");
                        }
                        shareBean.setShare_url("");
                        // Appends matchRoom with "&" when the URL already has a query. For
                        // example, "a?x=1" becomes "a?x=1&matchRoom=R", and "a" becomes
                        // "a?matchRoom=R".
                        if (shareEntity.getShare_url().contains("?")) {
                            shareBean.setShare_url(shareEntity.getShare_url() + "&matchRoom=" + currentRoom);
                        } else {
                            shareBean.setShare_url(shareEntity.getShare_url() + "?matchRoom=" + currentRoom);
                        }
                        shareBean.setContent_id(matchId);
                        shareBean.setShare_type_sc("直播");
                        shareDialog = ShareDialog.showDialog(liveVideoActivityWeakReference.get(), shareBean);
                        MobclickAgent.onEvent(liveVideoActivityWeakReference.get(), "V400_50001");
                    } else if (id == R.id.app_barrage_img) {

                        if (getGiraffePlayer().isSwitchBarrage()) {
                            if (playInfo != null) {
                                showDanmaku();
                                onStartHandlerDanmu(playInfo.chartId);
                            }
                        } else {
                            hideDanmaku();
                        }
                    } else if (id == R.id.send_barrage_img) {
                        if (!isLogin()) {
                            IntentUtils.startLoginActivity(liveVideoActivityWeakReference.get(), "normal", "LIVE_IM");
                            return;
                        }

                        if (!canSendMessage) {
                            Toast.makeText(liveVideoActivityWeakReference.get(), "购买观赛权益，参加互动聊天", 1500).show();
                            return;
                        }

                        // The dialog is created once and reused for later taps.
                        if (imSendDanmuDialog == null) {
                            imSendDanmuDialog = new IMSendDanmuDialog(liveVideoActivityWeakReference.get(), "我来说两句...", new IMSendDanmuDialog.SendListener() {
                                @Override
                                public void sendComment(String comment) {
                                    // Times are in seconds. If the last send was at 100, sending
                                    // at 104 is rejected as too fast. The same text at 200 is
                                    // rejected as a repeat, and it is allowed again from 400.
                                    curSendTime = System.currentTimeMillis() / 1000;
                                    if ((curSendTime - lastSendTime) <= 5) {
                                        android.widget.Toast.makeText(LiveVideoActivity.this, "发言太快啦，请 5 秒后重试", android.widget.Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // On the first send lastSendTime is 0, so the gap is large and
                                    // lastSendText is never read while still unset.
                                    if ((curSendTime - lastSendTime) < 300 && lastSendText.equals(comment)) {
                                        android.widget.Toast.makeText(LiveVideoActivity.this, "请勿发送重复内容", android.widget.Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    validateContent(comment);
                                    // Send time and text are recorded only after validateContent
                                    // is called. Rejected attempts therefore do not restart the
                                    // waiting period.
                                    lastSendTime = curSendTime;
                                    lastSendText = comment;
                                    imSendDanmuDialog.dismiss();
                                }
                            });

                        }
                        imSendDanmuDialog.show(getSupportFragmentManager(), "IM");
                    } else if (id == R.id.app_screen_change_img) {
                        hideDanmaku();
                    } else if (id==R.id.lock_screen_img){
                        //锁屏上报
                        if (red_rl.getVisibility()==View.VISIBLE){
                            UploadUtil.getInstance().uploadClickLockButton("2","1");
                        }else {
                            UploadUtil.getInstance().uploadClickLockButton("2","0");
                        }
                    } else if (id==R.id.iv_live_gift){
                        //判断队伍情况
                        String teamID = "";
                        // "02" means no team is selected, and "01" is used together with the
                        // selected team's ID.
                        String teamIsHostAway = "02";
                        if (mSelectTeamEntity != null) {
                            teamID = mSelectTeamEntity.getTeamTeamId();
                            teamIsHostAway = "01";
                        }
                        onGiftDialogShow("", "", "",
                                teamID,
                                teamIsHostAway,
                                mSelectTeamEntity == null ? "" : mSelectTeamEntity.getTeamTeamId());
                    } else if (id==R.id.iv_live_red){
                        showRedManage(rl_live_base);
                    } else if (id == R.id.iv_live_gift_cont) {
                        // The gift layout follows the gift and red-packet switch, and the
                        // red-packet list is cleared on every toggle.
                        showOrHideGiftLayout(getGiraffePlayer().isSwitchGiftAndRed());
                        clearRedList();
                    }
                }
            }
        });
    }

    private final MyHandler handler = new MyHandler(this);


}
