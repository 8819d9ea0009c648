/*
 * Shows the stored user's like messages as a paged list in a RecyclerView, with pull-to-refresh,
 * push-to-load-more and a way to clear every message on the server. A refresh or initData calls
 * requestData(false), and a load-more calls requestData(true). requestData lets only one request
 * through while mLoading is set, and requestMsg moves mPageNum forward or back to 1 before
 * sending. The SSHandler callbacks then update mData, the adapter, the empty-state views and the
 * enabled state of the host activity's title-bar right button. delete() sends the clear request
 * and, on success, empties the list. onCreateView must run first, because initView assigns every
 * view that the callbacks touch.
 */
package com.ixsatro.mobile.overseas.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.MyMsgPraiseEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.adapter.MsgCommentAdapter;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.overseas.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 消息中心页面
 */
public class LikeFragment extends com.ixsatro.mobile.overseas.base.BaseFragment {

    /**
     * Inflated in onCreateView; every child view is looked up from it in initView.
     */
    private View mView;
    private SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayout mLinearLayoutBottom;
    /**
     * Created in setAdapter; each change to its rows is mirrored in mData, so the two stay the
     * same length.
     */
    private MsgCommentAdapter mMsgPraiseAdapter;
    //  页码
    private int mPageNum = 0;
    /**
     * Read once when the class loads. delete() formats the user id into this copy, and setPath
     * then overwrites the request's stored path, so each delete starts again from the unfilled
     * template.
     */
    private static final String DELL_PRAISE_PATH_TEMPLATE = SSDasReq.MY_MSG_GET_DELL_PRAISE.getPath();
    /**
     * Set in requestData and cleared on every exit of requestMsg: empty user id, success, failure
     * or a thrown exception.
     */
    private boolean mLoading;
    /**
     * Holds the same rows as the adapter; setTextClick decides from its size whether the title-bar
     * button is enabled.
     */
    private List mData = new ArrayList();
    /**
     * Empty-state container: updateNoData shows it, and a non-empty first page hides it.
     */
    private LinearLayout mLinearLayout;
    private ImageView mIvNoData;
    private TextView mTvNoData;


