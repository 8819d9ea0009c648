package com.ixsatro.mobile.overseas.matchvideomodule.live.activity;
import android.content.res.Configuration;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.cms.PayInfoBean;
import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.adapter.LiveTabFragmentAdapter;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.overseas.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.overseas.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.overseas.view.LiveNarratorView;
import com.ixsatro.mobile.overseas.view.MarqueeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Live match screen. It decides from sale status, login, expiry and the try-see window whether to
 * play the full stream, play a try-see, or show the not-started or buy overlay. It keeps three
 * copies of language, room, line and format: current (last combination that resolved to a playable
 * url), nomal (used for the next lookup) and select.
 */
public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, LiveNarratorView.ClickNarratorListener, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener {
    TextView subtitle_tv;
    TextView buy_tv;
    LinearLayout try_see_finish_login_rl;
    RelativeLayout no_start_rl;
    RelativeLayout try_see_finish_rl;
    RelativeLayout try_see_rl;
    LinearLayout nostart_login_rl;
    LinearLayout rl_buy_status;
    String subtitle;
    String trySeeMatch;
    String trySeeStatus = "0";
    boolean isOnlyLogin = false;
    private boolean isVisitorTrySee = false;
    private LiveTabFragmentAdapter pagerAdapter = null;
    private long trySeeStartTime;
    private long trySeeEndTime;
    private long userTrySeeEndTime;
    private String trySeeUrl = null;
    private String trySeeType;
    private String currentVideoUrl = null;
    private String currentLanguage;
    private String currentFormat = null;
    private String nomalLanguage;
    private List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> clarity;
    private String currentLine;
    private boolean fromBuySuc;
    private String nomalLine;
    private String selectLine;
    private LinearLayout rate_item_ll;
    private RelativeLayout vertical_line;
    private ImageButton share_video_img;
    private RelativeLayout horizontal_line;
    private ImageView horizontal_line_img;
    private WeakReference<MatchLivePresenter> matchLivePresenterWeakReference;
    private String selectLanguage;
    boolean hasMoreLine = false;
    private String nomalRoom;
    private String currentRoom;
    private String selectFormat = null;
    private WeakReference<LiveVideoActivity> liveVideoActivityWeakReference;
    private List<LiveUrlEntity.LiveLanguage> languageList;
    private ImageView vertical_line_img;
    private boolean isFromLogin = false;
    private boolean isRefresh = false;
    private RelativeLayout guide_room_rl;
    private final MyHandler handler = new MyHandler(this);

    /**
     * Maps playStatus "A", "B" or "C" onto the subtitle and buy-button copy. Any other status, or
     * a null matchSaleCopy, leaves subtitle at whatever it held before. Any exception, such as a
     * missing copy bean, is printed and the remaining view updates are skipped.
     */
    private void setVideoStatus(NewMatchDetailEntity.RetDataBean.CopyInfoBean copyInfo, String playStatus, boolean isBuy, boolean isSubscribe) {
        try {
            NewMatchDetailEntity.RetDataBean.CopyInfoBean.MatchSaleCopyBean matchSaleCopyBean = copyInfo.matchSaleCopy;
            if (matchSaleCopyBean != null) {
                NewMatchDetailEntity.RetDataBean.CopyInfoBean.MatchSaleCopyBean.PayAndVipBean payAndVip = matchSaleCopyBean.PayAndVip;
                NewMatchDetailEntity.RetDataBean.CopyInfoBean.MatchSaleCopyBean.PayAndNoVipBean payAndNoVip = matchSaleCopyBean.PayAndNoVip;
                NewMatchDetailEntity.RetDataBean.CopyInfoBean.MatchSaleCopyBean.VipCanWatchBean vipCanWatch = matchSaleCopyBean.VipCanWatch;
                NewMatchDetailEntity.RetDataBean.CopyInfoBean.MatchSaleCopyBean.FreeBean free = matchSaleCopyBean.Free;

                // "A": logged-in non-subscribers see the ticket copy from PayAndVip when isBuy,
                // otherwise the membership copy from PayAndNoVip. Logged-out users always get the
                // membership copy.
                if ("A".equals(playStatus)) {
                    if (isLogin()) {
                        if (!isSubscribe) {
                            subtitle = "本场为体育付费直播";
                            if (isBuy) {
                                setBuyStatus("购买球票", payAndVip.desc);
                            } else {
                                setBuyStatus("開通會員", payAndNoVip.desc);
                            }
                        }
                        nostart_login_rl.setVisibility(View.GONE);
                    } else {
                        subtitle = "本场为体育付费直播";
                        nostart_login_rl.setVisibility(View.VISIBLE);
                        setBuyStatus("開通會員", payAndNoVip.desc);
                    }


                } else if ("B".equals(playStatus)) {
                    subtitle = "本场为体育付费直播";
                    if (isLogin()) {
                        nostart_login_rl.setVisibility(View.GONE);
                        if (!isSubscribe) {
                            setBuyStatus("開通會員", vipCanWatch.desc);
                        }
                    } else {
                        nostart_login_rl.setVisibility(View.VISIBLE);
                        setBuyStatus("開通會員", vipCanWatch.desc);
                    }


                } else if ("C".equals(playStatus)) {
                    // "C": subtitle and buy copy depend only on subscription; login only toggles
                    // the login prompt.
                    if (!isSubscribe) {
                        subtitle = "本场为体育付费直播";
                        setBuyStatus("開通會員", free.desc);
                    }
                    if (isLogin()) {
                        nostart_login_rl.setVisibility(View.GONE);
                    } else {
                        nostart_login_rl.setVisibility(View.VISIBLE);
                    }

                }
            }
            subtitle_tv.setText(subtitle);
            // Subscribers hide the subtitle and buy row whatever branch ran above. Only
            // non-subscribers trigger the buy-show report.
            if (isSubscribe) {
                subtitle_tv.setVisibility(View.GONE);
                rl_buy_status.setVisibility(View.GONE);
            } else {
                subtitle_tv.setVisibility(View.VISIBLE);
                rl_buy_status.setVisibility(View.VISIBLE);
                uploadMenberBuyShow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    boolean isMemberOnly = false;
    boolean isFree = false;
    boolean isbuy = false;

    /**
     * A null or empty flag counts as free. Only a non-empty value other than "true" marks the
     * match as not free.
     */
    private void isFree(PayInfoBean payInfo) {
        String memberInto = payInfo.getIsFree();
        if (TextUtils.isEmpty(memberInto) || "true".equals(memberInto)) {
            isFree = true;
        } else {
            isFree = false;
        }
    }

    int click_trysee_type;


    /**
     * 付费比赛逻辑
     */
    private void chargeMatchLogic(PlayInfoBean tryData, boolean isExpire, boolean isFixed) {
        // Not expired takes the try-see path. Expired plays the full stream when a url exists and
        // isFixed holds.
        if (!isExpire) {
            if (!isLogin()) {
                click_trysee_type = 1;
                buy_tv.setText(Html.fromHtml(getResources().getString(com.ixsatro.mobile.overseas.R.string.live_trysee_unlogin)));
            } else {
                buy_tv.setText(Html.fromHtml(getResources().getString(com.ixsatro.mobile.overseas.R.string.live_trysee)));
            }
            // Coupons are fetched only for logged-in users with no playable url. The presenter is
            // held weakly, so the call is skipped once it is gone.
            if (isLogin() && (TextUtils.isEmpty(videoUrl) || "notplay".equals(videoUrl)) && !isRefresh) {
                if (null != matchLivePresenterWeakReference.get()) {
                    matchLivePresenterWeakReference.get().getCouponCount(matchId);
                }
                isRefresh = false;
            }
            if (liveUrlEntity != null) {
                if (liveUrlEntity.getTrySeeInfo() != null) {
                    trySeeUrl = liveUrlEntity.getTrySeeInfo().getTrySeeUrl();
                    trySeeType = liveUrlEntity.getTrySeeInfo().getStatus();
                    String matchEndTime = liveUrlEntity.getTrySeeInfo().getSignalEndTime();
                    String trySeeUserEndTime = liveUrlEntity.getTrySeeInfo().getTrySeeEndTime();

                    // End times arrive as strings of seconds. An empty value keeps the previous
                    // time (0 until first set), and a non-numeric one throws NumberFormatException
                    // out of this method.
                    if (!TextUtils.isEmpty(matchEndTime))
                        trySeeEndTime = Long.valueOf(matchEndTime);
                    if (!TextUtils.isEmpty(trySeeUserEndTime))
                        userTrySeeEndTime = Long.valueOf(trySeeUserEndTime);
                }
            }


            // Seconds, to match the try-see times. With start 1000, end 4600 and now 2000,
            // trySeeStatus becomes "1". This method never sets it back to "0".
            long curTime = System.currentTimeMillis() / 1000;
            if (curTime > trySeeStartTime && curTime < trySeeEndTime) {
                trySeeStatus = "1";
            }

            // All must hold: try-see match, window open, url present, and now before the user's
            // own try-see end. If userTrySeeEndTime was never received it stays 0, so try-see is
            // refused.
            if ("true".equals(trySeeMatch) && "1".equals(trySeeStatus) && (curTime < trySeeEndTime) && !TextUtils.isEmpty(trySeeUrl) && curTime < userTrySeeEndTime) {//可以试看
                canSendMessage = true;
                //开播
                isTrySee = true;
                trySeeStatue();
                // Drops any queued message 0 before playback restarts.
                handler.removeMessages(0);
                preparePlay();

                //变更清晰度
                if (tryData != null) {
                    if (tryData.trySeeInfoNew != null)
                        getGiraffePlayer().setRate(tryData.trySeeInfoNew.trySeeClarityTitle, false);
                }
                // Records that this try-see started without login.
                isVisitorTrySee = !isLogin();

            } else if (curTime >= userTrySeeEndTime) {//试看结束了
                canSendMessage = false;
                trySeeEndAndNoTrySee(isExpire);
            } else {//不可以试看
                canSendMessage = false;
                trySeeEndAndNoTrySee(isExpire);
            }
            if (pagerAdapter != null) {
                pagerAdapter.setCanSendMessage(canSendMessage);
            }

        } else {
            canSendMessage = true;
            if (pagerAdapter != null) {
                pagerAdapter.setCanSendMessage(canSendMessage);
            }
            no_start_rl.setVisibility(View.GONE);
            if (languageList != null) {
                // Re-resolves videoUrl from the nomal selection first, because the play decision
                // below reads it.
                getVideoUrlForRoomFormat(nomalLanguage, nomalRoom, nomalLine, nomalFormat);
            }
            // Plays only with a url other than the "notplay" marker and with isFixed. Otherwise
            // the player is stopped, try-see and ad are cleared, and the not-started overlay is
            // shown.
            if (!TextUtils.isEmpty(videoUrl) && !"notplay".equals(videoUrl) && isFixed) {
                //开播
                isTrySee = false;
                preparePlay();
            } else {
                if (getGiraffePlayer() != null) {
                    getGiraffePlayer().stop();
                    isTrySee = false;
                    getGiraffePlayer().trySee(isTrySee);
                    try_see_rl.setVisibility(View.GONE);
                    share_video_img.setVisibility(View.GONE);
                    getGiraffePlayer().playAd(false);
                }
                no_start_rl.setVisibility(View.VISIBLE);
                rl_buy_status.setVisibility(View.GONE);
                nostart_login_rl.setVisibility(View.INVISIBLE);
            }
            try_see_rl.setVisibility(View.GONE);
            try_see_finish_rl.setVisibility(View.GONE);
        }
    }

    /**
     * Right after login, with no playable url and not a login-only flow, this opens the pay page:
     * type "B" for non-VIP users, type "A" while not expired. It then always shows the not-started
     * overlay.
     */
    private void trySeeEndAndNoTrySee(boolean isExpire) {
        if (isFromLogin) {
            if (!isOnlyLogin && (TextUtils.isEmpty(videoUrl) || "notplay".equals(videoUrl))) {
                String type = convertMatchType();
                if (type.equals("B") && !"VIP".equals(liveUrlEntity.getUserLevel())) {
                    gotoPay(isMemberOnly, "normal");
                } else if (type.equals("A") && !isExpire) {
                    gotoPay(isMemberOnly, "normal");
                }
            }
        }
        share_video_img.setVisibility(View.GONE);
        noStartStatue();

        // Stops an ad in progress and drops queued message 3.
        if (getGiraffePlayer().isPlayAd()) {
            getGiraffePlayer().stop();
            handler.removeMessages(3);
        }

        // Member-only shows the login prompt just to logged-out users. INVISIBLE keeps its layout
        // space. Other matches toggle the try-see-finish login prompt as well.
        if (isMemberOnly) {
            no_start_rl.setVisibility(View.VISIBLE);
            if (!isLogin()) {
                nostart_login_rl.setVisibility(View.VISIBLE);
            } else if (isLogin()) {
                nostart_login_rl.setVisibility(View.INVISIBLE);
            }
        } else {
            if (isLogin()) {
                nostart_login_rl.setVisibility(View.INVISIBLE);
                try_see_finish_login_rl.setVisibility(View.INVISIBLE);
            } else {
                nostart_login_rl.setVisibility(View.VISIBLE);
                try_see_finish_login_rl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The url is resolved first because the pay redirect and play decision read videoUrl. Here
     * type "A" redirects on isbuy rather than on expiry.
     */
    private void freeMatchLogic(boolean isFixed) {
        if (languageList != null) {
            getVideoUrlForRoomFormat(nomalLanguage, nomalRoom, nomalLine, nomalFormat);
        }

        canSendMessage = true;
        if (pagerAdapter != null) {
            pagerAdapter.setCanSendMessage(canSendMessage);
        }
        String type = convertMatchType();
        if (isFromLogin) {
            if (!isOnlyLogin && (TextUtils.isEmpty(videoUrl) || "notplay".equals(videoUrl))) {
                if (type.equals("B") && !"VIP".equals(liveUrlEntity.getUserLevel())) {
                    gotoPay(isMemberOnly, "normal");
                } else if (type.equals("A") && !isbuy) {
                    gotoPay(isMemberOnly, "normal");
                }
            }
        }
        if (!TextUtils.isEmpty(videoUrl) && !"notplay".equals(videoUrl) && isFixed) {
            //开播
            isTrySee = false;
            preparePlay();
            no_start_rl.setVisibility(View.GONE);
            try_see_finish_rl.setVisibility(View.GONE);
        } else {
            if (getGiraffePlayer() != null) {
                getGiraffePlayer().stop();
                isTrySee = false;
                getGiraffePlayer().trySee(isTrySee);
                getGiraffePlayer().playAd(false);
                try_see_rl.setVisibility(View.GONE);
                share_video_img.setVisibility(View.GONE);
            }
            if (isLogin()) {
                nostart_login_rl.setVisibility(View.GONE);
            } else {
                nostart_login_rl.setVisibility(View.VISIBLE);
            }
            no_start_rl.setVisibility(View.VISIBLE);
        }
    }

    private void noStartStatue() {
        try_see_rl.setVisibility(View.GONE);
        try_see_finish_rl.setVisibility(View.GONE);
        no_start_rl.setVisibility(View.VISIBLE);
    }

    private void trySeeStatue() {
        no_start_rl.setVisibility(View.GONE);
        try_see_finish_rl.setVisibility(View.GONE);
        try_see_rl.setVisibility(View.VISIBLE);
    }

    /**
     * On success the requested combination becomes current, nomal and select, and currentVideoUrl
     * is set to "". On failure: right after login it opens the pay page. Without fromBuySuc it
     * reverts to current with no new lookup. With fromBuySuc and no playable currentVideoUrl it
     * falls back to the server defaults and looks up again. Otherwise it reverts to current and
     * looks up again.
     */
    private void getVideoUrlForRoomFormat(String language, String room, String line, String format) {
        getVideoUrl(language, room, line, format);
        if (!TextUtils.isEmpty(videoUrl) && !"notplay".equals(videoUrl)) {
            currentVideoUrl = "";
            currentLanguage = language;
            nomalLanguage = this.selectLanguage = currentLanguage;
            currentRoom = room;
            nomalRoom = this.selectRoom = currentRoom;
            currentLine = line;
            nomalLine = this.selectLine = currentLine;
            currentFormat = format;
            nomalFormat = this.selectFormat = currentFormat;
        } else {
            if ((TextUtils.isEmpty(videoUrl) || "notplay".equals(videoUrl)) && isFromLogin) {
                gotoPay(isMemberOnly, "normal");
            } else if (!fromBuySuc || TextUtils.isEmpty(currentVideoUrl) || "notplay".equals(currentVideoUrl)) {
                if (!fromBuySuc || (!TextUtils.isEmpty(currentVideoUrl) && !"notplay".equals(currentVideoUrl))) {
                    // The revert path turns off the pre-roll ad flag.
                    needPlayAdv = false;
                    nomalLanguage = this.selectLanguage = currentLanguage;
                    nomalRoom = this.selectRoom = currentRoom;
                    nomalLine = this.selectLine = currentLine;
                    nomalFormat = this.selectFormat = currentFormat;
                } else {
                    //购买成功后仍没有地址,切换到默认的语言、房间、线路和清晰度播放
                    currentLanguage = liveUrlEntity.getDefaultLanguage();
                    nomalLanguage = currentLanguage;
                    this.selectLanguage = currentLanguage;
                    currentRoom = liveUrlEntity.getDefaultRoom();
                    nomalRoom = currentRoom;
                    this.selectRoom = currentRoom;
                    currentLine = liveUrlEntity.getDefaultLine();
                    nomalLine = currentLine;
                    this.selectLine = currentLine;
                    currentFormat = liveUrlEntity.getDefaultFormat();
                    nomalFormat = currentFormat;
                    this.selectFormat = currentFormat;
                    getVideoUrl(currentLanguage, currentRoom, currentLine, currentFormat);
                }
            } else {
                nomalLanguage = this.selectLanguage = currentLanguage;
                nomalRoom = this.selectRoom = currentRoom;
                nomalLine = this.selectLine = currentLine;
                nomalFormat = this.selectFormat = currentFormat;
                getVideoUrl(currentLanguage, currentRoom, currentLine, currentFormat);
            }
        }
        // Clarity buttons and the pager's room are refreshed even when the lookup failed.
        if (retData != null && retData.clarity != null) {
            addRateAndSwitch(retData.clarity);
        }
        if (pagerAdapter != null) {
            pagerAdapter.setDefalutRoom(currentRoom);
        }
    }

    //流程梳理
    //先找对应的livelanguage实体类-》语言
    //选中之后会找到对应的room->线路
    //选择之后找到对应的line
    //选择之后可以播放了
    private void getVideoUrl(String language, String room, String line, String format) {
        // Walks language, room, line, then format by exact string match. videoUrl stays unchanged
        // if nothing matches. A matched room always refreshes line and clarity controls, even when
        // its line or format did not match.
        if (languageList == null)
            return;
        for (int i = 0; i < languageList.size(); i++) {
            if (languageList.get(i).getLanguagename().equals(language)) {
                List<LiveUrlEntity.LiveRoom> liveRooms = languageList.get(i).getLiveRooms();
                for (int j = 0; j < liveRooms.size(); j++) {
                    if (liveRooms.get(j).getRoomname().equals(room)) {//set线路
                        List<LiveUrlEntity.LiveRoomLine> lines = liveRooms.get(j).getLiveRoomLines();
                        for (int k = 0; k < lines.size(); k++) {
                            if (lines.get(k).getLinename().equals(line)) {
                                for (int l = 0; l < lines.get(k).getLiveLine().size(); l++) {
                                    if (lines.get(k).getLiveLine().get(l).getFromate().equals(format)) {//set清晰度
                                        getGiraffePlayer().setRate(format, true);
                                        videoUrl = lines.get(k).getLiveLine().get(l).getUrl();
                                        // Assumes index l in the format list lines up with the
                                        // clarity list. The title updates only when clarity has
                                        // that many entries and the url is not "notplay".
                                        if (clarity != null && clarity.size() > l && !"notplay".equals(videoUrl)) {
                                            clarityTitle = clarity.get(l).title;
                                            cut_rate_but.setText(clarity.get(l).title);//更新底部清晰度
                                        }
                                        // Leaves only the format loop. Outer loops keep scanning.
                                        break;
                                    }
                                }
                            }
                        }
                        setLineShow(liveRooms.get(j));
                        addLineAndSwitch(liveRooms.get(j));
                        filterRate(liveRooms.get(j));
                    }
                }
            }
        }
    }

    /**
     * More than one line enables line switching and the multi-line guide. hasMoreLine is never
     * reset to false here.
     */
    private void setLineShow(LiveUrlEntity.LiveRoom liveRoom) {
        if (liveRoom.getLiveRoomLines().size() > 1) {
            hasMoreLine = true;
            showGuideMoreLine();
            getGiraffePlayer().setLineStatus(true);
        } else {
            getGiraffePlayer().setLineStatus(false);
        }
    }

    //显示多线的提示
    private void showGuideMoreLine() {
        // The guide shows only when the room guide is not visible and the preference flag is set.
        // Orientation picks the vertical or horizontal image.
        if (guide_room_rl.getVisibility() != View.VISIBLE) {
            boolean isShow = SSPreference.getInstance().getBoolean(SSPreference.PrefID.FRIST_MORE_LINE_LIVE);
            if (isShow) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    vertical_line.setVisibility(View.VISIBLE);
                    vertical_line_img.setImageResource(com.ixsatro.mobile.overseas.R.drawable.guide_vertical_line_img);
                } else {
                    horizontal_line.setVisibility(View.VISIBLE);
                    horizontal_line_img.setImageResource(com.ixsatro.mobile.overseas.R.drawable.guide_horizontal_line_img);
                }
            }
        }
    }


    /**
     * Clarity options come from the first line of the room only. If that line has no formats,
     * retData.clarity keeps its earlier list and is redrawn as is.
     */
    public void filterRate(LiveUrlEntity.LiveRoom liveRoom) {
        List<LiveUrlEntity.LiveRoomLine> lamps = liveRoom.getLiveRoomLines();
        if (lamps != null && lamps.size() > 0) {
            List<LiveUrlEntity.LineFromat> rates = lamps.get(0).getLiveLine();
            if (rates.size() != 0) {
                retData.clarity = new ArrayList<>();
                for (int i = 0; i < rates.size(); i++) {
                    NewMatchDetailEntity.RetDataBean.CharatyInfoBean clarity = new NewMatchDetailEntity.RetDataBean.CharatyInfoBean();
                    LiveUrlEntity.LineFromat line = rates.get(i);
                    String title = line.getTitle();
                    line.getUrl();
                    String format = line.getFromate();
                    clarity.title = title;
                    clarity.format = format;
                    clarity.bid = line.getBid();
                    retData.clarity.add(clarity);
                }
            }
            addRateAndSwitch(retData.clarity);
        }
    }

    /**
     * Rebuilds the clarity row from scratch. Each item's tag is its list index for rateClick.
     */
    private void addRateAndSwitch(final List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> rate) {
        if (rate_item_ll != null) {
            rate_item_ll.removeAllViews();
        }
        if (rate != null && rate.size() != 0) {
            for (int i = 0; i < rate.size(); i++) {
                View inflate = LayoutInflater.from(liveVideoActivityWeakReference.get()).inflate(com.ixsatro.mobile.overseas.R.layout.live_line_item_layout, null, false);
                TextView line_item_tv = (TextView) inflate.findViewById(com.ixsatro.mobile.overseas.R.id.line_item_tv);
                line_item_tv.setTag(i);
                line_item_tv.setOnClickListener(v -> rateClick(line_item_tv));
                if (!TextUtils.isEmpty(rate.get(i).title)) {
                    line_item_tv.setText(rate.get(i).title);
                }
                // The entry whose format equals nomalFormat is highlighted and applied to the
                // player.
                if (rate != null && rate.size() > 0 && TextUtils.equals(nomalFormat, rate.get(i).format)) {
                    line_item_tv.setTextColor(getResources().getColor(com.ixsatro.mobile.overseas.R.color.app_color));
                    getGiraffePlayer().setRate(rate.get(i).title, true);
                }
                rate_item_ll.addView(inflate);
            }
        }
    }

}
