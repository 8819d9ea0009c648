/*
 * Drives a scrolling topic page that shows, from top to bottom, a collapsing header, an optional
 * video, a highlights strip, a match strip, an optional banner and a vertical list that may have
 * section tabs. onCreate reads the project id, registers its broadcast receivers and asks the
 * presenter for data, and the result comes back through getDataSuccess or getDataError. bindData
 * then runs the section binders in a fixed order: each one removes its view or raises the shared
 * counters that addBanner and the list adapter read later. Scroll callbacks pin a copy of the tab
 * strip, keep the selected tab in step with the list, and pause or resume whichever player
 * mVideoTag selects. A polling message waits for scrolling to stop and then reports the list rows
 * on screen.
 */
package com.ixsatro.mobile.overseas.projectmodule;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.ArticleEntity;
import com.ixsatro.mobile.common.entity.ClarityEntity;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseBackVideoActivity;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.GiraffePlayer2;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.LiveNoFootballVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.playback.activity.BackPlayNoFootballVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.ixsatro.mobile.overseas.projectmodule.adapter.ImportantAdapter;
import com.ixsatro.mobile.overseas.projectmodule.adapter.MatchAdapter;
import com.ixsatro.mobile.overseas.projectmodule.adapter.ProjectAdapter;
import com.ixsatro.mobile.overseas.projectmodule.adapter.SingleMatchAdapter;
import com.ixsatro.mobile.overseas.projectmodule.bean.ProjectMatchBean;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.reporter.UploadMultiBean;
import com.ixsatro.mobile.overseas.share.ShareDialog;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.TabLayoutUtil;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.videomodule.authority.VideoSecuriryConrol;
import com.ixsatro.mobile.overseas.videomodule.authority.VideoSecurityProtocol;
import com.ixsatro.mobile.overseas.videomodule.view.adaper.ContinuousVideoAdapter;
import com.ixsatro.mobile.overseas.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.overseas.view.AdVideoController;
import com.ixsatro.mobile.overseas.view.AdVideoListener;
import com.ixsatro.mobile.overseas.view.BackplayChargeVideoController;
import com.ixsatro.mobile.overseas.view.CustomScrollView;
import com.ixsatro.mobile.overseas.view.EmptyLayout;
import com.ixsatro.mobile.overseas.widget.ChangeClarityDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.json.JSONArray;

/**
 * Besides being the presenter's view, the activity receives video security results, ad-player
 * events, the handler's messages and navigation-view callbacks, so many of the overrides below
 * exist only to meet those interfaces and do nothing.
 */
public class ProjectActivity extends BaseBackVideoActivity implements ProjectContract.IProjectView, VideoSecurityProtocol, AdVideoListener, WeakHandler.IHandler, NavVideViewCallBack {

    private static final String TAG = "ProjectActivity";
    /**
     * Message code for the scroll-stop poll: a message with this code carries the scrolled view,
     * and handleMessage re-posts it every 100 ms until the scroll position stops changing.
     */
    private static final int ACTION_UP = 123;
    private static final int ADD_LINE = 66;

    protected String guid1;
    /**
     * Starts as an empty string and is filled in onCreate. It is sent with the data request, the
     * adapters, the reports and the player's jump content.
     */
    public String mProjectID = "";

    private FrameLayout mAndroidRootView;
    private ViewGroup mRootView;
    private AppBarLayout mAppBarLayout;
    private Toolbar mToolBar;
    private CollapsingToolbarLayout mCollapsingLayout;
    private CustomScrollView mScrollView;
    private RelativeLayout mLeftMenu;
    private RelativeLayout mRightMenu;
    private LinearLayout ll_title_bar_center;
    private TextView title_bar_center;

    private ImageView mImgHeader;

    private FrameLayout mBodyFrameLayout;
    private View mBgView;

    private LinearLayout mBodyLinearLayout;
    private CardView mCardView;
    private TabLayout mTabLayout;
    private View mDividerStub;
    private View mDividerLine;
    private TabLayout mTabLayoutReal;
    private RecyclerView mRvVertical;

    private LinearLayout mContentLayout;
    private LinearLayout mLayoutDescription;
    private TextView mTvDescription;

    private RelativeLayout mVideoPlayer;
    private RelativeLayout mVideoInfoLayout;
    private SimpleDraweeView mVideoInfoBg;
    private SimpleDraweeView mVideoInfoTag;
    private RelativeLayout mVideoInfoTimeLayout;
    private TextView mTvVideoTime;
    private RelativeLayout mVideoBox;
    private ImageView mImgToTv;
    private ImageView mImgVideoShare;
    private RelativeLayout mVideoPlayerStub;
    private RelativeLayout imgLoading;

    private LinearLayoutManager mLayoutManager;

    private EmptyLayout el_task;
    private ShareEntity mShareEntity;
    /**
     * Flattened list model for the vertical list: one synthetic header row per module, followed by
     * that module's items. It stays null until bindTab shows the list, and handleStop skips its
     * reporting while it is null.
     */
    private List<ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity> mList;

    private ProjectContract.IProjectPresenter mPresenter;

    /**
     * True until the first app bar offset callback, which stores the starting top margins of the
     * scroll view and the background so that later offsets can scale from them.
     */
    private boolean isFirst = true;
    private WeakHandler mHandler;

    /**
     * Message codes for the live player. onPause and onDestroy remove these from the handler queue
     * so that no pending live work runs after the screen leaves the foreground.
     */
    private static final int TRY_SEE_HEART = 0;
    private static final int TRY_SEE_TIME = 360000;
    private static final int START_LIVE = 1;
    private static final int SATRT_LIVE_HEART = 2;
    private static final int LIVE_AD = 3;
    private static final int LIVE_REPORT = 4;
    private static final int PLAY_AD = 5;

    private ArticleEntity.Article article;
    /**
     * Values of mVideoTag. LIVING_VIDEO routes lifecycle calls to the lazily built live player,
     * LIVED_VIDEO routes them to the inherited on-demand player, and NO_VIDEO routes them to
     * neither.
     */
    private static final int LIVING_VIDEO = 31;
    private static final int LIVED_VIDEO = 32;
    private static final int NO_VIDEO = 33;
    private GiraffePlayer2 giraffePlayer;
    private RelativeLayout mLivingCoverLayout;
    private ImageView mImageLivingCover;
    private MatchEntity.Match mMatchDetail;

