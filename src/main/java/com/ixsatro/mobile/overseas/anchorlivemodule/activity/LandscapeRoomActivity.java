/*
 * Hosts a live room that can switch between landscape and portrait. startActivity packs the entry
 * entity and the room entity into the Intent, and request hands that room entity to the presenter
 * before calling onDataPrepared. setContentView turns on full screen and binds the status, loading
 * and background views that the layout methods resize later. On each configuration change,
 * onConfigurationChanged toggles the full-screen flag, then re-lays out the player, the chat pager
 * and the chat input area. A back press while landscape is requested rotates to portrait instead
 * of closing.
 */
package com.ixsatro.mobile.overseas.anchorlivemodule.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.LiveRoomEntity;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;

/**
 * 横屏view
 *
 */
public class LandscapeRoomActivity extends BaseRoomActivity {
    /**
     * Intent extra key for the room entity; startActivity writes it and request reads it back, so
     * both must use this same key.
     */
    private final static String ENTITY = "entity";

    LinearLayout app_video_status_rl, anchor_live_statue;
    RelativeLayout app_video_loading_rl, bottom_rl;
    LinearLayout video_loading_animation_rl;
    SimpleDraweeView room_img;

    /**
     * request later reads the room entity back with getSerializableExtra and casts it, so whatever
     * is put under ENTITY must survive Serializable transport.
     */
    public static void startActivity(Context context, SSOpen.EntryEntity entryEntity, LiveRoomEntity entity) {
        Intent intent = new Intent(context, LandscapeRoomActivity.class);
        intent.putExtra("EntryEntity", entryEntity);
        intent.putExtra(ENTITY, entity);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        // Android requires requestWindowFeature before any content is set, so this must stay ahead
        // of setContentView or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_landscape_room);
        // These views must exist in activity_landscape_room; setPlayerLayoutParams,
        // setVpLayoutParams and setImLaoyoutParam all assume they are non-null.
        bottom_rl = findViewById(R.id.bottom_rl);
        app_video_status_rl = findViewById(R.id.app_video_status_rl);
        anchor_live_statue = findViewById(R.id.anchor_live_statue);
        app_video_loading_rl = findViewById(R.id.app_video_loading_rl);
        video_loading_animation_rl = findViewById(R.id.video_loading_animation_rl);
        room_img = findViewById(R.id.room_img);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void request() {
        // If the activity was started without the ENTITY extra this is null, and the presenter
        // receives null before onDataPrepared runs.
        LiveRoomEntity entity = (LiveRoomEntity) getIntent().getSerializableExtra(ENTITY);
        mPresenter.setEntity(entity);
        mPresenter.onDataPrepared();
    }

    @Override
    public void onKownScreenMode(LiveRoomEntity entity) {

    }

    @Override
    public void onBackOnclick() {
        // Only the requested orientation is compared, so landscape entered by other means, with a
        // different requested value, finishes instead of rotating back.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        
    }

    @Override
    public void setErrorIndicator() {

    }

    /**
     * 横竖屏切换时调整全屏标记和各部分布局
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        WindowManager.LayoutParams attr = getWindow().getAttributes();

        // Landscape adds FLAG_FULLSCREEN and portrait clears it; the attributes must be set back
        // on the window for the change to apply.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attr);
        } else {
            attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attr);
        }
        recyclerView.scrollToPosition(liveChatAdapter.getItemCount() - 1);
        // The player is laid out first, then the chat pager, then the chat list and input area;
        // the last two read the new orientation from configuration, not from screen size.
        setPlayerLayoutParams();
        setVpLayoutParams(configuration);
        setImLaoyoutParam(configuration);
    }

    /**
     * 设置播放器参数
     */
    @Override
    protected void setPlayerLayoutParams() {
        ViewGroup.LayoutParams layoutParams = app_video_box.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams_status = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams layoutParams_loading = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams layoutParams_animation = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Orientation here is decided by comparing the screen's width and height rather than by
        // the Configuration used elsewhere.
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);


        if (width > height) {
            layoutParams.width = width;
            layoutParams.height = height;
            // Status block sits a third of the way down the space left after 86dp, e.g. height
            // 1080 at density 3: (1080 - 258) / 3 = 274px.
            layoutParams_status.topMargin = (height - ScreenUtils.dip2px(this, 86)) / 3;
            layoutParams_status.addRule(RelativeLayout.CENTER_HORIZONTAL);

            layoutParams_animation.topMargin = height / 2;
            layoutParams_animation.addRule(RelativeLayout.CENTER_HORIZONTAL);

            // A raw 30px, not converted from dp, so its visual size varies with screen density.
            layoutParams_loading.topMargin = 30;
            layoutParams_loading.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            layoutParams.width = width;
            // Integer division happens before multiplying, e.g. width 1080: 1080 / 16 = 67, times
            // 9 = 603, not 607.5; width 1000 gives 558 rather than 562.
            layoutParams.height = layoutParams.width / 16 * 9;
            layoutParams_animation.topMargin = width / 3;
            layoutParams_animation.addRule(RelativeLayout.CENTER_HORIZONTAL);

            layoutParams_status.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams_loading.addRule(RelativeLayout.CENTER_IN_PARENT);
        }

        app_video_box.setLayoutParams(layoutParams);
        app_video_status_rl.setLayoutParams(layoutParams_status);
        // The same params object is given to both status views, so they always share position
        // rules.
        anchor_live_statue.setLayoutParams(layoutParams_status);
        app_video_loading_rl.setLayoutParams(layoutParams_loading);
        video_loading_animation_rl.setLayoutParams(layoutParams_animation);
    }

