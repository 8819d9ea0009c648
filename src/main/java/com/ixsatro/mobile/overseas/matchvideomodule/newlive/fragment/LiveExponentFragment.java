/*
 * Shows the odds table of one betting market of a match, picked by the "type" argument (0, 1 or
 * 2), and polls ExponentPresenter for fresh odds with a Handler. The first request goes out on the
 * first lazy load, and setData fills the list from the retData entry whose type matches the
 * market. A self-reposting Runnable repeats the request every TIME_INTERAL, which getRefreshTime
 * derives from the match's new state. Resume/pause, own visibility, parent visibility and rotation
 * callbacks call startTimer and stopTimer, and startTimer posts only when all its conditions hold.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.newlive.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.live.ExponentEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.overseas.cardgroups.widget.FullyLinearLayoutManager;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.adapter.LiveExponentAdapter;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.presenter.ExponentPresenter;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.view.IExponentView;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.view.EmptyLayout;

public class LiveExponentFragment extends BaseMvpFragment<ExponentPresenter> implements IExponentView  {
    private static final String TAG = LiveExponentFragment.class.getSimpleName();
    private int type;//0-胜平负 1-亚盘 2-大小
    private TextView tv_exponent_zhu,tv_exponent_he,tv_exponent_ke,tv_exponent_hint;
    private RecyclerView rv_exponent_list;
    private LiveExponentAdapter liveExponentAdapter;
    private EmptyLayout el_empty;

    private LiveUrlEntity matchDetial;
    private String matchId;//对阵ID
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs the fragment, and runnable runs there.
     */
    private  Handler handler = new Handler();

    /**
     * Per instance, so each fragment keeps the value written by its own getRefreshTime call. A
     * value of 0 or less disables polling.
     */
    private int TIME_INTERAL = 30 * 1000;//定时刷新时间,默认30s
    /**
     * Set by onParentVisible and cleared by onParentInvisible; only type 0 waits for it before
     * polling.
     */
    private boolean isParentVisible;

    /**
     * loadData reads both "type" and "match" from these arguments.
     */
    public static LiveExponentFragment newInstance(int type, LiveUrlEntity matchDetial) {
        LiveExponentFragment liveExponentFragment = new LiveExponentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("match", matchDetial);
        liveExponentFragment.setArguments(bundle);
        return liveExponentFragment;
    }

    @Override
    protected void init() {
        super.init();
        tv_exponent_zhu = view.findViewById(R.id.tv_exponent_zhu);
        tv_exponent_he = view.findViewById(R.id.tv_exponent_he);
        tv_exponent_ke = view.findViewById(R.id.tv_exponent_ke);
        tv_exponent_hint = view.findViewById(R.id.tv_exponent_hint);
        rv_exponent_list = view.findViewById(R.id.rv_exponent_list);
        // Vertical scrolling is turned off for the list itself, so its rows do not scroll inside
        // the RecyclerView.
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_exponent_list.setLayoutManager(linearLayoutManager);

        el_empty = view.findViewById(R.id.el_empty);
        initRefreshView(el_empty);

    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if(!isDataInitiated){
            Logcat.d(TAG, "延迟加载指数-请求接口");
            loadData();
            isDataInitiated = true;
        }
    }

    /**
     * The first request is sent here; when polling is enabled, startTimer repeats it every
     * TIME_INTERAL.
     */
    private void loadData() {
        if (getArguments() != null) {
            // The "match" argument must be present: getNewMatchid below dereferences it.
            matchDetial = (LiveUrlEntity) getArguments().getSerializable("match");
            type = getArguments().getInt("type");
            setTitle();
            // Runs after matchDetial is read so the interval reflects this match.
            getRefreshTime();

            el_empty.showLoading();

            matchId = matchDetial.getNewMatchid();
            // Polling does not begin here; it starts on a later callback that calls startTimer
            // once lazyLoad has set isDataInitiated.
            mvpPresenter.loadData(matchId);
        }
    }

    /**
     * Any type outside 0–2 leaves the headers as in the layout.
     */
    private void setTitle() {
        switch (type){
            case 0:
                tv_exponent_zhu.setText("主隊勝");
                tv_exponent_he.setText("和");
                tv_exponent_ke.setText("客隊勝");
                break;
            case 1:
                tv_exponent_zhu.setText("主隊勝");
                tv_exponent_he.setText("盤口");
                tv_exponent_ke.setText("客隊勝");
                break;
            case 2:
                tv_exponent_zhu.setText("大");
                tv_exponent_he.setText("盤口");
                tv_exponent_ke.setText("細");
                break;
        }
    }

    /**
     * New state "1" gives 5000 ms, "0" gives 30000 ms, anything else, null included, gives 0,
     * which makes startTimer return; without a match entity the 30 s default stays.
     */
    private void getRefreshTime() {
        if (matchDetial != null) {
            String newStatus = matchDetial.getNewState();
            //判断什么时候不需要定时
            if ("1".equals(newStatus)) {
                TIME_INTERAL = 5*1000;
            } else if ("0".equals(newStatus)) {
                TIME_INTERAL = 30*1000;
            } else {
                TIME_INTERAL = 0;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_live_exponent;
    }

    @Override
    protected ExponentPresenter createPresenter() {
        return new ExponentPresenter(this);
    }


    @Override
    public void setData(ExponentEntity exponentEntity) {
        if (isFinishing()) {
            return;
        }
        // Shows the list of this fragment's market as LiveExponent does; when it is missing or
        // empty, the previous rows stay.
        for (ExponentEntity.RetData item : exponentEntity.retData) {
            // "eu" pairs with type 0, "asia" with 1 and "bs" with 2; only the first matching entry
            // is used.
            if (("eu".equals(item.type) && type == 0) || ("asia".equals(item.type) && type == 1) || ("bs".equals(item.type) && type == 2)) {
                if (item.list == null || item.list.isEmpty()) {
                    return;
                }
                tv_exponent_hint.setText(Utils.parseNull(item.desc));
                // The adapter is created on the first non-empty list and reused afterwards through
                // refreshData.
                if (liveExponentAdapter == null) {
                    liveExponentAdapter = new LiveExponentAdapter(getContext(), item.list, type);
                    rv_exponent_list.setAdapter(liveExponentAdapter);
                } else {
                    liveExponentAdapter.refreshData(item.list);
                }
                return;
            }
        }
    }

    /**
     * A failing guard returns without removing a runnable that is already posted, so only
     * stopTimer ends an active chain.
     */
    private void startTimer(){
        if(!isDataInitiated){
            return;
        }
        if (!isVisible) {
            return;
        }
        //只有亚盘和大小 一进入就加载
        if(!(isParentVisible) && type ==0){
            return;
        }
        if(TIME_INTERAL<=0){
            return;
        }

        // Removing first keeps two copies of runnable from being queued, which would double the
        // request rate.
        handler.removeCallbacks(runnable);
        // The first poll comes a full TIME_INTERAL after each start; no waited time is carried
        // over from the last stop.
        handler.postDelayed(runnable, TIME_INTERAL);
        Logcat.d(TAG, "startTimer ="+TIME_INTERAL);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }

            mvpPresenter.loadData(matchId);
            // Reposting itself keeps polling until removeCallbacks; the isFinishing return ends
            // the chain without reposting.
            handler.postDelayed(this, TIME_INTERAL);
            Logcat.d(TAG, "请求接口");
        }
    };

    private void stopTimer(){
        handler.removeCallbacks(runnable);
        Logcat.d(TAG, "stopTimer");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logcat.d(TAG,  "当前界面可见onResume " +type + " isVisible=" + isVisible);
        startTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logcat.d(TAG,  "当前界面不可见onPause" );
        stopTimer();
    }

    @Override
    public void onParentVisible() {//父布局可见
        super.onParentVisible();
        isParentVisible = true;
        Logcat.d(TAG,  "当前界面可见onParentVisible" +type);
        startTimer();
    }

    @Override
    public void onParentInvisible() {
        super.onParentInvisible();
        isParentVisible = false;
        Logcat.d(TAG,  "当前界面不可见onParentInvisible" +type);
        stopTimer();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Logcat.d(TAG,  "当前界面可见" +type );
        startTimer();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        Logcat.d(TAG,  "当前界面不可见" +type);
        stopTimer();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait resumes and landscape pauses polling; other orientations leave it as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logcat.d(TAG, "屏幕旋转 竖屏");
            startTimer();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logcat.d(TAG, "屏幕旋转 横屏");
            stopTimer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending post so runnable does not issue another request after destruction.
        handler.removeCallbacks(runnable);
    }

}
