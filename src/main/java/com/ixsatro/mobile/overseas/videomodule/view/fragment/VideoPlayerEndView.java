/*
 * End-of-playback overlay that inflates include_video_end into itself and gives replay, share and
 * back one shared click listener. setOnClick is where the back button is looked up, so it must run
 * before showPlayerEndUI or onConfigurationChanged, which both change that button's visibility.
 * The back button shows only while the overlay is visible outside portrait.
 */
package com.ixsatro.mobile.overseas.videomodule.view.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatro.mobile.overseas.R;

public class VideoPlayerEndView extends FrameLayout {
    public VideoPlayerEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.include_video_end, this);
    }

    private ImageView iv_end_back;

    public void setOnClick(View.OnClickListener onClickListener){
        ((TextView) findViewById(R.id.ll_video_r_replay)).setOnClickListener(onClickListener);
        ((TextView) findViewById(R.id.ll_video_r_share)).setOnClickListener(onClickListener);
        iv_end_back = findViewById(R.id.iv_end_back);
        iv_end_back.setOnClickListener(onClickListener);
    }

    /**
     * Makes the overlay visible; the back button appears only when isVerticality is false.
     */
    public void showPlayerEndUI(boolean isVerticality) {
        setVisibility(VISIBLE);
        if (!isVerticality) {
            //非竖屏，显示返回按钮
            iv_end_back.setVisibility(VISIBLE);
        } else {
            //竖屏，隐藏返回按钮
            iv_end_back.setVisibility(GONE);

        }
    }

    public void hidePlayerEnd(){
        setVisibility(GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Any orientation other than portrait, including undefined, is handled like landscape.
        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        // While the overlay is hidden, the back button is hidden too, whatever the orientation.
        if (getVisibility() == VISIBLE && !isPortrait) {
            //横屏且结束页可见，显示返回按钮
            iv_end_back.setVisibility(VISIBLE);
        } else {
            //否则隐藏返回按钮
            iv_end_back.setVisibility(GONE);
        }
    }
}