    WeakReference<ProjectActivity> mReferenceContext;
    /**
     * One-shot flag, so that only the first bindTab call installs the layout listener that aligns
     * the pinned tab strip with the in-flow one.
     */
    private boolean needMoveTabLayout = true;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project);
        mHandler = new WeakHandler(this);
        mReferenceContext = new WeakReference(this);
        // The project id comes either from a JSON "params" extra under "special_id" or, when that
        // extra is empty, from a plain "project_id" extra. For example, params {"special_id":"42"}
        // gives "42". If parsing fails, the id stays "".
        String params = getIntent().getStringExtra("params");
        if (TextUtils.isEmpty(params)) {
            mProjectID = getIntent().getStringExtra("project_id");
        } else {
            try {
                JSONObject jsonObject = JSONObject.parseObject(params);
                mProjectID = jsonObject.getString("special_id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The page code is derived from the id, so it must be computed after the id is resolved.
        // It tags every exposure and click report sent from this screen.
        mPageCode = IxsaTroReportUtils.getProjectPageCode(mProjectID);

        // mPresenter is assigned only in setPresenter, so building the presenter here has to lead
        // to that call before getProjectData is used at the end of onCreate.
        new ProjectPresenter(this, this);
        keepScreenLight(true);
        // Three local broadcast receivers listen for login success, payment success, and the
        // no-pay or no-login results. onDestroy unregisters each one through the same manager
        // field.
        loginReceiver = new LoginReceiver();
        loginBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("login_success");
        loginBroadcast.registerReceiver(loginReceiver, intentFilter);

        payReceiver = new PayReceiver();
        payBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("has_pay_success_action");
        payBroadcast.registerReceiver(payReceiver, intentFilter1);


        noPayReceiver = new NoPayReceiver();
        noLoginBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("no_pay_back");
        intentFilter2.addAction("no_login_success");
        noLoginBroadcast.registerReceiver(noPayReceiver, intentFilter2);
        // The security controller is given the video id and clarity in securityVideo. Its results
        // come back through the VideoSecurityProtocol callbacks such as onPlayVideo,
        // onShowBuyState and onSecurityErrorState.
        securiryConrol = new VideoSecuriryConrol(this);

        getGiraffePlayer().setSecurityProtocal(this);
        getGiraffePlayer().setSpecialPage(true);

        mClarityDialog = new ChangeClarityDialog(this);
        mClarityDialog.setOnClarityCheckedListener(this);

        // The views have to be found before the listeners are attached, because initListener
        // dereferences most of the fields that initView fills.
        initView();
        initListener();

        networkReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);

        //获得系统音量
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // A system receiver for volume changes. The volume is read once here so that the player
        // starts at the current music stream level, and onVolumeChange keeps it in step after
        // that.
        volumeReceiver = new MyVolumeReceiver();
        IntentFilter volumeFilter = new IntentFilter();
        volumeFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, volumeFilter);

        currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        if (getGiraffePlayer() != null) {
            getGiraffePlayer().setVideoAudio(currVolume);
            getGiraffePlayer().setIsShowShareAndTv(false);
        }

        // When the screen was opened from an entry object, its id becomes the current video id.
        // onPlayVideo later compares this id with continuDurVideoId to decide whether to resume
        // playback at a saved position.
        SSOpen.EntryEntity entryEntity = (SSOpen.EntryEntity) getIntent().getSerializableExtra("EntryEntity");
        if (entryEntity != null) {
            currentVideoId = entryEntity.getId();
            currentAlbumId = "";
        }

        // The loading state covers the body until the presenter answers through getDataSuccess,
        // which hides it, or getDataError, which swaps it for a retry view.
        el_task.showLoading();
        mPresenter.getProjectData(mProjectID);
        page = IxsaTroReportUtils.getProjectPageCode(mProjectID);
    }

    private void initView() {
        mRootView = findViewById(R.id.root_layout);
        mAndroidRootView = findViewById(android.R.id.content);
        mAppBarLayout = findViewById(R.id.appbar_coll);
        mToolBar = findViewById(R.id.toolbar_coll);
        // Makes the toolbar draw under the status bar: its height grows by the status bar height
        // and a top padding of the same amount pushes its content down. For example, a 63 px
        // status bar plus 44dp gives the full height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mToolBar.getLayoutParams();
            layoutParams.height = statusBarHeight + getResources().getDimensionPixelOffset(R.dimen.dimen_44);
            mToolBar.setPadding(0, statusBarHeight, 0, 0);
        }
        // The toolbar background starts fully transparent, and the app bar offset listener raises
        // the alpha as the header collapses. mutate keeps this alpha change from reaching other
        // users of the same drawable.
        mToolBar.getBackground().mutate().setAlpha(0);

        mScrollView = findViewById(R.id.scroll_coll);

        mLeftMenu = findViewById(R.id.title_left_rl);
        mRightMenu = findViewById(R.id.title_right_rl);

        mCollapsingLayout = findViewById(R.id.collapsing_coll);
        ll_title_bar_center = findViewById(R.id.ll_title_bar_center);
        title_bar_center = findViewById(R.id.title_bar_center);
        mImgHeader = findViewById(R.id.image_header);

        mBodyFrameLayout = findViewById(R.id.body_frame_layout);
        mBgView = findViewById(R.id.bg_view);

        mBodyLinearLayout = findViewById(R.id.body_linear_layout);
        mCardView = findViewById(R.id.card_view);
        mTabLayout = findViewById(R.id.tablayout);
        mTabLayoutReal = findViewById(R.id.tablayout_real);
        mDividerStub = findViewById(R.id.divider_line_stub);
        mDividerLine = findViewById(R.id.divider_line);
        mRvVertical = findViewById(R.id.rv_vertical);

        mContentLayout = findViewById(R.id.layout_content);
        mLayoutDescription = findViewById(R.id.layout_description);
        mTvDescription = findViewById(R.id.tv_project_description);

        mVideoPlayer = findViewById(R.id.video_player);
        mVideoBox = findViewById(R.id.app_video_box);
        mImgToTv = findViewById(R.id.app_tv_img);
        mImgVideoShare = findViewById(R.id.app_video_share);
        mVideoPlayerStub = findViewById(R.id.video_player_stub);
        mVideoInfoLayout = findViewById(R.id.video_info_layout);
        mVideoInfoBg = findViewById(R.id.video_info_bg_img);
        mVideoInfoTag = findViewById(R.id.video_info_tag_img);
        mVideoInfoTimeLayout = findViewById(R.id.video_info_time_layout);
        mTvVideoTime = findViewById(R.id.video_info_time_tv);

        ll_match_important = findViewById(R.id.ll_match_important);
        ll_match_layout = findViewById(R.id.ll_match_layout);

        el_task = findViewById(R.id.el_task);
        // Posted so that it runs after layout, when the app bar height is known. The empty or
        // loading view then fills the rest of the screen: for example, 1920 − 600 − 63 = 1257 px.
        mBodyFrameLayout.post(new Runnable() {
            @Override
            public void run() {
                int height = getScreenHeight() - mAppBarLayout.getHeight() - ScreenUtils.getStatusBarHeight(ProjectActivity.this);
                ViewGroup.LayoutParams layoutParams = el_task.getLayoutParams();
                layoutParams.height = height;
                el_task.setLayoutParams(layoutParams);
            }
        });

        // The TV and share buttons on the player overlay are hidden on this page from the start.
        mImgToTv.setVisibility(View.GONE);
        mImgVideoShare.setVisibility(View.GONE);

        imgLoading = (RelativeLayout) findViewById(R.id.live_loading);
        mLivingCoverLayout = (RelativeLayout) findViewById(R.id.living_cover_layout);
        mImageLivingCover = (ImageView) findViewById(R.id.img_living_cover);

    }

    private int mTopMargin = 0;
    private int mBgTopMargin = 0;

    private void initListener() {
        mRvVertical.setNestedScrollingEnabled(false);
        // Each app bar offset does two things: it scales the top margins of the scroll view and
        // background by how far the header has collapsed, and it fades in the toolbar background.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The collapsed fraction, rounded to two decimals, is the scrolled distance over
                // the collapsible range between the app bar and the toolbar. For example, with an
                // app bar of 600, a toolbar of 150 and an offset of −225, the fraction is 225/450
                // = 0.5.
                double result = Utils.divide(-verticalOffset, mAppBarLayout.getHeight() - mToolBar.getHeight(), 2);

                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mScrollView.getLayoutParams();
                ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) mBgView.getLayoutParams();

                if (isFirst) {
                    isFirst = false;
                    mTopMargin = layoutParams.topMargin;
                    mBgTopMargin = layoutParams1.topMargin;
                }

                // The margins shrink in proportion to the collapsed fraction: a starting margin of
                // 200 at fraction 0.5 becomes 100, and it reaches 0 when the header is fully
                // collapsed.
                double topMargin = mTopMargin * (1 - result);
                double bgTopMargin = mBgTopMargin * (1 - result);

                layoutParams.topMargin = (int) topMargin;
                layoutParams1.topMargin = (int) bgTopMargin;

                mScrollView.setLayoutParams(layoutParams);
                mBgView.setLayoutParams(layoutParams1);
                Logcat.d(TAG, "滑动中i=" + verticalOffset + "margin=" + topMargin);

                // verticalOffset is zero or negative, so center runs from 0 down to −1 and its
                // magnitude times 255 gives the toolbar alpha. For example, −300 over a range of
                // 600 gives −0.5, so the alpha is 127.
                float center = (float) verticalOffset / appBarLayout.getTotalScrollRange();
                int result1 = (int) (center * 255);
                Logcat.d(TAG, "滑动中result=" + Math.abs(result1) + ",位置=" + center);

                // The centered title bar appears only when the header is fully collapsed and the
                // title is longer than nine characters. Otherwise only the collapsing layout's own
                // title shows.
                if (Math.abs(result1) >= 255 && title_bar_center.getText().length() > 9) {
                    ll_title_bar_center.setVisibility(View.VISIBLE);
                } else {
                    ll_title_bar_center.setVisibility(View.GONE);
                }
                mToolBar.getBackground().mutate().setAlpha(Math.abs(result1));
            }
        });

        mScrollView.setCallbacks(new CustomScrollView.Callbacks() {
            @Override
            public void onScrollChanged(int startX, int startY, int endX, int endY) {
                Logcat.d(TAG, "滑动中onScrollChanged=" + startY);
                // While tabs are shown, the pinned strip sits over the in-flow strip until the
                // scroll passes it, and then it sticks at the scroll position. With the tab top at
                // 800, a scroll of 300 places it at 800 and a scroll of 1000 places it at 1000.
                if (isShowTab) {
                    int translationY = Math.max(startY, mTabLayout.getTop());
                    mTabLayoutReal.setTranslationY(translationY);
                    mTabLayoutReal.setVisibility(View.VISIBLE);
                    canShowTabReal = true;
                    mDividerLine.setVisibility(View.VISIBLE);
                    // The divider line is kept 1dp above the pinned strip so that it moves with
                    // it.
                    mDividerLine.setTranslationY(translationY - getResources().getDimensionPixelOffset(R.dimen.dimen_1));
                    mTranslationY = startY;

                    // Scroll-driven tab syncing runs only after a user drag has set isScroll. Tab
                    // clicks clear it, so the smooth scroll started by a click does not keep
                    // reselecting tabs on its way to the target.
                    if (isScroll) {
                        // The tab titles are walked from last to first, and the first section
                        // whose header row, found by the title tag, starts above the scrolled
                        // position minus the tab top becomes the selected tab. That is the last
                        // section reached.
                        for (int i = tabTxt.size() - 1; i >= 0; i--) {
                            if (endY - mTabLayout.getTop() > mRvVertical.findViewWithTag(tabTxt.get(i)).getTop() - 1) {
                                setScrollPos(i);
                                break;
                            }
                        }
                    }

                }

                // The video counts as off screen once the scroll passes the bottom of its
                // placeholder. videoShowStateChanged is true only on the scroll that crosses this
                // line, so the player is paused or resumed once per crossing and not on every
                // scroll event.
                if (startY > mVideoPlayerStub.getBottom()) {
                    if (VIDEO_SHOW_STATE != VIDEO_SCREEN_OUT) {
                        videoShowStateChanged = true;
                        VIDEO_SHOW_STATE = VIDEO_SCREEN_OUT;
                    } else {
                        videoShowStateChanged = false;
                    }
                } else {
                    if (VIDEO_SHOW_STATE != VIDEO_SCREEN_IN) {
                        videoShowStateChanged = true;
                        VIDEO_SHOW_STATE = VIDEO_SCREEN_IN;
                    } else {
                        videoShowStateChanged = false;
                    }
                }

                if (videoShowStateChanged) {
                    if (VIDEO_SHOW_STATE == VIDEO_SCREEN_IN) {
                        // The on-demand player resumes only if it has not been stopped, is not
                        // waiting on a security check and is not switching clarity. Without these
                        // checks a finished or locked video would restart when scrolled back into
                        // view.
                        if (mVideoTag == LIVED_VIDEO) {
                            if (!getGiraffePlayer().isStopped()) {
                                if (!isNeedSecurity && getGiraffePlayer() != null && !isSwitch) {
                                    getGiraffePlayer().onActivityResume();
                                }
                            }
                        } else if (mVideoTag == LIVING_VIDEO) {
                            if (getLiveGiraffePlayer() != null) {
                                getLiveGiraffePlayer().onActivityResume(0);
                            }
                        }

                    } else {
                        if (mVideoTag == LIVED_VIDEO) {
                            if (getGiraffePlayer() != null) {
                                getGiraffePlayer().onActivityPause();
                            }
                        } else if (mVideoTag == LIVING_VIDEO) {
                            if (getLiveGiraffePlayer() != null) {
                                getLiveGiraffePlayer().onActivityPause();
                            }
                        }
                    }
                }
            }

            @Override
            public void stopNestedScroll(int scrollState) {
            }

            @Override
            public void stopNestedScroll() {
            }
        });

        // A drag marks the scroll as user-driven, and a finger lift starts the 100 ms scroll-stop
        // poll. Returning false lets the scroll view still handle the touch.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    isScroll = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(ACTION_UP, v), 100);
                }
                return false;
            }
        });

        mTabLayoutReal.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab whose custom title is empty is ignored, so it is neither bolded nor
                // scrolled to.
                TextView titleView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
                if (TextUtils.isEmpty(titleView.getText().toString())) {
                    return;
                }
                titleView.setTypeface(Typeface.DEFAULT_BOLD);

                // Only clicks scroll the page. setScrollPos clears isSelectedByClick before it
                // selects a tab, so that selections made while scrolling do not start another
                // scroll.
                if (isSelectedByClick) {
                    String title = titleView.getText().toString();
                    View view = mRvVertical.findViewWithTag(title);
                    if (view != null) {
                        int scrollTop = view.getTop();
                        // The target is the header row's top plus the in-flow tab strip's top. The
                        // header is collapsed so that the section lands under the pinned strip,
                        // and a scroll-stop poll is queued so the rows reached are reported once
                        // the smooth scroll settles.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(ACTION_UP, mScrollView), 100);
                        mScrollView.smoothScrollTo(0, scrollTop + mTabLayout.getTop());
                        mAppBarLayout.setExpanded(false);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView titleView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
                titleView.setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab in the in-flow strip forwards the selection to the pinned strip
                // at the same index, so both strips always show the same tab and the pinned
                // strip's listener does the scrolling.
                TabLayout.Tab tabAt = mTabLayoutReal.getTabAt(mTabLayout.getSelectedTabPosition());
                if (tabAt == null) {
                    return;
                }
                TextView titleView = (TextView) tabAt.getCustomView().findViewById(R.id.tv_tab_title);
                if (TextUtils.isEmpty(titleView.getText().toString())) {
                    return;
                }
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                // canShowTabReal becomes true after the first scroll callback while tabs are
                // shown. Before that, forwarding a selection does not force the pinned strip to
                // appear.
                if (canShowTabReal) {
                    mTabLayoutReal.setVisibility(View.VISIBLE);
                    mDividerLine.setVisibility(View.VISIBLE);
                }

                tabAt.select();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView titleView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
                titleView.setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mLeftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sharing is skipped until share info has arrived. The stat type is set to 1 and the share
        // type is overwritten with the news type unless it is "2".
        mRightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareEntity == null) {
                    return;
                }
                mShareEntity.setShare_stat_type(1);
                if (!"2".equals(mShareEntity.getShare_type())) {
                    mShareEntity.setShare_type("share_type_news");
                }
                ShareDialog.showDialog(ProjectActivity.this, mShareEntity);
            }
        });
    }

    /**
     * Changes the pinned tab only when the section index has actually changed, which avoids
     * repeated select calls while scrolling within one section. lastPos is updated in both cases.
     */
    private void setScrollPos(int cur) {
        if (lastPos != cur) {
            mTabLayoutReal.setScrollPosition(cur, 0, true);
            isSelectedByClick = false;
            mTabLayoutReal.getTabAt(cur).select();
        }
        lastPos = cur;
    }

    /**
     * The full display height in pixels, used to size the loading and error view under the app
     * bar.
     */
    private int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Tab titles in module order. A title's position here equals its tab's index in both strips,
     * and the same title is the tag used to find its header row in the list.
     */
    private List<String> tabTxt = new ArrayList<>();
    private boolean isSelectedByClick = true;
    private int lastPos;
    private int mTranslationY = 0;
    private boolean canShowTabReal = false;

    /**
     * The only place mPresenter is assigned. Every later request, such as a retry or an exposure
     * upload, goes through the presenter set here.
     */
    @Override
    public void setPresenter(ProjectContract.IProjectPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getDataSuccess(ProjectInfoBean projectInfoBean) {
        el_task.hide();
        mBgView.setVisibility(View.VISIBLE);
        // Hiding the loading view and showing the background come before binding, so the bound
        // sections appear on the page background.
        bindData(projectInfoBean.getRetData());
    }

    @Override
    public void getDataError(String error) {
        showEmptyLayout(error);
    }

    @Override
    public void finishSelf() {
        finish();
    }

    /**
     * Hides the body and the video and shows the error with a retry action. The retry does nothing
     * but show a toast when there is no network; otherwise it shows loading again and repeats the
     * same data request.
     */
    private void showEmptyLayout(String error) {
        setBodyVisibility(false);
        mRightMenu.setVisibility(View.INVISIBLE);
        mVideoPlayer.setVisibility(View.GONE);
        el_task.showError(error, R.drawable.state_network_error, true, () -> {
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                ToastUtil.showToast(getString(R.string.common_no_net));
                return;
            }
            el_task.showLoading();
            mPresenter.getProjectData(mProjectID);
        });
        mBgView.setVisibility(View.GONE);
    }

    /**
     * The tab strips and dividers become visible only if isShowTab is also true, so a page without
     * tabs keeps them gone even when the body is shown.
     */
    private void setBodyVisibility(boolean isVisible) {
        mCardView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        mTabLayoutReal.setVisibility(isVisible && isShowTab ? View.VISIBLE : View.GONE);
        mDividerLine.setVisibility(isVisible && isShowTab ? View.VISIBLE : View.GONE);
        mTabLayout.setVisibility(isVisible && isShowTab ? View.VISIBLE : View.GONE);
        mDividerStub.setVisibility(isVisible && isShowTab ? View.VISIBLE : View.GONE);
        mRvVertical.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);

        mBgView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Scroll-stop detection: every 100 ms the view's scroll Y is compared with the last one seen.
     * For example, readings of 450 and then 450 again call handleStop, while 300 and then 450
     * re-post the poll and store 450.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == ACTION_UP) {
            View view = (View) msg.obj;
            if (mLastY == view.getScrollY()) {
                handleStop(view);
            } else {
                mHandler.sendMessageDelayed(mHandler.obtainMessage(ACTION_UP, view), 100);
                mLastY = view.getScrollY();
            }
        }
    }

    /**
     * Reports the list rows that were on screen when scrolling stopped, as one batch of exposure
     * events. Any exception during the lookup drops the batch for that stop.
     */
    private void handleStop(View view) {
        try {
            if (mList != null) {
                int start = 0;
                int end = 0;
                for (int i = 0; i < mList.size(); i++) {

                    // start is the first row whose bottom lies below the last scroll offset minus
                    // the tab strip's top, which is the first row still visible at the top.
                    if (mTranslationY - mTabLayout.getTop() < mRvVertical.getChildAt(i).getBottom()) {
                        start = i;
                        Logcat.e(TAG, " ----------->> start = " + start);
                        break;
                    }
                }

                for (int i = mList.size() - 1; i >= 0; i--) {
                    // end is the last row, within the laid-out children, whose top minus the
                    // scroll view's height is above the scroll offset minus the tab strip's
                    // bottom, which is the last row reaching into the viewport.
                    if (i <= mRvVertical.getChildCount() - 1 && mTranslationY - mTabLayout.getBottom() > mRvVertical.getChildAt(i).getTop() - mScrollView.getHeight()) {
                        end = i;
                        Logcat.e(TAG, " ----------->> end = " + end);
                        break;
                    }
                }
                JSONArray uploadDataList = new JSONArray();
                for (int i = start; i <= end; i++) {
                    // Header rows built in bindTab never have a bkid set, so only real module
                    // items are reported. rseat is the row's index in the flattened list, header
                    // rows included.
                    if (!TextUtils.isEmpty(mList.get(i).getBkid())) {
                        UploadMultiBean uploadMultiBean = new UploadMultiBean();
                        uploadMultiBean.page = mPageCode;
                        uploadMultiBean.block = "main_body";
                        uploadMultiBean.rseat = String.valueOf(i);
                        uploadMultiBean.cont = String.valueOf(mList.get(i).getId());
                        uploadMultiBean.act = "2011";

                        uploadDataList.put(uploadMultiBean.getUploadParams() + getSourceParams(this));
                    }
                }
                Logcat.d(TAG, "专题列表批量上报 ---->> " + uploadDataList);
                // The upload is handed to a single background thread, and an empty batch sends
                // nothing.
                Dispatcher.runOnSingleThread(new Runnable() {
                    @Override
                    public void run() {
                        if (uploadDataList != null && uploadDataList.length() > 0) {
                            RSDataPost.shared().addEventMulti(uploadDataList);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On-demand video pauses the player and any ad controller and closes the dialogs. Live
        // video pauses the live player and drops its queued messages, so no live ad or report
        // messages fire while paused.
        if (mVideoTag == LIVED_VIDEO) {
            if (getGiraffePlayer() != null) {
                getGiraffePlayer().onActivityPause();
            }
            if (adVideoController != null) {
                adVideoController.onPause();
            }
            dismissDialog();
        } else if (mVideoTag == LIVING_VIDEO) {
            if (getLiveGiraffePlayer().isPlayAd()) {
                adCurrentPosition = getGiraffePlayer().getCurrentPosition();
            }
            if (getLiveGiraffePlayer() != null) {
                getLiveGiraffePlayer().onActivityPause();
            }
            mHandler.removeMessages(LIVE_AD);
            mHandler.removeMessages(PLAY_AD);
            mHandler.removeMessages(LIVE_REPORT);
            mHandler.removeMessages(TRY_SEE_HEART);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes only when the player is inside the viewport, matching the scroll
        // callback's rule, so a video scrolled out of view stays paused after the screen returns.
        // The page-enter event is reported on every resume.
        if (mVideoTag == LIVED_VIDEO) {
            if (!getGiraffePlayer().isStopped()) {
                if (adVideoController != null) {
                    adVideoController.onResume();
                } else {
                    if (!isNeedSecurity && getGiraffePlayer() != null && !isSwitch && VIDEO_SHOW_STATE == VIDEO_SCREEN_IN) {
                        getGiraffePlayer().onActivityResume();
                    }
                }
            }
        } else if (mVideoTag == LIVING_VIDEO) {
            if (getLiveGiraffePlayer() != null && VIDEO_SHOW_STATE == VIDEO_SCREEN_IN) {
                getLiveGiraffePlayer().onActivityResume(0);
            }
        }
        UploadUtil.getInstance().enterOriPageUpLoad("special", mProjectID);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        keepScreenLight(false);
        // Each receiver registered in onCreate is unregistered through the manager or context that
        // registered it.
        if (volumeReceiver != null) {
            unregisterReceiver(volumeReceiver);
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        if (loginReceiver != null) {
            loginBroadcast.unregisterReceiver(loginReceiver);
        }
        if (payReceiver != null) {
            payBroadcast.unregisterReceiver(payReceiver);
        }
        if (noPayReceiver != null) {
            noLoginBroadcast.unregisterReceiver(noPayReceiver);
        }
        if (mVideoTag == LIVED_VIDEO) {
            dismissDialog();
            if (getGiraffePlayer() != null) {
                // The on-demand player and ad controller are destroyed on new background threads,
                // so the release work does not block the main thread while the activity is torn
                // down.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getGiraffePlayer().onDestroy();
                    }
                }).start();
            }
            if (adVideoController != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        adVideoController.onDestroy();
                    }
                }).start();
            }
            getGiraffePlayer().setSecurityProtocal(null);
        } else if (mVideoTag == LIVING_VIDEO) {
            mHandler.removeMessages(TRY_SEE_HEART);
            mHandler.removeMessages(SATRT_LIVE_HEART);
            mHandler.removeMessages(LIVE_REPORT);
            mHandler.removeMessages(LIVE_AD);
            mHandler.removeMessages(PLAY_AD);
            mHandler.removeMessages(START_LIVE);
            // Passing null removes every pending callback and message on this handler, including
            // the scroll-stop poll, so none reaches the destroyed activity.
            mHandler.removeCallbacksAndMessages(null); //这样调用瞬间移除所有消息
            isLive = false;
            if (getLiveGiraffePlayer() != null) {
                Dispatcher.runOnHttpThread(new Runnable() {
                    @Override
                    public void run() {
                        getLiveGiraffePlayer().onDestroy();
                    }
                });
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On-demand video resizes through setPlayerLayoutParams. In portrait the clarity dialog is
        // also dismissed.
        if (mVideoTag == LIVED_VIDEO) {
            if (adVideoController != null) {
                adVideoController.onConfigurationChanged(newConfig);
            }
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                setPlayerLayoutParams();
                getGiraffePlayer().setFullScreenShow(true);
                mClarityDialog.dismiss();
            } else {
                setPlayerLayoutParams();
                getGiraffePlayer().setFullScreenShow(true);

            }
        } else if (mVideoTag == LIVING_VIDEO) {
            // The live branch repeats the sizing in setPlayerLayoutParams inline, after the live
            // player has handled the new configuration itself.
            getLiveGiraffePlayer().onConfigurationChanged(newConfig);

            //根据宽高比例计算视频的实际显示高度，更改播放器布局参数
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ViewGroup.LayoutParams params2 = mVideoPlayerStub.getLayoutParams();
            screenWidth = ScreenUtils.getScreenWidth(this);
            screenHeight = ScreenUtils.getScreenHeight(this);
            // Portrait or square: the app bar is re-added at index 0 if landscape removed it, and
            // the player becomes 20dp-inset and 16:9. Dividing by 16 first truncates: a width of
            // 1000 gives 62 × 9 = 558, not 562.
            if (screenWidth <= screenHeight) {
                showFullScreenNavigation();

                boolean needAddAppBar = true;
                for (int i = 0; i < mRootView.getChildCount(); i++) {
                    if (mRootView.getChildAt(i) instanceof AppBarLayout) {
                        needAddAppBar = false;
                        break;
                    }
                }
                if (needAddAppBar) {
                    mRootView.addView(mAppBarLayout, 0);
                }

                int topMargin = 0;
                int width = layoutParams.width = screenWidth - getResources().getDimensionPixelOffset(R.dimen.dimen_40);
                int height = layoutParams.height = width / 16 * 9;

                layoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.dimen_20), topMargin, getResources().getDimensionPixelOffset(R.dimen.dimen_20), topMargin);
                params2.height = height;

                mVideoPlayer.setLayoutParams(layoutParams);
                mVideoPlayerStub.setLayoutParams(params2);

                mCollapsingLayout.setVisibility(View.VISIBLE);
                mVideoPlayer.setTranslationY(mLivingVideoTranslationY);
                mScrollView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            isScroll = true;
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(ACTION_UP, v), 100);
                        }
                        return false;
                    }
                });
            } else { //否则是全屏
                // Landscape: the header is collapsed and detached, the player and its placeholder
                // fill the screen, the scroll is reset, and a touch listener that consumes every
                // event locks the scroll view.
                hideFullScreenNavigation();

                mAppBarLayout.setExpanded(false);
                ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) mScrollView.getLayoutParams();
                layoutParams1.topMargin = 0;
                mScrollView.setLayoutParams(layoutParams1);

                mRootView.removeView(mAppBarLayout);

                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;

                layoutParams.setMargins(0, 0, 0, 0);
                params2.height = screenHeight;

                mVideoPlayer.setLayoutParams(layoutParams);
                mVideoPlayerStub.setLayoutParams(params2);

                mCollapsingLayout.setVisibility(View.INVISIBLE);
                mVideoPlayer.setTranslationY(0);
                mScrollView.scrollTo(0, 0);

                mScrollView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });

            }
        }
    }


    /**
     * Shared playback state. isNeedSecurity is true from a login or pay success until onPlayVideo
     * next runs, isSwitch marks a clarity switch in progress, and videoUrlLived is the last URL
     * handed to the on-demand player.
     */
    boolean isNeedSecurity;
    boolean isLive = false;
    boolean isTrySee = false;
    private boolean isSwitch;
    String playerId;
    String matchId;
    String state = "1";
    String newState = "1";
    String videoUrlLived;

    VideoSecuriryConrol securiryConrol;
    /**
     * The video id and position saved before leaving for a payment or a clarity change.
     * onPlayVideo resumes at currentDuration only when the returned video id equals
     * continuDurVideoId.
     */
    String continuDurVideoId;
    int currentDuration;
    String matchname;
    String matchDetailStr;


    LocalBroadcastManager loginBroadcast;
    LocalBroadcastManager payBroadcast;
    LocalBroadcastManager noLoginBroadcast;
    LoginReceiver loginReceiver;
    PayReceiver payReceiver;
    NoPayReceiver noPayReceiver;
    NetworkReceiver networkReceiver;
    MyVolumeReceiver volumeReceiver;
    boolean isPlayAding;
    boolean isFirstPlay = true;
    String videoUrl = null;

    String currentVideoId;
    String currentAlbumId;

    AudioManager audioManager;
    int currVolume;

    /**
     * A failed login discards the clarity the user picked, while a failed payment falls back to
     * the clarity already playing.
     */
    @Override
    public void noLogin() {
        super.noLogin();
        isSwitch = false;
        selClarity = "";
    }

    @Override
    public void noPay() {
        super.noPay();
        isSwitch = false;
        selClarity = curClarity;
    }

    /**
     * Saves the video and position before sending the user to pay for a clarity, so that
     * onPlayVideo can resume at the same point once access is granted.
     */
    @Override
    public void onClarityPay(int index, String clarity) {
        super.onClarityPay(index, clarity);
        continuDurVideoId = currentVideoId;
        if (getGiraffePlayer() != null) {
            currentDuration = getGiraffePlayer().getCurrentPosition();
        }
        selClarity = clarity;
        gotoBuyMemberPay();
    }

    /**
     * Unless an ad is playing, nothing happens while the player is already prepared. Otherwise a
     * logged-in user goes to buy this single video when the article's cash flag is "1" or to
     * membership otherwise, and a guest goes to login.
     */
    @Override
    public void gotoBuyMemberPay() {
        super.gotoBuyMemberPay();
        if (!isPlayAding) {
            if (getGiraffePlayer().getIsPrepare()) {
                return;
            }
        }
        if (LoginUtils.isLogin()) {
            //点播购买
            if ("1".equals(article.getIsCash())) {
                IntentUtils.startBuyVideoActivity(this, currentVideoId, "", "");
            }
            //会员购买
            else {
                IntentUtils.startOpenMemberActivity(this);
            }
        } else {
            //去登录
            IntentUtils.startLoginActivity(this, "normal");
        }
    }

    /**
     * After a login or payment succeeds, the security check is run again for the same article with
     * isNeedSecurity set, so the player stays paused until the new result arrives.
     */
    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        isNeedSecurity = true;
        showVideoInfo(article);

    }

    private void securityVideo(String clarity, String newClarity) {
        securiryConrol.setVideoInfo(article.getNumarticleid(), clarity, newClarity);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().onVideoPaused();
        }
    }

    /**
     * When the user successfully paid, this method will be executed.
     */
    @Override
    public void onPaySuccess() {
        super.onPaySuccess();
        isNeedSecurity = true;
        showVideoInfo(article);

    }

    /**
     * Monitor the sound change.
     */
    @Override
    public void onVolumeChange() {
        super.onVolumeChange();
        // The volume is re-read from the music stream and applied to both the main player and any
        // ad player.
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().setVideoAudio(currentVolume);
        }
        if (adVideoController != null) {
            adVideoController.setVideoAudio(currentVolume);
        }
    }

    @Override
    public void onNetWorkChange() {
        super.onNetWorkChange();
        // Network changes are forwarded only to the player that mVideoTag selects.
        if (mVideoTag == LIVED_VIDEO) {
            getGiraffePlayer().onNetworkChanged();
        } else if (mVideoTag == LIVING_VIDEO) {
            getLiveGiraffePlayer().onNetworkChanged();
        }
    }

    /**
     * according to the new clarity to change video.
     */
    @Override
    public void onClarityChanged(int position, String newClarity) {
        super.onClarityChanged(position, newClarity);
        continuDurVideoId = currentVideoId;
        if (getGiraffePlayer() != null) {
            currentDuration = getGiraffePlayer().getCurrentPosition();
        }
        switchVideoClarity(urlList, position, newClarity, true);
    }

    /**
     * Plays the clarity at position in urlList, with its label taken from claritys at the same
     * index, so both lists must line up. When isSeekTo is set, the current position is carried
     * over and seeked to. Both selected and current clarity take the new value.
     */
    private void switchVideoClarity(List<ClarityEntity> urlList, int position, String newClarity, boolean isSeekTo) {
        selClarity = newClarity;
        curClarity = newClarity;
        int currentDuration = 0;
        if (isSeekTo) {
            currentDuration = getGiraffePlayer().getCurrentPosition();
        }
        String url = urlList.get(position).getUrl();
        String oneClarity = claritys.get(position);
        String title = urlList.get(position).getTitle();
        String isPay = urlList.get(position).getIsPay();
        getGiraffePlayer().setSwitchClarity(true);
        getGiraffePlayer().setRate(title, isPay);
        getGiraffePlayer().setSub_title(oneClarity);
        getGiraffePlayer().setCurrentClarity(curClarity);
        getGiraffePlayer().play(url, currentDuration);
        if (isSeekTo) {
            getGiraffePlayer().seekTo(currentDuration, true);
        }
    }

    @Override
    public void onClarityNotChanged() {
        super.onClarityNotChanged();
    }

    /**
     * A buy-state result clears both clarity selections, stops the player and replaces it with the
     * cover from showJumpState.
     */
    @Override
    public void onShowBuyState() {
        selClarity = "";
        curClarity = "";
        Logcat.e(TAG, "-------------------- onShowBuyState()");
        getGiraffePlayer().onVideoPaused();
        getGiraffePlayer().stop();
        showJumpState();
    }

    /**
     * Whether the video placeholder is inside the viewport, updated by the scroll callback and
     * checked in onResume. It starts at VIDEO_SCREEN_IN.
     */
    private int VIDEO_SHOW_STATE = 0;
    private static final int VIDEO_SCREEN_IN = 0;
    private static final int VIDEO_SCREEN_OUT = 1;
    private boolean videoShowStateChanged = false;

    @Override
    public void setIsSkipAd(boolean isSkipAd) {
        removeAdPlayer();
    }

    /**
     * A security error removes the video section entirely, both the floating player and its
     * placeholder in the content column.
     */
    @Override
    public void onSecurityErrorState(String state) {
        Logcat.e(TAG, "-------------------- onSecurityErrorState()");
        mVideoPlayer.setVisibility(View.GONE);
        mContentLayout.removeView(mVideoPlayerStub);
    }

    private void toLogin() {
        IntentUtils.startLoginActivity(this, "normal");
    }

    AdVideoController adVideoController;
    View adVideoView;
    int adCurrentPosition;

    @Override
    public void openLiveBoxAdPop(String url, String sponsor) {

    }

    @Override
    public void onOutMultiMode() {

    }

    @Override
    public void onOutMultiDotMode() {

    }

    @Override
    public void onEnterRedRainAndAnswerMode() {

    }


    @Override
    public void onExitRedRainAndAnswerMode() {

    }

    @Override
    public void closeRainAndAnswerDown() {

    }


    @Override
    public void onEnterMultiMode() {

    }

    @Override
    public void onEnterMultiDotMode() {

    }


    @Override
    public void setEnterLiveBoxUI(boolean needShowLiveBox, boolean notEmpty) {

    }

    @Override
    public void adSkip(boolean skip) {

    }

    private boolean isPlayAded = false;

    /**
     * Ends ad playback: the main video restarts from 0 when its URL is known, and the ad
     * controller and its view are destroyed and detached.
     */
    public void removeAdPlayer() {
        isPlayAding = false;
        if (!TextUtils.isEmpty(videoUrlLived)) {
            playVideo(videoUrlLived, 0);
        }
        if (adVideoController != null) {
            adVideoController.onDestroy();
            adVideoController = null;
            adVideoView.setVisibility(View.GONE);
        }
        mVideoPlayer.removeView(adVideoView);
    }

    /**
     * Sizes the floating player and the placeholder that reserves its space in the scroll content.
     * Portrait gives an inset 16:9 box below the header; landscape gives full screen with the
     * header detached and scrolling locked.
     */
    private void setPlayerLayoutParams() {
        //根据宽高比例计算视频的实际显示高度，更改播放器布局参数
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.LayoutParams params2 = mVideoPlayerStub.getLayoutParams();
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        if (screenWidth <= screenHeight) {
            showFullScreenNavigation();

            // The app bar may already have been removed by an earlier landscape pass, and it is
            // re-added only when no child of the root is an AppBarLayout, so it is never added
            // twice.
            boolean needAddAppBar = true;
            for (int i = 0; i < mRootView.getChildCount(); i++) {
                if (mRootView.getChildAt(i) instanceof AppBarLayout) {
                    needAddAppBar = false;
                    break;
                }
            }
            if (needAddAppBar) {
                mRootView.addView(mAppBarLayout, 0);
            }

            int topMargin = 0;
            int width = layoutParams.width = screenWidth - getResources().getDimensionPixelOffset(R.dimen.dimen_40);
            int height = layoutParams.height = width / 16 * 9;

            layoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.dimen_20), topMargin, getResources().getDimensionPixelOffset(R.dimen.dimen_20), topMargin);
            params2.height = height;

            mVideoPlayer.setLayoutParams(layoutParams);
            mVideoPlayerStub.setLayoutParams(params2);

            mCollapsingLayout.setVisibility(View.VISIBLE);
            // The player floats over the content, so it is moved back to the placeholder's stored
            // top after leaving full screen.
            mVideoPlayer.setTranslationY(mLivingVideoTranslationY);
            mScrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        isScroll = true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(ACTION_UP, v), 100);
                    }
                    return false;
                }
            });
        } else { //否则是全屏
            hideFullScreenNavigation();

            mAppBarLayout.setExpanded(false);
            ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) mScrollView.getLayoutParams();
            layoutParams1.topMargin = 0;
            mScrollView.setLayoutParams(layoutParams1);

            mRootView.removeView(mAppBarLayout);

            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;

            layoutParams.setMargins(0, 0, 0, 0);
            params2.height = screenHeight;

            mVideoPlayer.setLayoutParams(layoutParams);
            mVideoPlayerStub.setLayoutParams(params2);

            mCollapsingLayout.setVisibility(View.INVISIBLE);
            mVideoPlayer.setTranslationY(0);
            mScrollView.scrollTo(0, 0);

            // Consuming every touch stops the content from scrolling under the full-screen player
            // until portrait installs the normal listener again.
            mScrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

        }
    }

    /**
     * Records that the ad has finished, then resumes the main video through removeAdPlayer.
     */
    @Override
    public void completeAd() {
        isPlayAded = true;
        removeAdPlayer();
    }

    private ViewTreeObserver.OnGlobalLayoutListener mVideoPlayerLayoutListener;

    /**
     * The order matters. The header and player set the counts addBanner uses to shift the banner;
     * the highlights and match sections raise the banner's position limit before addBanner clamps;
     * bindTab passes the final box count to the list adapter; hideLine inspects the finished
     * layout.
     */
    private void bindData(ProjectInfoBean.RetDataEntity retData) {
        bindHeader(retData);
        bindPlayer(retData);
        bindImportant(retData);
        bindMatch(retData);
        addBanner(retData.getSpecial_info().getInfo());
        bindTab(retData);

        hideLine();
    }

    private void bindHeader(ProjectInfoBean.RetDataEntity retData) {
        ProjectInfoBean.RetDataEntity.Special_infoEntity.InfoEntity info = retData.getSpecial_info().getInfo();
        mCollapsingLayout.setTitle(info.getDisplay_title());
        title_bar_center.setText(info.getDisplay_title());
        String description = info.getSpecial_desc();
        // Without a description its view is removed from the column. With one, it counts as a
        // resource box and as a text item, and it tells addBanner to shift the banner past the
        // text and video.
        if (TextUtils.isEmpty(description)) {
            mContentLayout.removeView(mLayoutDescription);
        } else {
            mResourceBoxIndex++;
            needPlusBannerPosition = true;
            textVideoCount++;
            mTvDescription.setText(description);
            mCardView.setVisibility(View.VISIBLE);
            mLayoutDescription.setVisibility(View.VISIBLE);
        }

        Glide.with(this).load(Uri.parse(info.getSpecial_icon())).placeholder(R.drawable.album_defalut_2x).into(mImgHeader);

        // The share button is shown only when the response carries share info. Otherwise it keeps
        // its default visibility and the click handler ignores taps.
        mShareEntity = retData.getSpecial_info().getShare_info();
        if (mShareEntity != null) {
            mRightMenu.setVisibility(View.VISIBLE);
        }
    }


    /**
     * bannerIndex is the final insert position of the banner in the content column, which hideLine
     * also checks. textVideoCount counts the description and video shown above it.
     */
    private int bannerIndex, textVideoCount;

    private void addBanner(ProjectInfoBean.RetDataEntity.Special_infoEntity.InfoEntity projectInfo) {
        // A banner is added only when its display flag is "1" and its position is a string of
        // digits. An empty or non-numeric position skips it silently.
        if ("1".equals(projectInfo.getBanner_display())) {
            String position = projectInfo.getBanner_position();
            if (TextUtils.isEmpty(position) || !Pattern.matches("\\d+", position)) {
                return;
            }
            mResourceBoxIndex++;
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.project_banner_layout, mContentLayout, false);
            RelativeLayout bannerLayout = view.findViewById(R.id.banner_layout);
            SimpleDraweeView imgBanner = view.findViewById(R.id.img_banner);
            imgBanner.setImageURI(Uri.parse(projectInfo.getBanner_icon()));

            // A banner click builds a content jump from the banner's type and action, adds the
            // league type when a match is attached, sends a click report, and opens the content
            // tagged with this page's code and the "banner" block.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logcat.e(TAG, "banner跳转 ----->> 跳转：" + projectInfo.getBanner_jump_type());
                    Content content = new Content();
                    content.setNew_version_type(projectInfo.getBanner_jump_type());
                    content.setNumarticleid(projectInfo.getBanner_action());
                    content.setVc2clickgourl(projectInfo.getBanner_action());
                    content.setNew_version_action(projectInfo.getBanner_action());
                    ProjectMatchBean match = projectInfo.getMatch();
                    if (match != null) {
                        content.setLeague_type(match.getLeague_type());
                    }

                    RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam(mPageCode, "banner", "1", projectInfo.getRecommend_id(), getSourceParams(ProjectActivity.this)));
                    content.s2 = mPageCode;
                    content.s3 = "banner";

                    SSOpen.OpenContent.open(ProjectActivity.this, content);
                }
            });
            view.setTag("banner");
            // Removes any banner added by an earlier bind, found by the "banner" tag, before the
            // new one is inserted.
            mContentLayout.removeView(mContentLayout.findViewWithTag("banner"));
            bannerIndex = Integer.parseInt(position);
            Logcat.e(TAG, "banner要插入的位置position=" + position);

            // The requested position is capped at the number of highlight and match boxes, then
            // shifted past the description and video. For example, "5" with both boxes present
            // becomes 2, and with a description and a visible video it becomes 4.
            if (bannerIndex > mBannerMaxPos) {
                bannerIndex = mBannerMaxPos;
            }
            textVideoCount = getTextVideoCount();
            if (needPlusBannerPosition) {
                bannerIndex = bannerIndex + textVideoCount;
            }
            Logcat.e(TAG, "文本和视频数量=" + textVideoCount);
            Logcat.e(TAG, "mContentLayout childCount=" + mContentLayout.getChildCount() + "  banner要插入的位置=" + bannerIndex);
            setBannerMargin(bannerLayout, bannerIndex, mContentLayout.getChildCount());
            try {
                // An index beyond the child count makes addView throw. The exception is caught, so
                // the banner is left out while the page report below still runs.
                mContentLayout.addView(view, bannerIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logcat.d(TAG, "当前广告在父控件中的位置=" + mContentLayout.indexOfChild(view));
            RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getPageShowCommonParam(mPageCode, "banner", "1", projectInfo.getRecommend_id(), getSourceParams(this)));
        }
    }

    /**
     * Adds one for a visible video directly to the field and returns it, so each call raises the
     * count again. It is called once per addBanner.
     */
    private int getTextVideoCount() {
        if (mVideoPlayer != null && mVideoPlayer.getVisibility() == View.VISIBLE) {
            textVideoCount++; //加上视频
        }

        return textVideoCount;
    }


    private void bindTab(ProjectInfoBean.RetDataEntity retData) {
        ProjectInfoBean.RetDataEntity.Resource_infoEntity resource_info = retData.getResource_info();
        List<ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity> module_list = resource_info.getModule_list();
        // The list and tabs are hidden when the resource section's display flag is not "1" or it
        // has no modules.
        if (!"1".equals(resource_info.getDisplay()) || module_list.size() <= 0) {
            hideTab();
            return;
        } else {
            mList = new ArrayList<>();
            tabTxt.clear();
            String tabTitle;
            // Flattens the modules into rows. Modules A with two items and B with one give [header
            // A, a1, a2, header B, b1] and tabs [A, B]. A missing title becomes "", and each
            // item's bkid is set to its module's res_id.
            for (int i = 0; i < module_list.size(); i++) {
                tabTitle = TextUtils.isEmpty(module_list.get(i).getShow_title()) ? "" : module_list.get(i).getShow_title();
                tabTxt.add(tabTitle);
                ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity listEntity = new ProjectInfoBean().new RetDataEntity().new Resource_infoEntity().new Module_listEntity().new ListEntity();
                // Style 6 marks the synthetic section header row for the adapter. It carries only
                // the tab title, which is the tag used to find the row.
                listEntity.setRes_content_style(6);
                listEntity.setTitle(tabTitle);
                mList.add(listEntity);
                for (ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity l : module_list.get(i).getList()) {
                    l.setBkid(module_list.get(i).getRes_id() + "");
                    mList.add(l);
                }
            }
            mRvVertical.setVisibility(View.VISIBLE);
            mLayoutManager = new LinearLayoutManager(this);
            mRvVertical.setLayoutManager(mLayoutManager);
            ProjectAdapter adapter = new ProjectAdapter(this, mList, mProjectID, mResourceBoxIndex + "", getSourceParams(this));
            mRvVertical.setAdapter(adapter);

            // A single module shows its list without tabs, since there is nothing to switch
            // between.
            if (module_list.size() == 1) {
                hideTab();
            } else {
                isShowTab = true;
                mTabLayout.setVisibility(View.VISIBLE);
                mDividerStub.setVisibility(View.VISIBLE);

                mTabLayout.removeAllTabs();
                mTabLayoutReal.removeAllTabs();
                // Each title gets a custom tab in both the in-flow strip and the pinned strip, so
                // the two strips always have the same count and order.
                for (int i = 0; i < tabTxt.size(); i++) {
                    TabLayout.Tab tab = mTabLayout.newTab();
                    View view = LayoutInflater.from(this).inflate(R.layout.item_tab_layout, mTabLayout, false);
                    TextView titleView = view.findViewById(R.id.tv_tab_title);
                    titleView.setText(tabTxt.get(i));
                    tab.setCustomView(view);
                    mTabLayout.addTab(tab);
                    TabLayout.Tab tab1 = mTabLayoutReal.newTab();
                    View view1 = LayoutInflater.from(this).inflate(R.layout.item_tab_layout, mTabLayout, false);
                    TextView titleView1 = view1.findViewById(R.id.tv_tab_title);
                    titleView1.setText(tabTxt.get(i));
                    tab1.setCustomView(view1);
                    mTabLayoutReal.addTab(tab1);

                    // A tab click, with the position read from the clicked view's tag, marks the
                    // selection as a click and clears isScroll, so the selected listener scrolls
                    // to the section and the scroll sync does not fight it.
                    TabLayoutUtil.interceptClick(mTabLayoutReal, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = (int) v.getTag();
                            Logcat.e(TAG, "Tab 被点击了 ---------------->>>> position = " + position);
                            TabLayout.Tab tab = mTabLayoutReal.getTabAt(position);
                            if (tab != null) {
                                isSelectedByClick = true;
                                isScroll = false;
                                tab.select();
                            }
                        }
                    });

                    TabLayoutUtil.interceptClick(mTabLayout, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = (int) v.getTag();
                            TabLayout.Tab tab = mTabLayout.getTabAt(position);
                            if (tab != null) {
                                isSelectedByClick = true;
                                isScroll = false;
                                tab.select();
                            }
                        }
                    });

                }

                if (needMoveTabLayout) {
                    needMoveTabLayout = false;
                    // Once the tabs have been laid out, the pinned strip and its divider are
                    // placed at the in-flow strip's top, and the listener removes itself so that
                    // this runs once.
                    mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mTabLayoutReal.setTranslationY(mTabLayout.getTop());
                            mDividerLine.setTranslationY(mTabLayout.getTop() - getResources().getDimensionPixelOffset(R.dimen.dimen_1));
                            mTabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
                        }
                    };
                    mTabLayout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
                }

            }

        }
    }


    /**
     * The number of section boxes shown above the list: description, video, highlights, match and
     * banner. It is passed to the list adapter as a string.
     */
    private int mResourceBoxIndex = 0;
    private int mLastY = 0;

    private boolean isShowTab = false;
    private boolean isScroll;
    private String mPageCode = "";

    /**
     * 隐藏tab
     */
    private void hideTab() {
        // With no tabs, the list gets a 10dp top margin in place of the strip, and isShowTab stays
        // false so that the scroll and visibility code leave the strips hidden.
        isShowTab = false;
        mTabLayoutReal.setVisibility(View.GONE);
        mDividerLine.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.GONE);
        mDividerStub.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRvVertical.getLayoutParams();
        layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_10);
        mRvVertical.setLayoutParams(layoutParams);
    }

    private void bindPlayer(ProjectInfoBean.RetDataEntity retData) {
        ProjectInfoBean.RetDataEntity.Video_infoEntity video_info = retData.getVideo_info();

        // When the video section is not displayed, the player and its placeholder are removed and
        // no video counters are raised, so the banner is not shifted for a video.
        if (!"1".equals(video_info.getDisplay())) {
            mVideoPlayer.setVisibility(View.GONE);
            mContentLayout.removeView(mVideoPlayerStub);
            return;
        } else {
            mResourceBoxIndex++;
            needPlusBannerPosition = true;
        }
        mCardView.setVisibility(View.VISIBLE);
        // A "new_lived" jump type makes showJumpState show the match cover in place of the article
        // cover whenever the player falls back to its cover.
        if ("new_lived".equalsIgnoreCase(video_info.getJump_type())) {
            needShowLivingJumpState = true;
            mMatchDetail = video_info.getMatch();
        }
        // A live match: the first child of the player container is removed, the player is
        // positioned, and the play key is fetched only when the state or new state is "1". Any
        // other pair of states shows the match cover.
        if ("new_living".equalsIgnoreCase(video_info.getJump_type()) && video_info.getMatch() != null) {

            mVideoTag = LIVING_VIDEO;
            mVideoPlayer.removeViewAt(0);

            initPlayerLocation();

            // playerId is "000" followed by the current time in milliseconds.
            playerId = String.format("000%s", System.currentTimeMillis());
            mMatchDetail = video_info.getMatch();
            matchId = mMatchDetail.getMatchId();
            matchname = mMatchDetail.getLeague_title();
            state = mMatchDetail.getState();
            newState = mMatchDetail.getNewState();
            showLoading();

            // The match's security object is kept as a string, and setMatchData later looks up the
            // selected room and line in it to find the stream URL.
            if (mMatchDetail.getSecurity() != null) {
                matchDetailStr = mMatchDetail.getSecurity().toString();
            }

            if (!"1".equals(state) && !"1".equals(newState)) {
                showLivingJumpState();
            } else {
                Logcat.e(TAG, "------------------- >> getMatchLiveUrlKey()  matchId = " + matchId);
                getLiveGiraffePlayer();
                getMatchLiveUrlKey(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), matchId);
            }

        } else if ("new_lived".equalsIgnoreCase(video_info.getJump_type()) && (video_info.getInfo() == null || video_info.getInfo().size() == 0)) {
            mVideoTag = LIVING_VIDEO;
            mVideoPlayer.removeViewAt(0);

            initPlayerLocation();

            showLivingJumpState();
        } else if (video_info.getInfo() != null && video_info.getInfo().size() > 0) {
            hideLoading();
            mVideoTag = LIVED_VIDEO;
            mVideoPlayer.removeViewAt(1);

            ProjectInfoBean.RetDataEntity.Video_infoEntity.InfoEntity infoEntity = video_info.getInfo().get(0);
            article = infoEntity.getArticle_detail();
            if (article == null || TextUtils.isEmpty(article.getNumarticleid())) {
                mVideoPlayer.setVisibility(View.GONE);
                mContentLayout.removeView(mVideoPlayerStub);
                return;
            }

            initPlayerLocation();

            initVideoPlayer();
            showVideoInfo(article);
            ProjectInfoBean.RetDataEntity.Video_infoEntity currentVideoInfo = retData.getVideo_info();
            if (currentVideoInfo.getInfo().size() > 0) {
                currentVideoInfo.getInfo().get(0).getArticle_detail();
                // The player report records the card's position in the body layout and an empty
                // block id before the player event is sent.
                mVideoBKNUM = mBodyLinearLayout.indexOfChild(mCardView) + "";
                mVideoBKID = "";
                IxsaTroReportUtils.reportCommonEvent(mParams, mPageCode, "player", "");
            }
        } else {
            mVideoPlayer.setVisibility(View.GONE);
            mContentLayout.removeView(mVideoPlayerStub);
        }
    }

    /**
     * Shows the match cover and sets its tap routing. State "3" toasts that the match is
     * postponed, canBuy "0" toasts that it has not started, state "2" opens playback, and anything
     * else opens live. In the last two cases, league type "1" picks the football screen.
     */
    private void showLivingJumpState() {

        mLivingCoverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMatchDetail == null) {
                    return;
                }

                if ("3".equals(mMatchDetail.getState())) {
                    Toast.makeText(ProjectActivity.this, "比赛延期", Toast.LENGTH_SHORT).show();
                } else if ("0".equals(mMatchDetail.getCanBuy())) {
                    Toast.makeText(ProjectActivity.this, "比赛未开始", Toast.LENGTH_SHORT).show();
                } else if ("2".equals(mMatchDetail.getState())) {
                    if ("1".equals(mMatchDetail.getLeague_type())) {
                        Intent intent = new Intent(ProjectActivity.this, BackPlayVideoActivity.class);
                        intent.putExtra("matchid", mMatchDetail.getMatchId());
                        intent.putExtra("state", mMatchDetail.getState());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ProjectActivity.this, BackPlayNoFootballVideoActivity.class);
                        intent.putExtra("matchid", mMatchDetail.getMatchId());
                        intent.putExtra("state", mMatchDetail.getState());
                        startActivity(intent);
                    }
                } else {
                    if ("1".equals(mMatchDetail.getLeague_type())) {
                        Intent intent = new Intent(ProjectActivity.this, LiveVideoActivity.class);
                        intent.putExtra("matchid", mMatchDetail.getMatchId());
                        intent.putExtra("state", mMatchDetail.getState());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ProjectActivity.this, LiveNoFootballVideoActivity.class);
                        intent.putExtra("matchid", mMatchDetail.getMatchId());
                        intent.putExtra("state", mMatchDetail.getState());
                        startActivity(intent);
                    }

                }
            }
        });
        // Without match details the cover loads an empty source and shows only the placeholder
        // image.
        Glide.with(this).load(mMatchDetail == null ? "" : mMatchDetail.getImg()).placeholder(R.drawable.video_frist_loading_lan_bg).into(mImageLivingCover);

        mLivingCoverLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The player floats over the content while the placeholder reserves its space, so once the
     * placeholder is laid out the player is moved to the placeholder's top. Its starting
     * translation is recorded only once.
     */
    private void initPlayerLocation() {
        mVideoPlayer.setVisibility(View.VISIBLE);
        mVideoPlayerStub.setVisibility(View.VISIBLE);

        mVideoPlayerLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                mLivingVideoTranslationY = mVideoPlayerStub.getTop();
                mVideoPlayer.setTranslationY(mLivingVideoTranslationY);
                mVideoPlayer.setVisibility(View.VISIBLE);

                if (!isInitPlayerTransY) {
                    isInitPlayerTransY = true;
                    mVideoPlayerTranslationY = mVideoPlayer.getTranslationY();
                }
                mVideoPlayerStub.getViewTreeObserver().removeOnGlobalLayoutListener(mVideoPlayerLayoutListener);
            }
        };

        mVideoPlayerStub.getViewTreeObserver().addOnGlobalLayoutListener(mVideoPlayerLayoutListener);

        setPlayerLayoutParams();
    }

    private boolean needShowLivingJumpState = false;
    private boolean needPlusBannerPosition = false;
    private boolean needRemoveToAdd = false;
    private boolean isAddedLine = false;
    private String mVideoBKNUM = "";
    private String mVideoBKID = "";
    //播放器初始Y
    private float mVideoPlayerTranslationY = 0;
    private boolean isInitPlayerTransY = false;

    private void initVideoPlayer() {

        getGiraffePlayer().onInfo(new BackplayChargeVideoController.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                Logcat.e(TAG, "onInfo() ----->> what=" + what + "  extra=" + extra);
            }
        }).onError(new BackplayChargeVideoController.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
                Logcat.e(TAG, "onError() ----->> what=" + what + "  extra=" + extra);
            }
        }).onComplete(new Runnable() {
            @Override
            public void run() {
                Logcat.e(TAG, "onComplete() ----->> ");
                playVideo(videoUrlLived, 0);
            }
        });
        getGiraffePlayer().onViewClickListener(new BackplayChargeVideoController.OnViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                // The clarity dialog opens only when more than one clarity is on offer. Share
                // needs share info, and it sets the video share type unless the type is "2".
                if (viewId == R.id.app_video_rate) {
                    if (urlList != null && urlList.size() > 1) {
                        mClarityDialog.show();
                    }
                } else if (viewId == R.id.app_video_share) {
                    if (mShareEntity == null) {
                        return;
                    }
                    mShareEntity.setShare_stat_type(1);
                    if (!"2".equals(mShareEntity.getShare_type())) {
                        mShareEntity.setShare_type("share_type_video");
                    }
                    ShareDialog.showDialog(ProjectActivity.this, mShareEntity);
                } else if (viewId == R.id.try_see_rl) {
                    continuDurVideoId = currentVideoId;
                    currentDuration = getGiraffePlayer().getCurrentPosition();
                    gotoBuyMemberPay();
                } else if (viewId == R.id.finish_buy_tv) {
                    gotoBuyMemberPay();
                } else if (viewId == R.id.try_see_finish_login_rl) {
                    toLogin();
                }
            }

            @Override
            public void exchangeCoupon(String couponName) {

            }

            @Override
            public void buyHintPost(String block, String rseat) {

            }

        });
    }

    String qipuId;

    /**
     * 显示视频数据
     */
    public void showVideoInfo(ArticleEntity.Article article) {
        if (article == null) {
            return;
        }
        qipuId = article.getQipuid();
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().setTitle(article.getVc2title());
            getGiraffePlayer().setHaveLogo(article.getIs_have_logo());
            getGiraffePlayer().setLiveLogoType(article.getLogo_position());
            getGiraffePlayer().setLiveLogoUrl(article.getLogo_url());
        }
        securityVideo(article, curClarity, selClarity);
    }

    /**
     * Sends the article id with the current and selected clarity to the security controller and
     * pauses the player until the controller answers through the protocol callbacks.
     */
    private void securityVideo(ArticleEntity.Article article, String curClarity, String selClarity) {
        securiryConrol.setVideoInfo(article.getNumarticleid(), curClarity, selClarity);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().onVideoPaused();
            Logcat.d(TAG, "getGiraffePlayer().onPause()--------");
        }
    }

    /**
     * Stores the clarity URLs, their labels and the default index. playVideo uses these to set the
     * rate, and switchVideoClarity uses them to pick the URL for a position.
     */
    @Override
    public void setVideoClarity(String videoUrl, List<ClarityEntity> urlList, List<String> claritys, int defClarityIndex) {
        this.urlList = urlList;
        this.defClarityIndex = defClarityIndex;
        if (this.claritys != null) {
            this.claritys.clear();
        }

        this.claritys = claritys;


    }

    ContinuousVideoAdapter videoAdapter;
    List<ClarityEntity> urlList;
    List<String> claritys;
    int defClarityIndex;
    LinearLayoutManager videoLayoutManager;
    LinearLayoutManager vertrialLayoutManager;

    /**
     * Stops any current playback before starting the URL at the given position, then applies the
     * default clarity from the lists stored by setVideoClarity.
     */
    public void playVideo(String url, int currentPosition) {
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().stop();
            getGiraffePlayer().play(url, currentPosition);
            setHeightClarity(urlList, claritys, defClarityIndex);
        }
    }

    @Override
    public void setBuyTitleMsg(String buyTitle) {
        getGiraffePlayer().setBuyTitle(buyTitle);
    }

    String curClarity, selClarity;


    @Override
    public void onPlayVideo(String videoUrl, String videoId, int trySeeDuration, boolean trySee, boolean isSwitch) {
        videoUrlLived = videoUrl;
        isNeedSecurity = false;
        this.isSwitch = isSwitch;
        Logcat.d(TAG, "isSwitch------>" + isSwitch);
        Logcat.d(TAG, "onPlayVideo videoUrlLived------>" + videoUrlLived);
        getGiraffePlayer().setTrySee(trySee);
        getGiraffePlayer().setTrySeeDuration(trySeeDuration);
        getGiraffePlayer().setVideoId(videoId);
        // A try-see result shows the cover and does not play. Otherwise the video box replaces the
        // cover and the try-see and buy overlays are hidden.
        if (trySee) {
            showJumpState();
        } else {
            mVideoInfoLayout.setVisibility(View.GONE);
            mVideoBox.setVisibility(View.VISIBLE);
            getGiraffePlayer().setRateVisible4FullScreen(true);
            getGiraffePlayer().hideTrySeeView();
            getGiraffePlayer().hideBuyView();
            // Nothing starts while an ad is playing, because removeAdPlayer plays videoUrlLived
            // when the ad ends.
            if (!isPlayAding) {
                if (!TextUtils.isEmpty(selClarity)) {
                    getGiraffePlayer().setCurrentClarity(selClarity);
                }
                // The same video returning after a payment or clarity change resumes at the saved
                // position with the selected clarity, or goes back to buying if the URL is still
                // empty. A different video resets the selection and plays from 0.
                if (videoId.equals(continuDurVideoId)) {
                    getGiraffePlayer().setSwitchClarity(isSwitch);
                    if (TextUtils.isEmpty(videoUrlLived)) {
                        gotoBuyMemberPay();
                        return;
                    } else {
                        curClarity = selClarity;
                        if (currentDuration > 0) {
                            playVideo(videoUrlLived, currentDuration);
                        } else {
                            playVideo(videoUrlLived, 0);
                        }
                    }
                } else {
                    selClarity = curClarity;
                    getGiraffePlayer().setSwitchClarity(false);
                    playVideo(videoUrlLived, 0);
                    this.isSwitch = false;
                }
            }
        }
        // Stored last, so that the comparison above still sees the id from before this call.
        currentVideoId = videoId;
    }

    /**
     * Shows the match cover when the section is a "new_lived" match. Otherwise it shows the
     * article cover with its duration, and a tap opens the article outside this page and sends a
     * player click report.
     */
    private void showJumpState() {
        if (needShowLivingJumpState) {
            showLivingJumpState();
            return;
        }
        mVideoInfoLayout.setVisibility(View.VISIBLE);
        mVideoBox.setVisibility(View.INVISIBLE);
        mVideoInfoBg.setImageURI(Uri.parse(article.getVc2picurl()));
        mTvVideoTime.setText(article.getVc2timelen());
        mVideoInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logcat.e(TAG, "播放器跳转----->> 跳转：" + article.getNew_version_type());
                Content content = new Content();
                content.setNew_version_type(article.getNew_version_type());
                content.setNew_version_action(article.getNew_version_action());
                content.setNumarticleid(article.getNumarticleid());
                content.setVc2title(article.getVc2title());
                content.setSeekToPosition(0);
                content.s2 = "special." + mProjectID;
                content.s3 = "player";
                SSOpen.OpenContent.open(ProjectActivity.this, content);
                IxsaTroReportUtils.reportCommonEvent(mParams, mPageCode, "player", "1");
            }
        });
    }


    /**
     * Applies the default clarity entry's title and pay flag to the player and loads the options
     * into the clarity dialog. With no URL list, nothing changes.
     */
    private void setHeightClarity(List<ClarityEntity> urlList, List<String> claritys, int defClarityIndex) {
        if (urlList != null) {
            ClarityEntity clarityUrl = urlList.get(defClarityIndex);
            if (clarityUrl != null) {
                String newClarity = clarityUrl.getFormat();
                curClarity = newClarity;
                getGiraffePlayer().setRate(clarityUrl.getTitle(), clarityUrl.getIsPay());
                mClarityDialog.setClarityGrade(this, urlList, claritys, defClarityIndex);
            }
        }
    }

    /**
     * Requests the play key for a live match. Guests send the device id with a suffix. Success
     * passes the raw response on, and failure or an exception passes an empty key, which makes
     * setMatchData show the cover. Both paths hide the loading view.
     */
    public void getMatchLiveUrlKey(String userId, String matchId) {
        String url;
        if (LoginUtils.isLogin()) {
            url = String.format("%s/api/channel/v7/watchMatch/match/%s/device/app?userId=%s&uuid=%s", "https://security-global.example", matchId, userId, SSApp.getInstance().getDeviceID());
        } else {
            url = String.format("%s/api/channel/v7/watchMatch/match/%s/device/app?userId=%s&uuid=%s", "https://security-global.example", matchId, userId, SSApp.getInstance().getDeviceID() + "guest");
        }
        try {
            SSDasReq.GAMES_URL_KEY_GET.setPath(url);
            SSDas.getInstance().get(SSDasReq.GAMES_URL_KEY_GET, null, new SSHandler() {
                @Override
                public void onSuccess(SSHandler.SResp resp) {
                    String str = (String) resp.getEntity();
                    hideLoading();
                    setMatchData(matchDetailStr, str);
                }

                @Override
                public void onFailed(SSHandler.EResp resp) {
                    if (!TextUtils.isEmpty(matchDetailStr))
                        setMatchData(matchDetailStr, "");
                    hideLoading();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(matchDetailStr))
                setMatchData(matchDetailStr, "");
            hideLoading();
        }
    }

    /**
     * Builds the live stream URL from the key response and the stored match security JSON, then
     * starts the live player. Each missing piece, such as room, line, match data or URL, falls
     * back to the match cover.
     */
    public void setMatchData(String matchdetalStr, String secur1) {
        Logcat.e(TAG, "------------------- >> 拼接播放地址 setMatchData()");
        try {
            if (!TextUtils.isEmpty(secur1)) {
                JSONObject jsonObjectSignCode = JSON.parseObject(secur1).getJSONObject("retData");
                String room;
                String line;

                // defaultRoom and defaultLine choose the stream. The user token is the value
                // stored under the line key in the "security" entry whose room matches, and it
                // stays "" when no entry matches.
                room = jsonObjectSignCode.getString("defaultRoom");
                line = jsonObjectSignCode.getString("defaultLine");
                String userToken = "";
                if (!TextUtils.isEmpty(room) && !TextUtils.isEmpty(line)) {
                    com.alibaba.fastjson.JSONArray jsonArray = jsonObjectSignCode.getJSONArray("security");

                    for (int i = 0; i < jsonArray.size(); i++) {

                        JSONObject object1 = jsonArray.getJSONObject(i);
                        if (room.equals(object1.getString("room"))) {
                            userToken = object1.getString(line);
                            break;
                        }
                    }

                    if (TextUtils.isEmpty(matchdetalStr)) {
                        showLivingJumpState();
                        return;
                    }
                    // The stored match security JSON is keyed by room, and the stream URL sits
                    // under the line key inside that room's object.
                    JSONObject jsonObject1 = JSON.parseObject(matchdetalStr).getJSONObject(room);
                    if (jsonObject1 == null) {
                        showLivingJumpState();
                        return;
                    }
                    // The token is joined as a query parameter. For example, ".../a.m3u8" with
                    // token "k=v" gives ".../a.m3u8?k=v", and ".../a.m3u8?x=1" gives
                    // ".../a.m3u8?x=1&k=v". With no URL, videoUrl is left empty.
                    String url = jsonObject1.getString(line);
                    if (TextUtils.isEmpty(url)) {
                        videoUrl = "";
                    } else if (url.contains("?")) {
                        videoUrl = url + "&" + userToken;
                    } else {
                        videoUrl = url + "?" + userToken;
                    }
                    Logcat.e(TAG, "------------------- >> 拼接播放地址 setMatchData()  videoUrl = " + videoUrl);

                    if (TextUtils.isEmpty(videoUrl)) {
                        showLivingJumpState();
                        return;
                    }
                    // The player title is "home VS guest" for league type "1" and the league title
                    // otherwise.
                    if ("1".equals(mMatchDetail.getLeague_type())) {
                        buyMatchname = mMatchDetail.getHomeTeamName() + "VS" + mMatchDetail.getGuestTeamName();
                    } else {
                        buyMatchname = mMatchDetail.getLeague_title();
                    }
                    getLiveGiraffePlayer().setCallBack(this);

                    getLiveGiraffePlayer().setTitle(buyMatchname);
                    getLiveGiraffePlayer().setHaveLogo(mMatchDetail.getIs_have_logo());
                    getLiveGiraffePlayer().setLiveLogoUrl(mMatchDetail.getLogo_url());
                    getLiveGiraffePlayer().setLiveLogoType(mMatchDetail.getLogo_position());
                    // Live playback starts with no ad, with the current try-see flag, and with the
                    // formal URL.
                    getLiveGiraffePlayer().playAd(false).trySee(isTrySee).setPlayFormalUrl(true).play(videoUrl);
                    return;
                }
                showLivingJumpState();
            } else {
                showLivingJumpState();
                Toast.makeText(this, "直播视频加载失败,请重试", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showLivingJumpState();
            Toast.makeText(this, "直播视频加载失败,请重试", Toast.LENGTH_SHORT).show();
        }

    }

    String buyMatchname;

    /**
     * Switches every pinned tab title between the project color list, on a gradient background,
     * and the default selector colors, on white. Nothing happens when there are no tabs.
     */
    private void changeTabColor(boolean isShow) {

        Logcat.d(TAG, "changeTabColor=" + isShow);
        if (mTabLayoutReal.getTabCount() <= 0) {
            return;
        }
        for (int i = 0; i < mTabLayoutReal.getTabCount(); i++) {
            TextView titleView = (TextView) mTabLayoutReal.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_title);
            ColorStateList csl1 = getResources().getColorStateList(R.color.selector_tab_text_color);
            if (isShow) {
                csl1 = getResources().getColorStateList(R.color.tab_project_text_color);
            }
            if (csl1 != null) {
                titleView.setTextColor(csl1);
            }
        }
        if (isShow) {
            mTabLayoutReal.setBackgroundResource(R.drawable.drawable_grient_bac_shap);
        } else {
            mTabLayoutReal.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    public void showLoading() {
        imgLoading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        imgLoading.setVisibility(View.GONE);

    }

    /**
     * Builds the live player on first use and marks it as being on this page. Later calls return
     * the same instance.
     */
    public GiraffePlayer2 getLiveGiraffePlayer() {
        if (giraffePlayer == null) {
            giraffePlayer = new GiraffePlayer2(this);
            giraffePlayer.setSpecialPage(true);
        }
        return giraffePlayer;
    }


    @Override
    public void onVPBuffering() {
        Logcat.e(TAG, "--------------->> onVPBuffering()");
    }

    @Override
    public void onVPFirstLoading() {
        Logcat.e(TAG, "--------------->> onVPFirstLoading()");
    }

    @Override
    public void onVPPlaying() {
        Logcat.e(TAG, "--------------->> onVPPlaying()");
    }

    @Override
    public void onVPComplete() {
        Logcat.e(TAG, "--------------->> onVPComplete()");
    }

    @Override
    public void onVPError() {
        Logcat.e(TAG, "--------------->> onVPError()");
    }


    @Override
    public void onTouchPlayer() {
    }

    @Override
    public void onTrySeeEnd(int trySeeDuration) {
    }

    @Override
    public void showTvShareImg(boolean isVisible) {
        Logcat.e(TAG, "--------------->> showTvShareImg()");
    }

    /**
     * Starts as NO_VIDEO, so the lifecycle, configuration and network handlers leave both players
     * alone until bindPlayer picks a type.
     */
    private int mVideoTag = NO_VIDEO;
    /**
     * The placeholder's top, set once the player is positioned. Portrait layouts restore the
     * floating player to it.
     */
    private int mLivingVideoTranslationY = 0; //直播类型视频的真实位置

    private void bindMatch(ProjectInfoBean.RetDataEntity retData) {

        Logcat.d(TAG, "当前赛程在父控件中的位置=" + mContentLayout.indexOfChild(ll_match_layout));
        ProjectInfoBean.RetDataEntity.Match_infoEntity matchInfoEntity = retData.getMatch_info();
        // The match section is removed unless its display flag is "1" and it has at least one
        // match. When shown, it raises both the box count and the banner position limit.
        if (!"1".equals(matchInfoEntity.getDisplay()) || matchInfoEntity.getInfo() == null || matchInfoEntity.getInfo().size() <= 0) {
            mContentLayout.removeView(ll_match_layout);
            return;
        }
        mResourceBoxIndex++;
        mBannerMaxPos++;
        ll_match_layout.setVisibility(View.VISIBLE);

        RecyclerView rv_match_layout = findViewById(R.id.rv_match_layout);
        LinearLayoutManager rv_horizontalManager = new LinearLayoutManager(this);
        rv_horizontalManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_match_layout.setNestedScrollingEnabled(false);
        rv_match_layout.setLayoutManager(rv_horizontalManager);
        // A single match uses its own adapter and sends one show report. Several matches report
        // the visible ones when scrolling stops, and once after the first layout unless the
        // activity is finishing.
        if (matchInfoEntity.getInfo().size() == 1) {
            rv_match_layout.setAdapter(new SingleMatchAdapter(this, matchInfoEntity.getInfo(), mProjectID, getSourceParams(this)));
            RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getPageShowCommonParam(mPageCode, "saicheng", "1", matchInfoEntity.getInfo().get(0).getMatchId(), getSourceParams(this)));
        } else {
            rv_match_layout.setAdapter(new MatchAdapter(this, matchInfoEntity.getInfo(), mPageCode, getSourceParams(this)));
            rv_match_layout.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        mPresenter.uploadMatchData(mPageCode, recyclerView, matchInfoEntity.getInfo(), getSourceParams(ProjectActivity.this));
                    }
                }
            });

            rv_match_layout.post(() -> {
                if (isFinishing())
                    return;
                mPresenter.uploadMatchData(mPageCode, rv_match_layout, matchInfoEntity.getInfo(), getSourceParams(this));
            });
        }
    }

    private void bindImportant(ProjectInfoBean.RetDataEntity retData) {
        Logcat.d(TAG, "当前运营位在父控件中的位置=" + mContentLayout.indexOfChild(ll_match_important));

        ProjectInfoBean.RetDataEntity.Important_infoEntity importantInfoEntity = retData.getImportant_info();
        // The highlights section is removed unless its display flag is "1" and its list is
        // non-empty. When shown, it raises the banner position limit and the box count.
        if (!"1".equals(importantInfoEntity.getDisplay()) || importantInfoEntity.getInfo() == null || importantInfoEntity.getInfo().getList() == null || importantInfoEntity.getInfo().getList().size() == 0) {
            mContentLayout.removeView(ll_match_important);
            return;
        }
        mBannerMaxPos++;
        ll_match_important.setVisibility(View.VISIBLE);
        mResourceBoxIndex++;

        RecyclerView rv_match_important = findViewById(R.id.rv_match_important);
        LinearLayoutManager rv_horizontalManager = new LinearLayoutManager(this);
        rv_horizontalManager.setOrientation(RecyclerView.HORIZONTAL);

        rv_match_important.setNestedScrollingEnabled(false);
        rv_match_important.setLayoutManager(rv_horizontalManager);
        // The list is copied once, and the same copy feeds both the adapter and the exposure
        // uploads, so the reported positions match the adapter's items.
        List list = new ArrayList<>(importantInfoEntity.getInfo().getList());
        rv_match_important.setAdapter(new ImportantAdapter(this, list, mProjectID, getSourceParams(this)));

        rv_match_important.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mPresenter.uploadImportantData(mPageCode, recyclerView, list, getSourceParams(ProjectActivity.this));
                }
            }
        });

        // The first exposure upload waits for the strip's first layout, so that the visible
        // children can be measured. It is skipped if the activity is finishing.
        rv_match_important.post(() -> {
            if (isFinishing()) {
                return;
            }
            mPresenter.uploadImportantData(mPageCode, rv_match_important, list, getSourceParams(ProjectActivity.this));
        });

    }

    private LinearLayout ll_match_important;
    private LinearLayout ll_match_layout;
    /**
     * The highest position the banner may take, raised by one for each highlights or match section
     * shown.
     */
    private int mBannerMaxPos = 0;


    private void hideLine() {
        // A video with one other child in the column gets a 10dp bottom margin and loses the
        // bottom divider. Any visible video hides that divider.
        if (mVideoPlayerStub.getVisibility() == View.VISIBLE && mContentLayout.getChildCount() == 2) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContentLayout.getLayoutParams();
            layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_10);
            findViewById(R.id.v_project_d_line).setVisibility(View.GONE);
            return;
        } else if (mVideoPlayerStub.getVisibility() == View.VISIBLE) {
            findViewById(R.id.v_project_d_line).setVisibility(View.GONE);
        }

        // The match divider is kept when highlights are shown. It is hidden when the banner sits
        // at index 2 without highlights, when a video is shown, or when only the description is
        // shown.
        if (ll_match_important.getVisibility() == View.VISIBLE) {
            return;
        } else if (bannerIndex == 2 && ll_match_important.getVisibility() == View.GONE) {
            findViewById(R.id.v_project_match_line).setVisibility(View.GONE);
            return;
        } else if (mVideoPlayerStub.getVisibility() == View.VISIBLE) {
            findViewById(R.id.v_project_match_line).setVisibility(View.GONE);
            return;
        } else if (mVideoPlayerStub.getVisibility() == View.GONE && mLayoutDescription.getVisibility() == View.VISIBLE) {
            findViewById(R.id.v_project_match_line).setVisibility(View.GONE);
            return;
        }


    }

    /**
     * Positions up to 2 keep the layout's margins unless the banner is last. A last banner gets
     * only a 10dp bottom margin, and a middle one past index 2 gets none. With 4 children, index 4
     * gets a bottom margin, 3 gets none and 1 is unchanged.
     */
    private void setBannerMargin(RelativeLayout bannerLayout, int bannerIndex, int childCount) {
        if (bannerIndex <= 2 && bannerIndex != childCount) { //当位置是第一、二个时，不做处理
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerLayout.getLayoutParams();
        int dimen = ScreenUtils.dip2px(this, 10);
        if (bannerIndex == childCount) { //位置为最底部时，只设置下边10dp的margin
            layoutParams.setMargins(0, 0, 0, dimen);
            bannerLayout.setLayoutParams(layoutParams);
        } else if (bannerIndex <= 1) {
            layoutParams.setMargins(0, dimen, 0, dimen);
            bannerLayout.setLayoutParams(layoutParams);
        } else if (bannerIndex < childCount) {
            layoutParams.setMargins(0, 0, 0, 0);
            bannerLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * The screen size from the last player layout pass, which compares width with height to choose
     * between portrait and full screen.
     */
    int screenWidth;
    int screenHeight;

}
