/*
 * Shows one top-level comment (avatar, nick, like count, date, text) above a paged list of its
 * replies, and lets a logged-in user like that comment or post a reply. setCommentBean must be
 * called first: it stores the comment, resets paging and calls reqReply. reqReply uses isLoadMore
 * to keep a single fetch running, and reqMoreReply fetches pages of 20 rows through HttpUtils.
 * bindMoreReplyData turns each result into ManagerMoreReplyAdapter rows, adds list_type 1 (bottom)
 * or list_type 2 (empty) marker rows, and switches load-more on or off. Replies go EditDialog →
 * onCommentSendClick → addReply, and reply, like and delete results are posted on EventBus with
 * the stored position and tag type.
 */
package com.ixsatro.mobile.overseas.activity.comment;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.haha.http.HaHttpParams;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.comment.AddCommentEntity;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.NetWorkUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.adapter.comment.ManagerMoreReplyAdapter;
import com.ixsatro.mobile.overseas.base.BaseCommentListener;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.utils.GlideUtils;
import com.ixsatro.mobile.overseas.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.overseas.view.AutoCommentLayout;
import com.ixsatro.mobile.overseas.view.CircleImageView;
import com.ixsatro.mobile.overseas.view.DinProTextView;
import com.ixsatro.mobile.overseas.view.EditDialog;
import com.ixsatro.mobile.overseas.view.EmptyLayout;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * @Description 评论的详情布局
 */
public class ManagerMoreReplyLayout extends RelativeLayout implements AutoCommentLayout.OnCommentListenner {

    private RelativeLayout mSendLayout,mLoadingBase;
    private CircleImageView mSdvUserIcon;
    private ImageView mImgVip,mImgZhan,mImgClose;
    private TextView mTvUserName,mTvCommentContent,mTxtZhan;
    private TextView mTxtReplyCount;
    private DinProTextView mDtvCommentDate;
    private RecyclerView mRvMoreReply;
    private EmptyLayout emptyLayout;
    private EditText mTxtComment;
    private ManagerMoreReplyAdapter mMoreReplyAdapter;
    private SoftKeyboardStateHelper mSoftKeyboardHelper;
    private EditDialog editDialog;
    //首页页码
    public static final int FIRST_PAGER = 1;
    /**
     * Reply currently targeted by the user; when null, the reply target and the dialog hint fall
     * back to mActivityCommentBean. Set by reply(), cleared when the soft keyboard closes and by
     * setEtHint.
     */
    private NewCommentEntity.RetDataBean.CommentListBean mComment;
    private SuperSwipeRefreshLayout mSuperRefreshLayout;
    /**
     * Called without null checks in the request, bind and busy paths, so it must be set before
     * setCommentBean starts the first request.
     */
    private BaseCommentListener mListener;
    /**
     * 1-based page number placed in the request path. Load-more raises it, and the offline,
     * failure and exception paths lower it again, never below FIRST_PAGER.
     */
    private int currentPager = FIRST_PAGER;
    /**当前评论内容的位置*/
    private int mCurrentPosition = -1;
    /**
     * 查看更多评论数据 网络请求返回的对象实体
     */
    private List<NewCommentEntity.RetDataBean.CommentListBean> commentListBeans;
    /**
     * 回复列表请求是否正在进行
     */
    private boolean isLoadMore = false;
    /**
     * 代表当前发表的评论数据是否是添加的 commentBeanList的data数据
     */
    private boolean isAddItem = false;
    /**外层填充过来的commentBean_activity*/
    private NewCommentEntity.RetDataBean.CommentListBean mActivityCommentBean;
    //请求查看更多的路径
    private String mMorePath = "";
    private RelativeLayout mCommentLl;
    private ImageView mIvComment;
    private ImageView mIvShare;
    //一级评论父类BaseActivity（用于获取显示多少回复标题）
    private BaseActivity mActivity;
    //回复标题是否显示
    private boolean isShowTitle ;
    public boolean isManagerMore ;
    private RelativeLayout mRlReplyTitle;
    /**
     * Sent as the type parameter of a new reply; initFields switches it to "M" when the configured
     * path equals the live reply path resource.
     */
    private String mType = "A";
    private Context mContext;
    /**
     * Only carried into the refresh and like EventBus messages, next to mCurrentPosition.
     */
    private String mTagType="";


