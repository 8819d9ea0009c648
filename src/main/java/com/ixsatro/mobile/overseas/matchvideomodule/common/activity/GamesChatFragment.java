/*
 * Runs a live match chat room. On view creation it reads its arguments, binds the views and joins
 * the IM group named by the chatRoomId argument. Incoming messages arrive through setChatMessage
 * and are queued by a single-thread pool into blockQuene. InsertMessageTask on the main handler
 * drains that queue into the adapter one message every 200 ms. Outgoing text is rate-checked,
 * validated by ChatDanMuUtils and then sent through TencentLiveIMManager. When the host is a
 * LiveVideoActivity, a call panel is shown and callRunnable polls call results on a timer that
 * follows visibility, resume/pause and screen orientation. Chat is usable only when guid1 is "1",
 * and canSendMessage further gates typing, gifts and red packets.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.ValidateEntity;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.overseas.activity.comment.ConfigEntity;
import com.ixsatro.mobile.overseas.adapter.LiveChatAdapter;
import com.ixsatro.mobile.overseas.anchorlivemodule.activity.LiveRoomContract;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.LiveRoomEntity;
import com.ixsatro.mobile.overseas.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.common.presenter.ChatPresenter;
import com.ixsatro.mobile.overseas.matchvideomodule.common.presenter.ChatView;
import com.ixsatro.mobile.overseas.matchvideomodule.common.view.LiveCallView;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.LiveNoFootballVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.overseas.share.ShareDialog;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.utils.ChatDanMuUtils;
import com.ixsatro.mobile.overseas.utils.FrescoUtils;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.ShareUtils;
import com.ixsatro.mobile.overseas.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.widget.IMSendDanmuDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves as the MVP view for ChatPresenter (call results) and as the IM view for
 * TencentLiveIMManager (messages). Several LiveRoomContract.View callbacks are implemented with
 * empty bodies.
 */
public class GamesChatFragment extends BaseMvpFragment<ChatPresenter> implements LiveRoomContract.View, View.OnClickListener, ChatView {

    private static final String TAG = "GamesChatFragment";
    private SimpleDraweeView ic_chat_bg;
    private RecyclerView recyclerView;
    private TextView empty_tv, refresh_tv;
    private RelativeLayout empty_rl;
    private ExecutorService chatPool;
    private LiveCallView liveCallView;
    /**
     * Comes from the "canSendMessage" argument and changes later only through setCanSendMessage.
     * When false, a logged-in user cannot type, send gifts or open red packets.
     */
    private boolean canSendMessage = false;
    private Button new_chats_but;
    private LiveUrlEntity liveUrlEntity;
    private boolean isSoftWareShow = false;
    /**
     * Poll period for call results, in milliseconds. It defaults to 30000 and is replaced in
     * loadData when pullCallInterval parses to a positive number of seconds, e.g. "15" becomes
     * 15000.
     */
    private int CALL_TIME_INTERAL = 30 * 1000;
    /**
     * Shared between the chatPool thread, which appends, and the main thread, which polls. Every
     * access locks on the list itself. It holds at most 300 pending messages.
     */
    private LinkedList<LiveMessageEntity> blockQuene = new LinkedList<>();
    /**
     * Keeps lastPosition current for InsertMessageTask's near-bottom test. It hides the new-chats
     * button once the last item is visible: with 50 items, a last visible index of 49 hides it.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastPosition = linearLayoutManager.findLastVisibleItemPosition();
            if (lastPosition == liveChatAdapter.getItemCount() - 1 && new_chats_but.getVisibility() == View.VISIBLE) {
                new_chats_but.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Index of the last visible row. The scroll listener updates it and the new-chats button
     * resets it to 0.
     */
    private int lastPosition;
    private EditText editComment;
    private TextView tvInputNum, send;
    private ImageView commnt, share, iv_gift, iv_live_red;
    private LinearLayout bottomRl;
    private View divider;
    private String lastSendText;
    /**
     * Seconds since the epoch (milliseconds divided by 1000). The send button and the send dialog
     * share these fields, so the throttle covers both paths.
     */
    private long lastSendTime, curSendTime;
    private IMSendDanmuDialog imSendDanmuDialog;
    private LinearLayoutManager linearLayoutManager;
    private LiveChatAdapter liveChatAdapter;
    /**
     * Becomes true once InsertMessageTask has run and rescheduled itself. setChatMessage starts
     * the task by hand only while this is false, and removeChatMessage resets it.
     */
    private boolean isSchdule = false;
    /**
     * Takes at most one message per run and reposts itself every 200 ms, so the list grows by
     * about five messages a second however fast messages arrive.
     */
    private Runnable InsertMessageTask = new Runnable() {
        @Override
        public void run() {
            LiveMessageEntity message;
            synchronized (blockQuene) {
                // Only the poll is inside the lock, so the producer thread waits on the queue and
                // never on adapter or scroll work.
                message = blockQuene.pollFirst();
            }
            if (message != null) {
                liveChatAdapter.appedMessage(message);
                // The scroll follows only when the user is near the bottom. With 20 items after
                // the append and lastPosition 18, 20 - 18 = 2, so it scrolls. With lastPosition 10
                // the gap is 10: others' messages show the new-chats button instead, while the
                // user's own messages still scroll.
                if (liveChatAdapter.getItemCount() - lastPosition <= 2) {
                    changePosition();
                    //自己发的弹出call值
                    if (message.isSelf) {
                        sendCallValue(message);
                    }
                } else if (message.isSelf) {//自己发的大于2条也要刷新到底部
                    changePosition();
                    sendCallValue(message);
                } else {
                    new_chats_but.setVisibility(View.VISIBLE);
                }
            }

            Activity activity = Utils.scanForActivity(getContext());
            // Runs on every tick, even when the queue was empty. A LiveVideoActivity or
            // LiveNoFootballVideoActivity host is cast to IGiftListener and asked to refresh its
            // danmu.
            if (activity != null && activity instanceof LiveVideoActivity || activity instanceof LiveNoFootballVideoActivity) {
                ((IGiftListener) activity).refreshDanMu();
            }
            // The loop repeats until removeChatMessage or onDestroy removes this callback from the
            // main handler.
            Dispatcher.getMainHandler().postDelayed(this, 200);
            isSchdule = true;
        }
    };

