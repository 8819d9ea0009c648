package com.ixsatro.mobile.overseas.matchvideomodule.live.activity;

import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.ValidateEntity;
import com.ixsatro.mobile.common.entity.cms.PayInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.adapter.LiveTabFragmentAdapter;
import com.ixsatro.mobile.overseas.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.overseas.config.UrlConfigUtils;
import com.ixsatro.mobile.overseas.listener.CommonListener;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.common.activity.GamesChatFragment;
import com.ixsatro.mobile.overseas.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.overseas.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.utils.ChatDanMuUtils;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.TabFragmentUtils;
import com.ixsatro.mobile.overseas.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.overseas.view.LiveNarratorView;
import com.ixsatro.mobile.overseas.view.MarqueeView;
import com.ixsatro.mobile.overseas.widget.Toast;

import java.lang.ref.WeakReference;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack,
        GamesLiveOutsFragment.GotoActionListener,
        MatchLiveView, MarqueeView.RollFinishLinstener, LiveNarratorView.ClickNarratorListener, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener {

    private String selectFormat = null;
    RelativeLayout no_start_rl;
    private SimpleDraweeView enter_chatball_img;
    private RelativeLayout live_ll;
    private FrameLayout bottm_rl;
    private LiveTabFragmentAdapter pagerAdapter = null;
    private String currentRoom;//当前全局进入房间
    private ImageButton num_img_video, share_video_img;
    private TextView num_text_video;
    private ImageView num_img_video_horizontal;
    private TextView num_text_video_horizontal;
    private RelativeLayout ad_rl, rate_rl;
    TextView time_tv, title_tv, subtitle_tv, buy_statue_tv, host_name_tv, guest_name_tv, buy_tv;
    TextView trysee_finish_text, trysee_finish_buy_tv, trysee_coupons_count_tv, trysee_coupons_change_tv;
    ImageView refresh_back_img;
    ImageView refresh_img;
    ImageView host_img, guest_img;
    TextView txt_open_vip;
    private ImageView back_img, aiqiu_pormit_img;
    private String buyMatchname;
    LinearLayout rl_buy_status, nostart_login_rl;
    LinearLayout trysee_coupons_rl, try_see_finish_login_rl;
    RelativeLayout try_see_finish_rl;
    RelativeLayout try_see_rl;
    private WeakReference<MatchLivePresenter> matchLivePresenterWeakReference;
    private WeakReference<LiveVideoActivity> liveVideoActivityWeakReference;
    private ViewPager viewPager;
    private SlidingTabLayout mIndicator;
    private int watchCount = 0;

    private String selectLanguage;
    private String selectLine;
    private String matchname;
    private PayInfoBean payInfo;
    boolean isOnlyLogin = false;
    private TextView txt_login;
    boolean isMemberOnly = false;
    boolean isFree = false;

    // 解说栏位移动画的距离及播放状态
    int moveY;
    boolean isAnimaPlaying;

    /**
     * 横屏飘星连击动画
     */
    protected ImageView img_lian_ji;

    /**
     * 竖屏飘星连击动画
     */
    private ImageView img_lian_ji_portart;

    /**
     * This method acts only in landscape. In portrait the combo image is always hidden, whatever
     * isShow says.
     */
    private void showOrHideGiftLayout(boolean isShow) {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏时
            mPGHL.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (isShow) {
                // Showing the layout restarts the paused gift animation queue.
                mAnimTasks.notifyTask();
            }
            if (!isShow) {//送礼界面不显示，直接隐藏掉
                img_lian_ji.setVisibility(View.GONE);
            } else {//送礼界面显示的时候，按连击状态显示连击效果
                if (mPGHL != null && mPGHL.mFirstGift != null) {
                    // The combo image needs both an active combo and a child in the send layout.
                    if (mPGHL.mFirstGift.isDoubleClick() && mPGHL.isHasChild(mPGHL.frAnimSendLayout)
                            && mPGHL.mFirstGift.isDoubleClick()) {
                        // 显示图片动画
                        img_lian_ji.setVisibility(View.VISIBLE);
                    } else {
                        img_lian_ji.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // 隐藏图片动画
            img_lian_ji.setVisibility(View.GONE);
        }
    }

    /**
     * 二次验证
     */
    private void validateContent(final String content) {
        // The stored user ID is passed as the validation code.
        String validateCode = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String deviceId = SSDevice.Dev.getDeviceID(liveVideoActivityWeakReference.get());
        ChatDanMuUtils.httpGet(liveVideoActivityWeakReference.get(), validateCode, deviceId, matchId, content, new ChatDanMuUtils.RequestCallBack() {
            @Override
            public void onSuccess(SSHandler.SResp rsp) {
                // The server's returned content is sent, not the text the user typed.
                ValidateEntity entity = (ValidateEntity) rsp.getEntity();
                sendMessage(entity.getRetData().getContent());
            }

            @Override
            public void onFailure(String errormsg) {
                // The toast lasts 1500 ms.
                Toast.makeText(liveVideoActivityWeakReference.get(), errormsg, 1500).show();
            }
        });
    }

    private void sendMessage(String content) {
        TencentLiveIMManager.getInstance().sendTxtMessage(content, "1001");
    }

    private void initTrySeeView() {
        try_see_rl = (RelativeLayout) findViewById(R.id.try_see_rl);
        buy_tv = findViewById(R.id.try_see_buy);
        buy_tv.setOnClickListener(onClickListener);
    }

    private void initTrySeeFinishView() {
        try_see_finish_rl = (RelativeLayout) findViewById(R.id.try_see_finish_rl);
        try_see_finish_login_rl = (LinearLayout) findViewById(R.id.try_see_finish_login_rl);
        trysee_finish_buy_tv = (TextView) findViewById(R.id.finish_buy_tv);
        trysee_finish_text = findViewById(R.id.text_finish);
        trysee_coupons_rl = findViewById(R.id.trysee_coupons_rl);
        trysee_coupons_count_tv = findViewById(R.id.trysee_coupons_count_tv);
        trysee_coupons_change_tv = findViewById(R.id.trysee_coupons_exchange_tv);
        trysee_finish_buy_tv.setOnClickListener(onClickListener);
        try_see_finish_login_rl.setOnClickListener(onClickListener);
        trysee_coupons_change_tv.setOnClickListener(onClickListener);
    }

    private void initNoPlayView() {
        rl_buy_status = findViewById(R.id.rl_buy_status);
        txt_open_vip = findViewById(R.id.txt_open_vip);
        no_start_rl = (RelativeLayout) findViewById(R.id.video_no_start_rl);
        refresh_img = findViewById(R.id.refresh_img);
        refresh_back_img = findViewById(R.id.refresh_back_img);
        time_tv = findViewById(R.id.start_time_tv);
        title_tv = findViewById(R.id.title_tv);
        subtitle_tv = findViewById(R.id.sub_title_tv);
        buy_statue_tv = findViewById(R.id.buy_statue_tv);
        host_name_tv = findViewById(R.id.host_name_tv);
        guest_name_tv = findViewById(R.id.guest_name_tv);
        host_img = findViewById(R.id.host_img);
        guest_img = findViewById(R.id.guest_img);
        nostart_login_rl = findViewById(R.id.nostart_login_rl);
        txt_login = findViewById(R.id.txt_login);
        refresh_img.setOnClickListener(onClickListener);
        rl_buy_status.setOnClickListener(onClickListener);
        nostart_login_rl.setOnClickListener(onClickListener);
    }

    private void initBottom() {
        bottm_rl = (FrameLayout) findViewById(R.id.viewpager);
        viewPager = (ViewPager) findViewById(R.id.video_viewpager);
        mIndicator = findViewById(R.id.indicator);
        mIndicator.setOnItemClick(new SlidingTabLayout.OnItemClick() {
            @Override
            public void onItemClick(String postion) {

            }
        });
        viewPager.addOnPageChangeListener(new CommonListener.CommonnOnPageChangeListener() {
            @Override
            public void onPageSelected(int postions) {
                super.onPageSelected(postions);
                // The index is stored before the lookup, so it is current even if the lookup
                // fails.
                mCurrentPageIndex = postions;
                Logcat.i("-------------", "当前postions" + postions);
                Fragment f = getChatFragment(postions);
                // On the chat page the gift animation queue resumes. Any other page drops the
                // queued gift messages and hides the combo effect.
                if (f instanceof GamesChatFragment) {
                    mAnimTasks.notifyTask();
                } else {
                    if (mAnimTasks != null) {
                        mAnimTasks.clearOtherGiftMSg();
                    }
                    setLianJiShowState(false);
                }
                pagerAdapter.setGameAdStatus(postions, enter_chatball_img, liveUrlEntity);
            }
        });
    }

    /**
     * 根据位置取得缓存的Fragment
     */
    private Fragment getChatFragment(int index) {
        //每个一个tag位置对应一个Fragment
        Fragment f = null;
        // An index outside the array, or a missing adapter, lands in the catch. The method then
        // returns null, and the caller treats that as not a chat page.
        try {
            //尝试从adapter中获取Fragment，成功取到缓存
            f = pagerAdapter.mFragments[index];
            //若取得的此Fragment是空
            if (f == null) {
                //获取相应的tag位置Fragment
                f = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId()
                        + ":" + index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

    //上移隐藏动画
    private void setNarratorGone(final long duration) {
        // The view slides up by moveY px. Fill-after holds it there until onAnimationEnd turns the
        // visual offset into a real margin.
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -moveY);
        animation.setFillAfter(true);
        animation.setDuration(duration);
        // isAnimaPlaying stays true from here until onAnimationEnd.
        isAnimaPlaying = true;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) live_ll.getLayoutParams();
                // The top margin of -moveY matches where the translation ended. Clearing the
                // animation after this keeps the view from being shifted twice.
                layoutParams.setMargins(0, -moveY, 0, 0);
                live_ll.setLayoutParams(layoutParams);
                live_ll.clearAnimation();
                isAnimaPlaying = false;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        live_ll.startAnimation(animation);
    }

    //下移显示动画
    private void setNarratorVisiable() {
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, +moveY);
        animation.setDuration(500);
        animation.setFillAfter(true);
        isAnimaPlaying = true;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) live_ll.getLayoutParams();
                // This undoes the -moveY margin that setNarratorGone left. The +moveY slide starts
                // from that hidden position, so the two methods must run in pairs.
                layoutParams.setMargins(0, 0, 0, 0);
                live_ll.setLayoutParams(layoutParams);
                live_ll.clearAnimation();
                isAnimaPlaying = false;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        live_ll.startAnimation(animation);
    }

    private void couponsExchange() {
        // The voucher count goes into the HTML prompt as text. A trailing comma is added before
        // parsing.
        String des1 = getResources().getString(R.string.live_voucher_count, watchCount + "");
        String content = des1 + ",";
        DialogUtil.couponLivePromptDialog(liveVideoActivityWeakReference.get(),
                Html.fromHtml(content), "确定兑换", new Runnable() {
                    @Override
                    public void run() {
                        // The presenter is held weakly and may already be gone when the user
                        // confirms. In that case the exchange is skipped.
                        if (matchLivePresenterWeakReference.get() != null) {
                            matchLivePresenterWeakReference.get().exChangeMatch(matchId);
                        }
                    }
                }, "取消", null);

    }


    public void hideInputMethod(View currentFocusView) {
        // A null focus view means there is no window token to hide against, so nothing is done.
        if (currentFocusView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
        }
    }

    public void gotoLogin() {
        // The flag marks that the login was started from this screen, not from a purchase.
        isOnlyLogin = true;
        LoginUtils.login(liveVideoActivityWeakReference.get());
    }

    /**
     * Nothing happens until pay info has loaded.
     */
    private void gotoPay(boolean isMemberOnly, String buyStr) {
        if (payInfo != null) {
            String playVersion = convertMatchType();

            if (isLogin()) {//已登陆
                // Type "A" opens the single-match purchase and passes the count of watch vouchers.
                // Every other type opens the ticket page.
                if (TextUtils.equals(playVersion, "A")) {//收费赛事
                    IntentUtils.startBuyMatchActivity(liveVideoActivityWeakReference.get(), matchId, playVersion, buyMatchname, watchCount + "", "400", "509");
                } else {
                    IntentUtils.startOpenBuyTicketActivityN(liveVideoActivityWeakReference.get(), false, null, "400", "509");
                }

            } else {
                // A logged-out user goes to login, which carries the match details and the buy
                // text forward.
                IntentUtils.startLoginActivity(liveVideoActivityWeakReference.get(),
                        matchId, matchname, playVersion, isFree, "openmatch", buyStr, isMemberOnly);
            }
        }
    }

    @Override
    public void gotoAction(String buyStr) {
        gotoPay(isMemberOnly, buyStr);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logcat.d("LiveVideoActivity", "onConfigurationChanged------------");
        getGiraffePlayer().onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showFullScreenNavigation();
            setPlayerLayoutParams();
            isLandscape = false;

            // While an ad is playing, the back button and the ad's full-screen state are left
            // alone.
            if (!getGiraffePlayer().isPlayAd()) {
                back_img.setVisibility(View.VISIBLE);
                getGiraffePlayer().showAdFullScreen(true);
            }
            bottm_rl.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            mIndicator.setVisibility(View.VISIBLE);
            rate_rl.setVisibility(View.GONE);
            // The rate panel is hidden on rotating to portrait, and its flag is kept in step with
            // it.
            isRateShow = false;

            //弹幕相关
            if (mDanmakuView != null) {
                hideDanmaku();
            }
            if (imSendDanmuDialog != null) {
                imSendDanmuDialog.dismiss();
            }

            //礼物相关
            img_lian_ji.setVisibility(View.GONE);
            //gift
            Dispatcher.getMainHandler()
                    .postDelayed(() -> {
                        if (ballSelectHGiftDialog != null && ballSelectHGiftDialog.isShowing()) {
                            ballSelectHGiftDialog.dismiss();
                        }
                    }, 100);


            // The argument is the orientation, not a visibility. False picks the portrait combo
            // image.
            setLianJiVisible(false);

        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            hideFullScreenNavigation();
            setPlayerLayoutParams();
            isLandscape = true;
            back_img.setVisibility(View.GONE);
            tv_img.setVisibility(View.GONE);
            share_video_img.setVisibility(View.GONE);
            bottm_rl.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            mIndicator.setVisibility(View.GONE);

            //右上角数量显示
            num_img_video.setVisibility(View.GONE);
            num_text_video.setVisibility(View.GONE);
            num_img_video_horizontal.setVisibility(View.GONE);
            num_text_video_horizontal.setVisibility(View.GONE);

            // The landscape layout has no room for the guide. Hiding it here also marks it as
            // seen.
            if (aiqiu_pormit_img.getVisibility() == View.VISIBLE) {
                aiqiu_pormit_img.setVisibility(View.GONE);
                SSPreference.getInstance().putBoolean(SSPreference.PrefID.AIQIU_ASSISTANT_GUIDE, false);
            }

            //弹幕相关
            if (getGiraffePlayer().isSwitchBarrage() && !getGiraffePlayer().isPlayAd() && playInfo != null) {
                onStartHandlerDanmu(playInfo.chartId);
                showDanmaku();
            }
            //礼物相关
            Dispatcher.getMainHandler()
                    .postDelayed(() -> {
                        if (ballSelectGiftDialog != null && ballSelectGiftDialog.isShowing()) {
                            ballSelectGiftDialog.dismiss();
                        }
                    }, 100);


            setLianJiVisible(true);


        }
    }

    /**
     * The parameter shadows the isLandscape field, so only the argument decides which image is
     * used. When the gift layout or its first gift is null, the chosen image keeps its current
     * visibility.
     */
    private void setLianJiVisible(boolean isLandscape) {
        //判断是否是横屏还是竖屏，true为横屏，false为竖屏
        if (isLandscape) {
            // 隐藏图片动画(竖屏用)
            img_lian_ji_portart.setVisibility(View.GONE);
            //显示那一个连击动画
            if (mPGHL != null && mPGHL.mFirstGift != null) {
                if (mPGHL.mFirstGift.isDoubleClick() && mPGHL.isHasChild(mPGHL.frAnimSendLayout)
                        && mPGHL.mFirstGift.isDoubleClick()) {
                    // 显示一个连击动画
                    img_lian_ji.setVisibility(View.VISIBLE);
                } else {
                    img_lian_ji.setVisibility(View.GONE);
                }
            }
        } else {
            // 隐藏另一个连击动画(横屏用）
            img_lian_ji.setVisibility(View.GONE);
            if (mPVGL != null && mPVGL.mFirstGift != null) {
                // The portrait combo image shows only while the first gift is in a combo and the
                // send layout has a child view.
                if (mPVGL.mFirstGift.isDoubleClick() && mPVGL.isHasChild(mPVGL.frAnimSendLayout)) {
                    img_lian_ji_portart.setVisibility(View.VISIBLE);
                } else {
                    img_lian_ji_portart.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 设置播放器控件大小
     */
    private void setPlayerLayoutParams() {
        ViewGroup.LayoutParams layoutParams = ratioRelativeLayout.getLayoutParams();
        int sW = ScreenUtils.getScreenWidth(liveVideoActivityWeakReference.get());
        int sH = ScreenUtils.getScreenHeight(liveVideoActivityWeakReference.get());
        Logcat.d("LiveVideoActivity", "sW--------" + sW + "------- sH-------" + sH);
        // Orientation is judged from the current screen size, not from the Configuration. Wider
        // than tall fills the parent; otherwise the player takes the full width at a 16:9 height.
        if (sW > sH) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = sW;
            // Integer division runs before the multiply, so the height rounds down to a multiple
            // of 9. For example, 1080 px wide gives 1080 / 16 = 67, then 67 * 9 = 603 px tall.
            layoutParams.height = sW / 16 * 9;
        }
        ratioRelativeLayout.setLayoutParams(layoutParams);
        // The ad layer gets the same LayoutParams object as the player, so both always share one
        // size.
        ad_rl.setLayoutParams(layoutParams);
    }

    CountDownTimer aiqiuTimer;

    @Override
    public void initViewPager() {
        int currentItem = 0;
        if (pagerAdapter == null) {
            pagerAdapter = new LiveTabFragmentAdapter(LiveVideoActivity.this, getSupportFragmentManager(), liveUrlEntity, videoUrl, mIndicator, enter_chatball_img, canSendMessage, UrlConfigUtils.buildUrlMap(retData), viewPager);
            viewPager.setAdapter(pagerAdapter);
            // currentItem is read only when the adapter is first built. On later calls it stays 0,
            // and that 0 is what the cache lookup below receives.
            currentItem = getCurrentItem();
            // Up to four pages on each side of the current one are kept alive, so switching tabs
            // does not rebuild them.
            viewPager.setOffscreenPageLimit(4);
            mIndicator.setViewPager(viewPager);
            mIndicator.setCurrentTab(currentItem);
            viewPager.setCurrentItem(currentItem);
        } else {
            // Once the adapter exists, only its data is refreshed. The ViewPager and indicator are
            // not rebound.
            pagerAdapter.setData(liveUrlEntity, selectLanguage, selectRoom, selectLine, selectFormat, videoUrl);
        }
        pagerAdapter.setDefalutRoom(currentRoom);

        //数据状态缓存
        if (SSApplication.matchDataConfig != null) {
            SSApplication.matchDataConfig.get(currentItem);
        }

        TabFragmentUtils tabFragmentUtils = new TabFragmentUtils();
        if (tabFragmentUtils.getMatchAssistant() != null && retData != null && retData.matchBaseInfo != null) {
            // The guide shows only when the league is in the assistant's list, the display flag is
            // "1", and the one-time guide preference is still true.
            if (tabFragmentUtils.getMatchAssistant().getDisplayLeagueId().contains(matchBaseInfo.leagueId)
                    && "1".equals(tabFragmentUtils.getMatchAssistant().getDisplay())
                    && SSPreference.getInstance().getBoolean(SSPreference.PrefID.AIQIU_ASSISTANT_GUIDE)) {
                aiqiu_pormit_img.setVisibility(View.VISIBLE);
                aiqiu_pormit_img.setImageResource(R.drawable.aiqiu_tip);
                // The guide is visible for 3 s. The 1 s ticks do nothing, and only onFinish acts.
                aiqiuTimer = new CountDownTimer(3 * 1000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        aiqiu_pormit_img.setVisibility(View.GONE);
                        // Clearing the preference means the guide appears once. Rotating to
                        // landscape clears it as well.
                        SSPreference.getInstance().putBoolean(SSPreference.PrefID.AIQIU_ASSISTANT_GUIDE, false);
                    }
                }.start();
            }
        }

    }

}