    /**
     * 设置聊天背景
     */
    private void setVpLayoutParams(Configuration configuration) {
        // A fresh MATCH_PARENT params object is built each call, so no rule from the previous
        // orientation carries over.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            anchorLivePlayer.setPortraitFullScreen(false);
            // Requires the presenter's entity to have retData and room set; there is no null check
            // along this chain.
            String url = mPresenter.getLiveRoomEntity().getRetData().getRoom().getChartImg();
            if (!TextUtils.isEmpty(url)) {
                room_img.setImageURI(Uri.parse(url));
                // The chat background image is shown faded to 20% opacity; if the URL is empty the
                // image view is still made visible without loading anything.
                room_img.setAlpha(0.2f);
            }
            room_img.setVisibility(View.VISIBLE);

            // In portrait the pager sits directly below the video box, and swiping between pages
            // is disabled.
            layoutParams.addRule(RelativeLayout.BELOW, R.id.app_video_box);
            layoutParams.topMargin = 0;
            viewPager.setScrollble(false);
        } else {
            // 横屏
            room_img.setVisibility(View.GONE);
            layoutParams.removeRule(RelativeLayout.BELOW);
            // In landscape the pager overlays the video with a 60dp top margin and swiping is
            // enabled.
            layoutParams.topMargin = ScreenUtils.dip2px(this, 60);
            viewPager.setScrollble(true);
        }
        viewPager.setLayoutParams(layoutParams);

        // 延迟切换到第二页
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(1);
            }
        }, 30);
    }

    /**
     * 设置聊天输入框
     */
    private void setImLaoyoutParam(Configuration configuration) {
        ViewGroup.LayoutParams recyclerViewParams = recyclerView.getLayoutParams();
        // The cast assumes bottom_rl's parent is a RelativeLayout; any other parent type throws
        // ClassCastException.
        RelativeLayout.LayoutParams bottom_rlParams = (RelativeLayout.LayoutParams) bottom_rl.getLayoutParams();
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            recyclerViewParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            recyclerViewParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            bottom_rlParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        } else {
            // 横屏
            recyclerViewParams.width = ScreenUtils.dip2px(this, 360);
            recyclerViewParams.height = ScreenUtils.dip2px(this, 86);
            bottom_rlParams.height = ScreenUtils.dip2px(this, 168);
        }
        bottom_rl.setLayoutParams(bottom_rlParams);
        recyclerView.setLayoutParams(recyclerViewParams);
    }

}
