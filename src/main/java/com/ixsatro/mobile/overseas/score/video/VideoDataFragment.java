/*
 * Shows a paged list of matches in a RecyclerView inside a pull-to-refresh layout and keeps the
 * scores of some of them updated. Pulling down loads earlier items (PAGE_UP, counted by up_number)
 * and puts them at the top. Pushing up loads later items (PAGE_DOWN, counted by down_number). A
 * full refresh through onRefresh replaces the adapter. The presenter answers through the
 * VideoDataView callbacks: loadLiveDataSuccess, showError, showEmpty and the others. Once loaded
 * data holds an item with status "1", a Timer polls the presenter every 5 seconds with the ids in
 * matchIds, and getChangeScore merges the replies into the rows. Visibility callbacks start and
 * stop that polling and send view and exit reports; EventBus is registered in init and
 * unregistered in onDestroy.
 */
package com.ixsatro.mobile.overseas.score.video;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.entity.MatchListEntity;
import com.ixsatro.mobile.common.entity.VideoDataEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.overseas.score.ScoreFragment;
import com.ixsatro.mobile.overseas.score.video.adapter.VideoDataRecyAdapter;
import com.ixsatro.mobile.overseas.score.video.listener.VideoDataView;
import com.ixsatro.mobile.overseas.score.video.presenter.VideoDataPresenter;
import com.ixsatro.mobile.overseas.sportAd.SportAdEntity;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoDataFragment extends BaseMvpFragment<VideoDataPresenter> implements VideoDataView {

    private static final String TAG = VideoFragment.class.getSimpleName();

    private static boolean isAdimg = false;
    private LinearLayoutManager linearLayoutManager;

    private VideoDataRecyAdapter videoDataRecyAdapter;
    private SuperSwipeRefreshLayout video_data_view_frame;
    private RecyclerView video_data_recyclerview;

    private RelativeLayout today_rl;
    private RelativeLayout empty_rl;
    private TextView empty_tv;
    private ImageView today_icon;
    private View tv_refresh, video_data_sub_view;

    private ImageView games_list_view_img;

    private RelativeLayout games_sub_rela;
    private View games_sub_view;
    private View refresh_view;
    private Dialog dialog;

    /**
     * Values of page_type. They tell the presenter and loadLiveDataSuccess whether a page is
     * prepended (PAGE_UP) or appended or used as a full refresh (PAGE_DOWN).
     */
    public static final String PAGE_UP = "page_up";
    public static final String PAGE_DOWN = "page_down";

    /**
     * Read from the arguments in init and handed to the presenter.
     */
    private int frist_index;

    /**
     * canLoadMore is cleared when a PAGE_DOWN page comes back empty, and canLoadFresh when a
     * PAGE_UP page does. Loading in one direction re-enables the other, and onRefresh re-enables
     * both.
     */
    private boolean canLoadMore = true;
    private boolean canLoadFresh = true;
    /**
     * While true, the first pull-down gesture loads with down_number instead of switching to
     * PAGE_UP; onRefresh clears it after that load.
     */
    private boolean isFristLoad = true;
    private IntentFilter intentFilter;
    private NotifyDataSetReceiver notifyDataSetReceiver;
    /**
     * Adapter index of the anchor row that today_rl jumps to. It is reset to 0 on a full refresh
     * and shifted by the number of prepended rows, so it keeps pointing at the same item.
     */
    private int position;
    private boolean isUserTouch;
    /**
     * With PAGE_DOWN, true makes loadLiveDataSuccess replace the whole list instead of appending
     * to it.
     */
    private boolean isRefresh = true;
    private boolean isShow = false;
    private String page_type = PAGE_DOWN;
    /**
     * Page counters start at 1. Each non-empty page in that direction moves its counter up by one,
     * and the counter is sent to the presenter as a string.
     */
    private int up_number = 1;
    private int down_number = 1;
    /**
     * Scroll correction waiting to be applied. moveToPosition sets move, mIndex and mHeadHeight,
     * and the next onScrolled uses them and clears move.
     */
    private boolean move;
    private int mIndex;
    private int mHeadHeight;
    private View mFragmentView;
    /**
     * Makes lazyLoad start the automatic first refresh only once.
     */
    private boolean mHasLoadedOnce;
    private SportAdEntity sportAdEntity;
    /**
     * Cleared by the first refreshComplete. Until then, showEmpty shows the error state without a
     * toast.
     */
    private boolean isFirst = true;
    private boolean isFirstData = true;
    /**
     * isDataSuccess is set once a loaded page holds an item with status "1", and startTimer does
     * nothing without it. isStartTime stops loadLiveDataSuccess from seeding and starting the poll
     * again. onRefresh resets both.
     */
    private boolean isStartTime = false;
    private boolean isDataSuccess = false;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Comma-terminated ids that the timer polls, for example "11,15,". An empty string makes each
     * timer tick do nothing.
     */
    private String matchIds = "";
    /**
     * Copied from the parent VideoFragment on each startTimer call; polling starts only when it is
     * true.
     */
    private boolean startShow = false;

    /**
     * Both come from the fragment arguments and are joined as scoreVideoId_menuId to form the chid
     * used by the adapter and the reports.
     */
    private String menuId;
    private String scoreVideoId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_data;
    }

    /**
     * Uses the inflated root `view`, so it must run before initAdapter and bindListener, which
     * both use the views found here. The header is inflated with no parent because the refresh
     * layout takes it as its pull header; passing null as the footer leaves the layout without a
     * custom footer view.
     */
    public void initViews() {
        refresh_view = LayoutInflater.from(getActivity()).inflate(R.layout.game_list_header_layout, null, false);
        video_data_view_frame = view.findViewById(R.id.video_data_view_frame);
        video_data_recyclerview = view.findViewById(R.id.video_data_recyclerview);
        today_rl = view.findViewById(R.id.today_rl);
        empty_rl = view.findViewById(R.id.empty_rl);
        empty_tv = view.findViewById(R.id.empty_tv);
        tv_refresh = view.findViewById(R.id.tv_refresh);
        today_icon = view.findViewById(R.id.today_icon);
        video_data_sub_view = view.findViewById(R.id.video_data_sub_view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        video_data_recyclerview.setLayoutManager(linearLayoutManager);
        empty_img = view.findViewById(R.id.empty_img);
        tv_refresh.setVisibility(View.GONE);
        video_data_view_frame.setHeaderViewBackgroundColor(Color.GRAY);
        video_data_view_frame.setHeaderView(refresh_view);
        video_data_view_frame.setFooterView(null);
        video_data_view_frame.setTargetScrollWithLayout(true);
    }

    /**
     * Set in init before the views exist; lazyLoad touches views only when it is true.
     */
    private boolean isPrepared;

    /**
     * Order matters. The views must exist before initAdapter and bindListener, and scoreVideoId
     * and menuId must be read before initAdapter builds the chid. getArguments() must not be null,
     * or the getInt call throws.
     */
    @Override
    protected void init() {
        super.init();

        EventBus.getDefault().register(this);
        isPrepared = true;
        initViews();
        Bundle bundle = getArguments();
        frist_index = bundle.getInt("frist_index");
        scoreVideoId = bundle.getString("scoreVideoId");
        menuId = bundle.getString("menuId");
        initAdapter();
        bindListener();
        if (mvpPresenter != null) {
            mvpPresenter.setFrist_index(frist_index);
        }
    }

    /**
     * The first call sends the view report and sets dataSuccessFlag, so that the next
     * uploadDataNew skips a second report; an exception from the report is ignored. When the
     * fragment is visible, not yet loaded and holds no rows, it starts the first refresh if there
     * is a network, or shows the offline state if there is not. In every other case it clears the
     * header and, if the list is empty, shows the tap-to-refresh prompt.
     */
    @Override
    protected void lazyLoad() {
        if (!isDataInitiated) {
            isDataInitiated = true;
            try {
                Logcat.d(TAG, "执行此处了" + menuId);
                setVideoData();
                dataSuccessFlag = true;
            } catch (Exception e) {

            }
            Logcat.d(TAG, "延迟加载数据了" + isDataInitiated);
        }
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            if (videoDataRecyAdapter == null || videoDataRecyAdapter.getData() == null || videoDataRecyAdapter.getData().size() == 0) {
                if (isPrepared) {
                    if (isNetConnect()) {
                        mHasLoadedOnce = true;
                        video_data_view_frame.setDoubleRefresh(true);
                        video_data_view_frame.setFirstRefreshing(true, true);
                    } else {
                        showEmpty();
                    }

                }
            }
        } else {
            if (isPrepared) {
                video_data_view_frame.clearHeaderView();
                if (videoDataRecyAdapter == null || videoDataRecyAdapter.getData() == null || videoDataRecyAdapter.getData().size() == 0) {
                    if (empty_rl.getVisibility() != View.VISIBLE) {
                        empty_rl.setVisibility(View.VISIBLE);
                        empty_tv.setText(getContext().getResources().getString(R.string.video_data_refresh));
                    }
                }
            }
        }
    }

    /**
     * Builds an adapter only when none exists. The PAGE_DOWN refresh branch of loadLiveDataSuccess
     * sets the field to null first, to force a new one. The adapter's sport string is fixed to
     * "football".
     */
    private void initAdapter() {
        if (videoDataRecyAdapter == null) {
            videoDataRecyAdapter = new VideoDataRecyAdapter(getContext(), new ArrayList<>(), "football");
            video_data_recyclerview.setAdapter(videoDataRecyAdapter);
            videoDataRecyAdapter.setChid(scoreVideoId + "_" + menuId);
        }
    }

    private void bindListener() {

        tv_refresh.setOnClickListener(onClickListener);
        today_rl.setOnClickListener(onClickListener);
        empty_rl.setOnClickListener(onClickListener);

        // Without a network the spinner stops at once. The first gesture loads down_number with
        // isRefresh false, so its result is appended. Later gestures switch to PAGE_UP and run
        // after a 100 ms delay: they re-enable load-more, then either request page up_number or,
        // when canLoadFresh has been cleared, close the header and footer and show a toast.
        video_data_view_frame.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {

                if (!isNetConnect()) {
                    video_data_view_frame.setRefreshing(false);
                    return;
                }
                if (!isFristLoad) {

                    page_type = VideoDataFragment.PAGE_UP;
                    Dispatcher.delayRunOnUiThread(() -> {
                        canLoadMore = true;
                        if (canLoadFresh) {
                            isRefresh = false;
                            isShow = false;
                            mvpPresenter.loadGameData(page_type, String.valueOf(up_number), isShow);
                        } else {
                            //没有数据了
                            video_data_view_frame.clearFooterView();
                            video_data_view_frame.clearHeaderView();
                            Toast.makeText(getActivity(), getContext().getResources().getString(R.string.video_data_no_data), 1500).show();
                        }
                    }, 100);
                } else {
                    isRefresh = false;
                    isShow = false;
                    mvpPresenter.loadGameData(page_type, String.valueOf(down_number), isShow);
                    isFristLoad = false;
                }
            }

            @Override
            public void onRefreshComplete() {
                video_data_view_frame.setDoubleRefresh(false);
            }
        });
        // Switches to PAGE_DOWN. After 100 ms it re-enables pull-down, then either requests page
        // down_number as an append (isRefresh false) or, when canLoadMore has been cleared, closes
        // the footer and shows a toast.
        video_data_view_frame.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
            @Override
            public void onLoadMore() {
                page_type = VideoDataFragment.PAGE_DOWN;
                Dispatcher.delayRunOnUiThread(() -> {
                    canLoadFresh = true;
                    if (canLoadMore) {
                        isRefresh = false;
                        isShow = false;
                        mvpPresenter.loadGameData(page_type, String.valueOf(down_number), isShow);
                    } else {
                        //没有数据了
                        video_data_view_frame.clearFooterView();
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.video_data_no_more_data), 1500).show();
                    }

                }, 100);
            }
        });

        // Records touch activity for the scroll listener. Returning false leaves each event to the
        // RecyclerView's own scrolling.
        video_data_recyclerview.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isUserTouch = true;
                    break;

                case MotionEvent.ACTION_MOVE:

                    isUserTouch = true;
                    break;
                case MotionEvent.ACTION_UP:
                    isUserTouch = false;
                    isUserTouch = true;
                    break;
                default:
                    isUserTouch = true;
                    break;
            }
            return false;
        });

        video_data_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (position > linearLayoutManager.findLastVisibleItemPosition()) {
                    today_icon.setBackgroundResource(R.drawable.icon_down);
                    today_rl.setVisibility(View.VISIBLE);
                } else if (position < linearLayoutManager.findFirstVisibleItemPosition()) {
                    today_icon.setBackgroundResource(R.drawable.icon_up);
                    today_rl.setVisibility(View.VISIBLE);
                } else {
                    today_rl.setVisibility(View.GONE);
                }

                // scrollToPosition only brings the row on screen, so this pass lines its top up
                // mHeadHeight below the top. For example, with mIndex 10, first visible row 7 and
                // child 3 at top 200, and mHeadHeight 132, it scrolls by 68. If n is outside the
                // laid-out children, nothing is done.
                if (move) {
                    move = false;
                    int n = mIndex - linearLayoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < recyclerView.getChildCount()) {
                        if (recyclerView.getChildAt(n) != null) {
                            int top = recyclerView.getChildAt(n).getTop();
                            recyclerView.scrollBy(0, top - mHeadHeight);
                        }
                    }
                }

                // While the user is touching and the fragment sits in MainActivity, every scroll
                // step asks the score fragment to run its animation.
                if (getActivity() instanceof MainActivity && isUserTouch) {
                    ScoreFragment gamesFragment = ((MainActivity) getActivity()).gamesFragment;
                    if (gamesFragment != null) {
                        gamesFragment.animateTranlate();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // When scrolling stops, matchIds is rebuilt from the rows on screen, so polling
                // follows what the user is viewing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    getMatchIds(recyclerView);
                }

            }
        });
    }

    /**
     * Rebuilds matchIds from the visible rows whose status is "1". For example, with rows 2 to 4
     * visible and rows 2 and 4 holding ids 11 and 15, it gives "11,15,". The string is cleared
     * even when the adapter is empty, which makes later timer ticks skip the poll. The layout
     * manager returns -1 for both ends when nothing is laid out, and then no index matches.
     */
    public void getMatchIds(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

            int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();

            Log.i("GPR", "firstItemPosition++" + firstItemPosition + "++lastItemPosition++" + lastItemPosition);

            matchIds = "";
            if (videoDataRecyAdapter != null && videoDataRecyAdapter.getDatas().size() > 0) {
                List<MatchListEntity> matchListEntities = videoDataRecyAdapter.getDatas();
                for (int i = 0; i < matchListEntities.size(); i++) {
                    if (i >= firstItemPosition && i <= lastItemPosition) {
                        if (TextUtils.equals("1", matchListEntities.get(i).getMatchBaseInfo().getStatus())) {
                            matchIds = matchIds + matchListEntities.get(i).getMatchBaseInfo().getMatchId() + ",";
                        }
                    }
                }
            }
        }
    }

    @Override
    protected VideoDataPresenter createPresenter() {
        return new VideoDataPresenter(this, getContext());
    }

    /**
     * Returns false whenever there is no connection. The toast is shown only while an activity is
     * attached.
     */
    private boolean isNetConnect() {
        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())) {
            if (getActivity() == null) {
                return false;
            }
            Toast.makeText(getActivity(), getContext().getResources().getString(R.string.app_no_network), 1500).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * empty_rl retries page 1 as a full refresh with isShow true. tv_refresh asks the layout to
     * refresh only when there is a network. today_rl jumps to the anchor row.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.empty_rl:
                    page_type = VideoDataFragment.PAGE_DOWN;
                    down_number = 1;
                    canLoadMore = true;
                    isRefresh = true;
                    isShow = true;
                    mvpPresenter.loadGameData(page_type, String.valueOf(down_number), isShow);
                    break;
                case R.id.tv_refresh:
                    if (isNetConnect()) {
                        video_data_view_frame.setFirstRefreshing(true, true);
                    } else {
                        video_data_view_frame.setRefreshing(false);
                    }
                    break;
                case R.id.today_rl:
                    moveToPosition(position);
                    break;
            }
        }
    };

    /**
     * The 44 dp offset is turned into pixels, using the application context when the fragment is
     * detached. move is set after scrollToPosition, so the correction in onScrolled runs on the
     * scroll this call causes.
     */
    private void moveToPosition(int n) {
        Context context = getActivity();
        if (context == null) context = SSApplication.getInstance();
        mHeadHeight = ScreenUtils.dip2px(context, 44);
        mIndex = n;
        video_data_recyclerview.scrollToPosition(n);
        move = true;
    }

    /**
     * A null list returns early, after the empty state has been hidden. Otherwise page_type and
     * isRefresh pick one of three branches: prepend, replace or append. After that, the polling
     * seed and the timer are set up from the same page.
     */
    @Override
    public void loadLiveDataSuccess(VideoDataEntity videoDataEntity) {
        empty_rl.setVisibility(View.GONE);
        List<MatchListEntity> matchListEntities = videoDataEntity.getRetData().getList();
        if (matchListEntities == null) return;
        // Prepending shifts the anchor. For example, position 5 with 20 new rows becomes 25.
        // moveToPosition(20) then brings the row that was at the top before back to the top under
        // the header offset. An empty PAGE_UP page disables further pull-down.
        if (page_type.equals(PAGE_UP)) {
            video_data_view_frame.setVisibility(View.VISIBLE);
            if (matchListEntities != null && matchListEntities.size() > 0) {
                up_number++;
                position = matchListEntities.size() + position;
                videoDataRecyAdapter.addDatas(0, matchListEntities);
                moveToPosition(matchListEntities.size());
            } else {
                canLoadFresh = false;
                Toast.makeText(getActivity(), getContext().getResources().getString(R.string.video_data_no_data), 1500).show();
            }
        } else if (page_type.equals(PAGE_DOWN) && isRefresh) { //刷新
            if (matchListEntities != null && matchListEntities.size() > 0) {
                down_number++;
                up_number = 1;
            }
            position = 0;
            today_rl.setVisibility(View.GONE);
            videoDataRecyAdapter = null;
            initAdapter();
            videoDataRecyAdapter.setDatas(matchListEntities);
            // A page of fewer than 20 rows is taken as the end of the data, so the footer row is
            // added and load-more is turned off.
            if (matchListEntities != null && matchListEntities.size() < 20) {
                addNoMoreData();
            }
        } else if (page_type.equals(PAGE_DOWN)) {
            if (matchListEntities != null && matchListEntities.size() > 0) {
                down_number++;
            } else {
                canLoadMore = false;
                Toast.makeText(getActivity(), getContext().getResources().getString(R.string.video_data_no_more_data), 1500).show();
            }
            videoDataRecyAdapter.appenDatas(matchListEntities);
            if (matchListEntities != null && matchListEntities.size() < 20) {
                addNoMoreData();
            }
        }
        videoDataRecyAdapter.setType(page_type);
        uploadFirstData();

        // Only the page just received is scanned, and the first item with status "1" is enough to
        // set the flag.
        for (int i = 0; i < matchListEntities.size(); i++) {
            if (TextUtils.equals("1", matchListEntities.get(i).getMatchBaseInfo().getStatus())) {
                isDataSuccess = true;
                break;
            }
        }

        // The first time data qualifies, the poll is seeded from the first 10 rows of this page.
        // For example, rows 0, 3 and 12 with status "1" and ids 7, 9 and 30 give "7,9,", because
        // row 12 is past the limit. The timer then starts, subject to the parent's startShow.
        if (!isStartTime && isDataSuccess) {
            matchIds = "";
            for (int i = 0; i < matchListEntities.size(); i++) {
                if (i < 10) {
                    if (TextUtils.equals("1", matchListEntities.get(i).getMatchBaseInfo().getStatus())) {
                        matchIds = matchIds + matchListEntities.get(i).getMatchBaseInfo().getMatchId() + ",";
                    }
                }
            }
            startTimer();
            Log.i("QWER", "第二次");
            isStartTime = true;
        }
    }


    @Override
    public void loadLiveDataFailure() {

    }

    /**
     * Works only for PAGE_DOWN lists with rows. It removes every entry whose type is 1, appends
     * one footer row, redraws the list and turns off push-to-load-more. onRefresh turns load-more
     * back on.
     */
    private void addNoMoreData() {
        if (videoDataRecyAdapter != null && videoDataRecyAdapter.getDatas().size() > 0) {
            if (page_type.equals(PAGE_DOWN)) {
                Iterator<MatchListEntity> iterator = videoDataRecyAdapter.getDatas().iterator();
                while (iterator.hasNext()) {
                    MatchListEntity listEntity = iterator.next();
                    int type = listEntity.getType();
                    if (1 == type) {
                        iterator.remove();
                    }
                }
                MatchListEntity matchListEntity = buildFooterViewData();
                videoDataRecyAdapter.getDatas().add(matchListEntity);
                videoDataRecyAdapter.notifyDataSetChanged();

                video_data_view_frame.setIsEnableLoadMore(false);
            }
        }
    }

    /**
     * Marks the row with isBottom "999" and copies the start timestamp of the last entry in
     * getData(), so that list must not be empty when this is called.
     */
    public MatchListEntity buildFooterViewData() {
        MatchListEntity matchListEntity = new MatchListEntity();
        MatchListEntity.MatchBaseInfoBean matchBaseInfoBean = new MatchListEntity.MatchBaseInfoBean();
        matchBaseInfoBean.setIsBottom("999");
        matchBaseInfoBean.setMatchRoomStartTimeStamp(videoDataRecyAdapter.getData().get(videoDataRecyAdapter.getData().size() - 1).getMatchBaseInfo().getMatchRoomStartTimeStamp());
        matchListEntity.setMatchBaseInfo(matchBaseInfoBean);
        return matchListEntity;
    }

    /**
     * Only switches isFirstData off on its first call; it has no other effect here.
     */
    private void uploadFirstData() {
        if (isFirstData) {
            isFirstData = false;
        }
    }

    /**
     * Each call builds and shows a new loading dialog and stores it in dialog, which
     * dissmissLoading and showError dismiss later.
     */
    @Override
    public void showLoading(boolean enable) {
        dialog = DialogUtil.createLoadingPage(getActivity(), getContext().getResources().getString(R.string.video_data_data_load));
        dialog.show();
        empty_tv.setText(getContext().getResources().getString(R.string.video_data_data_load));
    }

    /**
     * Dismisses only the most recently stored dialog, and only while the host activity is still
     * alive.
     */
    @Override
    public void dissmissLoading() {
        if (mActivity != null && mActivity.isFinishing() == false && dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * With no rows it shows the no-data state without the refresh button. Otherwise it marks the
     * end of the list with the footer row.
     */
    @Override
    public void showNoData() {
        if (videoDataRecyAdapter == null || videoDataRecyAdapter.getData() == null || videoDataRecyAdapter.getData().size() == 0) {
            empty_img.setBackgroundResource(R.drawable.empty_2x);
            empty_rl.setVisibility(View.VISIBLE);
            empty_tv.setText(getContext().getResources().getString(R.string.video_data_data_none));
            tv_refresh.setVisibility(View.GONE);
        } else {
            if (videoDataRecyAdapter != null && videoDataRecyAdapter.getDatas().size() > 0) {
                addNoMoreData();
            }
        }
    }

    /**
     * Closes both pull indicators and clears isFirst, so later showEmpty calls also show a toast.
     */
    @Override
    public void refreshComplete() {
        video_data_view_frame.clearFooterView();
        video_data_view_frame.clearHeaderView();
        isFirst = false;
    }

    /**
     * With no rows it shows the network-error state with a retry button; the toast is held back
     * until the first refresh has completed. With rows it keeps the list and only shows a toast.
     */
    @Override
    public void showEmpty() {
        if (videoDataRecyAdapter == null || videoDataRecyAdapter.getData() == null || videoDataRecyAdapter.getData().size() <= 0) {
            empty_img.setBackgroundResource(R.drawable.state_network_error);
            empty_rl.setVisibility(View.VISIBLE);
            empty_tv.setText(getContext().getResources().getString(R.string.tip_no_net_refresh));
            empty_tv.setVisibility(View.VISIBLE);
            tv_refresh.setVisibility(View.VISIBLE);
            video_data_view_frame.clearHeaderView();
            if (!isFirst) {
                Toast.makeText(getActivity(), getContext().getResources().getString(R.string.tip_no_net_refresh), 1500).show();
            }

        } else {
            empty_rl.setVisibility(View.GONE);
            Toast.makeText(getActivity(), getContext().getResources().getString(R.string.tip_no_net_refresh), 1500).show();
        }
    }

    @Override
    public void hideEmpty() {
        empty_rl.setVisibility(View.GONE);
    }

    /**
     * For each update with state "8", the id is removed from matchIds. A leading comma lets the
     * first id match like the others: for "11,15," and id 11, ",11,15," becomes ",15," and then
     * "15,". The contains check is only a quick test; the replace with commas on both sides
     * removes the exact id.
     */
    @Override
    public void getChangeScore(List<MatchListEntity.MatchBaseInfoBean> matchBaseInfoBeans) {
        if (videoDataRecyAdapter != null && videoDataRecyAdapter.getDatas().size() > 0) {
            List<MatchListEntity> matchListEntities = videoDataRecyAdapter.getDatas();
            for (int i = 0; i < matchBaseInfoBeans.size(); i++) {
                if (TextUtils.equals("8", matchBaseInfoBeans.get(i).getState())) {
                    if (matchIds.contains(matchBaseInfoBeans.get(i).getId())) {
                        matchIds = ("," + matchIds).replace("," + matchBaseInfoBeans.get(i).getId() + ",", ",").substring(1);
                    }
                }

                // Only the first row with a matching id is updated. With state "8" its Android
                // jump link gets "&tab_type=view" added. The list is redrawn once, after all
                // updates.
                for (int j = 0; j < matchListEntities.size(); j++) {
                    if (TextUtils.equals(matchBaseInfoBeans.get(i).getId(), matchListEntities.get(j).getMatchBaseInfo().getMatchId())) {
                        MatchListEntity.MatchBaseInfoBean matchBaseInfoBean = matchBaseInfoBeans.get(i);
                        MatchListEntity.MatchBaseInfoBean matchBaseInfo = matchListEntities.get(j).getMatchBaseInfo();
                        String ixsatroAndroidUri = matchListEntities.get(j).getJumpInfo().getIxsatroAndroidUri();
                        if (TextUtils.equals("8", matchBaseInfoBean.getState())) {
                            matchListEntities.get(j).getJumpInfo().setIxsatroAndroidUri(ixsatroAndroidUri + "&tab_type=view");
                        }
                        matchListEntities.get(j).setMatchBaseInfo(changeMatchInfo(matchBaseInfoBean, matchBaseInfo));
                        break;
                    }
                }
            }
            videoDataRecyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rows already at status "2" are left as they are. Otherwise the score, card and time fields
     * are copied into the existing object. An update with state "8" sets status "2", so later
     * updates for that row are ignored. The same object that was passed in is returned.
     */
    private MatchListEntity.MatchBaseInfoBean changeMatchInfo(MatchListEntity.MatchBaseInfoBean matchBaseInfoBean, MatchListEntity.MatchBaseInfoBean matchBaseInfo) {

        if (!TextUtils.equals("2", matchBaseInfo.getStatus())) {
            matchBaseInfo.setHfScores(matchBaseInfoBean.getHfScores());
            matchBaseInfo.setGfScores(matchBaseInfoBean.getGfScores());
            matchBaseInfo.setHrNum(matchBaseInfoBean.getHrNum());
            matchBaseInfo.setGrNum(matchBaseInfoBean.getGrNum());
            matchBaseInfo.setHyNum(matchBaseInfoBean.getHyNum());
            matchBaseInfo.setGyNum(matchBaseInfoBean.getGyNum());
            matchBaseInfo.setHcNum(matchBaseInfoBean.getHcNum());
            matchBaseInfo.setGcNum(matchBaseInfoBean.getGcNum());
            matchBaseInfo.setHomeTeamPsScore(matchBaseInfoBean.getHpScore());
            matchBaseInfo.setGuestTeamPsScore(matchBaseInfoBean.getGpScore());
            matchBaseInfo.setHomeTeamScore(matchBaseInfoBean.gethScores());
            matchBaseInfo.setGuestTeamScore(matchBaseInfoBean.getgScores());
            matchBaseInfo.setMsTime(matchBaseInfoBean.getMsTime());

            if (TextUtils.equals("8", matchBaseInfoBean.getState())) {
                matchBaseInfo.setStatus("2");
            }
        }
        return matchBaseInfo;

    }

    /**
     * Reacts only to PAGE_DOWN failures. It dismisses the loading dialog and, while down_number is
     * still 1 and the list is empty, shows the no-data state with a retry button. With rows it
     * only hides the empty state.
     */
    @Override
    public void showError(String message) {
        if (page_type.equals(PAGE_DOWN)) {

            if (dialog != null) {
                dialog.dismiss();
            }

            if (down_number == 1) {
                if (videoDataRecyAdapter == null || videoDataRecyAdapter.getData() == null || videoDataRecyAdapter.getData().size() <= 0) {
                    empty_img.setBackgroundResource(R.drawable.empty_2x);
                    empty_rl.setVisibility(View.VISIBLE);
                    empty_tv.setText(getContext().getResources().getString(R.string.no_data_refresh));
                    tv_refresh.setVisibility(View.VISIBLE);
                } else {
                    empty_rl.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Assigned in initViews; showNoData, showEmpty and showError set its image for each empty
     * state.
     */
    private ImageView empty_img;

    /**
     * Full reset before reloading. It stops polling and clears the flags so the next success can
     * start polling again, re-enables both directions and load-more, then requests page 1 with
     * isRefresh true, so the adapter is replaced.
     */
    @Override
    public void onRefresh() {

        stopTimer();

        isDataSuccess = false;
        isStartTime = false;
        Logcat.e("GamesFragment", "刷新赛程");
        page_type = VideoDataFragment.PAGE_DOWN;
        canLoadMore = true;
        canLoadFresh = true;
        isRefresh = true;
        isShow = true;
        video_data_view_frame.setIsEnableLoadMore(true);
        down_number = 1;
        mvpPresenter.loadGameData(page_type, String.valueOf(down_number), isShow);

    }

    /**
     * Restarts polling on resume only when the fragment is the visible page; onPause stops it
     * under the same check.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logcat.d(TAG, "比分子界面onResume");
        if (getUserVisibleHint()) {
            startTimer();
            Log.i("QWER", "第一次");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logcat.d(TAG, "比分子界面onPause");
        if (getUserVisibleHint()) {
            stopTimer();
        }
    }

    /**
     * The parent fragment must be a VideoFragment or null, or the cast throws. A new Timer is made
     * only when data qualified, no timer or task exists and startShow is true, so repeated calls
     * don't stack timers. The task runs on the Timer's own thread: first after 5 s, then every 5
     * s. It reads matchIds at each tick and skips the poll when it is empty.
     */
    public void startTimer() {

        if (((VideoFragment) getParentFragment()) == null) {
            startShow = false;
        } else {
            startShow = ((VideoFragment) getParentFragment()).isStartShow();
        }

        Log.i("QWER", startShow + "+判断状态");

        if (isDataSuccess) {
            if (timer == null && timerTask == null && startShow) {
                if (timer == null) {
                    timer = new Timer();
                }
                if (timerTask != null) {
                    timerTask = null;
                }
                Log.i("QWER", startShow + "+执行成功");
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(matchIds)) {
                            if (mvpPresenter != null) {
                                mvpPresenter.changeScore(matchIds);
                            }
                        }
                    }
                };
                if (timer != null && timerTask != null) {
                    timer.schedule(timerTask, 5 * 1000, 5 * 1000);
                }
            }
        }
    }


    /**
     * Both fields are set to null after cancelling, because a cancelled Timer cannot schedule
     * again, and startTimer only builds a new one when both are null.
     */
    public void stopTimer() {

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            Log.i("QWER", "取消成功");
            timerTask.cancel();
            timerTask = null;
        }

    }

    /**
     * For the "collection_match" tag the event object must be a String match id. The list is
     * redrawn only when a loaded row has that id.
     */
    @Subscribe
    public void event(MessageEvent event) {
        String mTag = event.getmTag();
        if (TextUtils.equals("collection_match", mTag)) {
            if (videoDataRecyAdapter != null && videoDataRecyAdapter.getData() != null && videoDataRecyAdapter.getData().size() > 0) {
                String matchId = (String) event.getObj();
                for (int i = 0; i < videoDataRecyAdapter.getData().size(); i++) {
                    if (TextUtils.equals(matchId, videoDataRecyAdapter.getData().get(i).getMatchBaseInfo().getMatchId())) {
                        videoDataRecyAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Stops the timer thread and unregisters, so events stop reaching this fragment after
     * destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Becoming visible sends the view report and resumes polling; onInvisible sends the exit
     * report and stops it.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        Logcat.d(TAG, "比分子界面onVisible"+menuId);

        uploadDataNew();
        startTimer();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        Logcat.d(TAG, "比分子界面onInvisible"+menuId);
        uploadDataGone();
        stopTimer();
    }

    @Override
    public void uploadGameShow() {
        super.uploadGameShow();
        Logcat.d(TAG, "比分子界面uploadGameShow"+menuId);
        uploadDataNew();
    }

    /**
     * Reports a view only when menuId is set, lazyLoad has run and dataSuccessFlag is clear. The
     * flag is always cleared afterwards. For example, lazyLoad reports and sets the flag, the next
     * onVisible skips the report and clears the flag, and the one after that reports.
     */
    private void uploadDataNew() {
        try {
            Logcat.d(TAG, "uploadDataNew "+ menuId+"isDataInitiated="+isDataInitiated+",dataSuccessFlag="+dataSuccessFlag);
            if (!TextUtils.isEmpty(menuId) && isDataInitiated && !dataSuccessFlag) {
                Logcat.d(TAG, "数据上报可见真正区域"+ menuId);
                setVideoData();
            }
            dataSuccessFlag = false;
            Logcat.d(TAG, "uploadDataNew 设置为false");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadExitGame() {
        super.uploadExitGame();
        Logcat.d(TAG, "比分子界面uploadExitGame"+menuId);
        uploadDataGone();
    }

    /**
     * Clears dataSuccessFlag, then sends the exit report once lazyLoad has run; an exception is
     * only printed.
     */
    private void uploadDataGone() {
        Logcat.d(TAG, "isDataInitiated="+isDataInitiated);
        dataSuccessFlag = false;
        if (isDataInitiated) {
            try {
                Logcat.d(TAG, "数据上报不可见真正区域"+ menuId);
                setQuitData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the event string with the page, act and chid fields and adds the host's source
     * parameters. For example, scoreVideoId "v" and menuId "m" give chid=v_m.
     */
    public void setVideoData() {
        String ev = "&page=bifen&act=2010&chid=" + scoreVideoId+"_"+menuId;
        RSDataPost.shared().addEvent(ev + BaseActivity.getSourceParams(getActivity()));
    }

    /**
     * Sends the exit report with the same scoreVideoId_menuId chid as the view report.
     */
    public void setQuitData() {
        UploadUtil.getInstance().uploadPageDestroy("bifen", scoreVideoId+"_"+menuId);
    }


    /**
     * Redraws the whole list on any broadcast it receives, without reading the intent, and does
     * nothing before the adapter exists.
     */
    public class NotifyDataSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (videoDataRecyAdapter != null) {
                videoDataRecyAdapter.notifyDataSetChanged();
            }
        }
    }
}
