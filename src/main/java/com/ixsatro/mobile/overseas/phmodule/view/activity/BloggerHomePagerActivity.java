/*
 * Shows a blogger's profile page: a collapsing header with name, verification text and follow, fan
 * and work counts, plus two tabs that page through the blogger's works, one for all items and one
 * for videos. The presenter reports back through the view callbacks. Those callbacks fill the
 * header, build or extend each list's adapter and switch the empty placeholders. The two lists
 * share the page counters, the selected tab index and the isCollaped flag that gates exposure
 * reporting. onCreate registers the network receiver and EventBus, binds views and listeners, and
 * requests the first page of both lists; every onResume then reloads the profile and the follow
 * state. Follow and unfollow requests go through GoodCollectAttentionNetUtils, whose callbacks
 * update the button, the fan count, a local broadcast and a recommendation notification.
 */
package com.ixsatro.mobile.overseas.phmodule.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.common.entity.HomePagerInfoEntity;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.overseas.FirstModule.RSUtils;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.fansmodule.view.FansActivity;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.overseas.phmodule.presenter.MineHomePagerPresenter;
import com.ixsatro.mobile.overseas.phmodule.view.adapter.HomePagerAdapterNew;
import com.ixsatro.mobile.overseas.phmodule.view.adapter.HomePagerDataAdapter;
import com.ixsatro.mobile.overseas.phmodule.view.listener.AppBarStateChangeListener;
import com.ixsatro.mobile.overseas.phmodule.view.listener.ScroolVideoListener;
import com.ixsatro.mobile.overseas.phmodule.view.module.bean.HomePagerEntity;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.usermodule.UserFollowActivity;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.SportNoLevelUtil;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.view.BloggerEmptyView;
import com.ixsatro.mobile.overseas.view.EmptyLayout;
import com.ixsatro.mobile.overseas.view.LoadingView;
import com.ixsatro.mobile.overseas.widget.divider.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that serves as the presenter's view, the click and tab listener, the follow callback
 * target and the load-more listener of both lists. An empty SPORTNO in mParams selects the
 * own-page variant: page key my.homepage, edit button shown and follow button hidden.
 */
public class BloggerHomePagerActivity extends BaseMvpActivity<MineHomePagerPresenter> implements IBloggerHomePagerView<List<HomePagerEntity>>, View.OnClickListener, OnTabSelectListener, GoodCollectAttentionNetUtils.BaseCallBack, ScroolVideoListener.LoadMoreListener {


    /**
     * Items expected per page. A response with at least this many items marks its list as possibly
     * having more; fewer marks it finished.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * 监听网络状态
     */
    public static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    private SimpleDraweeView mImgHeader;
    private ImageView mImgTag;
    private ImageView mUserTag;
    private TextView verifyInfo_first;
    private TextView verifyInfo_second;
    private LinearLayout txtll;
    private LinearLayout noExistentll;
    /**
     * Any value other than "1", including null, makes onLoadBlogerSuccess show the
     * deregistered-user layout.
     */
    private String status;
    private TextView mTxtName;
    private TextView mTxtTag;
    private RelativeLayout mFrEditLayout;// 编辑按钮
    private LinearLayout mLlHeaderInfo;
    private TextView mTitle;
    private CollapsingToolbarLayout mCollapsing;
    private SlidingTabLayout mTabLayout;
    private AppBarLayout mAppbar;
    private LinearLayout plLlLayout, mLlFollowLayout, mLlFensILayout;
    private View plView, tabView;
    /**
     * 1-based page number of the all list. loadWorkData resets it to 1 and onLoadMore raises it
     * before the request. Page 1 in a response therefore means the rows are replaced rather than
     * appended.
     */
    private int mCurrentAllPager = 1;
    /**
     * Selected tab: 0 for the all list, 1 for the video list. It decides which list load-more,
     * network changes, comment-count events and app bar settling apply to.
     */
    private int mCurrentPosition = 0;
    private int mCurrentMoviePager = 1;
    private TextView mTxtAttentionCount;// 关注人数
    private TextView mTxtFensiCount;// 粉丝人数
    private TextView mTxtWorkCount;// 作品数量
    /**
     * The all list and the video list are both shown inside this activity; tab switching toggles
     * their visibility.
     */
    private RecyclerView mRecycleAll, mRecycleMovie;
    private ViewPager mViewPage;
    /**
     * Null until the first non-empty page of the matching list arrives, which is why most uses
     * check for null first.
     */
    private HomePagerAdapterNew mHomePagerAdapter, mMovieHomePagerAdapter;
    private EmptyLayout mEmptyLayout, mEmptyLayoutMovie;
    private TextView mTvUserFollow;// 关注按钮
    private ImageView mImgBack;
    /**
     * Scroll listeners of the two lists. They trigger onLoadMore and, through the overridden
     * uploadData, report the tags of visible rows.
     */
    private ScroolVideoListener mScroolVideoListenerAll, mScrooVideoListenerMovie;
    private LoadingView mLoading;
    private BloggerEmptyView mEmptyAllLayout;
    /**
     * Profile from the last onLoadBlogerSuccess. While it is null, fan count updates and
     * recommendation notifications are skipped and the follow event has an empty cont.
     */
    private HomePagerInfoEntity.RetDataBean mReData;
    /**
     * Placeholder scroll views for an empty all list (1) and an empty video list (2).
     */
    private ScrollView mMEmptyScroll1, mMEmptyScroll2;

    /**
     * Identifies which list a request or response belongs to: ALL for the "all" works list, VIDEO
     * for the "video" list.
     */
    public enum State {
        ALL, VIDEO
    }

    /**
     * Whether each list currently has works. Tab switching shows that list's placeholder when its
     * flag is false.
     */
    private boolean isHasWork, isHasMovieWork;
    private NetworkReceiver networkReceiver;
    private Toolbar mToolBar;

    /**
     * 监测更多数据
     */
    @Override
    public void onLoadMore() {
        // Only the visible tab's list advances. The counter is raised before the request, so the
        // response handler compares against the page that was asked for.
        if (mCurrentPosition == 0) {
            mCurrentAllPager++;
            // The page number is sent as a string together with the matching State, so the
            // response can be routed back to the right list.
            mvpPresenter.loadData(mParams.SPORTNO, "all", "" + mCurrentAllPager, State.ALL);

        } else {
            mCurrentMoviePager++;
            mvpPresenter.loadData(mParams.SPORTNO, "video", "" + mCurrentMoviePager, State.VIDEO);

        }
    }

