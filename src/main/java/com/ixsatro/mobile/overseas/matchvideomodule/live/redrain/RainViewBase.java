/*
 * Runs one red-packet rain round on screen. showRain and startCountdown prepare the countdown
 * screen; startReinAnim then starts RedPacketRain and a per-second timer, and counts packet taps
 * in clickNumber. When the timer finishes, rainEnd sends the count to RainBasePresenter, whose
 * answer comes back through showRainResult or showRainResultError. The view registers itself as
 * listener of the countdown and prize views, and forwards close to the outer listener. isShowRain
 * decides whether results may still be drawn; isRunningRain marks the falling phase and drives
 * close confirmation, pauseRain and restartRain.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.redrain;

import android.content.Context;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.RainEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.BaseActionView;
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.entity.PrizeResultEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.bean.RedPacket;
import com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.presenter.RainBasePresenter;
import com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.presenter.RainBaseView;
import com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.view.MultiPrizeView;
import com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.view.NoPrizeView;
import com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.view.SinglePrizeView;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.Utils;

import org.apache.commons.lang3.StringUtils;

public class RainViewBase extends BaseActionView implements View.OnClickListener, RainViewBaseListener, RedPacketRain.OnRedPacketClickListener, RainBaseView {

    private static final String TAG = RainViewBase.class.getSimpleName();
    private RedPacketRain redPacketRain;
    private RainAdvanceView rainAdvanceView;
    private ScrollView sc_rain_view;
    /**
     * Set true by startCountdown and setShowRain(true), cleared by close; both result callbacks
     * return early while it is false, so a result arriving after close is dropped.
     */
    private boolean isShowRain;
    /**
     * True only from startReinAnim until stopRain runs; while true, pressing close asks for
     * confirmation, and pauseRain and restartRain act on the rain.
     */
    private boolean isRunningRain;
    private RainEntity rainEntity;

    private RainViewBaseListener rainViewBaseListener;
    private ImageView iv_rain_bg, iv_rain_red, iv_rain_box;
    private TextView tv_rain_start_down, tv_rain_anim_title;
    private SimpleDraweeView ic_rain_bg_ad;
    private FrameLayout fl_rain_count;
    /**
     * Reset to 0 when the rain starts and raised by one per counted tap; rainEnd sends it to the
     * presenter, and a count of 0 goes straight to the no-prize view with no request.
     */
    private int clickNumber;
    private TextView tv_rain_count;
    private MultiPrizeView multiPrizeView;
    private SinglePrizeView singlePrizeView;
    private NoPrizeView noPrizeView;
    private RelativeLayout rl_rain_base;
    private RainBasePresenter rainBasePresenter;


    private ImageView iv_rain_close;
    /**
     * Stored by setAdvance and only read when showRain passes it to the countdown view.
     */
    private boolean isAdvance;


    /**
     * Chosen by the caller and applied once through setScreenUi at the end of initView.
     */
    private boolean isL;
    /**
     * Page width given to RedPacketRain, used only in the isL branch of setScreenUi.
     */
    private int rainAnimWidth;
    /**
     * Kept so a new start or onDestroy can cancel the running countdown before its onFinish calls
     * rainEnd.
     */
    private CountDownTimer rainDownTimer;

    public RainViewBase(Context context, boolean isL, int rainAnimWidth) {
        super(context);
        this.isL = isL;
        this.rainAnimWidth = rainAnimWidth;
        LayoutInflater.from(context).inflate(R.layout.view_rain_base, this);
        initView();
    }

    /**
     * isL stays false and rainAnimWidth 0 here, so setScreenUi skips the resize branch and the XML
     * sizes are kept.
     */
    public RainViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_rain_base, this);
        initView();
    }

    /**
     * Every lookup must finish before the last step, because setScreenUi reads layout params of
     * most of these views; the presenter gets this view as its RainBaseView.
     */
    private void initView() {
        rl_rain_base = findViewById(R.id.rl_rain_base);
        rainBasePresenter = new RainBasePresenter(getContext(), this);
        iv_rain_close = findViewById(R.id.iv_l_r_close);
        iv_rain_close.setOnClickListener(this);

        rainAdvanceView = findViewById(R.id.rain_advance);
        rainAdvanceView.setRainViewBaseListener(this);

        sc_rain_view = findViewById(R.id.sc_rain_view);
        redPacketRain = findViewById(R.id.rain_manager);

        ic_rain_bg_ad = findViewById(R.id.ic_rain_bg_ad);
        iv_rain_bg = findViewById(R.id.iv_rain_bg);
        tv_rain_anim_title = findViewById(R.id.tv_rain_anim_title);
        tv_rain_start_down = findViewById(R.id.tv_rain_start_down);
        fl_rain_count = findViewById(R.id.fl_rain_count_b);
        iv_rain_red = findViewById(R.id.iv_rain_red);
        tv_rain_count = findViewById(R.id.tv_rain_count);

        redPacketRain.setOnRedPacketClickListener(this);
        //红包
        iv_rain_box = findViewById(R.id.iv_rain_box);

        noPrizeView = findViewById(R.id.fl_rain_no);
        noPrizeView.setRainViewBaseListener(this);

        singlePrizeView = findViewById(R.id.fl_rain_single);
        singlePrizeView.setRainViewBaseListener(this);

        multiPrizeView = findViewById(R.id.fl_rain_multi);
        multiPrizeView.setRainViewBaseListener(this);
        setScreenUi(this.isL);
    }

    /**
     * Resets the result panels and background, hands the entity and isAdvance to the countdown
     * view, then loads the packet images; it does not start the rain.
     */
    public void showRain(RainEntity rainEntity, int type) {
        this.rainEntity = rainEntity;
        ic_rain_bg_ad.setVisibility(View.GONE);
        clearUI();
        convertRainBg(R.mipmap.bg_red_rain);
        //倒计时
        if (rainAdvanceView != null) {
            rainAdvanceView.setRainTypeUI(rainEntity, this.isAdvance, type);
        }
        setRainValue();
    }

    private void clearUI() {
        try {
            noPrizeView.setVisibility(GONE);
            singlePrizeView.setVisibility(GONE);
            multiPrizeView.setVisibility(GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void convertRainBg(int bgId) {
        try {
            iv_rain_bg.setImageResource(bgId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //设置雨功能
    private void setRainValue() {
        // A fresh setup is never in the falling phase, so close will not ask for confirmation
        // because of an old round.
        isRunningRain = false;
        sc_rain_view.setVisibility(View.VISIBLE);
        if (rainEntity != null && redPacketRain != null) {
            redPacketRain.setImageUrl(rainEntity.app_img, rainEntity.landmine_img);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_l_r_close) {
            // Confirmation appears while the countdown is visible or the rain is falling; the
            // first Runnable is the keep-playing choice and does nothing, and only the second
            // closes.
            if (rainAdvanceView.isShowDownView() || isRunningRain) {
                DialogUtil.confirmExitAnswerArRedRain(getContext(), getContext().getString(R.string.rain_back), getContext().getString(R.string.rain_back2), getContext().getString(R.string.rain_back_no), new Runnable() {
                    @Override
                    public void run() {

                    }
                }, getContext().getString(R.string.rain_back_yes), new Runnable() {
                    @Override
                    public void run() {
                        if (rainViewBaseListener != null) {
                            rainViewBaseListener.close();
                        }
                    }
                });
                return;
            }
            if (rainViewBaseListener != null) {
                rainViewBaseListener.close();
            }

        }
    }

    public void setRainViewBaseListener(RainViewBaseListener rainViewBaseListener) {
        this.rainViewBaseListener = rainViewBaseListener;

    }

    /**
     * Clears the entity and listener and stops the countdown view, the rain and the timer, so no
     * later tick or onFinish runs rainEnd or calls the presenter.
     */
    public void onDestroy() {
        this.rainEntity = null;
        this.isRunningRain = false;
        rainViewBaseListener = null;
        if (rainAdvanceView != null) {
            rainAdvanceView.onDestroy();
        }
        if (redPacketRain != null) {
            redPacketRain.stopRainNow();
        }

        if (rainDownTimer != null) {
            rainDownTimer.cancel();
        }
        stopRain();
    }

    /**
     * Forwards to the outer listener first, then clears isShowRain so any pending result is
     * ignored.
     */
    @Override
    public void close() {
        if (rainViewBaseListener != null) {
            rainViewBaseListener.close();
        }
        isShowRain = false;
    }

    /**
     * Needs a stored entity; without one nothing changes. The round lasts rainEntity.duration
     * seconds when that is positive, else 20, so duration 0 gives 20 s and 15 gives 15 s.
     */
    @Override
    public void startReinAnim() {
        Logcat.d(TAG, "startReinAnim=" + rainEntity);
        if (rainEntity == null) {
            return;
        }
        Logcat.d(TAG, "开始下雨");
        iv_rain_bg.setImageResource(R.mipmap.bg_rain_result);
        int durtion = 20;
        if (rainEntity != null) {
            if (!TextUtils.isEmpty(rainEntity.background_img)) {
                ic_rain_bg_ad.setVisibility(View.VISIBLE);
                ic_rain_bg_ad.setImageURI(rainEntity.background_img);
            }
            tv_rain_anim_title.setText(StringUtils.defaultIfEmpty(rainEntity.title, getContext().getString(R.string.rain_def_title)));
            if (rainEntity.duration > 0) {
                durtion = rainEntity.duration;
            }
        }
        tv_rain_anim_title.setVisibility(View.VISIBLE);
        sc_rain_view.setVisibility(View.GONE);
        tv_rain_start_down.setVisibility(View.VISIBLE);
        fl_rain_count.setVisibility(View.VISIBLE);
        iv_rain_red.setVisibility(View.GONE);
        tv_rain_count.setVisibility(View.GONE);
        clickNumber = 0;
        // Packet width handed to RedPacketRain: 130 in portrait, 100 when the current
        // configuration is landscape.
        int mPaperWidth = 130;
        if (null != getContext() && getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mPaperWidth = 100;
            Logcat.d(TAG, "当前是横屏");
        }
        redPacketRain.setVisibility(View.VISIBLE);
        redPacketRain.setmPaperWidth(mPaperWidth);
        // Set before startRain so taps and close confirmation already see the rain as running.
        isRunningRain = true;
        redPacketRain.startRain();
        tv_rain_start_down.setText(String.format("%ss", durtion));
        startRainDownTimer(durtion);
    }

    /**
     * Used both at the natural end of a round and from onDestroy.
     */
    private void stopRain() {
        redPacketRain.setVisibility(GONE);
        isRunningRain = false;
        redPacketRain.stopRainNow();
    }

    //下雨结束倒计时
    private void startRainDownTimer(int durtion) {
        if (rainDownTimer != null) {
            rainDownTimer.cancel();
        }
        // durtion is multiplied as an int before widening to long.
        rainDownTimer = new CountDownTimer(durtion * 1000 + 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int seconds = (int) (millisUntilFinished / 1000);
                tv_rain_start_down.setText(String.format("%ss", String.valueOf(seconds)));
            }

            @Override
            public void onFinish() {
                cancel();
                rainEnd();
            }
        };
        rainDownTimer.start();
    }


    /**
     * Shows the panel area again and stops the packets. Zero taps show the no-prize view with no
     * request; with no network only a toast appears and no result panel is shown.
     */
    private void rainEnd() {
        sc_rain_view.setVisibility(View.VISIBLE);
        stopRain();
        tv_rain_start_down.setVisibility(View.GONE);
        if (clickNumber <= 0) {
            showRainResultError();
            return;
        }
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp)) {
            ToastUtil.showCommonErrorToast(SSApplication.mSSAphoneApp.getString(R.string.common_no_net));
            return;
        }
        Logcat.d(TAG, "抢了" + clickNumber);
        // The presenter answers through showRainResult or showRainResultError on this view.
        rainBasePresenter.getRainResult(rainEntity, clickNumber);


    }

    /**
     * When Utils.jumpLogin returns true the tap is not counted and the view closes through the
     * outer listener.
     */
    @Override
    public void onRedPacketClickListener(RedPacket redPacket) {
        if (Utils.jumpLogin(getContext())) {
            if (rainViewBaseListener != null) {
                rainViewBaseListener.close();
            }
            return;
        }

        // Only the first counted tap fades the red-packet icon in; later taps just update the
        // number.
        if (iv_rain_red.getVisibility() == View.GONE) {
            iv_rain_red.setVisibility(View.VISIBLE);
            // 透明度动画
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rain_in_alpha);
            iv_rain_red.startAnimation(animation);
        }

        tv_rain_count.setVisibility(View.VISIBLE);
        clickNumber = clickNumber + 1;
        tv_rain_count.setText(String.valueOf(clickNumber));
    }

    /**
     * Reports false when there is no countdown view.
     */
    public boolean isShowAdvanceView() {
        if (rainAdvanceView != null) {
            return rainAdvanceView.isShowAdvanceView();
        }
        return false;
    }

    /**
     * Marks the rain as shown so results may be drawn, reloads the packet images, then starts the
     * countdown view's timer with the stored entity.
     */
    public void startCountdown(int type) {
        isShowRain = true;
        setRainValue();
        if (rainAdvanceView != null) {
            rainAdvanceView.startCountdown(rainEntity, type);
        }
    }

    /**
     * Read by callers to learn whether a round is on screen; close is the only place here that
     * resets it to false.
     */
    public boolean isShowRain() {
        return isShowRain;
    }

    /**
     * Takes effect on the next showRain, which passes it to the countdown view.
     */
    public void setAdvance(boolean advance) {
        this.isAdvance = advance;

    }

    /**
     * More than one lottory entry opens the multi-prize view; zero or one entry, or a missing
     * list, opens the single-prize view. Any exception is only printed.
     */
    @Override
    public void showRainResult(PrizeResultEntity result) {
        try {
            if (!isShowRain) {
                return;
            }
            tv_rain_anim_title.setVisibility(View.GONE);
            fl_rain_count.setVisibility(View.GONE);
            ic_rain_bg_ad.setVisibility(View.GONE);
            if (result.getRetData() != null && result.getRetData().getLottory() != null && result.getRetData().getLottory().size() > 1) {
                multiPrizeView.setVisibility(VISIBLE);
                multiPrizeView.setPrizeData(result);
            } else {
                singlePrizeView.setVisibility(VISIBLE);
                singlePrizeView.setPrizeData(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also reached directly from rainEnd when no packet was tapped.
     */
    @Override
    public void showRainResultError() {
        try {
            if (!isShowRain) {
                return;
            }
            noPrizeView.setVisibility(VISIBLE);
            ic_rain_bg_ad.setVisibility(View.GONE);
            tv_rain_anim_title.setVisibility(View.GONE);
            fl_rain_count.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called back through RainViewBaseListener; when shown, the countdown_img from the entity, if
     * any, is loaded into the ad image.
     */
    @Override
    public void setShowRain(boolean showRain) {
        isShowRain = showRain;
        if (showRain && (rainEntity != null)) {
            if (!TextUtils.isEmpty(rainEntity.countdown_img)) {
                ic_rain_bg_ad.setVisibility(View.VISIBLE);
                ic_rain_bg_ad.setImageURI(rainEntity.countdown_img);
            }
        }
    }

    /**
     * Only the true branch resizes views here; with false the XML sizes stay. The three prize
     * views always receive the flag, in either case.
     */
    public void setScreenUi(boolean screenUi) {
        if (rainAdvanceView != null) {
            rainAdvanceView.setScreenUi(screenUi);
        }
        if (screenUi) {
            rl_rain_base.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (redPacketRain != null) {
                redPacketRain.setPageWidth(rainAnimWidth);
            }

            tv_rain_start_down.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) iv_rain_close.getLayoutParams();
            // Margins use the screen-scaled helpers, while the counter badge size below uses plain
            // dip2px.
            closeParams.topMargin = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 26);
            closeParams.rightMargin = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 6);
            ((RelativeLayout.LayoutParams) tv_rain_anim_title.getLayoutParams()).topMargin = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 30);
            tv_rain_anim_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tv_rain_anim_title.setPadding(ScreenUtils.SCREEN_VALUE_L_W(getContext(), 20),
                    ScreenUtils.SCREEN_VALUE_L_H(getContext(), 8),
                    ScreenUtils.SCREEN_VALUE_L_W(getContext(), 20),
                    ScreenUtils.SCREEN_VALUE_L_H(getContext(), 8));
            tv_rain_count.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) tv_rain_count.getLayoutParams();
            layoutParams2.width = ScreenUtils.dip2px(getContext(), 20);
            layoutParams2.height = ScreenUtils.dip2px(getContext(), 20);
            layoutParams2.leftMargin = ScreenUtils.dip2px(getContext(), 47);
            layoutParams2.bottomMargin = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 30);

            iv_rain_box.getLayoutParams().width = ScreenUtils.SCREEN_VALUE_L_W(getContext(), 80);
            iv_rain_box.getLayoutParams().height = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 50);

            FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) iv_rain_red.getLayoutParams();
            layoutParams3.width = ScreenUtils.SCREEN_VALUE_L_W(getContext(), 64);
            layoutParams3.height = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 38);
            layoutParams3.bottomMargin = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 7);
        }
        if (noPrizeView != null) {
            noPrizeView.setScreenUi(screenUi);
        }
        if (singlePrizeView != null) {
            singlePrizeView.setScreenUi(screenUi);
        }
        if (multiPrizeView != null) {
            multiPrizeView.setScreenUi(screenUi);
        }
    }

    /**
     * Replaces the entity without touching the UI; later showRain, startCountdown or startReinAnim
     * calls read it.
     */
    public void setRainEntity(RainEntity rainEntity) {
        this.rainEntity = rainEntity;
    }

    /**
     * Stops the falling packets but not the countdown timer, and leaves isRunningRain set so
     * restartRain can resume them.
     */
    public void pauseRain() {
        if (redPacketRain != null && isRunningRain) {
            redPacketRain.stopRainNow();
        }
    }

    /**
     * Acts only inside the falling phase, so it cannot start a rain that has ended or never began.
     */
    public void restartRain() {
        if (redPacketRain != null && isRunningRain) {
            redPacketRain.startRain();
        }
    }
}
