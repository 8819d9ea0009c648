/*
 * Shows an article's comments in two vertical lists, hot comments and newest comments, loaded page
 * by page from a remote comment query and cached so the last result can be shown offline.
 * requestComment builds the URL, stores the page, cursor and article id, and sets an in-flight
 * flag; reqHotAndNewComment or loadCacheData then hands the entity to bindHotComment and
 * bindNewsComment, which create or update the two adapters and toggle the empty state. Posting a
 * comment or reply, and EventBus events received while attached, patch entries in place and mirror
 * them into the other list by comment id. The refresh layout and mListener are dereferenced
 * without checks on several paths, so both setters must run before the first request.
 */
package com.ixsatro.mobile.overseas.vdbmodule.viewpager.comment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.haha.http.HaHttpParams;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.cache.acache.ACache;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.comment.AddCommentEntity;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.task.SSExecutor;
import com.ixsatro.mobile.common.utils.NetWorkUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.base.BaseCommentListener;
import com.ixsatro.mobile.overseas.cardgroups.widget.FullyLinearLayoutManager;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.utils.CommonUtils;
import com.ixsatro.mobile.overseas.utils.MD5Util;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.videomodule.view.activity.NewContinuousPlayActivity;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SplayerCommentView extends LinearLayout {
    private RecyclerView mNewsHotListRv, mNewsNewCommetRv;
    private SplayerCommentAdapter mHotCommentAdapter;
    private SplayerCommentAdapter mNewCommentAdapter;
    private LinearLayoutManager mHotLayoutManager, mNewsLayoutManager;
    private Context mContext;
    /**
     * 当前页数
     */
    private int mCurrentPager = 1;
    /**
     * Page numbers start at 1. Only page-1 requests show the loading overlay, and only page-1
     * results may switch the view into or out of the empty state.
     */
    private static final int FIRST_PAGE = 1;
    private RelativeLayout mLoadingBase;

    private ImageView mImageShaFa;
    private TextView mTvCommonLoading;
    private LinearLayout mLlCommentEmpty;
    /**
     * Set by requestComment when a request is sent; loadCacheData receives it to rebuild the same
     * cache key.
     */
    public String mArticleId = "";
    /**
     * Cursor sent as the lastCommentId query parameter. After every non-empty newest-comments bind
     * it becomes the id of the last item in that page.
     */
    private String mLastCommentId = "";
    /**
     * Path segment after comment_api/query in the request URL. It starts from the styled attribute
     * read in initFields and can be replaced through setmHotAndNewPath.
     */
    private String mHotAndNewPath = "";
    /**
     * In-flight guard for requestComment: true from the moment a request is sent until its
     * success, failure or cache branch finishes.
     */
    boolean isLoadMore = false;
    /**
     * Gates setViewParam: only while this is true do the empty and non-empty states change this
     * view's height.
     */
    private boolean isNewOrContinus = false;

    public void setmHotAndNewPath(String mHotAndNewPath) {
        this.mHotAndNewPath = mHotAndNewPath;
    }

    public void setNewOrContinus(boolean newOrContinus) {
        isNewOrContinus = newOrContinus;
    }

    /**
     * Dereferenced without a null check by both bind methods and by showEmptyView, so it must be
     * set before any request completes.
     */
    private SuperSwipeRefreshLayout mSuperRefreshLayout;
    private TextView mTxtHotTitle, mTxtNewsTitle;
    /**
     * Optional callback: each use is null-checked, and it receives the total count, the count bump
     * after a top-level post, and showEditView calls.
     */
    public BaseCommentListener.CommentCountListener countListener;

    public void setmSuperRefreshLayout(SuperSwipeRefreshLayout mSuperRefreshLayout) {
        this.mSuperRefreshLayout = mSuperRefreshLayout;
    }

    /**
     * Unlike countListener, this is dereferenced unchecked on the busy path of requestComment and
     * on every failure path, so it must be set before the first request.
     */
    BaseCommentListener mListener;

    public void setmListener(BaseCommentListener mListener) {
        this.mListener = mListener;
    }

    public SplayerCommentView(Context context) {
        this(context, null);
    }

    /**
     * Applies the same size to both section titles, the hot one and the newest one.
     */
    public void setTextSize(int size) {
        mTxtHotTitle.setTextSize(size);
        mTxtNewsTitle.setTextSize(size);
    }

    /**
     * Order matters: the layout is inflated before initView so the findViewById lookups find
     * children, and initParam stores mContext before initFields uses it to read the styled
     * attributes.
     */
    public SplayerCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.include_splayer_layout_comment, this);
        initView();
        initParam(context);
        initFields(attrs);
    }

    private void initParam(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setFocusable(true);
        this.mContext = context;
    }

    /**
     * Reads index 0 of MoreReplyLayout_style. If the attribute is absent, getString returns null
     * and mHotAndNewPath stays null until setmHotAndNewPath is called.
     */
    private void initFields(AttributeSet attrs) {
        TypedArray typedArray;
        typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.MoreReplyLayout_style);
        if (null != typedArray) {
            mHotAndNewPath = typedArray.getString(0);
            typedArray.recycle();
        }
    }

    /**
     * The backing lists are cleared, the adapters told, and the references dropped, so the next
     * bind builds new adapters. The RecyclerViews keep the old adapters until setAdapter is called
     * again.
     */
    public void resetAdapter() {
        if (mNewCommentAdapter != null) {
            mNewCommentAdapter.getData().clear();
            mNewCommentAdapter.notifyDataSetChanged();
            mNewCommentAdapter = null;
        }
        if (mHotCommentAdapter != null) {
            mHotCommentAdapter.getData().clear();
            mHotCommentAdapter.notifyDataSetChanged();
            mHotCommentAdapter = null;
        }

    }

    private void initView() {

        // Each lookup depends on the children inflated in the constructor; the loading overlay and
        // empty placeholder are restyled here to a dark background, white text and the player's
        // no-comment icon.
        mNewsHotListRv = findViewById(R.id.news_comment_list);
        mLlCommentEmpty = findViewById(R.id.include_no_comment);
        mNewsNewCommetRv = findViewById(R.id.news_new_commet_rv);
        mTxtHotTitle = findViewById(R.id.tv_comment_title);
        mTxtNewsTitle = findViewById(R.id.tv_new_comment);
        mLoadingBase = findViewById(R.id.loading_base);
        mTvCommonLoading = findViewById(R.id.tv_common_loading);
        mLoadingBase.setBackgroundColor(Color.parseColor("#252525"));
        mImageShaFa = findViewById(R.id.shafa_img);
        mImageShaFa.setImageResource(R.drawable.icon_splayer_no_comment);
        mTvCommonLoading.setTextColor(Color.WHITE);
        //创建线性布局管理器
        mHotLayoutManager = new FullyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mNewsLayoutManager = new FullyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        //设置布局管理器
        mNewsHotListRv.setLayoutManager(mHotLayoutManager);
        mNewsNewCommetRv.setLayoutManager(mNewsLayoutManager);
        mLoadingBase.setBackgroundColor(Color.parseColor("#252525"));
        if (isNewOrContinus) {
            mImageShaFa.setImageResource(R.drawable.icon_splayer_no_comment);
        }
    }

    /**
     * Latest newest-comments page. bindNewsComment reassigns it to each response list, and
     * addCommentOrReplyItem replaces it with a one-item list when it has to create the newest
     * adapter.
     */
    private List<NewCommentEntity.RetDataBean.CommentListBean> list;


    /**
     * Always requests page 1. The first argument is passed through to requestComment, which stores
     * it as the article id.
     */
    public void refresh(String loadingText, String lastCommentId) {

        requestComment(loadingText, lastCommentId, FIRST_PAGE);
    }

    public void loadMore(String loadingText, String lastCommentId) {
        // The next page number is passed, and requestComment stores it only when the request is
        // sent.
        requestComment(loadingText, lastCommentId, mCurrentPager + 1);
    }

    /**
     * URL of the last request built by requestComment; its MD5 is the cache key for both the write
     * in reqHotAndNewComment and the read in loadCacheData.
     */
    private String finalUrl;

    /**
     * Starts a comment page request. isLoadMore marks a request in flight: while it is set, a new
     * call only clears the header and footer and returns without fetching. Every completion path
     * sets it back to false. The id, cursor and page number are stored only when the request is
     * sent.
     */
    public void requestComment(String id, String lastCommentId, int pageNumber) {
        if (!isLoadMore) {
            mLastCommentId = lastCommentId;
            mArticleId = id;
            mCurrentPager = pageNumber;
            isLoadMore = true;
            if (pageNumber <= 1) {
                showLoading();
            }
        } else {
            mListener.clearHeaderAndFooterView();
            return;
        }
        // Resulting shape: base/comment_api/query/<path>/<articleId>/<page>/20, with 20 as the
        // page size. For example, page 3 of article a1 with cursor c9 ends in
        // /a1/3/20?lastCommentId=c9.
        String format = String.format("%s/comment_api/query/%s", "https://comment.example", mHotAndNewPath);
        StringBuilder sb = new StringBuilder();
        sb.append(format).append("/").append(mArticleId).append("/")
                .append(mCurrentPager + "/").append("20");

        if (!TextUtils.isEmpty(mLastCommentId)) {
            sb.append("?lastCommentId=" + mLastCommentId);
        }
        String apipath = sb.toString();
        // The shared request descriptor's path is overwritten on each call; reqHotAndNewComment
        // sends that descriptor with null params, so the path has to be set before that call.
        SSDasReq.GET_HOT_AND_NEW_COMMENT.setPath(apipath);
        finalUrl = apipath;
        // When offline, no request is made and the cached response stored under this URL's key is
        // shown instead.
        if (RSNetUtils.isNetworkConnected(mContext)) {
            reqHotAndNewComment();
        } else {
            loadCacheData(mArticleId);
        }
    }

    /**
     * 构建某一级评论对应的二级评论
     *
     * @param adapter
     * @param originOneLevelCommentBean
     * @param id
     * @param position
     * @return
     */
    private NewCommentEntity.RetDataBean.CommentListBean buildCommentChildrenBeans(SplayerCommentAdapter adapter,
                                                                                   NewCommentEntity.RetDataBean.CommentListBean originOneLevelCommentBean,
                                                                                   String id, int position) {
        // Reads the parent entry at position in the given adapter. If the returned bean carries a
        // non-zero child count, that count is copied onto the parent; otherwise the parent's own
        // count goes up by one, for example 3 to 4.
        NewCommentEntity.RetDataBean.CommentListBean commentBean = adapter.getData().get(position);
        List<NewCommentEntity.RetDataBean.CommentListBean> children = commentBean.getChildren();
        if (children == null) {
            children = new ArrayList<>();
        }
        if (originOneLevelCommentBean.getNumberOfChildren() != 0) {
            commentBean.setNumberOfChildren(originOneLevelCommentBean.getNumberOfChildren());
        } else {
            commentBean.setNumberOfChildren(commentBean.getNumberOfChildren() + 1);
        }
        // Only beans with floor 2 or lower are inserted, at the head of the children, so the
        // newest reply shows first; deeper beans change only the count.
        if (originOneLevelCommentBean.getFloor() <= 2) {//只保存二级评论
            children.add(0, originOneLevelCommentBean);
        }
        commentBean.setChildren(children);
        return commentBean;
    }

    /**
     * 同步另一个栏目中相同评论的条目
     *
     * @param originOneLevelCommentBean
     * @param list
     * @param tag
     */
    private void updateCommentState(NewCommentEntity.RetDataBean.CommentListBean originOneLevelCommentBean,
                                    List<NewCommentEntity.RetDataBean.CommentListBean> list, String tag) {
        // Every entry in the other list whose id matches is replaced with the edited bean. Tag 1
        // means the edit came from the hot list, so the copy in the newest adapter is updated, and
        // tag 2 means the reverse.
        for (int i = 0; i < list.size(); i++) {
            NewCommentEntity.RetDataBean.CommentListBean commentListBean = list.get(i);
            if (originOneLevelCommentBean.getId().equals(commentListBean.getId())) {
                if (tag.equals("1")) {
                    mNewCommentAdapter.getData().set(i, originOneLevelCommentBean);
                    mNewCommentAdapter.notifyDataSetChanged();
                } else if (tag.equals("2")) {
                    mHotCommentAdapter.getData().set(i, originOneLevelCommentBean);
                    mHotCommentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * An empty replyCommentId marks a top-level comment, which goes at the top of the newest list.
     * Otherwise the bean is a reply attached to the parent at mSelectPosition in the list named by
     * mTagType: 1 for hot and 2 for newest.
     */
    private void addCommentOrReplyItem(Object content, int mSelectPosition, String replyCommentId, String mTagType) {
        NewCommentEntity.RetDataBean.CommentListBean commentBean = (NewCommentEntity.RetDataBean.CommentListBean) content;
        if (TextUtils.isEmpty(replyCommentId)) {
            // No newest adapter yet, which happens after an empty state or resetAdapter, so the
            // section is built from this single comment and load-more is re-enabled.
            if (mNewCommentAdapter == null) {
                mNewsNewCommetRv.setVisibility(VISIBLE);
                mTxtNewsTitle.setVisibility(VISIBLE);
                list = new ArrayList<>();
                list.add(commentBean);
                mNewCommentAdapter = new SplayerCommentAdapter(list, mContext, "2");
                mNewCommentAdapter.setmListener(mListener);
                mNewsNewCommetRv.setAdapter(mNewCommentAdapter);
                mSuperRefreshLayout.setIsEnableLoadMore(true);
                setViewParam(1);
            } else {
                mNewCommentAdapter.addItem(0, commentBean);
            }
            mLlCommentEmpty.setVisibility(GONE);
            // Casts the parent to LinearLayout and its params to FrameLayout.LayoutParams, then
            // pins it to the top now that there is content.
            FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) ((LinearLayout) getParent()).getLayoutParams();
            layoutParam.gravity = Gravity.TOP;
            setParentLayoutParams(false);
        } else {
            if (mTagType.equals("1")) {//编辑条目来自于HotComment
                NewCommentEntity.RetDataBean.CommentListBean commentBean1 = buildCommentChildrenBeans(mHotCommentAdapter, commentBean, replyCommentId, mSelectPosition);
                mHotCommentAdapter.getData().set(mSelectPosition, commentBean1);
                mHotCommentAdapter.notifyDataSetChanged();
                updateCommentState(commentBean1, mNewCommentAdapter.getData(), mTagType);
            } else if (mTagType.equals("2")) {//编辑条目来自于NewCommentAdapter
                NewCommentEntity.RetDataBean.CommentListBean commentBean1 = buildCommentChildrenBeans(mNewCommentAdapter, commentBean, replyCommentId, mSelectPosition);
                mNewCommentAdapter.getData().set(mSelectPosition, commentBean1);
                mNewCommentAdapter.notifyDataSetChanged();
                if (mHotCommentAdapter != null) {
                    updateCommentState(commentBean1, mHotCommentAdapter.getData(), mTagType);
                }
            }
        }
    }

    /**
     * 发布评论或回复
     *
     * @param content
     * @param articleId
     * @param replyCommentId
     * @param floor
     */
    public void addCommentOrReply(String content, String articleId, String replyCommentId, String floor, int mSelectPosition, String mTagType) {
        // The network check comes first, so nothing is posted and no callback runs while offline.
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, "網絡錯誤，請檢查網絡是否可用", Toast.LENGTH_SHORT).show();
            return;
        }

        String extra = CommonUtils.appenExtra(getContext());
        HaHttpParams params = new HaHttpParams();
        params.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))//用户ID
                .put("articleId", articleId)//文章ID
                .put("replyCommentId", replyCommentId)//一级评论ID
                .put("content", content)//评论内容
                .put("device", "app")
                .put("type", floor)
                .put("extra", extra);
        try {
            SSDas.getInstance().get(SSDasReq.POST_SAVE_REPLY_OR_COMMENT, params, new SSHandler() {
                @Override
                public void onSuccess(SResp response) {
                    AddCommentEntity comment = (AddCommentEntity) response.getEntity();
                    // The result code is compared as the string 200. Any other code shows the
                    // server's message and leaves both lists unchanged.
                    if (comment.getResCode().equals("200")) {
                        addCommentOrReplyItem(comment.getRetData(), mSelectPosition, replyCommentId, mTagType);
                        Toast.makeText(mContext, R.string.comment_success, Toast.LENGTH_SHORT).show();
                        if (countListener != null) {
                            if (TextUtils.isEmpty(replyCommentId))
                                //普通评论成功，评论总数+1
                                countListener.updateTotalCount();
                        }
                    } else {
                        Toast.makeText(mContext, comment.getResMessage(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailed(EResp response) {
                    Logcat.e("-----", response.getErrMsg());
                    Toast.makeText(mContext, response.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "评论失败", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 请求热评及新闻评论接口
     */
    public void reqHotAndNewComment() {
        try {
            SSDas.getInstance().get(SSDasReq.GET_HOT_AND_NEW_COMMENT, null, new SSHandler() {
                @Override
                public void onSuccess(SResp response) {
                    // Hides the overlay before the result code is checked, so it also disappears
                    // when the server reports an error.
                    dissmissLoading();
                    NewCommentEntity newCommentEntity = (NewCommentEntity) response.getEntity();
                    if (newCommentEntity.getResCode().equals("200")) {
                        // The article id replaces any {id} placeholder in the URL, so the key
                        // matches the one loadCacheData computes from the same URL and id. The old
                        // entry is removed before the new JSON is stored.
                        String md5 = MD5Util.toMd5(finalUrl.replace("{id}", mArticleId).getBytes(), true);
                        ACache.get(mContext).remove(md5);
                        ACache.get(mContext).put(md5, JSON.toJSONString(newCommentEntity));
                        // If the connection dropped by the time the response arrives, both lists
                        // are cleared after caching. The bound views are then empty.
                        if (!RSNetUtils.isNetworkConnected(getContext())) {
                            newCommentEntity.getRetData().getCommentGoodList().clear();
                            newCommentEntity.getRetData().getCommentList().clear();
                        }
                        bindHotComment(newCommentEntity);
                        bindNewsComment(newCommentEntity);
                        if (countListener != null) {
                            countListener.showwhitchNum(String.valueOf(newCommentEntity.getRetData().getTotal()));
                        }
                    } else if (mCurrentPager > FIRST_PAGE) {
                        mCurrentPager--;
                    }
                    isLoadMore = false;
                    // Posted after every success callback, including non-200 results, together
                    // with clearing the in-flight flag.
                    EventBus.getDefault().post(new MessageEvent("hideEmptyTransLayout", 0));
                }

                @Override
                public void onFailed(EResp response) {
                    dissmissLoading();
                    mListener.clearHeaderAndFooterView();
                    isLoadMore = false;
                    EventBus.getDefault().post(new MessageEvent("hideContinuesTranspView", 0));
                    // showEmptyView runs before the page is decremented. A failed page-2 request
                    // therefore still sees page 2 and keeps the loaded list instead of switching
                    // to the empty state.
                    showEmptyView();
                    if (mCurrentPager > FIRST_PAGE) mCurrentPager--;
                }
            }, false);


        } catch (Exception e) {
            // Covers exceptions thrown while starting the request: the same cleanup as onFailed,
            // but without showing the empty view.
            dissmissLoading();
            mListener.clearHeaderAndFooterView();
            isLoadMore = false;
            EventBus.getDefault().post(new MessageEvent("hideContinuesTranspView", 0));
            if (mCurrentPager > FIRST_PAGE) mCurrentPager--;
        }
    }

    public void loadCacheData(String driverId) {
        // Hides the overlay immediately, because the cache read runs on a background executor.
        dissmissLoading();
        SSExecutor.getInstance().init();
        SSExecutor.getInstance().submit(() -> {
            try {
                // Reads the cache off the main thread, then posts the result to the UI thread of
                // the activity found from mContext, since binding touches views.
                String asString = ACache.get(mContext).getAsString(MD5Util.toMd5(finalUrl.replace("{id}", driverId).getBytes(), true));
                Utils.scanForActivity(mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A cache miss gets the same cleanup as a network failure, including the
                        // empty state on page 1 and the page rollback.
                        if (TextUtils.isEmpty(asString)) {
                            mListener.clearHeaderAndFooterView();
                            isLoadMore = false;
                            EventBus.getDefault().post(new MessageEvent("hideContinuesTranspView", 0));
                            showEmptyView();
                            if (mCurrentPager > FIRST_PAGE) mCurrentPager--;
                        } else {
                            // On a cache hit both sections are bound from the stored JSON; unlike
                            // the network path, no total count is passed to countListener.
                            NewCommentEntity newCommentEntity = JSON.parseObject(asString, NewCommentEntity.class);
                            bindHotComment(newCommentEntity);
                            bindNewsComment(newCommentEntity);
                            isLoadMore = false;
                            EventBus.getDefault().post(new MessageEvent("hideEmptyTransLayout", 0));
                        }
                    }
                });
            } catch (Exception e) {
            }

        });
    }

    /**
     * Does nothing when no countListener is set.
     */
    public void showEditView() {
        if (countListener != null) {
            countListener.showSoftWare();
        }
    }

    /**
     * Acts only on page 1. It hides both titles and the newest list, centres the parent, sets a 30
     * px top margin, shrinks the height through setViewParam(0), disables load-more and posts
     * has_orno_comment with -1.
     */
    final void showEmptyView() {
        if (mCurrentPager == FIRST_PAGE) {
            mTxtNewsTitle.setVisibility(GONE);
            mTxtHotTitle.setVisibility(GONE);
            mLlCommentEmpty.setVisibility(VISIBLE);
            FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) ((LinearLayout) getParent()).getLayoutParams();
            layoutParam.gravity = Gravity.CENTER;
            showEditView();
            setParentLayoutParams(true);
            mNewsNewCommetRv.setVisibility(GONE);
            setViewParam(0);
            mSuperRefreshLayout.setIsEnableLoadMore(false);
            EventBus.getDefault().post(new MessageEvent("has_orno_comment", -1));


        }
    }

    /**
     * 给点赞的条目一个暂时变化
     *
     * @param mHotCommentAdapter
     * @param position
     */
    private void bindGiveThumpub(SplayerCommentAdapter mHotCommentAdapter, int position, SplayerCommentAdapter otherAdapter) {
        // The parameter shadows the field of the same name, so here it means whichever adapter the
        // tap came from. The like is applied locally by setting zhan and adding one to good_count,
        // for example 5 to 6.
        NewCommentEntity.RetDataBean.CommentListBean commentListBean = mHotCommentAdapter.getData().get(position);
        commentListBean.setZhan(true);
        commentListBean.setGood_count(commentListBean.getGood_count() + 1);
        mHotCommentAdapter.notifyDataSetChanged();
        if (otherAdapter != null) {
            updateThumpubState(commentListBean, otherAdapter.getData());
        }
    }


    private void updateThumpubState(NewCommentEntity.RetDataBean.CommentListBean originOneLevelCommentBean,
                                    List<NewCommentEntity.RetDataBean.CommentListBean> list) {
        // Puts the same bean object into every matching slot of the other list, so both sections
        // show the updated like state.
        for (int i = 0; i < list.size(); i++) {
            NewCommentEntity.RetDataBean.CommentListBean commentListBean = list.get(i);
            if (originOneLevelCommentBean.getId().equals(commentListBean.getId())) {
                list.set(i, originOneLevelCommentBean);
            }
        }
        // Both adapter fields are non-null here: the source adapter was dereferenced in
        // bindGiveThumpub and the other one was null-checked before this call.
        mHotCommentAdapter.notifyDataSetChanged();
        mNewCommentAdapter.notifyDataSetChanged();
    }

    /**
     * 绑定热门评论
     *
     * @param newCommentEntity
     */
    final void bindHotComment(NewCommentEntity newCommentEntity) {
        // A non-empty hot list shows the section and posts show_content with the response data. An
        // existing adapter has its data reset rather than appended, so each response replaces the
        // hot list.
        List<NewCommentEntity.RetDataBean.CommentListBean> commentGoodList = newCommentEntity.getRetData().getCommentGoodList();
        if (commentGoodList != null && commentGoodList.size() != 0) {
            mLlCommentEmpty.setVisibility(GONE);
            FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) ((LinearLayout) getParent()).getLayoutParams();
            layoutParam.gravity = Gravity.TOP;
            EventBus.getDefault().post(new MessageEvent("show_content", 0, newCommentEntity.getRetData()));
            if (mHotCommentAdapter == null) {
                mNewsHotListRv.setVisibility(VISIBLE);
                mTxtHotTitle.setVisibility(VISIBLE);
                mHotCommentAdapter = new SplayerCommentAdapter(commentGoodList, mContext, "1");
                mHotCommentAdapter.setmListener(mListener);
                mNewsHotListRv.setAdapter(mHotCommentAdapter);
            } else {
                mHotCommentAdapter.resetData(commentGoodList);
            }

        } else {
            // An empty hot list hides the section only on page 1; load-more responses without hot
            // comments leave the current hot section as it is.
            if (mCurrentPager == FIRST_PAGE) {
                mNewsHotListRv.setVisibility(GONE);
                mTxtHotTitle.setVisibility(GONE);
            }
        }
    }

    /**
     * This only takes effect when isNewOrContinus is true. Status 0 sets a fixed height of 600 px
     * for the empty state. Any other status sets ViewGroup.LayoutParams.WRAP_CONTENT.
     */
    private void setViewParam(int status) {
        if (isNewOrContinus) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (status == 0) {
                layoutParams.height = 600;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            setLayoutParams(layoutParams);
        }
    }

    /**
     * 绑定最新评论
     *
     * @param newCommentEntity
     */
    final void bindNewsComment(NewCommentEntity newCommentEntity) {
        // The response list becomes the shared list field before any checks, so list tracks the
        // last page received even when that page is empty.
        list = newCommentEntity.getRetData().getCommentList();
        if (list != null && list.size() != 0) {
            mSuperRefreshLayout.clearHeaderView();
            mSuperRefreshLayout.clearFooterView();
            if (mListener != null) {
                mListener.clearHeaderAndFooterView();
            }
            mLlCommentEmpty.setVisibility(GONE);
            FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) ((LinearLayout) getParent()).getLayoutParams();
            layoutParam.gravity = Gravity.TOP;
            setParentLayoutParams(false);
            mNewsNewCommetRv.setVisibility(VISIBLE);
            mTxtNewsTitle.setVisibility(VISIBLE);

            mSuperRefreshLayout.setIsEnableLoadMore(true);
            setViewParam(1);
            // A new adapter is built on first bind; after that, page 1 replaces the data and later
            // pages append.
            if (mNewCommentAdapter == null) {
                mNewCommentAdapter = new SplayerCommentAdapter(list, mContext, "2");
                mNewCommentAdapter.setmListener(mListener);
                mNewsNewCommetRv.setAdapter(mNewCommentAdapter);
            } else {
                if (mCurrentPager == FIRST_PAGE) {
                    mNewCommentAdapter.resetData(list);
                } else {
                    mNewCommentAdapter.addMoreData(list);
                }
            }
            // Advances the cursor to the last id of this page, so getmLastCommentId returns it for
            // the next loadMore.
            mLastCommentId = list.get(list.size() - 1).getId();
            EventBus.getDefault().post(new MessageEvent("has_orno_comment", 0));
            // A first page with fewer than 20 items, for example 12, cannot have a second page, so
            // already_bottom is posted straight away.
            if (mCurrentPager == FIRST_PAGE && list.size() < 20) {
                EventBus.getDefault().post(new MessageEvent("already_bottom", 0));
            }

        } else {
            // An empty first page produces the same empty state as showEmptyView.
            if (mCurrentPager == FIRST_PAGE) {
                mTxtNewsTitle.setVisibility(GONE);
                mTxtHotTitle.setVisibility(GONE);
                mLlCommentEmpty.setVisibility(VISIBLE);
                FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) ((LinearLayout) getParent()).getLayoutParams();
                layoutParam.gravity = Gravity.CENTER;
                showEditView();
                setParentLayoutParams(true);
                mNewsNewCommetRv.setVisibility(GONE);
                setViewParam(0);
                mSuperRefreshLayout.setIsEnableLoadMore(false);
                EventBus.getDefault().post(new MessageEvent("has_orno_comment", -1));
            } else {
                // An empty later page means the end was reached. In NewContinuousPlayActivity only
                // already_bottom is posted; elsewhere the footer shows the already_down text, a
                // bottom marker row is appended and load-more is turned off.
                if (mSuperRefreshLayout != null && mNewCommentAdapter != null && mNewCommentAdapter.getData().size() != 0) {
                    if (mContext instanceof NewContinuousPlayActivity) {
                        EventBus.getDefault().post(new MessageEvent("already_bottom", 0));
                        mSuperRefreshLayout.clearFooterView();
                    } else {
                        mSuperRefreshLayout.clearFooterView2(true, getResources().getString(R.string.already_down));
                        mSuperRefreshLayout.clearFooterView();
                        addBottomEntity();
                        mNewCommentAdapter.notifyDataSetChanged();
                        mSuperRefreshLayout.setIsEnableLoadMore(false);
                    }
                } else {
                    // An empty later page with no existing rows only clears the refresh
                    // indicators.
                    mSuperRefreshLayout.clearHeaderView();
                    mSuperRefreshLayout.clearFooterView();
                    mListener.clearHeaderAndFooterView();
                }
            }
        }
    }

    private void addBottomEntity() {
        // Existing rows with list_type 1 are removed first, through the iterator so the list can
        // change during the loop, which leaves exactly one marker at the end after repeated
        // end-of-list hits.
        Iterator<NewCommentEntity.RetDataBean.CommentListBean> iterator = mNewCommentAdapter.getData().iterator();
        while (iterator.hasNext()) {
            NewCommentEntity.RetDataBean.CommentListBean next = iterator.next();
            if (next.getList_type() == 1) {
                iterator.remove();
            }
        }
        NewCommentEntity.RetDataBean.CommentListBean bottomEntity = buildBottomEntity();
        mNewCommentAdapter.getData().add(bottomEntity);
    }

    private NewCommentEntity.RetDataBean.CommentListBean buildBottomEntity() {
        // The marker bean sets only list_type 1; its other fields keep their defaults.
        NewCommentEntity.RetDataBean.CommentListBean bottomEntity = new NewCommentEntity.RetDataBean.CommentListBean();
        bottomEntity.setList_type(1);
        return bottomEntity;
    }

    /**
     * Unlike resetAdapter, the adapter references are kept, so the next bind goes through
     * resetData or addMoreData instead of creating adapters.
     */
    public void clearData() {
        if (mHotCommentAdapter != null) {
            mHotCommentAdapter.clearData();
        }
        if (mNewCommentAdapter != null) {
            mNewCommentAdapter.clearData();
        }
    }

    public String getmLastCommentId() {
        return mLastCommentId;
    }

    /**
     * Called from requestComment only for page 1 or lower, so load-more requests never show the
     * overlay.
     */
    private void showLoading() {
        mLoadingBase.setVisibility(VISIBLE);
    }

    private void dissmissLoading() {
        mLoadingBase.setVisibility(GONE);
    }

    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        // Events arrive only while the view is attached. Tags other than the two below are
        // ignored.
        switch (messageEvent.getmTag()) {
            case "refresh_comment_list"://刷新评论
                String mTagType = messageEvent.getmTagType();
                int mSelectPosition = messageEvent.getmPosition();
                AddCommentEntity newCommentEntity = (AddCommentEntity) messageEvent.getObj();
                // The reply's reply_comment_id decides the route: empty adds a top-level comment,
                // otherwise the reply is attached under the selected parent.
                addCommentOrReplyItem(newCommentEntity.getRetData(), mSelectPosition, newCommentEntity.getRetData().getReply_comment_id(), mTagType);
                break;
            case "giving_thumbup":
                int mSelectPosition1 = messageEvent.getmPosition();
                String mTagType1 = messageEvent.getmTagType();
                // Tag 1 means the like came from the hot list and tag 2 from the newest list; the
                // other adapter is passed along so it can be mirrored.
                if (mTagType1.equals("1")) {
                    bindGiveThumpub(mHotCommentAdapter, mSelectPosition1, mNewCommentAdapter);
                } else if (mTagType1.equals("2")) {
                    bindGiveThumpub(mNewCommentAdapter, mSelectPosition1, mHotCommentAdapter);
                }
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws if the same subscriber registers twice, so re-attaching after an earlier
        // attach is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach drops the bus's reference to this view; the next attach
        // registers it again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Changes this view's own top margin, not the parent's: 30 px for the empty state and 0 when
     * comments are shown. The current layout params must be MarginLayoutParams.
     */
    public void setParentLayoutParams(boolean isNoComment) {
        MarginLayoutParams layoutParam = (MarginLayoutParams) getLayoutParams();
        if (isNoComment) {
            layoutParam.topMargin = 30;
        } else {
            layoutParam.topMargin = 0;
        }
        setLayoutParams(layoutParam);
    }
}