    /**
     * Becomes false once any works response, success or failure, has arrived. onNoNetWork toasts
     * only in that case and sets it back to true, so repeated no-network callbacks with no
     * response in between toast only once.
     */
    private boolean isFirst = true;

    /**
     * 构建列表底部的加载更多条目
     */
    public RetDataBean buildFootVIew(boolean hasMore) {
        // Footer row appended after each page: a RetDataBean whose common info has type
        // foot_more_view and carries hasMore. rebuildUploadData never tags it, so the exposure
        // loops skip it when its tag is empty.
        RetDataBean retDataBean = new RetDataBean();
        CommonBaseInfoBean baseInfoBean = new CommonBaseInfoBean();
        baseInfoBean.setType("foot_more_view");
        baseInfoBean.setHasMoreData(hasMore);
        retDataBean.setCommonBaseInfo(baseInfoBean);
        return retDataBean;
    }

    /**
     * Sends a local broadcast with action guanzhu_success_unregist after each successful follow or
     * unfollow. Only receivers registered with LocalBroadcastManager in this process get it.
     */
    public void sendBroadCastReceiver() {
        Intent intent = new Intent();
        intent.setAction("guanzhu_success_unregist");
        LocalBroadcastManager.getInstance(BloggerHomePagerActivity.this).sendBroadcast(intent);
    }