    @Override
    protected ChatPresenter createPresenter() {
        return new ChatPresenter(mActivity, this);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Argument keys read here: match, canSendMessage, guid1, isAnimLive. chatRoomId is read
        // further down and TeamTeamId in loadData.
        liveUrlEntity = (LiveUrlEntity) getArguments().getSerializable("match");
        canSendMessage = getArguments().getBoolean("canSendMessage");
        Logcat.d(TAG, "onViewCreated=this.canSendMessage:" + canSendMessage);
        guid1 = getArguments().getString("guid1");
        isAnimLive = getArguments().getBoolean("isAnimLive");
        Logcat.d(TAG, "----------guid1-------------" + guid1);
        recyclerView = rootView.findViewById(R.id.lv_chatting);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        liveChatAdapter = new LiveChatAdapter(getContext(),liveUrlEntity);
        liveChatAdapter.setMatchId(com.ixsatro.mobile.overseas.matchvideomodule.utils.Utils.getMatchId(getActivity()));
        recyclerView.setAdapter(liveChatAdapter);
        recyclerView.setOnScrollListener(onScrollListener);
        changePosition();
        empty_rl = rootView.findViewById(R.id.empty_rl);
        empty_img = rootView.findViewById(R.id.empty_img);
        empty_tv = rootView.findViewById(R.id.empty_tv);
        refresh_tv = rootView.findViewById(R.id.tv_refresh);
        iv_gift = rootView.findViewById(R.id.iv_gift);
        iv_gift.setVisibility(View.VISIBLE);
        // initView must come before handleCannotIM, because that method uses editComment and
        // iv_live_red, which only initView assigns.
        initView(rootView);
        handleCannotIM();
        mChatId = getArguments().getString("chatRoomId");
        Logcat.d(TAG, "----------chatId-------------" + mChatId);
        // Registers this fragment as the manager's view before joining the group with the room id
        // and 50.
        TencentLiveIMManager.getInstance().setBaseView(getContext(), this);
        TencentLiveIMManager.getInstance().joinGroup(mChatId, 50);
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(getActivity().getWindow().getDecorView().getRootView());
        softKeyboardStateHelper.addSoftKeyboardStateListener(listener);
        // 单线程处理消息入队
        chatPool = Executors.newFixedThreadPool(1);

        // Runs last because it uses liveCallView and the other views bound above.
        loadData();
    }

