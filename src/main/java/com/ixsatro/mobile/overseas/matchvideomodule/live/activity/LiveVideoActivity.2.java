package com.ixsatro.mobile.overseas.matchvideomodule.live.activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.match.LivingOperatingInfo;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.overseas.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.overseas.share.ShareDialog;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.overseas.view.LiveNarratorView;
import com.ixsatro.mobile.overseas.view.MarqueeView;
import com.ixsatro.mobile.overseas.widget.Toast;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * This is the live match player screen. It handles sharing, DLNA casting, line and clarity choice,
 * the trial, login and payment gates, narrators and operation slots.
 */
public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView,

        MarqueeView.RollFinishLinstener,
        LiveNarratorView.ClickNarratorListener, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener {

    /*更多线路*/
    private RelativeLayout line_rl;
    private RelativeLayout vertical_line;//引导更个线路布局
    private RelativeLayout horizontal_line; //引导更个线路布局

    private RelativeLayout rate_rl;
    private TextView disconnect_but;
    private RelativeLayout guide_room_rl;

    private ImageButton num_img_video;
    ImageView refresh_img;
    ImageView refresh_back_img;
    private ShareEntity shareEntity;
    /**
     * Weak references let the click handler reach the activity and presenter without keeping them
     * alive.
     */
    private WeakReference<LiveVideoActivity> liveVideoActivityWeakReference;
    private WeakReference<MatchLivePresenter> matchLivePresenterWeakReference;
    private String playerId;
    /**
     * The playing format can differ from the one the user picked, so both are tracked.
     */
    private String currentFormat = null;//实际画质类型
    private String selectFormat = null;//选中的画质类型
    boolean hasMoreLine = false;
    private LivingOperatingInfo livingOperatingInfo;
    private String currentRoom;
    private List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> clarity;

    private boolean isRefresh = false;

    //寰宇运营位2
    protected ImageView img_lian_ji;

    private ImageView narrator_sign_img;
    private ImageView narrator_status_img;

    private boolean isNarratorShow = true;

    private final MyHandler handler = new MyHandler(this);

    LinearLayout nostart_login_rl, try_see_finish_login_rl;
    LinearLayout rl_buy_status;
    private TextView coupons_exchange_tv;

    int click_trysee_type;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.finish_img) {
                LiveVideoActivity.this.hideInputMethod(view);
                LiveVideoActivity.this.onBackPressed();
            } else if (id == R.id.share_img_video) {
                ShareEntity entity = new ShareEntity();
                // Nothing is shared until the match's share data has arrived. The copy made above
                // is simply discarded.
                if (shareEntity == null) {
                    return;
                }
                entity.setContent_id(shareEntity.getContent_id());
                entity.setShare_title(shareEntity.getShare_title());
                entity.setShare_icon(shareEntity.getShare_icon());
                entity.setShare_desc(shareEntity.getShare_desc());
                entity.setShare_type(shareEntity.getShare_type());
                entity.setShare_type_sc(shareEntity.getShare_type_sc());
                entity.setShare_new_url(shareEntity.getShare_new_url());

                entity.setIsWeibo(shareEntity.getIsWeibo());
                entity.setIsCopyLink(shareEntity.getIsCopyLink());
                entity.setIsQQFriend(shareEntity.getIsQQFriend());
                entity.setIsWeixinCircle(shareEntity.getIsWeixinCircle());
                entity.setIsWeixinFriend(shareEntity.getIsWeixinFriend());
                entity.setShare_stat_type(0);
                MobclickAgent.onEvent(liveVideoActivityWeakReference.get(), "V400_50001");
                // Any share type other than "2" is replaced with the video share type.
                if (!"2".equals(entity.getShare_type())) {
                    entity.setShare_type("share_type_video");
                }
                // This overwrites the content id copied earlier, so the shared id is always the
                // match id.
                entity.setContent_id(matchId);
                entity.setShare_type_sc("直播");
                entity.setShare_url("");
                // The room is appended with "&" when the share URL already has a query string,
                // otherwise with "?". For example, "p?id=7" becomes "p?id=7&matchRoom=" plus the
                // current room.
                if (shareEntity.getShare_url().contains("?")) {
                    entity.setShare_url(shareEntity.getShare_url() + "&matchRoom=" + currentRoom);
                } else {
                    entity.setShare_url(shareEntity.getShare_url() + "?matchRoom=" + currentRoom);
                }
                shareDialog = ShareDialog.showDialog(LiveVideoActivity.this.liveVideoActivityWeakReference.get(), entity);
            } else if (id == R.id.tv_img) {
                UploadUtil.getInstance().tvImageDlnaClick(LiveVideoActivity.this,"400",matchId);
                handleDlna(true);
            } else if (id == R.id.room_guide_img) {
                guide_room_rl.setVisibility(View.GONE);
                // Clearing the flag keeps the room guide from showing again. The more-line guide
                // is chained after it only when extra lines exist.
                SSPreference.getInstance().putBoolean(SSPreference.PrefID.FRIST_OPEN_LIVE, false);
                if (hasMoreLine) {
                    showGuideMoreLine();
                }
            } else if (id == R.id.guide_vertical_line_img) {
                vertical_line.setVisibility(View.GONE);
                // The vertical and horizontal line guides clear the same preference flag, so
                // dismissing either one also suppresses the other.
                SSPreference.getInstance().putBoolean(SSPreference.PrefID.FRIST_MORE_LINE_LIVE, false);
            } else if (id == R.id.guide_horizontal_line_img) {
                horizontal_line.setVisibility(View.GONE);

                SSPreference.getInstance().putBoolean(SSPreference.PrefID.FRIST_MORE_LINE_LIVE, false);
            } else if (id == R.id.line_rl) {
                line_rl.setVisibility(View.GONE);
                isLineShow = false;
            } else if (id == R.id.select_rl) {
                rate_rl.setVisibility(View.GONE);
                isRateShow = false;
            } else if (id == R.id.num_img_video) {
                UploadUtil.getInstance().uploadPortraitBMScreenButtonClickOrShow("3030", "", matchId);
                // Switching to the same match only works while playback is running. Otherwise the
                // user gets a 1.5 s retry toast.
                if (getGiraffePlayer().isPlaying()) {
                    try {
                        getGiraffePlayer().performClickSameMatch();
                    } catch (Exception e) {
                    }

                } else {
                    Toast.makeText(LiveVideoActivity.this, "请稍后重试", 1500).show();
                }
            } else if (id == R.id.reconnect_img) {
                retryDlanConn();
            } else if (id == R.id.disconnect_but) {
                exitDlna();
            } else if (id == R.id.cut_device_tv) {//切换设备
                handleDlna(false);
            } else if (id == R.id.cut_rate_but) {//切换画质
                // While the button still shows the placeholder text, no clarity list exists yet,
                // so the picker is not opened.
                if (TextUtils.equals("清晰度", cut_rate_but.getText().toString())) {
                    return;
                }
                if (retData != null && retData.clarity != null) {
                    // The picker receives selectFormat, the user's choice, rather than
                    // currentFormat, the format actually playing.
                    showDlanClarity(cut_rate_but, selectFormat, retData.clarity);
                }
            } else if (id == R.id.img_lian_ji) {//寰宇运营位
                onLianJiClick();
            } else if (id == R.id.join_chatball_img) {//聊天互动
                // Both the match data and the second interaction slot must be loaded before the
                // ball reacts.
                if (retData == null || livingOperatingInfo == null ||
                        livingOperatingInfo.interactionAdConfig_2 == null) {
                    return;
                }
                // The "interaction" type opens the chat room and requires login. Any other type
                // jumps through the config held by liveUrlEntity, not through livingOperatingInfo.
                if ("interaction".equals(livingOperatingInfo.interactionAdConfig_2.type)) {
                    UploadUtil.getInstance().uploadLiveRoomData(matchId, "living", "small");
                    if (isLogin()) {
                        IntentUtils.startEnterImRoomActivity(liveVideoActivityWeakReference.get(), matchId);
                    } else {
                        gotoLogin();
                    }
                } else {
                    //功能跳转
                    if (liveUrlEntity != null &&
                            liveUrlEntity.getInteractionAdConfig_2() != null &&
                            liveUrlEntity.getInteractionAdConfig_2().jump != null &&
                            liveUrlEntity.getInteractionAdConfig_2().jump.jumpInfo != null) {
                        UploadUtil.getInstance().createTrackId("400", "558");
                        UploadUtil.getInstance().uploadClickAdData(liveUrlEntity.getInteractionAdConfig_2().id);
                        String skipUrl = liveUrlEntity.getInteractionAdConfig_2().jump.jumpInfo.getIxsatroAndroidUri();
                        RSRouter.shared().jumpToWithUri(LiveVideoActivity.this, skipUrl);
                    }
                }
            } else if (id == R.id.fl_live_answer_landscape) {
                openAnswerLandscrapeLayout(false);
            } else if (id == R.id.img_answer) {
                openAnswerLayout(false);
            } else if (id == R.id.narrator_status_img) {//直播3主播互动
                // Clicks are ignored while the narrator animation runs, so the shown state and
                // isNarratorShow cannot drift apart.
                if (isAnimaPlaying) {
                    return;
                }
                if(isNarratorShow){
                    // The flag flips before the 500 ms hide starts, and the arrow icon is swapped
                    // to match the new state.
                    isNarratorShow=false;
                    setNarratorGone(500L);
                    narrator_sign_img.setBackgroundResource(R.drawable.narrator_down);

                    UploadUtil.getInstance().uploadOpenNarrator("shouqiyanboshi",matchId);

                }else {
                    setNarratorVisiable();
                    isNarratorShow=true;
                    narrator_sign_img.setBackgroundResource(R.drawable.narrator_up);
                    UploadUtil.getInstance().uploadOpenNarrator("zhanshiyanboshi",matchId);
                }
            } else if (id == R.id.nostart_login_rl) {
                uploadButtonClick("514", "514", "1");
                gotoLogin();
            } else if (id == R.id.rl_buy_status) {
                uploadButtonClick("509", "509", "1");
                gotoPay(isMemberOnly, "normal");
            } else if (id == R.id.finish_buy_tv) {
                uploadVideoButtonClick("5354");
                // After the trial ends this button leads to payment. Before that it leads to
                // login.
                if (isTrySeeFinish) {
                    gotoPay(isMemberOnly, "normal");
                } else {
                    gotoLogin();
                }
            } else if (id == R.id.refresh_img) {
                Animation animation = AnimationUtils.loadAnimation(liveVideoActivityWeakReference.get(), R.anim.games_refresh_rotate_anim);
                animation.setInterpolator(new LinearInterpolator());
                // The spin animation and isRefresh are set even when the presenter is gone and no
                // detail request is sent.
                refresh_back_img.startAnimation(animation);
                if (matchLivePresenterWeakReference.get() != null) {
                    UploadUtil.getInstance().liveData2(LiveVideoActivity.this, "4", "", matchId, playerId, videoUrl, isTrySee, currentFormat);
                    // The detail request reuses nomalRoom, so the refresh stays on the room that
                    // was opened.
                    matchLivePresenterWeakReference.get().getMatchDetail(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), matchId, nomalRoom);
                }
                isRefresh = true;

            } else if (id == R.id.try_see_buy) {//试看购买按钮
                uploadButtonClick("523", "523", "1");
                //判断是否点击试看结束页面按钮
                if (click_trysee_type == 2) {
                    couponsExchange();
                } else {
                    gotoPay(isMemberOnly, "trySee");
                }
            } else if (id == R.id.coupons_exchange_tv || id == R.id.trysee_coupons_exchange_tv) {
                //看不够，兑换播币
                UploadUtil.getInstance().uploadLiveChangeCoupon(matchId);
                couponsExchange();
            } else if (id == R.id.try_see_finish_login_rl) {//登陆按钮
                uploadVideoButtonClick("5354");
                gotoLogin();
            }
        }
    };

    private String nomalRoom;

    private boolean isHasSelectTeamDialogShow = false;

    boolean isOnlyLogin = false;

    private boolean isReqAdDone = false;
    private String mSkip = "";
    private String mSkipText = "";
    String trySeeStatus = "0";
    boolean isMemberOnly = false;
    boolean isFree = false;
    boolean isbuy = false;
    String state = "1";
    String newState = "1";
    private boolean isVisitorTrySee = false;
    public boolean isTrySeeFinish = false;
    boolean isLottery = false;

    boolean isAnimaPlaying;
}
