package com.ixsatro.mobile.overseas.matchvideomodule.live.activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.PayInfoBean;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.overseas.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.SameTimeGamesMessageEntity;
import com.ixsatro.mobile.overseas.sportAd.SportAdEntity;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.ShareUtils;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.overseas.view.LiveNarratorView;
import com.ixsatro.mobile.overseas.view.MarqueeView;
import java.util.List;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack
        , GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener
        , LiveNarratorView.ClickNarratorListener, IGiftListener, GiftTasks.OnPlayNextAnimListener
        , CallNet.OnAddCallListener {


    TextView txt_open_vip;

    TextView time_tv;          //比赛时间
    TextView subtitle_tv;      // 订阅文字
    ImageView refresh_img;      // 刷新图片
    RelativeLayout try_see_rl;  // 底部vip提示
    RelativeLayout no_start_rl; // 未开始展示
    TextView title_tv, buy_statue_tv;  // 购买状态文字
    ImageView host_img;        // 主队头像
    ImageView guest_img;       // 客队头像
    TextView host_name_tv;     // 主队名
    TextView guest_name_tv;    // 客队名
    LinearLayout rl_buy_status;

    private ShareEntity shareEntity;
    private PayInfoBean payInfo;

    int adCurrentPosition;
    LinearLayout nostart_login_rl; // 未开始登录注册

    private boolean isNarratorShow = true;
    private String matchname;//节目名称
    private String selectLanguage;
    private String selectLine;
    private boolean fromBuySuc;
    private String playerId;

    long currentTime;
    private long trySeeStartTime;
    private long trySeeEndTime;
    private String trySeeUrl = null;


    private SportAdEntity.RetDataBean mRetData;
    private SportAdEntity.RetDataBean.AdmBean.CreativeBean creative;
    private List<SportAdEntity.RetDataBean.AdmBean> admLists;
    private List<String> clkLists;
    private List<String> impLists;
    private String adUrl = null;
    private String adId;  /*广告id*/
    private Double mAdSkipDuration;  /*广告现在何时可跳过 （秒）*/
    private Double mTotalDuration;  /*广告最长时间(秒)*/
    private String mSkip = "";
    private String mSkipText = "";
    private String buyMatchname;//购买节目单名称

    private boolean isPlayStart = false; // 视频加载完成后显示
    private int adIndex = 0;
    private int defaultLiveAdTime;

    String trySeeStatus = "0";   // 0没试看次数，1有试看次数
    boolean isMemberOnly = false;   // 会员可观看
    boolean isFree = false;     // 免费赛事
    boolean isbuy = false;  // true是已购买
    String trySeeMatch;         //可试看比赛
    String state = "1";
    String newState = "1";
    private final MyHandler handler = new MyHandler(this);
    private List<LiveUrlEntity.LiveLanguage> languageList;
    private LiveNarratorView narratorView;
    private FrameLayout narrator_tip_tl;
    private ImageView narrator_sign_img;

    private SameTimeGamesMessageEntity sameTimeMessage;
    private boolean hasSameTimeGames = false;
    private String gamesCount = "";

    /**
     * 统计播放时长的常量
     */
    private int LIVE_HEART = 5 * 60 * 1000; // 心跳通知时间5分钟时间
    /**
     * 60000 + 50000 = 110000 ms before the one-off live data report.
     */
    private static int LIVE_REPORT_TIME = 1 * 60 * 1000 + 50 * 1000;  // 上报直播数据时间， 1分50秒
    private int liveAdTime = -1;  // 广告播放时间

    private String currentVideoUrl = null;
    private String currentFormat = null;
    private String selectFormat = null;
    boolean isStartHeart = true;

    boolean isLive = false;
    private boolean isFromLogin = false;   // 是否从登录界面过来
    private SportAdEntity mAdEntity;


    private ImageView back_img;

    private ImageButton share_video_img;   //分享图片
    private ImageButton num_img_video;
    private ImageView num_img_video_horizontal;
    private TextView num_text_video;
    private TextView num_text_video_horizontal;


    @Override
    public void loadAdSuccess(SportAdEntity sportAdEntity) {
        sportAdEntity.getRetData().getSkip();
        // adIndex must be reset before parseAd runs, because parseAd reads the creative at that
        // index.
        adIndex = 0;
        mAdEntity = sportAdEntity;
        parseAd();
        // An empty or missing adm list is handled like a failed request: no ad is played and
        // message 1 is posted, the same as in loadAdFailure and noAdScource.
        if (admLists == null || admLists.size() == 0 ) {
            needPlayAdv = false;
            handler.sendEmptyMessage(1);
        } else {
            if (mRetData != null) {
                // The duration string must be numeric. The cast drops the fraction, so "15.8"
                // becomes 15 seconds.
                defaultLiveAdTime =(int) Double.parseDouble(mRetData.getDuration());
            }
            //加载广告成功 申请后处理
            isReqAdDone = true;
            needPlayAdv = true;
            handler.sendEmptyMessage(5);
        }

    }

    /**
     * Fills the ad fields from mAdEntity for the creative at adIndex. When the adm list is null or
     * adIndex is past its end, every ad field is cleared instead, so a creative from an earlier
     * response is never played again.
     */
    private void parseAd() {
        if (mAdEntity.getRetData().getAdm() != null && adIndex < mAdEntity.getRetData().getAdm().size()) {
            //广告播放url
            admLists = mAdEntity.getRetData().getAdm();
            creative = admLists.get(adIndex).getCreative();
            mRetData = mAdEntity.getRetData();
            adId = mRetData.getRid();
            mAdSkipDuration = Double.valueOf(mRetData.getSkip_duration());
            mTotalDuration = Double.valueOf(mRetData.getDuration());
            mSkip = mRetData.getSkip();
            mSkipText = mRetData.getSkiptext();
            List<String> video = creative.getVideo();
            // A creative with no video list leaves adUrl as an empty string, not null.
            if (null != video && video.size() > 0) {
                adUrl = video.get(0);
            } else {
                adUrl = "";
            }
            if (creative != null) {
                impLists = creative.getImp();
                clkLists = creative.getClk();
            } else {
                impLists = null;
                clkLists = null;
            }

        } else {
            //没有广告资源
            admLists = null;
            creative = null;
            mRetData = null;
            adUrl = "";
            impLists = null;
            clkLists = null;
        }
    }
    @Override
    public void loadAdFailure(String s) {
        // A failed request still counts as complete, so playback can go on without an ad.
        isReqAdDone = true;
        needPlayAdv = false;
        handler.sendEmptyMessage(1);
        Logcat.d("LiveVideoActivity", "不播放广告--------------");


    }

    /**
     * 设置广告按钮类型
     */
    private void setAdClickInfo() {
        // Uses the same index bounds as parseAd, so the button type always matches the creative
        // being played.
        if (mAdEntity.getRetData().getAdm() != null && adIndex < mAdEntity.getRetData().getAdm().size()) {
            SportAdEntity.RetDataBean.AdmBean bean = mAdEntity.getRetData().getAdm().get(adIndex);
            String template = bean.getCreative().getTemplate();
            // The template must be an integer string. An empty template falls back to button type
            // 0.
            if (!TextUtils.isEmpty(template)) {
                getGiraffePlayer().setAdButtoyType(bean.getCreative().getLandtext(), Integer.valueOf(template));
            } else {
                getGiraffePlayer().setAdButtoyType(bean.getCreative().getLandtext(), 0);
            }
        }
    }

    /**
     * 准备视频播放数据
     */
    private void preparePlay() {

        // Any exception thrown here is only printed, and the rest of the play setup is skipped.
        try {
            DialogUtil.hideLiveCouponDialog();
            UploadUtil.getInstance().liveData2(this, "1", "", matchId, playerId, videoUrl, isTrySee, currentFormat);

            if (no_start_rl.getVisibility() == View.VISIBLE) {
                no_start_rl.setVisibility(View.GONE);
            }

            // When a DLNA cache exists, playback goes to the cast session and both the ad path and
            // the URL path are skipped. fromBuySuc is cleared either way.
            if (checkDlanCacheIsExist()) {
                if (fromBuySuc) {
                    fromBuySuc = false;
                    reSetDlna();
                } else {
                    reSetDlna();
                }

            } else {
                fromBuySuc = false;
                isFromLogin = false;
                if (needPlayAdv) {
                    adIndex = 0;
                    // Pending message 3 is cancelled, and an ad that is still playing is stopped
                    // with its timer reset, so the new ad does not overlap the old one.
                    handler.removeMessages(3);
                    if (getGiraffePlayer().isPlayAd()) {
                        liveAdTime = 0;
                        getGiraffePlayer().stop();
                    }
                    try_see_rl.setVisibility(View.GONE);

                    // The ad is skipped when there is no formal URL and try-see cannot be used.
                    // Try-see needs all of these: trySeeMatch is "true", trySeeStatus is "1",
                    // currentTime is before trySeeEndTime, and trySeeUrl is not empty.
                    if (TextUtils.isEmpty(videoUrl) && !("true".equals(trySeeMatch)
                            && "1".equals(trySeeStatus) && currentTime < trySeeEndTime
                            && !TextUtils.isEmpty(trySeeUrl))) {
                        needPlayAdv = false;
                        handler.sendEmptyMessage(1);
                    } else {
                        // A logged-in user who is not flagged as convergence and already has an ad
                        // playing is not sent another ad request.
                        if (LoginUtils.isLogin()
                                && !SSPreference.getInstance().getBoolean(SSPreference.PrefID.PREF_USER_IS_CONVERGENCE)
                                && getGiraffePlayer().isPlayAd()) {
                            needPlayAdv = false;
                            handler.sendEmptyMessage(1);
                            return;
                        }
                        loadLiveAd();
                    }
                } else {
                    playLiveUrl();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void noAdScource() {
        // 没有广告资源
        needPlayAdv = false;
        handler.sendEmptyMessage(1);
        Logcat.d("LiveVideoActivity", "没有广告资源--------------");
    }


    private void playAdUrl() {

        Logcat.d("LiveVideoActivity", "adUrl-------" + adUrl);
        if (null == admLists || admLists.size() <= 0) {
            handler.sendEmptyMessage(1);
        } else {
            // A null creative reports that there is no ad resource, but the ad setup below still
            // runs.
            if (creative == null) {
                noAdScource();
            }
            setAdClickInfo();

            // The share, TV and same-time game count views stay hidden while the ad plays.
            // playLiveUrl brings the share and TV images back.
            share_video_img.setVisibility(View.GONE);
            tv_img.setVisibility(View.GONE);
            num_img_video.setVisibility(View.GONE);
            num_text_video.setVisibility(View.GONE);

            num_img_video_horizontal.setVisibility(View.GONE);
            num_text_video_horizontal.setVisibility(View.GONE);
            adCurrentPosition = 0;
            if (getGiraffePlayer().isShowBoxAd()) {
                getGiraffePlayer().closeLiveBoxAd(false);
            }
            // The ad length shown is the truncated whole-second duration from loadAdSuccess.
            getGiraffePlayer().setAdTime(defaultLiveAdTime + "");
            // The skip image is set only when both the live URL data and the play info are
            // present.
            if (liveUrlEntity != null && playInfo != null) {
                getGiraffePlayer().setJumpAdImage(mSkip, mSkipText);
            }
            // Ad playback is always non-try-see and non-formal, so it cannot be counted as
            // watching the match.
            getGiraffePlayer().playAd(true).trySee(false).setPlayFormalUrl(false).play(adUrl);
            showAdHideElse();
            back_img.setVisibility(View.GONE);

            if (playInfo != null && playInfo.getAnswerDrawInfo() != null) {
                playInfo.getAnswerDrawInfo().isOpen();
                setAnserViewVisible(playInfo.getAnswerDrawInfo().isOpen());
            }
        }
    }

    public boolean isVideoStart = false;
    private boolean isReqAdDone = false;  //广告请求完成


    @Override
    protected void setNumImg() {
        try {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Only portrait mode shows these views. They stay hidden when there is no message,
                // when the count is "0", while an ad is playing, and during try-see.
                if (sameTimeMessage == null || "0".equals(sameTimeMessage.getCount()) || getGiraffePlayer().isPlayAd() || isTrySee) {
                    return;
                }
                hasSameTimeGames = true;
                gamesCount = sameTimeMessage.getCount();
                // Only the first call shows the horizontal prompt and posts message 3000 after
                // 3000 ms. Later calls show only the count text, for example "同期3场" for a count of
                // "3".
                if (isVideoStart) {
                    num_img_video.setVisibility(View.VISIBLE);

                    num_text_video.setVisibility(View.VISIBLE);
                    num_text_video.setText("同期" + sameTimeMessage.getCount() + "场");
                } else {
                    isVideoStart = true;
                    num_img_video.setVisibility(View.VISIBLE);

                    num_img_video_horizontal.setVisibility(View.VISIBLE);
                    num_text_video_horizontal.setVisibility(View.VISIBLE);
                    num_text_video_horizontal.setText(sameTimeMessage.getPrompt());
                    getSameTimeGamesLayoutParams(num_text_video_horizontal);
                    num_text_video.setText("同期" + sameTimeMessage.getCount() + "场");
                    handler.sendEmptyMessageDelayed(3000, 3000);

                }
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape the player draws the count itself.
                getGiraffePlayer().setShowVideoNum();

            }
        } catch (Exception e) {

        }
    }

    /**
     * 播放视频地址
     */
    private void playLiveUrl() {
        needPlayAdv = false;
        getGiraffePlayer().playAd(false);
        showShareImage();
        showTvImage();

        isPlayStart = true;
        showOrHideRed(true);//显示红包
        showOrHideGiftLayout(getGiraffePlayer().isSwitchGiftAndRed() ? true : false);//送花布局显示或隐藏
        setNumImg();
        // 正常播放结束设置是否显示答题图标
        if (playInfo != null && playInfo.getAnswerDrawInfo() != null) {
            playInfo.getAnswerDrawInfo().isOpen();
            setAnserViewVisible(playInfo.getAnswerDrawInfo().isOpen());
        }
        // Try-see plays trySeeUrl and starts the try-see heartbeat, not the regular live
        // heartbeat.
        if (isTrySee) {
            getGiraffePlayer().playAd(false).trySee(isTrySee).setPlayFormalUrl(false).play(trySeeUrl);
            setMenuPermission();

            requestTryHeart();
        } else {
            // 数据上报数据设置
            if (isStartHeart) {
                isStartHeart = false;
                isLive = true;
                handler.removeMessages(3);

                handler.removeMessages(0);
                handler.removeMessages(2);  // 移除心跳上报
                handler.sendEmptyMessageDelayed(2, LIVE_HEART);   //播放器开始缓存播放后，开启计时器统计心跳
                handler.sendEmptyMessageDelayed(4, LIVE_REPORT_TIME); // 1分50秒之后上报一次数据
            }
            // "notplay" is a marker and not a URL. If a real URL played before, that URL is
            // resumed and videoUrl is set back to it.
            if ("notplay".equals(videoUrl) && !TextUtils.isEmpty(currentVideoUrl) && !"notplay".equals(currentVideoUrl)) {
                getGiraffePlayer().playAd(false).trySee(isTrySee).setPlayFormalUrl(true).play(currentVideoUrl);
                setMenuPermission();
                videoUrl = currentVideoUrl;
            } else if ("notplay".equals(videoUrl) || TextUtils.isEmpty(videoUrl)) {
                no_start_rl.setVisibility(View.VISIBLE);
            } else {
                getGiraffePlayer().playAd(false).trySee(isTrySee).setPlayFormalUrl(true).play(videoUrl);
                setMenuPermission();
                // This remembers the last real URL, so a later "notplay" can fall back to it.
                currentVideoUrl = videoUrl;
            }
            Logcat.d("LiveVideoActivity", "videourl-----> " + videoUrl);
        }
    }

    /**
     * Free wins over single-match rights, and single-match rights win over specific or public
     * rights. With no payInfo, or with no flag set to "1", the result is "C", the free type.
     */
    public String convertMatchType() {
        String type = "C";
        if (payInfo != null) {
            String isFree = payInfo.getIsFree();// 免费
            String isPublicRight = payInfo.getIsPublicRight();  // 公共权益
            String isSingleRight = payInfo.getIsSingleRight();  // 单场权益 A
            String isSpecificRight = payInfo.getIsSpecificRight();  //指定权益 B
            if (TextUtils.equals(isFree, "1")) {
                // C
                type = "C";
            } else if (TextUtils.equals(isSingleRight, "1")) {
                // A
                type = "A";
            } else if (TextUtils.equals(isSpecificRight, "1") || TextUtils.equals(isPublicRight, "1")) {
                // B
                type = "B";
            }
        }
        return type;
    }

    public void setBuyStatus(String top, String bottom) {
        txt_open_vip.setText("立即购买");
        txt_open_vip.setGravity(Gravity.CENTER);
        buy_statue_tv.setText(bottom);
    }

    /**
     * 此方法作用：设置比赛基本信息
     */
    private void setDetailData(NewMatchDetailEntity.RetDataBean bean) {
        if (playInfo != null && playInfo.trySeeInfoNew != null) {
            trySeeMatch = playInfo.trySeeInfoNew.canTrySee;
            if (!TextUtils.isEmpty("" + playInfo.trySeeInfoNew.trySeeStartTimeStamp)) {
                // The timestamp is in milliseconds and is stored in seconds, so 90000 becomes 90.
                trySeeStartTime = Long.valueOf(playInfo.trySeeInfoNew.trySeeStartTimeStamp) / 1000;
            }
        }
        shareEntity = ShareUtils.buildShareEntity(bean.otherInfo.getShareInfo());

        languageList = liveUrlEntity.getLanguageList();  // 播报数据

        buyMatchname = matchBaseInfo.homeTeamName + "VS" + matchBaseInfo.guestTeamName;

        matchname = matchBaseInfo.leagueTitle;

        isFree = false;
        if (matchBaseInfo != null && !TextUtils.isEmpty(matchBaseInfo.homeTeamIcon)) {
            host_img.setImageURI(Uri.parse(matchBaseInfo.homeTeamIcon));
        }
        if (matchBaseInfo != null && !TextUtils.isEmpty(matchBaseInfo.guestTeamIcon)) {
            guest_img.setImageURI(Uri.parse(matchBaseInfo.guestTeamIcon));
        }
        host_name_tv.setText(matchBaseInfo.homeTeamName);
        guest_name_tv.setText(matchBaseInfo.guestTeamName);
        getGiraffePlayer().setHaveLogo(playInfo.getIsHaveLogo() + "");
        getGiraffePlayer().setLiveLogoUrl(playInfo.getLogoURL());
        getGiraffePlayer().setLiveLogoType(playInfo.getLogoPosition());

        if (!TextUtils.isEmpty(matchBaseInfo.roundId) && !"0".equals(matchBaseInfo.roundId)) {
            time_tv.setText(matchBaseInfo.leagueChname + " 第" + matchBaseInfo.roundId + "轮 " + TimeUtils.formatMatch2(Long.valueOf(matchBaseInfo.startTimeStamp)));
        } else {
            time_tv.setText(matchBaseInfo.leagueChname + " " + TimeUtils.formatMatch2(Long.valueOf(matchBaseInfo.startTimeStamp)));
        }

        refresh_img.setOnClickListener(onClickListener);
        getGiraffePlayer().setTitle(buyMatchname);

        // State codes: "0" not started, "1" live, "2" ended, "3" postponed. Any other value leaves
        // the title unchanged.
        if ("0".equals(state)) {
            title_tv.setText("未开始");
        } else if ("1".equals(state)) {
            title_tv.setText("直播中");
        } else if ("2".equals(state)) {
            title_tv.setText("已结束");
        } else if ("3".equals(state)) {
            title_tv.setText("比赛延期");
        }

        isFree(payInfo);

        boolean isVip = false;//是否是vip标签
        if ("VIP".equals(liveUrlEntity.getUserLevel()) || "VIPPLUS".equals(liveUrlEntity.getUserLevel())) {
            isVip = true;
        }
        String matchType = convertMatchType();
        setVideoStatus(retData.copyInfo, matchType, isVip, isbuy);

        // If either state or newState is "1", the match is treated as live, even when the other
        // one is "2".
        if ("1".equals(state) || "1".equals(newState)) {
            // 正在直播
            if ("A".equals(matchType)) {
                isMemberOnly = false;
                chargeMatchLogic(playInfo, isbuy, true);
            } else if ("B".equals(matchType)) {
                isMemberOnly = true;
                isFree = true;
                // Type B plays as free only for a logged-in user who bought the match or whose
                // level is exactly "VIP". This check does not include "VIPPLUS".
                if (isLogin() && ("VIP".equals(liveUrlEntity.getUserLevel()) || isbuy)) {
                    freeMatchLogic(true);
                } else {
                    chargeMatchLogic(playInfo, isbuy, true);
                }
            } else if ("C".equals(matchType)) {
                isMemberOnly = false;
                isFree = true;
                freeMatchLogic(true);
            }
        } else if ("2".equals(state) || "2".equals(newState)) {
            // An ended match stops the heartbeat messages 0 and 2, and clears the time and
            // subtitle lines.
            canSendMessage = true;
            handler.removeMessages(0);
            handler.removeMessages(2);
            time_tv.setText("");
            subtitle_tv.setText("");
            noStartStatue();
            rl_buy_status.setVisibility(View.GONE);
            nostart_login_rl.setVisibility(View.INVISIBLE);
            back_img.setVisibility(View.VISIBLE);
        } else {
            // 未开始比赛
            noStartStatue();
            back_img.setVisibility(View.VISIBLE);
            if ("A".equals(matchType)) {
                isMemberOnly = false;
                chargeMatchLogic(playInfo, isbuy, false);
            } else if ("B".equals(matchType)) {
                isMemberOnly = true;
                isFree = true;
                if (isLogin() && ("VIP".equals(liveUrlEntity.getUserLevel()) || isbuy)) {
                    freeMatchLogic(false);
                } else {
                    chargeMatchLogic(playInfo, isbuy, false);
                }
            } else if ("C".equals(matchType)) {
                isMemberOnly = false;
                isFree = true;
                freeMatchLogic(false);
            }
        }

        initViewPager();

        if (null != liveUrlEntity && null != liveUrlEntity.getLanguageList() && 0 != liveUrlEntity.getLanguageList().size()) {
            narratorView.setVisibility(View.VISIBLE);
            narrator_tip_tl.setVisibility(View.VISIBLE);
            if (null != liveUrlEntity && null != liveUrlEntity.getLanguageList() && 1 == liveUrlEntity.getLanguageList().size() && null != liveUrlEntity.getLanguageList().get(0)) {
                // A single language with a single room has nothing to choose from, so the narrator
                // panel is collapsed and its arrow points down.
                if (liveUrlEntity.getLanguageList().get(0).getLiveRooms().size() == 1) {//只有一个语言一个房间时候不显示
                    isNarratorShow = false;
                    setNarratorGone(10);
                    narrator_sign_img.setBackgroundResource(R.drawable.narrator_down);
                }
            }
            narratorView.setNarratorDatas(liveUrlEntity, selectLanguage, selectRoom, selectLine, selectFormat, videoUrl);  // 播报数据

        } else {
            // With no language list, both the narrator view and its tip are hidden, and
            // isNarratorShow stays false.
            isNarratorShow = false;
            narratorView.setVisibility(View.GONE);
            narrator_tip_tl.setVisibility(View.GONE);
        }
    }


}
