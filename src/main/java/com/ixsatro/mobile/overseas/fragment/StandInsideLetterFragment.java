/*
 * Shows the signed-in user's messages in a list that can be pulled to refresh or pushed to load
 * more, and can clear every message on the server. A pull or a push waits 500 ms on the UI thread
 * and then goes through requestData. requestData drops the call while isLoading is set. requestMsg
 * then moves mPageNum, builds the page path from the stored user id and fetches the page through
 * SSDas. Each outcome clears the matching header or footer spinner, resets isLoading, and either
 * fills mData and the adapter or shows the empty placeholder. setTextClick enables a title-bar
 * text view in the host activity only when mData is not empty, and delete clears the list.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.MyMsgEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.adapter.MyMsgAdapter;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.overseas.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class StandInsideLetterFragment extends com.ixsatro.mobile.overseas.base.BaseFragment {


    private static final String TAG = "StandInsideLetterFragment";
    private RecyclerView recyclerView;
    private SuperSwipeRefreshLayout superSwipeRefreshLayout;
    private View mView;
    private LinearLayout mLinearLayout;
    private TextView mTvNoData;
    private ImageView mIvNoData;
    /**
     * Set in requestData and cleared on every exit of requestMsg: success, failure, exception or
     * missing user id. Requests therefore never overlap.
     */
    private boolean isLoading;
    /**
     * Page last asked for, starting at 1. A refresh resets it to 1 and load-more advances it
     * before the request. It steps back when a load-more fails or throws, or when the response's
     * next page is not beyond it.
     */
    private int mPageNum = 1;
    private LinearLayoutManager layoutManager;
    private MyMsgAdapter msgAdapter;
    /**
     * setTextClick reads the size of this list to decide the title-bar state.
     */
    private List<MyMsgEntity.Msg> mData = new ArrayList<MyMsgEntity.Msg>();
    /**
     * Captured once when the class is initialised, so the setPath calls in delete never change the
     * template that delete formats from.
     */
    private static final String MSG_DEL_PATH_TEMPLATE = SSDasReq.MY_MSG_DEL.getPath();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_msg_stand_inside_letter, null);
        initView();
        return mView;
    }

    private void initView() {
        mLinearLayout = (LinearLayout) mView.findViewById(R.id.no_list_info_ll);
        mIvNoData = (ImageView) mView.findViewById(R.id.no_list_info_icon);
        mTvNoData = (TextView) mView.findViewById(R.id.no_list_info_content);
        mTvNoData.setText("您当前没有任何消息");
        mIvNoData.setImageResource(R.drawable.my_msg_placeholder);

        superSwipeRefreshLayout = (SuperSwipeRefreshLayout) mView.findViewById(R
                .id.super_list_view_refresh_layout);
        superSwipeRefreshLayout.setHeaderViewBackgroundColor(0xFF888888);
        //添加一个默认的头部
        superSwipeRefreshLayout.setHeaderView(null);
        //添加一个默认的尾部
        superSwipeRefreshLayout.setFooterView(null);
        superSwipeRefreshLayout.setTargetScrollWithLayout(true);

        superSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {

                // Offline pulls are abandoned at once and the header spinner is cleared, so no
                // request starts and isLoading is left untouched.
                if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                    ToastUtil.showToast(getString(R.string.common_no_net));
                    superSwipeRefreshLayout.clearHeaderView();
                    return;
                }

                // The request is posted to the UI thread after 500 ms; requestData ignores it if a
                // load is still running.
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

        superSwipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Logcat.d("superSwipeRefreshLayout", "上拉加载更多 －－ onLoadMore");

                // Load-more takes the same delayed path but, unlike refresh, does not check the
                // network first.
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
        //RecylerView
        recyclerView  = (RecyclerView) mView.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built over mData before any data arrives, so the first page only has to
        // fill it.
        msgAdapter = new MyMsgAdapter(mData, getContext());
        recyclerView.setAdapter(msgAdapter);


        // The first load runs as a refresh, under a loading dialog that every outcome of
        // requestMsg dismisses.
        showDialog("正在加载");
        requestData(false);
    }

    /**
     * Single entry point for fetches. A call made while isLoading is true returns with no effect,
     * so a second gesture during a request is dropped rather than queued.
     */
    private void requestData(final boolean isLoadMore) {
        if(isLoading) {
            return;
        }
        isLoading = true;
        requestMsg(isLoadMore);
    }

    /**
     * Example: after pages 1 and 2 have loaded, mPageNum is 2. A load-more asks for page 3, while
     * a refresh asks for page 1 again.
     */
    private void requestMsg(final boolean isLoadMore) {


        if (isLoadMore) {
            mPageNum ++;
        } else {
            mPageNum = 1;
        }

        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        // With no stored user id there is nothing to fetch, so the placeholder is shown and the
        // spinner matching the gesture is cleared.
        if(TextUtils.isEmpty(userId)) {
            dismissDialog();
            isLoading = false;
            updateNoData();
            if(isLoadMore) {
                superSwipeRefreshLayout.clearFooterView();
            } else {
                superSwipeRefreshLayout.clearHeaderView();
            }
            return;
        }

        // The assist path is a format template filled with the user id, the page number and a page
        // size of 20, all as strings. The result is set on MY_MSG_GET, which the next get call
        // sends.
        String format = String.format(SSDasReq.MY_MSG_GET_ASSIST.getPath(), userId, mPageNum + "", 20 + "");
        SSDasReq.MY_MSG_GET.setPath(format);



        try {
            SSDas.getInstance().get(SSDasReq.MY_MSG_GET, null, new SSHandler() {
                @Override
                public void onSuccess(SSHandler.SResp sResp) {

                    dismissDialog();

                    isLoading = false;
                    // isLoading is reset before this check, so a response arriving after the
                    // fragment has left its activity still frees the next request.
                    if (getActivity() == null) {
                        return;
                    }

                    if(isLoadMore) {
                        superSwipeRefreshLayout.clearFooterView();
                    } else {
                        superSwipeRefreshLayout.clearHeaderView();
                    }

                    MyMsgEntity myMsgEntity = (MyMsgEntity) sResp.getEntity();
                    if (myMsgEntity != null && myMsgEntity.getRetData() != null) {
                        MyMsgEntity.RetData retData = myMsgEntity.getRetData();
                        Logcat.d(TAG, "unread msg count:" + retData.getCount());
                        List<MyMsgEntity.Msg> informations = myMsgEntity.getRetData().getInformations();

                        if (informations != null && informations.size() > 0) {

                            if (isLoadMore) {
                                // When the server's next page is not beyond the page just
                                // requested, the items are not added and the page number steps
                                // back; for example, mPageNum 3 with pageNext 3 leaves mPageNum at
                                // 2. The return also skips setTextClick.
                                if (retData.getPageNext() <= mPageNum) {
                                    mPageNum --;
                                    return;
                                }
                                // The adapter holds mData itself, so adding to the adapter adds
                                // to mData too.
                                msgAdapter.addMoreData(informations);

                            } else {


                                if(informations.size() <= 0) {
                                    updateNoData();
                                } else {
                                    // A refresh hides the placeholder and replaces the whole list
                                    // with this page.
                                    mLinearLayout.setVisibility(View.GONE);
                                    mData.clear();
                                    mData.addAll(informations);
                                    msgAdapter.resetData(informations);
                                }

                            }


                        } else {
                            // For an empty page, load-more only shows a toast. A refresh empties
                            // the list and shows the placeholder.
                            if(isLoadMore) {
                                Toast.makeText(getActivity(), "没有更多消息了！", 3000).show();
                            } else {
                                mData.clear();
                                msgAdapter.clearData();
                                updateNoData();
                            }
                        }
                        // Runs for every response that carried retData, including an empty page,
                        // so the title-bar state follows the list after both refresh and
                        // load-more.
                        setTextClick();
                    }



                }

                @Override
                public void onFailed(SSHandler.EResp eResp) {
                    // A failed load-more gives back the page number it advanced, so the next push
                    // asks for the same page again.
                    dismissDialog();
                    isLoading = false;
                    updateNoData();
                    if(isLoadMore) {
                        mPageNum --;
                        superSwipeRefreshLayout.clearFooterView();
                    } else {
                        superSwipeRefreshLayout.clearHeaderView();
                    }
                }
            });
        } catch (Exception e) {
            // Same cleanup as onFailed, for an exception thrown while starting the request.
            e.printStackTrace();
            dismissDialog();
            isLoading = false;
            updateNoData();

            if(isLoadMore) {
                mPageNum --;
                superSwipeRefreshLayout.clearFooterView();
            } else {
                superSwipeRefreshLayout.clearHeaderView();
            }
        }
    }



    /**
     * Shows the empty-state placeholder, with the no_msg_tip string in place of the text set in
     * initView.
     */
    private void updateNoData() {
        mLinearLayout.setVisibility(View.VISIBLE);
        mIvNoData.setImageResource(R.drawable.my_msg_placeholder);
        mTvNoData.setText(getString(R.string.no_msg_tip));
    }


    /**
     * When mData has items, enables the host activity's title-bar text view and colours it white;
     * otherwise disables it with the right_clear colour. It needs an attached activity, because
     * the view is looked up through getActivity().
     */
    public void setTextClick(){
        if(mData.size()==0){
            getActivity().findViewById(R.id.title_bar_rigth_textview).setEnabled(false);
            ((TextView) getActivity().findViewById(R.id.title_bar_rigth_textview)).setTextColor(getResources().getColor(R.color.right_clear));
        }else{
            getActivity().findViewById(R.id.title_bar_rigth_textview).setEnabled(true);
            ((TextView) getActivity().findViewById(R.id.title_bar_rigth_textview)).setTextColor(getResources().getColor(R.color.white));
        }
    }
    /**
     * Clears every message for the stored user on the server. The local list is emptied only when
     * the server reports success; a rejection, a failure or an exception all go to deleteError.
     */
    public void delete(){
        showDialog("正在清空消息");
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        if(TextUtils.isEmpty(userId)) {
            dismissDialog();
            return;
        }
        // The delete template takes only the user id.
        String format = String.format(MSG_DEL_PATH_TEMPLATE, userId);
        Logcat.d(TAG, "del my msg url:" + format);
        SSDasReq.MY_MSG_DEL.setPath(format);
        try {
            SSDas.getInstance().get(SSDasReq.MY_MSG_DEL, null, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    SSBaseEntity entity = (SSBaseEntity) sResp.getEntity();
                    // Both the adapter and mData are emptied before setTextClick, so it sees zero
                    // items and disables the title-bar text.
                    if(entity != null && entity.isOK()) {
                        dismissDialog();
                        msgAdapter.clearData();
                        mData.clear();
                        setTextClick();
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
        } catch (Exception e){
            deleteError();
        }

    }

    /**
     * Shared failure path for delete: closes the dialog and tells the user the clear did not
     * succeed.
     */
    private void deleteError() {
        dismissDialog();
        Toast.makeText(getContext(),"清空消息失败，请稍后重试",1500).show();
    }

}
