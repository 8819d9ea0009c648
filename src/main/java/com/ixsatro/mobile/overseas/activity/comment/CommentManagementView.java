/*
 * Shows one article's comment list inside a host screen, with an empty view, a load-failure view
 * with a retry button, and a loading overlay around a RecyclerView. requestComment records the
 * page and type and builds the page URL. It then fetches that URL through HttpUtils or, when
 * offline, reads the response cached under the URL's digest on a background thread. Both paths end
 * in bindNewsComment, which resets, appends to or patches the adapter, and marks the end of the
 * list when a page has fewer than 20 rows. isLoadMore is a busy flag that drops new requests until
 * the current one finishes, and undoFailedPage rolls the page counter back after a failure. While
 * attached, the view takes EventBus events that insert a posted comment or reply, mark a like, or
 * flag a delete; the host must supply the SuperSwipeRefreshLayout and BaseCommentListener before
 * any request, since most paths use them without a null check.
 */
package com.ixsatro.mobile.overseas.activity.comment;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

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
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity.RetDataBean.CommentListBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.task.SSExecutor;
import com.ixsatro.mobile.common.utils.NetWorkUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.comment.CommentMangerAdapter;
import com.ixsatro.mobile.overseas.base.BaseCommentListener;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.utils.CommonUtils;
import com.ixsatro.mobile.overseas.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.overseas.utils.MD5Util;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.videomodule.view.activity.NewContinuousPlayActivity;
import com.ixsatro.mobile.overseas.view.AutoCommentLayout;
import com.ixsatro.mobile.overseas.view.EditDialog;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 管理评论列表
 */

public class CommentManagementView extends LinearLayout implements AutoCommentLayout.OnCommentListenner {


    /**
     * Pages are numbered from 1. On this page an empty result shows the empty layout; on later
     * pages an empty result only marks the end of the list.
     */
    private static final int FIRST_PAGE = 1;

    private ImageView mImageShaFa;
    private LinearLayout mLlCommentEmpty, mLoadFailManager;

    BaseCommentListener mListener;

    private Context mContext;
    /**
     * The page last requested. requestComment sets it except during a delete refetch,
     * undoFailedPage steps it back after a failure, and the empty, failure and binding logic all
     * compare it with FIRST_PAGE.
     */
    private int mCurrentPager = FIRST_PAGE;
    /**
     * Holds the comment list of the latest response, or a new one-item list for the first posted
     * comment. The same object is handed to the adapter when one is built.
     */
    private List<NewCommentEntity.RetDataBean.CommentListBean> list;

    private String mArticleId = "";
    /**
     * Set from the caller in requestComment, then overwritten in bindNewsComment with the id of
     * the last row of the page just received.
     */
    private String mLastCommentId = "";



    /**
     * Supplied by the host through setmSuperRefreshLayout. The request, failure and binding paths
     * call it directly, so it must be set before the first request.
     */
    SuperSwipeRefreshLayout mSuperRefreshLayout;
    private RecyclerView mNewsNewCommetRv;
    private RelativeLayout mLoadingBase;
    private LinearLayoutManager mNewsLayoutManager;
    private CommentMangerAdapter mNewCommentAdapter;
    private TextView mFailOnClick;
    /**
     * Filled by initFields from the first attribute of the MoreReplyLayout_style styleable.
     */
    private String mHotAndNewPath = "";
    /**
     * Rebuilt by every accepted requestComment. It is both the URL fetched (also by the retry
     * button) and the source of the cache key, so loadCacheData reads the entry for the last built
     * URL.
     */
    private String finalUrl;
    /**
     * Busy flag. It is set when a request is sent and cleared when the network response or the
     * cache read finishes; while it is set, requestComment drops new calls.
     */
    boolean isLoadMore = false;
    /**
     * Only gates the height changes in setViewParam, plus the image check in initView.
     */
    private boolean isNewOrContinus=false;
    private boolean mIsRefrsh = false; //是否是刷新
    /**
     * mSelectPosition and the fields below up to mTagType hold the target recorded by
     * addCommentOrReply. onCommentSendClick reads them when the server accepts the post.
     */
    private int mSelectPosition;
    private EditDialog editDialog;
    private String articleId;
    private String replyCommentId;
    private String type;
    private String mTagType;
    /**
     * Adapter position of the row named by the last delete_comment event. bindNewsComment reads it
     * while isDeleteChange is set.
     */
    public int mDeleteCurrentPostion;
    public boolean isDeleteChange=false;
    private int Selecttype;
    private String SportNum;


