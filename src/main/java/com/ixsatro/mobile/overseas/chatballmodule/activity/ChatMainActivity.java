/*
 * Collects a room name and an agreement checkbox, then asks the server to create a chat room for
 * the match id passed in the launching intent. onCreate reads the match id and the agreement page,
 * and initView wires the views. The create button's click runs the checks (agreement ticked, name
 * truncated, user logged in, name not empty) before requestValidete sends the request. A good
 * reply ends in valiResult, which writes the returned sign url into the shared static
 * SSConfig.IM_ROOM_SIG_HOST.
 */
package com.ixsatro.mobile.overseas.chatballmodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.haha.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSConfig;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.RoomEnterEntity;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.WebViewActivity;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;
import com.ixsatro.mobile.overseas.widget.Toast;

public class ChatMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set when the create request starts and cleared in valiResult once a successful reply has
     * been handled.
     */
    private boolean isLoading = false;
    private SSTitleBar roomTitleBar;

    private Button button;
    private TextView tiaoli;
    private ImageView pic_room;
    private ImageView pic_person;
    private EditText room_name;
    private RelativeLayout re_room_person;
    private CheckBox checkBox;
    Boolean ischeck;
    private LinearLayout main_activity;
    /**
     * roomName is the possibly truncated name sent to the server; roomName1 holds the raw text it
     * is cut from.
     */
    String roomName = "";
    String roomName1 = "";
    /**
     * Room capacity sent with the create request; onClick resets it to "4" before every request.
     */
    String maxUsers = "4";
    String uid = "";
    /**
     * Both come from the launching intent extras "room_id" and "deal_page" and are null when the
     * extra is absent. matchId is sent as the create request's matchId, and dealPage is the page
     * opened by the agreement link.
     */
    String matchId = "";
    String dealPage = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatmain);

        Intent intent = getIntent();
        matchId = intent.getStringExtra("room_id");
        dealPage = intent.getStringExtra("deal_page");

        initView();
    }


    private void initView() {

        roomTitleBar = (SSTitleBar) findViewById(R.id.room_title_bar);
        roomTitleBar.setTitleText(getString(R.string.create_room));
        main_activity = findViewById(R.id.chat_main);
        pic_room = findViewById(R.id.pic_room);
        pic_person = findViewById(R.id.pic_person);
        room_name = findViewById(R.id.room_name);
        re_room_person = findViewById(R.id.re_room_person);
        checkBox = findViewById(R.id.checkbox);
        button = findViewById(R.id.create_button);
        // Snapshot of the initial box state; onClick re-reads the box before each create attempt.
        ischeck = checkBox.isChecked();

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkBox.setChecked(isChecked);
            }
        });

        // The watcher only logs each change; the name is read from the field at click time, not
        // tracked here.
        room_name.addTextChangedListener(new MyEditTextChangeListener());
        button.setOnClickListener(this);

        tiaoli = findViewById(R.id.tiaoli);
        tiaoli.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Opens dealPage with the agreement title; the field is read at click time, so
                    // it is whatever onCreate stored from the intent.
                    WebViewActivity.startActivity(ChatMainActivity.this, dealPage, getString(R.string.create_room_protocal));
                }
            }

        );

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkbox:
                //信息确认框
                if (!checkBox.isChecked()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                break;

            case R.id.create_button:
                //创建聊球群聊
                ischeck = checkBox.isChecked();
                Log.d(null, "==========create_button ischeck===========: " + ischeck);
                if (!checkBox.isChecked()) {
                    com.ixsatro.mobile.overseas.widget.Toast.makeText(ChatMainActivity.this, "请先阅读并勾互动聊球协议", 3000).show();
                } else {
                    roomName1 = room_name.getText().toString();

                    // room_name.length() is the field's character count, the same as
                    // roomName1.length(). Example: a 35-character name keeps its first 30
                    // characters plus "...", so 33 characters are sent; a name of exactly 30 is
                    // sent unchanged.
                    if (room_name.length() > 30) {  //聊天室名称超过30个字符时截断
                        roomName = roomName1.substring(0, 30);
                        roomName = roomName.concat("...");
                    } else {
                        roomName = room_name.getText().toString();
                    }
                    maxUsers = "4";
                    Log.d(null, "==========zjm===========: " + roomName);
                    // Login is checked before emptiness, so a logged-out user is sent to the login
                    // screen even with a blank name. The empty check runs on the prepared name,
                    // and TextUtils.isEmpty lets a whitespace-only name through.
                    if (LoginUtils.isLogin()) {
                        if (!TextUtils.isEmpty(roomName)) {  //聊天室名称判空
                            requestValidete();
                        } else {
                            com.ixsatro.mobile.overseas.widget.Toast.makeText(ChatMainActivity.this, "请输入房间名称", 3000).show();
                        }
                    } else {
                        IntentUtils.startLoginActivity(ChatMainActivity.this, "normal");
                    }
                }
                break;

        }
    }

    /**
     * Shows a progress dialog and sends IM_ROOM_CREATE with the user id from preferences, the
     * intent's match id, the capacity, the prepared name and the device id.
     */
    private void requestValidete() {
        isLoading = true;
        showDialog("");
        HaHttpParams params = HaHttpParams.newParams()
                .put("uid", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("matchId", matchId)
                .put("maxUsers", maxUsers)
                .put("roomName", roomName)
                .put("deviceId", SSDevice.Dev.getDeviceID(ChatMainActivity.this));

        try {
            SSDas.getInstance().get(SSDasReq.IM_ROOM_CREATE, params, new SSHandler() {
                @Override
                public void onSuccess(SSResp resp) {
                    dismissDialog();
                    RoomEnterEntity entity = (RoomEnterEntity) resp.getEntity();
                    // A reply counts as success only when the entity, its retData and its isOK
                    // flag are all present and true. Otherwise the server's message is shown, or a
                    // fixed text when no entity came back.
                    if (entity != null && entity.getRetData() != null && entity.isOK()) {
                        valiResult(entity);
                    } else {
                        com.ixsatro.mobile.overseas.widget.Toast.makeText(ChatMainActivity.this,
                                entity != null ? entity.getResMessage() : "创建房间出错", 3000).show();
                    }

                }

                @Override
                public void onFailed(EResp resp) {
                    dismissDialog();
                    com.ixsatro.mobile.overseas.widget.Toast.makeText(ChatMainActivity.this, resp.getErrMsg(), 3000).show();
                }

            });
        } catch (Exception e) {
            // Covers an exception thrown while issuing the request, so the dialog opened above
            // does not stay on screen.
            dismissDialog();
            com.ixsatro.mobile.overseas.widget.Toast.makeText(this, "创建房间出错", 3000).show();
        }
    }

    /**
     * Writes the sign url into a static field that EnterIMRoomActivity.enterRoom also writes, so
     * whichever reply is handled last decides its value.
     */
    private void valiResult(RoomEnterEntity result) {
        isLoading = false;
        dismissDialog();

        SSConfig.IM_ROOM_SIG_HOST = result.getRetData().getSignUrl();
    }


    /**
     * Logs the text at each stage of an edit and changes no state.
     */
    public class MyEditTextChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.d(null, "==========beforeTextChanged===========: " + s.toString());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d(null, "==========onTextChanged===========: " + s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d(null, "==========afterTextChanged===========: ");
        }
    }
}
