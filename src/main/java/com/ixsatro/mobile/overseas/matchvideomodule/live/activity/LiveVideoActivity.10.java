package com.ixsatro.mobile.overseas.matchvideomodule.live.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velrevo.platinum.Device;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.cms.PayInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.dlna.DlnaManager;
import com.ixsatro.mobile.overseas.MultiVideoModule.AIEventEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.adapter.LiveTabFragmentAdapter;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.overseas.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.LiveVideoAdMessageEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.LiveVideoRedMessageEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.SameTimeGamesMessageEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.overseas.view.LiveNarratorView;
import com.ixsatro.mobile.overseas.view.MarqueeView;
import com.ixsatro.mobile.overseas.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, LiveNarratorView.ClickNarratorListener, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener {

    private WeakReference<LiveVideoActivity> liveVideoActivityWeakReference;

    private String currentLanguage; // 当前语言
    private String currentRoom; // 当前房间
    private String currentLine;// 当前线路

    private String nomalLanguage;
    private String nomalRoom;
    private String nomalLine;

    private String selectLanguage;
    private String selectLine;
    private String currentFormat = null;
    private String selectFormat = null; //选中的清晰度

    private MatchLivePresenter matchLivePresenter;
    private WeakReference<MatchLivePresenter> matchLivePresenterWeakReference;
    private LinearLayout line_item_ll;
    private RelativeLayout line_rl;
    private LinearLayout coupons_ll;
    private TextView coupons_count_tv;
    private TextView coupons_exchange_tv;

    private PayInfoBean payInfo;

    private String qipuId; //爱奇艺chenid

    private RelativeLayout red_rl;

    private ImageButton share_video_img;

    private ImageButton num_img_video;

    private TextView num_text_video;
    private ImageView num_img_video_horizontal;
    private TextView num_text_video_horizontal;

    private SameTimeGamesMessageEntity sameTimeMessage;
    private LiveTabFragmentAdapter pagerAdapter = null;
    private int watchCount = 0;

    private boolean isPlayStart = false;
    private boolean hasSameTimeGames = false;

    private String gamesCount = "";

    public boolean isVideoStart = false;
    TextView buy_tv;
    int click_trysee_type;
    TextView trysee_coupons_count_tv;
    LinearLayout trysee_coupons_rl;
    boolean isMemberOnly = false;
    boolean isFree = false;
    boolean isbuy = false;

    String state = "1";
    String newState = "1";

    private final MyHandler handler = new MyHandler(this);

    CountDownTimer redShowTimer;
    String red_ad_img_url;
    boolean isLottery = false;

    @Override
    public void onSwitchNarrator(String language, String room, String line, String format, String videoUrl, String channel, boolean isHot, LiveUrlEntity.LiveRoom data) {
        // State "2" in either field blocks any room switch, before tracking is uploaded or the
        // rain overlay is closed.
        if ("2".equals(state) || "2".equals(newState)) {
            return;
        }
        closeRainDown();
        UploadUtil.getInstance().createTrackId("400", "528");
        UploadUtil.getInstance().uploadSwitchRoom(this, "400", "528", matchId, currentRoom);
        String type = convertMatchType();
        // 未登录时跳转到登录页
        if ("C".equals(type) || ("A".equals(type) && isFree)) {
            if ("0".equals(state) && "0".equals(newState)) {
                if (!isLogin()) {
                    gotoLogin();
                    return;
                }
            }
        }
        // Picking the room already playing with the same playable URL does nothing. room must be
        // non-null here.
        if (room.equals(currentRoom) && !TextUtils.isEmpty(videoUrl) && !"notplay".equals(videoUrl) && videoUrl.equals(this.videoUrl)) {
            return;
        }
        line_rl.setVisibility(View.GONE);
        isLineShow = false;
        // 切换信息
        selectLanguage = language;
        selectRoom = room;
        selectLine = line;
        selectFormat = format;
        if (data != null) {
            qipuId = data.getIqy_cid();
        }

        String tip = getResources().getString(R.string.switch_room_prompt);
        // An empty or "notplay" URL means the room cannot be played yet. Logged-out users go
        // straight to payment; logged-in users get a confirm dialog first.
        if (TextUtils.isEmpty(videoUrl) || "notplay".equals(videoUrl)) {
            if (!isLogin()) {
                gotoPay(isMemberOnly, "normal");
            } else {
                if (Utils.isDestroy(LiveVideoActivity.this)) return;
                DialogUtil.confirm(liveVideoActivityWeakReference.get(), "", tip, "开通", new Runnable() {
                    @Override
                    public void run() {
                        gotoPay(isMemberOnly, "normal");
                    }
                }, "取消", new Runnable() {
                    // Cancelling puts the select* fields back to the current room, so a later
                    // switch does not start from the rejected choice.
                    @Override
                    public void run() {
                        //还原选择播放的状态
                        selectLanguage = currentLanguage;
                        selectRoom = currentRoom;
                        selectLine = currentLine;
                        selectFormat = currentFormat;
                    }
                });
            }
        } else {
            switchRoomUrl(videoUrl, channel);
            addLineAndSwitch(data);//加入线路标签
            filterRate(data);
            getGiraffePlayer().setLineStatus(isHot);
            if (isDlna) {
                handleDlna(true);
            } else {
                // Playback is prepared here only when the state fields are not both "0". The ad
                // flag is raised only when the ad SDK preference is "1".
                if (!"0".equals(state) || !"0".equals(newState)) {
                    String adSwitch = SSPreference.getInstance().getString(SSPreference.PrefID.INIT_AIQIYI_AD_SDK);
                    if ("1".equals(adSwitch)) {
                        needPlayAdv = true;
                    }
                    preparePlay();
                }
            }
            // The adapter gets currentRoom after switchRoomUrl has updated it.
            if (pagerAdapter != null) pagerAdapter.setDefalutRoom(currentRoom);
        }
    }

    /**
     * Commits the pending selection as both the current and the nomal state, then marks the chosen
     * line.
     */
    public void switchRoomUrl(String videoUrl, String channel) {
        this.videoUrl = videoUrl;
        nomalLanguage = selectLanguage;
        currentLanguage = selectLanguage;
        nomalRoom = selectRoom;
        currentRoom = selectRoom;
        nomalLine = selectLine;
        currentLine = selectLine;
        nomalFormat = currentFormat = selectFormat;
        getGiraffePlayer().setLine(channel, true);

        // Line labels are matched by exact text against channel. The match gets the app colour and
        // every other label turns grey.
        for (int i = 0; i < line_item_ll.getChildCount(); i++) {
            if (((TextView) line_item_ll.getChildAt(i).findViewById(R.id.line_item_tv)).getText().toString().equals(channel)) {
                ((TextView) line_item_ll.getChildAt(i).findViewById(R.id.line_item_tv)).setTextColor(getResources().getColor(R.color.app_color));
            } else {
                ((TextView) line_item_ll.getChildAt(i).findViewById(R.id.line_item_tv)).setTextColor(getResources().getColor(R.color.color_999));
            }
        }
    }


    @Override
    public void exChageMatchSuccess() {
        LocalBroadcastManager.getInstance(liveVideoActivityWeakReference.get()).sendBroadcast(new Intent("has_pay_success_action"));
    }

    @Override
    public void exChageMatchFail(String errorMsg) {
        Toast.makeText(liveVideoActivityWeakReference.get(), errorMsg, 3000).show();
    }

    @Override
    public void setLiveAdMeesage(LiveVideoAdMessageEntity messageEntity) {
        super.setLiveAdMeesage(messageEntity);
        showAdView(messageEntity);
    }

    @Override
    public void setLiveRedBackMeesage(LiveVideoRedMessageEntity messageEntity) {
        super.setLiveRedBackMeesage(messageEntity);
        showRedPacket(messageEntity);

    }

    @Override
    public void setSameTimeGameMessage(SameTimeGamesMessageEntity messageEntity) {
        super.setSameTimeGameMessage(messageEntity);
        this.sameTimeMessage = messageEntity;
        try {
            // Only a non-empty "0" count means there are no games at the same time. Any other
            // value, including an empty count, counts as having them.
            if (!TextUtils.isEmpty(messageEntity.getCount()) && "0".equals(messageEntity.getCount())) {
                hasSameTimeGames = false;
            } else {
                hasSameTimeGames = true;
                num_text_video.setText("同期" + this.sameTimeMessage.getCount() + "场");
            }
            // Badges and the controls pop-up appear only in portrait, after playback has started,
            // and not during a try-see.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
                if (null != this.sameTimeMessage) {
                    if (!"0".equals(this.sameTimeMessage.getCount())) {
                        if (isPlayStart && !isTrySee) {
                            // Controls show for 5000 ms only when the count differs from the last
                            // one seen. They stay hidden in multi-view, multi-dot and red-rain or
                            // answer modes.
                            if (!isTrySee && !gamesCount.equals(messageEntity.getCount()) && !getGiraffePlayer().multiView.isInMultiMode && !getGiraffePlayer().multiView.isInMultDotiMode && !getGiraffePlayer().multiView.isEnterRedRainOrAnswer) {
                                getGiraffePlayer().show(5000);
                                gamesCount = messageEntity.getCount();
                            }
                            if (isVideoStart) {
                                num_text_video.setText("同期" + this.sameTimeMessage.getCount() + "场");
                            } else {
                                // The first qualifying message reveals the badges once. Later ones
                                // only refresh the count text.
                                isVideoStart = true;
                                num_img_video.setVisibility(View.VISIBLE);
                                num_img_video_horizontal.setVisibility(View.VISIBLE);
                                num_text_video_horizontal.setVisibility(View.VISIBLE);
                                num_text_video_horizontal.setText(this.sameTimeMessage.getPrompt());
                                getSameTimeGamesLayoutParams(num_text_video_horizontal);
                                num_text_video.setText("同期" + this.sameTimeMessage.getCount() + "场");
                                // Sends message what=3000 to the handler after 3000 ms.
                                handler.sendEmptyMessageDelayed(3000, 3000);
                            }
                        }
                    }
                }
            }
            // gamesCount is updated in any orientation, so a later portrait message compares
            // against the newest count.
            if (messageEntity != null) {
                gamesCount = messageEntity.getCount();
            }
        } catch (Exception e) {
        }
        getGiraffePlayer().setSwitchScrrenMessage(messageEntity);
    }

    @Override
    public void AIEventMessage(AIEventEntity entity) {
        // AI events are used only when the live entity's split flag is "1".
        if (!TextUtils.equals(liveUrlEntity.getSplit(), "1")) {
            return;
        }
        getGiraffePlayer().showAlEventData(entity);
        if (entity != null && entity.getRetData() != null && entity.getRetData().getSplitData() != null) {
            getGiraffePlayer().animateRight(entity.getRetData().getSplitData());
        }
    }

    @Override
    public void showLiveBoxAd() {
        if (matchLivePresenter != null) {
            matchLivePresenter.loadLiveBoxAd(matchId);
        }
    }

    @Override
    protected void showTvUI() {
        setTvVisible();
    }

    /**
     * 播放
     *
     * @param set 播放前是否需要 set
     * @return 是否播放成功
     */
    private boolean play(boolean set) {
        // With set true, set() must return 0 before play() is tried. play() must also return 0 for
        // success.
        if (set && DlnaManager.getInstance().set() != 0) return false;
        if (DlnaManager.getInstance().play() == 0) return true;
        return false;
    }

    /**
     * 提示 DLNA 连接出错并断开连接
     */
    private void retryDlanConn() {
        Toast.makeText(liveVideoActivityWeakReference.get(), R.string.tv_error, 1500).show();
        dlnaConnOut();
    }

    /**
     * 判断 TV 设备是否存在
     *
     * @param uuid 设备id
     * @return true：存在
     */
    private boolean hasDlnaDevice(String uuid) {
        List<Device> list = DlnaManager.getInstance().list();
        if (list == null || list.size() == 0) return false;
        for (Device d : list) {
            // uuid must be non-null; it is compared against every device uuid in the list.
            if (uuid.equals(d.getUuid())) return true;
        }
        return false;
    }

    public void showShareImage() {

        if (isDlna || ScreenUtils.isScreenLanscape(liveVideoActivityWeakReference.get()) ||  getGiraffePlayer().isPlayAd()) {
            share_video_img.setVisibility(View.GONE);
        } else {
            share_video_img.setVisibility(View.VISIBLE);
        }
    }

    private void showTvImg() {
        if (canShowTvImg()) {
            getGiraffePlayer().setTvVisible(true);
        } else {
            getGiraffePlayer().setTvVisible(false);
        }
    }

    private boolean canShowTvImg() {
        if (retData == null) return false;

        // The TV button shows for free content or when retData reports the match as bought.
        // Without retData it never shows.
        if (payInfo != null && payInfo.getIsFree().equals("1")) {
            return true;
        }
        return "true".equals(retData.getBuy());
    }

    @Override
    public void showCouponPrompt(int count) {
        watchCount = count;
        // The coupon row appears only for type "A" matches. Exchange controls appear only when not
        // bought and the count is above 0.
        if ("A".equals(convertMatchType())) {
            coupons_ll.setVisibility(View.VISIBLE);
            if (!isbuy && count > 0) {
                trysee_coupons_rl.setVisibility(View.VISIBLE);
                coupons_exchange_tv.setVisibility(View.VISIBLE);
                coupons_count_tv.setText(Html.fromHtml(getString(R.string.live_voucher_count_new, "" + count)));
                trysee_coupons_count_tv.setText("您有" + count + "张观赛券");
            } else {
                trysee_coupons_rl.setVisibility(View.GONE);
                coupons_exchange_tv.setVisibility(View.GONE);
                coupons_count_tv.setText(getString(R.string.live_voucher_count_nocount));
            }
        }

        // click_trysee_type records which try-see prompt is shown: 1 logged out, 2 logged in with
        // vouchers, 3 logged in without.
        if (!isLogin()) {
            click_trysee_type = 1;
            buy_tv.setText(Html.fromHtml(getResources().getString(R.string.live_trysee_unlogin)));
        } else {
            if (watchCount > 0) {
                click_trysee_type = 2;
                buy_tv.setText(Html.fromHtml(getResources().getString(R.string.live_trysee_exchange)));
            } else {
                click_trysee_type = 3;
                buy_tv.setText(Html.fromHtml(getResources().getString(R.string.live_trysee)));

            }
        }

    }

    private void addRedPacket(LiveVideoRedMessageEntity messageEntity) {
        View view = LayoutInflater.from(liveVideoActivityWeakReference.get()).inflate(R.layout.live_red_packet_layout, null, false);
        ImageView close_img = view.findViewById(R.id.red_close_img);
        SimpleDraweeView red_img = view.findViewById(R.id.red_img);
        TextView red_tv = view.findViewById(R.id.red_info_tv);
        // The entity is tagged on the close button, the image and the root view. removeRedPacket
        // reads the tag of whichever view it gets and compares getK().
        close_img.setTag(messageEntity);
        red_img.setTag(messageEntity);
        view.setTag(messageEntity);
        close_img.setOnClickListener(view1 -> {
            if (!getGiraffePlayer().getIsLock()) {
                removeRedPacket(view1);
            }
        });
        red_img.setOnClickListener(view1 -> {
            if (!getGiraffePlayer().getIsLock()) {
                uploadRedOrAd("533", messageEntity.getRedId(), "533", "1");//点击红包上报
                removeRedPacket(view1);
                if (isLogin()) {
                    if (messageEntity != null && null != matchLivePresenterWeakReference.get()) {
                        matchLivePresenterWeakReference.get().getRedPackageData(matchId, messageEntity.getActivityId(), messageEntity.getK(), messageEntity.getTimestamp());
                    }
                } else {
                    gotoLogin();
                    // Marks that the packet was clicked while logged out.
                    isLottery = true;
                }
                if (messageEntity != null) {
                    red_ad_img_url = messageEntity.getApp_ad_img();
                }

            }
        });
        int dis = 1;
        if (messageEntity != null) {
            red_tv.setText(messageEntity.getTitle());
            //加载飘窗资源
            if (!TextUtils.isEmpty(messageEntity.getApp_img())) {
                DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(messageEntity.getApp_img())).setAutoPlayAnimations(true).build();
                red_img.setController(controller);
            } else {
                red_img.setImageResource(R.drawable.red_package);
            }
        }
        if (messageEntity != null) {
            // The packet appears after a random whole-second delay in [0, maxDelay). For example,
            // maxDelay 5 gives a delay of 0 to 4 s, so the timer runs 0 to 4000 ms. A maxDelay of
            // 0 or less falls back to 1, and nextInt(1) is always 0, so the packet appears at
            // once.
            dis = messageEntity.getMaxDelay() > 0 ? messageEntity.getMaxDelay() : 1;
            int delay = new Random().nextInt(dis);
            Logcat.e("LiveVideoActivity", "延迟时间----" + delay);
            redShowTimer = new CountDownTimer(delay * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    Logcat.e("LiveVideoActivity", "延迟时间----" + l / 1000);
                }

                @Override
                public void onFinish() {
                    Logcat.e("LiveVideoActivity", "延迟时间----" + "onfinish");
                    //延迟完成显示红包
                    red_rl.addView(view);
                    if (null != matchLivePresenterWeakReference.get()) {
                        matchLivePresenterWeakReference.get().hideRedPacketMessage(view);
                        UploadUtil.getInstance().uploadShowRedData(matchId, messageEntity.getRedId(), "2005");//展示红包曝光上报
                    }
                    if (red_rl.getVisibility() == View.GONE || red_rl.getVisibility() == View.INVISIBLE) {
                        red_rl.setVisibility(View.VISIBLE);
                    }
                    // If the screen is locked, the lock prompt tells the user to unlock to grab
                    // the packet.
                    if (getGiraffePlayer().getIsLock()) {
                        getGiraffePlayer().setLockPrompt("解锁屏幕抢红包");
                    }
                    cancel();
                }
            }.start();
        }
        // Keeps only the most recent entity; earlier packets survive only through their view tags.
        this.messageEntity = messageEntity;
    }

    @Override
    public void showRedPacket(LiveVideoRedMessageEntity messageEntity) {

        // No red packets while an ad plays or in double-screen mode.
        if (getGiraffePlayer().isPlayAd() || getGiraffePlayer().isDoubleScreen()) return;
        // pop_time_interval "0" shows in formal or try-see playback. "1" shows only in try-see
        // without formal. "2" shows only in formal without try-see. Any other value shows nothing.
        if ("0".equals(messageEntity.getPop_time_interval()) && (getGiraffePlayer().isPlayFormalUrl() || getGiraffePlayer().isTrySee())) {
            addRedPacket(messageEntity);
        } else if ("1".equals(messageEntity.getPop_time_interval()) && getGiraffePlayer().isTrySee() && !getGiraffePlayer().isPlayFormalUrl()) {
            addRedPacket(messageEntity);
        } else if ("2".equals(messageEntity.getPop_time_interval()) && getGiraffePlayer().isPlayFormalUrl() && !getGiraffePlayer().isTrySee()) {
            addRedPacket(messageEntity);
        }
    }

    LiveVideoRedMessageEntity messageEntity;

    @Override
    public void hideRedPacket(View view) {
        removeRedPacket(view);
    }

    private void removeRedPacket(View view) {
        for (int i = 0; i < red_rl.getChildCount(); i++) {
            // Children are matched by the K of their tag entity, so every packet view with the
            // same K is removed, not only the view passed in.
            if (((LiveVideoRedMessageEntity) red_rl.getChildAt(i).getTag()).getK().equals(((LiveVideoRedMessageEntity) view.getTag()).getK())) {
                if (null != matchLivePresenterWeakReference.get()) {
                    matchLivePresenterWeakReference.get().cancelRedTimmer(view);
                }
                red_rl.removeView(red_rl.getChildAt(i));
                Logcat.e("LiveVideoActivity", "移除第" + i + "个红包view");
            }
        }
        // The container is hidden once it has no packet views left.
        if (red_rl.getChildCount() == 0) {
            Logcat.e("LiveVideoActivity", "全部红包移除");
            red_rl.setVisibility(View.GONE);
        }
    }

}
