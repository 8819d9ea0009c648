/*
 * Shows one parent comment with its paged list of replies, a reply input, a like button and a
 * close button, as a RelativeLayout built from XML. The constructor inflates and wires the views,
 * and setCommentBean then fills the header and starts reqReply, which fetches replies 20 per page
 * into the adapter through bindMoreReplyData; pushing up at the list bottom loads the next page.
 * Tapping the input opens an EditDialog whose send button calls back into onCommentSendClick,
 * which posts the reply with addReply; on success the reply is inserted at the top and an EventBus
 * message tells other screens. mComment holds the reply target, with null meaning the parent
 * comment. setmListener and setCommentBean must run before requests complete or the input and like
 * button are used, because those paths call mListener and read mActivityCommentBean directly.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.ixsatro.mobile.overseas.adapter.comment.MoreReplyAdapter;
import com.ixsatro.mobile.overseas.base.BaseCommentListener;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.utils.CommonUtils;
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
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 评论更多回复页面
 */

public class MoreReplyLayout extends RelativeLayout implements AutoCommentLayout.OnCommentListenner {

    private RelativeLayout mSendLayout;
    private CircleImageView mSdvUserIcon;
    private ImageView mImgVip;
    private TextView mTvUserName;
    private TextView mTvCommentContent;
    private TextView mTxtZhan;
    private DinProTextView mDtvCommentDate;
    private RecyclerView mRvMoreReply;
    private SuperSwipeRefreshLayout mSuperRefreshLayout;
    /**
     * One-based page number of the reply list, reset to 1 by setCommentBean and moved by load-more
     * and the failure paths.
     */
    private int currentPager = 1;
    public static final int FIRST_PAGER = 1;
    private MoreReplyAdapter mMoreReplyAdapter;
    private NewCommentEntity commentsEntity;
    private List<NewCommentEntity.RetDataBean.CommentListBean> commentListBeans;

    private NewCommentEntity.RetDataBean.CommentListBean mComment;
    private NewCommentEntity.RetDataBean.CommentListBean mActivityCommentBean;

    private EditText mTxtComment;
    /**
     * Position of the parent comment in the caller's list, passed back unchanged in every EventBus
     * message so the receiver can find the row to update.
     */
    private int mCurrentPosition = -1;

    private RelativeLayout mLoadingBase;
    /**
     * True while a reply page request is running; see reqReply for how it is set and cleared.
     */
    private boolean isLoadMore = false;
    /**
     * True only inside addRePlyItem, so that a first-page bind inserts one row instead of
     * replacing the list.
     */
    private boolean isAddItem = false;
    /**
     * Path segment from the XML attribute, used to build the reply query URL; when it equals the
     * live path string, mType becomes "M".
     */
    private String mMorePath = "";
    /**
     * Comment type sent as the "type" parameter of a new reply and passed to
     * CommonUtils.appendExtra2.
     */
    private String mType = "A";
    private ImageView mImgZhan;
    private ImageView mImgClose;
    private TextView mTxtReplyCount;

    private EditDialog editDialog;
    private RelativeLayout mRlReplyTitle;
    private boolean isShowTitle;

    private RelativeLayout mEmptyRl;

    private RelativeLayout mCommentLl;
    private ImageView mIvComment;
    private ImageView mIvShare;

    private BaseActivity mActivity;

    private EmptyLayout emptyLayout;

    /**
     * reqReply, both request callbacks and bindMoreReplyData call mListener without a null check,
     * so it needs to be set before setCommentBean starts the first request.
     */
    public void setmListener(BaseCommentListener mListener) {
        this.mListener = mListener;
    }

    private BaseCommentListener mListener;

    private String mTagType = "";

    private Context mContext;

