/*
 * Screen for an animated live match view. A web view plays the match animation, and a tabbed pager
 * sits below it. onCreate sizes the views, then asks the presenter for the match detail. The
 * result comes back in showDetail, which loads the first animation room URL into the web view,
 * joins the match's IM chat group, shows an optional logo and builds the tabs. errorState retries
 * the web load a limited number of times. onDestroy leaves the chat group and releases the web
 * view.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.overseas.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.overseas.config.UrlConfigUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.common.MatchVideoUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.listener.IAnimationLiveView;
import com.ixsatro.mobile.overseas.matchvideomodule.live.listener.LiveIMMsgListener;
import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.AnimationLivePresenter;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.adapter.LiveTabAdapter;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.utils.GlideImageUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.view.EmptyLayout;
import com.ixsatro.mobile.overseas.widget.CommonWebListener;
import com.ixsatro.mobile.overseas.widget.CommonWebView;

public class AnimationLiveActivity extends BaseMvpActivity<AnimationLivePresenter> implements View.OnClickListener, IAnimationLiveView, GamesLiveOutsFragment.GotoActionListener, CommonWebListener {

    private static final String TAG = AnimationLiveActivity.class.getSimpleName();

    private RelativeLayout rl_anim_live;
    private CommonWebView wv_anim_live;
    private ImageView iv_anim_live_def;
    private ImageView right_top_logo_img;
    private EmptyLayout el_anim_empty;
    /**
     * URL of the first animation room from the latest detail, kept so errorState can reload it.
     */
    private String matchAniUrl;
    /**
     * Counts errorState calls. Nothing in this class resets it, so at most three reloads happen
     * for each activity instance.
     */
    private int retryCount;
    private String matchid;
    private LiveTabAdapter pagerAdapter = null;
    /**
     * Set only when a group is joined in loadLogo, and read by onDestroy to quit that same group.
     */
    private String chatRoomId;
    private SlidingTabLayout tl_anim_indicator;
    private ViewPager vp_anim_indicator;
    /**
     * Passed to LiveTabAdapter when the adapter is created; this class never changes it.
     */
    private boolean canSendMessage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isChangeStatus = false;
        super.onCreate(savedInstanceState);
        // Paired with keepScreenLight(false) in onDestroy.
        keepScreenLight(true);
        setContentView(R.layout.activity_animation_live);
        initView();
        initData();
        initIM();
        // Built after initData because loadMatchDetail is what assigns matchid.
        page = "cartoon_live_" + matchid;
    }

    @Override
    protected AnimationLivePresenter createPresenter() {
        return new AnimationLivePresenter(this);
    }

    private void initView() {
        rl_anim_live = (RelativeLayout) findViewById(R.id.rl_anim_live);
        wv_anim_live = (CommonWebView) findViewById(R.id.wv_anim_live);
        iv_anim_live_def = (ImageView) findViewById(R.id.iv_anim_live_def);
        el_anim_empty = (EmptyLayout) findViewById(R.id.el_anim_empty);
        initRefreshView(el_anim_empty);

        ViewGroup.LayoutParams layoutParams = rl_anim_live.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Height is the screen width times the ratio plus 46dp, cast to int. For example, a
        // 1080px-wide screen gives about 547px for the first term, before the 46dp is added.
        layoutParams.height = (int) (screenWidth * 0.50666666f + ScreenUtils.dip2px(this,46));
        Logcat.d(TAG, "动画高度="+layoutParams.height+",screenWidth="+screenWidth+",w="+0.50666666f);
        rl_anim_live.setLayoutParams(layoutParams);

        findViewById(R.id.iv_anim_back).setOnClickListener(this);

        right_top_logo_img = findViewById(R.id.right_top_logo_img);
        // setLogoParam casts to RelativeLayout.LayoutParams, so this logo must sit directly in a
        // RelativeLayout.
        setLogoParam(right_top_logo_img, 88, 14);

        tl_anim_indicator = findViewById(R.id.tl_anim_indicator);
        vp_anim_indicator = findViewById(R.id.vp_anim_indicator);
        wv_anim_live.setCommonWebListener(this);
    }

    private void initData() {
        showLoading();
        loadMatchDetail();
    }

    private void loadMatchDetail() {
        // The match id in mParams takes priority; the intent extra "match_id" is used only when
        // that id is empty.
        if (TextUtils.isEmpty(mParams.MATCH_ID) && getIntent() != null) {
            matchid = getIntent().getStringExtra("match_id");
        } else {
            matchid = mParams.MATCH_ID;
        }
        mvpPresenter.getMatchDetail(matchid);
    }

    @Override
    protected void retryLoading() {
        // Shows the loading overlay again and re-requests the detail. If the tabs already exist,
        // the new detail only updates them through setData.
        initData();
    }

    private void initIM() {
        TencentLiveIMManager.getInstance().setBaseView(this, false);
        TencentLiveIMManager.getInstance().setMsgListener(new LiveIMMsgListener() {
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logcat.d(TAG, "onResume--------------");
        // The web view is resumed after the activity, and in onPause it is paused before
        // super.onPause.
        if (wv_anim_live != null)
            wv_anim_live.onResume();
    }

    @Override
    protected void onPause() {
        Logcat.d(TAG, "onPause--------------");
        if (wv_anim_live != null)
            wv_anim_live.onPause();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_anim_back:
                finish();
                break;
        }
    }


    @Override
    public void showDetail(NewMatchDetailEntity.RetDataBean data) {
        // A detail can arrive after the activity has begun finishing, so it is dropped then.
        if(isFinishing()) return;
        //右上角logo展示
        loadLogo(data);

        // Only the first room is used. When the list is null or empty, the previous URL is kept.
        if (data.matchAniRoomInfos != null && !data.matchAniRoomInfos.isEmpty()) {
            matchAniUrl = data.matchAniRoomInfos.get(0).url;
        }
        if (!TextUtils.isEmpty(matchAniUrl)) {
            wv_anim_live.loadUrl(matchAniUrl, false);
        }
        if (data.matchBaseInfo != null) {
            // The presenter derives the URL entity from the same detail and match id that the tabs
            // receive.
            initViewPager(data.matchBaseInfo.status, mvpPresenter.getLiveUrlEntity(data, matchid), data);
        }
    }

    private void loadLogo(NewMatchDetailEntity.RetDataBean data) {
        PlayInfoBean playInfo = data.playInfo;
        // Hidden first so that any early return below leaves no stale logo from an earlier detail.
        hideLogo();
        if(playInfo == null) return;
        if(!TextUtils.isEmpty(playInfo.chartId)) {
            chatRoomId = playInfo.chartId;
            TencentLiveIMManager.getInstance().joinGroup(playInfo.chartId);
        }

        // The logo is shown only when the flag is exactly 1.
        if(1 != playInfo.getIsHaveLogo()) return;
        String logo_url = playInfo.getLogoURL();
        String status = "0";
        if (data.matchBaseInfo != null)
            status = data.matchBaseInfo.status;
        right_top_logo_img.setVisibility(View.VISIBLE);

        GlideImageUtils.loadImage(this,logo_url,right_top_logo_img);
    }

    private void hideLogo(){
        right_top_logo_img.setVisibility(View.GONE);
    }

    private void initViewPager(String status, LiveUrlEntity mliveUrlEntity, NewMatchDetailEntity.RetDataBean data) {
        // The adapter, tabs and page listener are built only on the first detail. Later details
        // only push a new LiveUrlEntity into the existing adapter.
        if (pagerAdapter == null) {
            pagerAdapter = new LiveTabAdapter(this, getSupportFragmentManager(), tl_anim_indicator, vp_anim_indicator,
                    UrlConfigUtils.buildUrlMap(data),
                    mliveUrlEntity, canSendMessage, true, matchid);
            pagerAdapter.setReportParams(page, getSourceParams(this));
            vp_anim_indicator.setAdapter(pagerAdapter);
            // The starting tab comes from the match status and is set on both the tab layout and
            // the pager, after setViewPager links the two.
            int currIndex = MatchVideoUtils.getCurrentItem(status);
            // Keeps up to four pages on each side of the current one alive instead of recreating
            // them.
            vp_anim_indicator.setOffscreenPageLimit(4);
            tl_anim_indicator.setViewPager(vp_anim_indicator);
            tl_anim_indicator.setCurrentTab(currIndex);
            vp_anim_indicator.setCurrentItem(currIndex);
            // The listener below reports only later selections, so the starting page is reported
            // here.
            pagerAdapter.reportData(mParams, currIndex);
            vp_anim_indicator.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (pagerAdapter != null)
                        pagerAdapter.reportData(mParams, position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            pagerAdapter.setData(mliveUrlEntity);
        }
    }

    @Override
    public void showLoading() {
        if (isFinishing()) return;
        el_anim_empty.setVisibility(View.VISIBLE);
        // Making the overlay clickable lets it take touches, so they do not reach the views
        // beneath it while it is shown.
        el_anim_empty.setClickable(true);
        super.showLoading();
    }

    @Override
    public void hide() {
        if (isFinishing()) return;
        el_anim_empty.setVisibility(View.GONE);
        super.hide();
    }

    @Override
    public void showError(String msg) {
        if (isFinishing()) return;
        el_anim_empty.setVisibility(View.VISIBLE);
        el_anim_empty.setClickable(true);
        super.showError(msg);
    }

    @Override
    protected void onDestroy() {
        keepScreenLight(false);

        // The group is quit on the HTTP thread. chatRoomId is read when the task runs, and nothing
        // is done if no group was joined.
        Dispatcher.runOnHttpThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(chatRoomId)) {
                    TencentLiveIMManager.getInstance().quitGroup(chatRoomId);
                }
            }
        });

        if (wv_anim_live != null) {
            // Released before super.onDestroy, mirroring the pause and resume order.
            wv_anim_live.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    public void gotoAction(String gotoId) {

    }

    /**
     * Converts the given dp sizes to pixels and applies them as the view's fixed width and height.
     */
    private void setLogoParam(View view, int width, int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        int widthPx = ScreenUtils.dip2px(this, width);
        int heightPx = ScreenUtils.dip2px(this, height);
        layoutParams.width = widthPx;
        layoutParams.height = heightPx;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void errorState() {
        if(isFinishing()) return;
        // The first three calls reload the saved URL; from the fourth call on, the method returns
        // early. Calls made before any URL is known still count toward the limit.
        retryCount++;
        Logcat.d(TAG, "重试次数=" + retryCount);
        if (retryCount > 3) return;

        if (!TextUtils.isEmpty(matchAniUrl)) {
            wv_anim_live.loadUrl(matchAniUrl, false);
            Logcat.d(TAG, "重新加载=" + matchAniUrl);
        }
    }

    @Override
    public void loadEnd() {
        if(isFinishing()) return;
        // Removes the default placeholder image that covers the animation area.
        if (iv_anim_live_def != null)
            iv_anim_live_def.setVisibility(View.GONE);
    }
}
