package com.ixsatro.mobile.overseas.matchvideomodule.live.redrain;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.RainEntity;

/**
 * The part of the rain overlay before packets fall. Opened from the rain entrance ahead of time it
 * shows the rain's title and waits (the advance panel); once the rain is due it counts down the
 * seconds and then tells the host to start the rain (startReinAnim).
 */
public class RainAdvanceView extends FrameLayout {

    private LinearLayout ll_rain_advance;
    private TextView tv_rain_advance_title;
    private TextView tv_rain_advance_hint;
    private FrameLayout fl_rain_advance_down;
    private TextView tv_rain_advance_down;

    private RainViewBaseListener rainViewBaseListener;
    private CountDownTimer downTimer;
    private boolean isShowDownView;

    public RainAdvanceView(Context context) {
        this(context, null);
    }

    public RainAdvanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_rain_advance, this);
        ll_rain_advance = findViewById(R.id.ll_rain_advance);
        tv_rain_advance_title = findViewById(R.id.tv_rain_advance_title);
        tv_rain_advance_hint = findViewById(R.id.tv_rain_advance_hint);
        fl_rain_advance_down = findViewById(R.id.fl_rain_advance_down);
        tv_rain_advance_down = findViewById(R.id.tv_rain_advance_down);
    }

    public void setRainViewBaseListener(RainViewBaseListener rainViewBaseListener) {
        this.rainViewBaseListener = rainViewBaseListener;
    }

    /**
     * isAdvance: opened ahead of time, so the advance panel waits for the countdown. Otherwise the
     * rain is due now: seconds &gt; 0 counts them down first, 0 starts the rain at once (on the next
     * message).
     */
    public void setRainTypeUI(RainEntity rainEntity, boolean isAdvance, int seconds) {
        cancelTimer();
        setVisibility(VISIBLE);
        setTitle(rainEntity);
        if (isAdvance) {
            ll_rain_advance.setVisibility(VISIBLE);
            fl_rain_advance_down.setVisibility(GONE);
        } else if (seconds > 0) {
            startCountdown(rainEntity, seconds);
        } else {
            setVisibility(GONE);
            if (rainViewBaseListener != null) {
                rainViewBaseListener.setShowRain(true);
            }
            // Posted: the host hands the rain its packet pictures (setRainValue) after this call.
            post(() -> {
                if (rainViewBaseListener != null) {
                    rainViewBaseListener.startReinAnim();
                }
            });
        }
    }

    /**
     * Counts seconds down to 1 and then starts the rain.
     */
    public void startCountdown(RainEntity rainEntity, int seconds) {
        cancelTimer();
        setVisibility(VISIBLE);
        setTitle(rainEntity);
        ll_rain_advance.setVisibility(GONE);
        fl_rain_advance_down.setVisibility(VISIBLE);
        tv_rain_advance_down.setText(String.valueOf(seconds));
        isShowDownView = true;
        if (rainViewBaseListener != null) {
            rainViewBaseListener.setShowRain(true);
        }
        downTimer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up, so the first tick still shows the full count.
                tv_rain_advance_down.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                isShowDownView = false;
                downTimer = null;
                setVisibility(GONE);
                if (rainViewBaseListener != null) {
                    rainViewBaseListener.startReinAnim();
                }
            }
        };
        downTimer.start();
    }

    private void setTitle(RainEntity rainEntity) {
        if (rainEntity != null && rainEntity.title != null && rainEntity.title.length() > 0) {
            tv_rain_advance_title.setText(rainEntity.title);
        } else {
            tv_rain_advance_title.setText(R.string.rain_def_title);
        }
    }

    /**
     * True while the advance panel waits for the rain.
     */
    public boolean isShowAdvanceView() {
        return getVisibility() == VISIBLE && ll_rain_advance.getVisibility() == VISIBLE;
    }

    /**
     * True while the seconds before the rain are counted down.
     */
    public boolean isShowDownView() {
        return isShowDownView;
    }

    /**
     * Landscape (the overlay beside the video) uses smaller text.
     */
    public void setScreenUi(boolean isL) {
        tv_rain_advance_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isL ? 16 : 20);
        tv_rain_advance_hint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isL ? 12 : 14);
        tv_rain_advance_down.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isL ? 48 : 72);
    }

    public void onDestroy() {
        cancelTimer();
        rainViewBaseListener = null;
    }

    private void cancelTimer() {
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
        isShowDownView = false;
    }
}
