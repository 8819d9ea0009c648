/*
 * Shows the comments of one video in a CommentView inside a SuperSwipeRefreshLayout. The video id
 * arrives in the arguments under "currentVideoId"; init reads it, finds the views, configures them
 * and requests the first page. Pushing at the bottom loads the next page after the view's last
 * comment id, and switchVideo clears the list and reloads for another id. Reply, more-reply and
 * comment-success callbacks go to the host only when it is a NewContinuousPlayActivity; noMore and
 * clearFooterView let callers end paging or clear the footer.
 */
package com.ixsatro.mobile.overseas.videomodule.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.activity.comment.CommentView;
import com.ixsatro.mobile.overseas.base.BaseCommentListener;
import com.ixsatro.mobile.overseas.videomodule.view.activity.NewContinuousPlayActivity;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;

public class VideoCommentFragment extends BaseMvpFragment implements BaseCommentListener {


    private static final String TAG = VideoCommentFragment.class.getSimpleName();

    private String currentVideoId;
    public CommentView mCommentView;
    private TextView mTxtAlreadyBottom;

    private SuperSwipeRefreshLayout refreshLayout;

    /**
     * The id goes into the arguments bundle rather than a field, so it is still there when Android
     * recreates the fragment.
     */
    public static VideoCommentFragment newInstance(String currentVideoId) {
        VideoCommentFragment videoCommentFragment = new VideoCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("currentVideoId", currentVideoId);
        videoCommentFragment.setArguments(bundle);
        return videoCommentFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_comment;
    }

    @Override
    protected void init() {
        // Without arguments currentVideoId stays null and the first refresh is requested with a
        // null id.
        if (getArguments() != null) {
            currentVideoId = getArguments().getString("currentVideoId");
        }
        refreshLayout = view.findViewById(R.id.super_list_view_refresh);
        mCommentView = view.findViewById(R.id.comment_view);
        mTxtAlreadyBottom = (TextView) view.findViewById(R.id.txt_already_bottom);
        // bindListener runs first so the CommentView already has its refresh layout and listener
        // when the first page is requested.
        bindListener();
        loadData();

    }

    private void bindListener() {
        mCommentView.setTextSize(16);
        mCommentView.setmSuperRefreshLayout(refreshLayout);
        mCommentView.setNewOrContinus(true);
        mCommentView.setmListener(this);

        // Pull-to-refresh is turned off; only push-to-load-more stays active.
        refreshLayout.setEnablePulling(false);
        refreshLayout.setFooterView(null);
        refreshLayout.setTargetScrollWithLayout(true);
        //加载更多
        refreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
            @Override
            public void onLoadMore() {
                if (mCommentView != null) {
                    // Pages by the last comment id already loaded, using currentVideoId as it is
                    // at that moment, so after switchVideo more comments come from the new video.
                    mCommentView.loadMore(currentVideoId, mCommentView.getmLastCommentId());
                }

            }

        });
    }

    private void loadData() {
        if (mCommentView != null) {
            mCommentView.refresh(currentVideoId, "");
        }
    }

    public void hideVideoList() {
    }

    /**
     * The id is updated before the refresh so later load-more calls use it, the adapter is reset
     * so old comments are dropped, and the bottom notice is hidden for the new list.
     */
    public void switchVideo(String videoId) {

        //切换
        currentVideoId = videoId;
        mCommentView.resetAdapter();
        mTxtAlreadyBottom.setVisibility(View.GONE);
        mCommentView.refresh(videoId, "");
    }

    @Override
    public void reply(NewCommentEntity.RetDataBean.CommentListBean commentListBean, int pos, String currentComment) {
        // If the host is not a NewContinuousPlayActivity the reply is silently dropped; moreReply
        // and onCommentSucces follow the same rule.
        if (mActivity != null && (mActivity instanceof NewContinuousPlayActivity)) {
            ((NewContinuousPlayActivity) mActivity).reply(commentListBean, pos, currentComment);
        }
    }

    @Override
    public void moreReply(NewCommentEntity.RetDataBean.CommentListBean commentListBean, int pos, String currentComment) {
        if (mActivity != null && (mActivity instanceof NewContinuousPlayActivity)) {
            ((NewContinuousPlayActivity) mActivity).moreReply(commentListBean, pos, currentComment);
        }
    }

    @Override
    public void clearHeaderAndFooterView() {

    }

    @Override
    public void onCommentSucces() {
        if (mActivity != null && (mActivity instanceof NewContinuousPlayActivity)) {
            ((NewContinuousPlayActivity) mActivity).onCommentSucces();
        }
    }

    public void clearFooterView() {
        if (refreshLayout != null) {
            refreshLayout.clearFooterView();
        }
    }

    /**
     * Shows the "already at bottom" notice and stops further load-more requests.
     */
    public void noMore() {
        if (refreshLayout != null) {
            mTxtAlreadyBottom.setVisibility(View.VISIBLE);
            refreshLayout.setIsEnableLoadMore(false);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created for this fragment.
        return null;
    }
}
