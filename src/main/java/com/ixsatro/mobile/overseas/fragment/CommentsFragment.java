/*
 * Shows the signed-in user's comment messages as a paged list with pull-to-refresh and load-more,
 * and lets the user clear every message, reply to a message or open the content behind it.
 * onCreateView binds the views, wires the listeners and attaches the adapter; requestData and
 * requestMsg then fetch pages of 10 and keep mData and the adapter in step. They also enable or
 * disable the clear action on the host activity's title bar. Replying runs through mContent:
 * showReply or setContent choose the message, the edit dialog calls onCommentSendClick, and
 * addCommentOrReply sends the text with that message's article id, comment id and type. Requests
 * work by writing a path into a shared SSDasReq constant just before each get call.
 */
package com.ixsatro.mobile.overseas.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.haha.http.HaHttpParams;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MyMsgPraiseEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.comment.ConfigEntity;
import com.ixsatro.mobile.overseas.adapter.MsgPraiseAdapter;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.view.AutoCommentLayout;
import com.ixsatro.mobile.overseas.view.EditDialog;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.overseas.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentsFragment extends com.ixsatro.mobile.overseas.base.BaseFragment implements View.OnClickListener, AutoCommentLayout.OnCommentListenner {

    private View mView;
    private SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;
    private EditDialog editDialog;
    private RecyclerView mRecyclerView;
    private LinearLayout mLinearLayoutBottom;
    private RelativeLayout mRelativeLayout;
    private LinearLayout mLinearLayout;
    private ImageView mIvNoData;
    private TextView mTvNoData;
    private TextView mTvInputNum;
    private TextView mEtComment;
    private View mViewDivider;
    private TextView mTvReply;
    private TextView mTvCheck;
    private TextView mTvCancle;
    /**
     * Static, so every instance of this fragment shares it. It is 1-based: a refresh resets it to
     * 1 and each load-more raises it by one.
     */
    private static int mPageNum;
    /**
     * Set in requestData and cleared on every exit path of requestMsg: no user, success, failure
     * or a thrown exception.
     */
    private boolean mLoading;
    /**
     * Mirrors the adapter's contents; setTextClick decides from its size whether the clear action
     * is enabled.
     */
    private List mData = new ArrayList<>();
    /**
     * The message targeted by reply, check and send. It is null until showReply or setContent
     * runs, and the click and send handlers read it without a null check.
     */
    private MyMsgPraiseEntity.Content mContent;
    private SoftKeyboardStateHelper mSoftKeyBoardStateHelper;
    private boolean isSoftWareClosed = false;
    private MsgPraiseAdapter mMsgPraiseAdapter;
    /**
     * Captured when the class is initialised, so the later setPath calls in delete do not change
     * this value.
     */
    private static final String DELL_COMMENT_PATH = SSDasReq.MY_MSG_GET_DELL_COMMENT.getPath();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_comment, container, false);
        // initView must run first, because setListener and setAdapter use the views it assigns.
        initView();
        setListener();
        setAdapter();
        return mView;
    }

    private void setListener() {
        mTvReply.setOnClickListener(this);
        mTvCheck.setOnClickListener(this);
        mTvCancle.setOnClickListener(this);
        mEtComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (view.getId() == R.id.et_comment) {
                    // On ACTION_DOWN the edit dialog opens with an empty hint. Returning false
                    // lets the touch continue to the view itself.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mEtComment.requestFocus();
                        mEtComment.performLongClick();
                        showEditDialog("");
                    }
                }
                return false;
            }
        });
        mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                // When there is no network, the header is collapsed so the refresh indicator does
                // not stay visible.
                if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                    ToastUtil.showToast(getString(R.string.common_no_net));
                    mSuperSwipeRefreshLayout.clearHeaderView();
                    return;
                }

                // After 500 ms this loads page 1 and replaces the list.
                Dispatcher.delayRunOnUiThread(() -> requestData(false),500);
            }


        });

        mSuperSwipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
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
        });
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        // The adapter is built with type 0; this fragment only ever replaces, appends to or clears
        // its data.
        mMsgPraiseAdapter = new MsgPraiseAdapter(getContext(), 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mMsgPraiseAdapter);
    }


    /**
     * 获取 消息
     */
    public void initData() {
        // When offline this returns before showing the loading dialog. Otherwise it shows the
        // dialog, which requestMsg dismisses on every outcome.
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            ToastUtil.showToast(getString(R.string.common_no_net));
            return;
        }
        showDialog("正在加载");
        requestData(false);
    }


    /**
     * 初始化 view
     */
    private void initView() {
        mLinearLayoutBottom = mView.findViewById(R.id.ll_bottom);
        mLinearLayoutBottom.setVisibility(View.GONE);
        mViewDivider = mView.findViewById(R.id.divider);
        mTvInputNum = mView.findViewById(R.id.tv_input_num);
        mRelativeLayout = mView.findViewById(R.id.rl_input);
        mEtComment = mView.findViewById(R.id.et_comment);
        mLinearLayout = mView.findViewById(R.id.no_list_info_ll);
        mIvNoData = mView.findViewById(R.id.no_list_info_icon);
        mTvNoData = mView.findViewById(R.id.no_list_info_content);
        mTvReply = mView.findViewById(R.id.tv_reply);
        mTvCheck = mView.findViewById(R.id.tv_check);
        mTvCancle = mView.findViewById(R.id.tv_cancel);

        // Placeholder text for the empty state; updateNoData later replaces it with the string
        // resource.
        mTvNoData.setText("您当前没有任何消息");
        mIvNoData.setImageResource(R.drawable.my_msg_placeholder);
        mRecyclerView = mView.findViewById(R.id.recycle_msg_comment);
        mSuperSwipeRefreshLayout = (SuperSwipeRefreshLayout) mView.findViewById(R.id.super_list_view_refresh_layout);
        mSuperSwipeRefreshLayout.setHeaderViewBackgroundColor(0xFF888888);
        mSuperSwipeRefreshLayout.setHeaderView(null);
        mSuperSwipeRefreshLayout.setFooterView(null);
        mSuperSwipeRefreshLayout.setTargetScrollWithLayout(true);
        // The listener field is assigned when the fragment is constructed, so it is already
        // non-null when it is registered here.
        mSoftKeyBoardStateHelper = new SoftKeyboardStateHelper(mLinearLayoutBottom);
        mSoftKeyBoardStateHelper.addSoftKeyboardStateListener(listener);
    }


    /**
     * 显示编辑弹窗
     */
    public void showEditDialog(String hint) {
        // The dialog is created once and reused; the bottom view, the hint and the send listener
        // are set again on every show.
        if (editDialog == null) {
            editDialog = new EditDialog(getActivity(), R.style.custom_dialog2);
        }
        editDialog.SendBottomId(mLinearLayoutBottom);
        editDialog.setHint(hint);
        editDialog.show();
        editDialog.setCommentListenner(this);
        editDialog.showSoftKeyWord();
    }


    /**
     * 请求数据
     */
    private void requestData(boolean isLoadMore) {
        // Drops a request while another is still running, for example a load-more during a
        // refresh.
        if (mLoading) {
            return;
        }
        mLoading = true;
        requestMsg(isLoadMore);
    }


    /**
     * 请求消息数据列表
     */
    private void requestMsg(boolean isLoadMore) {
        // Example: after a refresh loads page 1, two load-mores ask for pages 2 and 3. If the
        // second one fails, mPageNum drops back to 2.
        if (isLoadMore) {
            mPageNum++;
        } else {
            mPageNum = 1;
        }
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        // With no signed-in user no request is sent; the loading state is cleared and the empty
        // state is shown.
        if (TextUtils.isEmpty(userId)) {
            dismissDialog();
            mLoading = false;
            updateNoData();
            return;
        }
        // The path holds the user id, the page number and a fixed page size of 10.
        String path = "https://comment.ixsatro.com/comment_api/information/query/page_cmt/" + userId + "/" + mPageNum + "/10";
        // The request object is shared, so its path must be set right before the get call that
        // uses it.
        SSDasReq.MY_MSG_GET_PRAISE.setPath(path);
        try {
            SSDas.getInstance().get(SSDasReq.MY_MSG_GET_PRAISE, null, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    dismissDialog();
                    mLoading = false;
                    // mLoading and the dialog are already reset above, so a detached fragment only
                    // skips the UI updates.
                    if (getActivity() == null) {
                        return;
                    }
                    if (isLoadMore) {
                        //加载更多 关闭加载更多
                        mSuperSwipeRefreshLayout.clearFooterView();
                    } else {
                        //下拉刷新 关闭下拉刷新
                        mSuperSwipeRefreshLayout.clearHeaderView();
                    }
                    MyMsgPraiseEntity entity = (MyMsgPraiseEntity) resp.getEntity();
                    // A response without data leaves the list and the title bar as they were.
                    if (entity == null || entity.getRetData() == null) {
                        return;
                    }
                    if (entity.getRetData() != null) {
                        entity.getRetData();
                        List<MyMsgPraiseEntity.Information> informationList = entity.getRetData().getInformations();
                        if (informationList != null && informationList.size() > 0) {
                            // The title bar's right text view belongs to the host activity; a
                            // non-empty page makes it clickable and white.
                            getActivity().findViewById(R.id.title_bar_rigth_textview).setClickable(true);
                            ((TextView) getActivity().findViewById(R.id.title_bar_rigth_textview)).setTextColor(getResources().getColor(R.color.white));
                            // A load-more appends the page to mData and the adapter; a refresh
                            // replaces both and hides the empty state.
                            if (isLoadMore){
                                //加载更多的数据
                                mData.addAll(informationList);
                                mMsgPraiseAdapter.addDatas(informationList);
                            }else {
                                mLinearLayout.setVisibility(View.GONE);
                                mData.clear();
                                mData.addAll(informationList);
                                mMsgPraiseAdapter.setDatas(informationList);
                            }
                        } else {
                            //----------- 加载更多的数据 -----------
                            if (isLoadMore) {
                                // An empty page on load-more only shows a toast and leaves the
                                // current list in place.
                                Toast.makeText(getActivity(), "没有更多消息了！", 3000).show();
                            } else {
                                // An empty page on refresh clears the list and shows the empty
                                // state.
                                mData.clear();
                                mMsgPraiseAdapter.clearData();
                                updateNoData();
                            }
                        }
                        // Brings the title-bar action in line with mData after any response that
                        // carries data.
                        setTextClick();
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                    dismissDialog();
                    mLoading = false;
                    // A failure shows the empty state and closes the indicator that was open. On
                    // load-more, mPageNum is decremented so the next attempt asks for the same
                    // page again.
                    updateNoData();
                    if (isLoadMore) {
                        mPageNum--;
                        //加载更多 关闭加载更多
                        mSuperSwipeRefreshLayout.clearFooterView();
                    } else {
                        //下拉刷新 关闭下拉刷新
                        mSuperSwipeRefreshLayout.clearHeaderView();
                    }
                }
            });
        } catch (Exception e) {
            // Errors thrown by the get call itself are handled the same way as onFailed.
            e.printStackTrace();
            dismissDialog();
            mLoading = false;
            updateNoData();
            if (isLoadMore) {
                mPageNum--;
                //加载更多 关闭加载更多
                mSuperSwipeRefreshLayout.clearFooterView();
            } else {
                //下拉刷新 关闭下拉刷新
                mSuperSwipeRefreshLayout.clearHeaderView();
            }
        }
    }


    /**
     * 设置无数据界面
     */
    private void updateNoData() {
        // Only shows the placeholder view; the callers clear the adapter and mData themselves when
        // that is needed.
        mLinearLayout.setVisibility(View.VISIBLE);
        mIvNoData.setImageResource(R.drawable.my_msg_placeholder);
        mTvNoData.setText(getString(R.string.no_msg_tip));
    }


    /**
     * 设置文字颜色
     */
    public void setTextClick() {
        // With no messages the clear action is disabled and dimmed; otherwise it is enabled and
        // white.
        if (mData.size() == 0) {//size为0时不能删除清空功能
            getActivity().findViewById(R.id.title_bar_rigth_textview).setEnabled(false);
            ((TextView) getActivity().findViewById(R.id.title_bar_rigth_textview)).setTextColor(getResources().getColor(R.color.right_clear));
        } else {
            getActivity().findViewById(R.id.title_bar_rigth_textview).setEnabled(true);
            ((TextView) getActivity().findViewById(R.id.title_bar_rigth_textview)).setTextColor(getResources().getColor(R.color.white));
        }
    }


    /**
     * 删除回复
     */
    public void delete() {
        // The dialog is shown before the user check, so the missing-user branch must dismiss it.
        showDialog("正在清空消息");
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        if (TextUtils.isEmpty(userId)) {
            dismissDialog();
            return;
        }

        // Formats the user id into the original path template and writes the result into the
        // shared request constant.
        String path = String.format(DELL_COMMENT_PATH, userId);
        SSDasReq.MY_MSG_GET_DELL_COMMENT.setPath(path);
        try {
            SSDas.getInstance().get(SSDasReq.MY_MSG_GET_DELL_COMMENT, null, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    SSBaseEntity entity = (SSBaseEntity) resp.getEntity();
                    // The list is cleared only when the response entity reports OK. Then the
                    // adapter, mData and the title-bar action are reset and the empty state is
                    // shown; any other result goes to deleteError.
                    if (entity != null && entity.isOK()) {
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
                public void onFailed(EResp resp) {
                    deleteError();
                }
            });
        } catch (Exception e) {
            deleteError();
        }
    }


    /**
     * 删除回复失败
     */
    private void deleteError() {
        // Shared by every failure path of delete: it closes the loading dialog and shows a short
        // toast.
        dismissDialog();
        Toast.makeText(getContext(), "清空消息失败，请稍后重试", 1500).show();
    }


    /**
     * 获取跳转到另一个界面参数Leagueid LeagueType NumarticleId ，并存入 ConfigEntity
     */
    private void convertExtral2Object(String extral) {
        // Missing keys become empty strings through optString. Malformed JSON is logged and
        // ConfigEntity is left unchanged.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(extral);
            String new_version_action = jsonObject.optString("new_version_action");
            String vc2title = jsonObject.optString("vc2title");
            String new_version_type = jsonObject.optString("new_version_type");
            String league_type = jsonObject.optString("league_type");
            String leagueId = jsonObject.optString("leagueId");

            ConfigEntity.setState(new_version_action, vc2title, new_version_type, league_type, leagueId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the message and opens the edit dialog with the author's nick as its hint.
     */
    public void showReply(MyMsgPraiseEntity.Content content) {
        mContent = content;
        showEditDialog(content.getNick());
    }


    /**
     * Stores the message without opening the dialog, hides the bottom bar and the keyboard, and
     * prefixes the nick in the input hint.
     */
    public void setContent(MyMsgPraiseEntity.Content content) {
        mContent = content;
        mLinearLayoutBottom.setVisibility(View.GONE);
        InputMethodSoftUtils.hideSoftWare(getActivity(), mEtComment);
        mEtComment.setHint("回复：" + content.getNick());
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reply:
                // Relies on mContent having been set by setContent or showReply beforehand.
                showReply(mContent);
                break;

            case R.id.tv_check:
                try {
                    String new_version_action = null, vc2title = null, new_version_type = null, leagueType = null, leagueId = null;
                    // optString yields an empty value when the jump_uri key is missing, so the
                    // optString fields below are read then too.
                    if (!"".equals(mContent.getExtra())) {
                        JSONObject extraJson = new JSONObject(mContent.getExtra());
                        String jump_uri = extraJson.optString("jump_uri");
                        // A non-empty jump_uri is Base64-decoded, given the two source tags and
                        // routed. The method then returns without hiding ll_show.
                        if (!TextUtils.isEmpty(jump_uri)) {
                            jump_uri = new String(Base64.decode(jump_uri, Base64.DEFAULT));
                            RSRouter.shared().jumpToWithUri(getActivity(), IxsaTroReportParamUtils.addJumpUriParams(jump_uri,"my.member.notice","pinglun"));
                            return;
                        }
                        new_version_action = extraJson.optString("new_version_action");
                        vc2title = extraJson.optString("vc2title");
                        new_version_type = extraJson.optString("new_version_type");
                        leagueType = extraJson.optString("league_type");
                        leagueId = extraJson.optString("leagueId");
                    }
                    // When extra is the empty string, all five fields stay null and the Content is
                    // opened with them unset.
                    Content content = new Content();
                    content.setNumarticleid(new_version_action);
                    content.setVc2title(vc2title);
                    content.setLeague_type(leagueType);
                    content.setLeagueid(leagueId);
                    content.setNew_version_type(new_version_type);
                    // These tags match the ones added to the jump URI above.
                    content.s2="my.member.notice";
                    content.s3="pinglun";
                    SSOpen.OpenContent.open(getActivity(),content);
                    mView.findViewById(R.id.ll_show).setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.tv_cancel:

                mView.findViewById(R.id.ll_show).setVisibility(View.GONE);

                break;
        }
    }

    /**
     * 点击回复执行的方法
     */
    public void addCommentOrReply(String comment, String articleId, String commentId, String type) {
        HaHttpParams params = new HaHttpParams();
        // Every call reads mContent for the extra field, so a message must have been chosen first.
        // The request is sent through get with the save-reply request.
        params.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("articleId", articleId)
                .put("replyCommentId", commentId)
                .put("content", comment)
                .put("device", "app")
                .put("type", type)
                .put("extra",mContent.getExtra());
        try {
            SSDas.getInstance().get(SSDasReq.POST_SAVE_REPLY_OR_COMMENT, params, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    SSBaseEntity entity = (SSBaseEntity) resp.getEntity();
                    // A result code of "200" counts as success. Otherwise the server's message is
                    // shown; the keyboard is hidden in both cases.
                    if (entity.getResCode().equals("200")) {
                        mLinearLayoutBottom.setVisibility(View.GONE);
                        showToast(getString(R.string.comment_success));
                    } else {
                        android.widget.Toast.makeText(getActivity(), entity.getResMessage(), android.widget.Toast.LENGTH_SHORT).show();
                    }
                    InputMethodSoftUtils.hideSoftWare(getContext(), mEtComment);
                }

                @Override
                public void onFailed(EResp resp) {
                    android.widget.Toast.makeText(getActivity(), resp.getErrMsg(), android.widget.Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Only a synchronous exception from the get call reaches OrReplyError; callback
            // failures show the error message instead.
            OrReplyError();
        }
    }


    /**
     * 评论
     */
    @Override
    public void onCommentSendClick(String content) {
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            ToastUtil.showToast(getString(R.string.common_no_net));
            return;
        }
        // An empty reply only shows a toast, and the dialog is still dismissed below.
        if (TextUtils.equals("", content)) {
            showToast("请输入回复内容");
        } else {
            mEtComment.setText("");
            // The jump fields from the message's extra are stored in ConfigEntity before the reply
            // request is sent.
            convertExtral2Object(mContent.getExtra());
            addCommentOrReply(content, mContent.getArticle_id(), mContent.getId(), mContent.getType());
        }
        // The dialog and the keyboard are closed in every case except the early return when
        // offline.
        if (editDialog != null) {
            editDialog.dismiss();
            InputMethodSoftUtils.hideKeyBoard(getActivity());
        }
    }


    /**
     * 回复消息失败
     */
    private void OrReplyError() {
        dismissDialog();
        Toast.makeText(getContext(), "回复消息失败，请稍后重试", 1500).show();
    }


    /**
     * When the keyboard closes, the input area goes back to its collapsed look, the text is
     * cleared and the reply hint is restored for the current message.
     */
    SoftKeyboardStateHelper.SoftKeyboardStateListener listener = new SoftKeyboardStateHelper.SoftKeyBoardStateListenerAdapter() {
        @Override
        public void onSoftKeyboardClosed() {
            isSoftWareClosed = true;
            mTvInputNum.setVisibility(View.GONE);
            mViewDivider.setVisibility(View.GONE);
            mRelativeLayout.setBackgroundResource(R.drawable.bottom_im_text_bg);
            mEtComment.setText("");
            if (mContent != null) {
                mEtComment.setHint("回复：" + mContent.getNick());
            }
        }
    };
}
