/*
 * Shows the user's collected items as a paged list with pull-to-refresh, load-more,
 * swipe-to-delete and an edit mode for batch deletion. Each load asks CollectionPresenter for a
 * page of ten, using the stored user id and pageNub, and the presenter answers through the
 * ICollectionView callbacks below. Each load path shown sets or advances pageNub before it calls
 * onLoadData, because bindCollectionData reads it to decide whether to replace or append rows. A
 * synthetic row of list type 2 marks the end of the list and is stripped and re-added whenever a
 * short page arrives. Item opens and batch deletes also post tracking strings through RSDataPost.
 */
package com.ixsatro.mobile.overseas.pcmodule.view.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.CollectionEntity;
import com.ixsatro.mobile.common.entity.cms.JumpInfoBean;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.overseas.pcmodule.presenter.CollectionPresenter;
import com.ixsatro.mobile.overseas.pcmodule.view.adapter.CollectionAdapter;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.view.EmptyLayout;
import com.ixsatro.mobile.overseas.view.LoadingView;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;
import com.ixsatro.mobile.overseas.widget.divider.RecyclerViewDivider;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.Iterator;
import java.util.List;

public class CollectActity extends BaseMvpActivity<CollectionPresenter> implements View.OnClickListener, ICollectionView<List<CollectionEntity>> {
    private SuperSwipeRefreshLayout mSuperListViewRefreshLayout;
    private LoadingView mLoading;
    private EmptyLayout mEmptyLayout;
    private TextView mTxtAllCheck;
    private TextView mTxtAllDelete;
    private CheckBox mCbAllCheck;
    private RelativeLayout mIncludeAllDelete;
    private SSTitleBar mCollectTitleBar;
    private CollectionAdapter mCollecAdapter;
    /**
     * Flipped by the title bar's right text in onClick and copied into the adapter's edit_status
     * so rows can render their selection state.
     */
    private boolean isEditStatus = false;  //默认状态
    private SwipeRecyclerView mSwipeRecycleview;
    /**
     * Sent as a string, and bindCollectionData's literal 10 must equal it, since a page shorter
     * than ten is how the last page is detected.
     */
    private static final String pageSize = "10";
    /**
     * One-based page index for the next or current request; 1 means the list is replaced rather
     * than appended to.
     */
    private int pageNub = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_actity);
        initView();
        bindListener();
        // Uses the same page key that the tracking strings in this class carry.
        page = "my.member.collection";
    }

    @Override
    protected void onResume() {
        super.onResume();
         // Every resume reloads from page 1, so returning from an opened item shows fresh data in
         // place of all loaded pages.
         pageNub = 1;
        initData();
    }

    @Override
    protected CollectionPresenter createPresenter() {
        return new CollectionPresenter(this, this);
    }

    protected void initView() {
        UploadUtil.getInstance().enterOriPageUpLoad("my.member.collection", "");
        mSwipeRecycleview = (SwipeRecyclerView) findViewById(R.id.swipe_recycleview);
        mCollectTitleBar = (SSTitleBar) findViewById(R.id.collect_title_bar);
        mIncludeAllDelete = (RelativeLayout) findViewById(R.id.include_all_delete);
        mCbAllCheck = (CheckBox) findViewById(R.id.cb_all_check);
        mTxtAllCheck = (TextView) findViewById(R.id.txt_all_check);
        mTxtAllDelete = (TextView) findViewById(R.id.txt_all_delete);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        mLoading = (LoadingView) findViewById(R.id.loading);

        mSuperListViewRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.super_list_view_refresh_layout);
        mSuperListViewRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        mSuperListViewRefreshLayout.setHeaderView(null);
        mSuperListViewRefreshLayout.setFooterView(null);
        mSuperListViewRefreshLayout.setTargetScrollWithLayout(true);

        mCollectTitleBar.setTitleText("我的收藏");
        mCollectTitleBar.setRightText("编辑");
    }

    private void bindListener() {
        mCollectTitleBar.setRightListener(this);
        mCbAllCheck.setOnClickListener(this);
        mTxtAllCheck.setOnClickListener(this);
        mTxtAllDelete.setOnClickListener(this);
        mSwipeRecycleview.setSwipeMenuCreator(swipeMenuCreator);
        mSwipeRecycleview.setOnItemMenuClickListener(mMenuItemClickListener);
        mSuperListViewRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                pageNub = 1;
                // Page 1 replaces the whole list, so a leftover select-all tick would no longer
                // match the rows.
                mCbAllCheck.setChecked(false);
                mvpPresenter.onLoadData(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), "" + pageNub, pageSize);
            }
        });
        mSuperListViewRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // Advanced before the request so bindCollectionData sees a value above 1 and
                // appends the result.
                pageNub = pageNub + 1;
                mvpPresenter.onLoadData(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), "" + pageNub, pageSize);
            }
        });

        mSwipeRecycleview.setOnItemClickListener((itemView, position) -> {
            // Position indexes the adapter's list, which may include the synthetic bottom row.
            CollectionEntity collectionEntity = mCollecAdapter.getDatas().get(position);
            // 类型 1、2 的条目不可跳转
            if (collectionEntity.getListType() == 1 ||
                    collectionEntity.getListType() == 2) {
                return;
            }

            JumpInfoBean infoBean = collectionEntity.getJumpInfo();
            if (infoBean != null) {
                // The row's jump URI gets this screen's page key and the block "list" appended
                // before routing.
                String uri = IxsaTroReportParamUtils.addJumpUriParams(infoBean.getIxsatroAndroidUri(), "my.member.collection", "list");
                Activity activity= Utils.scanForActivity(CollectActity.this);
                RSRouter.shared().jumpToWithUri(activity, uri);
                // Navigation has already happened, so any exception while building the event, for
                // example from getCommonBaseInfo, is swallowed and only the report is lost. For
                // position 2 and value 54827 the string starts
                // "&page=my.member.collection&cont=54827&block=list&rseat=2", then the source
                // params; rseat is zero-based.
                try {
                    //cont=54827&page=my.member.collection&block=list&rseat=2&act=0001
                    StringBuilder params = new StringBuilder();
                    params.append("&page=").append("my.member.collection")
                            .append("&cont=").append(collectionEntity.getCommonBaseInfo().getValue())
                            .append("&block=").append("list")
                            .append("&rseat=").append(position)
                            .append(BaseActivity.getSourceParams(this));
                    String p = params.toString();
                    RSDataPost.shared().addEvent(p);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Adds a single red "删除" button, 70dp wide and full row height, to the right-side menu only;
     * the left menu stays empty.
     */
    private SwipeMenuCreator swipeMenuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {
        int width = getResources().getDimensionPixelSize(R.dimen.size_dp_70);
        SwipeMenuItem deleteItem = new SwipeMenuItem(CollectActity.this)
                .setBackgroundColor(getResources().getColor(R.color.red))
                .setText("删除") // 文字。
                .setTextColor(Color.WHITE) // 文字颜色。
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。
    };

    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();// 左侧还是右侧菜单。
            int menuPosition = menuBridge.getPosition();// 菜单的position。
            // Only the right menu holds the delete button, so only that direction triggers a
            // delete; position is the adapter row, and menuPosition is not read.
            if (direction == RIGHT_DIRECTION) {
                // The presenter gets the adapter's own list plus the row, and its outcome comes
                // back through onDelCollectionSuccess or onDelCollectionFailure.
                mvpPresenter.delCollect(mCollecAdapter.getDatas(), position);
            }
        }
    };

    /**
     * Requests whatever page pageNub currently names, so callers set pageNub first.
     */
    protected void initData() {
        String userID = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        mvpPresenter.onLoadData(userID, "" + pageNub, pageSize);
    }

    /**
     * Short pages get a bottom row. Page 1 with five items: no type 2 rows to strip, five is above
     * three, so a footer is added and six rows show. Page 1 with three items gets no footer. Page
     * 2 with four items gets one. A full page of ten is left untouched.
     */
    public void bindCollectionData(List<CollectionEntity> data) {
        if (data.size() < 10) {
            //过滤掉底部那一条
            data = filterBottomView(data);
            if (pageNub == 1) {
                if (data.size() > 3) {
                    data.add(buildBottomCollectEntity());
                }
            } else {
                data.add(buildBottomCollectEntity());
            }
        }
        // The first bind creates the adapter and attaches the layout manager and divider once;
        // later binds reuse them, so decorations are not stacked.
        if (mCollecAdapter == null) {
            mSwipeRecycleview.setLayoutManager(new LinearLayoutManager(this));
            mCollecAdapter = new CollectionAdapter(CollectActity.this, data);
            mCollecAdapter.mSwipeRecycleView = mSwipeRecycleview;
            mSwipeRecycleview.setAdapter(mCollecAdapter);
            RecyclerViewDivider.Builder builder = new RecyclerViewDivider.Builder(this)
                    .setColor(getResources().getColor(R.color.color_EDEFEF));
            builder.setFirst(true);
            builder.setSize(1f);
            builder.setStyle(RecyclerViewDivider.STYLE_LINE);
            mSwipeRecycleview.addItemDecoration(builder.build());
        }else{
            // Page 1 replaces the contents in place, keeping the adapter's list object and
            // dropping any selection.
            if (pageNub == 1) {
                mCbAllCheck.setChecked(false);
                mCollecAdapter.getDatas().clear();
                mCollecAdapter.getDatas().addAll(data);
            } else {
                // The presenter merges the new page into the adapter's list.
                mvpPresenter.insertLoadMoreData(mCollecAdapter.getDatas(), data);

                // A short page arrived with its own footer from the block above, so every type 2
                // row is stripped from the merged list and one is re-added, leaving exactly one
                // footer at the end.
                if (data != null && data.size() < 10) {
                    filterBottomView(mCollecAdapter.getDatas());
                    CollectionEntity collectionEntity = buildBottomCollectEntity();
                    mCollecAdapter.getDatas().add(collectionEntity);
                }
            }
            mCollecAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes through the iterator so deleting while walking the list does not throw
     * ConcurrentModificationException. The same list is changed in place and returned.
     */
    private List<CollectionEntity> filterBottomView(List<CollectionEntity> data) {
        Iterator<CollectionEntity> iterator = data.iterator();
        while (iterator.hasNext()) {
            CollectionEntity collectionEntity = iterator.next();
            // 类型 2 为底部条目
            if (collectionEntity.getListType() == 2) {
                iterator.remove();
            }
        }
        return data;
    }

    /**
     * Only list type is set; type 2 marks this row as the footer, which item clicks ignore and
     * deletion reporting skips.
     */
    private CollectionEntity buildBottomCollectEntity() {
        CollectionEntity entity = new CollectionEntity();
        entity.setListType(2);
        return entity;
    }

    @Override
    public void showError(String text) {
        super.showError(text);
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void showEmpty() {
        // The list is cleared in place so no stale rows sit behind the empty layout.
        if (mCollecAdapter != null && mCollecAdapter.getDatas() != null) {
            mCollecAdapter.getDatas().clear();
            mCollecAdapter.notifyDataSetChanged();
        }
        mEmptyLayout.setVisibility(View.VISIBLE);
        mEmptyLayout.showEmpty(R.string.integral_null, 0, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_all_check:
            case R.id.txt_all_check:
                allCheckStatus();
                break;
            case R.id.title_bar_rigth_textview:
                // Edit mode cannot be entered or left while no rows are loaded; the click is
                // ignored.
                if (mCollecAdapter == null || mCollecAdapter.getDatas() == null || mCollecAdapter.getDatas().size() == 0) {
                    return;
                }
                // Chosen from the old state before the flip: entering edit mode shows "取消",
                // leaving shows "编辑", and loadCollectListFailure tests for that text.
                String text = isEditStatus ? "编辑" : "取消";
                mCollectTitleBar.setRightText(text);
                isEditStatus = !isEditStatus;
                mCollecAdapter.edit_status = isEditStatus;
                // Every row is unchecked on both entry and exit, so edit mode always starts with
                // nothing selected.
                resetData();
                mCollecAdapter.notifyDataSetChanged();
                int result = isEditStatus ? View.VISIBLE : View.GONE;
                mIncludeAllDelete.setVisibility(result);
                mCbAllCheck.setChecked(false);
                if (isEditStatus) {
                    // Swipe menus are off while editing so a single swipe delete cannot run
                    // alongside a batch selection; leaving edit mode turns swipe, pull-to-refresh
                    // and load-more back on.
                    mSwipeRecycleview.setSwipeItemMenuEnabled(false);
                    IxsaTroReportUtils.reportCommonEvent(mParams, "my.member.collection", "edit", "start_editing");
                } else {
                    mSwipeRecycleview.setSwipeItemMenuEnabled(true);
                    mSuperListViewRefreshLayout.setEnablePulling(true);
                    mSuperListViewRefreshLayout.setIsEnableLoadMore(true);
                }
                break;
            case R.id.txt_all_delete:
                doDeleteAll();
                // Clicking the right title text runs the edit toggle above to leave edit mode
                // after the delete request.
                mCollectTitleBar.rightText.performClick();
                break;
            default:
                break;
        }
    }

    /**
     * 重置数据
     */
    private void resetData() {
        // Walks the adapter's rows directly and clears each one's checked flag, without notifying
        // the adapter.
        if (mCollecAdapter != null) {
            for (CollectionEntity collectionEntity : mCollecAdapter.getDatas()) {
                collectionEntity.setChecked(false);
            }
        }
    }

    /**
     * 删除全部
     */
    private void doDeleteAll() {
        try {
            //上报逻辑
            //page=my.member.collection&block=edit&act=3030&rseat=delete&cont=1,2,3,4
            StringBuilder ids = new StringBuilder();
            // Only checked rows of list type 0 are reported, so footers and type 1 rows are left
            // out. Checked values 1 and 2 give "1,2,", and the trailing comma is then removed to
            // send cont=1,2.
            for (CollectionEntity collectionEntity : mCollecAdapter.getDatas()) {
                if (collectionEntity.getListType() == 0 && collectionEntity.isChecked()) {
                    ids.append(collectionEntity.getCommonBaseInfo().getValue()).append(",");
                }
            }

            // No report is posted when nothing qualifying is checked.
            if (ids.length() > 0) {
                ids.deleteCharAt(ids.length() - 1);
                StringBuilder builder = new StringBuilder();
                builder.append("&page=").append("my.member.collection")
                        .append("&block=").append("edit")
                        .append("&act=").append("3030").append("&rseat=").append("delete").append("&cont=").append(ids.toString());
                RSDataPost.shared().addEvent(builder.toString());
            }
        } catch (Exception e) {
        }
        // The delete request goes to the presenter whatever happened in reporting, and the outcome
        // returns through onDelManayCollectSuccess or onDelManayCollectFailure.
        mvpPresenter.doDeleteAllCollect(mCollecAdapter.getDatas());
    }

    /**
     * 全选
     */
    private void allCheckStatus() {
        if (mCollecAdapter != null) {
            mCbAllCheck.setChecked(mCbAllCheck.isChecked());
            // The checkbox's current state decides the selection for every row; it is applied
            // through the adapter method and again on each row before one refresh.
            if (mCbAllCheck.isChecked()) {
                mCollecAdapter.AllDataCheckedOrNo(true);
            } else {
                mCollecAdapter.AllDataCheckedOrNo(false);
            }
            for (CollectionEntity collectionEntity : mCollecAdapter.getDatas()) {
                collectionEntity.setChecked(mCbAllCheck.isChecked());
            }
            mCollecAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void noNetError() {
        // Without a network, rows already shown are kept and the empty layout appears only when
        // nothing is loaded.
        if (mCollecAdapter == null || mCollecAdapter.getDatas().size() == 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.showEmpty(R.string.integral_null, 0, true);
        }
        // Ends any pending pull-to-refresh or load-more indicator, since no response will arrive.
        clearHeaderAndFooterz();
    }

    @Override
    public void showNoNetToast() {
        ToastUtil.showCommonToast(R.drawable.state_network_error, "无网络");
    }

    @Override
    public void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        // With rows on screen a failure is only a toast; with none, the empty layout is shown
        // instead.
        if (mCollecAdapter != null && mCollecAdapter.getDatas() != null && mCollecAdapter.getDatas().size() > 0) {
            Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.showEmpty(R.string.integral_null, 0, true);
        }
    }

    @Override
    public void hideError() {
        mEmptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void loadCollectListFailure(String errorMsg) {
        //此时注意可能收藏界面已经进入编辑状态,如果是就需要取消编辑状态,因为出错不能进入编辑状态
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        // The displayed right text is the edit-mode test here; clicking it routes through onClick
        // to leave edit mode.
        if (mCollectTitleBar.rightText.getText().equals("取消")) {
            mCollectTitleBar.rightText.performClick();
        }
        // Equivalent to pageNub == 1; a failed later page keeps the rows already loaded.
        if (TextUtils.equals("" + pageNub, "1")) {
            //加载第一页的时候出错
            if (mCollecAdapter == null || mCollecAdapter.getDatas() == null || mCollecAdapter.getDatas().size() == 0)
                showEmpty();
        }
    }

    @Override
    public void onLoadCollectListSuccess(List<CollectionEntity> data) {
        // The empty layout is hidden only when rows arrived; an empty page leaves it as it was.
        if (data.size() > 0) {
            hideError();
        }
        bindCollectionData(data);
    }

    @Override
    public void onDelCollectionSuccess(int position) {
        mCollecAdapter.notifyDataSetChanged();  //刷新
        // Shows the empty layout if the list is now empty, then reloads from page 1 so rows and
        // footer are rebuilt from the server.
        if (mCollecAdapter.getDatas().size() == 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.showEmpty(R.string.integral_null, 0, true);
        }
        pageNub = 1;
        mvpPresenter.onLoadData(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), "" + pageNub, pageSize);
    }

    @Override
    public void onDelCollectionFailure(String errorMsg) {

    }

    @Override
    public void allChecked(boolean isChecked) {
        mCbAllCheck.setChecked(isChecked);
    }

    @Override
    public void onDelManayCollectSuccess() {
        mCollecAdapter.notifyDataSetChanged();
        // The batch-delete bar is hidden directly, whether or not the toggle below runs.
        mIncludeAllDelete.setVisibility(View.GONE);
        if (mCollecAdapter.getDatas().size() == 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mCollectTitleBar.rightText.performClick();
            mEmptyLayout.showEmpty(R.string.integral_null, 0, true);
        }
        // Shows the loading view and reloads page 1.
        refreshData();
    }

    @Override
    public void onDelManayCollectFailure(String errorStr) {

    }

    @Override
    public void noMoreData() {
        // Any existing footer is stripped first, so repeated calls still leave exactly one footer
        // at the end; nothing is added to an empty list.
        Toast.makeText(this, "没有更多数据", Toast.LENGTH_SHORT).show();
        //加上底部那一条
        if (mCollecAdapter.getDatas() != null && mCollecAdapter.getDatas().size() > 0) {
            filterBottomView(mCollecAdapter.getDatas());
            mCollecAdapter.getDatas().add(buildBottomCollectEntity());
            mCollecAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void clearHeaderAndFooterz() {
        mSuperListViewRefreshLayout.clearHeaderView();
        mSuperListViewRefreshLayout.clearFooterView();
    }

    @Override
    public void refreshData() {
        mLoading.setVisibility(View.VISIBLE);
        pageNub = 1;
        initData();
    }

    /**
     * Value compared with the swipe direction in mMenuItemClickListener to recognise the
     * right-side menu.
     */
    private final static int RIGHT_DIRECTION = -1;
}