    /**
     * Shows the call panel and starts polling only when liveUrlEntity exists and the host is a
     * LiveVideoActivity; otherwise the panel stays hidden. The background image load sits in a
     * try, which also catches a null liveUrlEntity when the code reads .url.
     */
    private void loadData(){
        if(liveUrlEntity!=null && mActivity!=null && mActivity instanceof LiveVideoActivity){
            liveCallView.setVisibility(View.VISIBLE);
            liveCallView.setLiveCall(liveUrlEntity);
            int interaInt = Utils.parseInt(liveUrlEntity.pullCallInterval);
            if(interaInt>0){
                CALL_TIME_INTERAL = interaInt*1000;// 秒 转 毫秒
            }
            // Must follow the setVisibility call above, because startTimer does nothing while
            // liveCallView is GONE.
            startTimer();
            if(getArguments()!=null){
                // Restores the team that saveStateToArguments stored under the same key before the
                // fragment was recreated.
                liveCallView.setSelectTeam(getArguments().getString("TeamTeamId"));
            }
        }else{
            liveCallView.setVisibility(View.GONE);
        }

        try {
            if(!TextUtils.isEmpty(liveUrlEntity.url)){
                FrescoUtils.setControllerListener(ic_chat_bg,liveUrlEntity.url, ScreenUtils.getScreenWidth(getContext()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理无IM的情况
     */
    private void handleCannotIM() {

        // Only the exact string "1" enables chat. Any other value, including null, shows the empty
        // state, disables the input and hides the red-packet and gift icons.
        if ("1".equals(guid1)) {
            empty_rl.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            editTextable(editComment, true);
            iv_live_red.setVisibility(View.VISIBLE);
            iv_gift.setVisibility(View.VISIBLE);
        } else {
            empty_rl.setVisibility(View.VISIBLE);
            empty_img.setBackgroundResource(R.drawable.no_im_2x);
            empty_tv.setText("暂不支持聊天");
            editComment.setHint("我来说两句……");
            refresh_tv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            editTextable(editComment, false);
            iv_live_red.setVisibility(View.GONE);
            iv_gift.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the input row, call panel and icons and attaches their listeners. liveCallView starts
     * hidden until loadData decides otherwise.
     */
    private void initView(View rootView) {
        ic_chat_bg = rootView.findViewById(R.id.ic_chat_bg);
        liveCallView = rootView.findViewById(R.id.rl_chat_call);
        liveCallView.setVisibility(View.GONE);
        iv_live_red = rootView.findViewById(R.id.iv_live_red);
        iv_live_red.setOnClickListener(this);
        bottomRl = rootView.findViewById(R.id.bottom_line);
        rlInput = rootView.findViewById(R.id.rl_input);
        editComment = rootView.findViewById(R.id.et_comment);
        share = rootView.findViewById(R.id.iv_share);
        tvInputNum = rootView.findViewById(R.id.tv_input_num);
        divider = rootView.findViewById(R.id.divider);
        send = rootView.findViewById(R.id.btn_send);
        share.setOnClickListener(this);
        send.setOnClickListener(this);
        new_chats_but = rootView.findViewById(R.id.new_chats_but);
        new_chats_but.setOnClickListener(this);
        if (isAnimLive) {
            rootView.findViewById(R.id.comment_ll).setVisibility(View.GONE);
            share.setVisibility(View.GONE);
        }
        Logcat.d(TAG, "LoginUtils.isLogin():" + LoginUtils.isLogin());
        if (!canSendMessage && LoginUtils.isLogin()) {
            editComment.setHint("购买观赛权益，参加互动聊天");
        }

        // On ACTION_DOWN this returns EtClick's result. true consumes the touch so the field does
        // not focus; false lets the touch through after the send dialog has been shown.
        editComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et_comment && event.getAction() == MotionEvent.ACTION_DOWN) {
                    return EtClick();
                }
                return false;
            }
        });
        // Returns false, so touches on the row still reach its children after EtClick has run.
        rlInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EtClick();
                return false;
            }
        });
        editComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Typing "abc" shows count 3, the divider and a coloured send button, and hides share.
            // Clearing the text hides the count and divider and greys send, which stays visible,
            // and brings share back unless this is an animated live.
            @Override
            public void afterTextChanged(Editable s) {
                //s.toString().length()获取EditText当前输入内容的个数
                if (s.toString().length() > 0) {
                    tvInputNum.setVisibility(View.VISIBLE);
                    tvInputNum.setText("" + s.toString().length());
                    divider.setVisibility(View.VISIBLE);
                    send.setVisibility(View.VISIBLE);
                    send.setTextColor(getResources().getColor(R.color.app_color));
                    share.setVisibility(View.GONE);
                } else {
                    tvInputNum.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                    send.setTextColor(Color.GRAY);
                    if (isAnimLive) {
                        share.setVisibility(View.GONE);
                    } else {
                        share.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Requires login, logs a click event, then acts only when the host implements
        // IGiftListener and canSendMessage is true. The type is "01" when a team is selected, "02"
        // when none is selected, and stays empty when the host is not a BaseLiveVideoActivity.
        iv_gift.setOnClickListener(t -> {
            if (!SSPreference.getInstance().isLogin()) {
                LoginUtils.login(getContext());
                return;
            }
            RSDataPost.shared().addEvent("&page=400&block=liaotian&rseat=gifticon&act=3030&cont=" + com.ixsatro.mobile.overseas.matchvideomodule.utils.Utils.getMatchId(getActivity()));

            if (Utils.scanForActivity(getContext()) instanceof IGiftListener) {
                if (!canSendMessage) {
                    ToastUtil.showShortToast(getString(R.string.red_gift_hint));
                    return;
                }
                IGiftListener giftListener = (IGiftListener) Utils.scanForActivity(getContext());
                String teamTeamId = "";
                String type = "";
                String teamId = "";
                if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                    BaseLiveVideoActivity videoActivity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
                    SelectTeamEntity selectTeamEntity = videoActivity.mSelectTeamEntity;
                    if (selectTeamEntity != null) {
                        // teamId and teamTeamId both take getTeamTeamId.
                        teamId = selectTeamEntity.getTeamTeamId();
                        teamTeamId = selectTeamEntity.getTeamTeamId();
                        type = "01";
                    } else {
                        type = "02";
                    }
                }
                giftListener.onGiftDialogShow("", "", "", teamId, type, teamTeamId);
            }
        });
    }

    private String guid1;
    private String mChatId;
    private boolean isAnimLive;
    private RelativeLayout rlInput;
    private ImageView empty_img;

    /**
     * Returns whether the touch should be consumed. It returns true when chat is unavailable, when
     * a logged-in user lacks rights (a toast is shown) and when the user is not logged in (the
     * login screen opens). It returns false only after the send dialog has been shown.
     */
    private boolean EtClick() {
        if (!"1".equals(guid1)) {
            return true;
        }
        if (LoginUtils.isLogin()) {
            if (!canSendMessage) {
                Toast.makeText(getContext(), "购买观赛权益，参加互动聊天", Toast.LENGTH_SHORT).show();
                return true;
            }
            Logcat.d(TAG, "-------------onTouch------------");
            // The dialog is built once and reused. The host BaseLiveVideoActivity also gets a
            // reference to it.
            if (imSendDanmuDialog == null) {
                imSendDanmuDialog = new IMSendDanmuDialog(mActivity, "我来说两句...", new IMSendDanmuDialog.SendListener() {
                    @Override
                    public void sendComment(String content) {
                        curSendTime = System.currentTimeMillis() / 1000;
                        // With lastSendTime 1000, a send at 1004 is too fast, and a send at 1100
                        // with the same text counts as a duplicate. At 1400 any text passes. On
                        // the first send lastSendTime is 0, so the gap exceeds 300 and the &&
                        // never reaches lastSendText while it is still null.
                        if (curSendTime - lastSendTime <= 5) {
                            Toast.makeText(getContext(), "发言太快啦，请 5 秒后重试", Toast.LENGTH_SHORT).show();
                        } else if (curSendTime - lastSendTime < 300 && lastSendText.equals(content)) {
                            Toast.makeText(getContext(), "请勿发送重复内容", Toast.LENGTH_SHORT).show();
                        } else {
                            hideSoftKeyBroad();
                            editComment.setText("");
                            validateContent(content);
                            imSendDanmuDialog.dismiss();
                            // The timestamps update as soon as a send is accepted, before
                            // validation answers, so a rejected validation still counts toward the
                            // throttle.
                            lastSendTime = curSendTime;
                            lastSendText = content;
                        }
                    }
                });

                Activity activity = Utils.scanForActivity(getContext());
                if(activity!=null && activity instanceof BaseLiveVideoActivity){
                    BaseLiveVideoActivity videoActivity = (BaseLiveVideoActivity) activity;
                    videoActivity.imSendDanmuDialog = imSendDanmuDialog;
                }
            }
            imSendDanmuDialog.show(getActivity().getSupportFragmentManager(), "IM");
            return false;
        }else{
            IntentUtils.startLoginActivity(getContext(), "normal","LIVE_IM");
        }

        return true;
    }

    /**
     * When the soft keyboard closes, any open send dialog is dismissed with it.
     */
    protected SoftKeyboardStateHelper.SoftKeyboardStateListener listener = new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
        @Override
        public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            Logcat.d(TAG, "-----------onSoftKeyboardOpened----------------");
        }

        @Override
        public void onSoftKeyboardClosed() {
            Logcat.d(TAG, "-----------onSoftKeyboardClosed----------------");
            isSoftWareShow = true;
            if (imSendDanmuDialog != null) {
                imSendDanmuDialog.dismiss();
            }
        }
    };
    /**
     * Removes its own pending copy, reposts itself one interval ahead, then requests results. The
     * loop continues while the presenter and liveUrlEntity exist. stopTimer removes it only while
     * the call panel is shown.
     */
    private Runnable callRunnable = new Runnable() {
        @Override
        public void run() {
            stopTimer();
            Logcat.d(TAG, "循环获取call值中");
            if (mvpPresenter != null && liveUrlEntity != null) {
                Dispatcher.getMainHandler().postDelayed(callRunnable, CALL_TIME_INTERAL);
                mvpPresenter.getCallResult(liveUrlEntity.getNewMatchid(), liveUrlEntity.getHomeid(), liveUrlEntity.getGuestid());
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        Logcat.d(TAG, "当前界面可见onResume isVisible=" + isVisible);
        // isVisible comes from the base fragment, so polling resumes only if this fragment is the
        // one currently visible.
        if (isVisible) {
            startTimer();
        }
        if (!"1".equals(guid1)) {
            return;
        }
        // Three input states: with rights, the user can type; logged in without rights, input is
        // disabled with the purchase hint; logged out, the user can type so that a tap leads to
        // the login flow in EtClick.
        if (canSendMessage) {
            editTextable(editComment, true);
            editComment.setHint("我来说两句……");
        } else if (LoginUtils.isLogin()) {
            editTextable(editComment, false);
            editComment.setHint("购买观赛权益，参加互动聊天");
        } else {
            editTextable(editComment, true);
            editComment.setHint("我来说两句……");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                // Repeats the dialog path's checks on the trimmed text: login, non-empty text, the
                // 5-second throttle and the 300-second duplicate check.
                if (!LoginUtils.isLogin()) {
                    IntentUtils.startLoginActivity(getContext(), "normal");
                    break;
                }
                String SendText = editComment.getText().toString().trim();
                if (TextUtils.isEmpty(SendText)) {
                    Toast.makeText(getContext(), "请输入评论", Toast.LENGTH_SHORT).show();
                    break;
                }
                curSendTime = System.currentTimeMillis() / 1000;
                if (curSendTime - lastSendTime <= 5) {
                    Toast.makeText(getContext(), "发言太快啦，请 5 秒后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (curSendTime - lastSendTime < 300 && lastSendText.equals(SendText)) {
                    Toast.makeText(getContext(), "请勿发送重复内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                hideSoftKeyBroad();
                editComment.setText("");
                Log.e("---------------", "onClick: 执行中--------");
                validateContent(SendText);
                lastSendTime = curSendTime;
                lastSendText = SendText;
                break;
            case R.id.iv_share:
                // Builds a fresh ShareEntity from the detail data with stat type 2. Any share type
                // other than "2" becomes "share_type_video". defalutRoom is joined on as a
                // matchRoom parameter, with "?" or "&" chosen by whether a query exists: "a/b"
                // becomes "a/b?matchRoom=R" and "a/b?c=1" becomes "a/b?c=1&matchRoom=R".
                ShareEntity initShareData = getShareEntity();
                if (initShareData == null) {
                    Toast.makeText(getContext(), getResources().getString(R.string.share_no_data), Toast.LENGTH_SHORT).show();
                    break;
                }
                ShareEntity shareEntity = new ShareEntity();
                MobclickAgent.onEvent(getContext(), "V400_50003");
                shareEntity.setContent_id(initShareData.getContent_id());
                shareEntity.setShare_title(initShareData.getShare_title());
                shareEntity.setShare_icon(initShareData.getShare_icon());
                shareEntity.setShare_desc(initShareData.getShare_desc());
                shareEntity.setShare_type(initShareData.getShare_type());
                shareEntity.setShare_type_sc(initShareData.getShare_type_sc());
                shareEntity.setShare_new_url(initShareData.getShare_new_url());
                shareEntity.setIsWeibo(initShareData.getIsWeibo());
                shareEntity.setIsCopyLink(initShareData.getIsCopyLink());
                shareEntity.setIsQQFriend(initShareData.getIsQQFriend());
                shareEntity.setIsWeixinCircle(initShareData.getIsWeixinCircle());
                shareEntity.setIsWeixinFriend(initShareData.getIsWeixinFriend());
                shareEntity.setShare_stat_type(2);
                if (!"2".equals(initShareData.getShare_type())) {
                    shareEntity.setShare_type("share_type_video");
                }
                shareEntity.setShare_url("");
                if (initShareData.getShare_url().contains("?")) {
                    shareEntity.setShare_url(initShareData.getShare_url() + "&matchRoom=" + defalutRoom);
                } else {
                    shareEntity.setShare_url(initShareData.getShare_url() + "?matchRoom=" + defalutRoom);
                }
                shareEntity.setShare_type_sc("直播");
                // The dialog is handed to a BaseLiveVideoActivity host, which keeps a reference to
                // it.
                ShareDialog shareDialog = ShareDialog.showDialog(getContext(), shareEntity);
                Activity activity = Utils.scanForActivity(getContext());
                if(activity!=null && activity instanceof BaseLiveVideoActivity){
                    BaseLiveVideoActivity videoActivity = (BaseLiveVideoActivity) activity;
                    videoActivity.shareDialog = shareDialog;
                }
                break;
            case R.id.iv_live_red:
                openRedLive(v);
                break;
            case R.id.new_chats_but:
                changePosition();
                new_chats_but.setVisibility(View.GONE);
                // Reset after jumping to the bottom. The next onScrolled call replaces this 0 with
                // the real position.
                lastPosition = 0;
                hideSoftKeyBroad();
                break;
        }
    }

    /**
     * Returns null unless the host is one of the two video activities and its detail has
     * otherInfo. As a side effect it refreshes mChatId from playInfo.chartId.
     */
    private ShareEntity getShareEntity() {
        if(mActivity == null){
            return null;
        }
        ShareEntity entity = null;
        if (mActivity instanceof LiveVideoActivity) {
            LiveVideoActivity videoActivity = (LiveVideoActivity) mActivity;
            NewMatchDetailEntity.RetDataBean detail = videoActivity.getDetail();
            if(detail!=null){
                if (detail.playInfo != null) {
                    mChatId = detail.playInfo.chartId;
                }

                if (detail.otherInfo != null) {
                    entity = ShareUtils.buildShareEntity(detail.otherInfo.getShareInfo());
                    if(detail.commonBaseInfo!=null){
                        entity.setContent_id(detail.commonBaseInfo.getValue());
                    }
                }
            }
        }
        if (mActivity instanceof LiveNoFootballVideoActivity) {
            LiveNoFootballVideoActivity videoActivity = (LiveNoFootballVideoActivity) mActivity;
            NewMatchDetailEntity.RetDataBean detail = videoActivity.getDetail();
            if (detail != null) {
                if (detail.playInfo != null) {
                    mChatId = detail.playInfo.chartId;
                }

                if (detail.otherInfo != null) {
                    entity = ShareUtils.buildShareEntity(detail.otherInfo.getShareInfo());
                    if(detail.commonBaseInfo!=null){
                        entity.setContent_id(detail.commonBaseInfo.getValue());
                    }
                }
            }
        }
        return entity;
    }

    /**
     * Logs the click, returns early when Utils.jumpLogin returns true and requires canSendMessage.
     * The red-packet UI itself comes from a BaseLiveVideoActivity host.
     */
    private void openRedLive(View v) {
        RSDataPost.shared().addEvent("&page=400&block=liaotian&rseat=redicon&act=3030&cont=" + com.ixsatro.mobile.overseas.matchvideomodule.utils.Utils.getMatchId(getActivity()));


        FragmentActivity mContext = getActivity();
        if (Utils.jumpLogin(mContext)) return;

        if (!canSendMessage) {
            ToastUtil.showShortToast(getString(R.string.red_gift_hint));
            return;
        }
        if(mContext!=null&& mContext instanceof BaseLiveVideoActivity){
            BaseLiveVideoActivity baseLiveVideoActivity = (BaseLiveVideoActivity) mContext;
            baseLiveVideoActivity.showRedManage(v);
        }

    }

    /**
     * Sends the user id, device id, ConfigEntity.mNumarticleid and the raw text for server
     * validation. On success the content returned by the server, not the typed text, is sent to
     * the room; on failure the server's message is shown as a toast.
     */
    private void validateContent(String content) {
        String userid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String matchId = ConfigEntity.mNumarticleid;
        String deviceId = SSDevice.Dev.getDeviceID(getActivity());
        ChatDanMuUtils.httpGet(getActivity(), userid, deviceId, matchId, content, new ChatDanMuUtils.RequestCallBack() {
            @Override
            public void onSuccess(SSHandler.SResp response) {
                ValidateEntity entity = (ValidateEntity) response.getEntity();
                sendMessage(entity.getRetData().getContent());
            }

            @Override
            public void onFailure(String str) {
                Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
            }

        });
    }

    private String defalutRoom;

    public void setDefalutRoom(String matchRoom) {
        this.defalutRoom = matchRoom;
    }

    private void sendMessage(String text) {
        TencentLiveIMManager.getInstance().sendTxtMessage(text, "1001");
    }

    /**
     * Each step of the focus chain is checked before use, so the keyboard is hidden only when a
     * focused view with a window token exists.
     */
    private void hideSoftKeyBroad() {
        if (getActivity() == null) {
            return;
        }
        if (getActivity().getCurrentFocus() == null) {
            return;
        }
        if (getActivity().getCurrentFocus().getWindowToken() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Only text messages trigger the call animation, and only in a LiveVideoActivity host. It uses
     * the count from getCallNumbs(0) with "03".
     */
    private void sendCallValue(LiveMessageEntity message) {
        if (!TencentLiveIMManager.isTextMessage(message)) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        Activity activity = Utils.scanForActivity(getContext());
        if(activity!=null && activity instanceof LiveVideoActivity){
            LiveVideoActivity videoActivity = (LiveVideoActivity) Utils.scanForActivity(getContext());
            String callNumbs = com.ixsatro.mobile.overseas.matchvideomodule.utils.Utils.getCallNumbs(0);
            videoActivity.showCallAnim(callNumbs, "03", true);
        }
    }

    @Override
    public void setChatMessage(final LiveMessageEntity message, boolean isSelf) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        if ( TencentLiveIMManager.isCloseRoomMessage(message)) {
            showLiveEnd();
        } else {
            if (message != null && message.getType() == 1000 &&
                    TextUtils.equals(message.getText(), getResources().getString(R.string.anchor_live_room_notice))) {
                liveChatAdapter.appedMessage(message);
            } else {
                try {
                    // The catch silently drops a message when enqueueing throws, for example after
                    // onDestroy has shut the pool down.
                    chatPool.execute(() -> {
                        message.isSelf = isSelf;
                        synchronized (blockQuene) {
                            // When 300 messages are already pending, new arrivals are dropped and
                            // the queued ones are kept.
                            if(blockQuene.size()<300){
                                blockQuene.addLast(message);
                            }
                        }
                    });
                } catch (Exception e) {
                }

                // Because enqueueing is asynchronous, this first run may find the queue still
                // empty. It reposts itself anyway, so the message is picked up 200 ms later.
                if (!isSchdule) {
                    InsertMessageTask.run();//第一次进来时 先 run一遍
                }
            }
        }
    }

    @Override
    public void setChatMessage(List<LiveMessageEntity> messages) {
        Logcat.d(TAG, "-----------setChatMessages----------------" + messages.size());
        liveChatAdapter.addMessage(messages);
        changePosition();
    }

    @Override
    public void removeChatMessage() {
        if (blockQuene != null) {
            synchronized (blockQuene) {
                blockQuene.clear();
            }
        }
        Dispatcher.getMainHandler().removeCallbacks(InsertMessageTask);
        isSchdule = false;
        if (liveChatAdapter != null) {
            liveChatAdapter.removeMessage();
        }
    }

    @Override
    public void onRoomOff() {
        Toast.makeText(getActivity(), "直播已结束，不能继续发送聊天！欢迎观看比赛集锦并评论哦！", Toast.LENGTH_LONG).show();
    }

    /**
     * Acts only on a real change, so repeated calls with the same value leave the input untouched.
     */
    public void setCanSendMessage(boolean canSendMessage) {
        Logcat.d(TAG, "canSendMessage:" + canSendMessage);
        Logcat.d(TAG, "this.canSendMessage:" + this.canSendMessage);
        if (this.canSendMessage != canSendMessage) {
            this.canSendMessage = canSendMessage;
            notifyIMStatusChange(canSendMessage);
        }
    }

    /**
     * Same three states as in onResume. When input is disabled it also hides the send button,
     * divider and counter, which afterTextChanged may have left visible.
     */
    private void notifyIMStatusChange(boolean canSendMessage) {
        if (!"1".equals(guid1)) {
            return;
        }
        if (canSendMessage) {
            editTextable(editComment, true);
            editComment.setHint("我来说两句……");
        } else if (LoginUtils.isLogin()) {
            editTextable(editComment, false);
            editComment.setHint("购买观赛权益，参加互动聊天");
            send.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            tvInputNum.setVisibility(View.GONE);
        } else {
            editTextable(editComment, true);
            editComment.setHint("我来说两句……");
        }
    }

    /**
     * All four flags move together, so a disabled field neither focuses nor reacts to clicks.
     */
    private void editTextable(EditText editComment, boolean able) {
        if (!able) {
            editComment.setFocusable(false);
            editComment.setFocusableInTouchMode(false);
            editComment.setClickable(false);
            editComment.setEnabled(false);
        } else {
            editComment.setFocusable(true);
            editComment.setFocusableInTouchMode(true);
            editComment.setClickable(true);
            editComment.setEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TencentLiveIMManager.getInstance().destory();
        synchronized (blockQuene) {
            blockQuene.clear();
        }
        if (chatPool != null) {
            chatPool.shutdownNow();
            chatPool = null;
        }
        Dispatcher.getMainHandler().removeCallbacksAndMessages(InsertMessageTask);
        Dispatcher.getMainHandler().removeCallbacksAndMessages(null);
        if(liveCallView!=null){
            liveCallView.onDestroy();
        }
        stopTimer();
    }

    /**
     * Scrolls to the last item after 700 ms and skips the scroll when the activity is gone or
     * finishing.
     */
    public void changePosition() {
        recyclerView.postDelayed(() -> {
            if (getActivity() != null && !getActivity().isFinishing()) {
                recyclerView.scrollToPosition(liveChatAdapter.getItemCount() - 1);
            }
        }, 700);
    }

    /**
     * Lets the host push a team selection into the call panel. A null entity is ignored.
     */
    public void setSelectTeam(SelectTeamEntity teamEntity) {
        if(liveCallView!=null && teamEntity!=null){
            liveCallView.setSelectTeam(teamEntity.getTeamTeamId());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logcat.d(TAG, "执行onSaveInstanceState");
        saveStateToArguments();
    }

    /**
     * 把当前选中的球队保存到 arguments，界面重建后恢复打call的选择。
     */
    private void saveStateToArguments() {
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                Activity activity = Utils.scanForActivity(getContext());
                if(activity!=null && activity instanceof BaseLiveVideoActivity){
                    BaseLiveVideoActivity baseLiveVideoActivity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
                    SelectTeamEntity teamEntity = baseLiveVideoActivity.mSelectTeamEntity;
                    if(teamEntity!=null){
                        bundle.putString("TeamTeamId",teamEntity.getTeamTeamId());
                        Logcat.d(TAG, "界面销毁 ---保存成功");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showResult(long compare1, long compare2) {
        if(liveCallView!=null && liveCallView.getVisibility()!=View.GONE){
            liveCallView.showResult(compare1,compare2);
        }
    }

    /**
     * Applies a call only in portrait. The value is parsed to an int, and isVisible is passed
     * along with it.
     */
    public void setCallSuccess(String id, String callValue) {
        try {
            // 如果是横屏 不显示call 页面
            if(liveCallView!=null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                int call = Utils.parseInt(callValue);
                liveCallView.setCallSuccess(id,call,isVisible);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPresenter(LiveRoomContract.Presenter presenter) {

    }

    @Override
    public void onBackOnclick() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_chat_layout;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logcat.d(TAG, "屏幕旋转 竖屏");
            startTimer();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logcat.d(TAG, "屏幕旋转 横屏");
            stopTimer();
        }
    }

    /**
     * Requires the fragment to be visible and the call panel shown. It clears any pending poll
     * first so two loops never overlap, then requests results at once and schedules the next poll
     * one interval later.
     */
    private void startTimer(){
        if (!isVisible) {
            Logcat.d(TAG, "界面不可见 startTimer");
            return;
        }
        if(liveCallView!=null && liveCallView.getVisibility()!=View.GONE){
            stopTimer();
            if (mvpPresenter != null && liveUrlEntity != null) {
                Dispatcher.getMainHandler().postDelayed(callRunnable, CALL_TIME_INTERAL);
                Logcat.d(TAG, "获取call值中 startTimer");
                mvpPresenter.getCallResult(liveUrlEntity.getNewMatchid(), liveUrlEntity.getHomeid(), liveUrlEntity.getGuestid());
            }
        }else{
            Logcat.d(TAG, "打call界面未展示");
        }
    }

    /**
     * Removes only pending poll callbacks, and only while the call panel is shown.
     */
    private void stopTimer(){
        if(liveCallView!=null && liveCallView.getVisibility()!=View.GONE){
            if(callRunnable!=null){
                Dispatcher.getMainHandler().removeCallbacks(callRunnable);
                Logcat.d(TAG, "打call停止任务");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logcat.d(TAG, "当前界面不可见onPause");
        if (isVisible) {
            stopTimer();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Logcat.d(TAG, "当前界面可见");
        startTimer();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        Logcat.d(TAG, "当前界面不可见");
        stopTimer();

        if(liveCallView!=null) {
            liveCallView.closePopAnim();
        }
    }

    @Override
    public void onKownScreenMode(LiveRoomEntity item) {

    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void setErrorIndicator() {

    }

    @Override
    public void shareLiveRoom(ShareEntity item) {

    }

    @Override
    public void startLive(String url) {

    }

    @Override
    public void setRoomTitle(String url) {
    }

    /**
     * A close-room message from setChatMessage ends here, and this class does nothing further with
     * it.
     */
    @Override
    public void showLiveEnd() {

    }

    @Override
    public void showNoValidCamera() {
    }
}
