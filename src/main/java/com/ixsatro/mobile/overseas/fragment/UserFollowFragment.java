/*
 * Lists the user's follow notifications with pull-to-refresh and push-to-load-more, and can clear
 * them all on the server. Creating the view does not load anything: a fetch starts only through
 * initData, a direct requestData call, or a gesture, which reaches requestData after a 500 ms
 * UI-thread delay. requestData drops calls while mLoading is set. requestUserFollow then builds a
 * 10-item page address from the stored user id and fetches it through SSDas. Results pass through
 * addMoreData, which creates the adapter on the first data and afterwards replaces or appends
 * items according to mPageNum. setTextClick and delete drive a title-bar text view in the host
 * activity.
 */
package com.ixsatro.mobile.overseas.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.MsgUserFollowEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.adapter.MsgUserFollowAdapter;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;

import java.util.List;

/**
 * 用户关注消息
 */
public class UserFollowFragment extends com.ixsatro.mobile.overseas.base.BaseFragment {

    private final static String TAG = UserFollowFragment.class.getSimpleName();
    private View mView;
    private RecyclerView mRecyclerView;
    private SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;
    private MsgUserFollowAdapter mUserFollowAdapter;
    private LinearLayout mLinearLayout;
    private TextView mTvNoData;
    /**
     * Starts at 0, but every request first sets it to 1 for a refresh or advances it for
     * load-more, so the page sent is always 1 or higher. addMoreData treats page 1 as a fresh
     * list.
     */
    private int mPageNum = 0;
    private ImageView mIvNoData;
    /**
     * Set in requestData and cleared on every exit of requestUserFollow, so requests never
     * overlap.
     */
    private boolean mLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_user_follow, container, false);
        initView();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Start path for callers outside the fragment. When offline it only shows a toast, since no
     * refresh header is showing that would need clearing.
     */
    public void initData() {
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            ToastUtil.showToast(getString(R.string.common_no_net));
            return;
        }
        showDialog("正在加载");
        requestData(false);
    }

    private void initView() {
        mLinearLayout = mView.findViewById(R.id.no_list_info_ll);
        mIvNoData = mView.findViewById(R.id.no_list_info_icon);
        mTvNoData = mView.findViewById(R.id.no_list_info_content);
        mTvNoData.setText("您当前没有任何消息");
        mIvNoData.setImageResource(R.drawable.my_msg_placeholder);
        mRecyclerView = mView.findViewById(R.id.rv_user_follow);
        mSuperSwipeRefreshLayout = mView.findViewById(R.id.super_list_view_refresh);
        mSuperSwipeRefreshLayout.setHeaderViewBackgroundColor(0xFF888888);
        //添加一个默认的头部
        mSuperSwipeRefreshLayout.setHeaderView(null);
        //添加一个默认的尾部
        mSuperSwipeRefreshLayout.setFooterView(null);
        mSuperSwipeRefreshLayout.setTargetScrollWithLayout(true);
        mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                // Offline pulls clear the header spinner and skip the request.
                if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                    ToastUtil.showToast(getString(R.string.common_no_net));
                    mSuperSwipeRefreshLayout.clearHeaderView();
                    return;
                }
                Dispatcher.delayRunOnUiThread(() -> requestData(false), 500);
            }
        });
        //上拉加载更多
        mSuperSwipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
            @Override
            public void onLoadMore() {
                Logcat.d("superSwipeRefreshLayout", "上拉加载更多 －－ onLoadMore");
                // Load-more does not check the network first; a failed request steps mPageNum
                // back.
                Dispatcher.delayRunOnUiThread(() -> requestData(true), 500);
            }
        });
    }

    /**
     * 请求数据
     *
     * @param isLoadMore 是否加载更多
     */
    public void requestData(final boolean isLoadMore) {
        // A call made during a running request is dropped, not queued.
        if (mLoading) {
            return;
        }
        mLoading = true;
        requestUserFollow(isLoadMore);
    }

    /**
     * 请求数据
     *
     * @param isLoadMore 是否是加载更多
     */
    private void requestUserFollow(final boolean isLoadMore) {
        // Example: after pages 1 and 2, a push asks for page 3 and a pull asks for page 1.
        if (isLoadMore) {
            mPageNum++;
        } else {
            mPageNum = 1;
        }

        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        if (TextUtils.isEmpty(userId)) {
            dismissDialog();
            mLoading = false;
            updateNoData();
            if (isLoadMore) {
                // The page number advanced for load-more is given back, so a later push asks for
                // the same page.
                mPageNum--;
                mSuperSwipeRefreshLayout.clearFooterView();
            } else {
                mSuperSwipeRefreshLayout.clearHeaderView();
            }
            return;
        }

        // A full address is built from a fixed host and endpoint, with the user id, page number
        // and page size 10 appended as query parameters. addMoreData's check for fewer than 10
        // items relies on this same size.
        String format = String.format("%s/comment_api/information/follow/queryList", "https://comment.videoapp.example");
        format += "?userId=" + userId + "&pageNum=" + mPageNum + "&pageSize=10";
        SSDasReq.MY_MSG_GET_FOLLOW.setPath(format);

        try {
            SSDas.getInstance().get(SSDasReq.MY_MSG_GET_FOLLOW, null, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    dismissDialog();
                    // mLoading is cleared before the activity check, so a late response still
                    // frees the next request.
                    mLoading = false;
                    if (getActivity() == null) {
                        return;
                    }
                    if (isLoadMore) {
                        mSuperSwipeRefreshLayout.clearFooterView();
                    } else {
                        mSuperSwipeRefreshLayout.clearHeaderView();
                    }
                    MsgUserFollowEntity myMsgEntity = (MsgUserFollowEntity) sResp.getEntity();
                    if (myMsgEntity != null && myMsgEntity.getRetData() != null) {
                        MsgUserFollowEntity.RetDataBean retData = myMsgEntity.getRetData();
                        int count = retData.getCount();
                        Logcat.d(TAG, "unread msg count:" + count);
                        List<MsgUserFollowEntity.RetDataBean.InformationsBean> informations = myMsgEntity.getRetData().getInformations();
                        // Both refresh and load-more results go to addMoreData, which chooses
                        // between replacing and appending by mPageNum.
                        if (informations != null && informations.size() > 0) {
                            if (isLoadMore) {
                                addMoreData(informations);
                            } else {
                                if (informations.size() <= 0) {
                                    updateNoData();
                                } else {
                                    mLinearLayout.setVisibility(View.GONE);
                                    addMoreData(informations);
                                }
                            }
                        } else {
                            // An empty page on load-more only shows a toast and keeps the list. On
                            // refresh the adapter's items are cleared and the placeholder is
                            // shown.
                            if (isLoadMore) {
                                Toast.makeText(getActivity(), "没有更多消息了！", Toast.LENGTH_LONG).show();
                            } else {
                                if (mUserFollowAdapter != null) {
                                    mUserFollowAdapter.getDatas().clear();
                                    mUserFollowAdapter.notifyDataSetChanged();
                                }
                                updateNoData();
                            }
                        }
                    }
                    // Runs for every response that passes the activity check, including one
                    // without retData, so the title-bar state follows the adapter's current items.
                    setTextClick();
                }

                @Override
                public void onFailed(EResp eResp) {
                    // A failed load-more gives back its page number so the next push retries that
                    // page.
                    dismissDialog();
                    mLoading = false;
                    updateNoData();
                    if (isLoadMore) {
                        mPageNum--;
                        mSuperSwipeRefreshLayout.clearFooterView();
                    } else {
                        mSuperSwipeRefreshLayout.clearHeaderView();
                    }
                }
            });
        } catch (Exception e) {
            // Same cleanup as onFailed, for an exception thrown while starting the request.
            e.printStackTrace();
            dismissDialog();
            mLoading = false;
            updateNoData();
            if (isLoadMore) {
                mPageNum--;
                mSuperSwipeRefreshLayout.clearFooterView();
            } else {
                mSuperSwipeRefreshLayout.clearHeaderView();
            }
        }
    }

    /**
     * 添加更多的数据
     */
    private void addMoreData(List<MsgUserFollowEntity.RetDataBean.InformationsBean> list) {
        // The first non-empty result creates the adapter around the given list and attaches it
        // with a new linear layout manager, whatever the page. After that, page 1 replaces the
        // adapter's items and re-enables load-more, while a later page appends its items.
        if (mUserFollowAdapter == null) {
            mUserFollowAdapter = new MsgUserFollowAdapter(getActivity(), list);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(mUserFollowAdapter);
        } else {
            if (mPageNum == 1) {
                if (list != null && list.size() > 0) {
                    mUserFollowAdapter.getDatas().clear();
                    mUserFollowAdapter.getDatas().addAll(list);
                    mUserFollowAdapter.setNoMore(false);
                    mSuperSwipeRefreshLayout.setIsEnableLoadMore(true);
                    mUserFollowAdapter.notifyDataSetChanged();
                }
            } else {
                if (list != null && list.size() > 0) {
                    mUserFollowAdapter.getDatas().addAll(list);
                    // 10 matches the pageSize in the request address, so a shorter page is taken
                    // as the last one: the adapter is marked as finished and load-more is turned
                    // off. Example: page 3 returning 4 items appends them and disables further
                    // pushes.
                    if (list.size() < 10) {
                        mUserFollowAdapter.setNoMore(true);
                        mSuperSwipeRefreshLayout.setIsEnableLoadMore(false);
                    }
                }
            }
        }
    }

    /**
     * 没有数据
     */
    private void updateNoData() {
        // Shows the empty-state placeholder, with the no_msg_tip string in place of the text set
        // in initView.
        mLinearLayout.setVisibility(View.VISIBLE);
        mIvNoData.setImageResource(R.drawable.my_msg_placeholder);
        mTvNoData.setText(getString(R.string.no_msg_tip));
    }


    /**
     * Disables the title-bar text and colours it with right_clear when there is no adapter yet or
     * it holds no items; otherwise enables it in white. It needs an attached activity for the
     * lookup.
     */
    public void setTextClick() {
        if (mUserFollowAdapter == null || (mUserFollowAdapter != null && mUserFollowAdapter.getDatas().size() == 0)) {
            getActivity().findViewById(R.id.title_bar_rigth_textview).setEnabled(false);
            ((TextView) getActivity().findViewById(R.id.title_bar_rigth_textview)).setTextColor(getResources().getColor(R.color.right_clear));
        } else {
            getActivity().findViewById(R.id.title_bar_rigth_textview).setEnabled(true);
            ((TextView) getActivity().findViewById(R.id.title_bar_rigth_textview)).setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * 清空
     */
    public void delete() {
        // Clears all follow notifications for the stored user on the server. The local list is
        // emptied and the title-bar text disabled only after the server reports success; any other
        // outcome goes to deleteError.
        showDialog("是否确认清空关注");
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        if (TextUtils.isEmpty(userId)) {
            dismissDialog();
            return;
        }
        // Same fixed host as the list request, with only the user id as a query parameter.
        String format = String.format("%s/comment_api/information/follow/delAll", "https://comment.videoapp.example");
        format += "?userId=" + userId;
        SSDasReq.MY_MSG_DEL_FOLLOW.setPath(format);
        try {
            SSDas.getInstance().get(SSDasReq.MY_MSG_DEL_FOLLOW, null, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    SSBaseEntity entity = (SSBaseEntity) sResp.getEntity();
                    if (entity != null && entity.isOK()) {
                        dismissDialog();
                        // The title-bar text is disabled here directly, giving the same state
                        // setTextClick would give for an empty list.
                        getActivity().findViewById(R.id.title_bar_rigth_textview).setEnabled(false);
                        ((TextView) getActivity().findViewById(R.id.title_bar_rigth_textview)).setTextColor(getResources().getColor(R.color.right_clear));
                        if (mUserFollowAdapter != null) {
                            mUserFollowAdapter.getDatas().clear();
                            mUserFollowAdapter.notifyDataSetChanged();
                        }
                        updateNoData();
                    } else {
                        deleteError();
                    }
                }

                @Override
                public void onFailed(EResp eResp) {
                    deleteError();
                }
            });
        } catch (Exception e) {
            deleteError();
        }
    }

    /**
     * Closes the dialog and shows a short failure toast; every failed path of delete ends here.
     */
    private void deleteError() {
        dismissDialog();
        Toast.makeText(getContext(), "清空关注失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