    /**
     * The order of these calls matters. initParam reads the layout params of views found by
     * initView and also sets mContext, which initFields then uses to read the styled attributes.
     */
    public CommentManagementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.include_layout_commentmanager, this);
        initView();
        initParam(context);
        initFields(attrs);
    }


    public void setNewOrContinus(boolean newOrContinus) {
        isNewOrContinus = newOrContinus;
    }

    /**
     * Must be called before any request; see the field of the same name.
     */
    public void setmSuperRefreshLayout(SuperSwipeRefreshLayout mSuperRefreshLayout) {
        this.mSuperRefreshLayout = mSuperRefreshLayout;
    }

    public void setmListener(BaseCommentListener listener) {
        mListener = listener;
    }



    /**
     * The empty and failure views get one height: screen height minus a 16:9 player at full screen
     * width minus 100dp. For example, a 1080x2340 screen at density 3 gives 2340 - (1080/16*9 =
     * 67*9 = 603) - 300 = 1437px, with integer division dropping the remainder. The same params
     * object is set on both views.
     */
    private void initParam(final Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setFocusable(true);
        mContext = context;
        ViewGroup.LayoutParams params = mLlCommentEmpty.getLayoutParams();
        //空布局高度 = 屏幕高度 - 播放器高度(屏幕宽度/16*9) - 100dp
        params.height = ScreenUtils.getScreenHeight(mContext) - (ScreenUtils.getScreenWidth(mContext)/16 *9) - ScreenUtils.dip2px(mContext,100);

        mLlCommentEmpty.setLayoutParams(params);
        mLoadFailManager.setLayoutParams(params);
    }



    /**
     * Reads index 0 of the MoreReplyLayout_style styleable, then recycles the TypedArray as the
     * platform requires.
     */
    private void initFields(final AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.MoreReplyLayout_style);
        mHotAndNewPath = typedArray.getString(0);
        typedArray.recycle();
    }

    /**
     * Empties the adapter's own list, tells the adapter and drops the reference, so the next
     * bindNewsComment or first new comment builds a fresh adapter.
     */
    public void  resetAdapter(){
        if(mNewCommentAdapter !=null)
        {
            mNewCommentAdapter.getData().clear();
            mNewCommentAdapter.notifyDataSetChanged();
            mNewCommentAdapter = null;
        }

    }


    /**
     * Looks up the child views of the inflated layout. The layout manager refuses vertical
     * scrolling, so the RecyclerView never scrolls on its own and lays out all of its rows.
     */
    private void initView() {
        mLlCommentEmpty = findViewById(R.id.include_no_comment_manager);
        mFailOnClick = findViewById(R.id.fail_manager_tx);
        mLoadFailManager = findViewById(R.id.load_fail_manager);
        mNewsNewCommetRv = (RecyclerView) findViewById(R.id.news_new_commet_rv);
        mLoadingBase = findViewById(R.id.loading_view);
        mLoadingBase.setBackgroundColor(Color.WHITE);
        mImageShaFa = findViewById(R.id.shafa_img);
        mNewsLayoutManager = new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;  //执行滚动状态，true：允许上下滚动，false：不允许上下滚动
            }
        };
        mNewsNewCommetRv.setLayoutManager(mNewsLayoutManager);
        mLoadingBase.setBackgroundColor(Color.WHITE);
        //如果是新闻继续播放
        if(isNewOrContinus){
            mImageShaFa.setImageResource(R.drawable.icon_comment_shafa);
        }

        // Retry resends the last built finalUrl directly, without going through requestComment's
        // busy check or changing the page counter.
        mFailOnClick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reqHotAndNewComment();
                showLoading();
            }
        });
    }


    /**
     * Always asks for page 1. pager is the comment type placed in the URL, and growth is passed as
     * isRefrsh; when it is true, no loading overlay is shown.
     */
    public void refresh(String sportNum,String articleId, String lastId, int pager, boolean growth){
         requestComment(sportNum,articleId, lastId, 1, pager, growth);
    }

    /**
     * Asks for the page after the current one. requestComment stores it only when the request is
     * sent.
     */
    public void loadMore(String sportNum,String articleId, String lastId, int pager, boolean growth){
        requestComment( sportNum,articleId, lastId, mCurrentPager + 1, pager, growth);
    }


    /**
     * After a failed request: a failed refetch after a delete only drops its flag, and a failed
     * later page is stepped back, so the next load-more asks for it again.
     */
    private void undoFailedPage() {
        if (isDeleteChange) {
            isDeleteChange = false;
        } else if (mCurrentPager > FIRST_PAGE) {
            // Example: loadMore from page 2 asks for page 3. If that fails, the counter drops back
            // to 2, so the next loadMore computes 3 again.
            mCurrentPager--;
        }
    }

    /**
     * Every argument is stored after the busy check, so a call that is dropped as busy leaves
     * the page, type and refresh fields as they are. The refetch after a delete (isDeleteChange)
     * only refreshes one row, so it leaves the page counter at the last page loaded.
     */
    public void requestComment(String sportNum,String aticleId, String mLastId, int mCurrentPage,int pager, boolean isRefrsh) {

        // A request is still running. Stopping the spinner and clearing the header and footer here
        // keeps the pull gesture from hanging while the call is dropped.
        if(isLoadMore){
            mSuperRefreshLayout.setRefreshing(false);
            mListener.clearHeaderAndFooterView();
            return;
        }
        SportNum = sportNum;

        mLastCommentId = mLastId;
        this.mArticleId = aticleId;
        if (!isDeleteChange) this.mCurrentPager = mCurrentPage;
        mIsRefrsh = isRefrsh;
        Selecttype = pager;

        isLoadMore = true;
        // Only a non-refresh load of page 1 or lower covers the view with the loading overlay.
        if(!isRefrsh){
            if(mCurrentPage<= 1)
                showLoading();
        }
        // The page size 20 is fixed in the path. It matches the `< 20` end-of-list checks and the
        // `% 20` row lookup in bindNewsComment.
        finalUrl = "https://comment.example/comment_api/getCommentList/{sportNum}/{articleId}/{type}/{pageNum}/20?lastCommentId=";

        // Example: sportNum "5", article "abc", pager 2 and page 3 give
        // .../getCommentList/5/abc/2/3/20?lastCommentId=. String.replace throws on a null
        // replacement, so sportNum and the article id must be non-null.
        finalUrl = finalUrl.replace("{sportNum}",sportNum).replace("{articleId}",mArticleId).replace("{type}",pager+"").replace("{pageNum}",mCurrentPage+"");

        SSDasReq.GET_HOT_AND_NEW_COMMENT.setPath(finalUrl);
        // When offline, it shows the cached copy of an earlier successful response for the same
        // URL instead of sending a request.
        if(RSNetUtils.isNetworkConnected(mContext)){
            reqHotAndNewComment();
        }else {
            loadCacheData(mArticleId);
        }


    }

    /**
     * Updates the parent row at pos in place and returns it. The child count is taken from the
     * reply when the server sends a non-zero numberOfChildren; otherwise the local count goes up
     * by one, for example 3 becomes 4. Only a reply with floor 2 or lower is inserted at the front
     * of the inline children, and a missing children list starts empty.
     */
    private NewCommentEntity.RetDataBean.CommentListBean buildCommentChildrenBeans(CommentMangerAdapter adapter, NewCommentEntity.RetDataBean.CommentListBean replyBean, String parentCommentID, int pos) {
        CommentListBean parentBean = adapter.getData().get(pos);

        List<CommentListBean> children = parentBean.getChildren();
        if (children==null){
            children = new ArrayList<>();
        }

        if (replyBean.getNumberOfChildren()!=0){
            parentBean.setNumberOfChildren(replyBean.getNumberOfChildren());
        }else {
            parentBean.setNumberOfChildren(parentBean.getNumberOfChildren()+1);
        }

        if(replyBean.getFloor() <=2)
        {
            children.add(0, replyBean);
        }
        parentBean.setChildren(children);
        return parentBean;
    }

    /**
     * Replaces every row whose id equals the updated bean's id and redraws each such row on its
     * own.
     */
    private void updateCommentState(NewCommentEntity.RetDataBean.CommentListBean adapter, List<NewCommentEntity.RetDataBean.CommentListBean> list, String parentId) {
        for (int i = 0; i < list.size(); i++) {
            CommentListBean bean = list.get(i);
            //全部帖子中找到要更新的帖子
            if (adapter.getId().equals(bean.getId())) {
                mNewCommentAdapter.getData().set(i, adapter);
                mNewCommentAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * 将一级和二级回复展示到列表中
     * @param body
     * @param position
     * @param parentCommentID
     */
    private void addCommentOrReplyItem(Object body, int position, String parentCommentID, String type) {

        //可能是一级评论也可能是二级回复,替换成新的数据
      CommentListBean  resultBean = (CommentListBean) body;

        //先判断是否是一级评论,如果PraentCommentId为空,则为一级评论,否则为二级回复
        if (TextUtils.isEmpty(parentCommentID)) {
            // First top-level comment with no adapter yet: the list is made visible and built from
            // this one comment, load-more is turned on, and the height is set to wrap content.
            if (mNewCommentAdapter == null) {
                //首次没有数据的情况下,需要显示评论列表,否则直接刷新就可以了
                mNewsNewCommetRv.setVisibility(VISIBLE);
                list = new ArrayList<>();
                list.add(resultBean);
                mNewCommentAdapter = new CommentMangerAdapter(list, mContext,"2");
                mNewCommentAdapter.setmListener(mListener);
                mNewsNewCommetRv.setAdapter(mNewCommentAdapter);
                mSuperRefreshLayout.setIsEnableLoadMore(true);
                setViewParam(1);
            } else {
                // A new top-level comment goes to the top of the existing list.
                mNewCommentAdapter.addItem(0, resultBean);
            }
            mLlCommentEmpty.setVisibility(View.GONE);
            mLoadFailManager.setVisibility(View.GONE);
            setParentLayoutParams(false);
        } else {
            //显示二级回复列表
            CommentListBean parentBean = buildCommentChildrenBeans(mNewCommentAdapter, resultBean, parentCommentID, position);
            // Reply path. It needs an existing adapter and a valid position for the parent row,
            // and it writes the updated parent back before the id scan below.
            mNewCommentAdapter.getData().set(position, parentBean);
            mNewCommentAdapter.notifyDataSetChanged();
            //遍历全部评论，更新被二级数量
            updateCommentState(parentBean, mNewCommentAdapter.getData(), type);
        }

    }


    /**
     * 弹出输入框，并记录评论或回复的目标
     */
    public void addCommentOrReply(String text,  String articleID, String replyCommentID, String type, int position,  String tag_type) {
        // Only opens the input dialog and records the target. The post itself happens later in
        // onCommentSendClick, which reads these fields.
        showEditDialog(text);
        this.articleId=articleID;
        this.replyCommentId=replyCommentID;
        this.type=type;
        this.mSelectPosition=position;
        this.mTagType=tag_type;

    }

    /**
     * 请求热门和最新评论
     */
    public void reqHotAndNewComment() {
        // Each outcome hides the overlay and clears isLoadMore. A non-200 code or a failure also
        // rolls back the page counter.
        HttpUtils.httpGet(finalUrl, null, new HttpUtils.RequestCallBack<NewCommentEntity>() {
            @Override
            public void onSuccess(NewCommentEntity tResp) {
                dissmissLoading();
                if(tResp.getResCode().equals("200")){
                    // The URL built in requestComment has no {id} placeholder, so the key is in
                    // effect the MD5 digest of the exact request URL. Each sport, article, type
                    // and page therefore has its own cache entry.
                    String key = MD5Util.toMd5(finalUrl.replace("{id}",mArticleId).getBytes(), true);
                    ACache.get(mContext).remove(key);
                    ACache.get(mContext).put(key, JSON.toJSONString(tResp));
                    //没有网络,清理掉热门评论和最新评论数据
                    if (!RSNetUtils.isNetworkConnected(getContext())){
                        tResp.getRetData().getCommentGoodList().clear();
                        tResp.getRetData().getCommentList().clear();
                    }
                    //绑定最新评论
                    bindNewsComment(tResp);
                }else {
                    ToastUtil.showToast( "数据加载失败，请稍后再试");
                    undoFailedPage();
                }
                // Cleared only after binding, so a request started from a bind callback would
                // still be dropped.
                isLoadMore = false;
                EventBus.getDefault().post(new MessageEvent("hideEmptyTransLayout",0));
            }

            @Override
            public void onFailure(String strMsg) {
                ToastUtil.showToast( "数据加载失败，请稍后再试");
                dissmissLoading();
                mSuperRefreshLayout.setRefreshing(false);
                mListener.clearHeaderAndFooterView();
                isLoadMore = false;
                EventBus.getDefault().post(new MessageEvent("hideContinuesTranspView",0));
                // This runs before undoFailedPage on purpose. A failed page 2 still reads as page
                // 2 here and keeps the loaded rows, whereas after the rollback it would read as
                // page 1 and show the full failure view.
                showFailEmptyView();
                undoFailedPage();
            }

            @Override
            public Class getClassType() {
                return NewCommentEntity.class;
            }
        });

    }

    /**
     * Reads the cached string on an executor thread, then switches to the activity's UI thread to
     * touch the views. An empty entry is handled like a network failure, and a hit is parsed and
     * bound like a fresh response.
     */
    public void loadCacheData( String articleKey){
        dissmissLoading();

        SSExecutor.getInstance().init();
        SSExecutor.getInstance().submit(() -> {
            String allCommentCacheData;
            try {
                allCommentCacheData =  ACache.get(mContext).getAsString(MD5Util.toMd5(finalUrl.replace("{id}",articleKey).getBytes(), true));
                Utils.scanForActivity(mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(TextUtils.isEmpty(allCommentCacheData)){
                            mSuperRefreshLayout.setRefreshing(false);
                            mListener.clearHeaderAndFooterView();
                            isLoadMore = false;
                            EventBus.getDefault().post(new MessageEvent("hideContinuesTranspView",0));
                            showFailEmptyView();
                            ToastUtil.showToast( "数据加载失败，请稍后再试");
                            // This comes after showFailEmptyView for the same reason as in
                            // onFailure: a failed later page must not be counted as page 1.
                            undoFailedPage();
                        }else {
                            NewCommentEntity data = JSON.parseObject(allCommentCacheData, NewCommentEntity.class);
                            bindNewsComment(data);
                            isLoadMore = false;
                            EventBus.getDefault().post(new MessageEvent("hideEmptyTransLayout",0));
                        }
                    }
                });
            }catch (Exception e){

            }
        });
    }




    /**
     * 最新评论接口回来展示空布局
     */
    private void showEmptyView() {
        // Acts only on the first page, so later pages keep the rows already shown.
        if(mCurrentPager ==FIRST_PAGE )
        {
            mLlCommentEmpty.setVisibility(View.VISIBLE);
            setParentLayoutParams(true);
            mNewsNewCommetRv.setVisibility(View.GONE);
            setViewParam(0);
            mSuperRefreshLayout.setIsEnableLoadMore(false);
            EventBus.getDefault().post(new MessageEvent("has_orno_comment", -1));
        }

    }

    /**
     * On the first page it swaps the list for the failure view and hides the empty view, so the
     * two never show together. It posts has_orno_comment -1, as the empty paths do.
     */
    final void showFailEmptyView() {
        if(mCurrentPager ==FIRST_PAGE )
        {
            mLlCommentEmpty.setVisibility(View.GONE);
            mLoadFailManager.setVisibility(View.VISIBLE);
            setParentLayoutParams(true);
            mNewsNewCommetRv.setVisibility(View.GONE);
            setViewParam(0);
            mSuperRefreshLayout.setIsEnableLoadMore(false);
            EventBus.getDefault().post(new MessageEvent("has_orno_comment", -1));
        }
    }


    /**
     * 点赞成功后展示
     *
     * @param adapter
     * @param position
     */
    private void bindGiveThumpub(CommentMangerAdapter adapter, int position) {
        // Updates the row locally, without a request. Each call adds one to the count, with no
        // check of the current liked state. Turning off change animations stops the row from
        // cross-fading when it is redrawn; the cast assumes the default SimpleItemAnimator
        // subclass.
        List<NewCommentEntity.RetDataBean.CommentListBean> itemList = adapter.getData();
        NewCommentEntity.RetDataBean.CommentListBean bean = itemList.get(position);
        bean.setZhan(true);
        bean.setGood_count(bean.getGood_count() + 1);
        ((SimpleItemAnimator) mNewsNewCommetRv.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.notifyItemChanged(position);
    }

    /**
     * 遍历所有评论(拍平的数据)，更新被点赞的评论状态
     *
     * @param baseReplyBean
     */
    private void updateThumpubState(NewCommentEntity.RetDataBean.CommentListBean baseReplyBean, List<NewCommentEntity.RetDataBean.CommentListBean> list) {

        // Replaces every matching row in the given list, then redraws the whole adapter instead of
        // single rows.
        for (int i = 0; i < list.size(); i++) {
            CommentListBean bean = list.get(i);
            //全部帖子中找到要更新的帖子
            if (baseReplyBean.getId().equals(bean.getId())) {
                list.set(i, baseReplyBean);
            }

        }
        mNewCommentAdapter.notifyDataSetChanged();

    }

    /**
     * 绑定热门评论
     *
     * @param resultData
     */
    private void bindHotComment(NewCommentEntity resultData) {

        // A null or empty hot list changes nothing. Otherwise the whole retData is posted as
        // show_content, to be shown by another subscriber.
        List<NewCommentEntity.RetDataBean.CommentListBean> commentGoodList = resultData.getRetData().getCommentGoodList();
        if (commentGoodList == null || commentGoodList.size() == 0) {
            return;
        }
        mLlCommentEmpty.setVisibility(View.GONE);
        EventBus.getDefault().post(new MessageEvent("show_content", 0 ,resultData.getRetData()));
    }

    /**
     * Only takes effect when isNewOrContinus is set. Mode 0 fixes the height at 600px, and any
     * other mode uses wrap content.
     */
    private void setViewParam(int mode){
        if(isNewOrContinus){
            ViewGroup.LayoutParams params = getLayoutParams();
            if(mode == 0 )
            {
                params.height = 600;
            }else {
                params.height = LayoutParams.WRAP_CONTENT;
            }
            setLayoutParams(params);
        }
    }


    /**
     * 绑定最新评论
     *
     * @param resultData
     */
    final void bindNewsComment(NewCommentEntity resultData) {

        // The response's list object itself becomes the field, and it is passed on to a new
        // adapter or to resetData or addMoreData.
        list =  resultData.getRetData().getCommentList();

        if(list== null || list.size() ==0){
            if (mCurrentPager == FIRST_PAGE) {
                //第一页肯定没有任何评论,要显示评论空布局
                mLlCommentEmpty.setVisibility(View.VISIBLE);
                mLoadFailManager.setVisibility(View.GONE);
                setParentLayoutParams(true);
                mNewsNewCommetRv.setVisibility(View.GONE);
                setViewParam(0);
                mSuperRefreshLayout.clearHeaderView();
                mSuperRefreshLayout.setIsEnableLoadMore(false);
                EventBus.getDefault().post(new MessageEvent("has_orno_comment", -1));
            } else {
                //没有更多数据了
                if(mSuperRefreshLayout == null || mNewCommentAdapter==null||mNewCommentAdapter.getData().size()==0){
                    mSuperRefreshLayout.setRefreshing(false);
                    mListener.clearHeaderAndFooterView();
                }else {



                    // Inside NewContinuousPlayActivity the end is announced by the already_bottom
                    // event. Elsewhere the footer shows the already_down text, a bottom marker row
                    // is appended, and load-more is turned off.
                    if (mContext instanceof NewContinuousPlayActivity) {
                        //最新评论已经到底，给出小角标撑起吧
                        EventBus.getDefault().post(new MessageEvent("already_bottom", 0));
                        mSuperRefreshLayout.clearFooterView();

                    }else {
                        //最新评论已经到底，给出小角标撑起吧
                        mSuperRefreshLayout.clearFooterView2(true, getResources().getString(R.string.already_down));
                        addBottomEntity();

                        mNewCommentAdapter.notifyDataSetChanged();
                        mSuperRefreshLayout.setIsEnableLoadMore(false);
                    }
                }
            }
            return;
        }
        //评论相关,加载刷新 清空之前的背景色
        mListener.clearHeaderAndFooterView();
        mLlCommentEmpty.setVisibility(View.GONE);
        mLoadFailManager.setVisibility(View.GONE);
        setParentLayoutParams(false);
        mNewsNewCommetRv.setVisibility(View.VISIBLE);
        mSuperRefreshLayout.setIsEnableLoadMore(true);
        setViewParam(1);
        if (mNewCommentAdapter == null) {
            mNewCommentAdapter = new CommentMangerAdapter(list, mContext,"2");
            mNewCommentAdapter.setmListener(mListener);
            mNewsNewCommetRv.setAdapter(mNewCommentAdapter);
        } else {
            // Delete refetch: the fetched page is taken to be the one holding the affected row,
            // with 20 rows per page. Example: position 45 reads list index 45 % 20 = 5, and only
            // its like count, liked flag, children and child count are copied onto the old row.
            if(isDeleteChange){
                //如果是删除操作
                //获取之前操作的条目
                CommentListBean oldbean = mNewCommentAdapter.getData().get(mDeleteCurrentPostion);
                //请求回来的对应评论
               CommentListBean newBean =  list.get(mDeleteCurrentPostion%20);
               oldbean.setGood_count(newBean.getGood_count());
               oldbean.setZhan(newBean.isZhan());
               oldbean.setChildren(newBean.getChildren());
               oldbean.setNumberOfChildren(newBean.getNumberOfChildren());
               mNewCommentAdapter.notifyDataSetChanged();
               // Cleared here so the next bind resets or appends as usual.
               isDeleteChange = false;
            }else {
                // Page 1 replaces all the rows, for example after a refresh; later pages are
                // appended.
                if (mCurrentPager == FIRST_PAGE) {
                    mNewCommentAdapter.resetData(list);
                } else {
                    mNewCommentAdapter.addMoreData(list);
                }
            }


        }
        //存储最后一个评论的ID
        mLastCommentId = list.get(list.size() - 1).getId();

        // 0 means comments are shown; the empty and failure paths post -1.
        EventBus.getDefault().post(new MessageEvent("has_orno_comment", 0));

        // A page with fewer than 20 rows is the last one. Example: a first page of 7 rows ends the
        // list at once. A later page of exactly 20 keeps load-more on, and the next, empty page
        // then takes the no-more branch above.
        if( mCurrentPager == FIRST_PAGE && list.size() < 20  )
        {
            mSuperRefreshLayout.clearFooterView2(true, getResources().getString(R.string.already_down));
            addBottomEntity(); // 隐式标记最新评论到底
            EventBus.getDefault().post(new MessageEvent("already_bottom", 0));
            mSuperRefreshLayout.setIsEnableLoadMore(false);
        }
        else if(list.size() <20){
            mSuperRefreshLayout.clearFooterView2(true, getResources().getString(R.string.already_down));
            addBottomEntity(); // 隐式标记最新评论到底
            EventBus.getDefault().post(new MessageEvent("already_bottom", 0));
            mSuperRefreshLayout.setIsEnableLoadMore(false);
        }



    }

    /**
     * Removes every existing marker row (list_type 1) before appending one, so repeated
     * end-of-list binds leave a single marker at the end. It does not notify the adapter itself.
     */
    private void addBottomEntity() {

        Iterator<CommentListBean> iterator = mNewCommentAdapter.getData().iterator();

        while (iterator.hasNext()){
            if(iterator.next().getList_type() ==1 ){
                iterator.remove();
            }
        }

        mNewCommentAdapter.getData().add(buildBottomEntity());
    }

    /**
     * A blank bean whose only set field is list_type 1; this is how the marker rows are told apart
     * in addBottomEntity.
     */
    private CommentListBean buildBottomEntity() {
        CommentListBean bean = new CommentListBean();
        bean.setList_type(1);
        return bean;
    }


    /**
     * Unlike resetAdapter, this keeps the adapter object, so later binds reuse it.
     */
    public void clearData() {
        if (mNewCommentAdapter != null) {
            mNewCommentAdapter.clearData();
        }
    }


    public void setCommentEmptyViewVisible(boolean visible) {
        mLlCommentEmpty.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    public String getmLastCommentId() {
        return mLastCommentId;
    }

    private void showLoading() {
        mLoadingBase.setVisibility(View.VISIBLE);
    }

    private void dissmissLoading() {
        mLoadingBase.setVisibility(View.GONE);
    }

    /**
     * Uses EventBus's default posting-thread delivery, and the handlers touch views, so these
     * events must be posted on the main thread. The tag must be non-null, since a switch on a null
     * String throws.
     */
    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        int position = -1;
        String tag = messageEvent.getmTag();
        switch (tag) {
            // A new comment or reply that has been saved. The result's reply_comment_id decides
            // between the two: when it is empty the item is a top-level comment. getmTagType is
            // passed on as the type argument.
            case "refresh_comment_list":
                String article_id =  messageEvent.getmTagType();
                position = messageEvent.getmPosition();
                AddCommentEntity rdata =  (AddCommentEntity)messageEvent.getObj();
                NewCommentEntity.RetDataBean.CommentListBean result = rdata.getRetData();
                addCommentOrReplyItem(result, position, result.getReply_comment_id(), article_id);
                break;
            case "giving_thumbup"://点赞
                // Needs an adapter and a valid row position.
                position = messageEvent.getmPosition();
                bindGiveThumpub(mNewCommentAdapter,position);
                break;
            case "delete_comment":
                mDeleteCurrentPostion = messageEvent.getmPosition();
                isDeleteChange = true;
                // Nothing is redrawn yet. The refetch that CommentManagerActivity.onResume sends
                // reads these two fields; its bindNewsComment, or its failure, clears the flag.
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws if the same subscriber is registered twice, so a view that is attached
        // again checks first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detached view receives no events; the next attach registers it again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adds a 30px top margin while the empty or failure view is shown and removes it otherwise.
     * The view must sit in a parent whose layout params are MarginLayoutParams, or the cast fails.
     */
    public void setParentLayoutParams(boolean hasMagin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (hasMagin) {
            //有空布局时设置上边距
            params.topMargin = 30;
        } else {
            //否则取消marin
            params.topMargin = 0;
        }
        setLayoutParams(params);
    }

    /**
     * EditDialog calls this through setCommentListenner. It checks the connection before building
     * the request, and with no network it shows a toast and sends nothing.
     */
    @Override
    public void onCommentSendClick(String text) {
        boolean netWorkConnected = NetWorkUtils.isNetworkConnected(mContext);
        if (!netWorkConnected){
            Toast.makeText(mContext,"網絡錯誤，請檢查網絡是否可用",Toast.LENGTH_SHORT).show();
            return;
        }

        String extra = CommonUtils.appenExtra(getContext());

        //向后端发送评论请求
        HaHttpParams params = new HaHttpParams();
        // The poster's user id is read from the shared preferences at send time.
        String user_id = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String str1 = user_id;
        params.put("userId", str1)
                .put("articleId", articleId)
                .put("replyCommentId", replyCommentId)
                .put("content", text)
                .put("device", "app")
                .put("type", type)
                .put("extra", extra);
        try {
            SSDas.getInstance().get(SSDasReq.POST_SAVE_REPLY_OR_COMMENT, params, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    AddCommentEntity  response = (AddCommentEntity) sResp.getEntity();
                    if (response.getResCode().equals("200")) {

                        //请求成功后,将回复的内容添加到列表中
                        addCommentOrReplyItem(response.getRetData(), mSelectPosition,replyCommentId,mTagType);

                        Toast.makeText(mContext, R.string.comment_success, Toast.LENGTH_SHORT).show();
                        if (editDialog!=null){
                            editDialog.dismiss();
                            // The keyboard helper needs an Activity, so this view must be created
                            // with an Activity context.
                            InputMethodSoftUtils.hideKeyBoard((Activity) mContext);
                        }
                        //把焦点还给commentlayout
                        mListener.onCommentSucces();

                    } else {
                        // When the server rejects the post, its message is shown and the dialog
                        // stays open.
                        Toast.makeText(mContext, response.getResMessage(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailed(EResp eResp) {
                    Logcat.e("-----", eResp.getErrMsg());
                    Toast.makeText(mContext, eResp.getErrMsg(), Toast.LENGTH_SHORT).show();

                }
            });
        } catch (Exception e) {
            // Catches only exceptions thrown while sending; errors reported back through the
            // callback go to onFailed.
            e.printStackTrace();
            Toast.makeText(mContext, "评论失败", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The dialog is created once and reused. On every show it gets the send layout again, along
     * with the hint, this listener and the soft keyboard.
     */
    private void showEditDialog(String hint) {
        if (editDialog==null){
            editDialog = new EditDialog(mContext, R.style.custom_dialog2);
        }
        editDialog.SendBottomId((ViewGroup) findViewById(R.id.send_layout_manager));
        editDialog.setHint(hint);
        editDialog.show();
        editDialog.setCommentListenner(this);
        editDialog.showSoftKeyWord();
    }

}
