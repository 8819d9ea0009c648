/*
 * A vertical comment section that loads an article's hot and newest comments page by page into two
 * RecyclerViews that do not scroll on their own, with a loading overlay and an empty placeholder.
 * requestComment builds the request URL from the layout-attribute path, article id, page number
 * and last comment id. It then either calls reqHotAndNewComment, which caches each successful
 * response under an MD5 of that URL, or, when offline, loadCacheData, which reads the same entry
 * back; both paths end in bindHotComment followed by bindNewsComment. The isLoadMore flag lets
 * only one list request run at a time, and mCurrentPager steps back when a later page fails. New
 * comments, replies and likes arrive through addCommentOrReply or EventBus events received while
 * attached, and are mirrored by comment id into the other list. setmListener and
 * setmSuperRefreshLayout must be called before any request finishes, since the bind and failure
 * paths call both.
 */
package com.ixsatro.mobile.overseas.activity.comment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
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
import com.ixsatro.mobile.overseas.adapter.comment.CommentAdapter;
import com.ixsatro.mobile.overseas.base.BaseCommentListener;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.utils.CommonUtils;
import com.ixsatro.mobile.overseas.utils.MD5Util;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.videomodule.view.activity.NewContinuousPlayActivity;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 评论控件
 */
public class CommentView extends LinearLayout {

    /**
     * 起始页面
     */
    private static final int FIRST_PAGE = 1;
    /**
     * 当前加载页面
     */
    private int mCurrentPager = FIRST_PAGE;

    /**
     * Newest-comment list last bound; bindNewsComment replaces it with each response list, and
     * addCommentOrReplyItem starts a one-item list when no newest adapter exists yet.
     */
    private List<NewCommentEntity.RetDataBean.CommentListBean> list;
    /**
     * 热门评论
     */
    private RecyclerView mNewsHotListRv;
    /**
     * 最新评论
     */
    private RecyclerView mNewsNewCommetRv;

    /**
     * 全部评论
     */
    private TextView mTxtHotTitle, mTxtNewsTitle;
    /**
     * 没有评论的文案跟图标
     */
    private LinearLayout mLlCommentEmpty;
    /**
     * 最新一组的adapter
     */
    private CommentAdapter mNewCommentAdapter;
    /**
     * 最热一组的adapter
     */
    private CommentAdapter mHotCommentAdapter;

    /**
     * Stored by requestComment when a request is accepted; fills the "{id}" placeholder when the
     * cache key is built.
     */
    private String mArticleId = "";

    /**
     * Sent as the lastCommentId query parameter; after a non-empty newest page is bound it becomes
     * the id of that page's last item.
     */
    private String mLastCommentId = "";

    /**
     * Loading overlay, shown only for first-page requests and hidden when any request or cache
     * read ends.
     */
    private RelativeLayout mLoadingBase;

    /**
     * Image in the empty placeholder; continuous-play mode swaps its drawable.
     */
    private ImageView mImageShaFa;

    /**
     * 评论接口路径中的类型字段，由布局属性指定
     */
    private String mHotAndNewPath = "";

    /**
     * Used to clear the refresh header and footer and to report a saved comment; it is handed to
     * every adapter this view creates.
     */
    BaseCommentListener mListener;

    /**
     * True while a list request is in flight; requestComment ignores calls while it is set, and
     * the success, failure and cache callbacks set it back to false.
     */
    boolean isLoadMore = false;
    /**
     * 判断是否位于连播页面
     */
    private boolean isNewOrContinus = false;

    /**
     * Refresh container whose load-more is enabled only while the newest list shows comments.
     */
    private SuperSwipeRefreshLayout mSuperRefreshLayout;

    /**
     * Assigned in initParam; used for screen metrics, adapters, toasts, the cache and finding the
     * host activity.
     */
    private Context mContext;
    /**
     * Both managers report no vertical scrolling, so neither list scrolls on its own.
     */
    private LinearLayoutManager mHotLayoutManager, mNewsLayoutManager;
    /**
     * 用于记录真正的URL地址
     */
    private String finalUrl;

