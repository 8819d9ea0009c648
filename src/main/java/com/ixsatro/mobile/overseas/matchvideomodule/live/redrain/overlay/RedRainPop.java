/*
 * A popup window that hosts a RainViewBase and forwards show, countdown, pause and restart calls
 * to it. The popup is registered as the view's listener, so the view's close request comes back
 * here as dismiss. Dismissing destroys the rain view and then reports the exit through
 * RainListener. rainViewBase is assigned only in initView, which is why each forwarder checks it
 * for null.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.overlay;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.RainEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.overlay.BasePopWindow;
import com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.RainListener;
import com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.RainViewBase;
import com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.RainViewBaseListener;
import com.ixsatro.mobile.overseas.utils.Utils;

public class RedRainPop extends BasePopWindow implements RainViewBaseListener {

    /**
     * Stays null until initView has run on the inflated layout.
     */
    private RainViewBase rainViewBase;
    private RainListener rainListener;

    public RedRainPop(Context context,RainListener rainListener) {
        super(context);
        this.rainListener=rainListener;
    }


    @Override
    public int getLayoutID() {
        return R.layout.pop_red_rain;
    }

    @Override  
    public void initView(View view) {
        // Registering this popup lets the rain view call close(), which leads to dismiss and its
        // cleanup.
        rainViewBase = view.findViewById(R.id.fl_rain_advance);
        rainViewBase.setRainViewBaseListener(this);
        View v_red_bg = view.findViewById(R.id.v_red_bg);
        setVideoHeight(v_red_bg);
    }

    /**
     * The popup is placed at the bottom edge before the view is set up. The advance flag is set
     * before showRain, and the timestamp string is turned into an int by Utils.parseInt.
     */
    public void showRain(View parentView, RainEntity rain, boolean showRedRain, String timestampLong){
        super.showAtLocation(parentView, Gravity.BOTTOM,0,0);
        if (rainViewBase!=null){
            rainViewBase.setAdvance(showRedRain);
            rainViewBase.showRain(rain, Utils.parseInt(timestampLong));
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (rainViewBase != null){
            rainViewBase.onDestroy();
        }
        if (rainListener!=null){
            rainListener.onExitRain();
        }
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public void setShowRain(boolean isShowRed) {
    }

    /**
     * Reports false when the view has not been created yet.
     */
    public boolean isShowRain(){
        if (rainViewBase!=null){
            return rainViewBase.isShowRain();
        }
        return false;
    }
    public boolean isShowAdvanceView(){
        if (rainViewBase!=null){
            return rainViewBase.isShowAdvanceView();
        }
        return false;
    }

    @Override
    public void startReinAnim() {

    }

    /**
     * The entity is set first so that the countdown runs against this rain's data.
     */
    public void startCountdown(RainEntity rain, int timestamp) {
        if (rainViewBase!=null){
            rainViewBase.setRainEntity(rain);
            rainViewBase.startCountdown(timestamp);
        }
    }

    public void pauseRain() {
        if (rainViewBase!=null){
            rainViewBase.pauseRain();
        }
    }
    public void restartRain() {
        if (rainViewBase!=null){
            rainViewBase.restartRain();
        }
    }
}
