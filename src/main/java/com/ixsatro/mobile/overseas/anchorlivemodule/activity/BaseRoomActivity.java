/*
 * Shows a live room: it hosts the video player, the chat list with its comment box, and a
 * camera-switch popup, and it reports playback events and heartbeats through UploadUtil. onCreate
 * registers a connectivity receiver and a local "login_success" receiver, then builds the
 * presenter from the "EntryEntity" extra. It then calls the subclass's setContentView, then
 * initView (which also creates the player), then the subclass's request. The presenter drives the
 * screen through the contract callbacks, chiefly startLive and setChatMessage. A global layout
 * listener infers the soft keyboard from the visible frame height, swaps the comment bar state,
 * and in landscape shifts the layout up by the keyboard height.
 */
package com.ixsatro.mobile.overseas.anchorlivemodule.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.adapter.AnchorLiveChatAdapter;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.LiveRoomEntity;
import com.ixsatro.mobile.overseas.anchorlivemodule.presenter.LiveRoomPresenter;
import com.ixsatro.mobile.overseas.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.share.ShareDialog;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.widget.CaramePopupWindow;
import com.ixsatro.mobile.overseas.widget.Toast;
import com.ixsatro.mobile.overseas.view.XViewPager;

import java.util.List;

import tcking.github.com.giraffeplayer.AnchorLivePlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public abstract class BaseRoomActivity extends BaseActivity implements LiveRoomContract.View, View.OnClickListener, CaramePopupWindow.OnClickListener {
    private static final String TAG = "BaseRoomActivity";
    RelativeLayout app_video_box;
    protected XViewPager viewPager;
    protected LinearLayout imgLoading;
    protected ImageView mLoadingDots;
    protected AnimationDrawable marqueeDots;
    LiveRoomContract.Presenter mPresenter;
    private TextView tv_lines;
    private ImageView iv_share;
    private EditText et_comment;
    private LinearLayout llCommment;
    private Button send, new_chats_but;
    RecyclerView recyclerView;
    AnchorLiveChatAdapter liveChatAdapter;
    LinearLayoutManager linearLayoutManager;
    int lastPosition;
    private CaramePopupWindow mCaramePopWindow;
    int startX, startY, endX, endY;
    protected AnchorLivePlayer anchorLivePlayer;
    NetworkReceiver networkReceiver;
    private static final int LIVE_REPORT = 1;
    private int LIVE_REPORT_TIME = 110000; //110秒心跳
    /**
     * Main-looper handler for the heartbeat. Each LIVE_REPORT message sends one heartbeat with the
     * current roomid, playerId, liveUrl and interval. startLive posts the message after
     * LIVE_REPORT_TIME ms.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == LIVE_REPORT) {
                UploadUtil.getInstance().liveHeartData(BaseRoomActivity.this, roomid, playerId, liveUrl, LIVE_REPORT_TIME, false);
            }
        }
    };

    String roomid;   //房间Id
    String liveUrl;
    private String playerId;
    public static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    private FrameLayout.LayoutParams frameLayoutParams;
    LocalBroadcastManager broadcastManager;
    LoginReceiver loginReceiver;
    private int usableHeightPrevious;
    private View mChildOfContent;
    private View live_main;
    private boolean isShowKeyboard;//是否显示键盘
    private int statusBarHeight, bottomNagvHeight, keyboardHeight;
    /**
     * Keeps lastPosition at the last visible chat row, which setChatMessage uses to decide whether
     * to auto-scroll. Once the final row is visible, it hides the new-messages button.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
            super.onScrollStateChanged(rv, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            super.onScrolled(rv, dx, dy);
            lastPosition = linearLayoutManager.findLastVisibleItemPosition();
            if (lastPosition == liveChatAdapter.getItemCount() - 1 && new_chats_but.getVisibility() == View.VISIBLE) {
                new_chats_but.setVisibility(View.GONE);
            }
        }
    };
    protected SSOpen.EntryEntity entity;
    /**
     * Set when landscape keyboard handling scrolls live_main up, so the matching scroll back
     * happens when the keyboard closes. It is cleared by the player's fullscreen button.
     */
    private boolean isScrollLiveMain;
    int height;
    int scrollHeight = 0;
    /**
     * The keyboard is treated as shown when the root view height minus the visible frame height
     * exceeds status bar plus navigation bar. Example: root 1080, visible 600, status 60, nav 0
     * gives heightDiffer 480, which is above 60. In landscape, keyboardHeight becomes 480-60-0=420
     * and height becomes 420+60+0=480.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            live_main.getWindowVisibleDisplayFrame(r);
            int heightDiffer = live_main.getRootView().getHeight() - (r.bottom - r.top);
            if (ScreenUtils.isScreenLanscape(BaseRoomActivity.this)) {
                //横屏时，根据横屏时屏幕高度计算键盘高度
                if (scrollHeight == 0) {
                    if (heightDiffer > statusBarHeight + bottomNagvHeight) {
                        keyboardHeight = heightDiffer - statusBarHeight - bottomNagvHeight;
                    }
                }
                height = keyboardHeight + statusBarHeight + bottomNagvHeight;
            }
            if (isShowKeyboard) {//判断是否显示键盘
                if (heightDiffer <= statusBarHeight + bottomNagvHeight) {
                    isShowKeyboard = false;
                    onHideKeyboard();
                    Log.d(TAG, "横屏-- " + ScreenUtils.isScreenLanscape(BaseRoomActivity.this));
                    Log.d(TAG, "isScrollLiveMain--" + isScrollLiveMain);
                    // Undoes exactly the offset applied on show. It runs only if the scroll was
                    // done and fullscreen has not cleared isScrollLiveMain since.
                    if (scrollHeight > 0 && isScrollLiveMain) {
                        live_main.scrollBy(0, -scrollHeight);
                        scrollHeight = 0;
                    }
                }
            } else {
                if (heightDiffer > statusBarHeight + bottomNagvHeight) {
                    isShowKeyboard = true;
                    onShowKeyboard();
                    // Only landscape moves live_main. Scrolling by a positive y shifts its content
                    // up by the computed height, e.g. 480, so the comment box stays above the
                    // keyboard. Portrait only toggles the comment bar.
                    if (ScreenUtils.isScreenLanscape(BaseRoomActivity.this)) {
                        isScrollLiveMain = true;
                        scrollHeight = height;
                        live_main.scrollBy(0, scrollHeight);
                    }
                }
            }
        }
    };

    /**
     * 竖屏观看
     */
    public static void startActivity(Context context, SSOpen.EntryEntity entity) {
        Intent intent = new Intent(context, PortraitRoomActivity.class);
        intent.putExtra("EntryEntity", entity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass must inflate its layout here, before initView looks up views by id.
        setContentView();
        //监听网络状态变化
        networkReceiver = new NetworkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NET_ACTION);
        // Listens for the system connectivity action. NetworkReceiver reacts only when the network
        // type is mobile.
        registerReceiver(networkReceiver, intentFilter);

        broadcastManager = LocalBroadcastManager.getInstance(this);
        loginReceiver = new LoginReceiver();
        IntentFilter loginIntentFilter = new IntentFilter();
        loginIntentFilter.addAction("login_success");
        // Local broadcast receiver that refreshes the user level after a successful login.
        broadcastManager.registerReceiver(loginReceiver, loginIntentFilter);


        entity = (SSOpen.EntryEntity) getIntent().getSerializableExtra("EntryEntity");
        // backMainActitiy keeps its inherited value unless the launching intent carries the extra.
        if (getIntent().hasExtra("backMainActitiy")) {
            backMainActitiy = getIntent().getBooleanExtra("backMainActitiy", backMainActitiy);
        }
        // The presenter is built before initView and request, so that they and any early view
        // callbacks can use it.
        mPresenter = new LiveRoomPresenter(this, entity);
        initView();
        request();
        TencentLiveIMManager.getInstance().setBaseView(this);
        // Initialises the IM manager singleton only once, with the application context. Later
        // rooms reuse it and only rebind the base view.
        if (TencentLiveIMManager.getInstance().tiMManager == null) {
            TencentLiveIMManager.getInstance().init(getApplicationContext());
        }
        // Per-session id sent with every report: "000" followed by current milliseconds, e.g.
        // millis 123456 gives "000123456".
        playerId = String.format("000%s", System.currentTimeMillis());
        // A configured interval in seconds replaces the default, e.g. "90" gives 90000 ms.
        // Integer.valueOf throws NumberFormatException for non-numeric text.
        if (!TextUtils.isEmpty(SSApplication.appLiveReportTime))
            LIVE_REPORT_TIME = Integer.valueOf(SSApplication.appLiveReportTime) * 1000;
    }

    @Override
    public void setRoomTitle(String title) {
        anchorLivePlayer.setTitle(title);
    }

    protected abstract void request();

    protected abstract void setContentView();

    /**
     * Order matters here. The keyboard listener is attached and bar heights are read before the
     * views are wired, and the player is created last by initPlayer. onResume and the callbacks
     * rely on anchorLivePlayer being set.
     */
    protected void initView() {
        FrameLayout content = (FrameLayout) this.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent
                .getLayoutParams();
        statusBarHeight = ScreenUtils.getStatusBarHeight(getApplicationContext());
        bottomNagvHeight = ScreenUtils.getNavigationBarHeight(this);
        live_main = findViewById(R.id.rl_live_main);
        live_main.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        app_video_box = findViewById(R.id.app_video_box);
        setPlayerLayoutParams();

        viewPager = (XViewPager) findViewById(R.id.viewpager);
        if (viewPager != null) {
            // The pager shows existing layout views rather than inflated pages. It starts on page
            // 1, the bottom overlay, so swiping right reveals the empty page 0.
            viewPager.setAdapter(new WizardPagerAdapter());
            viewPager.setCurrentItem(1);
        }

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = (int) event.getX();
                        startY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        endX = (int) event.getX();
                        endY = (int) event.getY();
                        // A press and release within 50 px on both axes counts as a tap and is
                        // forwarded to the player; exceptions from that call are swallowed.
                        // Returning false leaves swipes to the pager.
                        if (Math.abs(endX - startX) < 50 && Math.abs(endY - startY) < 50) {
                            try {
                                anchorLivePlayer.setClickAboveView();
                            } catch (Exception e) {
                            }
                        }
                        break;
                }
                return false;
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.lv_chatting);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        liveChatAdapter = new AnchorLiveChatAdapter(this);
        recyclerView.setAdapter(liveChatAdapter);
        recyclerView.setOnScrollListener(onScrollListener);

        imgLoading = (LinearLayout) findViewById(R.id.img_loading);
        mLoadingDots = (ImageView) findViewById(R.id.page_loading);
        marqueeDots = (AnimationDrawable) mLoadingDots.getDrawable();

        tv_lines = (TextView) findViewById(R.id.tv_lines);
        tv_lines.setOnClickListener(this);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        et_comment = findViewById(R.id.comment_et);
        llCommment = findViewById(R.id.ll_comment);
        send = (Button) findViewById(R.id.comment_send);
        new_chats_but = (Button) findViewById(R.id.new_chats_but);
        send.setOnClickListener(this);
        new_chats_but.setOnClickListener(this);

        // Guests tapping the comment box are sent to login. Returning false still lets the
        // EditText take focus and open the keyboard.
        et_comment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.comment_et && event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!LoginUtils.isLogin()) {
                        IntentUtils.startLoginActivity(BaseRoomActivity.this, "normal");
                    }
                }
                return false;
            }
        });
        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        initPlayer();
    }

    /**
     * Registers playback listeners in one chain. Most report an event code with roomid, playerId
     * and liveUrl, and are skipped while roomid is still empty. Codes are "2" on first render, "5"
     * and "6" on buffering start and end, "3" on completion, and "3" with "1002" on error.
     */
    private void initPlayer() {
        anchorLivePlayer = new AnchorLivePlayer(this);
        anchorLivePlayer.onInfo(new AnchorLivePlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        if (!TextUtils.isEmpty(roomid))
                            UploadUtil.getInstance().liveData("2", roomid, playerId, liveUrl, "");
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        if (!TextUtils.isEmpty(roomid))
                            UploadUtil.getInstance().liveData("5", roomid, playerId, liveUrl, "");
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        if (!TextUtils.isEmpty(roomid))
                            UploadUtil.getInstance().liveData("6", roomid, playerId, liveUrl, "");
                        break;
                }
            }
        }).onComplete(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(roomid))
                    UploadUtil.getInstance().liveData("3", roomid, playerId, liveUrl, "");
            }
        }).onError(new AnchorLivePlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
                if (!TextUtils.isEmpty(roomid))
                    UploadUtil.getInstance().liveData("3", roomid, playerId, liveUrl, "1002");
            }
        });
        // The status button reports code "4" even when roomid is empty. The fullscreen button
        // clears isScrollLiveMain, so a pending landscape scroll is not reversed on keyboard hide.
        anchorLivePlayer.onViewClickListener(new AnchorLivePlayer.OnViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                switch (viewId) {
                    case R.id.app_video_status_but:
                        UploadUtil.getInstance().liveData("4", roomid, playerId, liveUrl, "");
                        break;
                    case R.id.app_video_fullscreen:
                        isScrollLiveMain = false;
                        break;
                }
            }
        });
    }

    @Override
    public void setPresenter(LiveRoomContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackOnclick();
                break;
            case R.id.iv_share://分享
                mPresenter.liveShare();
                break;
            case R.id.tv_lines://机位
                showPopupWindow();
                break;
            case R.id.new_chats_but://新消息
                // Jumps to the newest message and resets lastPosition to 0. The scroll listener
                // then sets it to the real last visible row.
                recyclerView.scrollToPosition(liveChatAdapter.getItemCount() - 1);
                new_chats_but.setVisibility(View.GONE);
                lastPosition = 0;
                hideSoftKeyBroad();
                break;
            case R.id.comment_send:
                // Sending requires login. The text is trimmed, so whitespace-only input is
                // rejected with a toast before anything reaches the presenter.
                if (!LoginUtils.isLogin()) {
                    IntentUtils.startLoginActivity(this, "normal");
                    return;
                }
                String messageContent = et_comment.getText().toString().trim();
                if (TextUtils.isEmpty(messageContent)) {
                    Toast.makeText(this, "请输入评论", 1500).show();
                    return;
                }
                // The keyboard is hidden and the box cleared before the message is handed to the
                // presenter.
                hideSoftKeyBroad();
                et_comment.setText("");
                mPresenter.sendMessage(messageContent);
                break;
        }
    }

    /**
     * Needs a focused view for its window token. With nothing focused, the keyboard is left as is.
     */
    private void hideSoftKeyBroad() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus == null) {
            return;
        }
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /**
     * The popup is created on the first call with a non-empty camera list. Later calls reuse that
     * window and the list it was built with.
     */
    private void showPopupWindow() {
        List<LiveRoomEntity.Camera> validCameras = mPresenter.getValidCameras();
        if (validCameras == null || validCameras.size() == 0) {
            Toast.makeText(this, "暂无有效机位", 1500).show();
            return;
        }
        if (mCaramePopWindow == null) {
            initPopWindow(validCameras);
        }
        mCaramePopWindow.show(tv_lines);
    }

    private void initPopWindow(List<LiveRoomEntity.Camera> cameras) {
        // The popup width matches tv_lines. getWidth returns 0 if tv_lines has not been laid out
        // yet.
        int width = tv_lines.getWidth();
        Logcat.d(TAG, "tv_lines width:" + width);
        mCaramePopWindow = new CaramePopupWindow(this, width, cameras);
        mCaramePopWindow.setOnClickListener(this);
    }

    @Override
    public void showLiveEnd() {
        anchorLivePlayer.setLiveStatueImg(true, R.drawable.anchor_live_end_img, getResources().getString(R.string.anchor_live_end_ontice));
    }

    @Override
    public void onRoomOff() {

    }

    @Override
    public void showNoValidCamera() {
        Toast.makeText(this, "暂无有效机位", 1500).show();
    }

    /**
     * Called by the presenter with the stream to play, including after a camera switch. The player
     * gets the current orientation before playback starts.
     */
    @Override
    public void startLive(String liveUrl) {
        Logcat.d(TAG, liveUrl);
        if (anchorLivePlayer != null) {
            anchorLivePlayer.setPortrait(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
            anchorLivePlayer.play(liveUrl);
        }
        this.liveUrl = liveUrl;
        // roomid is rebuilt from the presenter's room entity only when the whole chain is
        // non-null; otherwise the previous value stays. Code "1" is sent once roomid is known.
        if (mPresenter.getLiveRoomEntity() != null && mPresenter.getLiveRoomEntity().getRetData() != null && mPresenter.getLiveRoomEntity().getRetData().getRoom() != null)
            roomid = mPresenter.getLiveRoomEntity().getRetData().getRoom().getRoomId() + "";
        if (!TextUtils.isEmpty(roomid))
            UploadUtil.getInstance().liveData("1", roomid, playerId, this.liveUrl, "");
        // Pending heartbeats are removed first, so restarting the stream leaves only one scheduled
        // heartbeat.
        handler.removeMessages(LIVE_REPORT);
        handler.sendEmptyMessageDelayed(LIVE_REPORT, LIVE_REPORT_TIME);
    }

    @Override
    public void onViewClick(View view) {
        // The tag of the clicked popup view is expected to hold a LiveRoomEntity.Camera, and the
        // presenter starts that camera's stream.
        LiveRoomEntity.Camera camera = (LiveRoomEntity.Camera) view.getTag();
        mPresenter.startLive(camera);
        //等切换播放器，在去dismiss.优化体验。
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCaramePopWindow.dismiss();
            }
        }, 30);
    }

    @Override
    public void shareLiveRoom(ShareEntity entity) {
        if (entity == null) {
            Toast.makeText(BaseRoomActivity.this, getResources().getString(R.string.share_no_data), 1500).show();
        } else
            ShareDialog.showDialog(BaseRoomActivity.this, entity);
    }

    @Override
    public void setChatMessage(LiveMessageEntity message, boolean self) {
        // A close-room message does not enter the chat. It marks the room closed in the presenter,
        // shows the end image and reports code "7" when roomid is known.
        if (TencentLiveIMManager.isCloseRoomMessage(message)) {
            mPresenter.setCloseInLiving(true);
            showLiveEnd();
            //直播结束 告诉服务器已结束
            if (!TextUtils.isEmpty(roomid))
                UploadUtil.getInstance().liveData("7", roomid, playerId, liveUrl, "");
        } else {
            liveChatAdapter.appedMessage(message);
            Log.d("Position", liveChatAdapter.getItemCount() + "");
            // Auto-scrolls only if the reader was near the bottom. Example: with 10 items after
            // append and lastPosition 8, the gap is 2, so it scrolls. With lastPosition 5 the gap
            // is 5, so other users' messages show the new-messages button instead, while the
            // user's own messages still scroll.
            if (liveChatAdapter.getItemCount() - lastPosition <= 2) {
                recyclerView.scrollToPosition(liveChatAdapter.getItemCount() - 1);
            } else {
                if (self) {
                    recyclerView.scrollToPosition(liveChatAdapter.getItemCount() - 1);
                } else {
                    new_chats_but.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void setChatMessage(List<LiveMessageEntity> messages) {
        liveChatAdapter.addMessage(messages);
        recyclerView.scrollToPosition(liveChatAdapter.getItemCount() - 1);
    }

    @Override
    public void removeChatMessage() {
        liveChatAdapter.removeMessage();
    }

    /**
     * Sizes the video box to the full screen width and height reported by ScreenUtils. Subclasses
     * may call or override it, e.g. after an orientation change.
     */
    protected void setPlayerLayoutParams() {
        ViewGroup.LayoutParams layoutParams = app_video_box.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int screenHeight = ScreenUtils.getScreenHeight(this);
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;
        app_video_box.setLayoutParams(layoutParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // anchorLivePlayer is created in initView during onCreate, so it is set by the time
        // onResume runs.
        anchorLivePlayer.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        anchorLivePlayer.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: release the player, then leave the IM group if the presenter asks to
        // exit, then cancel heartbeats. Then the connectivity receiver is unregistered and the IM
        // manager is destroyed. The login receiver is unregistered only inside the exit branch.
        if (anchorLivePlayer != null)
            anchorLivePlayer.onDestroy();

        if (mPresenter.isExitOnDestroy()) { //是否退出
            TencentLiveIMManager.getInstance().quitGroup(mPresenter.getChatId());
            if (loginReceiver != null)
                broadcastManager.unregisterReceiver(loginReceiver);
        }
        handler.removeMessages(LIVE_REPORT);
        if (networkReceiver != null)
            unregisterReceiver(networkReceiver);
        TencentLiveIMManager.getInstance().destory();
    }

    @Override
    public void onBackPressed() {
        // The player gets the back key first. If it reports having consumed it, the activity stays
        // open.
        if (anchorLivePlayer != null && anchorLivePlayer.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 监听账号在其它设备登录
     */
    @Override
    public void onLoginChanged(String loginMessage) {
        // Removes the stored user info on the UI thread, since this callback may arrive from the
        // IM layer on another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SSPreference.getInstance().deleteUserInfo();
            }
        });
    }

    /**
     * 监听网络状态的
     */
    private class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NET_ACTION.equals(intent.getAction())) {
                // Only a switch to mobile data notifies the player. Wi-Fi and unknown types cause
                // no action.
                if (SSDevice.Network.getType(context) == SSDevice.Network.Type.MOBILE) {
                    anchorLivePlayer.onNetworkChanged();
                } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.WIFI) {
                } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.UNKNOWN) {
                }
            }
        }
    }

    /**
     * Two fixed pages backed by views already in the activity layout: page 0 is left_empty and
     * page 1 is rl_room_bottom_overlay. Pages are compared by identity, since each page object is
     * the view itself.
     */
    class WizardPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            int resId = 0;
            switch (position) {
                case 0:
                    resId = R.id.left_empty;
                    break;
                case 1:
                    resId = R.id.rl_room_bottom_overlay;
                    break;
            }
            return findViewById(resId);
        }
    }

    /**
     * Keyboard-open state: removes the input icon, shows the cursor and send button, and hides the
     * comment bar row.
     */
    private void onShowKeyboard() {
        Logcat.d(TAG, "onShowKeyboard");
        et_comment.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        et_comment.setHint("最多输入35个字");
        et_comment.setCursorVisible(true);
        send.setVisibility(View.VISIBLE);
        llCommment.setVisibility(View.GONE);
    }

    /**
     * Keyboard-closed state: clears any unsent text and restores the icon and hint. It also hides
     * the send button and shows the comment bar row.
     */
    private void onHideKeyboard() {
        Logcat.d(TAG, "onHideKeyboard");
        et_comment.setText("");
        et_comment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.room_input, 0, 0, 0);
        et_comment.setHint("聊两句...");
        et_comment.setCursorVisible(false);
        send.setVisibility(View.GONE);
        llCommment.setVisibility(View.VISIBLE);
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView()
                    .getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                Logcat.d("XJ", "usableHeightNow:" + usableHeightNow);
                Logcat.d("XJ", "usableHeightSansKeyboard:" + usableHeightSansKeyboard);
                Logcat.d("XJ", "heightDifference:" + heightDifference);
                Logcat.d("XJ", "statusBarHeight:" + statusBarHeight);
                Logcat.d("XJ", "bottomNagvHeight:" + bottomNagvHeight);
                if (ScreenUtils.isScreenLanscape(this)) {
                    if (bottomNagvHeight > 0) {
                        frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                    } else {
                        frameLayoutParams.height = usableHeightSansKeyboard - statusBarHeight / 2;
                    }
                } else {
                    frameLayoutParams.height = usableHeightSansKeyboard
                            - heightDifference;
                }
            } else {
                frameLayoutParams.height = usableHeightNow;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    private class LoginReceiver extends BroadcastReceiver {
        /**
         * Fired by the "login_success" local broadcast registered in onCreate, so the presenter
         * can reload the user level after login.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            mPresenter.getUserLevel();
        }
    }
}