    /**
     * initView must come before setAdapter, because setAdapter uses mRecyclerView, which initView
     * assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_comment, container, false);
        initView();
        setAdapter();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void setAdapter() {
        mMsgPraiseAdapter = new MsgCommentAdapter(getContext(), 1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mMsgPraiseAdapter);
    }

    /**
     * With no network it shows a toast and returns before any dialog appears; otherwise the
     * loading dialog shown here is dismissed on each exit path of requestMsg.
     */
    public void initData() {
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            ToastUtil.showToast(getString(R.string.common_no_net));
            return;
        }
        showDialog("正在加载");
        requestData(false);
    }

    /**
     * The placeholder text set here is replaced by a string resource whenever updateNoData runs.
     */
    private void initView() {
        mLinearLayout = mView.findViewById(R.id.no_list_info_ll);
        mIvNoData = mView.findViewById(R.id.no_list_info_icon);
        mTvNoData = mView.findViewById(R.id.no_list_info_content);
        mTvNoData.setText("您当前没有任何消息");
        mIvNoData.setImageResource(R.drawable.my_msg_placeholder);
        mRecyclerView = mView.findViewById(R.id.recycle_msg_comment);
        mLinearLayoutBottom = mView.findViewById(R.id.ll_bottom);
        mLinearLayoutBottom.setVisibility(View.GONE);
        mSuperSwipeRefreshLayout = mView.findViewById(R.id.super_list_view_refresh_layout);
        mSuperSwipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        mSuperSwipeRefreshLayout.setHeaderView(null);
        mSuperSwipeRefreshLayout.setFooterView(null);
        mSuperSwipeRefreshLayout.setTargetScrollWithLayout(true);
        // A pull first checks the network, then asks for page 1 after a 500 ms delay on the UI
        // thread.
        mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                    ToastUtil.showToast(getString(R.string.common_no_net));
                    // No request will be sent, so the header is cleared here to end the pull
                    // state.
                    mSuperSwipeRefreshLayout.clearHeaderView();
                    return;
                }
                Dispatcher.delayRunOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requestData(false);
                    }
                }, 500);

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
        // Unlike refresh, load-more does not check the network; requestData(true) moves on to the
        // next page.
        mSuperSwipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Logcat.d("superSwipeRefreshLayout", "上拉加载更多 －－ onLoadMore");
                Dispatcher.delayRunOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requestData(true);
                    }
                }, 500);

            }

            @Override
            public void onPushDistance(int distance) {
                Logcat.d("superSwipeRefreshLayout", "上拉加载更多 －－ onPushDistance");
            }

            @Override
            public void onPushEnable(boolean enable) {
                Logcat.d("superSwipeRefreshLayout", "上拉加载更多 －－ onPullEnable");
            }
        });
    }

    /**
     * While a request is pending, further calls return at once, so overlapping pulls cannot each
     * bump the page number.
     */
    public void requestData(boolean loadMore) {
        if (mLoading) {
            return;
        }
        mLoading = true;
        requestMsg(loadMore);
    }

    /**
     * Page tracking: the first load sets 1 and two load-mores take it to 3. If the third request
     * fails, it drops back to 2, so the next load-more asks for page 3 again.
     */
    private void requestMsg(final boolean loadMore) {
        if (loadMore) {
            mPageNum += 1;
        } else {
            mPageNum = 1;
        }
        final String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        // With no user id no request is sent; mLoading is cleared so a later attempt can run, and
        // the empty state is shown.
        if (TextUtils.isEmpty(userId)) {
            dismissDialog();
            mLoading = false;
            updateNoData();
            return;
        }
        // The path segments are the user id, the page number and a page size of 10.
        String url = "https://comment.example/comment_api/information/query/page_lk/" + userId + "/" + mPageNum + "/10";

        // The path is stored on the shared request constant before get is called, so the request
        // uses this user and page.
        SSDasReq.MY_MSG_GET_COMMENT.setPath(url);
        try {
            SSDas.getInstance().get(SSDasReq.MY_MSG_GET_COMMENT, null, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    // The dialog and the flag are reset before the activity check, so a detached
                    // fragment is not left stuck in a loading state.
                    dismissDialog();
                    mLoading = false;
                    // Everything below uses the activity's views and resources, so nothing further
                    // runs once the fragment has lost its activity.
                    if (getActivity() == null) {
                        return;
                    }
                    // Clears whichever indicator, footer or header, started this request.
                    if (loadMore) {
                        mSuperSwipeRefreshLayout.clearFooterView();
                    } else {
                        mSuperSwipeRefreshLayout.clearHeaderView();
                    }
                    MyMsgPraiseEntity myMsgPraiseEntity = (MyMsgPraiseEntity) sResp.getEntity();
                    if (myMsgPraiseEntity != null && myMsgPraiseEntity.getRetData() != null) {
                        myMsgPraiseEntity.getRetData();
                        List<MyMsgPraiseEntity.Information> informationList = myMsgPraiseEntity.getRetData().getInformations();
                        // A non-empty page makes the title-bar button clickable, then either
                        // appends to or replaces the current rows.
                        if (informationList != null && informationList.size() > 0) {
                            getActivity().findViewById(R.id.title_bar_rigth_textview).setClickable(true);
                            ((TextView) getActivity().findViewById(R.id.title_bar_rigth_textview)).setTextColor(getResources().getColor(R.color.white));
                            // Appends to both mData and the adapter so they keep the same rows.
                            if (loadMore) {
                                mData.addAll(informationList);
                                mMsgPraiseAdapter.addDatas(informationList);
                            } else {
                                // A first page replaces all rows and hides the empty-state view.
                                mLinearLayout.setVisibility(View.GONE);
                                mData.clear();
                                mData.addAll(informationList);
                                mMsgPraiseAdapter.setDatas(informationList);
                            }
                        } else {
                            // An empty page during load-more keeps the existing rows and shows a
                            // 3000 ms toast. An empty first page clears everything and shows the
                            // empty state.
                            if (loadMore) {
                                Toast.makeText(getActivity(), "没有更多消息了！", 3000).show();
                            } else {
                                mData.clear();
                                mMsgPraiseAdapter.clearData();
                                updateNoData();
                            }
                        }
                    }
                    // Runs even when the entity or its data is null, so the button state always
                    // follows mData.
                    setTextClick();
                }

                // On failure the empty-state view is shown, and a failed load-more steps mPageNum
                // back so a retry requests the same page.
                @Override
                public void onFailed(EResp eResp) {
                    Log.e("onFailed", "onFailed");
                    dismissDialog();
                    mLoading = false;
                    updateNoData();
                    if (loadMore) {
                        mPageNum -= 1;
                        mSuperSwipeRefreshLayout.clearFooterView();
                    } else {
                        mSuperSwipeRefreshLayout.clearHeaderView();
                    }
                }
            });
        } catch (Exception e) {
            // Applies the same cleanup as onFailed when get throws before any callback runs.
            e.printStackTrace();
            dismissDialog();
            mLoading = false;
            updateNoData();
            if (loadMore) {
                mPageNum -= 1;
                mSuperSwipeRefreshLayout.clearFooterView();
            } else {
                mSuperSwipeRefreshLayout.clearHeaderView();
            }
        }
    }

    /**
     * Shows the empty container and resets its icon and text.
     */
    private void updateNoData() {
        mLinearLayout.setVisibility(View.VISIBLE);
        mIvNoData.setImageResource(R.drawable.my_msg_placeholder);
        mTvNoData.setText(getString(R.string.no_msg_tip));
    }

    /**
     * The button is enabled with white text when mData holds rows, and disabled with the
     * right_clear colour when it is empty.
     */
    public void setTextClick() {
        if (mData.size() == 0) {
            getActivity().findViewById(R.id.title_bar_rigth_textview).setEnabled(false);
            ((TextView) getActivity().findViewById(R.id.title_bar_rigth_textview)).setTextColor(getResources().getColor(R.color.right_clear));
        } else {
            getActivity().findViewById(R.id.title_bar_rigth_textview).setEnabled(true);
            ((TextView) getActivity().findViewById(R.id.title_bar_rigth_textview)).setTextColor(getResources().getColor(R.color.white));
        }
    }


    /**
     * The dialog appears first; with no user id it is dismissed and no request is sent.
     */
    public void delete() {
        showDialog("正在清空消息");
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        if (TextUtils.isEmpty(userId)) {
            dismissDialog();
            return;
        }
        // The user id fills the format placeholder of the path template, and the result overwrites
        // the stored path.
        String path = String.format(DELL_PRAISE_PATH_TEMPLATE, userId);
        SSDasReq.MY_MSG_GET_DELL_PRAISE.setPath(path);
        try {
            SSDas.getInstance().get(SSDasReq.MY_MSG_GET_DELL_PRAISE, null, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    // Only an entity that reports isOK counts as success; a null or failing entity
                    // goes to deleteError.
                    SSBaseEntity baseEntity = (SSBaseEntity) sResp.getEntity();
                    if (baseEntity != null && baseEntity.isOK()) {
                        // On success the adapter, mData and the title-bar button are all cleared,
                        // and the empty state is shown.
                        dismissDialog();
                        mMsgPraiseAdapter.clearData();
                        getActivity().findViewById(R.id.title_bar_rigth_textview).setEnabled(false);
                        ((TextView) getActivity().findViewById(R.id.title_bar_rigth_textview)).setTextColor(getResources().getColor(R.color.right_clear));
                        mData.clear();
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
     * Dismisses the dialog and shows a failure toast for 1500 ms.
     */
    private void deleteError() {
        dismissDialog();
        Toast.makeText(getContext(), "清空消息失败，请稍后重试", 1500).show();
    }
}
