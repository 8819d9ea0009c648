/*
 * Shows the comment thread for one match and lets the user post comments, reply, open a reply
 * thread and share. onCreateView reads the LiveUrlEntity from the arguments, then finds views,
 * then wires listeners. Comment pages are loaded by posting mTask with a 500 ms delay, both from
 * fetchData and from push-to-load-more. reply() stores the selected comment, position and tag
 * type. onCommentSendClick then uses them to send either a reply or a top-level comment. Closing
 * the soft keyboard clears that selection.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.common.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.comment.CommentView;
import com.ixsatro.mobile.overseas.activity.comment.MoreReplyLayout;
import com.ixsatro.mobile.overseas.base.BaseCommentListener;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.fragment.GamesBaseFragment;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.share.SNSManager;
import com.ixsatro.mobile.overseas.share.ShareDialog;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.overseas.view.AutoCommentLayout;
import com.ixsatro.mobile.overseas.view.EditDialog;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.overseas.widget.SSScrollView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class GamesCommentFragment extends GamesBaseFragment
        implements BaseCommentListener, AutoCommentLayout.OnCommentListenner, View.OnClickListener, View.OnTouchListener {
    private View mView;
    private ViewGroup mLayoutContainer;
    private RelativeLayout mSendLayout;//发送布局
    private SSScrollView mScrollLayout;

    private SuperSwipeRefreshLayout mSuperSwiperl;//上拉加载布局
    /**
     * True only between reply() opening the dialog and the keyboard closing. It decides whether a
     * send becomes a reply to mSelectComment.
     */
    private boolean isFromReply;

    private SoftKeyboardStateHelper mSoftKeyBoardStateHelper;
    private EditDialog editDialog;
    /**
     * Page numbers start at 1. Load-more increments this counter, and nothing in this class resets
     * it.
     */
    private int currentPage = 1;//当前的页数
    public static final int GET_COMMENT_DURATION = 500;
    private String matchid = "";
    private CommentView mCommentView;//新
    private TextView mTxtComment;//新，评论
    private ImageView mIvComment;//新，返回顶部的箭头
    private ImageView mIvShare;//新，分享
    private TextView mTxtCommentCount;//新,share底部的评论数量
    private RelativeLayout mCommentLl;//新，布局评论界面
    private MoreReplyLayout mMoreReplyView;//新，回复更多界面
    private String mTagType = "";//新，0:events,1:commen,2:view
    private int mSelectPosition = -1;//新，当前控制的那个position，负责回复更多界面对应的进行更新
    private NewCommentEntity.RetDataBean.CommentListBean mSelectComment;//当前是那一个item进行的评论
    /**
     * mTask is posted on this handler, and onDestroy removes any pending posts.
     */
    private final Handler mHandler = new Handler();
    private LiveUrlEntity match; //直播和点播的实体
    private ShareEntity shareEntity;

    /**
     * If this is called before onCreateView, initData replaces the value with match.getShare()
     * whenever a match is present.
     */
    public void setShareEntity(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before bindListener, because bindListener attaches listeners to the
        // views initView looks up.
        mView = inflater.inflate(R.layout.games_comment_layout, container, false);
        initData();
        initView(mView);
        bindListener();
        return mView;
    }

    private void initData() {
        // The fragment needs an arguments bundle. Without one, getArguments() returns null and
        // this line throws.
        match = (LiveUrlEntity) getArguments().getSerializable("match");
        if (null != match) {
            matchid = match.getMatchid();
            shareEntity = match.getShare();
        }
    }

    @Override
    public void fetchData() {
        // The request uses the current value of currentPage. If fetchData runs again after
        // load-more, it requests that later page, not page 1.
        mHandler.postDelayed(mTask, GET_COMMENT_DURATION);

    }

    private void initView(View mView) {
        mSendLayout = mView.findViewById(R.id.send_layout);
        mSuperSwiperl = mView.findViewById(R.id.super_swiperl);
        mCommentView = mView.findViewById(R.id.comment_view);
        mTxtComment = mView.findViewById(R.id.txt_comment);
        mIvComment = mView.findViewById(R.id.iv_comment);
        mIvShare = mView.findViewById(R.id.iv_share);
        mCommentLl = mView.findViewById(R.id.comment_ll);
        mMoreReplyView = mView.findViewById(R.id.more_reply_view);
        mScrollLayout = mView.findViewById(R.id.scroll_layout);
        mLayoutContainer = mView.findViewById(R.id.ll_layout_container);
        mTxtCommentCount = mView.findViewById(R.id.txt_comment_count_bottom);

        mSuperSwiperl.setHeaderViewBackgroundColor(Color.GRAY);
        mSuperSwiperl.setHeaderView(null);
        mSuperSwiperl.setFooterView(null);
        mSuperSwiperl.setTargetScrollWithLayout(true);

        mCommentLl.setVisibility(View.VISIBLE);//默认显示评论底部布局
        mIvComment.setVisibility(View.GONE);//默认隐藏返回顶部的箭头
        mTxtCommentCount.setVisibility(View.GONE);
        // Pull-down refresh is turned off, so the only paging path is the push-to-load-more
        // listener set in bindListener.
        mSuperSwiperl.setEnablePulling(false);
        mCommentView.setmSuperRefreshLayout(mSuperSwiperl);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hides the keyboard when the fragment becomes invisible, but only once its view exists.
        if (null != getView() && !isVisibleToUser) {
            InputMethodSoftUtils.hideSoftWare(getContext(), getView());
        }
    }

    private void bindListener() {
        mCommentView.setmListener(this);
        mMoreReplyView.setmListener(this);
        mIvComment.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mTxtComment.setOnTouchListener(this);
        // Watching the keyboard on the container lets a keyboard close reset the reply state.
        mSoftKeyBoardStateHelper = new SoftKeyboardStateHelper(mLayoutContainer);
        mSoftKeyBoardStateHelper.addSoftKeyboardStateListener(listener);
        mSuperSwiperl.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
            @Override
            public void onLoadMore() {
                // The page number is increased before the delayed request, so mTask sees a page
                // above 1 and sends the last comment id.
                currentPage += 1;
                mHandler.postDelayed(mTask, GET_COMMENT_DURATION);
            }
        });
    }

    /**
     * The dialog is created once and then reused. Only its hint and send target are refreshed on
     * each call.
     */
    private void showEditDialog(String hint) {
        if (editDialog == null) {
            editDialog = new EditDialog(getActivity(), R.style.custom_dialog2);
        }
        editDialog.SendBottomId(mSendLayout);
        editDialog.setHint(hint);
        editDialog.show();
        editDialog.setCommentListenner(this);
        editDialog.showSoftKeyWord();
    }

    Runnable mTask = new Runnable() {
        @Override
        public void run() {
            // The first page sends an empty cursor. Later pages continue from the id of the last
            // comment CommentView has loaded.
            if (currentPage == 1) {
                mCommentView.requestComment(matchid, "", currentPage);
            } else {
                mCommentView.requestComment(matchid, mCommentView.getmLastCommentId(), currentPage);
            }
        }
    };

    @Override
    public void reply(NewCommentEntity.RetDataBean.CommentListBean entityBean, int position, String tagType) {
        mSelectComment = entityBean;
        mTagType = tagType;
        mSelectPosition = position;
        if (mMoreReplyView.getVisibility() == View.VISIBLE) {
            mMoreReplyView.reply(entityBean, position, true);
        } else {
            isFromReply = true;
            showEditDialog(entityBean.getNick());
        }
    }

    @Override
    public void moreReply(NewCommentEntity.RetDataBean.CommentListBean data, int position, String tagType) {
        mMoreReplyView.setShareCommetVisible(false);
        // Besides showing the panel, this broadcasts an EventBus message so other listeners can
        // hide the comment tab layout.
        mMoreReplyView.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new MessageEvent("hide_comment_tablayout", 0));
        mMoreReplyView.setCommentBean(data, position, tagType);
    }

    @Override
    public void clearHeaderAndFooterView() {
        mSuperSwiperl.clearHeaderView();
        mSuperSwiperl.clearFooterView();
        mSuperSwiperl.setRefreshing(false);
    }

    @Override
    public void onCommentSendClick(String content) {
        String trim = content.trim();
        // Two checks guard the send. An empty stored user id opens the login screen directly. A
        // failed LoginUtils.isLogin shows an alert whose confirm button opens login.
        if (TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))) {
            IntentUtils.startLoginActivity(getActivity(), "normal");
            return;
        }
        if (LoginUtils.isLogin()) {
            if (isFromReply) {
                // This depends on reply() having set mSelectComment. The keyboard-closed listener
                // sets it back to null.
                mCommentView.addCommentOrReply(trim, matchid, mSelectComment.getId(), "M",
                        mSelectPosition, mTagType);
            } else {
                // A top-level comment has no parent id and uses position -1.
                mCommentView.addCommentOrReply(trim, matchid, null, "M", -1, mTagType);
            }
            // The dialog and keyboard are dismissed only after the post call, and only when a
            // dialog has ever been created.
            if (editDialog != null) {
                editDialog.dismiss();
                InputMethodSoftUtils.hideKeyBoard(getActivity());
            }
        } else {
            DialogUtil.alert(getActivity(), "提示", "您还没登录，请先登录", "確定", () -> IntentUtils.startLoginActivity(getActivity(), "normal"));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_comment:
                mScrollLayout.smoothScrollTo(0, 0);
                break;

            case R.id.iv_share:
                if (shareEntity != null) {
                    MobclickAgent.onEvent(getActivity(), "V400_50001");
                    SNSManager.getInstance().init(getActivity());
                    // These writes change the shared ShareEntity in place, so the values stay set
                    // for every later share click.
                    shareEntity.setShare_stat_type(0);
                    // A share type of "2" is kept. Every other value is replaced with
                    // "share_type_video".
                    if (!"2".equals(shareEntity.getShare_type())) {
                        shareEntity.setShare_type("share_type_video");
                    }
                    shareEntity.setContent_id(matchid);
                    shareEntity.setShare_type_sc("回看");
                    shareEntity.setShareUpload("&page=" + "home" + "&block=" + "bottom" + "&rseat=" + "share" + "&act=2021&cont=" + matchid + "&atype=6&suba=");
                    ShareDialog.showDialog(getActivity(), shareEntity);
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The dialog opens only on ACTION_DOWN. Returning false lets the touch continue to normal
        // handling.
        if (v.getId() == R.id.txt_comment && event.getAction() == MotionEvent.ACTION_DOWN) {
            if (LoginUtils.isLogin()) {
                mTxtComment.requestFocus();
                mTxtComment.performClick();
                showEditDialog("");
            } else {
                IntentUtils.startLoginActivity(getActivity(), "normal");
            }
        }
        return false;
    }

    @Override
    public void onCommentSucces() {
    }

    SoftKeyboardStateHelper.SoftKeyboardStateListener listener = new SoftKeyboardStateHelper.SoftKeyBoardStateListenerAdapter() {
        @Override
        public void onSoftKeyboardClosed() {
            // Resets the reply state, so the next send becomes a top-level comment unless reply()
            // runs again.
            isFromReply = false;
            mSelectComment = null;
            mSelectPosition = -1;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a pending delayed request so it does not run after the fragment is destroyed.
        if (mHandler != null)
            mHandler.removeCallbacks(mTask);
        if (mSoftKeyBoardStateHelper != null) {
            mSoftKeyBoardStateHelper.removeSoftKeyboardStateListener(listener);
        }
    }
}
