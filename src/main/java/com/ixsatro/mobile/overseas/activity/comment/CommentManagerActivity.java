/*
 * Runs the comment management screen. A CommentManagementView loads comments, a pull-to-refresh
 * layout drives refresh and load-more, and two checkboxes open one shared filter list. The filter
 * options come from a single GET request made in bindListener, and the adapter exists only once
 * that request returns non-empty article and time-range lists. Picking an item stores an article
 * id or a time type and refreshes the comments with it. Every request call passes the shared
 * fields mArticleId, timeType and isRefresh, and clearHeaderAndFooterView reads isRefresh to
 * decide which loading indicator to clear.
 */
package com.ixsatro.mobile.overseas.activity.comment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.comment.CommentSelectEntity;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.adapter.AdapterRecyclerViewManager;
import com.ixsatro.mobile.overseas.base.BaseCommentListener;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.overseas.widget.RecyclerViewDivider;
import com.ixsatro.mobile.overseas.widget.SSScrollView;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;

public class CommentManagerActivity extends BaseActivity implements BaseCommentListener {
    private CommentManagementView mCommentManagementView;
    private SuperSwipeRefreshLayout mSwipeCommentFresh;//下拉刷新控件
    private SSScrollView mScroolLayout;
    /**
     * Is never reassigned in this class and is passed unchanged to addCommentOrReply in reply.
     */
    private String mTagType = "";
    private NewCommentEntity.RetDataBean.CommentListBean mSelectComment;
    private boolean isLoadMore;
    /**
     * -1 marks no selected comment; closing the soft keyboard resets it to -1.
     */
    private int mSelectPosition = -1;
    /**
     * Pull-to-refresh and every filter choice reset this to FIRST_PAGE; reqComment and the initial
     * load pass it to the view.
     */
    private int mCurrentPager = 1;//评论列表页数
    private static final int FIRST_PAGE = 1;
    private SoftKeyboardStateHelper mSoftKeyboardHelper;
    private CheckBox mAllManager, mTimeManager;
    private ImageView mAllManagerIm, mTimeManagerIm;
    private SSTitleBar ssTitleBar;
    private boolean isFromReply;
    private boolean isSoftWareClosed = false;
    private RecyclerView managerRecyclerView;//管理筛选列表
    private LinearLayout managerRecyclerLL;
    private LinearLayoutManager layoutManager;
    /**
     * Starts as "0", the same value stored when a first-level item carrying article id "0" is
     * chosen, so the first load and that choice request the same list.
     */
    private String mArticleId = "0";
    /**
     * Holds the enterSelectId of the last time-range choice; choosing an item whose id is 0
     * restores this default.
     */
    private int timeType = 0;      //时间类型，默认0
    private AdapterRecyclerViewManager adapter;
    /**
     * Kept so adapter.reload can rebuild either the article list or the time list from the same
     * response.
     */
    private CommentSelectEntity.RetDataBean commentSelectEntityRetData;
    private String sportNum;
    private SSOpen.EntryEntity entity;
    /**
     * Set only on a failed or non-OK response; an OK response with an empty list leaves this false
     * but the adapter null, so the click handlers test both.
     */
    private boolean isEmptyData = false; //判断管理筛选是否取得数据
    /**
     * True after a pull refresh or a reload in onResume, so clearHeaderAndFooterView clears the
     * header; every other load sets it false so the footer is cleared.
     */
    private boolean isRefresh = false;
    /**
     * Passed to adapter.reload and scrollToPosition so the article list reopens on the last chosen
     * row.
     */
    private int SelectPosition = 0; //第一级选中管理列表的某一项
    /**
     * Passed to adapter.reload so the time list reopens on the last chosen row.
     */
    private int SecondSelectPosition = 0; //第二级选中管理列表的某一项


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_comment_manager);
        initData();
        initView();
        bindListener();
        reqComment();
    }

    /**
     * 进入时默认请求全部接口
     */
    private void reqComment() {
        // Marks the first load as a non-refresh, so the footer rather than the header is cleared
        // when it finishes.
        isRefresh = false;
        mCommentManagementView.requestComment(sportNum, mArticleId, mCommentManagementView.getmLastCommentId(),
                mCurrentPager, timeType, isRefresh);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The sport number read here is used in every comment request and in the filter URL, so
        // initData must run before bindListener and reqComment.
        sportNum = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_SPORT_NO);
    }

    /**
     * 初始化评论列表
     */
    private void initView() {
        mCommentManagementView = (CommentManagementView) findViewById(R.id.comment_view);
        mSwipeCommentFresh = (SuperSwipeRefreshLayout) findViewById(R.id.swipe_comment_fresh);
        mScroolLayout = (SSScrollView) findViewById(R.id.scroll_layout);
        mSwipeCommentFresh.setHeaderViewBackgroundColor(Color.GRAY);
        mSwipeCommentFresh.setHeaderView(null);
        mSwipeCommentFresh.setFooterView(null);
        mSwipeCommentFresh.setTargetScrollWithLayout(true);
        mAllManager = (CheckBox) findViewById(R.id.all_manager);
        mTimeManager = (CheckBox) findViewById(R.id.time_manager);
        ssTitleBar = (SSTitleBar) findViewById(R.id.comment_title);
        managerRecyclerView = (RecyclerView) findViewById(R.id.manager_rv);
        managerRecyclerLL = (LinearLayout) findViewById(R.id.manager_reclcler_ll);
        mAllManagerIm = (ImageView) findViewById(R.id.all_manager_im);
        mTimeManagerIm = (ImageView) findViewById(R.id.time_manager_im);
        ssTitleBar.setTitleText("互动管理");
        // Watches the root view to detect the keyboard; onDestroy removes the listener registered
        // in bindListener.
        mSoftKeyboardHelper = new SoftKeyboardStateHelper(this.getWindow().getDecorView().getRootView());
        mCommentManagementView.setmSuperRefreshLayout(mSwipeCommentFresh);
        // Registers this activity as the BaseCommentListener, so reply, moreReply and
        // clearHeaderAndFooterView below receive the view's callbacks.
        mCommentManagementView.setmListener(this);
    }

    /**
     * 数据监听，点击事件
     */
    private void bindListener() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        managerRecyclerView.setLayoutManager(layoutManager);//设置管理列表模式为竖直模式


        mSwipeCommentFresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at the first page, and isRefresh tells
                // clearHeaderAndFooterView to clear the header afterwards.
                mCurrentPager = FIRST_PAGE;
                isLoadMore = true;
                isRefresh = true;
                mCommentManagementView.refresh(sportNum, mArticleId, mCommentManagementView.getmLastCommentId(),
                        timeType, isRefresh);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }

            @Override
            public void onRefreshComplete() {
            }
        });
        mSwipeCommentFresh.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The view asks for the page after the one it holds, so page 2 is the first
                // load-more request after the initial load.
                isRefresh = false;
                // Sets isRefresh false so the footer is cleared once the next page arrives.
                mCommentManagementView.loadMore(sportNum, mArticleId, mCommentManagementView.getmLastCommentId(),
                        timeType, isRefresh);
            }

            @Override
            public void onPushDistance(int distance) {
            }

            @Override
            public void onPushEnable(boolean enable) {
            }
        });

        // The listener field is set during construction, before onCreate runs, so it is not null
        // when it is registered here.
        mSoftKeyboardHelper.addSoftKeyboardStateListener(listener);

        /**
         * 请求选择管理列表
         */
        String url3 = "https://comment.ixsatro.com/comment_api/interactManage/{sportNum}";
        // Fills the path placeholder with the stored sport number before the filter options are
        // requested.
        url3 = url3.replace("{sportNum}", sportNum);
        HttpUtils.httpGet(url3, null, new HttpUtils.RequestCallBack<CommentSelectEntity>() {
            @Override
            public void onSuccess(CommentSelectEntity selectEntity) {
                if (selectEntity != null && selectEntity.isOK()) {
                    // The adapter is created only when both the article list and the time-range
                    // list have at least one entry; otherwise the checkbox handlers fall back to
                    // toggling an empty panel.
                    if (selectEntity.getRetData() != null && selectEntity.getRetData().getArticleList() != null && selectEntity.getRetData().getArticleList().size() > 0
                            && selectEntity.getRetData().getTimeRangeList() != null && selectEntity.getRetData().getTimeRangeList().size() > 0
                    ) {
                        commentSelectEntityRetData = selectEntity.getRetData();
                        adapter = new AdapterRecyclerViewManager(commentSelectEntityRetData, CommentManagerActivity.this);
                        managerRecyclerView.addItemDecoration(new RecyclerViewDivider(CommentManagerActivity.this, LinearLayoutManager.VERTICAL));
                        managerRecyclerView.setAdapter(adapter);
                        adapter.setSelectTrue(new AdapterRecyclerViewManager.selectTrue() {
                            @Override
                            public void selectPosition(int enterSelectId, String str, String articleId, String type, int position) {
                                // Any choice hides the panel, restarts at page 1 and treats the
                                // load as a non-refresh, so the footer is cleared.
                                managerRecyclerLL.setVisibility(View.GONE);
                                mCurrentPager = FIRST_PAGE;
                                isRefresh = false;
                                // The adapter reports type "1" for the article list; any other
                                // type is handled as a time-range choice.
                                if (type.equals("1")) { //第一级管理列表
                                    mAllManager.setText(str);
                                    mAllManagerIm.setImageDrawable(getResources().getDrawable(R.drawable.manager_select_true));
                                    SelectPosition = position;
                                    // A nonzero article id redraws the article list around the
                                    // chosen position and filters by that id. For example,
                                    // choosing id "57" at row 3 stores "57" and SelectPosition 3.
                                    // Id "0" stores "0" and leaves the adapter as it is. timeType
                                    // stays unchanged, so the two filters combine.
                                    if (!articleId.equals("0")) {
                                        adapter.type = "1";
                                        adapter.reload(commentSelectEntityRetData,SelectPosition);
                                        mArticleId = articleId;
                                        mCommentManagementView.refresh(sportNum, mArticleId, mCommentManagementView.getmLastCommentId(),
                                                timeType, isRefresh);
                                    } else {
                                        mArticleId = "0";
                                        mCommentManagementView.refresh(sportNum, mArticleId, mCommentManagementView.getmLastCommentId(),
                                                timeType, isRefresh);
                                    }
                                } else {
                                    mCurrentPager = FIRST_PAGE;
                                    SecondSelectPosition = position;
                                    mTimeManager.setText(str); //设置点击item显示在checkbox中
                                    mTimeManagerIm.setImageDrawable(getResources().getDrawable(R.drawable.manager_select_true));
                                    // A nonzero id becomes the new timeType and redraws the time
                                    // list; 0 resets timeType to 0. mArticleId stays unchanged in
                                    // both branches, so a time choice keeps the current article
                                    // filter.
                                    if (enterSelectId != 0) {
                                        adapter.type = "0";
                                        adapter.reload(commentSelectEntityRetData,SecondSelectPosition);
                                        timeType = enterSelectId;
                                        mCommentManagementView.refresh(sportNum, mArticleId, mCommentManagementView.getmLastCommentId(),
                                                timeType, isRefresh);
                                    } else {
                                        timeType = 0;
                                        mCommentManagementView.refresh(sportNum, mArticleId, mCommentManagementView.getmLastCommentId(),
                                                timeType, isRefresh);
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // Records that no filter data exists, so the checkbox handlers only show or
                    // hide the panel and skip adapter.reload.
                    isEmptyData = true;
                }
            }

            @Override
            public void onFailure(String msg) {
                isEmptyData = true;
            }

            @Override
            public Class getClassType() {
                return CommentSelectEntity.class;
            }
        });

        /**
         *  右边评论筛选多选框点击
         */
        mTimeManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checkboxes share one panel and one adapter, with adapter.type "0" selecting
                // the time list. Opening this filter therefore unchecks the article checkbox and
                // resets its icon.
                if (mAllManager.isChecked()) {
                    mAllManager.setChecked(false);
                    mAllManagerIm.setImageDrawable(getResources().getDrawable(R.drawable.manager_select_false));
                }

                if(!isEmptyData && adapter != null){
                    // A CheckBox toggles its state before onClick runs. Checking the box shows the
                    // panel with the time list. After a pick hides the panel, the next tap
                    // unchecks the box while the panel is GONE, so the second branch reopens the
                    // panel and checks the box again. A tap while the panel is visible and the box
                    // is unchecked hides the panel.
                    if (mTimeManager.isChecked()) {
                        mTimeManagerIm.setImageDrawable(getResources().getDrawable(R.drawable.manager_select_true));
                        managerRecyclerLL.setVisibility(View.VISIBLE);
                        adapter.type = "0";
                        adapter.reload(commentSelectEntityRetData,SecondSelectPosition);
                    } else if (managerRecyclerLL.getVisibility() == View.GONE) {
                        managerRecyclerLL.setVisibility(View.VISIBLE);
                        mTimeManager.setChecked(true);
                        mTimeManagerIm.setImageDrawable(getResources().getDrawable(R.drawable.manager_select_true));
                    } else {
                        managerRecyclerLL.setVisibility(View.GONE);
                        mTimeManagerIm.setImageDrawable(getResources().getDrawable(R.drawable.manager_select_false));
                    }
                }else {
                    // Without filter data the same three-way toggle applies, but nothing is
                    // reloaded because the adapter is null.
                    if(mTimeManager.isChecked()){
                        mTimeManagerIm.setImageDrawable(getResources().getDrawable(R.drawable.manager_select_true));
                        managerRecyclerLL.setVisibility(View.VISIBLE);
                    }else  if (managerRecyclerLL.getVisibility() == View.GONE) {
                        managerRecyclerLL.setVisibility(View.VISIBLE);
                        mTimeManager.setChecked(true);
                        mTimeManagerIm.setImageDrawable(getResources().getDrawable(R.drawable.manager_select_true));
                    } else {
                        managerRecyclerLL.setVisibility(View.GONE);
                        mTimeManagerIm.setImageDrawable(getResources().getDrawable(R.drawable.manager_select_false));
                    }
                }

            }
        });

        /**
         * 左边评论筛选多选框处理
         */

        mAllManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mirror of the time handler: opening the article filter unchecks the time
                // checkbox and resets its icon.
                if (mTimeManager.isChecked()) {
                    mTimeManager.setChecked(false);
                    mTimeManagerIm.setImageDrawable(getResources().getDrawable(R.drawable.manager_select_false));
                }

                if(!isEmptyData && adapter != null){
                    if (mAllManager.isChecked()) {
                        managerRecyclerLL.setVisibility(View.VISIBLE);
                        // Type "1" makes the shared adapter show the article list, redrawn around
                        // SelectPosition, and the list then scrolls that row into view.
                        adapter.type = "1";
                        adapter.reload(commentSelectEntityRetData,SelectPosition);
                        mAllManagerIm.setImageDrawable(getResources().getDrawable(R.drawable.manager_select_true));
                        managerRecyclerView.scrollToPosition(SelectPosition);
                    } else if (managerRecyclerLL.getVisibility() == View.GONE) {
                        managerRecyclerLL.setVisibility(View.VISIBLE);
                        mAllManager.setChecked(true);
                        mAllManagerIm.setImageDrawable(getResources().getDrawable(R.drawable.manager_select_true));

                    } else {
                        mAllManagerIm.setImageDrawable(getResources().getDrawable(R.drawable.manager_select_false));
                        managerRecyclerLL.setVisibility(View.GONE);

                    }
                }else {
                    if(mAllManager.isChecked()){
                        managerRecyclerLL.setVisibility(View.VISIBLE);
                        mAllManagerIm.setImageDrawable(getResources().getDrawable(R.drawable.manager_select_true));
                    }else  if (managerRecyclerLL.getVisibility() == View.GONE) {
                        managerRecyclerLL.setVisibility(View.VISIBLE);
                        mAllManager.setChecked(true);
                        mAllManagerIm.setImageDrawable(getResources().getDrawable(R.drawable.manager_select_true));
                    } else {
                        mAllManagerIm.setImageDrawable(getResources().getDrawable(R.drawable.manager_select_false));
                        managerRecyclerLL.setVisibility(View.GONE);
                    }
                }
            }
        });

        managerRecyclerLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the panel background only hides the panel; the checkbox states and icons
                // stay as they were.
                managerRecyclerLL.setVisibility(View.GONE);
            }
        });
    }


    //软键盘关闭时，重置回复状态
    SoftKeyboardStateHelper.SoftKeyboardStateListener listener = new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
        @Override
        public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        }

        @Override
        public void onSoftKeyboardClosed() {
            // Closing the keyboard clears the reply target, so the next comment is not sent as a
            // reply to the earlier selection.
            isSoftWareClosed = true;
            isFromReply = false;
            mSelectPosition = -1;
            mSelectComment = null;
        }

    };

    @Override
    public void onCommentSucces() {

    }

    //1,点击回复
    @Override
    public void reply(NewCommentEntity.RetDataBean.CommentListBean commentListBean, int pos, String type) {
        // The article id is turned into a String by concatenation; the view gets the target's
        // nick, id and type, plus its list position.
        mCommentManagementView.addCommentOrReply(commentListBean.getNick(),
                commentListBean.getArticle_id() + "", commentListBean.getId(),
                commentListBean.getType(), pos, mTagType);
    }

    //2，更多回复跳转
    @Override
    public void moreReply(NewCommentEntity.RetDataBean.CommentListBean commentListBean, int pos, String type) {
        Intent intent = new Intent(CommentManagerActivity.this, ManagerMoreReplyActivity.class);
        // ManagerMoreReplyActivity must read the same extra keys "bean", "Position" and "type".
        intent.putExtra("bean", commentListBean);
        intent.putExtra("Position", pos);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public void clearHeaderAndFooterView() {
        // Uses the isRefresh value set by whichever request ran last, so each path must set that
        // flag before it calls the view.
        if (isRefresh) {
            mSwipeCommentFresh.clearHeaderView();
        } else {
            mSwipeCommentFresh.clearFooterView();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSoftKeyboardHelper != null) {
            // Unregisters the listener added in bindListener so the helper no longer calls into
            // this destroyed activity.
            mSoftKeyboardHelper.removeSoftKeyboardStateListener(listener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //评论删除后，增加判断
        if (mCommentManagementView.isDeleteChange) {
            isRefresh = true;
            // Setting isRefresh true makes the header, not the footer, the indicator cleared after
            // this reload.
            mCommentManagementView.requestComment(sportNum, mArticleId, mCommentManagementView.getmLastCommentId(),
                    (int) ((double) (mCommentManagementView.mDeleteCurrentPostion / 20) + 1), timeType, isRefresh);
        }

    }
}
