package com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.GiraffePlayer2;
import com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.RainViewBase;
import com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.RainViewBaseListener;

/**
 * Red packet rain entrance of the landscape player. The rain opens beside the shrunken video
 * (GiraffePlayer2.enterRedRainAndAnswerMode) in a RainViewBase as wide as that side panel.
 */
public class RainEntranceViewL extends BaseRainEntrance implements RainViewBaseListener {

    private GiraffePlayer2 giraffePlayer2;
    private RainViewBase rainViewBase;

    public RainEntranceViewL(Context context) {
        this(context, null);
    }

    public RainEntranceViewL(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_rain_entrance, this);
        fl_rain_count = findViewById(R.id.fl_rain_count);
        tv_live_rain = findViewById(R.id.tv_live_rain);
        setL(true);
        findViewById(R.id.iv_live_rain).setOnClickListener(v -> {
            if (rainDownTimer != null || rainEntity == null || giraffePlayer2 == null) {
                return;
            }
            if (giraffePlayer2.isPlayAd() || giraffePlayer2.isLock() || giraffePlayer2.isDoubleScreenNoBoxAd()) {
                return;
            }
            startRainView(true);
        });
    }

    public void setGiraffePlayer2(GiraffePlayer2 giraffePlayer2) {
        this.giraffePlayer2 = giraffePlayer2;
    }

    /**
     * isDownEnd false: the countdown has run out and the rain starts now; true: opened ahead
     * from the entrance, the advance panel waits.
     */
    @Override
    protected void startRainView(boolean isDownEnd) {
        if (rainEntity == null || giraffePlayer2 == null) {
            return;
        }
        if (rainViewBase != null && giraffePlayer2.multiView.isEnterRedRainOrAnswer) {
            if (!isDownEnd) {
                rainViewBase.setRainEntity(rainEntity);
                rainViewBase.startCountdown(0);
            }
            return;
        }
        rainViewBase = new RainViewBase(getContext(), true, giraffePlayer2.multiView.mOutViewWidth);
        rainViewBase.setRainViewBaseListener(this);
        rainViewBase.setAdvance(isDownEnd);
        giraffePlayer2.enterRedRainAndAnswerMode(rainViewBase);
        rainViewBase.showRain(rainEntity, 0);
        setVisibility(GONE);
    }

    /**
     * The rain panel is open beside the video and waiting for the rain.
     */
    public boolean checkShowAdvanceView() {
        return rainViewBase != null && giraffePlayer2 != null && giraffePlayer2.multiView.isEnterRedRainOrAnswer
                && rainViewBase.isShowAdvanceView();
    }

    /**
     * The rain is due: the open panel counts seconds down and rains.
     */
    public void startCountdown(int seconds) {
        if (rainViewBase != null) {
            rainViewBase.setRainEntity(rainEntity);
            rainViewBase.startCountdown(seconds);
        }
    }

    public void pauseRain() {
        if (rainViewBase != null) {
            rainViewBase.pauseRain();
        }
    }

    public void restartRain() {
        if (rainViewBase != null) {
            rainViewBase.restartRain();
        }
    }

    /**
     * The panel beside the video has closed (the player left the rain mode).
     */
    public void onExitRedRain() {
        if (rainViewBase != null) {
            rainViewBase.onDestroy();
            rainViewBase = null;
            hideRainView();
        }
    }

    /**
     * The rain view asks to close: the video grows back, then onExitRedRain follows.
     */
    @Override
    public void close() {
        if (giraffePlayer2 != null && giraffePlayer2.multiView.isEnterRedRainOrAnswer) {
            giraffePlayer2.multiView.outExitRedAnswerAnimation();
        }
    }

    @Override
    public void setShowRain(boolean showRain) {
    }

    @Override
    public void startReinAnim() {
    }
}