    /**
     * Order matters: mContext must be set before initView and initFields use it, the layout must
     * be inflated before findViewById runs, and initView must run before bindLisener and
     * initFields touch the found views.
     */
    public ManagerMoreReplyLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_manager_reply,this);
        initParam(context);
        initView();
        bindLisener();
        initFields(attrs);
    }

    public void setmListener(BaseCommentListener l){
       this.mListener = l;
    }

    private void initParam(Context context) {
        setFocusable(true);
        this.setBackgroundColor(Color.WHITE);
        mContext = context;
    }

    private void initFields(AttributeSet attrs) {
        // Attributes are read by raw index, so the index order of the MoreReplyLayout_style
        // styleable must stay in step with these two reads.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.MoreReplyLayout_style);
        // 索引2：请求路径，索引1：是否显示回复标题
        mMorePath = typedArray.getString(2);
        // Defaults to false, so the reply-count title stays hidden unless the attribute explicitly
        // enables it.
        isShowTitle = typedArray.getBoolean(1,false);
        mRlReplyTitle.setVisibility(View.GONE);
        if (isShowTitle) {
            mRlReplyTitle.setVisibility(View.VISIBLE);
        }

        //直播回复路径使用M类型
        if (TextUtils.equals(mMorePath,getResources().getString(R.string.more_reply_live_path))){
          mType = "M";
        }
        // A TypedArray must be recycled after use, so no read may be moved below this line.
        typedArray.recycle();
    }

    private void initView() {
        mSendLayout = findViewById(R.id.send_layout);
        mSdvUserIcon = findViewById(R.id.sdv_user_icon);
        mImgVip = findViewById(R.id.imgVip);
        mTvUserName = findViewById(R.id.tv_user_name);
        mTvCommentContent = findViewById(R.id.tv_comment_content);
        mTxtZhan = findViewById(R.id.txtZhan);
        mImgZhan = findViewById(R.id.imgZhan);
        mDtvCommentDate = findViewById(R.id.dtv_comment_date);
        mRvMoreReply = findViewById(R.id.rv_more_reply);
        mSuperRefreshLayout = findViewById(R.id.super_refresh_layout);
        mTxtComment = findViewById(R.id.txt_comment);
        mLoadingBase = findViewById(R.id.loading_base);
        mTxtReplyCount = findViewById(R.id.txt_reply_count);
        mImgClose = findViewById(R.id.img_close);
        mRlReplyTitle = findViewById(R.id.rl_reply_title);
        mSuperRefreshLayout.setHeaderViewBackgroundColor(0xFF888888);
        // Passing null removes the pull-to-refresh header and the load-more footer views.
        mSuperRefreshLayout.setHeaderView(null);//不需要刷新头
        mSuperRefreshLayout.setFooterView(null);
        mSuperRefreshLayout.setTargetScrollWithLayout(true);

        mCommentLl = findViewById(R.id.comment_ll);
        mIvComment = findViewById(R.id.iv_comment);
        mIvShare = findViewById(R.id.iv_share);
        emptyLayout = findViewById(R.id.empty_layout);
        //宿主为BaseActivity时记录下来，用于更新回复数量
        if (mContext instanceof  BaseActivity){
            // Kept only for a BaseActivity host; reply-count updates later also require a
            // ManagerMoreReplyActivity.
            mActivity  = (BaseActivity) mContext;
        }
    }

    private void bindLisener() {
        mTxtComment.setOnClickListener(view -> {
            if (view.getId() == R.id.txt_comment ) {
                if(LoginUtils.isLogin()){
                    NewCommentEntity.RetDataBean.CommentListBean commentlistBean;
                    // The dialog hint names the targeted reply's author if there is one, otherwise
                    // the top comment's author; a user who is not logged in is sent to login
                    // instead.
                    commentlistBean = mComment == null? mActivityCommentBean :mComment;
                    showEditDialog(commentlistBean.getNick());
                }else {
                    IntentUtils.startLoginActivity(mContext,"normal");
                }
            }
        });

        mSuperRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
            @Override
            public void onLoadMore() {
                // The page is advanced only when no request is running, so a load-more during an
                // active request leaves currentPager as it is.
                if (!isLoadMore) {
                    currentPager++;
                }
                // Runs even when busy; reqReply then only clears the refresh and loading state, so
                // no second request starts.
                reqReply();
            }
        });

        mSuperRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                currentPager = FIRST_PAGER;
                // Refresh turns load-more back on because bindMoreReplyData switches it off once a
                // short or empty page arrives.
                mSuperRefreshLayout.setIsEnableLoadMore(true);
                reqReply();
            }

            @Override
            public void onPullDistance(int distance) {}

            @Override
            public void onPullEnable(boolean enable) {}

            @Override
            public void onRefreshComplete() {}
        });

        // 解决更新adapter数据闪烁问题
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRvMoreReply.getItemAnimator();
        // The cast needs the RecyclerView's default animator, which is a SimpleItemAnimator; with
        // change animations off, item updates redraw without the cross-fade.
        itemAnimator.setSupportsChangeAnimations(false);
        // 列表滑动到底部时重新启用刷新布局
        mRvMoreReply.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mSuperRefreshLayout.isChildScrollToBottom()) {
                    mSuperRefreshLayout.setEnabled(true);
                }
            }
        });

        //点赞
        mImgZhan.setOnClickListener(v->{
            // The flag is set before the request is sent and cleared again if the request fails,
            // so taps in the meantime only show the toast.
            if (mActivityCommentBean.isZhan()) {
                Toast.makeText(mContext, "不能重复点赞", Toast.LENGTH_SHORT).show();
            } else {
                mActivityCommentBean.setZhan(true);
                giveThumb(mActivityCommentBean);
            }
        });
        //关闭当前页面
        mImgClose.setOnClickListener(v ->{
            // 通知重新显示评论TabLayout
           EventBus.getDefault().post(new MessageEvent("show_comment_tablayout",0));
           // The layout only hides itself; its comment, list and adapter stay in place for the
           // next setCommentBean.
           setVisibility(GONE);
        });
        mSoftKeyboardHelper = new SoftKeyboardStateHelper(getRootView());
        // Closing the keyboard resets the entry text to the top comment, so a reply aimed at a
        // sub-reply does not carry over.
        mSoftKeyboardHelper.addSoftKeyboardStateListener(listener);
    }

    /**
     * When the keyboard closes, the entry text points back to the top comment and mComment is
     * cleared, so the next reply targets the top comment. Before setCommentBean has run there is
     * nothing to reset.
     */
    SoftKeyboardStateHelper.SoftKeyBoardStateListenerAdapter listener = new SoftKeyboardStateHelper.SoftKeyBoardStateListenerAdapter() {
        @Override
        public void onSoftKeyboardClosed() {
           if (mActivityCommentBean == null)
                return;
            mTxtComment.setText("回复：" + StringUtils.defaultIfEmpty(mActivityCommentBean.getNick(), ""));
            mComment = null;
        }
    };

    /**
     * One dialog is created lazily and reused; the send anchor, hint and listener are applied on
     * every show, and the soft keyboard is opened only after show().
     */
    private void showEditDialog(String extra) {
        if(editDialog == null){
            editDialog = new EditDialog(mContext,R.style.custom_dialog2);
        }
        editDialog.SendBottomId(mSendLayout);
        editDialog.setHint(extra);
        editDialog.show();
        editDialog.setCommentListenner(this);
        editDialog.showSoftKeyWord();
    }

    /**
     * Precondition: commentBean is non-null. Paging restarts at page 1 with load-more enabled, and
     * the existing adapter is kept, so the first result replaces its rows through resetData.
     * position and tagType are stored only to be echoed in EventBus messages.
     */
    public void setCommentBean(NewCommentEntity.RetDataBean.CommentListBean commentBean,int position, String tagType)
    {
        mActivityCommentBean = commentBean;
        mCurrentPosition = position;
        mTagType = tagType;
        currentPager = 1;
        mSuperRefreshLayout.setIsEnableLoadMore(true);
        mTxtComment.setText("回复 " +mActivityCommentBean.getNick());

        mTvUserName.setText(StringUtils.defaultIfEmpty(mActivityCommentBean.getNick(), ""));
        mTxtZhan.setText(mActivityCommentBean.getGood_count() + "");
        // The like icon follows the bean's isZhan flag, which the like button also checks to block
        // a second like.
        if (commentBean.isZhan()){
            mImgZhan.setImageResource(R.drawable.ty_first_dz_icon_sel);
        }else {
            mImgZhan.setImageResource(R.drawable.ty_first_dz_icon);
        }
        mTvCommentContent.setText(StringUtils.defaultIfEmpty(mActivityCommentBean.getContent(), ""));
        mDtvCommentDate.setText(StringUtils.defaultIfEmpty(mActivityCommentBean.getCreate_time_view(), ""));
        String photo = StringUtils.defaultIfEmpty(mActivityCommentBean.getPhoto(), "");

        // With no photo URL the default avatar is set directly; otherwise Glide loads the URL,
        // with the default avatar as placeholder and error image.
        if(!TextUtils.isEmpty(photo)){
            GlideUtils.loadImage(mContext,photo,mSdvUserIcon, R.drawable.my_default_header,R.drawable.my_default_header,true,true);
        }else{
            mSdvUserIcon.setImageResource(R.drawable.my_default_header);
        }

        String icon = StringUtils.defaultIfEmpty(mActivityCommentBean.getIcon(), "");
        // Only the exact strings "vip" and "VIP" match; for example "Vip" takes the else branch,
        // hiding the badge and using the plain name color.
        if (icon.equals("vip") || icon.equals("VIP")) {
            mImgVip.setVisibility(View.VISIBLE);
            mTvUserName.setTextColor(Color.parseColor("#DAB365"));
        } else {
            mImgVip.setVisibility(View.GONE);
            mTvUserName.setTextColor(Color.parseColor("#999999"));
        }
        //同时请求网络
        reqReply();
    }

    @Override
    public void onCommentSendClick(String editContent) {

        //只有当调用评论是否登录,若登录,则可评论,若未登录,则提示未登录
        if (!LoginUtils.isLogin()) {
            IntentUtils.startLoginActivity(mContext,"normal");
        }else {
            addReply(editContent);
            if(editDialog!=null){
                editDialog.dismiss();
                InputMethodSoftUtils.hideKeyBoard((Activity) mContext);
            }
        }

    }
    /**
     * @param editText 获取要回复的内容
     */
    private void addReply(String editText) {
        // The network check comes first so no request object is built while offline.
        if (!NetWorkUtils.isNetworkConnected(mContext) ) {
            Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        String content = editText.trim();
        HaHttpParams httpParams = new HaHttpParams();
        // Each target field comes from mComment when a sub-reply is targeted, otherwise from the
        // top comment; for example, with mComment null, replyCommentId is the top comment's id.
        // Numbers are sent as strings through concatenation.
        httpParams.put("userId",SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("articleId",mComment == null ? mActivityCommentBean.getArticle_id()+"" : mComment.getArticle_id()+"")
                .put("content",content)
                .put("device","app")
                .put("type",mType)
                .put("replyCommentId",mComment == null ? mActivityCommentBean.getId()+"" : mComment.getId()+"")
                .put("extra",mComment == null ? mActivityCommentBean.getExtra() + "" : mComment.getExtra()+ "")
        ;
        try {
            SSDas.getInstance().get(SSDasReq.POST_SAVE_REPLY_OR_COMMENT,httpParams,new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    AddCommentEntity addCommentEntity = (AddCommentEntity) resp.getEntity();
                    // The result code is compared as a string; any other value only shows the
                    // server's message, and the list is left unchanged.
                    if (addCommentEntity.getResCode().equals("200")) {
                        //将回复添加到回复列表
                        addRePlyItem(addCommentEntity);
                        //使用当前评论的回复数量
                        addCommentEntity.getRetData().setReply_count(mActivityCommentBean.getReply_count());
                        //通知外层列表刷新
                        EventBus.getDefault().post(new MessageEvent("refresh_comment_list",mCurrentPosition,addCommentEntity,mTagType));
                        Toast.makeText(mContext,R.string.comment_success,Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, addCommentEntity.getResMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                    Logcat.e("-----",resp.getErrMsg());
                    Toast.makeText(mContext, resp.getErrMsg(), Toast.LENGTH_SHORT).show();


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "评论失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     *  查看更多评论 http请求数据
     */
    private void reqReply() {
        //加载loading \ 清楚加载状态
        if (!isLoadMore) {
            // The flag is cleared again in every outcome of reqMoreReply: offline, success,
            // non-200, failure and thrown exception. Without that, later loads would be blocked
            // for good.
            isLoadMore = true;
            showLoading();
            reqMoreReply();
        }else {
            //请求进行中时清除刷新状态
            mListener.clearHeaderAndFooterView();
            clearSuperState();

        }
    }


    private void reqMoreReply() {
        try {

            // Offline, the page raised by load-more is rolled back so the next attempt asks for
            // the same page; for example, a load-more from page 2 sets currentPager to 3, and this
            // resets it to 2.
            if (!RSNetUtils.isNetworkConnected(mContext)) {
                if (currentPager > FIRST_PAGER) {
                    currentPager--;
                }
                isLoadMore = false;
                clearSuperState();
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.showError(R.string.task_net_error,R.drawable.state_network_error,true,null);
                return;
            }
            // The path ends in the comment id, the page and a fixed page size of 20; for example,
            // id 57 on page 2 ends in "/57/2/20". The short-page check in bindMoreReplyData relies
            // on this size.
            String path = String.format("%s/comment_api/query/" + mMorePath, "https://comment.example")
                    + "/" + mActivityCommentBean.getId() +"/" + currentPager +"/20";

            HttpUtils.httpGet(path,null,new HttpUtils.RequestCallBack<NewCommentEntity>() {

                @Override
                public void onSuccess(NewCommentEntity entity) {
                    // The loading overlay is hidden before binding, whatever result code came
                    // back.
                    dissmissLoading();
                    if (entity.getResCode().equals("200")) {
                        bindMoreReplyData(entity,false);
                        emptyLayout.setVisibility(GONE);
                    } else {
                        // A non-200 code keeps the current rows and page number and only resets
                        // the refresh and loading state.
                        mListener.clearHeaderAndFooterView();
                        clearSuperState();
                    }
                    isLoadMore = false;
                }

                @Override
                public void onFailure(String text) {
                    // Same rollback as the offline path, so a failed load-more can be retried for
                    // the same page; the error view is shown over the list.
                    if (currentPager > FIRST_PAGER) {
                        currentPager--;
                    }
                    isLoadMore = false;
                    mListener.clearHeaderAndFooterView();
                    clearSuperState();
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.showError(R.string.task_net_error,R.drawable.state_network_error,true,null);
                }

                @Override
                public Class<NewCommentEntity> getClassType() {
                    return NewCommentEntity.class;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            if (currentPager > FIRST_PAGER) {
                currentPager--;
            }
            isLoadMore = false;
            mListener.clearHeaderAndFooterView();
            clearSuperState();
        }
    }

    /**
     * @Description 点赞请求
     *
     */

    public void giveThumb(NewCommentEntity.RetDataBean.CommentListBean commentListBean) {
        String path;
        path = SSDasReq.GIVE_THUMBUP.getPath() + "?goodCommentId=" + commentListBean.getId()
                + "&type=" + commentListBean.getType() + "&userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)
                + "&articleId=" + commentListBean.getArticle_id();

        try {
            SSDas.getInstance().get(path,SSBaseEntity.class, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    // A success with no entity, or with a non-200 code, leaves isZhan set and
                    // changes nothing on screen.
                    if (resp.getEntity() != null) {
                        SSBaseEntity baseEntity = (SSBaseEntity) resp.getEntity();
                        if (baseEntity.getResCode().equals("200")) {
                            mImgZhan.setImageResource(R.drawable.ty_first_dz_icon_sel);
                            // The count shown is the stored good_count plus one, and the bean
                            // itself is not updated; for example, a stored 4 shows 5 while the
                            // bean keeps 4.
                            int goodCount = mActivityCommentBean.getGood_count();
                            mTxtZhan.setTextColor(Color.parseColor("#00B90F"));
                            mTxtZhan.setText((goodCount + 1) + "");
                            //如果点赞成功 则封装到Message传递给等待的recycle
                            //更新二级recyclview
                            MessageEvent event = new MessageEvent("giving_thumbup",mCurrentPosition,baseEntity,mTagType);
                            EventBus.getDefault().post(event);
                        }
                    }
                }

                @Override
                public void onFailed(SSHandler.EResp resp) {
                    // Clearing the flag lets a later tap on the like button try again.
                    commentListBean.setZhan(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            commentListBean.setZhan(false);
        }

    }

    /**
     * Adds one to the top comment's reply count; its only caller is buildNewCommentEntity, which
     * runs once for each successfully posted reply.
     */
    private void addNumberOfChildren() {
       int numberOfChildren = mActivityCommentBean.getNumberOfChildren();
       mActivityCommentBean.setNumberOfChildren(numberOfChildren+1);
    }

    /**
     * @param addCommentBean 二级评论添加新的内容、生成NewCommentEntity
     * @return 评论数据的结构对象
     */
    private NewCommentEntity buildNewCommentEntity(NewCommentEntity.RetDataBean.CommentListBean addCommentBean) {
        NewCommentEntity newCommentEntity = new NewCommentEntity();
        NewCommentEntity.RetDataBean retDataBean = new NewCommentEntity.RetDataBean();
        List<NewCommentEntity.RetDataBean.CommentListBean > commentListBeans = new ArrayList<>();
        commentListBeans.add(addCommentBean);
        retDataBean.setCommentList(commentListBeans);
        newCommentEntity.setRetData(retDataBean);
        addNumberOfChildren();
        return newCommentEntity;
    }
    /**
     * @param addCommentEntity 添加新回复到评论列表中
     *                         不刷新评论数据，直接添加至当前回复消息的第一位
     */
    private void addRePlyItem(AddCommentEntity addCommentEntity) {
        NewCommentEntity newCommentEntityId = buildNewCommentEntity(addCommentEntity.getRetData());
        //数据不刷新，直接addItem0
        isAddItem = true;
        bindMoreReplyData(newCommentEntityId,true);
        isAddItem = false;
    }


    /**
     * The adapter wraps the list it is given, and the listener is copied in only at creation, so a
     * later setmListener call does not reach an existing adapter.
     */
    private void setNewAdapter(List<NewCommentEntity.RetDataBean.CommentListBean> list) {
        mMoreReplyAdapter = new ManagerMoreReplyAdapter(list,mContext);
        mMoreReplyAdapter.setmListener(mListener);
        mRvMoreReply.setLayoutManager(new LinearLayoutManager(mContext));
        mRvMoreReply.setAdapter(mMoreReplyAdapter);
    }

    /**
     *
     * @param commentEntity 二级评论列表数据
     * @param isAdd 代表当前响应的是添加item 还是 刷新选中回复评论的数据
     */
    private void bindMoreReplyData(NewCommentEntity commentEntity,boolean isAdd) {
        // The field is overwritten on every call, including with the one-element list built for a
        // newly posted reply.
        commentListBeans = commentEntity.getRetData().getCommentList();
        if (commentListBeans == null || commentListBeans.size() == 0) {
            // An empty first page clears all rows and shows a single list_type 2 placeholder row,
            // creating an empty adapter first if none exists yet.
            if (currentPager == FIRST_PAGER) {
                    //首页无数据时显示空评论项
                    mSuperRefreshLayout.clearHeaderView();
                    if (mMoreReplyAdapter == null) {
                        setNewAdapter(new ArrayList<>());
                    }
                    addCommentEntity();
                    mMoreReplyAdapter.notifyDataSetChanged();
            } else {
                mSuperRefreshLayout.clearHeaderView();
                // An empty later page with rows already shown adds the end-of-list footer text and
                // a single bottom row at the end. currentPager stays at the empty page's number.
                if (currentPager > FIRST_PAGER && mMoreReplyAdapter.getData().size()!= 0) {
                    mSuperRefreshLayout.clearFooterView2(true, getResources().getString(R.string.already_down));
                    addBottomEntity();
                    mMoreReplyAdapter.notifyDataSetChanged();
                    // Load-more stays off until a refresh or a new comment turns it back on.
                    mSuperRefreshLayout.setIsEnableLoadMore(false);
                }else {
                    mSuperRefreshLayout.clearFooterView();
                    mListener.clearHeaderAndFooterView();
                }
            }
        } else {

            clearSuperState();
            mListener.clearHeaderAndFooterView();
                mRvMoreReply.setVisibility(VISIBLE);

                // The first non-empty result creates the adapter around the response list itself.
                if (mMoreReplyAdapter == null) {
                    setNewAdapter(commentListBeans);
                } else {
                    //首页时重置数据或在首位添加新回复，其他页追加数据
                    if (currentPager == FIRST_PAGER) {
                        //如果是往第一个位置添加Item
                        if (isAddItem) {
                            isAddItem = false;
                            mMoreReplyAdapter.addItem(0, commentListBeans.get(0));
                        } else {
                            mMoreReplyAdapter.resetData(commentListBeans);
                        }
                    } else {
                        if (isAdd ){

                            // A new reply posted after more pages were loaded goes in front of all
                            // rows, followed by a full notify; for example, with pages 1 and 2
                            // shown, it becomes row 0.
                            mMoreReplyAdapter.getData().addAll(0,commentListBeans);
                            mMoreReplyAdapter.notifyDataSetChanged();
                        }else {
                            //如果不是首个添加 按照其他方式添加
                            mMoreReplyAdapter.addMoreData(commentListBeans);
                        }

                    }
                }
            // The host activity's count and the title count both read numberOfChildren, which
            // includes replies added locally in this session.
            if (mActivity != null && mActivity instanceof ManagerMoreReplyActivity) {
                ((ManagerMoreReplyActivity)mActivity).setReplyCount(mActivityCommentBean.getNumberOfChildren());
            }
            if (mRlReplyTitle.getVisibility() == View.VISIBLE){
                mTxtReplyCount.setText("(" + mActivityCommentBean.getNumberOfChildren() + ")");
            }
            // 首页数据不足一页时显示到底提示
            if (currentPager == FIRST_PAGER) {
                // For example, a first page of 12 rows adds the bottom row and turns load-more
                // off, while exactly 20 keeps load-more on. A newly posted reply on page 1 also
                // lands here with a one-element list, so the bottom row is re-added and load-more
                // is turned off.
                if (commentListBeans.size() < 20) {
                    mSuperRefreshLayout.clearFooterView2(true,getResources().getString(R.string.already_down));
                    addBottomEntity();
                    mSuperRefreshLayout.setIsEnableLoadMore(false);
                }
            }

            // Set again on every non-empty bind, replacing the earlier listener.
            mMoreReplyAdapter.setCommentDeleteListener(new ManagerMoreReplyAdapter.onCommentDeleteListener() {
                @Override
                public void CommentDelete(int position,Object data) {
                    // Reads row 0, so the adapter must still hold a row after a delete. If that
                    // row is the bottom marker, no replies remain and the list is swapped for the
                    // empty placeholder row.
                    NewCommentEntity.RetDataBean.CommentListBean commentListBean = mMoreReplyAdapter.getData().get(0);
                    if (commentListBean.getList_type() ==1) {
                        addCommentEntity();
                    }

                    // Only the value "1" lowers the local reply count, and only when the host is a
                    // ManagerMoreReplyActivity; the delete event is posted in every case.
                    if (data.equals("1")) {
                        if (mActivity != null && mActivity instanceof  ManagerMoreReplyActivity) {
                            int numberOfChildren = mActivityCommentBean.getNumberOfChildren();
                            mActivityCommentBean.setNumberOfChildren(numberOfChildren -1);
                            ((ManagerMoreReplyActivity)mActivity).setReplyCount(mActivityCommentBean.getNumberOfChildren());
                        }
                    }
                    //数量变化
                    EventBus.getDefault().post(new MessageEvent("delete_comment",mCurrentPosition,mMoreReplyAdapter.getData(),null));
                }
            });
        }


    }
    /**
     * Makes a sub-reply the target of the next post. With isMoreReply, performClick runs the same
     * login check and dialog path as a tap, and the hint is then set again to the target's nick.
     */
    public void reply(NewCommentEntity.RetDataBean.CommentListBean comment,int position,boolean isMoreReply) {
        mComment = comment;
        mTxtComment.setText("回复"+  StringUtils.defaultIfEmpty(comment.getNick() ,""));
        if (isMoreReply){
            mTxtComment.performClick();
            if (editDialog != null) {
                editDialog.setHint(StringUtils.defaultIfEmpty(comment.getNick() ,""));
            }
        }
    }
    /**
     * @function 重置评论内容
     */
    private void setEtHint() {
        mComment = null;
        editDialog.setHint(StringUtils.defaultIfEmpty( mActivityCommentBean.getNick(),""));
        mTxtComment.setText("回复"+  StringUtils.defaultIfEmpty(mActivityCommentBean.getNick() ,""));
    }

    private void showLoading() {
        mLoadingBase.setVisibility(View.VISIBLE);
    }
    private void dissmissLoading() {
        mLoadingBase.setVisibility(View.GONE);
    }
    /**
     * Also hides the loading overlay, so each error path that calls this removes the spinner as
     * well.
     */
    private void clearSuperState() {
        mSuperRefreshLayout.clearFooterView();
        mSuperRefreshLayout.clearHeaderView();
        mSuperRefreshLayout.setRefreshing(false);
        dissmissLoading();
    }
    /**
     * Shows or hides the comment/share bar; it has no effect on the reply list or on paging.
     */
    public void setShareCommetVisible(boolean visible) {
        if (visible) {
            mCommentLl.setVisibility(VISIBLE);
        } else {
            mCommentLl.setVisibility(GONE);
        }
    }
    //移除旧的到底提示项后在末尾重新添加
    private void addBottomEntity() {
        // Removal goes through the iterator so the list can be changed while it is looped over;
        // afterwards there is exactly one bottom row, at the end. The adapter's list is changed in
        // place, so the caller must notify.
        for(Iterator<NewCommentEntity.RetDataBean.CommentListBean> iterator = mMoreReplyAdapter.getData().iterator(); iterator.hasNext();) {
            NewCommentEntity.RetDataBean.CommentListBean value = iterator.next();
            if (value.getList_type() == 1) {
                iterator.remove();
            }
        }
        mMoreReplyAdapter.getData().add(buildBottomEntity());
    }

    /**
     * list_type 1 marks the end-of-list row; it carries no comment data.
     */
    private NewCommentEntity.RetDataBean.CommentListBean buildBottomEntity() {
        NewCommentEntity.RetDataBean.CommentListBean commentListBean = new NewCommentEntity.RetDataBean.CommentListBean();
        commentListBean.setList_type(1);
        return commentListBean;
    }
    /**
     * Replaces all rows with one list_type 2 placeholder without notifying; the empty first-page
     * path notifies right after.
     */
    private void addCommentEntity() {
        mMoreReplyAdapter.clearData();
        mMoreReplyAdapter.getData().add(buildCommentEntity());
    }
    private NewCommentEntity.RetDataBean.CommentListBean buildCommentEntity() {
        NewCommentEntity.RetDataBean.CommentListBean commentListBean = new NewCommentEntity.RetDataBean.CommentListBean();
        commentListBean.setList_type(2);
        return commentListBean;
    }
}