    /**
     * Inflation must come first so findViewById finds the children; initParam needs the empty
     * placeholder found by initView, and initFields needs the mContext that initParam stores.
     */
    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.include_layout_comment, this);
        initView();
        initParam(context);
        initFields(attrs);
    }


    /**
     * Besides swapping the placeholder image, this flag makes setViewParam resize the whole view;
     * passing false leaves the drawable as it was.
     */
    public void setNewOrContinus(boolean newOrContinus) {
        isNewOrContinus = newOrContinus;
        if (isNewOrContinus){
            mImageShaFa.setImageResource(R.drawable.icon_comment_shafa);
        }
    }

    public void setmSuperRefreshLayout(SuperSwipeRefreshLayout mSuperRefreshLayout) {
        this.mSuperRefreshLayout = mSuperRefreshLayout;
    }

    public void setmListener(BaseCommentListener mListener) {
        this.mListener = mListener;
    }

    /**
     * TextView.setTextSize(float) treats the value as scaled pixels (sp).
     */
    public void setTextSize(int size) {
        mTxtHotTitle.setTextSize(size);
        mTxtNewsTitle.setTextSize(size);
    }

    /**
     * 参数设置,设置无评论布局的高度
     *
     * @param context
     */
    private void initParam(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setFocusable(true);
        mContext = context;
        // The placeholder fills the screen below a 16:9 area and 100 dp; e.g. 1920x1080 at density
        // 3 gives 1920 - 1080/16*9 (integer division: 67*9 = 603) - 300 = 1017 px.
        ViewGroup.LayoutParams layoutParams = mLlCommentEmpty.getLayoutParams();
        layoutParams.height = ScreenUtils.getScreenHeight(
                mContext) - ScreenUtils.getScreenWidth(mContext) / 16 * 9 - ScreenUtils.dip2px(mContext, 100);
        mLlCommentEmpty.setLayoutParams(layoutParams);
    }

    private void initFields(AttributeSet attrs) {
        // Reads the first attribute of the MoreReplyLayout_style styleable; getString returns null
        // when the layout does not set it.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.MoreReplyLayout_style);
        mHotAndNewPath = typedArray.getString(0);
        // The TypedArray must be recycled once its values have been read.
        typedArray.recycle();
    }

    /**
     * 重置adapter 主要是删除data中的数据
     */
    public void resetAdapter() {
        // Each adapter's data is cleared and shown empty, then dropped, so the next bind or
        // inserted comment builds and attaches a new adapter.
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

    /**
     * 初始化组件
     */
    private void initView() {
        mNewsHotListRv = (RecyclerView) this.findViewById(R.id.news_comment_list);
        mLlCommentEmpty = (LinearLayout) this.findViewById(R.id.include_no_comment);
        mNewsNewCommetRv = (RecyclerView) this.findViewById(R.id.news_new_commet_rv);
        mTxtHotTitle = (TextView) this.findViewById(R.id.tv_comment_title);
        mTxtNewsTitle = (TextView) this.findViewById(R.id.tv_new_comment);

        mLoadingBase = (RelativeLayout) this.findViewById(R.id.loading_base);
        // White backing so the overlay hides the lists beneath it while loading.
        mLoadingBase.setBackgroundColor(Color.WHITE);
        mImageShaFa = (ImageView) this.findViewById(R.id.shafa_img);

        mHotLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mNewsLayoutManager = new LinearLayoutManager(mContext) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mNewsHotListRv.setLayoutManager(mHotLayoutManager);
        mNewsNewCommetRv.setLayoutManager(mNewsLayoutManager);

        mLoadingBase.setBackgroundColor(Color.WHITE);
        if (isNewOrContinus){
            mImageShaFa.setImageResource(R.drawable.icon_comment_shafa);
        }

    }


    /**
     * 刷新评论列表
     *
     * @param articleId
     * @param lastCommentId
     */
    public void refresh(String articleId, String lastCommentId) {
        // Page 1 shows the loading overlay, and the binds replace the lists instead of appending
        // to them.
        requestComment(articleId, lastCommentId, FIRST_PAGE);
    }

    /**
     * 加载更多评论列表
     * @param articleId
     * @param lastCommentId
     */
    public void loadMore(String articleId, String lastCommentId) {
        // The next page number is passed, and requestComment stores it only when the request is
        // sent.
        requestComment(articleId, lastCommentId, mCurrentPager + 1);
    }

    /**
     *
     * @param articleId 文章Id
     * @param lastCommentId 最后一条评论ID
     * @param currentPager 当前页面
     */
    public void requestComment(String articleId, String lastCommentId, int currentPager) {
        // A call made while a request is in flight only clears the refresh header and footer; its
        // ids and page are discarded.
        if (!isLoadMore) {
            mLastCommentId = lastCommentId;
            mArticleId = articleId;
            this.mCurrentPager = currentPager;
            isLoadMore = true;
            // Later pages load without the full overlay; the refresh footer shows their progress.
            if (mCurrentPager <= FIRST_PAGE){
                showLoading();
            }
            // The trailing 20 is the page size; e.g. path "hot", article "42", page 2 and last id
            // "99" give ".../comment_api/query/hot/42/2/20?lastCommentId=99".
            String commentPath = String.format("%s/comment_api/query/%s", "https://comment.example",mHotAndNewPath)+"/"+mArticleId +"/"+
                    mCurrentPager+"/20";
            if (!TextUtils.isEmpty(mLastCommentId)) {
                commentPath += "?lastCommentId=" + mLastCommentId;
            }
            // The shared request descriptor carries the whole URL, because reqHotAndNewComment
            // sends it with null params, so the path must be set before that call.
            SSDasReq.GET_HOT_AND_NEW_COMMENT.setPath(commentPath);
            // Kept so the network and cache paths derive the same cache key.
            finalUrl = commentPath;
            if (RSNetUtils.isNetworkConnected(mContext)) {
                //请求评论列表
                reqHotAndNewComment();
            } else {
                //无网络时加载缓存数据
                loadCacheData(mArticleId);
            }
        } else {
            //正在加载中，清除刷新头部和底部
            mListener.clearHeaderAndFooterView();
        }

    }

    /**
     * 构造评论子展开对象
     *
     * @param adapter
     * @param commentChildBean
     * @param replyId
     * @param mPosition
     * @return
     */
    private NewCommentEntity.RetDataBean.CommentListBean buildCommentChildrenBeans(CommentAdapter adapter, NewCommentEntity.RetDataBean.CommentListBean commentChildBean,
                                                                                   String replyId, int mPosition) {
        // Changes the parent item at mPosition in place and returns that same object for the
        // caller to write back.
        NewCommentEntity.RetDataBean.CommentListBean commentListBean = adapter.getData().get(mPosition);
        List<NewCommentEntity.RetDataBean.CommentListBean> childBeanList = commentListBean.getChildren();
        if (childBeanList == null) {
            childBeanList = new ArrayList<>();
        }

        // A nonzero reply count from the server is used as it is; otherwise the local count rises
        // by one, e.g. 4 becomes 5.
        int replyNum = commentChildBean.getNumberOfChildren();
        if (replyNum != 0) {
            commentListBean.setNumberOfChildren(commentChildBean.getNumberOfChildren());
        } else {
            replyNum = commentListBean.getNumberOfChildren() + 1;
            commentListBean.setNumberOfChildren(replyNum);
        }

        // Only replies whose floor is 2 or less join the inline children, and each goes to the
        // front.
        if (commentChildBean.getFloor() <= 2) { //只显示前2条回复
            childBeanList.add(0, commentChildBean);
        }

        commentListBean.setChildren(childBeanList);

        return commentListBean;
    }

    /**
     * 针对子评论的修改，同步修改大评论的子评论。
     *
     * @param bean
     * @param onLockList
     * @param tagType
     */
    private void updateCommentState(NewCommentEntity.RetDataBean.CommentListBean bean, List<NewCommentEntity.RetDataBean.CommentListBean> onLockList, String tagType) {
        // Every item in onLockList with the same id is replaced in the newest adapter for tagType
        // "1" or the hot adapter for "2"; callers pass that same adapter's data, so the index i
        // fits it.
        for (int i = 0; i < onLockList.size(); i++) {
            NewCommentEntity.RetDataBean.CommentListBean retCommentBean = onLockList.get(i);
            if (bean.getId().equals(retCommentBean.getId())){
                if (tagType.equals("1")){
                    mNewCommentAdapter.getData().set(i,bean);
                    mNewCommentAdapter.notifyDataSetChanged();
                }else if (tagType.equals("2")){
                    mHotCommentAdapter.getData().set(i,bean);
                    mHotCommentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 添加评论
     *
     * @param responseData 插入的评论对象{@link NewCommentEntity.RetDataBean.CommentListBean}
     * @param mPosition    插入位置，回复某条评论的时候必有
     * @param replyId      父评Id，回复某条评论的时候必有
     * @param tagType      评论类型，1:最热,2:最新
     */
    private void addCommentOrReplyItem(Object responseData, int mPosition, String replyId, String tagType) {
        //插入一条新评论
        NewCommentEntity.RetDataBean.CommentListBean bean = (NewCommentEntity.RetDataBean.CommentListBean) responseData;
        // An empty replyId means a top-level comment, which always goes to the top of the newest
        // list.
        if (TextUtils.isEmpty(replyId)) {
            // The first comment on an empty article needs a new adapter, load-more turned on and
            // the view switched to wrap its content.
            if (mNewCommentAdapter == null) {
                mNewsNewCommetRv.setVisibility(VISIBLE);
                mTxtNewsTitle.setVisibility(VISIBLE);
                list = new ArrayList<>();
                list.add(bean);
                mNewCommentAdapter = new CommentAdapter(list, mContext, "2");
                mNewCommentAdapter.setmListener(mListener);
                mNewsNewCommetRv.setAdapter(mNewCommentAdapter);
                mSuperRefreshLayout.setIsEnableLoadMore(true);
                setViewParam(1);
            } else {
                // Index 0 keeps the newest comment first.
                mNewCommentAdapter.addItem(0, bean);
            }
            // Once a comment exists, the placeholder and its extra top margin are removed.
            mLlCommentEmpty.setVisibility(GONE);
            setParentLayoutParams(false);
        } else {
            //回复一条新评论 equals("1")代表插入最热，equals("2")最新一组
            if (tagType.equals("1")) {
                // The parent is rebuilt in the hot list, then copied by id into the newest list,
                // because the same comment can appear in both.
                NewCommentEntity.RetDataBean.CommentListBean commentListBean = buildCommentChildrenBeans(mHotCommentAdapter, bean, replyId, mPosition);
                mHotCommentAdapter.getData().set(mPosition, commentListBean);
                mHotCommentAdapter.notifyDataSetChanged();
                if (mNewCommentAdapter != null) updateCommentState(commentListBean,mNewCommentAdapter.getData(),tagType);
            } else if (tagType.equals("2")) {
                NewCommentEntity.RetDataBean.CommentListBean commentListBean = buildCommentChildrenBeans(mNewCommentAdapter, bean, replyId, mPosition);
                mNewCommentAdapter.getData().set(mPosition, commentListBean);
                mNewCommentAdapter.notifyDataSetChanged();
                if (mHotCommentAdapter != null) updateCommentState(commentListBean,mHotCommentAdapter.getData(),tagType);
            }

        }
    }

    /**
     * 添加评论
     */
    public void addCommentOrReply(String content, String articleId, String replyCommentId, String type, int mSelectPosition, String mTagType) {

        // Posting stops at once when offline, with a short toast and no request.
        if (!NetWorkUtils.isNetworkConnected(mContext)){
            Toast.makeText(mContext, "\u7db2\u7d61\u932f\u8aa4\uff0c\u8acb\u6aa2\u67e5\u7db2\u7d61\u662f\u5426\u53ef\u7528", Toast.LENGTH_SHORT).show();
            return;
        }
        String str = CommonUtils.appenExtra(getContext());

        HaHttpParams params = new HaHttpParams();
        // The user id comes from stored preferences; type and replyCommentId are passed through as
        // given, with replyCommentId empty for a top-level comment.
        params.put("userId",SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("articleId", articleId)
                .put("replyCommentId", replyCommentId)
                .put("content", content)
                .put("device", "app")
                .put("type", type)
                .put("extra",str);
        try {
            SSDas.getInstance().get(SSDasReq.POST_SAVE_REPLY_OR_COMMENT, params, new SSHandler() {
                @Override
                public void onSuccess(SResp response) {
                    AddCommentEntity commentBean = (AddCommentEntity) response.getEntity();
                    // Only result code "200" inserts the returned comment locally; any other code
                    // shows the server's message and changes nothing.
                    if (commentBean.getResCode().equals("200")) {
                        // The position, reply id and tag type are the captured method arguments,
                        // so the insert targets the item that was chosen when posting began.
                        addCommentOrReplyItem(commentBean.getRetData(),mSelectPosition,replyCommentId,mTagType);
                        Toast.makeText(mContext, R.string.comment_success, Toast.LENGTH_SHORT).show();
                        mListener.onCommentSucces();
                    } else {
                        Toast.makeText(mContext, commentBean.getResMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailed(EResp errorResp) {
                    Logcat.e("-----",errorResp.getErrMsg());
                    Toast.makeText(mContext,errorResp.getErrMsg(),Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while the request is being issued; callback errors arrive
            // in onFailed.
            e.printStackTrace();
            Toast.makeText(mContext, "\u8bc4\u8bba\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 请求评论列表
     */
    public void reqHotAndNewComment() {
        try {
            // Params are null because article id, page, size and last id are all already in the
            // path set by requestComment.
            SSDas.getInstance().get(SSDasReq.GET_HOT_AND_NEW_COMMENT, null, new SSHandler() {
                @Override
                public void onSuccess(SResp response) {
                    dissmissLoading();
                    NewCommentEntity entity = (NewCommentEntity) response.getEntity();
                    if (entity.getResCode().equals("200")) {
                        //为了保证缓存数据的一致性，当本地请求成功接口，则清除之前的缓存数据
                        String key = MD5Util.toMd5(finalUrl.replace("{id}", mArticleId).getBytes(), true);
                        // The old entry is removed before the new one is stored, so the cache
                        // holds only the latest response for this URL.
                        ACache.get(mContext).remove(key);
                        ACache.get(mContext).put(key, JSON.toJSONString(entity));
                        // If the connection dropped before the response arrived, both lists are
                        // emptied after caching and before binding, so page 1 falls into the empty
                        // state.
                        if (!RSNetUtils.isNetworkConnected(getContext())) {
                            entity.getRetData().getCommentGoodList().clear();
                            entity.getRetData().getCommentList().clear();
                        }
                        // Hot is bound before newest on purpose: an empty first newest page also
                        // hides the hot title that bindHotComment may have just shown.
                        bindHotComment(entity);
                        //绑定最新评论
                        bindNewsComment(entity);
                    } else if (mCurrentPager > FIRST_PAGE) {
                        // A non-200 answer for a later page steps the page back, so the next
                        // loadMore asks for the same page again; e.g. page 3 fails, mCurrentPager
                        // becomes 2, the retry requests 3.
                        mCurrentPager--;
                    }
                    isLoadMore = false;
                    // Posted for both 200 and non-200 results once the request has ended.
                    EventBus.getDefault().post(new MessageEvent("hideEmptyTransLayout", 0));
                }

                @Override
                public void onFailed(EResp errorResp) {
                    // On failure the overlay and refresh indicators are cleared and the flag
                    // reset; showEmptyView acts only when the failed request was page 1.
                    dissmissLoading();
                    mListener.clearHeaderAndFooterView();
                    isLoadMore = false;
                    EventBus.getDefault().post(new MessageEvent("hideContinuesTranspView", 0));
                    showEmptyView();
                    // The page is stepped back after showEmptyView reads it, so a failed page 2
                    // does not show the placeholder.
                    if (mCurrentPager > FIRST_PAGE) mCurrentPager--;
                }
            }, false);
        } catch (Exception e) {
            // Same cleanup as onFailed, but the empty view is not shown.
            dissmissLoading();
            mListener.clearHeaderAndFooterView();
            isLoadMore = false;
            EventBus.getDefault().post(new MessageEvent("hideContinuesTranspView", 0));
            if (mCurrentPager > FIRST_PAGE) mCurrentPager--;
        }
    }


    /**
     * 加载缓存数据
     */
    public void loadCacheData( String articleId) {
        // The overlay is hidden before the background read; the executor is initialised before
        // each submit.
        dissmissLoading();
        SSExecutor.getInstance().init();
        SSExecutor.getInstance().submit(()->{
            try {
                // The key matches the one written by reqHotAndNewComment because requestComment
                // passes mArticleId as articleId.
                String asString = ACache.get(mContext).getAsString(MD5Util.toMd5(finalUrl.replace("{id}", articleId).getBytes(), true));
                // The cached JSON is read off the main thread, but the views must be changed on
                // the host activity's UI thread.
                Utils.scanForActivity(mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With no cached response the view behaves as a failed first load.
                        if (TextUtils.isEmpty(asString)){
                            mListener.clearHeaderAndFooterView();
                            isLoadMore = false;
                            EventBus.getDefault().post(new MessageEvent("hideContinuesTranspView", 0));
                            showEmptyView();
                        }else {
                            // The cached JSON goes through the same binds as a live response, so
                            // paging and empty rules are the same.
                            NewCommentEntity entity = JSON.parseObject(asString, NewCommentEntity.class);
                            bindHotComment(entity);
                            //绑定最新评论
                            bindNewsComment(entity);
                            isLoadMore = false;
                            EventBus.getDefault().post(new MessageEvent("hideEmptyTransLayout", 0));
                        }
                    }
                });
            }catch (Exception e){ }
        });
    }

    /**
     * 显示空页面
     */
    final void showEmptyView() {
        // Later pages keep what is already shown; only a first-page failure switches to the
        // placeholder.
        if (mCurrentPager == FIRST_PAGE) {
            mTxtNewsTitle.setVisibility(GONE);
            mTxtHotTitle.setVisibility(GONE);
            mLlCommentEmpty.setVisibility(VISIBLE);
            setParentLayoutParams(true);
            mNewsNewCommetRv.setVisibility(GONE);
            setViewParam(0);
            mSuperRefreshLayout.setIsEnableLoadMore(false);
            // -1 on this tag tells subscribers there are no comments; bindNewsComment posts 0 when
            // there are.
            EventBus.getDefault().post(new MessageEvent("has_orno_comment", -1));
        }
    }


    /**
     * 点赞数据更新到本地
     *
     * @param adapter       点击源
     * @param positinon     position位置
     * @param targetAdapter adapter数据源
     */
    private void bindGiveThumpub(CommentAdapter adapter, int positinon, CommentAdapter targetAdapter) {
        // Marks the item liked and adds one to its count, then copies the same object by id into
        // the other list.
        NewCommentEntity.RetDataBean.CommentListBean commentListBean = adapter.getData().get(positinon);
        commentListBean.setZhan(true);
        commentListBean.setGood_count(commentListBean.getGood_count() + 1);
        adapter.notifyDataSetChanged();
        if (targetAdapter != null)
            updateThumpubState(commentListBean, targetAdapter.getData());
    }

    /**
     * 更新点赞
     *
     * @param bean
     * @param onLockList
     */
    private void updateThumpubState(NewCommentEntity.RetDataBean.CommentListBean bean, List<NewCommentEntity.RetDataBean.CommentListBean> onLockList) {
        // Same-id entries in onLockList are replaced with the liked item, then both adapters are
        // redrawn.
        for (int i = 0; i < onLockList.size(); i++) {
            NewCommentEntity.RetDataBean.CommentListBean retCommentBean = onLockList.get(i);
            if (bean.getId().equals(retCommentBean.getId())){
                onLockList.set(i,bean);
            }
        }
        mHotCommentAdapter.notifyDataSetChanged();
        mNewCommentAdapter.notifyDataSetChanged();
    }

    /**
     * 绑定最热评论
     *
     * @param entity
     */
    final void bindHotComment(NewCommentEntity entity) {
        List<NewCommentEntity.RetDataBean.CommentListBean> goodBeans = entity.getRetData().getCommentGoodList();
        // An empty hot list hides the hot section only on page 1; on later pages the hot comments
        // already shown stay.
        if (goodBeans == null || goodBeans.size() == 0) {
            if (mCurrentPager == FIRST_PAGE) {
                mNewsHotListRv.setVisibility(GONE);
                mTxtHotTitle.setVisibility(GONE);
            }


            return;
        }
        mLlCommentEmpty.setVisibility(GONE);
        // The whole response data rides on the show_content event.
        EventBus.getDefault().post(new MessageEvent("show_content", 0, entity.getRetData()));
        if (mHotCommentAdapter == null) {
            mNewsHotListRv.setVisibility(VISIBLE);
            mTxtHotTitle.setVisibility(VISIBLE);
            // The adapter is given the response list itself; later pages replace it through
            // resetData instead of appending.
            mHotCommentAdapter = new CommentAdapter(goodBeans, mContext, "1");
            mHotCommentAdapter.setmListener(mListener);
            mNewsHotListRv.setAdapter(mHotCommentAdapter);
        } else {
            mHotCommentAdapter.resetData(goodBeans);
        }

    }

    /**
     * Called with 0 from the empty states and 1 once comments are shown.
     */
    private void setViewParam(int flag){
        if (isNewOrContinus){
            // This only applies in continuous-play mode. Flag 0 fixes the height at 600 px, and
            // any other flag sets it to WRAP_CONTENT.
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (flag == 0){
                layoutParams.height = 600;
            }else{
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            setLayoutParams(layoutParams);
        }

    }

    /**
     * 绑定最新评论
     *
     * @param entity
     */
    final void bindNewsComment(NewCommentEntity entity) {
        // The response list is stored in the field, so the adapter built below and the last-id
        // lookup use the same list.
        list = entity.getRetData().getCommentList();
        if (list == null || list.size() == 0) {
            // An empty first page shows the placeholder and turns off load-more.
            if (mCurrentPager == FIRST_PAGE) {
                mTxtNewsTitle.setVisibility(GONE);
                mTxtHotTitle.setVisibility(GONE);
                mLlCommentEmpty.setVisibility(VISIBLE);
                setParentLayoutParams(true);
                mNewsNewCommetRv.setVisibility(GONE);
                setViewParam(0);
                mSuperRefreshLayout.setIsEnableLoadMore(false);
                EventBus.getDefault().post(new MessageEvent("has_orno_comment", -1));

            } else {
                // An empty later page with comments already shown means the end was reached.
                if (mSuperRefreshLayout != null && mNewCommentAdapter != null && mNewCommentAdapter.getData().size() != 0) {
                    // The continuous-play host is told by event and loses only its footer; other
                    // hosts get an "already down" footer, an end item and load-more turned off.
                    if (mContext instanceof NewContinuousPlayActivity){
                        EventBus.getDefault().post(new MessageEvent("already_bottom", 0));
                        mSuperRefreshLayout.clearFooterView();
                    }else{
                        mSuperRefreshLayout.clearFooterView2(true,getResources().getString(R.string.already_down));
                        addBottomEntity();
                        mNewCommentAdapter.notifyDataSetChanged();
                        mSuperRefreshLayout.setIsEnableLoadMore(false);
                    }
                } else {
                    // An empty later page with nothing shown only clears the refresh indicators.
                    mSuperRefreshLayout.clearHeaderView();
                    mSuperRefreshLayout.clearFooterView();
                    mListener.clearHeaderAndFooterView();
                }

            }

            return;
        }

        // A non-empty page clears both refresh indicators and shows the newest section with
        // load-more on.
        mSuperRefreshLayout.clearHeaderView();
        mSuperRefreshLayout.clearFooterView();
        mListener.clearHeaderAndFooterView();

        mLlCommentEmpty.setVisibility(GONE);
        setParentLayoutParams(false);
        mNewsNewCommetRv.setVisibility(VISIBLE);
        mTxtNewsTitle.setVisibility(VISIBLE);
        mSuperRefreshLayout.setIsEnableLoadMore(true);
        setViewParam(1);

        // The first bind creates the adapter; after that page 1 replaces the data and later pages
        // append to it.
        if (mNewCommentAdapter == null) {
            mNewCommentAdapter = new CommentAdapter(this.list, mContext, "2");
            mNewCommentAdapter.setmListener(mListener);
            mNewsNewCommetRv.setAdapter(mNewCommentAdapter);
        } else {
            if (mCurrentPager == FIRST_PAGE) {
                mNewCommentAdapter.resetData(this.list);
            } else {
                mNewCommentAdapter.addMoreData(this.list);
            }

        }

        // Taken from this page's last item and sent with the next request.
        mLastCommentId = list.get(list.size() - 1).getId(); //保存最终更新的id

        EventBus.getDefault().post(new MessageEvent("has_orno_comment", 0));
        // A first page with fewer than the 20 asked for has no next page; e.g. 13 comments post
        // already_bottom at once.
        if (mCurrentPager == FIRST_PAGE && list.size() < 20)
            EventBus.getDefault().post(new MessageEvent("already_bottom", 0));

    }

    /**
     * 增加底部bottom item
     */
    private void addBottomEntity() {
        // Any earlier end items (list_type 1) are removed first, so the list keeps exactly one, at
        // the end.
        Iterator<NewCommentEntity.RetDataBean.CommentListBean> iterator = mNewCommentAdapter.getData().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getList_type() == 1) {
                iterator.remove();
            }
        }

        mNewCommentAdapter.getData().add(buildBottomEntity());
    }

    /**
     * An otherwise empty item whose list_type of 1 makes it the end item that addBottomEntity
     * keeps unique.
     */
    private NewCommentEntity.RetDataBean.CommentListBean buildBottomEntity() {
        NewCommentEntity.RetDataBean.CommentListBean bean = new NewCommentEntity.RetDataBean.CommentListBean();
        bean.setList_type(1);
        return bean;
    }

    /**
     * 清空数据
     */
    public void clearData() {
        // Unlike resetAdapter, the adapters are kept and only their data is cleared.
        if (mHotCommentAdapter != null) {
            mHotCommentAdapter.clearData();
        }

        if (mNewCommentAdapter != null) {
            mNewCommentAdapter.clearData();
        }

    }

    /**
     * 外部调用设置评论EmptyView的显示，隐藏问题
     *
     * @param commentState
     */
    public void setCommentEmptyViewVisible(boolean commentState) {
        // Only the placeholder's visibility changes; titles, lists and margins stay as they are.
        if (commentState) mLlCommentEmpty.setVisibility(VISIBLE);
        else mLlCommentEmpty.setVisibility(GONE);
    }


    /**
     * Holds the id of the last newest comment bound, or the id given to the last accepted request.
     */
    public String getmLastCommentId() {
        return mLastCommentId;
    }

    private void showLoading() {
        mLoadingBase.setVisibility(VISIBLE);
    }

    private void dissmissLoading() {
        mLoadingBase.setVisibility(GONE);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // Only the two tags below are handled; any other tag is ignored.
        switch (event.getmTag()) {
            case "refresh_comment_list":
                String mTagType = event.getmTagType();
                int postion = event.getmPosition();
                AddCommentEntity addCommentEntity = (AddCommentEntity) event.getObj();
                NewCommentEntity.RetDataBean.CommentListBean retDataBean = addCommentEntity.getRetData();
                // The reply id comes from the returned comment, so an empty one inserts it as a
                // top-level comment.
                addCommentOrReplyItem(retDataBean,postion,retDataBean.getReply_comment_id(),mTagType);
                break;
            case "giving_thumbup":
                int mPosition = event.getmPosition();
                String mType = event.getmTagType();
                // "1" is a like tapped in the hot list, "2" one in the newest list; each updates
                // its own list and mirrors into the other.
                if (mType.equals("1"))
                    //点击热评的时候，更新数据源
                    bindGiveThumpub(mHotCommentAdapter, mPosition, mNewCommentAdapter);
                else if (mType.equals("2"))
                    bindGiveThumpub(mNewCommentAdapter, mPosition, mHotCommentAdapter);
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check stops a second registration if the view is attached again while still
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops events from reaching a view that is off screen.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 设置控件的顶部外边距
     * @param isDismiss
     */
    public void setParentLayoutParams(boolean isDismiss) {
        // 获取父容器的布局参数
        MarginLayoutParams layoutParams = (MarginLayoutParams) this.getLayoutParams();
        //无评论时将顶部外边距设置为30
        if (isDismiss){
            // 30 is in raw pixels, not dp, and applies only while the placeholder shows.
            layoutParams.topMargin = 30;

        }else{
            int dip2px = 0;
            // With comments shown the top margin returns to zero.
            layoutParams.topMargin = dip2px;
        }
        // 设置父容器的布局参数
        setLayoutParams(layoutParams);
    }



}
