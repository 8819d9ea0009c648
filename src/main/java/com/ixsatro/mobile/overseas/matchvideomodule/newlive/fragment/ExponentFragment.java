/*
 * Odds page for one match: three LiveExponent pages (indexes 0, 1, 2) sit in a ViewPager under a
 * sliding tab strip, and all three receive the same ExponentEntity. The first lazy load builds the
 * tabs and reads the match from the "match" argument. It then sets the refresh interval from the
 * match state and the cached config, asks the presenter for data and starts a Handler timer. Each
 * tick reloads and re-arms itself only while data is initiated, the page is visible and the
 * interval is positive. Pause, becoming invisible, landscape rotation and destroy remove the
 * pending tick. Presenter results come back through setData and showError.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.newlive.fragment;

import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.AppConfigData;
import com.ixsatro.mobile.common.entity.live.ExponentEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.overseas.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.common.view.LiveExponent;
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.adapter.CommonViewPager;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.presenter.ExponentPresenter;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.view.IExponentView;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 指数页面
 */
public class ExponentFragment extends BaseMvpFragment<ExponentPresenter> implements IExponentView {
    private final static String TAG = ExponentFragment.class.getSimpleName();
    /**
     * Refresh period in milliseconds, replaced by getRefreshTime before the first startTimer; a
     * value of 0 or less means no periodic refresh.
     */
    private int TIME_INTERAL = 30 * 1000;//刷新
    private LinearLayout ll_exponent;//指数一级布局
    private SlidingTabLayout ll_exponent_tab;
    private CommonViewPager commentPagerAdapter;
    private ViewPager vp_exponent_tab;
    private EmptyLayout el_empty;  //空页面
    private LiveUrlEntity matchDetial;
    private List<LiveExponent> viewList = new ArrayList<>();
    private String matchId;

    @Override
    protected void init() {
        super.init();
        ll_exponent = view.findViewById(R.id.ll_exponent);

        ll_exponent_tab = view.findViewById(R.id.ll_exponent_tab);
        vp_exponent_tab = view.findViewById(R.id.vp_exponent_tab);
        el_empty = view.findViewById(R.id.el_empty);
        initRefreshView(el_empty);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The flag makes loading happen once; a second setTab would append three more pages to
        // viewList.
        if (!isDataInitiated) {
            Logcat.d(TAG, "延迟加载情报数据-请求接口");
            isDataInitiated = true;
            loadData();
        }
    }

    private void loadData() {
        // setTab runs even without arguments, so the tabs exist even when no match is loaded.
        setTab();
        if (getArguments() != null) {
            matchDetial = (LiveUrlEntity) getArguments().getSerializable("match");
            // Must run before startTimer below, so the first tick uses the match-specific interval
            // instead of the 30 s default.
            getRefreshTime();
            el_empty.showLoading();
            matchId = matchDetial.getNewMatchid();
            mvpPresenter.loadData(matchId);
            startTimer();
        }
    }

