/*
 * Shows one tab of a paged, scrollable match schedule and reports what the user sees in it.
 * onCreateView inflates the view once and keeps it, wires the list, an optional ad banner and the
 * listeners, then lazyLoad starts the first refresh. The swipe layout's pull-down and push-up
 * callbacks ask the presenter for pages. The presenter answers through the IGameView callbacks,
 * mainly loadLiveDataSuccess, which prepends, replaces or appends rows according to page_type and
 * the page counters. Scroll, visibility and lifecycle events feed uploadData, uploadLiveRooms and
 * uploadGameShow, which post exposure events for the rows on screen.
 */
package com.ixsatro.mobile.overseas.game.view.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eowise.recyclerview.stickyheaders.StickyHeadersBuilder;
import com.eowise.recyclerview.stickyheaders.StickyHeadersItemDecoration;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.entity.NewSubGameEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.FirstModule.RSUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.fragment.LazyLoadFragment;
import com.ixsatro.mobile.overseas.game.presenter.IGamePresenter;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.overseas.game.view.adapter.GamesHeaderAdapter;
import com.ixsatro.mobile.overseas.game.view.adapter.GamesSubFragmentAdapter;
import com.ixsatro.mobile.overseas.game.view.view.GameLiveNarrorLayout;
import com.ixsatro.mobile.overseas.game.view.view.GameLiveRoomLayout;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.score.ScoreFragment;
import com.ixsatro.mobile.overseas.sportAd.SportAdEntity;
import com.ixsatro.mobile.overseas.sportAd.SportAdUtils;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class GamesSubFragment extends LazyLoadFragment implements IGameView {

    /**
     * Sent to the presenter as the page direction: PAGE_DOWN loads the first or later pages, and
     * pull-down refreshes after the first use PAGE_UP to prepend older rows.
     */
    public static final String PAGE_DOWN = "page_down";
    public static final String PAGE_UP = "page_up";
    private GamesSubFragmentAdapter adapter;
    private GamesHeaderAdapter headerAdapter;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private IGamePresenter gamePresenter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Cleared when a PAGE_DOWN load returns no rows; the push-up handler then shows a toast
     * instead of loading, until a pull-down or full refresh sets it again.
     */
    private boolean canLoadMore = true;
    /**
     * Cleared when a PAGE_UP load returns no rows; pull-down then only clears the header and
     * toasts, until a push-up or full refresh sets it again.
     */
    private boolean canLoadFresh = true;
    /**
     * True until the first pull-down, which loads page down_number in the current direction; later
     * pull-downs switch to PAGE_UP.
     */
    private boolean isFristLoad = true;
    private boolean isUserTouch = false;//是否是滚动用户触屏事件
    /**
     * Tells loadLiveDataSuccess whether a PAGE_DOWN result replaces the whole list (true) or is
     * appended (false).
     */
    private boolean isRefresh = true;
    /**
     * Passed to the presenter on every load; only full refreshes and the empty-page retry pass
     * true.
     */
    private boolean isShow = false;
    private boolean isPrepared;
    private boolean mHasLoadedOnce;

    private int frist_index;//一级标签分区的index

    private String page_type = PAGE_DOWN;
    /**
     * Next older page to request with PAGE_UP; reset to 1 after a non-empty full refresh and
     * raised by one after each non-empty older page.
     */
    private int up_number = 1;//下拉次数(默认为第一页,后自动加1) 分页
    /**
     * Next page to request with PAGE_DOWN; a non-empty full refresh sets it to 2, each non-empty
     * appended page raises it by one, and the empty-page retry resets it to 1. showError uses the
     * value 1 to mean nothing has loaded yet.
     */
    private int down_number = 1;//上拉次数

    private Dialog dialog;

    private View mFragmentView;
    private RelativeLayout games_sub_rela;
    private RecyclerView recyclerView;
    private RelativeLayout empty_rl;
    private RelativeLayout today_rl;
    private ImageView today_icon;

    private View refresh_view;
    private TextView empty_tv;//空白页标题 tag
    private View tv_refresh;//刷新
    /**
     * Set by moveToPosition and consumed by the next onScrolled, which then shifts the target row
     * below the sticky header.
     */
    private boolean move;//是否需要滚动

    private StickyHeadersItemDecoration top;
    private View games_sub_view;//tab分割线 tag

    private int mIndex = 0;// 要显示的position
    private int mHeadHeight;// 悬浮头部view的高度 一般为44dp

    private IntentFilter intentFilter;
    private NotifyDataSetReceiver notifyDataSetReceiver;

    /**
     * Row index the "today" button returns to; reset to 0 by a full refresh and shifted by the
     * size of each prepended older page so it keeps pointing at the same row.
     */
    private int position;//赛程全部时间第一次出现的位置
    /**
     * Stays true until the first refreshComplete, so showEmpty skips its toast while the first
     * load is under way.
     */
    private boolean isFirst = true;
    private ImageView games_list_view_img;
    private SportAdEntity sportAdEntity;
    /**
     * Static, so the banner impression is reported once for the whole process, not once per tab
     * instance.
     */
    private static boolean isAdimg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view re-creations, so setup below runs only for the
        // first call.
        if (null == mFragmentView) {
            mFragmentView = inflater.inflate(R.layout.fragment_sub_games, container, false);
            Bundle obj = getArguments();
            // Expects arguments carrying "frist_index"; the same index selects the menu entry in
            // initAdImg and is passed to the presenter.
            frist_index = obj.getInt("frist_index");
            gamePresenter = new IGamePresenter(this, getActivity(), frist_index);

            // Order matters: initView finds the views that initAdImg and initAdapter use,
            // isPrepared must be set before lazyLoad checks it, and listeners are bound after the
            // adapter exists.
            initView(mFragmentView);
            initAdImg();
            initAdapter();
            isPrepared = true;
            lazyLoad();
            bindListener();
        }
        // A kept view may still be attached to the container of an earlier view creation; it is
        // detached so the fragment manager can add it again.
        ViewGroup parent = (ViewGroup) mFragmentView.getParent();
        if (parent != null) {
            parent.removeView(mFragmentView);
        }
        return mFragmentView;
    }

    /**
     * Shows the shared banner ad only on the tab whose menu id matches the literal below; any
     * other tab, or any exception while reading the menu or the ad data, hides the image.
     */
    private void initAdImg() {
        sportAdEntity = SSApplication.gamesAdEntity;
        if (sportAdEntity != null) {
            try {
                String menuId = SSApplication.menuGameConfig.getMenus().get(frist_index).getMenuId();
                if (TextUtils.equals("804055334", menuId)) {
                    games_list_view_img.setVisibility(View.VISIBLE);
                    // Height follows screen width by a fixed ratio, for example a 1080 px wide
                    // screen gives 175.68, cast down to 175 px.
                    float heightV = ScreenUtils.getScreenWidth(getContext()) * 0.16266666F;
                    int heightImage = Math.round((int) heightV);
                    games_list_view_img.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightImage));
                    Glide.with(getContext()).load(sportAdEntity.getRetData().getAdm().get(0).getCreative().getImg().get(0)).placeholder(R.mipmap.gold_banner).error(R.mipmap.gold_banner).into(games_list_view_img);
                    if (!isAdimg) {
                        // Reports the first creative's impression; the static flag keeps later
                        // tabs and re-creations from reporting it again.
                        SportAdUtils.report(sportAdEntity.getRetData().getAdm().get(0).getCreative().getImp());
                        isAdimg = true;
                    }


                } else {
                    games_list_view_img.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                games_list_view_img.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void lazyLoad() {
        // A list that already holds rows is not reloaded when the tab becomes visible again.
        if (adapter != null) {
            if (adapter.getData() == null || adapter.getData().size() == 0) {
                // do nothing
            } else {
                return;
            }
        }

        if (isPrepared) {
            if (isNetConnect()) {
                mHasLoadedOnce = true;
                // Starting the layout's refresh animation is what leads to the pull-down
                // listener's onRefresh and so to the first data request.
                swipeRefreshLayout.setDoubleRefresh(true);
                swipeRefreshLayout.setFirstRefreshing(true, true);
            } else {
                // Without a network connection the empty page with its retry button is shown
                // instead.
                showEmpty();
            }
        }
    }


    private void initView(View view) {
        // Inflated without a parent because the swipe layout hosts it as its pull-down header.
        refresh_view = LayoutInflater.from(getActivity()).inflate(R.layout.game_list_header_layout, null, false);
        swipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.games_list_view_frame);
        recyclerView = (RecyclerView) view.findViewById(R.id.games_recyclerview);
        games_list_view_img = (ImageView) view.findViewById(R.id.games_list_view_img);
        games_sub_rela = (RelativeLayout) view.findViewById(R.id.games_sub_rela);
        today_rl = (RelativeLayout) view.findViewById(R.id.today_rl);
        empty_rl = (RelativeLayout) view.findViewById(R.id.empty_rl);
        empty_tv = (TextView) view.findViewById(R.id.empty_tv);
        tv_refresh = view.findViewById(R.id.tv_refresh);
        today_icon = (ImageView) view.findViewById(R.id.today_icon);
        games_sub_view = view.findViewById(R.id.games_sub_view);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        view.findViewById(R.id.empty_img).setBackgroundResource(R.drawable.data_rank_empty);
        // The retry button stays hidden until showEmpty reports a network problem.
        tv_refresh.setVisibility(View.GONE);

        swipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.games_list_view_frame);
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setHeaderView(refresh_view);
        // No footer view; the end of the list is marked by a "no more" row added in addNoMoreData
        // instead.
        swipeRefreshLayout.setFooterView(null);
        swipeRefreshLayout.setTargetScrollWithLayout(true);
    }


    /**
     * Builds the adapter, the sticky header adapter and the header decoration only while adapter
     * is null; a full refresh nulls the adapter and removes the old decoration so this runs again.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new GamesSubFragmentAdapter(getActivity(), new ArrayList<>());
            headerAdapter = new GamesHeaderAdapter(adapter);
            // Stable ids let the list and the sticky header decoration keep track of rows across
            // data changes.
            adapter.setHasStableIds(true);
            StickyHeadersBuilder builder = new StickyHeadersBuilder()
                    .setAdapter(adapter)
                    .setRecyclerView(recyclerView)
                    .setStickyHeadersAdapter(headerAdapter)
                    .setOnHeaderClickListener((event, header, headerPosition) -> {
                        // A header click only acts when its tag label is shown and the touch point
                        // falls inside that label.
                        if (header.findViewById(R.id.txt_tag).getVisibility() == View.VISIBLE) {
                            if (RSUtils.inRangeOfView(header.findViewById(R.id.txt_tag), event)) {
                                // The label's tag holds the data position of the row the header
                                // belongs to; that row's jump uri, if not empty, is opened with an
                                // added "page" parameter.
                                int dataAdapterPosition = (int) header.findViewById(R.id.txt_tag).getTag();
                                String originJumpUri = adapter.getData().get(dataAdapterPosition).getOriginJumpUri();
                                if (!TextUtils.isEmpty(originJumpUri)) {
                                    BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getActivity()), IxsaTroReportParamUtils.addJumpUriParams(originJumpUri, "page", ""));

                                }
                            }
                        }
                    });
            top = builder.build();
            recyclerView.addItemDecoration(top);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);

        }
    }


    private void bindListener() {
        tv_refresh.setOnClickListener(onClickListener);
        today_rl.setOnClickListener(onClickListener);
        empty_rl.setOnClickListener(onClickListener);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                // With no network the spinner is stopped at once and no request is sent.
                if (!isNetConnect()) {//是否有网络
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                if (!isFristLoad) {
                    page_type = PAGE_UP;
                    // The request runs 100 ms later on the UI thread; a pull-down also allows
                    // push-up loading again.
                    Dispatcher.delayRunOnUiThread(() -> {
                        canLoadMore = true;
                        if (canLoadFresh) {
                            isRefresh = false;
                            isShow = false;
                            gamePresenter.loadGameData(page_type, String.valueOf(up_number), isShow);//向上加载更多
                        } else {
                            swipeRefreshLayout.clearFooterView();
                            swipeRefreshLayout.clearHeaderView();
                            Toast.makeText(getActivity(), "没有历史数据了", Toast.LENGTH_SHORT).show();
                        }
                    }, 100);
                } else {//第一次下拉刷新 加载指定分页
                    isRefresh = false;
                    isShow = false;
                    gamePresenter.loadGameData(page_type, String.valueOf(down_number), isShow);
                    isFristLoad = false;
                }
            }

            @Override
            public void onRefreshComplete() {
                swipeRefreshLayout.setDoubleRefresh(false);
            }
        });

        swipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
            @Override
            public void onLoadMore() {
                // Push-up always asks for the next newer page, 100 ms later, and allows pull-down
                // history loading again.
                page_type = PAGE_DOWN;
                Dispatcher.delayRunOnUiThread(() -> {
                    canLoadFresh = true;
                    if (canLoadMore) {
                        isRefresh = false;
                        isShow = false;
                        gamePresenter.loadGameData(page_type, String.valueOf(down_number), isShow);//上拉加载更多
                    } else {
                        swipeRefreshLayout.clearFooterView();
                        Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                }, 100);
            }
        });

        // Marks whether a finger is on the list so onScrolled can tell user scrolls from
        // programmatic ones; returning false leaves the touch for the list itself.
        recyclerView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_DOWN:
                    isUserTouch = true;
                    return false;
                case MotionEvent.ACTION_UP:
                    isUserTouch = false;
                    return false;
                default:
                    isUserTouch = true;
                    return false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The "today" button shows an arrow toward position when that row is off screen
                // below or above, and hides while it is visible.
                if (position > linearLayoutManager.findLastVisibleItemPosition()) {
                    today_icon.setBackgroundResource(R.drawable.icon_down);
                    today_rl.setVisibility(View.VISIBLE);
                } else if (position < linearLayoutManager.findFirstVisibleItemPosition()) {
                    today_icon.setBackgroundResource(R.drawable.icon_up);
                    today_rl.setVisibility(View.VISIBLE);
                } else {
                    today_rl.setVisibility(View.GONE);
                }

                //点击头部tab，刷新后必须要重新定位，判读滚动距离不适用
                if(move) {
                    move = false;
                    // n is the target's index among the laid-out children, for example mIndex 10
                    // with first visible row 7 gives 3; if that child's top is 300 px and
                    // mHeadHeight is 132 px, the list scrolls by 168 px so the row sits under the
                    // sticky header.
                    int n = mIndex - linearLayoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < recyclerView.getChildCount()) {
                        if(recyclerView.getChildAt(n) != null) {
                            //获取要置顶的项顶部离RecyclerView顶部的距离
                            int top1 = recyclerView.getChildAt(n).getTop();
                            //滚动到该项顶部，再留出悬浮头部的高度
                            recyclerView.scrollBy(0, top1 - mHeadHeight );
                        }

                    }
                }

                // Only scrolls the user drives call animateTranlate on the parent screen fragment.
                if (getActivity() instanceof MainActivity) {
                    if (isUserTouch) {
                        ScoreFragment gamesFragment = ((MainActivity) getActivity()).gamesFragment;
                        if (gamesFragment != null) {
                            gamesFragment.animateTranlate();
                        }
                    }
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Image loading is paused while the list moves; when it comes to rest the
                        // pipeline is resumed and the rows then on screen are reported.
                        if (Fresco.getImagePipeline().isPaused()) {
                            Fresco.getImagePipeline().resume();

                            uploadData(linearLayoutManager.findFirstVisibleItemPosition(), linearLayoutManager.findLastVisibleItemPosition());

                        }
                        // Live room layouts on screen are reported every time scrolling stops,
                        // whether or not images were paused.
                        uploadLiveRooms();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (!Fresco.getImagePipeline().isPaused()) {
                            Fresco.getImagePipeline().pause();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if (!Fresco.getImagePipeline().isPaused()) {
                            Fresco.getImagePipeline().pause();
                        }
                        break;
                }
            }
        });

    }

    /**
     * Posts one exposure event per visible row, with its 1-based seat and the row's base info
     * value, as a single batch and only while the tab is visible to the user. Negative positions,
     * which mean no rows are laid out, skip reporting; any exception, such as a position beyond
     * the data, drops the whole batch.
     */
    private void uploadData(int firstVisibleItemPosition, int lastVisibleItemPosition) {
        if (getUserVisibleHint()) {
            JSONArray jsonArray = new JSONArray();
            try {
                if (firstVisibleItemPosition >= 0 && lastVisibleItemPosition >= 0) {
                    for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                        NewSubGameEntity.RetDataBean.ListBean item = adapter.getData().get(i);
                        // The "no more" footer row (type 1) has no base info and is not reported.
                        if (item.getType() == 1) {
                            continue;
                        }
                        String ext = "&page=schedule.chid&block=saicheng&act=2011&rseat=" + (i + 1) + "&cont=" + item.getCommonBaseInfo().getValue();
                        jsonArray.put(ext);
                    }
                    if (jsonArray.length() > 0) {
                        Logcat.d("GameLiveNarrorLayout", "赛程数据上报 " + jsonArray);
                        RSDataPost.shared().addEventMulti(jsonArray);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls uploadMatchData on live room layouts found in the visible rows; each layout is looked
     * up by a tag equal to its row position plus 1100 or plus 1200.
     */
    private void uploadLiveRooms() {
        if (recyclerView == null) {//控件没初始化
            return;
        }
        if (!getUserVisibleHint()) {//fragmentVisible == false
            return;
        }
        Logcat.d("GameLiveNarrorLayout", "frist_index=" + frist_index + "isVisible=" + isVisible + ",mHasLoadedOnce=" + mHasLoadedOnce);
        // Continues only if the tab is marked visible or a load has been started at least once.
        if (isVisible || mHasLoadedOnce) {
        } else {
            return;
        }
        try {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            Logcat.d("GameLiveNarrorLayout", "演播室数据上报111 当前page=" + frist_index + " firstVisibleItemPosition=" + firstVisibleItemPosition + ",lastVisibleItemPosition=" + lastVisibleItemPosition);
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                View convertView = linearLayoutManager.findViewByPosition(i);
                // The scan stops at the first position that has no laid-out view.
                if (convertView == null) return;

                View tag = convertView.findViewWithTag(i + 1100);
                if (null != tag && tag instanceof GameLiveNarrorLayout) {
                    Logcat.d("GameLiveNarrorLayout", "演播室数据上报111 找到演播室布局啦");
                    ((GameLiveNarrorLayout) tag).uploadMatchData();
                }
                View tag2 = convertView.findViewWithTag(i + 1200);
                if (null != tag2 && tag2 instanceof GameLiveRoomLayout) {
                    Logcat.d("GameLiveNarrorLayout", "多类型 找到演播室布局啦");
                    ((GameLiveRoomLayout) tag2).uploadMatchData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible reports what is on screen; any other change reports leaving the page.
        if (isVisibleToUser && getUserVisibleHint()) {
            uploadGameShow();
        } else {
            uploadExitGame();
        }
    }

    /**
     * Jumps to row n and sets move so the next onScrolled shifts it below the 44 dp sticky header.
     * The application context stands in when the fragment is detached.
     */
    private void moveToPosition(int n) {
        Context activity = getActivity() == null ? SSApplication.getInstance() : getActivity();
        mHeadHeight = ScreenUtils.dip2px(activity, 44);
        mIndex = n;
        recyclerView.scrollToPosition(mIndex);
        move = true;

    }

    /**
     * 刷新赛程数据
     **/
    @Override
    public void onRefresh() {
        Logcat.e("GamesFragment", "刷新赛程");
        // A full refresh reloads page "1" downward, re-enables both paging directions and push-up,
        // and makes loadLiveDataSuccess replace the list.
        page_type = PAGE_DOWN;
        canLoadMore = true;
        canLoadFresh = true;
        isRefresh = true;
        isShow = true;
        swipeRefreshLayout.setIsEnableLoadMore(true);
        gamePresenter.loadGameData(page_type, "1", isShow);
    }

    @Override
    public void onStart() {
        super.onStart();
        uploadGameShow();
        // Registered on every start and unregistered in onStop, so the list is re-bound when the
        // "com.search.update.match" broadcast arrives while the fragment is started.
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.search.update.match");
        notifyDataSetReceiver = new NotifyDataSetReceiver();
        getActivity().registerReceiver(notifyDataSetReceiver, intentFilter);
    }



    @Override
    public void loadLiveDataSuccess(NewSubGameEntity mNewSubGameEntity) {
        empty_rl.setVisibility(View.GONE);
        List<NewSubGameEntity.RetDataBean.ListBean> list = mNewSubGameEntity.getRetData().getList();
        // Older rows go in front of the list; position grows by their count so "today" still
        // points at the same row, for example 5 plus 20 prepended rows gives 25.
        // moveToPosition(list.size()) then keeps the previously first row at the top.
        if (page_type.equals(PAGE_UP)) {//加载更多历史数据
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            if (list.size() > 0) {
                up_number = up_number + 1;
                position = position + list.size();
                adapter.addDatas(0, list);
                moveToPosition(list.size());
            } else {
                canLoadFresh = false;
                Toast.makeText(getActivity(), "没有历史数据了", Toast.LENGTH_SHORT).show();
            }
        } else if (page_type.equals(PAGE_DOWN) && isRefresh) {//加载指定数据
            if (list.size() > 0) {
                down_number = 2;
                up_number = 1;
            }
            position = 0;
            today_rl.setVisibility(View.GONE);
            adapter = null;
            recyclerView.removeItemDecoration(top);
            initAdapter();
            adapter.setDatas(list);
        } else if (page_type.equals(PAGE_DOWN)) {//加载更多数据
            if (list.size() > 0) {
                down_number = down_number + 1;
            } else {
                canLoadMore = false;
                Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
            }
            adapter.appenDatas(list);
        }
        // The adapter is told the direction of the last load after every branch, and the first
        // successful response also triggers the first-screen exposure report.
        adapter.setType(page_type);
        uploadFirstData();
    }

    /**
     * 当首屏数据返回时，对首屏数据进行上报
     */
    private void uploadFirstData() {
        if (isFirstData) {
            isFirstData = false;
            uploadGameShow();
        }
    }

    private boolean isFirstData = true;//是否是第一次请求到数据

    //在列表末尾添加「没有更多」的Item项
    private void addNoMoreData() {
        // Only for PAGE_DOWN: removes any earlier "no more" rows, appends a single new one and
        // disables push-up loading, so the list ends with exactly one such row.
        if (adapter != null && adapter.getDatas().size() > 0) {
            if (page_type.equals(PAGE_DOWN)) {
                //先将原来的数据的「没有更多」的Item项过滤掉
                Iterator<NewSubGameEntity.RetDataBean.ListBean> iterator = adapter.getDatas().iterator();

                while (iterator.hasNext()) {
                    NewSubGameEntity.RetDataBean.ListBean next = iterator.next();
                    if (1 == next.getType()) {
                        iterator.remove();
                    }
                }

                //将没有更多数据的Item项放在集合的末尾
                NewSubGameEntity.RetDataBean.ListBean lastBean = buildFooterViewData();
                adapter.getDatas().add(lastBean);

                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setIsEnableLoadMore(false);
            }
        }
    }

    /**
     * The footer row has type 1 and copies the start timestamp of the current last row; it expects
     * the adapter to hold at least one row.
     */
    public NewSubGameEntity.RetDataBean.ListBean buildFooterViewData() {
        NewSubGameEntity.RetDataBean.ListBean listBean = new NewSubGameEntity.RetDataBean.ListBean();
        listBean.setType(1);
        NewSubGameEntity.RetDataBean.ListBean.MatchBaseInfoBean matchBaseInfoBean = new NewSubGameEntity.RetDataBean.ListBean.MatchBaseInfoBean();
        matchBaseInfoBean.setMatchRoomStartTimeStamp(adapter.getData().get(adapter.getData().size() - 1).getMatchBaseInfo().getMatchRoomStartTimeStamp());
        listBean.setMatchBaseInfo(matchBaseInfoBean);
        return listBean;
    }

    @Override
    public void showNoData() {
        // With no rows the empty page shows the no-data text; with rows already shown the "no
        // more" row is added instead.
        if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0) {
            empty_rl.setVisibility(View.VISIBLE);
            empty_tv.setText("暂无赛程数据");
            tv_refresh.setVisibility(View.GONE);
        } else {
            if (adapter != null && adapter.getDatas().size() > 0) {
                addNoMoreData();
            }
        }
    }

    @Override
    public void refreshComplete() {
        swipeRefreshLayout.clearFooterView();
        swipeRefreshLayout.clearHeaderView();
        // After the first completed refresh, showEmpty also toasts when the list is empty.
        isFirst = false;
    }

    @Override
    public void showLoading(boolean isLoad) {
        // The blocking dialog appears only when the presenter asks for it, while the empty page
        // text changes on every call.
        if (isLoad) {
            dialog = DialogUtil.createLoadingPage(getActivity(), "数据加载中");
            dialog.show();
        }
        empty_tv.setText("数据加载中...");
    }

    @Override
    public void dissmissLoading() {
        // The dialog is dismissed only while the activity is still alive.
        if (null != mActivity && !mActivity.isFinishing()) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void showEmpty() {
        // With no rows the empty page shows the network message and the retry button; with rows
        // the list stays and only a toast is shown.
        if (adapter == null || adapter.getData() == null || adapter.getData().size() <= 0) {
            empty_rl.setVisibility(View.VISIBLE);
            empty_tv.setText(R.string.tip_no_net_refresh);
            empty_tv.setVisibility(View.VISIBLE);
            tv_refresh.setVisibility(View.VISIBLE);
            swipeRefreshLayout.clearHeaderView();
            if (!isFirst){
                Toast.makeText(getActivity(), "請檢查網絡連接後，刷新重試", Toast.LENGTH_SHORT).show();
            }
        } else {
            empty_rl.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "請檢查網絡連接後，刷新重試", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void hideEmpty() {
        empty_rl.setVisibility(View.GONE);
    }

    @Override
    public void loadLiveDataFailure() {

    }

    @Override
    public void showError(String msg) {
        // Errors on PAGE_UP loads are ignored here; for PAGE_DOWN the dialog is closed and, while
        // down_number is still 1 and no rows exist, the empty page shows the no-data text.
        if (page_type.equals(PAGE_DOWN)) {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (down_number == 1) {
                if (adapter == null || adapter.getData() == null || adapter.getData().size() <= 0) {
                    empty_rl.setVisibility(View.VISIBLE);
                    empty_tv.setText(R.string.tip_no_data_refresh);
                    tv_refresh.setVisibility(View.GONE);
                } else {
                    empty_rl.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns whether the device has a network connection; when it does not, a toast is shown if
     * the fragment is still attached.
     */
    private boolean isNetConnect() {
        boolean flag = RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext());
        if (!flag) {
            if (getActivity() == null) {
                return false;
            }
            Toast.makeText(getActivity(), R.string.app_no_network, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen reports an exit, matching the show report in onStart and
        // setUserVisibleHint.
        uploadExitGame();
    }

    @Override
    public void onStop() {
        super.onStop();
        // 注销广播
        if (notifyDataSetReceiver != null) {
            getActivity().unregisterReceiver(notifyDataSetReceiver);
        }
    }

    /**
     * Re-binds every row of the current adapter when the registered broadcast arrives.
     */
    public class NotifyDataSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void uploadGameShow() {
        super.uploadGameShow();
        // Reporting needs the views and a visible tab; the work is posted so it runs after the
        // pending layout pass has placed the rows.
        if (recyclerView == null) {
            //控件没初始化
            return;
        }
        if (!getUserVisibleHint()) {
            return;
        }
        recyclerView.post(() -> {

            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int dataSize = adapter.getData().size();
            if (null != linearLayoutManager) {
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // A last position of 0 with data present is replaced by the last data index, so the
                // inclusive loop in uploadData covers the whole list. For example, 12 rows report
                // seats 1 to 12.
                if (lastVisibleItemPosition == 0 && dataSize > 0) {
                    lastVisibleItemPosition = dataSize - 1;
                }
                uploadData(linearLayoutManager.findFirstVisibleItemPosition(), lastVisibleItemPosition);
                uploadLiveRooms();
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public void hide() {
    }

    @Override
    public void refreshData() {

    }

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // today_rl jumps back to position, empty_rl reloads the first page downward with the
            // loading dialog, and tv_refresh restarts the pull-down refresh when the network is
            // connected.
            switch (v.getId()) {
                case R.id.today_rl:
                    moveToPosition(position);
                    break;
                case R.id.empty_rl:
                    page_type = PAGE_DOWN;
                    // The retry starts again from page 1, so showError can again treat a failure
                    // as a first load.
                    down_number = 1;
                    canLoadMore = true;
                    isRefresh = true;
                    isShow = true;
                    gamePresenter.loadGameData(page_type, String.valueOf(down_number), isShow);
                    break;
                case R.id.tv_refresh:
                    if (isNetConnect()) {
                        swipeRefreshLayout.setFirstRefreshing(true, true);
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    break;
            }
        }
    };
}
