/*
 * A full-screen overlay that shows a two-step hint. Step one shows one image. Step two shows two
 * other images and writes a flag to shared preferences. Each step shows at most once per view
 * instance. A shown step hides after three seconds: a delayed runnable on the handler sends
 * message 10001, and handling it calls hideGuideStep.
 */
package com.ixsatro.mobile.overseas.MultiVideoModule;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.overseas.R;

public class MultiGuideView extends FrameLayout {
    RSImage guide1 = null;
    RSImage guide21 = null;
    RSImage guide22 = null;
    /**
     * These flags are never reset, not even by hideGuideStep, so each step appears once per
     * instance.
     */
    boolean isStepOneShown = false;
    boolean isStepTwoShown = false;

    public MultiGuideView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MultiGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        guide1 = RSUIFactory.image(context, new RSRect(MultiVideoView.maxWidth-590-188,  312, 268, 44), "", R.drawable.same_time_games_propmt_img);
        addView(guide1);

        guide21 = RSUIFactory.image(context, new RSRect(MultiVideoView.maxWidth-346-116,  616, 310, 72), "", R.drawable.same_time_games_propmt_hand_img);
        addView(guide21);

        guide22 = RSUIFactory.image(context, new RSRect(MultiVideoView.maxWidth-36-232,  460, 232, 88), "", R.drawable.propmt_switch_screen_img);
        addView(guide22);
    }

    public void showGuideStepOne() {
        if (isStepOneShown) return;

        isStepOneShown = true;
        setVisibility(VISIBLE);
        guide1.setVisibility(VISIBLE);
        guide21.setVisibility(GONE);
        guide22.setVisibility(GONE);
        // A pending hide is cancelled before the new one is posted, so the new step gets its full
        // three seconds.
        stopTimer();
        setTimer();
    }

    public void showGuideStepTwo() {
        if (isStepTwoShown) return;

        isStepTwoShown = true;
        setVisibility(VISIBLE);
        guide1.setVisibility(GONE);
        guide21.setVisibility(VISIBLE);
        guide22.setVisibility(VISIBLE);
        stopTimer();
        setTimer();

        // 记录状态
        saveSharedPreferences();
    }

    public void hideGuideStep() {
        setVisibility(GONE);
        guide1.setVisibility(GONE);
        guide21.setVisibility(GONE);
        guide22.setVisibility(GONE);
        stopTimer();
    }

    /**
     * The no-argument Handler binds to the looper of the thread building the view, so the view
     * must be constructed on a thread with a looper, normally the main thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 10001) {
                hideGuideStep();
            }
        }
    };

    /**
     * The runnable only sends the message; both run on the same handler, so hideGuideStep runs on
     * that handler's thread.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(10001);
        }
    };

    private void setTimer(){
        // Hides the guide 3000 ms after a step is shown, unless stopTimer or another step cancels
        // it first.
        mHandler.postDelayed(runnable, 3000);
    }

    private void stopTimer(){
        // Removes only the posted runnable; a 10001 message already queued will still hide the
        // guide.
        mHandler.removeCallbacks(runnable);
    }

    public void saveSharedPreferences() {
        try {
            // Stores "1" under the same name as the preferences file; commit writes synchronously,
            // and any exception is printed and otherwise ignored.
            SharedPreferences.Editor editFile = getContext().getSharedPreferences("iqyty_guide_state", Context.MODE_PRIVATE).edit();
            editFile.putString("iqyty_guide_state", "1");
            editFile.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
