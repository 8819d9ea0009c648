package com.ixsatro.mobile.overseas.matchvideomodule.live.activity;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.RedPacketEntity;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.activity.WebViewActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.overseas.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.LiveVideoAdMessageEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.overseas.sportAd.SportAdEntity;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.overseas.view.LiveNarratorView;
import com.ixsatro.mobile.overseas.view.MarqueeView;

import java.lang.ref.WeakReference;
import java.util.List;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, LiveNarratorView.ClickNarratorListener, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener {


    int bitmap_width, bitmap_height;
    int[] imageSize;
    RelativeLayout try_see_rl;
    boolean isMemberOnly = false;
    boolean isLottery = false;
    String red_ad_img_url;
    private String nomalRoom;
    private List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> clarity;
    private String currentFormat = null;
    private String selectFormat = null;
    private String currentVideoUrl = null;

    private final MyHandler handler = new MyHandler(this);
    private RelativeLayout line_rl, rate_rl;
    private LinearLayout rate_item_ll;
    private ImageView back_img;
    private RelativeLayout ad_rl;
    private LiveNarratorView narratorView;

    private String currentRoom;
    private String currentLanguage;
    private String currentLine;

    private WeakReference<MatchLivePresenter> matchLivePresenterWeakReference;
    private WeakReference<LiveVideoActivity> liveVideoActivityWeakReference;
    private MatchLivePresenter matchLivePresenter;


    @Override
    public void showRedResultLayout(RedPacketEntity entity) {

        String title, text, buttonText;
        isLottery = false;
        title = "谢谢参与";
        buttonText = "知道了";
        if ("1".equals(entity.getRetData().getIs_prize())) {
            title = "恭喜您获得:" + entity.getRetData().getLottory_name();
            if ("1".equals(entity.getRetData().getPrize_type())) {
                text = "请尽快到“我的-设置-账号与安全-修改收货地址”填写收货地址，等着惊喜到家吧！";//实物奖励
            } else {
                text = "您可在“我的—活动奖励”中查看奖品";
            }

        } else { //未中奖
            if (!SSPreference.getInstance().isMemberUser() && !SSPreference.getInstance().isVip() && !SSPreference.getInstance().isVipPlus()) {
                text = "开通尊享会员中奖概率极高，不信你试试！";
                buttonText = "立即开通";
            } else {
                text = "您是尊享会员，中奖概率很高，下次再来试试吧！";
            }
        }
        // Only the button label is captured for the callback. The confirm action compares it with
        // "立即开通" to choose between opening payment (non-member with no prize) and the prize-type
        // "3" refresh.
        final String finalText = buttonText;
        // The first callback runs the button action and the second repeats only the prize-type "3"
        // detail refresh. Both read the presenter through the weak reference and do nothing once
        // it has been cleared.
        liveRedDialog = DialogUtil.liveRedDialog(liveVideoActivityWeakReference.get(), title, text, red_ad_img_url, finalText, () -> {
            if ("立即开通".equals(finalText)) {
                gotoPay(isMemberOnly, "normal");
            } else if ("3".equals(entity.getRetData().getPrize_type())) {
                if (matchLivePresenterWeakReference.get() == null) return;
                matchLivePresenterWeakReference.get().getMatchDetail(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), matchId, nomalRoom);
            }
        }, () -> {
            if (matchLivePresenterWeakReference.get() == null) return;
            if ("3".equals(entity.getRetData().getPrize_type())) {
                matchLivePresenterWeakReference.get().getMatchDetail(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), matchId, nomalRoom);
            }

        });
        liveRedDialog.show();
    }

    private void addImAd(final LiveVideoAdMessageEntity entity) {
        View imView = LayoutInflater.from(liveVideoActivityWeakReference.get()).inflate(R.layout.live_im_ad_layout, null, false);
        RelativeLayout del_rl = (RelativeLayout) imView.findViewById(R.id.live_image_ad_rl);
        final ImageView adImg = (ImageView) imView.findViewById(R.id.live_im_ad_img);
        final ImageView adImgClose = (ImageView) imView.findViewById(R.id.live_im_ad_img_close);
        // closeImAdView finds ads by comparing the msgId of each child's tag with the clicked
        // view's tag. So the root and both clickable views carry the same
        // LiveVideoAdMessageEntity, and every child of ad_rl must have one.
        imView.setTag(entity);
        adImgClose.setTag(entity);
        adImg.setTag(entity);
        String imgurl = entity.getApp_img();
        if (!TextUtils.isEmpty(imgurl)) {
            del_rl.setVisibility(View.VISIBLE);

            // The bitmap arrives asynchronously after the view is already in ad_rl. The size is
            // recomputed only while the presenter is reachable; otherwise the imageSize already
            // stored in the field is applied.
            Glide.with(getApplicationContext()).load(imgurl).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    bitmap_width = resource.getWidth();
                    bitmap_height = resource.getHeight();
                    if (matchLivePresenterWeakReference.get() != null) {
                        imageSize = matchLivePresenterWeakReference.get().getImageSize(liveVideoActivityWeakReference.get(), bitmap_width, bitmap_height);
                    }
                    RelativeLayout.LayoutParams imageParam = (RelativeLayout.LayoutParams) adImg.getLayoutParams();
                    imageParam.width = imageSize[0]; //通过控制imageView的大小改变背景图控件的大小。
                    imageParam.height = imageSize[1];
                    adImg.setLayoutParams(imageParam);
                    adImg.setImageBitmap(resource);
                }
            });

        } else {
            del_rl.setVisibility(View.GONE);
        }

        adImgClose.setOnClickListener((View v) -> {
            if (!getGiraffePlayer().getIsLock()) {
                closeImAdView(adImgClose);
            }

        });
        adImg.setOnClickListener(v -> {
            if (!getGiraffePlayer().getIsLock()) {
                clickImAdView(entity, v);
            }

        });

        // The container is made visible on the first ad and hidden again by closeImAdView when its
        // last child is removed.
        ad_rl.addView(imView);
        if (ad_rl.getVisibility() == View.GONE) {
            ad_rl.setVisibility(View.VISIBLE);
        }
        if (matchLivePresenterWeakReference.get() == null) return;
        matchLivePresenterWeakReference.get().hideImAdMessage(imView);
    }

    private void closeImAdView(View view) {
        Logcat.d("LIvevideoactivity ---", "广告数据---- " + ad_rl.getChildCount());
        // Every child whose msgId matches is removed. The timer cancelled is the one for the
        // clicked view, not for the child being removed.
        for (int i = 0; i < ad_rl.getChildCount(); i++) {
            if (((LiveVideoAdMessageEntity) ad_rl.getChildAt(i).getTag()).getMsgId().equals(((LiveVideoAdMessageEntity) view.getTag()).getMsgId())) {
                if (matchLivePresenterWeakReference.get() != null) {
                    matchLivePresenterWeakReference.get().cancelAdTimmer(view);
                }
                ad_rl.removeView(ad_rl.getChildAt(i));
            }
        }
        if (ad_rl.getChildCount() == 0) {
            ad_rl.setVisibility(View.GONE);
        }
    }

    private void clickImAdView(LiveVideoAdMessageEntity entity, View view) {
        uploadRedOrAd("522", entity.getMsgId(), "533", "1");
        // A link type of "no" only reports the click and leaves the ad on screen. "h5" opens the
        // in-app web view and "h5_out" the external browser. Any other type opens nothing but
        // still closes the ad.
        if (!"no".equals(entity.getApp_link_type())) {

            if ("h5".equals(entity.getApp_link_type())) {
                WebViewActivity.startActivity(liveVideoActivityWeakReference.get(), entity.getApp_link_addr());
            } else if ("h5_out".equals(entity.getApp_link_type())) {
                IntentUtils.startBrowser(liveVideoActivityWeakReference.get(), entity.getApp_link_addr());
            }
            closeImAdView(view);
        }

    }

    @Override
    public void showAdView(LiveVideoAdMessageEntity entity) {
        // Ads appear only while no player ad is running and not in double screen, and only during
        // trial or formal playback. Type "1" is an image ad and type "2" a marquee, which is never
        // shown during trial. Other types are ignored.
        if (!getGiraffePlayer().isPlayAd() && !getGiraffePlayer().isDoubleScreen()) { //可以播放的时候显示广告
            if (getGiraffePlayer().isTrySee() || getGiraffePlayer().isPlayFormalUrl()) {
                if (entity != null) {
                    if ("1".equals(entity.getMsgType())) {
                        UploadUtil.getInstance().uploadShowRedData(matchId, entity.getMsgId(), "2006");
                        addImAd(entity);
                    } else if ("2".equals(entity.getMsgType())) {
                        if (getGiraffePlayer().isTrySee()) return;
                        UploadUtil.getInstance().uploadShowMarqueeData();
                        addMarqueeView(entity);
                    }
                }
            }
        }
    }

    @Override
    public void hideAdView(View view) {
        closeImAdView(view);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A down event hides the keyboard for the focused view and then goes through the normal
        // activity dispatch. Other events go to the window first and fall back to onTouchEvent
        // when the window does not consume them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            View v = getCurrentFocus();
            hideInputMethod(v);
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    private void addMarqueeView(final LiveVideoAdMessageEntity entity) {

        RelativeLayout rl = (RelativeLayout) LayoutInflater.from(liveVideoActivityWeakReference.get()).inflate(R.layout.live_marquee_layout, null, false);
        MarqueeView mv = (MarqueeView) rl.findViewById(R.id.message_tv);
        moveBottom(rl.findViewById(R.id.marquee_bg));//动画
        if (entity != null) {
            mv.setRollFinishLinstener(this);
            mv.setContent(entity.getContent());
            // showTimes must be a decimal integer string, otherwise Integer.valueOf throws
            // NumberFormatException.
            mv.setRollCont(Integer.valueOf(entity.getShowTimes()));
            mv.setData(entity);
            getGiraffePlayer().addMarqueeView(rl, entity);
            mv.setOnClickListener((View view) -> {
                if (!getGiraffePlayer().getIsLock()) {
                    UploadUtil.getInstance().createTrackId("400", "522");
                    UploadUtil.getInstance().uploadClickMarqueeData();
                    Content ct = new Content();
                    ct.setNew_version_type(entity.getApp_link_type());
                    ct.setVc2clickgourl(entity.getApp_link_addr());
                    ct.setNew_version_action(entity.getApp_link_addr());
                    ct.setVc2title(entity.getContent());
                    SSOpen.OpenContent.open(liveVideoActivityWeakReference.get(), ct);
                }

            });
        }

    }

    @Override
    public void onRollFinish(final LiveVideoAdMessageEntity messageEntity) {
        // Removal is posted rather than done inline, so the marquee leaves the player only after
        // the roll-finish callback has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                getGiraffePlayer().removeMarqueeView(messageEntity);
            }
        });
    }

    private void moveBottom(View view) {
        if (view != null) {
            Animation slideInAnimation = AnimationUtils.loadAnimation(liveVideoActivityWeakReference.get(), R.anim.move_bottom_up_in);
            view.startAnimation(slideInAnimation);
        }

    }

    public NewMatchDetailEntity.RetDataBean getDetail() {
        return retData;
    }

    private void uploadButtonClick(String rseat, String item, String pos) {
        UploadUtil.getInstance().createTrackId("400", rseat);
        UploadUtil.getInstance().clickButtonUpLoad("400", rseat, matchId, item, pos, "");
    }

    private void uploadVideoButtonClick(String block) {
        UploadUtil.getInstance().createTrackId("400", block);
        UploadUtil.getInstance().ReportVideoClickBuyView("400", matchId, block);
    }

    public void uploadVideoButtonShow() {
        RSDataPost.shared().addEvent("&page=400&rseat=1&act=2011&block=523");
    }

    private void uploadRedOrAd(String seat, String msgId, String pts, String result) {
        UploadUtil.getInstance().createTrackId("400", seat);
        UploadUtil.getInstance().uploadClickRedData("400", seat, matchId, msgId, pts, result);
    }

    private void uploadMenberBuyShow() {
        RSDataPost.shared().addEvent("&page=400&rseat=1&act=2011&block=509");
    }


    //清晰度选择
    private void rateClick(TextView rate_tv) {
        try {
            // The list comes from retData.clarity, not from the clarity field. A null or empty
            // list leaves the menu untouched.
            if (retData == null || retData.clarity == null) return;
            if (retData.clarity.isEmpty()) return;
            List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> clarity = retData.clarity;
            // The tag must be an Integer index into retData.clarity. A missing tag or a bad index
            // throws and is swallowed by the catch below.
            int indext = (int) rate_tv.getTag();
            rate_rl.setVisibility(View.GONE);
            isRateShow = false;
            if (rate_item_ll != null) {
                int count = rate_item_ll.getChildCount();
                // claritySelect runs before the highlight moves. For a locked format ("108050",
                // "1080", "720" with videoUrl "notplay") it only shows the payment prompt, so the
                // old item stays highlighted.
                claritySelect(clarity.get(indext));
                if ("108050".equals(clarity.get(indext).format) && videoUrl.equals("notplay")) {
                    return;
                }
                if ("1080".equals(clarity.get(indext).format) && videoUrl.equals("notplay")) {
                    return;
                }
                if ("720".equals(clarity.get(indext).format) && videoUrl.equals("notplay")) {
                    return;
                }
                for (int i = 0; i < count; i++) {
                    if (i != indext) {
                        TextView v = (TextView) rate_item_ll.getChildAt(i).findViewById(R.id.line_item_tv);
                        v.setTextColor(getResources().getColor(R.color.color_999));
                    } else {
                        TextView v = (TextView) rate_item_ll.getChildAt(i).findViewById(R.id.line_item_tv);
                        v.setTextColor(getResources().getColor(R.color.app_color));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void claritySelect(final NewMatchDetailEntity.RetDataBean.CharatyInfoBean clarityBean) {
        try {
            // currentVideoUrl keeps the last playable address. "notplay" and empty values never
            // overwrite it.
            if (!("notplay").equals(videoUrl) && !TextUtils.isEmpty(videoUrl)) {
                currentVideoUrl = videoUrl;
            }
            getVideoUrlForRoomFormat(currentLanguage, currentRoom, currentLine, clarityBean.format);
            // The checks below read videoUrl as left by getVideoUrlForRoomFormat for the requested
            // format. For a locked format, selectFormat is recorded only if the user confirms
            // payment. currentFormat and playback stay as they were.
            if ("108050".equals(clarityBean.format) && videoUrl.equals("notplay")) {
                DialogUtil.confirm(liveVideoActivityWeakReference.get(), "", getResources().getString(R.string.switch_1080P50), "开通", new Runnable() {
                    @Override
                    public void run() {
                        selectFormat = clarityBean.format;
                        uploadVideoButtonClick("5355");
                        gotoPay(isMemberOnly, "normal");
                    }
                }, "取消", null);
                return;
            }
            if ("1080".equals(clarityBean.format) && videoUrl.equals("notplay")) {
                DialogUtil.confirm(liveVideoActivityWeakReference.get(), "", getResources().getString(R.string.switch_1080), "开通", new Runnable() {
                    @Override
                    public void run() {
                        selectFormat = clarityBean.format;
                        uploadVideoButtonClick("5355");
                        gotoPay(isMemberOnly, "normal");
                    }
                }, "取消", null);
                return;
            }
            if ("720".equals(clarityBean.format) && videoUrl.equals("notplay")) {
                DialogUtil.confirm(liveVideoActivityWeakReference.get(), "", getResources().getString(R.string.switch_720), "开通", new Runnable() {
                    @Override
                    public void run() {
                        selectFormat = clarityBean.format;
                        uploadVideoButtonClick("5355");
                        gotoPay(isMemberOnly, "normal");
                    }
                }, "取消", null);
                return;
            }
            // Playback is paused before the format changes. currentFormat must be set before the
            // narrator view and setPlayerUrl read it.
            pauseRun();
            selectFormat = clarityBean.format;
            currentFormat = selectFormat;
            Logcat.d("LiveVideoActivity", "爱奇艺切换码率=" + clarityBean.bid);
            getGiraffePlayer().setRate(clarityBean.title, true);
            narratorView.setRate(currentFormat);
            cut_rate_but.setText(clarityBean.title);
            setPlayerUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void removeDLNAProgress() {
        // Message 200 is shared with sendDLNAProgress. Removing it cancels every pending progress
        // tick.
        if (handler != null)
            handler.removeMessages(200);
    }

    @Override
    protected void sendDLNAProgress(long delayMillis) {
        if (handler != null)
            handler.sendEmptyMessageDelayed(200, delayMillis);
    }


    @Override
    public void loadLiveBoxAdSuccess(SportAdEntity.RetDataBean.AdmBean.CreativeBean creative) {
        // A load that completes while the activity is finishing does not touch the UI.
        if (isFinishing()) return;
        showLiveBoxAdUI(creative);
    }

    @Override
    public void openLiveBoxAdPop(String live_box_img_url, String live_box_jump_url) {
        openLiveBoxAdPopBase(live_box_img_url, live_box_jump_url);
    }

    @Override
    public void setEnterLiveBoxUI(boolean isShowBox, boolean isAddTrySee) {
        // The back image is toggled only in portrait. In landscape it keeps its current
        // visibility.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            back_img.setVisibility(isShowBox ? View.VISIBLE : View.GONE);
        }
        // The try-see panel needs both the caller's request and the activity's own isTrySee flag.
        if (isAddTrySee && isTrySee) {
            try_see_rl.setVisibility(View.VISIBLE);
        } else {
            try_see_rl.setVisibility(View.GONE);
        }
        if (isShowBox) {
            // Showing the box only restores the line and rate panels that were open before
            // (isLineShow, isRateShow). Hiding it closes both regardless.
            if (isLineShow) {
                line_rl.setVisibility(View.VISIBLE);
            }
            if (isRateShow) {
                rate_rl.setVisibility(View.VISIBLE);
            }
        } else {
            line_rl.setVisibility(View.GONE);
            rate_rl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEnterRedRainAndAnswerMode() {
        line_rl.setVisibility(View.GONE);
        rate_rl.setVisibility(View.GONE);
        try_see_rl.setVisibility(View.GONE);
    }

    @Override
    public void onExitRedRainAndAnswerMode() {
        if (rainEntranceViewL != null) {
            rainEntranceViewL.onExitRedRain();
        }
        txt_delay.setVisibility(View.GONE);
        txt_delay_landscape.setVisibility(View.GONE);
        if (isLineShow) {
            line_rl.setVisibility(View.VISIBLE);
        }
        if (isRateShow) {
            rate_rl.setVisibility(View.VISIBLE);
        }
        // The panels hidden on entering red rain or answer mode come back only if their flags are
        // still set.
        if (isTrySee) {
            try_see_rl.setVisibility(View.VISIBLE);
        }
        // The gift layer is restored and the animation queue notified only when the player has
        // gifts and red packets switched on.
        if (getGiraffePlayer().isSwitchGiftAndRed() && mPGHL != null) {
            mPGHL.setVisibility(View.VISIBLE);
            if (mAnimTasks != null)
                mAnimTasks.notifyTask();
        }
    }

    @Override
    public void closeRainAndAnswerDown() {
        closeRainDown();
        hideRainLView();
        closeAnswerDown();
    }

    @Override
    public void loadDotLiveAd() {
        // The base class loads first, then the presenter, which is skipped when absent.
        super.loadDotLiveAd();
        if (matchLivePresenter != null)
            matchLivePresenter.loadDotLiveAd();
    }

    @Override
    public void onAdDone(List<SportAdEntity.RetDataBean.AdmBean> admBeanList) {
        // The list is always stored. The multi view is refreshed at once only while it is in multi
        // dot mode.
        mAdmLists = admBeanList;
        if (getGiraffePlayer().multiView != null && getGiraffePlayer().multiView.isInMultDotiMode) {
            getGiraffePlayer().multiView.setMultiLiveAdData();
        }
    }

    @Override
    public void checkSelectTeam() {
        // Team validation needs both the presenter and the match base info. With either missing it
        // is skipped silently.
        if (matchLivePresenter == null || matchBaseInfo == null) {
            return;
        }
        matchLivePresenter.valadateSelectTeam(matchId, matchBaseInfo);
    }
}
