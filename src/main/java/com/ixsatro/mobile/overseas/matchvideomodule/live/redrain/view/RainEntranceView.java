package com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.GiraffePlayer2;
import com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.RainListener;
import com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.overlay.RedRainPop;

/**
 * Red packet rain entrance of the portrait live page. Tapping it opens the rain popup ahead of
 * time (the advance panel waits for the rain); when the rain is due the popup counts down and
 * rains, or, if it is not open, the page's countdown runs on this entrance and then opens it with
 * the rain starting at once (setDownEnd).
 */
public class RainEntranceView extends BaseRainEntrance implements RainListener {

    private RedRainPop redRainPop;
    private GiraffePlayer2 giraffePlayer2;

    public RainEntranceView(Context context) {
        this(context, null);
    }

    public RainEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_rain_entrance, this);
        fl_rain_count = findViewById(R.id.fl_rain_count);
        tv_live_rain = findViewById(R.id.tv_live_rain);
        setL(false);
        findViewById(R.id.iv_live_rain).setOnClickListener(v -> {
            // A running countdown opens the rain by itself; the ad and the locked screen come
            // first.
            if (rainDownTimer != null || rainEntity == null) {
                return;
            }
            if (giraffePlayer2 != null && (giraffePlayer2.isPlayAd() || giraffePlayer2.isLock())) {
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
        if (rainEntity == null) {
            return;
        }
        if (redRainPop != null && redRainPop.isShowing()) {
            if (!isDownEnd) {
                redRainPop.startCountdown(rainEntity, 0);
            }
            return;
        }
        redRainPop = new RedRainPop(getContext(), this);
        redRainPop.showRain(getRootView(), rainEntity, isDownEnd, "0");
    }

    /**
     * The popup is open and waiting for the rain.
     */
    public boolean checkShowAdvanceView() {
        return redRainPop != null && redRainPop.isShowing() && redRainPop.isShowAdvanceView();
    }

    /**
     * The rain is due: the open popup counts seconds down and rains.
     */
    public void startCountdown(int seconds) {
        if (redRainPop != null) {
            redRainPop.startCountdown(rainEntity, seconds);
        }
    }

    public void pauseRain() {
        if (redRainPop != null) {
            redRainPop.pauseRain();
        }
    }

    public void restartRain() {
        if (redRainPop != null) {
            redRainPop.restartRain();
        }
    }

    @Override
    public void onExitRain() {
        redRainPop = null;
        hideRainView();
    }
}
