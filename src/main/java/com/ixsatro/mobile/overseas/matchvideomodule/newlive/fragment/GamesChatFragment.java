/*
 * Shows the live-room chat list and input bar for a match, feeding incoming IM messages into a
 * RecyclerView and sending typed text through the IM manager singleton. Single messages go to a
 * one-thread pool that appends them to a capped queue. InsertMessageTask drains that queue on the
 * main handler, one message every 200 ms, and uses the lastPosition kept by the scroll listener to
 * choose between auto-scrolling and showing the new-messages button. Whether the list is shown and
 * the input is enabled depends on guid1, canSendMessage and login state, read from the fragment
 * arguments. onDestroy tears down the pool, the queue and pending callbacks.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.newlive.fragment;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.overseas.anchorlivemodule.activity.LiveRoomContract;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.LiveRoomEntity;
import com.ixsatro.mobile.overseas.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.adapter.LiveChatAdapter;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.activity.LiveActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.presenter.ChatPresenter;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.view.ChatView;
import com.ixsatro.mobile.overseas.share.ShareDialog;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.overseas.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.UIHelper;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.widget.IMSendDanmuDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GamesChatFragment extends BaseMvpFragment<ChatPresenter> implements LiveRoomContract.View, View.OnClickListener, ChatView  {

    private static final String TAG = GamesChatFragment.class.getSimpleName();

    private RelativeLayout empty_rl;
    private ImageView empty_img;
    private TextView empty_tv;
    private TextView refresh_tv;
    private RelativeLayout rlInput;
    private EditText editComment;
    private LiveUrlEntity liveUrlEntity;
    private ImageView share;
    private String guid1;
    private Button new_chats_but;
    /**
     * Adapter index of the last visible row, updated by onScrolled; InsertMessageTask compares it
     * with the item count to tell whether the user is reading near the bottom.
     */
    private int lastPosition;
    /**
     * Created lazily on the first allowed tap and reused for every later tap.
     */
    private IMSendDanmuDialog imSendDanmuDialog;
    private String mChatId;
    private LiveChatAdapter liveChatAdapter;
    /**
     * Single messages waiting to be shown; written by the chatPool thread and read by
     * InsertMessageTask on the main thread, so every access synchronizes on the list itself.
     */
    private LinkedList<LiveMessageEntity> blockQuene = new LinkedList<>();
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView rv_chatting;
    /**
     * Keeps at most one drain chain alive: set when InsertMessageTask is posted, cleared when the
     * queue empties or is cleared.
     */
    private boolean isSchdule = false; //插入队列是否计划中
    private boolean canSendMessage = false; //当前是否能发送消息
    private boolean isAnimLive;
    /**
     * Page value sent with share analytics; stays "400" unless loadData switches it for anim-live
     * rooms.
     */
    private String page = "400";

    @Override
    protected ChatPresenter createPresenter() {
        return new ChatPresenter(mActivity, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_chat;
    }

    @Override
    protected void init() {
        super.init();
        initView(view);
        loadData();
        initIM();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (!isDataInitiated) {
            isDataInitiated = true;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Logcat.d(TAG, "当前界面可见");
    }

    private ExecutorService chatPool;

    private  void initIM(){
        // Registers this fragment as the view the IM manager delivers chat callbacks to.
        TencentLiveIMManager.getInstance().setBaseView(getContext(), this);
        //上面根布局; onSoftKeyboardOpened 弹起软键盘, onSoftKeyboardClosed 关闭软键盘, height 软键盘高度
        new SoftKeyboardStateHelper(getActivity().getWindow().getDecorView().getRootView()).addSoftKeyboardStateListener(listener);
        // A single worker keeps queue insertions in arrival order.
        chatPool = Executors.newFixedThreadPool(1);
    }

    private void initView(View view) {
        rv_chatting = (RecyclerView) view.findViewById(R.id.lv_chatting);
        linearLayoutManager = new LinearLayoutManager(getContext());
        rv_chatting.setLayoutManager(linearLayoutManager);
        // The adapter starts empty and is filled only through addMessage.
        liveChatAdapter = new LiveChatAdapter(getContext(), new ArrayList<LiveMessageEntity>());
        rv_chatting.setAdapter(liveChatAdapter);
        rv_chatting.addOnScrollListener(onScrollListener);

        empty_rl = (RelativeLayout) view.findViewById(R.id.empty_rl);
        empty_img = (ImageView) view.findViewById(R.id.empty_img);
        empty_tv = (TextView) view.findViewById(R.id.empty_tv);
        refresh_tv = (TextView) view.findViewById(R.id.tv_refresh);
        rlInput = (RelativeLayout) view.findViewById(R.id.rl_input);
        editComment = (EditText) view.findViewById(R.id.et_comment);
        share = (ImageView) view.findViewById(R.id.iv_share);
        share.setOnClickListener(this);
        new_chats_but = (Button) view.findViewById(R.id.new_chats_but);
        new_chats_but.setOnClickListener(this);

        initListener();
    }

    private void initListener() {
        editComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only a press on the edit box is intercepted; when EtClick returns true the touch
                // is consumed, so the box does not take it when the user must log in or cannot
                // chat.
                if (view.getId() == R.id.et_comment && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    return EtClick();
                }
                return false;
            }
        });
        rlInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // EtClick's result is ignored here and the touch is never consumed.
                EtClick();
                return false;
            }
        });
    }

    private void loadData() {
        // getSerializable gives null when "match" is absent, which the checks below allow for;
        // getBoolean gives false for a missing flag.
        liveUrlEntity = (LiveUrlEntity) this.getArguments().getSerializable("match");
        canSendMessage = this.getArguments().getBoolean("canSendMessage");
        isAnimLive = this.getArguments().getBoolean("isAnimLive");
        if (liveUrlEntity != null) {
            if (isAnimLive) {
                // Example: match id 123 gives page "cartoon_live_123".
                page = "cartoon_live_" + liveUrlEntity.getNewMatchid();
            }
        }
        //如果可发表IM
        guid1 = liveUrlEntity != null ? liveUrlEntity.getGuid1() : null;
        handleCannotIM();
        if (isAnimLive) {
            view.findViewById(R.id.comment_ll).setVisibility(View.GONE);
            share.setVisibility(View.GONE);
        }
    }

    private void handleCannotIM() {
        // Only guid1 equal to "1" shows the chat list and enables input; any other value,
        // including null when no match was passed, shows the empty state with the list hidden.
        if ("1".equals(guid1)) {
            empty_rl.setVisibility(View.GONE);
            rv_chatting.setVisibility(View.VISIBLE);
            UIHelper.editTextable(editComment, true);
        } else {
            empty_rl.setVisibility(View.VISIBLE);
            empty_img.setBackgroundResource(R.drawable.no_im_2x);
            empty_tv.setText(getString(R.string.live_chat_no));
            editComment.setHint(getString(R.string.live_chat_w));
            refresh_tv.setVisibility(View.GONE);
            rv_chatting.setVisibility(View.GONE);
            UIHelper.editTextable(editComment, false);
        }

        if (!canSendMessage) {
            if (LoginUtils.isLogin()) {
                editComment.setHint(getString(R.string.live_chat_w));
            }
        }
    }


    /**
     * Returns true when the touch should be consumed: not logged in (login is started) or not
     * allowed to chat (a toast is shown); returns false after showing the send dialog.
     */
    private boolean EtClick() {
        RSDataPost.shared().addEvent("&act=3030&page=" + 400 + "&block=liaotian&rseat=input" + getCommonPost());

        if (LoginUtils.isLogin()) {
            if (!canSendMessage) {
                ToastUtil.showShortToast(getString(R.string.live_chat_buy));
                return true;
            }
            Logcat.d(TAG, "点击聊天按钮");
            if (imSendDanmuDialog == null) {
                // On send: hides the keyboard, clears the inline box, sends the text through the
                // IM manager with tag "1001" and closes the dialog.
                imSendDanmuDialog = new IMSendDanmuDialog(mActivity, getString(R.string.live_chat_w), new IMSendDanmuDialog.SendListener() {
                    @Override
                    public void sendComment(String mComment) {
                        InputMethodSoftUtils.hideKeyBoard(mActivity);
                        editComment.setText("");
                        TencentLiveIMManager.getInstance().sendTxtMessage(mComment, "1001");
                        imSendDanmuDialog.dismiss();
                    }
                });
            }
            imSendDanmuDialog.show(getActivity().getSupportFragmentManager(), "IM");
            return false;
        } else {
            LoginUtils.login(mActivity);
        }
        return true;
    }

    /**
     * Builds the shared analytics suffix: "&cont=" plus the match id, then the source parameters;
     * without a match the id is left out.
     */
    private String getCommonPost() {
        if (liveUrlEntity != null) {
            return "&cont=" + liveUrlEntity.getNewMatchid() + BaseActivity.getSourceParams(mActivity);
        } else {
            return "&cont=" + BaseActivity.getSourceParams(mActivity);
        }
    }

    private String getMatchId() {
        // Empty string rather than null when no match was passed, so it concatenates as nothing in
        // the share upload string.
        String matchId = "";
        if (liveUrlEntity != null) {
            matchId = liveUrlEntity.getNewMatchid();
        }
        return matchId;
    }

    @Override
    public void setPresenter(LiveRoomContract.Presenter presenter) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackOnclick() {

    }

    @Override
    public void setRoomTitle(String title) {

    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void setErrorIndicator() {

    }

    @Override
    public void startLive(String liveURL) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                RSDataPost.shared().addEvent("&act=3030&page=" + page + "&block=liaotian&rseat=share" + getCommonPost());
                ShareEntity shareEntity = null;
                String defaultRoom = "";
                // Share data comes only from a hosting LiveActivity; any other host leaves
                // shareEntity null and only a toast is shown.
                if (mActivity instanceof LiveActivity) {
                    shareEntity = ((LiveActivity) mActivity).getShareEntity();
                    defaultRoom = ((LiveActivity) mActivity).getDefalutRoom();
                }
                if (shareEntity == null) {
                    ToastUtil.showShortToast(getResources().getString(R.string.share_no_data));
                } else {
                    // Copies the host's entity field by field into a new object, so the edits
                    // below leave the host's entity unchanged.
                    ShareEntity tempShareEntity = new ShareEntity();
                    tempShareEntity.setContent_id(shareEntity.getContent_id());
                    tempShareEntity.setShare_title(shareEntity.getShare_title());
                    tempShareEntity.setShare_icon(shareEntity.getShare_icon());
                    tempShareEntity.setShare_desc(shareEntity.getShare_desc());
                    tempShareEntity.setShare_type(shareEntity.getShare_type());
                    tempShareEntity.setShare_type_sc(shareEntity.getShare_type_sc());
                    tempShareEntity.setShare_new_url(shareEntity.getShare_new_url());
                    tempShareEntity.setIsWeibo(shareEntity.getIsWeibo());
                    tempShareEntity.setIsCopyLink(shareEntity.getIsCopyLink());
                    tempShareEntity.setIsQQFriend(shareEntity.getIsQQFriend());
                    tempShareEntity.setIsWeixinCircle(shareEntity.getIsWeixinCircle());
                    tempShareEntity.setIsWeixinFriend(shareEntity.getIsWeixinFriend());
                    tempShareEntity.setShare_stat_type(2);
                    // Share type "2" is kept; any other type is replaced.
                    if (!"2".equals(shareEntity.getShare_type())) {
                        tempShareEntity.setShare_type("share_type_video");
                    }
                    tempShareEntity.setShare_url("");
                    // Adds matchRoom with "&" when the URL already has a query string and with "?"
                    // otherwise; e.g. a URL ending in "?id=5" gets "&matchRoom=" plus the room.
                    if (shareEntity.getShare_url().contains("?")) {
                        tempShareEntity.setShare_url(shareEntity.getShare_url() + "&matchRoom=" + defaultRoom);
                    } else {
                        tempShareEntity.setShare_url(shareEntity.getShare_url() + "?matchRoom=" + defaultRoom);
                    }
                    tempShareEntity.setShareUpload("&page=" + page + "&block=liaotian&rseat=share&cont=" + getMatchId() + "&act=2021&atype=6&suba=");
                    tempShareEntity.setShare_type_sc("直播");
                    ShareDialog.showDialog(mActivity, tempShareEntity);
                }
                break;

            case R.id.new_chats_but:
                // Scrolls to the newest message after changePosition's delay, hides the button and
                // resets lastPosition until onScrolled sets it again.
                changePosition();
                new_chats_but.setVisibility(View.GONE);
                lastPosition = 0;
                InputMethodSoftUtils.hideKeyBoard(this.mActivity);
                break;
        }
    }

    @Override
    public void shareLiveRoom(ShareEntity shareEntity) {

    }

    @Override
    public void showNoValidCamera() {

    }

    @Override
    public void setChatMessage(final LiveMessageEntity message, boolean isSelf) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if(!isAdded()){
            return;
        }

        // A close-room message goes to showLiveEnd and is never added to the list.
        if (TencentLiveIMManager.isCloseRoomMessage(message)) {
            showLiveEnd();
            return;
        }
        // Messages of type 1000 skip the queue and go straight into the adapter, with no scrolling
        // and no new-messages button.
        if (null != message && message.getType() == 1000) {
            liveChatAdapter.addMessage(message);
        } else {
            try {
                // After onDestroy's shutdownNow, execute throws RejectedExecutionException, and a
                // null pool throws NullPointerException; the catch drops the message either way.
                chatPool.execute(() -> {
                    message.isSelf = isSelf;
                    synchronized (blockQuene) {
                        // Once 300 messages are waiting, further ones are dropped rather than
                        // queued.
                        if (blockQuene.size() < 300) {
                            blockQuene.addLast(message);
                        }
                    }
                    // Scheduling happens on the main thread once the message is queued.
                    Dispatcher.getMainHandler().post(() -> {
                        // The check and set of isSchdule run in a main-thread post, as in
                        // InsertMessageTask. The first message after an idle spell starts a drain
                        // 200 ms later; later ones just join the queue. A null chatPool, as after
                        // onDestroy, stops scheduling.
                        if (chatPool != null && !isSchdule) {
                            isSchdule = true;
                            Dispatcher.getMainHandler().postDelayed(InsertMessageTask, 200);
                        }
                    });
                });
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void setChatMessage(List<LiveMessageEntity> message) {

        // Batch path: adds the whole list at once and always scrolls to the bottom, bypassing the
        // queue and its 300 cap.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Logcat.d(TAG, "-----------setChatMessages----------------" + message.size());
        if (null != liveChatAdapter) {
            liveChatAdapter.addMessage(message);
            changePosition();
        }
    }

    /**
     * Shows one queued message per run and reposts itself every 200 ms while messages remain, so a
     * full queue of 300 takes about 60 seconds to drain.
     */
    private Runnable InsertMessageTask = new Runnable() {
        @Override
        public void run() {
            LiveMessageEntity entity;
            synchronized (blockQuene) {
                entity = blockQuene.pollFirst();
            }
            if (entity != null) {
                liveChatAdapter.addMessage(entity);
                // The count already includes the new row. Example: user on index 48 with 50 items
                // after adding gives 50 - 48 = 2, so the list scrolls; from index 47 the gap is 3,
                // so the button appears unless the message is the user's own.
                if (liveChatAdapter.getItemCount() - lastPosition <= 2) {
                    changePosition();
                } else {
                    if (entity.isSelf) {
                        changePosition();
                    } else {
                        new_chats_but.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The hosting LiveActivity's refreshDanMu runs on every tick, even when the queue was
            // empty.
            Activity activity = Utils.scanForActivity(getContext());
            if(activity != null && activity instanceof LiveActivity){
                ((LiveActivity)activity).refreshDanMu();
            }
            boolean hasMore;
            synchronized (blockQuene) {
                hasMore = !blockQuene.isEmpty();
            }
            // Reposting keeps isSchdule true, so setChatMessage starts no second chain; clearing
            // it lets the next message start a new one.
            if (blockQuene != null && hasMore) {
                Dispatcher.getMainHandler().postDelayed(InsertMessageTask, 200);
                isSchdule = true;
            } else {
                isSchdule = false;
            }
        }
    };

    /**
     * Closing the soft keyboard also dismisses the send dialog.
     */
    protected SoftKeyboardStateHelper.SoftKeyboardStateListener listener = new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
        @Override
        public void onSoftKeyboardOpened(int keyboardHeight) {
            Logcat.d(TAG, "-----------onSoftKeyboardOpened----------------");
        }

        @Override
        public void onSoftKeyboardClosed() {
            Logcat.d(TAG, "-----------onSoftKeyboardClosed----------------");
            if (imSendDanmuDialog != null) {
                imSendDanmuDialog.dismiss();
            }
        }
    };

    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Holds the index of the last visible row, from findLastVisibleItemPosition.
            int firstPosition = linearLayoutManager.findLastVisibleItemPosition();
            lastPosition=firstPosition;
            // Once the newest row is in view, the new-messages button is hidden.
            if(lastPosition == liveChatAdapter.getItemCount()-1) {
                if(new_chats_but.getVisibility() == View.VISIBLE)
                    new_chats_but.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void removeChatMessage() {
        // Clears queued messages and cancels the pending drain. It then resets isSchdule so the
        // next message starts a fresh drain, and empties the adapter.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (null != blockQuene) {
            synchronized (blockQuene) {
                blockQuene.clear();
            }
        }

        Dispatcher.getMainHandler().removeCallbacks(InsertMessageTask);
        isSchdule = false;

        if (null != liveChatAdapter) {
            liveChatAdapter.removeMessage();
        }
    }

    @Override
    public void showLiveEnd() {

    }

    @Override
    public void onKownScreenMode(LiveRoomEntity roomEntity) {

    }

    @Override
    public void onRoomOff() {
        ToastUtil.showShortToast(getString(R.string.live_chat_end));
    }

    @Override
    public void sendMessage(String s) {
        TencentLiveIMManager.getInstance().sendTxtMessage(s, "1001");
    }

    //用于控制能否发送消息
    public void setCanSendMessage(boolean canSend){
        Logcat.d(TAG, "canSendMessage:" + canSend);
        Logcat.d(TAG, "this.canSendMessage:" + this.canSendMessage);
        // Only a change of value updates the input; passing the current value does nothing.
        if (this.canSendMessage != canSend){
            this.canSendMessage = canSend;
            notifyIMStatusChange(canSend);
        }
    }

    private void notifyIMStatusChange(boolean canSend){
        // Input state changes only when guid1 is "1"; otherwise the empty state set by
        // handleCannotIM stays.
        if (!"1".equals(guid1)) {
            return;
        }
        if (canSend) {
            UIHelper.editTextable(editComment, true);
            editComment.setHint(getString(R.string.live_chat_w));
        } else {
            // With sending off, logged-in users get a disabled box while logged-out users keep an
            // editable one.
            if (LoginUtils.isLogin()) {
                UIHelper.editTextable(editComment, false);
                editComment.setHint(getString(R.string.live_chat_w));
            } else {
                UIHelper.editTextable(editComment, true);
                editComment.setHint(getString(R.string.live_chat_w));
            }
        }
    }

    public void changePosition() {
        // The scroll runs 700 ms later and targets whatever the last index is at that moment; it
        // is skipped if the activity is gone or finishing by then.
        rv_chatting.postDelayed(() -> {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            rv_chatting.scrollToPosition(liveChatAdapter.getItemCount() - 1);
        }, 700);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down the IM manager link, the queue and the pool. shutdownNow interrupts the
        // worker, and nulling chatPool stops setChatMessage from scheduling new drains.
        TencentLiveIMManager.getInstance().destory();
        synchronized (blockQuene) {
            blockQuene.clear();
        }
        if (chatPool != null) {
            chatPool.shutdownNow();
            chatPool = null;
        }

        Dispatcher.getMainHandler().removeCallbacksAndMessages(InsertMessageTask);
        // Passing null removes every pending callback and message on the shared main handler,
        // including ones posted by other code.
        Dispatcher.getMainHandler().removeCallbacksAndMessages(null);
    }
}
