/*
 * The base view for the red-rain countdown entrance. setRainDownUI shows the counter box, and
 * setRefreshRainTime writes each tick's number and plays a drop animation. hideRainDownUI hides
 * the box and cancels the current timer, while setDownEnd hides it and calls the startRainView
 * hook. The counter fields are never assigned here, so a subclass must set them before these
 * methods run. Actions that belong to the screen are passed to the hosting BaseLiveVideoActivity,
 * found through Utils.scanForActivity, and are skipped when the host is another activity.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.view;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.RainEntity;
import com.ixsatro.mobile.overseas.utils.Utils;

public class BaseRainEntrance extends FrameLayout {
    /**
     * Both fields stay null unless a subclass assigns them, and every countdown UI method
     * dereferences them.
     */
    protected FrameLayout fl_rain_count;
    protected TextView tv_live_rain;
    /**
     * The timer is created outside this class. It is stored on each tick so that hideRainDownUI
     * can cancel it.
     */
    protected CountDownTimer rainDownTimer;
    protected Animation rainDownAnim;
    protected RainEntity rainEntity;
    /**
     * Selects the text size in setRainDownUI: 10dp when true, 15dp otherwise.
     */
    private boolean isL;

    public BaseRainEntrance(Context context) {
        super(context);
    }

    public BaseRainEntrance(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRainEntrance(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRainDownUI() {
        fl_rain_count.setVisibility(VISIBLE);
        if (isL) {
            tv_live_rain.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        } else {
            tv_live_rain.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        }
    }

    /**
     * Called on each tick with the current timer and the remaining value. For example, a value of
     * 3 shows "3" and replays the animation.
     */
    public void setRefreshRainTime(CountDownTimer timer, int value) {
        rainDownTimer = timer;
        tv_live_rain.setText(String.valueOf(value));
        playRainDownAnim(tv_live_rain);
    }

    private void playRainDownAnim(TextView target) {
       // The animation is loaded on the first use and then reused for every later tick.
       if (rainDownAnim==null){
           rainDownAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rain_time_down2);
       }
        target.startAnimation(rainDownAnim);
    }

    public void setL(boolean l) {
        isL = l;
    }

    /**
     * The cancel is guarded for a null timer, so calling this again after the timer is cleared
     * does nothing extra.
     */
    public void hideRainDownUI() {
        fl_rain_count.setVisibility(GONE);
        if (rainDownTimer!=null){
            rainDownTimer.cancel();
        }
        rainDownTimer =null;
    }

    public void hideRainView() {
        Activity activity = Utils.scanForActivity(getContext());
        if (activity != null && activity instanceof BaseLiveVideoActivity) {
            ((BaseLiveVideoActivity) activity).hideRainView();
        }
    }

    /**
     * The timer has already finished, so its reference is cleared without cancel.
     * startRainView(false) runs before the counter is hidden and emptied.
     */
    public  void setDownEnd(){
        rainDownTimer = null;
        startRainView(false);
        fl_rain_count.setVisibility(GONE);
        tv_live_rain.setText("");
    }

    /**
     * A hook that does nothing here; setDownEnd is its caller in this class.
     */
    protected void startRainView(boolean isDownEnd) {

    }

    public void setRainEntity(RainEntity rainEntity) {
        this.rainEntity =rainEntity;
    }

    /**
     * Returns an empty string when the hosting activity is not a BaseLiveVideoActivity.
     */
    public String getMatchId() {
        Activity activity = Utils.scanForActivity(getContext());
        if (activity != null && activity instanceof BaseLiveVideoActivity) {
            return ((BaseLiveVideoActivity) activity).matchId;
        }
        return "";
    }

    public void closeAnswerDown() {
        Activity activity = Utils.scanForActivity(getContext());
        if (activity != null && activity instanceof BaseLiveVideoActivity) {
            ((BaseLiveVideoActivity) activity).closeAnswerDown();
        }
    }
}