    private void getRefreshTime() {
        if (matchDetial != null) {
            AppConfigData appConfigData = CacheUtils.loadLocalConfig();
            String oddsRfIn = "";
            String oddsRfOut = "";
            if (appConfigData != null) {
                oddsRfIn = appConfigData.oddsRfIn;
                oddsRfOut = appConfigData.oddsRfOut;
                Logcat.d(TAG, "比赛中刷新=" + oddsRfIn + ",其他=" + oddsRfOut);
            }
            String mathState = matchDetial.getState();
            // State "1" refreshes every 5 s unless oddsRfIn is set, state "0" every 30 s unless
            // oddsRfOut is set, and any other state turns refreshing off; for example, state "1"
            // with oddsRfIn "10" gives 10 * 1000 = 10000 ms.
            if ("1".equals(mathState)) {//进行中
                TIME_INTERAL = 5 * 1000;
                if (!TextUtils.isEmpty(oddsRfIn)) {//比赛中刷新
                    TIME_INTERAL = Utils.parseInt(oddsRfIn) * 1000;
                }
            } else if ("0".equals(mathState)) {//未开始
                TIME_INTERAL = 30 * 1000;
                if (!TextUtils.isEmpty(oddsRfOut)) {//其他
                    TIME_INTERAL = Utils.parseInt(oddsRfOut) * 1000;
                }
            } else {//完成的比赛
                TIME_INTERAL = 0;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exponent;
    }

    @Override
    protected ExponentPresenter createPresenter() {
        return new ExponentPresenter(this);
    }

    private void setTab() {
        // Reads the match argument into a local, because the field of the same name is still unset
        // when loadData calls this first.
        LiveUrlEntity matchDetial = null;
        if (getArguments() != null) {
            matchDetial = (LiveUrlEntity) getArguments().getSerializable("match");
        }
        LiveExponent liveExponent1 = new LiveExponent(mActivity, 0, matchDetial);//主客和
        viewList.add(liveExponent1);
        LiveExponent liveExponent2 = new LiveExponent(mActivity, 1, matchDetial);//让球
        viewList.add(liveExponent2);
        LiveExponent liveExponent3 = new LiveExponent(mActivity, 2, matchDetial);//大小
        viewList.add(liveExponent3);


        ArrayList<String> listTabs = new ArrayList<>();
        listTabs.add(getString(R.string.live_zkh));
        listTabs.add(getString(R.string.live_rangqiu));
        listTabs.add(getString(R.string.live_ruqiu));

        commentPagerAdapter = new CommonViewPager(viewList, listTabs);
        vp_exponent_tab.setAdapter(commentPagerAdapter);
        // A limit of 3 with three pages keeps every page alive, so setData can update all of them
        // and none is rebuilt while swiping.
        vp_exponent_tab.setOffscreenPageLimit(3);

        ll_exponent_tab.setViewPager(vp_exponent_tab);
        ll_exponent_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Positions 1 and 2 map to their own seat names; position 0 and any other position
                // report the first one.
                String seat = "zhukehe";
                if (position == 1) {
                    seat = "rangqiu";
                } else if (position == 2) {
                    seat = "ruqiudaxi";
                }
                RSDataPost.shared().addEvent("&act=3030&page=400&block=zhishu&rseat=" + seat + getCommonPost());
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private String getCommonPost() {
        // Without a match, the cont value is left empty and only the source parameters follow it.
        return matchDetial != null ?
                "&cont=" + matchDetial.getNewMatchid() + BaseActivity.getSourceParams(mActivity) :
                "&cont=" + BaseActivity.getSourceParams(mActivity);
    }

    /**
     * 定时刷新数据
     */
    private Handler handler = new Handler();
    /**
     * Reloads and then calls startTimer, which posts this runnable again. This forms a repeating
     * chain that ends when a startTimer guard fails or stopTimer removes the tick.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Skips the reload and does not re-arm when the fragment is finishing, which ends the
            // chain.
            if (isFinishing()) {
                return;
            }
            mvpPresenter.loadData(matchId);
            startTimer();
            Logcat.d(TAG, "请求接口");
        }
    };

    private void startTimer() {
        if (!isDataInitiated) {
            return;//未初始化
        }
        if (!isVisible) {
            return;//当前界面不可见
        }
        if (TIME_INTERAL <= 0) {
            return;
        }
        // Removing before posting keeps at most one pending tick, so repeated calls from onResume,
        // onVisible and rotation do not stack refreshes.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, TIME_INTERAL);
        Logcat.d(TAG, "startTimer =" + TIME_INTERAL);
    }

    private void stopTimer() {
        handler.removeCallbacks(runnable);
        Logcat.d(TAG, "stopTimer");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logcat.d(TAG, "当前界面可见onResume  isVisible=" + isVisible);
        startTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logcat.d(TAG, "当前界面不可见onPause");
        stopTimer();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Logcat.d(TAG, "当前界面可见");
        startTimer();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        Logcat.d(TAG, "当前界面不可见");
        stopTimer();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //横竖屏切换
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            Logcat.d(TAG, "屏幕旋转 竖屏");
            // Refreshing runs only in portrait: landscape stops the timer, and rotating back
            // resumes it if the other guards pass.
            startTimer();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            Logcat.d(TAG, "屏幕旋转 横屏");
            stopTimer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the pending tick so the runnable does not fire against a destroyed fragment.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void setData(ExponentEntity entity) {
        if (isFinishing()) {
            return;
        }
        try {
            // A null or empty retData shows the empty view with false. A non-empty retData in
            // which every list is null or empty shows it with true. Both cases hide the odds
            // layout.
            if (entity.retData == null || entity.retData.isEmpty()) {
                el_empty.showEmpty(R.string.live_exp_null, false);
                ll_exponent.setVisibility(View.GONE);
                return;
            } else {
                //要判断数据
                boolean isIntiData = false;
                for (ExponentEntity.RetData retData : entity.retData) {
                    if (retData.list != null && !retData.list.isEmpty()) {
                        isIntiData = true;//有数据
                    }
                }
                if (!isIntiData) {
                    el_empty.showEmpty(R.string.live_exp_null, true);
                    ll_exponent.setVisibility(View.GONE);
                    return;
                }
            }
            el_empty.hide();
            // Once any data has been shown, showError ignores later errors, so the last good odds
            // stay on screen.
            dataSuccessFlag = true;
            ll_exponent.setVisibility(View.VISIBLE);
            // Every page receives the same whole entity.
            for (LiveExponent liveExponent : viewList) {
                liveExponent.setData(entity);
            }
        } catch (Exception e) {
            // Any exception while applying data is printed and swallowed, leaving the views as
            // they were at that point.
            e.printStackTrace();
        }
    }

    @Override
    public void showError(String errorText) {
        // Errors reach the base class handling only until the first successful setData.
        if (dataSuccessFlag) {
            return;
        } else {
            super.showError(errorText);
        }

    }
}