    /**
     * 关注成功接口返回
     *
     * @param state
     */
    @Override
    public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
        // Delegates with an empty payload so that both callback forms share one handler.
        onSuccess("", state);
    }

    /**
     * 关注成功接口返回
     *
     * @param o
     * @param state
     */
    @Override
    public void onSuccess(Object o, GoodCollectAttentionNetUtils.STATE state) {
        // FOLLOW and UNFOLLOW answer the button's own request; besides setting the button they
        // toast, change the fan count, notify the recommendation page and broadcast. FOLLOW_STATE
        // and UNFOLLOW_STATE only set the button's selected state and text.
        if (state.equals(GoodCollectAttentionNetUtils.STATE.UNFOLLOW)) {
            mTvUserFollow.setSelected(false);
            mTvUserFollow.setText("关注");
            ToastUtil.showCommonToast(0, "取消关注成功");
            updateGZState(false);
            sendBroadCastReceiver();
        } else if (state.equals(GoodCollectAttentionNetUtils.STATE.FOLLOW)) {
            mTvUserFollow.setSelected(true);
            mTvUserFollow.setText("已关注");
            // The button animation plays only on a new follow.
            RSUtils.startAnim(mTvUserFollow);
            ToastUtil.showCommonToast(0, "关注成功");
            updateGZState(true);
            sendBroadCastReceiver();
        } else if (state == GoodCollectAttentionNetUtils.STATE.FOLLOW_STATE) {
            mTvUserFollow.setSelected(true);
            mTvUserFollow.setText("已关注");
        } else if (state == GoodCollectAttentionNetUtils.STATE.UNFOLLOW_STATE) {
            mTvUserFollow.setSelected(false);
            mTvUserFollow.setText("关注");
        }
    }

    /**
     * Adjusts the locally held fan count by one instead of reloading the profile, then forwards
     * the change. Example: an unfollow at 0 fans stays at 0 because of the Math.max clamp; a
     * follow at 9 shows the formatted value of 10.
     */
    private void updateGZState(boolean changeFensi) {
        //更新粉丝数据
        if (mReData == null) {
            return;
        }
        if (changeFensi) {
            mReData.setFansNum(mReData.getFansNum() + 1);
            mTxtFensiCount.setText(Utils.getWhichCount("" + mReData.getFansNum()));
        } else {
            mReData.setFansNum(Math.max(0, mReData.getFansNum() - 1));
            mTxtFensiCount.setText(Utils.getWhichCount("" + mReData.getFansNum()));
        }
        //通知推荐页面更新关注状态
        setFollowState(changeFensi);
    }

    /**
     * Records the follow in TYRFactory with "1" or removes it on unfollow. It then posts a
     * notification whose payload maps the sport number to "1" for follow or "2" for unfollow, e.g.
     * {"123":"2"} after unfollowing 123.
     */
    private void setFollowState(boolean changeFensi) {
        if (mReData == null || TextUtils.isEmpty(String.valueOf(mReData.getSportNo()))) {
            return;
        }
        if (changeFensi) {
            TYRFactory.setGZState("" + mReData.getSportNo(), "1");
            //通知推荐页面更新状态
            RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.overseas.FirstModule.Recommend.component", buildParamsObject("" + mReData.getSportNo(), "1"));
        } else {
            TYRFactory.delGZState("" + mReData.getSportNo());
            //通知推荐页面更新状态
            RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.overseas.FirstModule.Recommend.component", buildParamsObject("" + mReData.getSportNo(), "2"));
        }
    }

    /**
     * Builds a one-entry JSON object keyed by the sport number. If put throws it returns null, and
     * that null is then posted as the payload.
     */
    private JSONObject buildParamsObject(String key, String value) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(key, value);
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 关注失败
     *
     * @param state
     * @param msg
     */
    @Override
    public void onFailure(GoodCollectAttentionNetUtils.STATE state, String msg) {
        // Only the two user actions show a failure toast; failures for any other state are silent.
        if (state.equals(GoodCollectAttentionNetUtils.STATE.FOLLOW)) {
            ToastUtil.showCommonToast(0, "关注失败");
        } else if (state.equals(GoodCollectAttentionNetUtils.STATE.UNFOLLOW)) {
            ToastUtil.showCommonToast(0, "取消失败");
        }
    }

    //关注相关
    public GoodCollectAttentionNetUtils goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();//关注、取消关注
    /**
     * Size of the last works response: 0 when its list was null or the load failed. loadMoreState
     * reads it to decide whether load-more stays on.
     */
    private int mCurrentSize = 0;

    //uplaod
    public String getPage() {
        //我的-别人主页
        return TextUtils.isEmpty(mParams.SPORTNO) ? "my.homepage" : "my.otherspage";
    }

    /**
     * Order matters here. initView must find the views before bindLisener attaches listeners, and
     * loadWorkData needs the tab layout and pager. The entry upload uses the page key: my.homepage
     * for an empty SPORTNO, my.otherspage otherwise.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_home_pager);

        //监听网络状态
        networkReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(NET_ACTION);
        // Stays registered until onDestroy; while registered, connectivity changes switch the
        // visible list's playback mode.
        registerReceiver(networkReceiver, filter);
        // Required for onEvent to receive MessageEvent posts; released again in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        bindLisener();
        loadWorkData();
        UploadUtil.getInstance().enterOriPageUpLoad(getPage(), "");
    }

    /**
     * The parameters shadow the fields so the same setup serves both lists. It runs once per list,
     * when that list's adapter is first created. It adds a size-6 line divider, a vertical
     * LinearLayoutManager and the adapter.
     */
    private void initLRecycleView(RecyclerView mRecycleAll, HomePagerAdapterNew mHomePagerAdapter) {
        RecyclerViewDivider.Builder builder = new RecyclerViewDivider.Builder(this)
                .setColor(getResources().getColor(R.color.color_EDEFEF));
        builder.setSize(6);
        builder.setStyle(RecyclerViewDivider.STYLE_LINE);
        mRecycleAll.addItemDecoration(builder.build());
        mRecycleAll.setLayoutManager(new LinearLayoutManager(this));
        mRecycleAll.setAdapter(mHomePagerAdapter);
    }

    @Override
    protected MineHomePagerPresenter createPresenter() {
        return new MineHomePagerPresenter(this, this);
    }

    private void initView() {
        mImgHeader = (SimpleDraweeView) findViewById(R.id.img_header);
        mImgTag = (ImageView) findViewById(R.id.rz_user_icon);
        mUserTag = (ImageView) findViewById(R.id.user_tag_icon);
        verifyInfo_first = findViewById(R.id.verifyInfo_first);
        verifyInfo_second = findViewById(R.id.verifyInfo_second);
        txtll = findViewById(R.id.txt_ll);
        noExistentll = findViewById(R.id.no_existent_ll);
        mTxtName = (TextView) findViewById(R.id.txt_name);
        mTxtTag = (TextView) findViewById(R.id.txt_tag);
        mFrEditLayout = (RelativeLayout) findViewById(R.id.fr_edit_layout);
        mLlHeaderInfo = (LinearLayout) findViewById(R.id.ll_header_info);
        mTitle = (TextView) findViewById(R.id.title);
        mCollapsing = (CollapsingToolbarLayout) findViewById(R.id.collapsing_coll);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout);
        mAppbar = (AppBarLayout) findViewById(R.id.appbar);
        plLlLayout = (LinearLayout) findViewById(R.id.pl_ll_layout);
        plView = findViewById(R.id.pl_view);
        tabView = findViewById(R.id.tab_view);
        mTxtAttentionCount = (TextView) findViewById(R.id.txt_attention_count);
        mTxtFensiCount = (TextView) findViewById(R.id.txt_fensi_count);
        mTxtWorkCount = (TextView) findViewById(R.id.txt_work_count);
        mRecycleAll = (RecyclerView) findViewById(R.id.recycle_all);
        mRecycleMovie = (RecyclerView) findViewById(R.id.recycle_movie);
        mViewPage = (ViewPager) findViewById(R.id.view_page);
        //设置下字体
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "kw_zhangqi.ttf");
        mTxtAttentionCount.setTypeface(typeface);
        mTxtFensiCount.setTypeface(typeface);
        mTxtWorkCount.setTypeface(typeface);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        mEmptyLayoutMovie = (EmptyLayout) findViewById(R.id.empty_layout_movie);
        mTvUserFollow = (TextView) findViewById(R.id.tv_user_follow);
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mLoading = (LoadingView) findViewById(R.id.loading);
        mMEmptyScroll1 = (ScrollView) findViewById(R.id.m_empty_scroll1);
        mMEmptyScroll2 = (ScrollView) findViewById(R.id.m_empty_scroll2);
        mLlFollowLayout = (LinearLayout) findViewById(R.id.ll_follow_layout);
        mLlFensILayout = (LinearLayout) findViewById(R.id.ll_fensi_layout);
        mEmptyAllLayout = (BloggerEmptyView) findViewById(R.id.empty_all_layout);
        mToolBar = (Toolbar) findViewById(R.id.toolbar_coll);
        // On KitKat and later the toolbar grows by the status bar height and is padded down by the
        // same amount. Its content then sits below the status bar while its background reaches
        // under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusHeight = ScreenUtils.getStatusBarHeight(this);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mToolBar.getLayoutParams();
            layoutParams.height = statusHeight + getResources().getDimensionPixelOffset(R.dimen.dimen_44);
            mToolBar.setPadding(0, statusHeight, 0, 0);
        }
        // mutate() gives this toolbar its own drawable state, so later alpha changes do not affect
        // other users of the same background. It starts fully transparent (alpha 0).
        mToolBar.getBackground().mutate().setAlpha(0);
    }

    /**
     * 加载主页的数据
     */
    public void loadSportInfo() {
        // A null or empty SPORTNO sends "" to the presenter, so null never reaches the request.
        if (TextUtils.isEmpty(mParams.SPORTNO)) {
            mvpPresenter.loadBlogerData("");
        } else {
            mvpPresenter.loadBlogerData(mParams.SPORTNO);
        }
    }

    /**
     * Resets both lists to page 1, requests their first pages, then attaches the pager adapter and
     * links the tab strip. The edit button shows for an empty SPORTNO; the follow button shows
     * otherwise.
     */
    public void loadWorkData() {
        mCurrentAllPager = 1;
        mCurrentMoviePager = 1;
        //加载作品的数据
        mvpPresenter.loadData(mParams.SPORTNO, "all", "" + mCurrentAllPager, State.ALL);
        mvpPresenter.loadData(mParams.SPORTNO, "video", "" + mCurrentMoviePager, State.VIDEO);
        // Keeps one neighbouring page alive, which with two tabs keeps both pages.
        mViewPage.setOffscreenPageLimit(1);
        mTabLayout.setCurrentTab(mCurrentPosition);
        mViewPage.setAdapter(new HomePagerDataAdapter(getSupportFragmentManager()));
        mTabLayout.setViewPager(mViewPage);
        mViewPage.setCurrentItem(mCurrentPosition);
        if (TextUtils.isEmpty(mParams.SPORTNO)) {
            mFrEditLayout.setVisibility(View.VISIBLE);
            mTvUserFollow.setVisibility(View.GONE);
        } else {
            mFrEditLayout.setVisibility(View.GONE);
            mTvUserFollow.setVisibility(View.VISIBLE);
        }
        mTabLayout.setCurrentTab(0);
    }

    /**
     * Runs on every onResume, so the header and follow button refresh after returning from another
     * screen such as the edit page.
     */
    public void initData() {
        loadSportInfo();
        doCheckFollowApi();
    }

    /**
     * 主动查看关注状态
     */
    public void doCheckFollowApi() {
        // Asks whether the stored user id follows SPORTNO. The answer comes through the callback
        // registered in bindLisener.
        goodCollectAttentionNetUtils.check_follow_api(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), mParams.SPORTNO);
    }


    /**
     * Sets this activity as the follow callback before any follow request can be made, then wires
     * the click, tab, scroll and app bar listeners. The two scroll listeners differ only in which
     * adapter they read.
     */
    private void bindLisener() {
        //关注
        goodCollectAttentionNetUtils.setmCallBack(this);
        mTabLayout.setOnTabSelectListener(this);
        mTvUserFollow.setOnClickListener(this);
        mFrEditLayout.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        // uploadData reports exposure tags for rows from first up to but not including last, and
        // only while isCollaped is true. Example: first 2 and last 5 read rows 2, 3 and 4. Rows
        // past the data size or with an empty tag are skipped, and nothing is posted if none
        // remain. Exceptions are swallowed, so reporting cannot interrupt scrolling.
        mScroolVideoListenerAll = new ScroolVideoListener(this, this) {
            @Override
            public void uploadData(int first, int last) {
                super.uploadData(first, last);
                try {
                    if (!isCollaped) {
                        return;
                    }
                    JSONArray arr = new JSONArray();
                    for (int i = first; i < last; i++) {
                        if (i < mHomePagerAdapter.getData().size()) {
                            String tag = mHomePagerAdapter.getData().get(i).mDataTag;
                            if (!TextUtils.isEmpty(tag)) {
                                arr.put(tag + BaseActivity.getSourceParams(BloggerHomePagerActivity.this));
                            }
                        }
                    }
                    if (arr.length() > 0) {
                        RSDataPost.shared().addEventMulti(arr);
                    }
                } catch (Exception e) {

                }
            }
        };
        // Same as the all-list listener but reads the video adapter.
        mScrooVideoListenerMovie = new ScroolVideoListener(this, this) {
            @Override
            public void uploadData(int first, int last) {
                super.uploadData(first, last);
                try {
                    if (!isCollaped) {
                        return;
                    }
                    JSONArray arr = new JSONArray();
                    for (int i = first; i < last; i++) {
                        if (i < mMovieHomePagerAdapter.getData().size()) {
                            String tag = mMovieHomePagerAdapter.getData().get(i).mDataTag;
                            if (!TextUtils.isEmpty(tag)) {
                                arr.put(tag + BaseActivity.getSourceParams(BloggerHomePagerActivity.this));
                            }
                        }
                    }
                    if (arr.length() > 0) {
                        RSDataPost.shared().addEventMulti(arr);
                    }
                } catch (Exception e) {

                }
            }
        };
        //视频属性
        mRecycleAll.addOnScrollListener(mScroolVideoListenerAll);
        mRecycleMovie.addOnScrollListener(mScrooVideoListenerMovie);
        mLlFollowLayout.setOnClickListener(this);
        mLlFensILayout.setOnClickListener(this);
        // Ties the collapsing header to the toolbar background and to the video and exposure
        // handling of the visible list.
        mAppbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                super.onOffsetChanged(appBarLayout, i);
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // The offset i runs from 0 when expanded to minus totalScrollRange when collapsed,
                // so the alpha grows from 0 to 255. Example: range 400 and i = -200 give f = -0.5
                // and an alpha of 127.
                float f = (float) i / (float) totalScrollRange;
                int result = (int) (-255 * f);
                Logcat.d("AppBarStateChangeListener", "滑动中result=" + Math.abs(result) + ",位置=" + f);
                mToolBar.getBackground().mutate().setAlpha(Math.abs(result));
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, int offset, AppBarStateChangeListener.State state) {
                // isCollaped is true only while the bar rests fully expanded or fully collapsed.
                // Between those states it is false, which pauses exposure reporting until the bar
                // settles.
                if (state == AppBarStateChangeListener.State.EXPANDED) {
                    isCollaped = true;
                    mTitle.setVisibility(View.GONE);
                    // A settled bar is then handled as idle, so the visible list re-evaluates its
                    // videos and exposures.
                    onStateChangedState(appBarLayout, offset, AppBarStateChangeListener.State.IDLE);
                } else if (state == AppBarStateChangeListener.State.COLLAPSED) {
                    isCollaped = true;
                    mTitle.setVisibility(View.GONE);
                    onStateChangedState(appBarLayout, offset, AppBarStateChangeListener.State.IDLE);
                } else {
                    isCollaped = false;
                    mTitle.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStateChangedState(AppBarLayout appBarLayout, int offset, AppBarStateChangeListener.State state) {
                // The visible header height is totalScrollRange + offset; e.g. range 500 and
                // offset -200 leave 300. That value goes to the list's listener, and then scroll
                // state 0 (RecyclerView.SCROLL_STATE_IDLE) triggers its idle handling. Only the
                // selected tab's list is updated, and only once its adapter exists.
                if (state == AppBarStateChangeListener.State.IDLE) {
                    int totalScrollRange = appBarLayout.getTotalScrollRange();
                    if (mCurrentPosition == 0) {
                        if (mHomePagerAdapter != null) {
                            mScroolVideoListenerAll.onAppBarScrolled(mRecycleAll, 0, totalScrollRange + offset);
                            mScroolVideoListenerAll.onScrollStateChanged(mRecycleAll, 0);
                        }
                    } else if (mCurrentPosition == 1) {
                        if (mMovieHomePagerAdapter != null) {
                            mScrooVideoListenerMovie.onAppBarScrolled(mRecycleMovie, 0, totalScrollRange + offset);
                            mScrooVideoListenerMovie.onScrollStateChanged(mRecycleMovie, 0);
                        }
                    }
                }
                // The toolbar title appears only after the bar has moved past this offset.
                if (offset < -356) {
                    mTitle.setVisibility(View.VISIBLE);
                } else {
                    mTitle.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Exposure switch read by both scroll listeners. App bar state changes set it, and tab
     * selection forces it to true.
     */
    private boolean isCollaped = false;

    @Override
    public void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void onLoadBlogerSuccess(HomePagerInfoEntity.RetDataBean reData) {
        mReData = reData;
        if (mReData != null) {
            status = mReData.getStatus();
            // Any status other than "1", including null, shows the deregistered layout. The
            // counts, tabs, lists and follow button are hidden, the default avatar is set, and a
            // drag callback that always refuses stops the app bar from being dragged.
            if (!TextUtils.equals(status, "1")) {
                mTxtName.setText("该用户已注销");
                txtll.setVisibility(View.GONE);
                mUserTag.setVisibility(View.GONE);
                mTvUserFollow.setVisibility(View.GONE);
                plLlLayout.setVisibility(View.GONE);
                mTabLayout.setVisibility(View.GONE);
                plView.setVisibility(View.GONE);
                mRecycleAll.setVisibility(View.GONE);
                mRecycleMovie.setVisibility(View.GONE);
                tabView.setVisibility(View.GONE);
                noExistentll.setVisibility(View.VISIBLE);
                mImgHeader.setImageResource(R.drawable.my_default_header);
                // This local mParams shadows the inherited field only inside this block.
                CoordinatorLayout.LayoutParams mParams = (CoordinatorLayout.LayoutParams) mAppbar.getLayoutParams();
                AppBarLayout.Behavior mbehavior = (AppBarLayout.Behavior) mParams.getBehavior();
                mbehavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(AppBarLayout appBarLayout) {
                        /**
                         * false不可滑动，true可滑动
                         */
                        return false;
                    }
                });
            } else {
                noExistentll.setVisibility(View.GONE);
                mTxtName.setText(StringUtils.defaultIfEmpty(mReData.getSportName(), ""));
                mTxtTag.setText(StringUtils.defaultIfEmpty(mReData.getSportNoDec(), ""));
                // Empty formatted counts fall back to "0", and an empty name falls back to "个人主页"
                // in the title.
                mTxtAttentionCount.setText(StringUtils.defaultIfEmpty(Utils.getWhichCount(mReData.getFollowNum()), "0"));
                mTxtFensiCount.setText(StringUtils.defaultIfEmpty(Utils.getWhichCount("" + mReData.getFansNum()), "0"));
                mTxtWorkCount.setText(StringUtils.defaultIfEmpty(Utils.getWhichCount("" + mReData.getWorksNum()), "0"));
                mTitle.setText(StringUtils.defaultIfEmpty(mReData.getSportName(), "个人主页"));
                mImgHeader.setImageURI(mReData.getUserHeadPic());
                // Shows both verification lines, only the first or only the second, depending on
                // which are non-empty; with neither, their visibility is left as it was.
                // SportNoLevelUtil then receives the same views along with the level.
                if (!TextUtils.isEmpty(mReData.getVerifyInfo1()) && !TextUtils.isEmpty(mReData.getVerifyInfo2())) {
                    txtll.setVisibility(View.VISIBLE);
                    verifyInfo_first.setVisibility(View.VISIBLE);
                    verifyInfo_first.setText(mReData.getVerifyInfo1());
                    verifyInfo_second.setVisibility(View.VISIBLE);
                    verifyInfo_second.setText(mReData.getVerifyInfo2());
                } else if (!TextUtils.isEmpty(mReData.getVerifyInfo1())) {
                    verifyInfo_first.setVisibility(View.VISIBLE);
                    txtll.setVisibility(View.VISIBLE);
                    verifyInfo_first.setText(mReData.getVerifyInfo1());
                } else if (!TextUtils.isEmpty(mReData.getVerifyInfo2())) {
                    txtll.setVisibility(View.VISIBLE);
                    verifyInfo_second.setVisibility(View.VISIBLE);
                    verifyInfo_second.setText(mReData.getVerifyInfo2());
                }
                SportNoLevelUtil.isSportNoLevel(mReData.getSportNoLevel(), mUserTag, mImgTag, verifyInfo_first, verifyInfo_second, txtll);
            }
        }
    }

    //正在加载数据
    @Override
    public void showLoadingWork() {

    }

    //加载作品的数据
    @Override
    public void loadWorkDataSuccess(HomePagerEntity workData, BloggerHomePagerActivity.State tyep) {
        // Records that a works response has arrived before merging it.
        isFirst = false;
        addMoreWorkData(workData, tyep);
    }


    //加载数据失败
    @Override
    public void loadWorkDataFailure(String msg, State type) {
        // A failure counts as an empty page: mCurrentSize 0 makes loadMoreState turn load-more
        // off. This happens only for pages after the first; a failed first page leaves its list as
        // it was.
        isFirst = false;
        mCurrentSize = 0;
        if (type.equals(State.ALL) && mCurrentAllPager > 1) {
            loadMoreState(mHomePagerAdapter, mScroolVideoListenerAll);
        } else if (type.equals(State.VIDEO) && mCurrentMoviePager > 1) {
            loadMoreState(mMovieHomePagerAdapter, mScrooVideoListenerMovie);
        }
    }

    /**
     * The parameters shadow the fields so the method serves either list. Example: a page of 10
     * keeps load-more on and marks the footer as having more. 7 items, or 0 after a failure, turns
     * load-more off and shows the no-more footer.
     */
    public void loadMoreState(HomePagerAdapterNew mHomePagerAdapter, ScroolVideoListener mScroolVideoListenerAll) {
        if (mCurrentSize < PAGE_SIZE) {
            mScroolVideoListenerAll.setLoadMoreEnable(false);
            mHomePagerAdapter.onNoMore(false);
        } else {
            mScroolVideoListenerAll.setLoadMoreEnable(true);
            mHomePagerAdapter.hasMore(true);
        }
    }

    /**
     * Merges one works page into its list. The first response creates the adapter and sets up the
     * RecyclerView. Page 1 on an existing adapter replaces all rows, and later pages swap the old
     * footer for the new items plus a fresh footer. Every case appends a footer whose hasMore is
     * data.size() >= PAGE_SIZE.
     */
    private void addMoreWorkData(HomePagerEntity mFeedData, State Type) {
        List<RetDataBean> data = mFeedData.getRetData();
        // Set before any branch so that loadMoreState and the empty check below see this
        // response's size.
        mCurrentSize = data == null ? 0 : data.size();
        if (data != null && data.size() > 0) {
            if (Type.equals(State.ALL)) {
                // Tags each item for exposure reporting before it enters the adapter.
                rebuildUploadData(data, 0);
                isHasWork = true;
                if (mHomePagerAdapter == null) {
                    List<RetDataBean> retDataBeans = new ArrayList<>();
                    retDataBeans.addAll(data);
                    retDataBeans.add(buildFootVIew(data.size() >= PAGE_SIZE));
                    mHomePagerAdapter = new HomePagerAdapterNew(mRecycleAll, retDataBeans, BloggerHomePagerActivity.this, 1);
                    initLRecycleView(mRecycleAll, mHomePagerAdapter);
                } else {
                    if (mCurrentAllPager == 1) {
                        List<RetDataBean> retDataBeans = new ArrayList<>();
                        mHomePagerAdapter.getData().clear();
                        mHomePagerAdapter.mType = 1;
                        retDataBeans.addAll(data);
                        retDataBeans.add(buildFootVIew(data.size() >= PAGE_SIZE));
                        mHomePagerAdapter.getData().addAll(retDataBeans);
                        mHomePagerAdapter.notifyDataSetChanged();
                    } else {
                        // Removes the previous footer so the footer stays the last row. Example:
                        // 10 items plus a footer make 11 rows; removing leaves 10, so posSize 10
                        // is where the new rows start. 10 more items and a new footer give 21
                        // rows.
                        mHomePagerAdapter.getData().remove(mHomePagerAdapter.getData().size() - 1);
                        int posSize = mHomePagerAdapter.getData().size();
                        mHomePagerAdapter.getData().addAll(data);
                        mHomePagerAdapter.getData().add(buildFootVIew(data.size() >= PAGE_SIZE));
                        mHomePagerAdapter.notifyItemChanged(posSize, mHomePagerAdapter.getData().size());
                    }
                }
                resetEmptyLayout();
                loadMoreState(mHomePagerAdapter, mScroolVideoListenerAll);
            } else {
                // The same three cases for the video list, with block video in the tags.
                rebuildUploadData(data, 1);
                isHasMovieWork = true;
                if (mMovieHomePagerAdapter == null) {
                    List<RetDataBean> retDataBeans = new ArrayList<>();
                    retDataBeans.addAll(data);
                    retDataBeans.add(buildFootVIew(data.size() >= PAGE_SIZE));
                    mMovieHomePagerAdapter = new HomePagerAdapterNew(mRecycleMovie, retDataBeans, BloggerHomePagerActivity.this, 1);
                    initLRecycleView(mRecycleMovie, mMovieHomePagerAdapter);
                } else {
                    if (mCurrentMoviePager == 1) {
                        List<RetDataBean> retDataBeans = new ArrayList<>();
                        mMovieHomePagerAdapter.getData().clear();
                        mMovieHomePagerAdapter.mType = 2;
                        retDataBeans.addAll(data);
                        retDataBeans.add(buildFootVIew(data.size() >= PAGE_SIZE));
                        mMovieHomePagerAdapter.getData().addAll(retDataBeans);
                        mMovieHomePagerAdapter.notifyDataSetChanged();
                    } else {
                        mMovieHomePagerAdapter.getData().remove(mMovieHomePagerAdapter.getData().size() - 1);
                        int posSize = mMovieHomePagerAdapter.getData().size();
                        mMovieHomePagerAdapter.getData().addAll(data);
                        mMovieHomePagerAdapter.getData().add(buildFootVIew(data.size() >= PAGE_SIZE));
                        mMovieHomePagerAdapter.notifyItemChanged(posSize, mMovieHomePagerAdapter.getData().size());
                    }
                }
                resetEmptyLayout();
                loadMoreState(mMovieHomePagerAdapter, mScrooVideoListenerMovie);
            }
            // Posted so that visible positions are read after the new rows are laid out. It reads
            // the all list's layout manager and listener for either type.
            mTabLayout.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycleAll.getLayoutManager();
                    if (layoutManager != null) {
                        mScroolVideoListenerAll.uploadData(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
                    }
                }
            });
        } else {
            // Empty response: only the selected tab's list is touched, and only for pages after
            // the first. Because mCurrentSize is 0, load-more turns off.
            if (mCurrentPosition == 0) {
                if (mHomePagerAdapter != null) {
                    if (mCurrentAllPager > 1) {
                        loadMoreState(mHomePagerAdapter, mScroolVideoListenerAll);
                    }
                }
            } else if (mCurrentPosition == 1) {
                if (mMovieHomePagerAdapter != null) {
                    if (mCurrentMoviePager > 1) {
                        loadMoreState(mMovieHomePagerAdapter, mScrooVideoListenerMovie);
                    }
                }
            }
            resetEmptyLayout();
        }
        // 只有首页数据为空时才显示空页面
        boolean isFirstPage = Type.equals(State.ALL) ? mCurrentAllPager == 1 : mCurrentMoviePager == 1;
        if (isFirstPage && mCurrentSize == 0) {
            if (Type.equals(State.ALL)) {
                isHasWork = false;
                mMEmptyScroll1.setVisibility(View.VISIBLE);
            } else {
                isHasMovieWork = false;
                mMEmptyScroll2.setVisibility(View.VISIBLE);
            }
        } else {
            if (Type.equals(State.ALL)) {
                isHasWork = true;
                mMEmptyScroll1.setVisibility(View.GONE);
            } else {
                isHasMovieWork = true;
                mMEmptyScroll2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only hides placeholders and never shows one. The data passed to every adapter here ends with
     * a footer row, so a list whose adapter holds rows gets its placeholder hidden.
     */
    private void resetEmptyLayout() {
        if (mHomePagerAdapter != null && mHomePagerAdapter.getData() != null
                && mHomePagerAdapter.getData().size() > 0) {
            mMEmptyScroll1.setVisibility(View.GONE);
        }
        if (mMovieHomePagerAdapter != null && mMovieHomePagerAdapter.getData() != null
                && mMovieHomePagerAdapter.getData().size() > 0) {
            mMEmptyScroll2.setVisibility(View.GONE);
        }
    }

    /**
     * Builds each item's exposure tag from the page key (my.homepage or my.otherspage), action
     * 2011, the block name, a 1-based rseat and the item's value. rseat restarts at 1 on each
     * page, e.g. the third item of page 2 gets rseat=3. An exception ends the loop, and later
     * items get no new tag.
     */
    private void rebuildUploadData(List<RetDataBean> data, int type) {
        try {
            for (int i = 0; i < data.size(); i++) {
                RetDataBean bean = data.get(i);
                bean.mDataTag = "&page=" + getPage() + "&act=2011&block="
                        + (type == 0 ? "all" : "video") + "&rseat=" + (i + 1)
                        + "&cont=" + bean.getCommonBaseInfo().getValue();
            }
        } catch (Exception e) {
        }
    }

    //隐藏正在加载数据
    @Override
    public void hideLoadingWork() {

    }

    @Override
    public void refreshData() {

    }


    @Override
    public void showEmptyView(BloggerHomePagerActivity.State Type, String msg) {
        if (Type.equals(State.ALL)) {
            if (mHomePagerAdapter != null && mHomePagerAdapter.getData() != null
                    && mHomePagerAdapter.getData().size() > 0) {
                return;
            }
            isHasWork = false;
            mEmptyLayout.showEmpty(R.string.blogger_txt, 0, true);
            if (mCurrentPosition == 0) {
                mMEmptyScroll1.setVisibility(View.VISIBLE);
                mMEmptyScroll2.setVisibility(View.GONE);
            }
        } else {
            if (mMovieHomePagerAdapter != null && mMovieHomePagerAdapter.getData() != null
                    && mMovieHomePagerAdapter.getData().size() > 0) {
                return;
            }
            mMEmptyScroll2.setVisibility(View.VISIBLE);
            isHasMovieWork = false;
            mEmptyLayoutMovie.showEmpty(R.string.blogger_txt, 0, true);
            if (mCurrentPosition == 1) {
                mMEmptyScroll1.setVisibility(View.GONE);
                mMEmptyScroll2.setVisibility(View.VISIBLE);
            }
        }
    }

    //加载用户信息失败
    @Override
    public void onLoadBlogerFailure() {

    }

    //无网络
    @Override
    public void onNoNetWork(String msg) {
        // Toasts only if a works response came since the last no-network call. Both lists then get
        // their empty state, which leaves any list that has rows unchanged.
        if (!isFirst) {
            ToastUtil.showCommonToast(0, "網絡錯誤，請檢查網絡是否可用");
        }
        isFirst = true;
        showEmptyView(State.ALL, "无网络连接，请稍后再试");
        showEmptyView(State.VIDEO, "无网络连接，请稍后再试");
    }


    @Override
    public void showErrorState() {
        mEmptyAllLayout.setVisibility(View.VISIBLE);
        mEmptyAllLayout.showEmptyState();
    }

    @Override
    public void showNetState() {
        mEmptyAllLayout.setVisibility(View.VISIBLE);
        mEmptyAllLayout.showErrorState();
        // This state also hides the loading spinner, which showErrorState leaves as it is.
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyView() {
        mEmptyAllLayout.setVisibility(View.GONE);
    }

    @Override
    public void onTabSelect(int position) {
        // Delegates to the shared tab action.
        onTabSelectAction(position);
    }

    @Override
    public void onTabReselect(int position) {
        // Reselecting runs the same action, which restarts the tab's video and re-reports its
        // visible rows.
        onTabSelectAction(position);
    }

    /**
     * Switches lists by visibility within this activity. It stops playback in the other list and
     * restarts the current list's video holder at the adapter's stored position. isCollaped is
     * forced to true so the posted exposure upload is not skipped.
     */
    private void onTabSelectAction(int position) {
        isCollaped = true;
        mCurrentPosition = position;
        mTabLayout.setCurrentTab(position);
        mViewPage.setCurrentItem(position);
        if (position == 0) {
            mRecycleAll.setVisibility(View.VISIBLE);
            mRecycleMovie.setVisibility(View.GONE);
            mMEmptyScroll2.setVisibility(View.GONE);
            if (mMovieHomePagerAdapter != null) {
                mMovieHomePagerAdapter.resetTabPlayState();
            }
            if (!isHasWork) {
                mMEmptyScroll1.setVisibility(View.VISIBLE);
            }
            if (mHomePagerAdapter != null && mHomePagerAdapter.getData() != null
                    && mHomePagerAdapter.getData().size() > 0) {
                //切换的时候进行播放
                if (mHomePagerAdapter.mVideoHolder != null) {
                    mHomePagerAdapter.mVideoHolder.playVideo(mHomePagerAdapter.mCurrentPosition);
                }
                LinearLayoutManager layoutManagerTMP = (LinearLayoutManager) mRecycleAll.getLayoutManager();
                if (layoutManagerTMP != null) {
                    // Posted so the visible positions reflect the list that was just made visible.
                    mRecycleAll.post(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayoutManager layoutManager = layoutManagerTMP;
                            mScroolVideoListenerAll.uploadData(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
                        }
                    });
                }
            }
        } else {
            mRecycleAll.setVisibility(View.GONE);
            mRecycleMovie.setVisibility(View.VISIBLE);
            //判断有没有数据，没有数据的话，显示默认页面
            mMEmptyScroll1.setVisibility(View.GONE);
            if (mHomePagerAdapter != null) {
                mHomePagerAdapter.resetTabPlayState();
            }
            if (!isHasMovieWork) {
                mMEmptyScroll2.setVisibility(View.VISIBLE);
            }
            if (mMovieHomePagerAdapter != null && mMovieHomePagerAdapter.getData() != null
                    && mMovieHomePagerAdapter.getData().size() > 0) {
                //切换的时候进行播放
                if (mMovieHomePagerAdapter.mVideoHolder != null) {
                    mMovieHomePagerAdapter.mVideoHolder.playVideo(mMovieHomePagerAdapter.mCurrentPosition);
                }
                LinearLayoutManager layoutManagerTMP = (LinearLayoutManager) mRecycleMovie.getLayoutManager();
                if (layoutManagerTMP != null) {
                    // Same posting as for the all list, here reporting the video list's visible
                    // rows.
                    mRecycleMovie.post(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayoutManager layoutManager = layoutManagerTMP;
                            mScrooVideoListenerMovie.uploadData(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id.
        switch (v.getId()) {
            case R.id.fr_edit_layout:
                //进去编辑页面
                if (!Utils.jumpLogin(this)) {
                    IntentUtils.startHomePagerEdit(this, "my.homepage", "top");
                }
                IxsaTroReportUtils.reportCommonEvent(mParams, "my.homepage", "top", "edit_data");
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_follow_layout:
                //进入关注者页面
                Intent intent1 = new Intent(this, UserFollowActivity.class);
                Bundle bundle1 = new Bundle();
                // Both count screens receive SPORTNO under isHeFollow; on the own page it is
                // empty.
                bundle1.putString("isHeFollow", mParams.SPORTNO);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.ll_fensi_layout:
                //进入粉丝页面
                Intent intent2 = new Intent(this, FansActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("isHeFollow", mParams.SPORTNO);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case R.id.tv_user_follow:
                //关注按钮的点击事件
                if (!LoginUtils.isLogin()) {
                    RSRouter.shared().jumpToWithUri(this, "xymtynew://event?page_key=login");
                    return;
                }
                if (!RSNetUtils.isNetworkConnected(this)) {
                    ToastUtil.showOriginToast(getResources().getString(R.string.app_no_network));
                    return;
                }
                String userID = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                // The report event is built before the action is chosen; cont is the profile id,
                // or empty while no profile has loaded.
                String event = "&page=my.otherspage&act=2020&cont=" + (mReData == null ? "" : mReData.getId()) + "&block=top&rseat=concern&atype=3&suba=";
                // The button text is the only record of the follow state. The event suffix records
                // the action: 1 for follow and 2 for unfollow.
                if (mTvUserFollow.getText().equals("已关注")) {//取消关注
                    // The unfollow URL comes from an AppUrl builder, while the follow URL fills
                    // the {userId} and {sportNo} placeholders of a template.
                    String unfollowURL = AppUrl.APP_ATTENTION_DEL(userID, mParams.SPORTNO);
                    goodCollectAttentionNetUtils.follow_or_unfollow_api(unfollowURL, mParams.SPORTNO, GoodCollectAttentionNetUtils.STATE.UNFOLLOW);
                    event += "2";
                } else {//关注
                    String followURL = AppUrl.APP_ATTENTION.replace("{userId}", userID).replace("{sportNo}", mParams.SPORTNO);
                    goodCollectAttentionNetUtils.follow_or_unfollow_api(followURL, mParams.SPORTNO, GoodCollectAttentionNetUtils.STATE.FOLLOW);
                    event += "1";
                }
                // Sent on tap, before the request's result is known.
                RSDataPost.shared().addEvent(event + getSourceParams(this));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void onStop() {
        // Stops playback in both lists whenever the screen is no longer visible.
        super.onStop();
        if (mHomePagerAdapter != null) {
            mHomePagerAdapter.resetTabPlayState();
        }
        if (mMovieHomePagerAdapter != null) {
            mMovieHomePagerAdapter.resetTabPlayState();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops playback and drops both adapters' video holder references before the base
        // teardown. EventBus and the network receiver are released afterwards.
        if (mHomePagerAdapter != null) {
            mHomePagerAdapter.resetTabPlayState();
            mHomePagerAdapter.mVideoHolder = null;
        }
        if (mMovieHomePagerAdapter != null) {
            mMovieHomePagerAdapter.resetTabPlayState();
            mMovieHomePagerAdapter.mVideoHolder = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        // Only the tag notify_update_comment_count is handled; other tags fall through.
        String str = messageEvent.getmTag();
        switch (str) {
            case "notify_update_comment_count":
                String value = (String) messageEvent.getObj();
                // Looks only at the selected tab's adapter and its last clicked row, where
                // mClickPosition -1 means none. If that row's value equals the event's value, its
                // comment count rises by one, e.g. "12" becomes "13", and the list redraws. An
                // empty count is left as it is.
                HomePagerAdapterNew homePagerAdapter = mCurrentPosition == 0 ? mHomePagerAdapter : mMovieHomePagerAdapter;
                if (homePagerAdapter != null && homePagerAdapter.getData() != null
                        && homePagerAdapter.getData().size() > 0) {
                    if (homePagerAdapter.mClickPosition != -1) {
                        RetDataBean retDataBean = homePagerAdapter.getData().get(homePagerAdapter.mClickPosition);
                        if (TextUtils.equals(retDataBean.getCommonBaseInfo().getValue(), value)) {
                            OtherInfoBean otherInfo = retDataBean.getOtherInfo();
                            if (otherInfo != null) {
                                String comentNum = otherInfo.getCommentNum();
                                if (!TextUtils.isEmpty(comentNum)) {
                                    otherInfo.setCommentNum("" + (Integer.valueOf(comentNum) + 1));
                                    homePagerAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Turns connectivity broadcasts into a switchNetWork code for the visible list: mobile 1,
     * Wi-Fi 2, unknown 0. Any other network type does nothing.
     */
    public class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (NET_ACTION.equals(action)) {
                if (SSDevice.Network.getType(context) == SSDevice.Network.Type.MOBILE) {
                    netWorkChangeMoblie();
                } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.WIFI) {
                    netWorkChangeWifi();
                } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.UNKNOWN) {
                    netWorkChangeNot();
                }
            }
        }
    }

    /**
     * Applies only to the selected tab's list, and only when it has rows; the other list keeps its
     * previous mode.
     */
    public void netWorkChangeMoblie() {
        if (mCurrentPosition == 0) {
            if (mHomePagerAdapter != null && mHomePagerAdapter.getData().size() > 0) {
                mHomePagerAdapter.switchNetWork(1);
            }
        } else {
            if (mMovieHomePagerAdapter != null && mMovieHomePagerAdapter.getData() != null
                    && mMovieHomePagerAdapter.getData().size() > 0) {
                mMovieHomePagerAdapter.switchNetWork(1);
            }
        }
    }

    /**
     * Sends code 2 for Wi-Fi under the same selection rule as the mobile case.
     */
    public void netWorkChangeWifi() {
        if (mCurrentPosition == 0) {
            if (mHomePagerAdapter != null && mHomePagerAdapter.getData().size() > 0) {
                mHomePagerAdapter.switchNetWork(2);
            }
        } else {
            if (mMovieHomePagerAdapter != null && mMovieHomePagerAdapter.getData() != null
                    && mMovieHomePagerAdapter.getData().size() > 0) {
                mMovieHomePagerAdapter.switchNetWork(2);
            }
        }
    }

    /**
     * Sends code 0 for an unknown network type under the same selection rule.
     */
    public void netWorkChangeNot() {
        if (mCurrentPosition == 0) {
            if (mHomePagerAdapter != null && mHomePagerAdapter.getData().size() > 0) {
                mHomePagerAdapter.switchNetWork(0);
            }
        } else {
            if (mMovieHomePagerAdapter != null && mMovieHomePagerAdapter.getData() != null
                    && mMovieHomePagerAdapter.getData().size() > 0) {
                mMovieHomePagerAdapter.switchNetWork(0);
            }
        }
    }
}
