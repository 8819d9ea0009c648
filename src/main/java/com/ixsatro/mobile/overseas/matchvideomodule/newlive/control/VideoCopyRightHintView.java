package com.ixsatro.mobile.overseas.matchvideomodule.newlive.control;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;

/**
 * 地域版权、无网状态提示
 */
public class VideoCopyRightHintView extends FrameLayout {

    private ImageView iv_ip_back;
    private TextView tv_ip_cont;

    private boolean isShowBack = false;

    public VideoCopyRightHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.include_video_copy_right, this);
        iv_ip_back = findViewById(R.id.iv_ip_back);
        tv_ip_cont = findViewById(R.id.tv_ip_cont);
    }

    public void showNoCopyRightUI(boolean isPortrait) {
        setVisibility(VISIBLE);

        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            tv_ip_cont.setText(getContext().getString(R.string.live_no_net));
        } else {
            tv_ip_cont.setText(getContext().getString(R.string.video_no_copyright));
        }
        if (!isPortrait && isShowBack) {
            iv_ip_back.setVisibility(VISIBLE);
        } else {
            iv_ip_back.setVisibility(GONE);
        }
    }

    /**
     * 隐藏视频提示
     */
    public void hideNoCopyRight() {
        setVisibility(GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        boolean isPortrait = false;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            isPortrait = true;
        }
        if (getVisibility() == VISIBLE && !isPortrait && isShowBack) {
            iv_ip_back.setVisibility(VISIBLE);
        } else {
            iv_ip_back.setVisibility(GONE);
        }
    }

    /**
     * The listener is attached to the back icon even when isShowBack is false; the flag only
     * governs whether the icon is shown.
     */
    public void setShowBack(boolean isShowBack, View.OnClickListener clickListener) {
        this.isShowBack = isShowBack;
        iv_ip_back.setOnClickListener(clickListener);
    }
}
