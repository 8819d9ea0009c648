/*
 * Entry screen for an interactive chat room tied to a match: the user can ask to create a room or
 * type a share code to join one. On start it registers a local broadcast receiver that closes the
 * screen on "enter_chatball", and getValiInfo fetches the user's create permission, the help and
 * agreement pages, and any existing room code. Both buttons pass the same gate (runtime camera and
 * audio permissions, login, camera usability, record permission). Create then goes through the
 * cached auth value or requestValidete, and join goes through enterRoom. A click blocked by
 * missing permissions is stored and replayed once everything is granted.
 */
package com.ixsatro.mobile.overseas.chatballmodule.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.haha.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSConfig;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.RoomEnterEntity;
import com.ixsatro.mobile.common.entity.RoomValiEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.WebViewActivity;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.PermissionsChecker;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;
import com.ixsatro.mobile.overseas.widget.Toast;
import com.ixsatro.mobile.overseas.widget.VerificationCodeInput;

public class EnterIMRoomActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "EnterIMRoomActivity";
    private String matchId;
    private SSTitleBar ssTitleBar;
    private ImageView ivCreateRoom;
    private VerificationCodeInput input;
    private TextView tvEnterRoom;
    private ImageView ivNoticeProtocol;
    /**
     * Set by the code input's completion listener, then overwritten in enterRoom from the input's
     * current text, which is the value actually sent.
     */
    private String shareCode;
    /**
     * Guards enterRoom against a second join request while one is in flight; every reply path and
     * the exception path reset it.
     */
    private boolean enterLoading;
    private String dealPage;
    private String helpPage;
    /**
     * Same guard for requestValidete, cleared in valiResult.
     */
    private boolean isLoading;
    EnterChatballReceiver chatballEnterReceiver;
    private LocalBroadcastManager myLocalBroadcast;
    /**
     * Create permission from a validation reply, and -1 until a reply sets it. A value of 1 lets
     * the create button open the create screen at once, 0 makes it show a refusal, and any other
     * value makes it re-validate with the server.
     */
    private int auth = -1;
    /**
     * Server message from the first validation reply, shown when auth is 0.
     */
    private String msg;
    private TextView tvShareCode;
    PermissionsChecker checker;
    /**
     * Button whose click was stopped by missing permissions; onRequestPermissionsResult clicks it
     * again after a full grant.
     */
    private View pendingClick;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_imroom);
        // Registered first so an "enter_chatball" broadcast can close this screen for as long as
        // it exists; onDestroy unregisters it.
        myLocalBroadcast = LocalBroadcastManager.getInstance(this);
        chatballEnterReceiver = new EnterChatballReceiver();
        IntentFilter myFilter = new IntentFilter();
        myFilter.addAction("enter_chatball");
        myLocalBroadcast.registerReceiver(chatballEnterReceiver, myFilter);
        Intent intent = getIntent();
        matchId = intent.getStringExtra("room_id");
        initViews();
        getValiInfo();
        // checker is first used by button clicks and permission results, both of which follow
        // onCreate.
        checker = new PermissionsChecker(this);
    }
    /**
     * Asks IM_ROOM_VALI about this user and match, and caches the reply's help page, agreement
     * page, auth flag and message for later clicks. When the reply names an existing room id, the
     * share-code label shows it and the code input is prefilled, so the join button can send it
     * without typing. A failed request is ignored, which leaves auth at -1.
     */
    private void getValiInfo() {
        HaHttpParams params = HaHttpParams.newParams()
                .put("uid", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("matchId", matchId);
        try {
            SSDas.getInstance().get(SSDasReq.IM_ROOM_VALI, params, new SSHandler() {
                @Override
                public void onSuccess(SSResp resp) {
                    RoomValiEntity valiEntity = (RoomValiEntity) resp.getEntity();
                    if (valiEntity != null && valiEntity.getRetData() != null) {
                        helpPage = valiEntity.getRetData().getHelpPage();
                        dealPage = valiEntity.getRetData().getDealPage();
                        auth = valiEntity.getRetData().getAuth();
                        msg = valiEntity.getResMessage();
                        String roomNum = valiEntity.getRetData().getRoomId();
                        // An empty room id hides the label with INVISIBLE, so it still keeps its
                        // space in the layout.
                        if (TextUtils.isEmpty(roomNum)) {
                            tvShareCode.setVisibility(View.INVISIBLE);
                        } else {
                            tvShareCode.setVisibility(View.VISIBLE);
                            tvShareCode.setText("您已创建直播间 分享码：" + roomNum);
                            input.setText(roomNum);
                        }
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void initViews() {
        ssTitleBar = (SSTitleBar)findViewById(R.id.ss_title_bar);
        ssTitleBar.setTitleText("互动聊球");
        ivCreateRoom = (ImageView)findViewById(R.id.iv_create_room);
        ivCreateRoom.setOnClickListener(this);
        input = (VerificationCodeInput) findViewById(R.id.verificationCodeInput);
        input.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String code) { //输入完成
                Logcat.d(TAG , "完成输入：" + code);
                shareCode = code;
            }
        });
        tvEnterRoom = (TextView)findViewById(R.id.tv_enter_room);
        tvEnterRoom.setOnClickListener(this);
        tvShareCode = (TextView)findViewById(R.id.tv_share_code);
        ivNoticeProtocol = (ImageView)findViewById(R.id.iv_notice_protocol);
        ivNoticeProtocol.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Missing permissions end the click and start a system request; the view is kept so
            // the click can be replayed after the grant.
            case R.id.iv_create_room: {
                if (!checkPermissions()) {
                    pendingClick = v;
                    return;
                }
                if(LoginUtils.isLogin()) {
                    // Past the permission request, the camera must be usable and recording
                    // allowed; either failure shows a settings hint and nothing is started.
                    if (!checker.cameraIsCanUse()) {
                        Toast.makeText(EnterIMRoomActivity.this, "请在设置里面打开照相机权限", 3000).show();
                    } else if (!checker.isHasRecordPermission(this)) {
                        Toast.makeText(EnterIMRoomActivity.this, "请在设置里面打开通话及本地录音权限", 3000).show();
                        return;
                    } else {
                        // Example: if getValiInfo failed, auth is still -1, so the click goes to
                        // requestValidete, which asks the server again before opening the create
                        // screen.
                        if (auth == 1) {
                            IntentUtils.startCreateRoomActivity(EnterIMRoomActivity.this, matchId, dealPage);
                        } else if (auth == 0) {
                            if (!TextUtils.isEmpty(msg)) {
                                Toast.makeText(EnterIMRoomActivity.this, msg, 1500).show();
                            } else {
                                Toast.makeText(EnterIMRoomActivity.this, "您没有权限创建房间", 1500).show();
                            }
                        } else {
                            requestValidete();
                        }
                    }
                } else {
                    IntentUtils.startLoginActivity(EnterIMRoomActivity.this, "normal");
                }
                break;
            }
            case R.id.tv_enter_room: {
                if (!checkPermissions()) {
                    pendingClick = v;
                    return;
                }
                if (LoginUtils.isLogin()) {
                    if (!checker.cameraIsCanUse()) {
                        Toast.makeText(EnterIMRoomActivity.this, "请在设置里面打开照相机权限", 3000).show();
                    } else if (!checker.isHasRecordPermission(this)) {
                        Toast.makeText(EnterIMRoomActivity.this, "请在设置里面打开通话及本地录音权限", 3000).show();
                        return;
                    } else {
                        // The join path never looks at auth; only the share code is checked.
                        enterRoom();
                    }
                } else {
                    IntentUtils.startLoginActivity(EnterIMRoomActivity.this, "normal");
                }
                break;
            }
            case R.id.iv_notice_protocol: {
                // A missing help page is replaced by a fixed page and stored back into helpPage,
                // so later clicks reuse it.
                if (TextUtils.isEmpty(helpPage)) {
                    helpPage = "http://help.example/interactive-chat-instructions.html";
                }
                WebViewActivity.startActivity(EnterIMRoomActivity.this,helpPage,"互动聊球功能使用说明");
                break;
            }
        }
    }

    /**
     * Asks checker for the microphone and camera permissions. When checker reports them lacking,
     * it starts the system request and returns false so the caller stops; true lets the click go
     * on.
     */
    private boolean checkPermissions() {
        final String[] permissions = checker.getPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        if (checker.lacksPermissions(permissions)) {
            checker.requestPermissions(permissions);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 is handled. Partial grants may point the user to settings.
        if (requestCode == 0) {
            boolean flag = checker.hasAllPermissionsGranted(grantResults);
            if (flag) {
                checker.allPermissionsGranted();
                if (pendingClick != null) {
                    // Once all permissions are granted the action of the button that started
                    // the request is replayed.
                    pendingClick.performClick();
                }
            } else if (!checker.isShouldShow(Manifest.permission.CAMERA) && checker.lacksPermissions(Manifest.permission.CAMERA)) {
                Toast.makeText(EnterIMRoomActivity.this, "请在设置里面打开照相机权限", 3000).show();
            } else if (!checker.isShouldShow(Manifest.permission.RECORD_AUDIO) && checker.lacksPermissions(Manifest.permission.RECORD_AUDIO)) {
                Toast.makeText(EnterIMRoomActivity.this, "请在设置里面打开麦克风权限", 3000).show();
            }
        }
    }

    /**
     * Reads the code now in the input and rejects anything empty or shorter than 4 characters, for
     * example "123", with a toast before any request. The enterLoading check comes after this
     * validation, so a rejected code never sets the flag. The request sends the user id, the code
     * as roomId, and the device id to IM_ROOM_ENTER.
     */
    private void enterRoom() {
        shareCode = input.getText();
        Logcat.d(TAG, "输入的房间ID：" + shareCode);
        if (TextUtils.isEmpty(shareCode) || shareCode.length() < 4) {
            Toast.makeText(EnterIMRoomActivity.this , "请输入正确的分享码" , 1500).show();
            return;
        }

        if (enterLoading) return;
        enterLoading = true;
        showDialog("正在加入直播间");
        HaHttpParams params = HaHttpParams.newParams()
                .put("uid", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("roomId", shareCode)
                .put("deviceId" , SSDevice.Dev.getDeviceID(EnterIMRoomActivity.this));

        try {
            SSDas.getInstance().get(SSDasReq.IM_ROOM_ENTER, params, new SSHandler() {
                @Override
                public void onSuccess(SSResp resp) {
                    enterLoading = false;
                    dismissDialog();
                    RoomEnterEntity roomEnterEntity = (RoomEnterEntity) resp.getEntity();
                    // Success needs a non-null entity, retData and isOK. The sign url then goes
                    // into the static SSConfig.IM_ROOM_SIG_HOST, the same field
                    // ChatMainActivity.valiResult writes.
                    if (roomEnterEntity != null && roomEnterEntity.getRetData() != null && roomEnterEntity.isOK()) {
                        SSConfig.IM_ROOM_SIG_HOST = roomEnterEntity.getRetData().getSignUrl();
                    } else {
                        Toast.makeText(EnterIMRoomActivity.this,
                                roomEnterEntity != null ? roomEnterEntity.getResMessage() : "加入失败，请稍后重试", 1500).show();
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                    enterLoading = false;
                    dismissDialog();
                    Toast.makeText(EnterIMRoomActivity.this, "加入失败，请稍后重试", 1500).show();
                }
            });
        } catch (Exception e) {
            // The exception path resets the flag too, so a failed send does not leave later join
            // clicks ignored.
            enterLoading = false;
            dismissDialog();
            Toast.makeText(this, "加入失败，请稍后重试", 1500).show();
        }
    }
    /**
     * Used when auth is neither 1 nor 0. It asks IM_ROOM_VALI again, refreshes dealPage and auth
     * from the reply, and hands the outcome to valiResult.
     */
    private void requestValidete() {
        if (isLoading) return;
        isLoading = true;
        showDialog("");
        HaHttpParams params = HaHttpParams.newParams()
                .put("uid", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("matchId", matchId);
        try {
            SSDas.getInstance().get(SSDasReq.IM_ROOM_VALI, params, new SSHandler() {
                @Override
                public void onSuccess(SSResp resp) {
                    RoomValiEntity valiEntity = (RoomValiEntity)resp.getEntity();
                    // When retData is null, auth keeps its earlier value, usually -1, which does
                    // not count as a refusal; success then rests on a non-null entity with isOK.
                    // Example: isOK with auth 1 opens the create screen, while auth 0 shows the
                    // server message even when isOK.
                    if (valiEntity != null && valiEntity.getRetData() != null) {
                        dealPage = valiEntity.getRetData().getDealPage();
                        auth = valiEntity.getRetData().getAuth();
                    }
                    // On a non-OK result or a refusal the server message is shown, or a fixed
                    // network-error text when the entity is null.
                    valiResult(valiEntity != null && valiEntity.isOK() && auth != 0 ,
                            valiEntity != null ? valiEntity.getResMessage() : "网络异常，请稍后重试");
                }

                @Override
                public void onFailed(EResp resp) {
                    // The network failure here and the exception below also end in valiResult with
                    // a fixed text, so each outcome resets isLoading and the dialog.
                    valiResult(false , "网络异常，请稍后重试");
                }
            });
        } catch (Exception e) {
            valiResult(false , "网络异常，请稍后重试");
        }
    }
    /**
     * Single exit for requestValidete: clears the guard and the dialog, then either opens the
     * create screen with matchId and dealPage or shows msg, a parameter that shadows the field of
     * the same name.
     */
    private void valiResult(boolean suc , String msg) {
        isLoading = false;
        dismissDialog();
        if (suc) {
            IntentUtils.startCreateRoomActivity(EnterIMRoomActivity.this , matchId , dealPage);
        } else {
            Toast.makeText(EnterIMRoomActivity.this , msg , 1500).show();
        }
    }
    /**
     * Sends IM_ROOM_CREATE with a fixed capacity of 4 and a fixed name, and without a device id. A
     * good reply has no effect here; only failures produce a toast.
     */
    private void createRoom() {
        HaHttpParams params = HaHttpParams.newParams()
                .put("uid", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("matchId", matchId)
                .put("maxUsers" , "4")
                .put("roomName" , "Test");
        try {
            SSDas.getInstance().get(SSDasReq.IM_ROOM_CREATE, params, new SSHandler() {
                @Override
                public void onSuccess(SSResp resp) {
                    RoomEnterEntity entity = (RoomEnterEntity) resp.getEntity();
                    if (entity == null || !entity.isOK()) {
                        Toast.makeText(EnterIMRoomActivity.this ,
                                entity != null ? entity.getResMessage() : "产生失败，请稍后重试" , 1500).show();
                    }

                }

                @Override
                public void onFailed(EResp resp) {
                    Toast.makeText(EnterIMRoomActivity.this , "产生失败，请稍后重试" , 1500).show();
                }
            });
        } catch (Exception e) {
            Toast.makeText(this , "产生失败，请稍后重试" , 1500).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver is not kept after the activity
        // is destroyed.
        if (chatballEnterReceiver != null) {
            myLocalBroadcast.unregisterReceiver(chatballEnterReceiver);
        }
    }
    /**
     * Closes this screen when an "enter_chatball" local broadcast arrives; the filter already
     * limits delivery to that action, and the check repeats it.
     */
    private class EnterChatballReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("enter_chatball".equals(action)) {
                EnterIMRoomActivity.this.finish();
            }
        }
    }

}
