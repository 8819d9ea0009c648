/*
 * Hosts the live room in portrait. It is started with only the entry entity and an optional flag
 * to return to the home page on exit. setContentView positions the status and loading views from
 * the screen height minus 168dp. request starts the presenter directly instead of handing it a
 * room entity. When the presenter reports a landscape room, onKownScreenMode opens
 * LandscapeRoomActivity and finishes this one. Loading shows an image and restarts a dot animation
 * through a Runnable posted on mLoadingDots. Removing that Runnable before each post keeps
 * repeated calls from stacking.
 */
package com.ixsatro.mobile.overseas.anchorlivemodule.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.LiveRoomEntity;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.widget.Toast;

/**
 * 竖屏view
 */
public class PortraitRoomActivity extends BaseRoomActivity {
    LinearLayout app_video_status_rl, anchor_live_statue;
    RelativeLayout app_video_loading_rl;

    /**
     * Defaults backMainActitiy to false.
     */
    public static void startActivity(Context context, SSOpen.EntryEntity entryEntity) {
        startActivity(context, entryEntity, false);
    }
    
    public static void startActivity(Context context, SSOpen.EntryEntity entryEntity,boolean backMainActitiy) {
        Intent intent = new Intent(context, PortraitRoomActivity.class);
        // NEW_TASK lets this be started from a non-Activity Context, such as the application
        // context, which Android otherwise rejects.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EntryEntity", entryEntity);
        // 退出时返回首页
        intent.putExtra("backMainActitiy", backMainActitiy);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_portrait_room);
        app_video_status_rl = findViewById(R.id.app_video_status_rl);
        anchor_live_statue = findViewById(R.id.anchor_live_statue);
        app_video_loading_rl = findViewById(R.id.app_video_loading_rl);

        // Example: a 1920px screen at density 3 leaves 1920 - 504 = 1416, so the status topMargin
        // is 472 and the loading topMargin is 283 after integer division.
        int screenHeight = ScreenUtils.getScreenHeight(this) - ScreenUtils.dip2px(this, 168);
        RelativeLayout.LayoutParams layoutParams_status = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams_status.topMargin = screenHeight / 3;
        layoutParams_status.addRule(RelativeLayout.CENTER_HORIZONTAL);

        RelativeLayout.LayoutParams layoutParams_loading = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The loading area spans the full screen width and is 300dp tall.
        layoutParams_loading.width = ScreenUtils.getScreenWidth(this);
        layoutParams_loading.height = ScreenUtils.dip2px(this, 300);
        layoutParams_loading.topMargin = screenHeight / 5;

        app_video_status_rl.setLayoutParams(layoutParams_status);
        // Both status views share one params object and so always move together.
        anchor_live_statue.setLayoutParams(layoutParams_status);
        app_video_loading_rl.setLayoutParams(layoutParams_loading);

    }

    @Override
    protected void request() {
        // No room entity is passed here, unlike LandscapeRoomActivity; the presenter is started
        // directly.
        mPresenter.start();
    }

    @Override
    public void onBackOnclick() {
        finish();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            imgLoading.setVisibility(View.VISIBLE);
            startAnim();
        } else {
            imgLoading.setVisibility(View.GONE);
            stopAnim();
        }
    }

    @Override
    public void setErrorIndicator() {
        Toast.makeText(this, "请求直播数据失败", 1500).show();
    }

    @Override
    public void onKownScreenMode(LiveRoomEntity entity) {
        // this.entity is the entry entity held by the base activity; finishing afterwards keeps
        // the portrait screen off the back stack.
        LandscapeRoomActivity.startActivity(this, this.entity, entity);
        finish();
    }


    private void startAnim() {
        // 开始动画
        mLoadingDots.removeCallbacks(startAnimation);
        mLoadingDots.post(startAnimation);
    }

    private void stopAnim() {
        // 停止动画
        mLoadingDots.removeCallbacks(startAnimation);
        // Removing the Runnable first prevents a still-pending start from restarting the dots
        // after they are stopped.
        marqueeDots.stop();
    }

    /**
     * Calls stop before start so every run restarts the dots.
     */
    private Runnable startAnimation = new Runnable() {
        @Override
        public void run() {
            // 重新开始动画
            marqueeDots.stop();
            marqueeDots.start();
        }
    };

}