    /**
     * The order matters: the layout must be inflated before initView can find its children,
     * initParam stores mContext for initView and initFields, and bindLisener and initFields both
     * use views found in initView.
     */
    public MoreReplyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_more_reply, this);
        initParam(context);
        initView();
        bindLisener();
        initFields(attrs);
    }

    private void initParam(Context context) {
        this.setFocusable(true);
        this.setBackgroundColor(0xffffffff);
        this.mContext = context;

    }

    private void initFields(AttributeSet attrs) {
        // Attributes are read by index within the MoreReplyLayout_style styleable: index 2 is the
        // query path and index 1 decides whether the title row shows.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.MoreReplyLayout_style);
        mMorePath = typedArray.getString(2);
        isShowTitle = typedArray.getBoolean(1, false);
        // The title row is hidden by default and only shown when the attribute is true, because
        // the boolean defaults to false.
        mRlReplyTitle.setVisibility(GONE);
        if (isShowTitle) {
            mRlReplyTitle.setVisibility(VISIBLE);
        }
        if (TextUtils.equals(mMorePath, getResources().getString(R.string.more_reply_live_path))) {
            mType = "M";
        }
        // The TypedArray is recycled only after both values have been read and compared.
        typedArray.recycle();
    }

    private void initView() {
        mSendLayout = (RelativeLayout) findViewById(R.id.send_layout);
        mSdvUserIcon = (CircleImageView) findViewById(R.id.sdv_user_icon);
        mImgVip = (ImageView) findViewById(R.id.imgVip);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvCommentContent = (TextView) findViewById(R.id.tv_comment_content);
        mTxtZhan = (TextView) findViewById(R.id.txtZhan);
        mImgZhan = (ImageView) findViewById(R.id.imgZhan);
        mDtvCommentDate = findViewById(R.id.dtv_comment_date);

        mRvMoreReply = findViewById(R.id.rv_more_reply);
        mSuperRefreshLayout = findViewById(R.id.super_refresh_layout);
        mTxtComment = findViewById(R.id.txt_comment);
        mLoadingBase = findViewById(R.id.loading_base);
        mTxtReplyCount = findViewById(R.id.txt_reply_count);
        mImgClose = findViewById(R.id.img_close);
        mRlReplyTitle = findViewById(R.id.rl_reply_title);
        mEmptyRl = findViewById(R.id.empty_rl);

        mSuperRefreshLayout.setHeaderViewBackgroundColor(0xFF888888);
        mSuperRefreshLayout.setHeaderView(null);
        mSuperRefreshLayout.setFooterView(null);
        mSuperRefreshLayout.setTargetScrollWithLayout(true);

        mCommentLl = findViewById(R.id.comment_ll);
        mIvComment = findViewById(R.id.iv_comment);
        mIvShare = findViewById(R.id.iv_share);
        emptyLayout=findViewById(R.id.empty_layout);


        // mActivity stays null for any other context; bindMoreReplyData uses it only to push the
        // reply count to a NewsMoreReplyActivity host.
        if (mContext instanceof BaseActivity) {
            mActivity = (BaseActivity) mContext;
        }
        // The dialog is created once here; showEditDialog creates it again only if it is still
        // null.
        if (editDialog == null) {
            editDialog = new EditDialog(mContext, R.style.custom_dialog2);
        }
    }

    private void bindLisener() {
        //点击EditText
        mTxtComment.setOnClickListener(v -> {
            if (v.getId() == R.id.txt_comment) {
                if (SSPreference.getInstance().isLogin()) {
                    // A reply chosen through reply() takes priority over the parent comment; its
                    // nickname becomes the dialog hint.
                    NewCommentEntity.RetDataBean.CommentListBean bean = mComment == null ? mActivityCommentBean : mComment;
                    showEditDialog(bean.getNick());
                } else {
                    IntentUtils.startLoginActivity(mContext, "normal");
                }
            }
        });
        //设置刷新的状态
        mSuperRefreshLayout.setEnablePulling(false);
        //设置加载更多的监听
        mSuperRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
            @Override
            public void onLoadMore() {
                // The page advances before the request is sent; reqReply and the failure paths
                // step it back, so page 2 becomes 3 and returns to 2 if the request cannot run or
                // fails.
                currentPager++;
                reqReply();
            }
        });
        //列表滑到底部时启用刷新布局
        mRvMoreReply.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The push-to-load-more layout is only enabled once the list has been scrolled to
                // its bottom.
                if (mSuperRefreshLayout.isChildScrollToBottom()) {
                    mSuperRefreshLayout.setEnabled(true);
                }
            }
        });

        //点赞
        mImgZhan.setOnClickListener(v -> {
            // Guards only on the local flag. The flag is set before the request and cleared again
            // if the request fails, so taps in the meantime are refused.
            if (mActivityCommentBean.isZhan()) {
                Toast.makeText(mContext, "不能重复点赞", Toast.LENGTH_SHORT).show();
                return;
            }
            // Liking also resets the reply target to the parent comment, so a pending reply to a
            // child reply is dropped.
            setEtHint();
            mActivityCommentBean.setZhan(true);
            giveThumb(mActivityCommentBean);
        });
        //关闭更多评论页面
        mImgClose.setOnClickListener(v -> {
            // The message is posted first so the host can show its comment tabs as this layout
            // hides itself.
            EventBus.getDefault().post(new MessageEvent("show_comment_tablayout", 0));
            setVisibility(GONE);
        });
        //监听软键盘
        mSoftKeyboardHelper = new SoftKeyboardStateHelper(getRootView());
        // listener is a field initializer, and those run before the constructor body, so it is
        // already set when this runs.
        mSoftKeyboardHelper.addSoftKeyboardStateListener(listener);
    }

    private SoftKeyboardStateHelper mSoftKeyboardHelper;

    SoftKeyboardStateHelper.SoftKeyBoardStateListenerAdapter listener = new SoftKeyboardStateHelper.SoftKeyBoardStateListenerAdapter() {
        @Override
        public void onSoftKeyboardClosed() {
            // Nothing is reset before setCommentBean has supplied a parent comment.
            if (mActivityCommentBean == null) {
                return;
            }
            mTxtComment.setText("回复：" + StringUtils.defaultIfEmpty(mActivityCommentBean.getNick(), ""));
            // Closing the keyboard drops the reply target, so the next send answers the parent
            // comment again.
            mComment = null;

        }
    };


    private void showEditDialog(String nick) {
        if (editDialog == null) {
            editDialog = new EditDialog(mContext, R.style.custom_dialog2);
        }
        // The dialog is told about the send bar, given the hint, shown, and only then given this
        // layout as its send listener, so a send reaches onCommentSendClick.
        editDialog.SendBottomId(mSendLayout);
        editDialog.setHint(nick);
        editDialog.show();
        editDialog.setCommentListenner(this);
        editDialog.showSoftKeyWord();
    }


    public void setCommentBean(NewCommentEntity.RetDataBean.CommentListBean mActivityCommentBean, int mCurrentPosition, String tagType) {
        this.mActivityCommentBean = mActivityCommentBean;
        this.mCurrentPosition = mCurrentPosition;
        this.mTagType = tagType;
        // A new parent comment always starts from page 1, whatever page the previous one had
        // reached.
        currentPager = 1;
        mTxtComment.setText("回复 " + StringUtils.defaultIfEmpty(this.mActivityCommentBean.getNick(), ""));
        mTvUserName.setText(StringUtils.defaultIfEmpty(this.mActivityCommentBean.getNick(), ""));
        mTxtZhan.setText(this.mActivityCommentBean.getGood_count() + "");
        // The like icon follows the bean's isZhan flag, which the like button also checks to
        // refuse a second like.
        if (mActivityCommentBean.isZhan()) {
            mImgZhan.setImageResource(R.drawable.icon_zhan);
        } else {
            mImgZhan.setImageResource(R.drawable.icon_no_zhan);
        }

        mTvCommentContent.setText(StringUtils.defaultIfEmpty(this.mActivityCommentBean.getContent(), ""));
        mDtvCommentDate.setText(StringUtils.defaultIfEmpty(this.mActivityCommentBean.getCreate_time_view(), ""));
        //评论人头像
        String picUrl = StringUtils.defaultIfEmpty(this.mActivityCommentBean.getPhoto(), "");
        if (!TextUtils.isEmpty(picUrl)) {
            GlideUtils.loadImage(mContext, picUrl, mSdvUserIcon, R.drawable.my_default_header, R.drawable.my_default_header, true, true);
        } else {
            mSdvUserIcon.setImageResource(R.drawable.my_default_header);
        }
        //判断用户类型
        String icon = StringUtils.defaultIfEmpty(this.mActivityCommentBean.getIcon(), "");
        // Only the exact strings "vip" and "VIP" count, so "Vip" shows the plain name colour and
        // hides the badge.
        if ("vip".equals(icon) || "VIP".equals(icon)) {
            mImgVip.setVisibility(VISIBLE);
            mTvUserName.setTextColor(Color.parseColor("#DAB365"));
        } else {
            mImgVip.setVisibility(GONE);
            mTvUserName.setTextColor(Color.parseColor("#999999"));
        }

        // Loading starts only after the header is filled, so the list request uses the new parent
        // comment's id.
        reqReply();
    }

    /**
     * 添加回复
     */
    private void addReply(String comment) {
        // Without a connection the reply is dropped with a toast before any parameters are built.
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
            return;
        }

        String preAdd = CommonUtils.appendExtra2(getContext(), mType);
        String content = comment.trim();

        HaHttpParams haHttpParams = new HaHttpParams();
        // articleId and replyCommentId come from mComment when a child reply was chosen, otherwise
        // from the parent comment; the numbers are turned into strings by appending "".
        haHttpParams.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("articleId", mComment == null ? mActivityCommentBean.getArticle_id() + "" : mComment.getArticle_id() + "")
                .put("content", content)
                .put("device", "app")
                .put("type", mType)
                .put("replyCommentId", mComment == null ? mActivityCommentBean.getId() + "" : mComment.getId() + "")
                .put("extra", preAdd);
        try {
            SSDas.getInstance().get(SSDasReq.POST_SAVE_REPLY_OR_COMMENT, haHttpParams, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    AddCommentEntity commentEntity = (AddCommentEntity) resp.getEntity();
                    if (commentEntity.getResCode().equals("200")) {
                        // addRePlyItem raises the parent's reply count before the next line copies
                        // it, so a parent with 4 replies sends 5 in the refresh_comment_list
                        // event.
                        addRePlyItem(commentEntity);
                        commentEntity.getRetData().setNumberOfChildren(mActivityCommentBean.getNumberOfChildren());
                        EventBus.getDefault().post(new MessageEvent("refresh_comment_list", mCurrentPosition, commentEntity, mTagType));
                        Toast.makeText(mContext, R.string.comment_success, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, commentEntity.getResMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                    Logcat.e("-----", resp.getErrMsg());
                    Toast.makeText(mContext, resp.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // A request that throws while being sent only shows a failure toast; no list state has
            // changed yet.
            e.printStackTrace();
            Toast.makeText(mContext, "评论失败", Toast.LENGTH_SHORT).show();
        }
    }


    private void reqReply() {
        // isLoadMore lets only one reply request run at a time. It is set false again in the
        // success callback, the failure callback, the offline branch and the catch block. A call
        // made while a request is running does not queue. It only steps a load-more page back
        // and clears the refresh indicators.
        if (!isLoadMore) {
            isLoadMore = true;
            showLoading();
            reqMoreReply();
        } else {
            // A call while a request runs does not move to a new page, so a load-more that raised
            // the page from 2 to 3 is set back to 2.
            if (currentPager > FIRST_PAGER) {
                currentPager--;
            }
            mListener.clearHeaderAndFooterView();
            clearSuperState();
        }
    }

    private void reqMoreReply() {
        try {
            // Offline, the error view is shown and the page and busy flag are rolled back the same
            // way as on a failed request.
            if (!RSNetUtils.isNetworkConnected(mContext)) {
                emptyLayout.showError(R.string.task_net_error, R.drawable.state_network_error, true,null);
                if (currentPager > FIRST_PAGER) {
                    currentPager--;
                }
                isLoadMore = false;
                clearSuperState();
                return;
            }
            String path = String.format("%s/comment_api/query/" + mMorePath, "https://comment.example");
            // The query URL ends in parent comment id, page and page size, so parent id 57 on page
            // 2 ends with "/57/2/20".
            String morePath = path + "/" + mActivityCommentBean.getId() + "/" + currentPager + "/" + 20;
            // The path is stored on the shared GET_NEW_COMMENT request itself, so it has to be set
            // immediately before the get call that uses it.
            SSDasReq.GET_NEW_COMMENT.setPath(morePath);
            SSDas.getInstance().get(SSDasReq.GET_NEW_COMMENT, null, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    // The loading view is hidden on every response; a non-200 code leaves the list
                    // as it was and only clears the refresh indicators.
                    dissmissLoading();
                    commentsEntity = (NewCommentEntity) resp.getEntity();
                    if (commentsEntity.getResCode().equals("200")) {
                        bindMoreReplyData(commentsEntity, false);
                    } else {
                        mListener.clearHeaderAndFooterView();
                        clearSuperState();
                    }
                    // The busy flag is cleared after binding, so a load-more raised during the
                    // bind is still refused.
                    isLoadMore = false;
                }

                @Override
                public void onFailed(EResp resp) {
                    if (currentPager > FIRST_PAGER) {
                        currentPager--;
                    }
                    isLoadMore = false;
                    mListener.clearHeaderAndFooterView();
                    clearSuperState();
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
     * 点赞
     */
    public void giveThumb(NewCommentEntity.RetDataBean.CommentListBean listBean) {
        String path = SSDasReq.GIVE_THUMBUP.getPath();
        // Comment id, type, user id and article id are appended to the thumb-up path as query
        // parameters.
        path = path + "?goodCommentId=" + listBean.getId() + "&type=" + listBean.getType() + "&userId=" +
                SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID) + "&articleId=" + listBean.getArticle_id();
        try {
            SSDas.getInstance().get(path, SSBaseEntity.class, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    if (resp.getEntity() != null) {
                        SSBaseEntity ssBaseEntity = (SSBaseEntity) resp.getEntity();
                        // Only a 200 code updates the view; the label shows good_count plus one,
                        // so 7 shows 8, while the bean's own good_count is left unchanged.
                        if (ssBaseEntity.getResCode().equals("200")) {
                            mImgZhan.setImageResource(R.drawable.icon_zhan);
                            int zhan = mActivityCommentBean.getGood_count();
                            mTxtZhan.setText("" + (zhan + 1));
                            // The receiver gets the parent's list position and tag type to update
                            // its own row.
                            EventBus.getDefault().post(new MessageEvent("giving_thumbup", mCurrentPosition, ssBaseEntity, mTagType));
                        }
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                    // Clearing the flag set by the click handler lets the user tap like again
                    // after a failure.
                    listBean.setZhan(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            listBean.setZhan(false);
        }

    }

    /**
     * Pre-increment stores the new value, so a count of 4 becomes 5.
     */
    private void addNumberOfChildren() {
        int renumberOfChildren = mActivityCommentBean.getNumberOfChildren();
        mActivityCommentBean.setNumberOfChildren(++renumberOfChildren);
    }

    /**
     * Wraps one reply in the entity shape bindMoreReplyData expects, and raises the parent's reply
     * count as a side effect, once per added reply.
     */
    private NewCommentEntity buildNewCommentEntity(NewCommentEntity.RetDataBean.CommentListBean addCommentEntity) {
        NewCommentEntity commentEntity = new NewCommentEntity();
        NewCommentEntity.RetDataBean retDataBean = new NewCommentEntity.RetDataBean();
        List<NewCommentEntity.RetDataBean.CommentListBean> commentListBeans = new ArrayList<>();
        commentListBeans.add(addCommentEntity);
        retDataBean.setCommentList(commentListBeans);
        commentEntity.setRetData(retDataBean);
        addNumberOfChildren();
        return commentEntity;
    }

    /**
     * Called only from a successful addReply, with the reply the server returned.
     */
    private void addRePlyItem(AddCommentEntity addCommentEntity) {
        NewCommentEntity commentEntity = buildNewCommentEntity(addCommentEntity.getRetData());
        // Marks the next bind as an insert. The flag is cleared again once that bind is done.
        isAddItem = true;
        bindMoreReplyData(commentEntity, true);
        isAddItem = false;
    }

    private void bindMoreReplyData(NewCommentEntity commentsEntity, boolean isFromAdd) {
        // The field is replaced with whatever list this bind received, either a fetched page or a
        // one-item list from a new reply.
        commentListBeans = commentsEntity.getRetData().getCommentList();
        if (commentListBeans != null && commentListBeans.size() != 0) {
            clearSuperState();
            mListener.clearHeaderAndFooterView();
            mRvMoreReply.setVisibility(VISIBLE);
            mEmptyRl.setVisibility(GONE);
            // The first bind creates the adapter from the received list, whether it came from a
            // fetched page or from a new reply.
            if (mMoreReplyAdapter == null) {
                mMoreReplyAdapter = new MoreReplyAdapter(commentListBeans, mContext);
                mMoreReplyAdapter.setmListener(mListener);
                mRvMoreReply.setLayoutManager(new LinearLayoutManager(mContext));
                mRvMoreReply.setAdapter(mMoreReplyAdapter);
            } else {
                // On page 1 a new reply is inserted at position 0 and a fetched page replaces the
                // whole list.
                if (currentPager == FIRST_PAGER) {
                    if (isAddItem) {
                        isAddItem = false;
                        mMoreReplyAdapter.addItem(0, commentListBeans.get(0));
                    } else {
                        mMoreReplyAdapter.resetData(commentListBeans);
                    }
                } else {
                    // On later pages a new reply is put at the front of the existing data followed
                    // by a full refresh, and a fetched page is appended.
                    if (isFromAdd) {
                        mMoreReplyAdapter.getData().addAll(0, commentListBeans);
                        mMoreReplyAdapter.notifyDataSetChanged();
                    } else {
                        mMoreReplyAdapter.addMoreData(commentListBeans);
                    }
                }
            }
            // The host activity's counter and the title row both show the parent's
            // numberOfChildren, so 5 replies shows "(5)" in the title.
            if (mActivity != null && mActivity instanceof NewsMoreReplyActivity) {
                ((NewsMoreReplyActivity) mActivity).setReplyCount(mActivityCommentBean.getNumberOfChildren());
            }
            if (mRlReplyTitle.getVisibility() == View.VISIBLE) {
                mTxtReplyCount.setText("(" + mActivityCommentBean.getNumberOfChildren() + ")");
            }
        } else {
            // An empty first page shows the empty view instead of the list.
            if (currentPager == FIRST_PAGER) {
                mRvMoreReply.setVisibility(GONE);
                mEmptyRl.setVisibility(VISIBLE);
            } else {
                mSuperRefreshLayout.clearHeaderView();
                // An empty later page with rows already shown puts the "already down" text in the
                // footer to mark the end of the list.
                if (currentPager > 1 && mMoreReplyAdapter.getData().size() != 0) {
                    mSuperRefreshLayout.clearFooterView2(true, getResources().getString(R.string.already_down));
                } else {
                    mSuperRefreshLayout.clearFooterView();
                    mListener.clearHeaderAndFooterView();
                }
            }
        }
    }

    //回复操作
    public void reply(NewCommentEntity.RetDataBean.CommentListBean entity, int position, boolean isAction) {
        // Stores the chosen reply as the target for the next send; the input text shows its
        // nickname.
        mComment = entity;
        mTxtComment.setText("回复" + StringUtils.defaultIfEmpty(entity.getNick(), ""));
        if (isAction) {
            // performClick runs the same login check and dialog opening as a tap, and mComment is
            // already set so the dialog targets this reply.
            mTxtComment.performClick();
            editDialog.setHint(StringUtils.defaultIfEmpty(entity.getNick(), ""));
        }
    }

    /**
     * Makes the parent comment the reply target again, both in the dialog hint and in the input
     * text.
     */
    private void setEtHint() {
        mComment = null;
        editDialog.setHint(StringUtils.defaultIfEmpty(mActivityCommentBean.getNick(), ""));
        mTxtComment.setText("回复" + StringUtils.defaultIfEmpty(mActivityCommentBean.getNick(), ""));
    }

    private void showLoading() {
        mLoadingBase.setVisibility(VISIBLE);
    }

    private void dissmissLoading() {
        mLoadingBase.setVisibility(GONE);
    }

    /**
     * Resets footer, header and refreshing state of the load-more layout and also hides the
     * loading view.
     */
    private void clearSuperState() {
        mSuperRefreshLayout.clearFooterView();
        mSuperRefreshLayout.clearHeaderView();
        mSuperRefreshLayout.setRefreshing(false);
        dissmissLoading();
    }

    /**
     * 发送评论回调
     */
    @Override
    public void onCommentSendClick(String comment) {
        // Login is checked again because the dialog can stay open while the session changes.
        if (!SSPreference.getInstance().isLogin()) {
            IntentUtils.startLoginActivity(mContext, "normal");
        } else {
            addReply(comment);
            if (editDialog != null) {
                editDialog.dismiss();
                // The context is cast to Activity here, so the layout must be inflated with an
                // Activity context.
                InputMethodSoftUtils.hideKeyBoard((Activity) mContext);
            }
        }
    }


    /**
     * Shows or hides the bottom bar holding the comment and share icons.
     */
    public void setShareCommetVisible(boolean isBool) {
        if (isBool) {
            mCommentLl.setVisibility(VISIBLE);
        } else {
            mCommentLl.setVisibility(GONE);
        }
    }
}
