/*
 * Wraps the Tencent IM SDK for a live room chat. It logs in with a stored user signature, joins
 * one group whose id is kept in a static field, and sends JSON chat payloads as text elements.
 * Incoming group text is parsed into LiveMessageEntity objects and routed to a weakly held view
 * and a MsgListenser callback. Callers set the view or listener first, then call loginIM, which
 * runs init and, on success, joins the remembered group; joinGroup also creates the conversation
 * that both send paths need. After a successful join, history is fetched over HTTP and replaces
 * the chat list.
 */
package com.ixsatro.mobile.overseas.anchorlivemodule.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.MultiVideoModule.AIEventEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.anchorlivemodule.activity.LiveRoomContract;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.LiveHistoryMessageEntity;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.RainEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.entity.ChestEventEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.ChatBallHeartEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.LiveVideoAdMessageEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.LiveVideoRedMessageEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.SameTimeGamesMessageEntity;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUser;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.session.SessionWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared through getInstance, but the public constructor also allows separate instances, which
 * share the static groupid with it.
 */
public class TencentLiveIMManager implements TIMMessageListener, TIMConnListener, TIMUserStatusListener {
    private static final String tag = "TencentLiveIMManager";
    private TIMUserConfig userConfig;
    private TIMSdkConfig sdkConfig;
    /**
     * Filled from the IM_SDKAPPID_PRODUCTION preference in init and passed to TIMSdkConfig.
     */
    private int SDKAPPID = 0;
    private static TencentLiveIMManager instance;
    /**
     * Static, so the group remembered by joinGroup survives across instances; loginIM's success
     * callback rejoins it and every incoming message is compared with it. While it is null the
     * peer comparison fails, so no group message is dispatched.
     */
    private static String groupid;
    /**
     * Set by getTimConversation from joinGroup; both send paths return without sending while it is
     * null.
     */
    public TIMConversation timConversation;
    public TIMManager tiMManager;
    public static final String DEVICE = "android";
    /**
     * Set when a join is requested through joinGroup(String) or succeeds; it is cleared only when
     * the join retry budget runs out.
     */
    private boolean joinGroupFlag;

    /**
     * Used as sender_id in outgoing payloads and as the identifier when a failed join calls
     * loginIM again; null until setImUserName is called.
     */
    private String imUserName;

    /**
     * These codes are compared with LiveMessageEntity.getType() after parsing, and onNewMessages
     * tests them in a fixed order. MESSAGE_TYPE_RED_PECKET and MESSAGE_HAS_RED_PACKAGE are
     * distinct codes routed to different handlers.
     */
    public static final int MESSAGE_TYPE_TIP = 1000;
    public static final int MESSAGE_TYPE_TEXT = 1001;
    public static final int MESSAGE_TYPE_GOOD = 1002;
    public static final int MESSAGE_TYPE_GIFT = 1003;
    public static final int MESSAGE_TYPE_ROOMCLOOSED = 1004;//房间关闭
    public static final int MESSAGE_TYPE_NO_SPEEK = 1005;//禁止交谈
    public static final int MESSAGE_TYPE_AD = 1008;//直播间广告推送
    public static final int MESSAGE_CHATBALL_HOOF_MEMBER = 1009;//Chatball踢人
    public static final int MESSAGE_CHATBALL_QUITE_ROOM = 1010;//Chatball直播间关闭
    public static final int MESSAGE_CHATBALL_CLOSE_CAMERA = 1011;//Chatball关闭摄像头
    public static final int MESSAGE_TYPE_ANSWER = 2101;//互动问答推送
    public static final int MESSAGE_TYPE_RAIN = 2002;//红包雨推送
    public static final int MESSAGE_TYPE_RED_PECKET = 1007;//红包
    public static final int MESSAGE_SAME_TIME_GAMES = 1012;//同期赛事
    public static final int MESSAGE_HAS_LIVE_BOX = 1013;//直播间有盲盒
    public static final int MESSAGE_HAS_LIVE_TAG = 3001;//比赛中有足标
    public static final int MESSAGE_HAS_RED_PACKAGE = 7101;//红包
    public static final int MESSAGE_HAS_RED_TXT = 9101;//红包文本

    /**
     * For messages this account sent itself, payloads of this type are the only ones onNewMessages
     * displays, through addGiftMessage.
     */
    public static final int MESSAGE_TYPE_SEND_GIFT = 4001;//送礼


    /**
     * The null check always passes in a fresh object, so every instance takes
     * TIMManager.getInstance().
     */
    public TencentLiveIMManager() {
        if (tiMManager == null) {
            tiMManager = TIMManager.getInstance();
        }
    }

    public String getImUserName() {
        return imUserName;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static TencentLiveIMManager getInstance() {
        if (instance == null) {
            instance = new TencentLiveIMManager();
        }
        return instance;
    }

    /**
     * In the Activity overloads this is the application context, so the manager does not hold the
     * Activity; it is used for toasts, string resources and building LiveIMPresenter.
     */
    Context context;
    /**
     * Weak, so a finished room screen can be collected; direct calls in this class check both the
     * reference and get() for null first.
     */
    public WeakReference<LiveRoomContract.View> mBaseView;
    /**
     * Second receiver for parsed messages; most non-chat payloads go only here, not to the view.
     */
    public MsgListenser msgListener;

    /**
     * The Activity must implement LiveRoomContract.View or the cast throws ClassCastException; the
     * call also turns history loading back on for the next successful join.
     */
    public void setBaseView(Activity context) {
        this.context = context.getApplicationContext();
        this.mBaseView = new WeakReference<>((LiveRoomContract.View) context);
        needGetHistoryMeesage = true;
    }

    /**
     * For a view that is not the Activity itself; the context is stored as given, not converted to
     * the application context.
     */
    public void setBaseView(Context context, LiveRoomContract.View view) {
        this.context = context;
        this.mBaseView = new WeakReference<>(view);
        needGetHistoryMeesage = true;
    }

    /**
     * Leaves mBaseView untouched, so a view set earlier keeps receiving messages; only the context
     * and the history switch change.
     */
    public void setBaseView(Activity context, boolean needGetHistoryMeesage) {
        this.context = context.getApplicationContext();
        this.needGetHistoryMeesage = needGetHistoryMeesage;
    }

    /**
     * Handles messages this account sent itself: only gift payloads for the current group are
     * shown, since plain text sent here is already echoed by the send callbacks. The first gift
     * element found ends the loop.
     */
    public void addGiftMessage(TIMMessage msg) {
        if (!msg.getConversation().getPeer().equals(groupid)) {
            return;
        }
        for (int i = 0; i < msg.getElementCount(); ++i) {
            TIMElem elem = msg.getElement(i);
            TIMElemType elemType = elem.getType();
            if (elemType == TIMElemType.Text) {
                //处理文本消息
                TIMTextElem text = (TIMTextElem) elem;
                String strMsg = text.getText();
                try {
                    if (!TextUtils.isEmpty(strMsg)) {
                        // The same entity unescaping as in onNewMessages, needed before JSON
                        // parsing.
                        strMsg = strMsg.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#039;", "'");
                    }
                    // A JSONException from malformed text is caught below and the next element is
                    // tried; a null result is rejected by isGiftMessage.
                    LiveMessageEntity messageEntity = JSONObject.parseObject(strMsg, LiveMessageEntity.class);

                    if (isGiftMessage(messageEntity)) {
                        MessageUtils.showGiftText(mBaseView, msgListener, messageEntity);
                        return;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * Reads the app id, configures the SDK only in the main process, then registers this object
     * for new messages in any process. A null context returns before anything is registered.
     */
    public void init(Context mContext) {
        if (mContext == null) {
            return;
        }
        String string = SSPreference.getInstance().getString(SSPreference.PrefID.IM_SDKAPPID_PRODUCTION);
        if (!TextUtils.isEmpty(string)) {
            // Integer.valueOf throws NumberFormatException if the stored value is not a plain
            // integer; an empty preference leaves SDKAPPID as it was.
            SDKAPPID = Integer.valueOf(string);
        }

        // Secondary processes skip SDK init and the user config but still get the message listener
        // below.
        if (SessionWrapper.isMainProcess(mContext.getApplicationContext())) {
            sdkConfig = new TIMSdkConfig(SDKAPPID)
                    .enableLogPrint(true)
                    .setLogLevel(3)
                    .setLogPath(Environment.getExternalStorageDirectory().getPath() + "/justfortest/");
            tiMManager.init(mContext, sdkConfig);
            // The listeners in this config only log; they are separate objects from this class's
            // own listener methods.
            tiMManager.setUserConfig(setUserConfig());
        }
        // Runs even when the SDK was not initialised in this call.
        tiMManager.addMessageListener(this);
    }


    /**
     * Builds a new config whose status, connection, group and refresh listeners only write log
     * lines; it returns the config and leaves the userConfig field untouched.
     */
    private TIMUserConfig setUserConfig() {
        TIMUserConfig userConfig = new TIMUserConfig()
                .setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {
                        Logcat.i(tag, "onForceOffline");
                    }

                    @Override
                    public void onUserSigExpired() {
                        Logcat.i(tag, "onUserSigExpired");
                    }
                })
                .setConnectionListener(new TIMConnListener() {
                    @Override
                    public void onConnected() {
                        Logcat.i(tag, "onConnected");
                    }

                    @Override
                    public void onDisconnected(int i, String s) {
                        Logcat.i(tag, "onDisconnected");
                    }

                    @Override
                    public void onWifiNeedAuth(String name) {
                        Logcat.i(tag, "onWifiNeedAuth");
                    }
                })
                .setGroupEventListener(new TIMGroupEventListener() {
                    @Override
                    public void onGroupTipsEvent(TIMGroupTipsElem elem) {
                        Logcat.i(tag, "onGroupTipsEvent, type: " + elem.getTipsType());
                    }
                })
                .setRefreshListener(new TIMRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Logcat.i(tag, "onRefresh");
                    }

                    @Override
                    public void onRefreshConversation(List<TIMConversation> conversations) {
                        Logcat.i(tag, "onRefreshConversation, conversation size: " + conversations.size());
                    }
                });
        return userConfig;
    }

    /**
     * Calls init before each login, then logs in with the signature cached in IM_USERSIG. On
     * success the fail counter resets and the remembered group is joined. On a listed error the
     * cached signature is cleared and a new LiveIMPresenter is started, at most four times in a
     * row.
     */
    public void loginIM(final Context context, String username) {
        this.init(context);
        TIMUser user = new TIMUser();
        user.setIdentifier(username);
        // Logs only whether a signature is stored, not its value.
        Logcat.d("TencentLiveIMManagersig", TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.IM_USERSIG)) ? "empty" : "set");
        Logcat.d("TencentLiveIMManagerusername", username);
        Logcat.d("TencentLiveIMManageruserid", user.getTinyId() + "");

        tiMManager.login(
                user.getIdentifier() + "",
                SSPreference.getInstance().getString(SSPreference.PrefID.IM_USERSIG),
                new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        Logcat.d(tag, "tencentLive loginIm error code" + code);
                        // Only these codes lead to the retry below; any other failure is just
                        // logged.
                        if (code == 6206 || code == 6013 || code == 6014 || code == 6017 || code == 70001 || code == 70002 || code == 70003 || code == 70004 || code == 70005 || code == 70006 || code == 70007
                                || code == 70008 || code == 70009 || code == 70010 || code == 70013 || code == 70014 || code == 70052) {
                            // Cleared so the next login does not read the rejected signature from
                            // preferences.
                            SSPreference.getInstance().putString(SSPreference.PrefID.IM_USERSIG, "");
                            // Trace from loginFailCount = 1: failures seen at 1, 2, 3 and 4 each
                            // start a presenter and raise the count, reaching 5. The fifth failure
                            // sees 5, starts nothing and resets to 1, so the cycle can begin
                            // again.
                            if (loginFailCount <= 4) {
                                // Code 6206 takes the presenter's start6206 path, and the other
                                // listed codes call start.
                                if (6206 == code) {
                                    new LiveIMPresenter(context).start6206();
                                } else {
                                    new LiveIMPresenter(context).start();
                                }
                                loginFailCount++;
                            } else {
                                loginFailCount = 1;
                            }
                        }
                        Logcat.d(tag, "登录SDK失败code" + code);
                    }

                    @Override
                    public void onSuccess() {
                        Logcat.d(tag, "登录SDK成功");
                        // Reset so a later run of failures gets the full retry budget.
                        loginFailCount = 1;
                        // Rejoins the group remembered from an earlier joinGroup call, which also
                        // reloads history when needGetHistoryMeesage is set.
                        if (!TextUtils.isEmpty(groupid)) {
                            joinGroup(groupid);
                        }
                    }
                });
    }

    /**
     * Login retry counter starting at 1; see the error branch in loginIM.
     */
    int loginFailCount = 1;
    /**
     * Join retry counter used by joinGroup, with the same range from 1 to 4 as loginFailCount.
     */
    int failCount = 1;

    /**
     * Asynchronous, and the outcome is only logged; groupid, timConversation and joinGroupFlag are
     * kept.
     */
    public void logoutIm() {

        tiMManager.logout(new TIMCallBack() {
            @Override
            public void onSuccess() {
                Logcat.d(tag, "退出聊天室成功");
            }

            @Override
            public void onError(int i, String s) {
                Logcat.d(tag, "logout failed. code: " + i + " errmsg: " + s);
            }
        });
    }


    /**
     * Returns the SDK's logged-in user; both send paths treat an empty value as not logged in.
     */
    public String getUserInfo() {
        return tiMManager.getLoginUser();
    }


    /**
     * The parameter shadows the static groupid. The conversation is only a handle for sending and
     * is created without waiting for the join.
     */
    private void getTimConversation(String groupid) {
        timConversation = tiMManager.getConversation(
                TIMConversationType.Group,    //会话类型：群组
                groupid);    //群组 id
        Logcat.d(tag, "群组id" + groupid);
    }

    /**
     * Initialises local SDK storage for userID; the result is only logged.
     */
    public void initStorage(int appID, String appKey, String userID) {
        TIMUser user = new TIMUser();
        user.setIdentifier(userID);
        tiMManager.initStorage(user.getIdentifier() + "", new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Logcat.d(tag, "init failed. code: " + i + " errmsg: " + s);
            }

            @Override
            public void onSuccess() {
                Logcat.d(tag, "init succ");
            }
        });

    }

    /**
     * While true, each successful join fetches past messages over HTTP.
     */
    boolean needGetHistoryMeesage = true;

    /**
     * Stores the id statically before the empty check, so an empty id replaces the remembered
     * group and returns before any SDK call. The join request is asynchronous, while
     * getTimConversation at the end runs at once, so sending can start before the join completes.
     * num is the history size requested on success.
     */
    public void joinGroup(String Groupid, final int num) {
        groupid = Groupid;
        Logcat.d(tag, "groupid-------" + groupid);
        if (TextUtils.isEmpty(Groupid)) {
            return;
        }
        TIMGroupManager.getInstance().applyJoinGroup(Groupid, "", new TIMCallBack() {
            @Override
            public void onSuccess() {
                // Set here too because the two-argument overload can be called directly.
                joinGroupFlag = true;
                Logcat.e(tag, "加入群组成功   groupid --" + groupid);
                // Restores the join retry budget.
                failCount = 1;
                if (needGetHistoryMeesage) {
                    getHistoryMessage(Groupid, num);
                }
            }

            @Override
            public void onError(int code, String desc) {
                // For these two codes the manager logs in again with imUserName, and loginIM's
                // success then calls joinGroup(groupid). The counting matches loginFailCount: four
                // attempts, then a reset and joinGroupFlag cleared.
                if (code == 6013 || code == 6014) {
                    if (failCount <= 4) {
                        loginIM(context, imUserName);
                        failCount++;
                    } else {
                        failCount = 1;
                        joinGroupFlag = false;
                    }
                }
                Logcat.e(tag, "加入群组失败code" + code + "mesc" + desc + "failCount---" + failCount);
                // Whatever the code, the chat list is cleared and replaced by the room notice tip.
                if (mBaseView != null && mBaseView.get() != null) {
                    mBaseView.get().removeChatMessage();
                    if (context != null) {
                        mBaseView.get().setChatMessage(setTipMessage(context.getResources().getString(R.string.anchor_live_room_notice)), false);
                    }
                }

            }
        });
        // Runs before the asynchronous join finishes.
        getTimConversation(Groupid);
    }

    /**
     * Marks the join as requested at once and asks for 10 history messages on success.
     */
    public void joinGroup(String groupid) {
        joinGroupFlag = true;
        joinGroup(groupid, 10);
    }


    /**
     * Builds a local-only tip entity that is shown in the chat and never sent.
     */
    public LiveMessageEntity setTipMessage(String tipText) {
        LiveMessageEntity liveMessageEntity = new LiveMessageEntity();
        liveMessageEntity.setText(tipText);
        liveMessageEntity.setType(MESSAGE_TYPE_TIP);
        return liveMessageEntity;
    }

    /**
     * Leaves groupid, timConversation and joinGroupFlag as they are, so the old id remains the
     * filter for incoming messages until another joinGroup.
     */
    public void quitGroup(String groupId) {
        Logcat.d(tag, "groupId-------" + groupId);

        TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Logcat.d(tag, "退出群组失败");
            }

            @Override
            public void onSuccess() {
                Logcat.d(tag, "退出群组成功");
            }
        });
    }

    /**
     * Sends a chat payload whose user_level comes from getChatUserLevel. Without a logged-in user
     * it starts a LiveIMPresenter and drops the message. The payload has sender_id, type, text and
     * an extra object with uid, nick_name, avatar and user_level, serialised into one text
     * element.
     */
    private void sendMessage(String message, String type) {
        Logcat.d(tag, "sendMessage groupid-----" + groupid);
        if (TextUtils.isEmpty(getUserInfo())) {
            new LiveIMPresenter(context).start();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        jsonObject.put("sender_id", getImUserName());
        jsonObject.put("type", type);
        jsonObject.put("text", message);
        jsonObject1.put("uid", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        jsonObject1.put("nick_name", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME));
        jsonObject1.put("avatar", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL));
        jsonObject1.put("user_level", getChatUserLevel(SSApp.userMembership));
        jsonObject.put("extra", jsonObject1);

        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        String text = jsonObject.toString();
        elem.setText(text);
        Logcat.d("TencentLiveIMManager.sendmessage {}", jsonObject.toString());
        // 将 elem 添加到消息
        if (msg.addElement(elem) != 0) {
            // A non-zero result from addElement means the element was not attached, so the send is
            // abandoned.
            Logcat.d(tag, "addElement failed");
            return;
        }
        // Null until joinGroup has run; the message is then dropped without feedback.
        if (timConversation == null) {
            return;
        }
        timConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {
                Logcat.d(tag, "send message failed. code: " + code + " errmsg: " + desc);
                // Codes 6013 and 6014 restart the presenter. The other listed codes each get their
                // own toast, 10010 notifies the view, and any remaining code shows a generic toast
                // only while a view is attached.
                if (code == 6013 || code == 6014) {
                    new LiveIMPresenter(context).start();

                } else if (code == 6200 || code == 6201) {
                    Toast.makeText(context, "网络不可用，请检查网络", Toast.LENGTH_LONG).show();
                } else if (code == 20012 || code == 10017) {
                    Toast.makeText(context, "您发送的内容包含违法词汇，已被禁言。请尝试稍后发送。", Toast.LENGTH_LONG).show();
                } else if (code == 80001) {
                    Toast.makeText(context, "禁止发布谩骂、低俗、政治内容等信息", Toast.LENGTH_LONG).show();
                } else if (code == 10010) {
                    Logcat.d(tag, "sendmessage --------10010=---------");
                    if (mBaseView != null && mBaseView.get() != null) {
                        // Code 10010 calls onRoomOff on the view instead of showing a toast.
                        mBaseView.get().onRoomOff();
                    }
                } else if (mBaseView != null && mBaseView.get() != null) {
                    Toast.makeText(context, "发送失败，请稍后重试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onSuccess(TIMMessage msg) {//发送消息成功
                // The local JSON text is parsed back and shown as the user's own message. Because
                // onNewMessages passes self messages only to addGiftMessage, the server copy of a
                // text message is not shown a second time.
                if (mBaseView != null && mBaseView.get() != null) {
                    mBaseView.get().setChatMessage(JSONObject.parseObject(text, LiveMessageEntity.class), true);
                }
                if (msgListener != null) {
                    msgListener.setChatMessage(JSONObject.parseObject(text, LiveMessageEntity.class), true);
                }
            }
        });


    }

    /**
     * Public entry for the payload built by sendMessage; sendTxtMessage is the variant with
     * VIP-plus and team fields.
     */
    public void sendTextMessage(String message, String type) {
        sendMessage(message, type);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        Logcat.d(tag, "有收到新消息" + list.size() + "条");
        System.out.println("------------收到多少条聊天" + list.size());
        for (int i = 0; i < list.size(); ++i) {
            TIMMessage msg = list.get(i);
            Logcat.d(tag, "im有收到新消息1111111111msg.getConversation()----" + msg.getConversation().getPeer() + "groupid----" + groupid);
            if (isSlefMessage(msg)) {
                addGiftMessage(msg);
            } else {
                Logcat.d(tag, "im有收到新消息2222222222");
                // A null groupid never equals the peer, so every message is skipped until
                // joinGroup has stored an id.
                if (!msg.getConversation().getPeer().equals(groupid)) {
                    continue;
                }
                for (int j = 0; j < msg.getElementCount(); ++j) {
                    TIMElem elem = msg.getElement(j);
                    TIMElemType elemType = elem.getType();
                    Logcat.d(tag, "im有收到新消息333333333");
                    if (elemType == TIMElemType.Text) {//处理文本消息
                        TIMTextElem text = (TIMTextElem) elem;
                        String strMsg = text.getText();
                        Logcat.d(tag, "im有收到新消息4444444444" + strMsg);
                        try {
                            // The payload arrives with HTML entities, so they are turned back into
                            // characters before JSON parsing. For example, {&quot;type&quot;:1001}
                            // becomes {"type":1001}. Only these four entities are replaced.
                            if (!TextUtils.isEmpty(strMsg)) {
                                strMsg = strMsg.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#039;", "'");
                            }
                            LiveMessageEntity messageEntity = JSONObject.parseObject(strMsg, LiveMessageEntity.class);
                            // A null parse result skips to the next element.
                            if (messageEntity == null) {
                                continue;
                            }
                            // Close-room messages share the chat path with text and reach
                            // setChatMessage the same way.
                            if (isTextMessage(messageEntity) || isCloseRoomMessage(messageEntity)) {
                                // Text that holds event_id is treated as an embedded event rather
                                // than a chat line.
                                if (messageEntity.getText() != null && messageEntity.getText().contains("event_id")) {
                                    // 带 event_id 的消息不展示到聊天区
                                    if ("100001".equals((JSONObject.parseObject(messageEntity.getText(), ChatBallHeartEntity.class)).getEvent_id())) {
                                    }
                                } else {
                                    if (mBaseView != null && mBaseView.get() != null) {
                                        mBaseView.get().setChatMessage(messageEntity, false);
                                    }
                                    if (msgListener != null) {
                                        msgListener.setChatMessage(messageEntity, false);
                                    }
                                }

                            } else if (isRedPacketMessage(messageEntity)) {
                                // The nested text is parsed again as a red packet entity. It
                                // reaches the listener only when its device field contains android
                                // in any letter case; a null device drops it.
                                if (messageEntity.getText() != null) {
                                    LiveVideoRedMessageEntity liveVideoRedMessageEntity = JSONObject.parseObject(messageEntity.getText(), LiveVideoRedMessageEntity.class);
                                    if (liveVideoRedMessageEntity.getDevice() != null) {
                                        if ((liveVideoRedMessageEntity.getDevice().toLowerCase().contains("android"))) {
                                            if (msgListener != null) {
                                                msgListener.setLiveRedBackMeesage(liveVideoRedMessageEntity);
                                            }
                                        }
                                    }
                                }

                            } else if (isAdMessage(messageEntity)) {
                                // Same device filter as the red packet branch; ads go only to
                                // msgListener.
                                if (messageEntity.getText() != null) {
                                    LiveVideoAdMessageEntity liveVideoAdMessageEntity = JSONObject.parseObject(messageEntity.getText(), LiveVideoAdMessageEntity.class);
                                    if (liveVideoAdMessageEntity.getDevice() != null) {
                                        if ((liveVideoAdMessageEntity.getDevice().toLowerCase().contains("android"))) {
                                            if (msgListener != null) {
                                                msgListener.setLiveAdMeesage(liveVideoAdMessageEntity);
                                            }
                                        }
                                    }
                                }
                            } else if (isSameTimeGamesMessage(messageEntity)) {
                                // Passed to the listener without any device check.
                                if (messageEntity.getText() != null) {
                                    SameTimeGamesMessageEntity sameTimeGamesMessageEntity = JSONObject.parseObject(messageEntity.getText(), SameTimeGamesMessageEntity.class);
                                    if (msgListener != null) {
                                        msgListener.setSameTimeGameMessage(sameTimeGamesMessageEntity);
                                    }
                                }
                            } else if (isHasLiveTagGameMessage(messageEntity)) {
                                // The text carries only the RetData part, so it is wrapped in a
                                // new AIEventEntity before delivery.
                                if (messageEntity.getText() != null) {
                                    AIEventEntity.RetData hasLiveTagsEntity = JSONObject.parseObject(messageEntity.getText(), AIEventEntity.RetData.class);
                                    AIEventEntity aiEventEntity = new AIEventEntity();
                                    aiEventEntity.setRetData(hasLiveTagsEntity);
                                    if (msgListener != null) {
                                        msgListener.AIEventMessage(aiEventEntity);
                                    }
                                }

                            } else if (MESSAGE_CHATBALL_HOOF_MEMBER == messageEntity.getType() ||
                                    MESSAGE_CHATBALL_QUITE_ROOM == messageEntity.getType() ||
                                    MESSAGE_CHATBALL_CLOSE_CAMERA == messageEntity.getType()) {
                                // Chatball 消息在此不做处理
                            } else if (MESSAGE_HAS_LIVE_BOX == messageEntity.getType()) {
                                // Only a payload whose text is exactly livebox triggers the box
                                // ad; see showLiveBoxAd.
                                showLiveBoxAd(messageEntity);
                            } else if (MESSAGE_HAS_RED_PACKAGE == messageEntity.getType()) {
                                // Types 7101 and 9101 are handed to MessageUtils together with
                                // both receivers.
                                MessageUtils.showRedPackage(mBaseView, msgListener, messageEntity);
                            } else if (MESSAGE_HAS_RED_TXT == messageEntity.getType()) {
                                MessageUtils.showRedPackageText(mBaseView, msgListener, messageEntity);
                            } else if (isGiftMessage(messageEntity)) {
                                // Gifts without target_message are dropped. When msgListener is
                                // null nothing happens, not even the gift text for the view.
                                if (messageEntity.getTarget_message() != null) {
                                    LiveMessageEntity.TargetMessageBean targetMessage = messageEntity.getTarget_message();
                                    LiveMessageEntity.MessageExtra extra = messageEntity.getExtra();
                                    if (msgListener != null) {
                                        msgListener.onReceiveGift(messageEntity, targetMessage, extra);
                                        MessageUtils.showGiftText(mBaseView, msgListener, messageEntity);
                                    }
                                }
                            } else if (isAnswerQuestion(messageEntity)) {
                                // Any parse failure is swallowed here, so a bad question payload
                                // neither reaches the outer catch nor stops the loop.
                                try {
                                    String text1 = messageEntity.getText();
                                    if (!TextUtils.isEmpty(text1)) {
                                        ChestEventEntity chestEventEntity = JSON.parseObject(text1, ChestEventEntity.class);
                                        if (chestEventEntity != null) {
                                            if (msgListener != null) {
                                                msgListener.onReceiveAnswer(chestEventEntity);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                }

                            } else if (MESSAGE_TYPE_RAIN == messageEntity.getType()) {
                                // Rain payloads go only through msgListener.
                                MessageUtils.showRain(msgListener, messageEntity);
                            }
                            // Runs for every parsed message whatever branch it took, including
                            // types that match none.
                            Logcat.d(tag, "有收到新消息" + messageEntity.getText());
                        } catch (JSONException e) {
                            // Only JSONException is caught here, and the loop then continues with
                            // the next element.
                            e.printStackTrace();
                            Logcat.d(tag, "don't parser message");
                        }

                    } else {
                        // Image and custom elements get no handling.
                        if (elemType == TIMElemType.Image) {//图片消息不处理

                        } else if (elemType == TIMElemType.Custom) {//自定义消息不处理
                        }
                    }
                }
            }
        }
        // Returns false after processing the whole batch.
        return false;
    }


    /**
     * Fetches up to num past messages for groupId over HTTP and rebuilds the chat list. Only
     * text-type payloads from non-system senders are kept. Each one is inserted at the front, so
     * the server order is reversed: A, B, C arrive and C, B, A are handed on.
     */
    public void getHistoryMessage(final String groupId, final int num) {

        try {
            String path = String.format("%s/im/app/v1_0/room/historymsg?roomId=%s&reqMsgNumber=%s", "https://im-global.example", groupId, num);
            SSDasReq req = SSDasReq.IM_HISTORY_MESSAGE_GET.createSSDasReq(path, "/im/app/v1_0/room/historymsg", 1, LiveHistoryMessageEntity.class);
            req.setPath(String.format("%s/im/app/v1_0/room/historymsg?roomId=%s&reqMsgNumber=%s", "https://im-global.example", groupId, num));
            SSDas.getInstance().get(req, null, new SSHandler() {
                @Override
                public void onSuccess(SResp r) {
                    LiveHistoryMessageEntity liveHistoryMessageEntity = (LiveHistoryMessageEntity) r.getEntity();
                    List<LiveMessageEntity> messageEntities = new ArrayList<>();
                    if (liveHistoryMessageEntity != null) {
                        try {
                            if (liveHistoryMessageEntity.getRetData() != null) {
                                for (int i = 0; i < liveHistoryMessageEntity.getRetData().size(); i++) {
                                    LiveHistoryMessageEntity.HistoryMessageEntity message = liveHistoryMessageEntity.getRetData().get(i);
                                    // Entries from @TIM#SYSTEM and entries with an empty body are
                                    // skipped.
                                    if (!"@TIM#SYSTEM".equals(message.getFrom_Account()) && !TextUtils.isEmpty(message.getMsgBody())) {
                                        // MsgBody is a JSON array of elements, and each element's
                                        // MsgContent.Text holds the same escaped payload as a live
                                        // text element. A missing MsgContent makes getJSONObject
                                        // return null, and the resulting exception is caught
                                        // below.
                                        JSONArray jsonArray = JSONArray.parseArray(message.getMsgBody());
                                        for (int j = 0; j < jsonArray.size(); j++) {
                                            String text = jsonArray.getJSONObject(j).getJSONObject("MsgContent").getString("Text");
                                            if (!TextUtils.isEmpty(text)) {
                                                // The same entity unescaping as for live messages.
                                                text = text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#039;", "'");
                                            }
                                            LiveMessageEntity liveMessage = JSONObject.parseObject(text, LiveMessageEntity.class);
                                            if (liveMessage != null && isTextMessage(liveMessage)) {
                                                // Inserting at index 0 reverses the order, as traced
                                                // above.
                                                messageEntities.add(0, liveMessage);
                                            }
                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                            // Any error ends parsing but keeps the entities already collected,
                            // which are still delivered below.
                            e.printStackTrace();
                        }

                    }

                    // The view is cleared, given the notice tip first and then the history list.
                    if (mBaseView != null && mBaseView.get() != null) {
                        mBaseView.get().removeChatMessage();
                        mBaseView.get().setChatMessage(setTipMessage(context.getResources().getString(R.string.anchor_live_room_notice)), false);
                        mBaseView.get().setChatMessage(messageEntities);

                    }

                    // The listener receives the list without the tip.
                    if (msgListener != null) {
                        msgListener.setChatMessage(messageEntities);

                    }

                }

                @Override
                public void onFailed(EResp r) {

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns false for a null entity as well as for other types.
     */
    public static boolean isTip(LiveMessageEntity liveMessageEntity) {
        if (liveMessageEntity != null && MESSAGE_TYPE_TIP == liveMessageEntity.getType()) {
            return true;
        }
        return false;
    }

    public static boolean isTextMessage(LiveMessageEntity liveMessageEntity) {
        if (liveMessageEntity != null && MESSAGE_TYPE_TEXT == liveMessageEntity.getType()) {
            return true;
        }
        return false;
    }

    public static boolean isCloseRoomMessage(LiveMessageEntity liveMessageEntity) {
        if (liveMessageEntity != null && MESSAGE_TYPE_ROOMCLOOSED == liveMessageEntity.getType()) {
            return true;
        }
        return false;
    }

    /**
     * Unlike the neighbouring checks, this dereferences the entity, so it must not be null; it
     * returns true for MESSAGE_TYPE_NO_SPEEK.
     */
    public static boolean isCanSpeek(LiveMessageEntity liveMessageEntity) {
        return MESSAGE_TYPE_NO_SPEEK == liveMessageEntity.getType();
    }

    /**
     * Delegates to TIMMessage.isSelf; onNewMessages uses it to separate own messages from others.
     */
    public static boolean isSlefMessage(TIMMessage timMessage) {
        return timMessage.isSelf();

    }

    public static boolean isRedPacketMessage(LiveMessageEntity liveMessageEntity) {
        return liveMessageEntity != null && MESSAGE_TYPE_RED_PECKET == liveMessageEntity.getType();

    }

    public static boolean isGiftMessage(LiveMessageEntity liveMessage) {
        return liveMessage != null && MESSAGE_TYPE_SEND_GIFT == liveMessage.getType();
    }

    public static boolean isAnswerQuestion(LiveMessageEntity liveMessage) {
        return liveMessage != null && MESSAGE_TYPE_ANSWER == liveMessage.getType();
    }

    public static boolean isAdMessage(LiveMessageEntity liveMessage) {
        return liveMessage != null && MESSAGE_TYPE_AD == liveMessage.getType();
    }

    private boolean isSameTimeGamesMessage(LiveMessageEntity liveMessage) {
        return liveMessage != null && MESSAGE_SAME_TIME_GAMES == liveMessage.getType();
    }

    private boolean isHasLiveTagGameMessage(LiveMessageEntity liveMessage) {
        return liveMessage != null && MESSAGE_HAS_LIVE_TAG == liveMessage.getType();
    }

    @Override
    public void onForceOffline() {

    }

    @Override
    public void onWifiNeedAuth(String s) {

    }

    /**
     * Receiver of parsed room events, set through setMsgListener. Most payload types are delivered
     * only here, while the view gets chat lines, tips and history.
     */
    public interface MsgListenser {
        void setChatMessage(LiveMessageEntity message, boolean isMySelf);

        void setChatMessage(List<LiveMessageEntity> message);

        void setLiveRedBackMeesage(LiveVideoRedMessageEntity liveVideoRedMessageEntity);

        void setLiveAdMeesage(LiveVideoAdMessageEntity liveVideoRedMessageEntity);

        void setSameTimeGameMessage(SameTimeGamesMessageEntity sameTimeGamesMessageEntity);

        void onReceiveGift(LiveMessageEntity message, LiveMessageEntity.TargetMessageBean targetMessage, LiveMessageEntity.MessageExtra extra);

        void onReceiveAnswer(ChestEventEntity chestEventEntity);

        void showRedRain(LiveMessageEntity messageEntity, RainEntity rainEntity);

        void showLiveRedPacket(LiveMessageEntity messageEntity);

        /**
         * Read by getTeamId to fill the camp field of payloads sent by sendMsg.
         */
        SelectTeamEntity getSelectTeam();

        void AIEventMessage(AIEventEntity hasLiveTagsEntity);

        void showLiveBoxAd();
    }

    /**
     * Clears the cached signature, so the next loginIM reads an empty value instead of the expired
     * one.
     */
    @Override
    public void onUserSigExpired() {

        SSPreference.getInstance().putString(SSPreference.PrefID.IM_USERSIG, "");
    }

    @Override
    public void onConnected() {
        Logcat.e("TencentLiveIMManager", "connected聊天室网络链接成功");
    }

    @Override
    public void onDisconnected(int code, String desc) {
        Logcat.e("TencentLiveIMManager", "disconnected聊天室网络链接断开");
    }

    public void destory() {

    }

    /**
     * The membership fields are checked in order. A null membership gives an empty label, and a
     * non-empty diamond field wins. Otherwise, exactly one team maps its team id to a fixed label,
     * while several teams, or one unlisted team id, keep the default label assigned first. With no
     * teams the result is VIP when the vip field is set, else empty. Example: two teams and no
     * diamond yield the default label.
     */
    public String getChatUserLevel(UserEntity.MemberShipBean memberShipBean) {
        String levelName = "死忠";
        if (memberShipBean != null) {
            if (!TextUtils.isEmpty(memberShipBean.getDiamond())) {
                levelName = "全季";
            } else {
                if (memberShipBean.getTeams() != null && memberShipBean.getTeams().size() > 0) {
                    if (memberShipBean.getTeams().size() == 1) {
                        // getTeamId() of the single team must be non-null, since equals is called
                        // on it.
                        if (memberShipBean.getTeams().get(0).getTeamId().equals("52")) {
                            levelName = "红魔";
                        } else if (memberShipBean.getTeams().get(0).getTeamId().equals("73")) {
                            levelName = "太妃糖";
                        } else if (memberShipBean.getTeams().get(0).getTeamId().equals("60")) {
                            levelName = "蓝军";
                        } else if (memberShipBean.getTeams().get(0).getTeamId().equals("216")) {
                            levelName = "蓝月亮";
                        } else if (memberShipBean.getTeams().get(0).getTeamId().equals("61")) {
                            levelName = "枪手";
                        } else if (memberShipBean.getTeams().get(0).getTeamId().equals("53")) {
                            levelName = "红军";
                        } else if (memberShipBean.getTeams().get(0).getTeamId().equals("66")) {
                            levelName = "白百合";
                        } else if (memberShipBean.getTeams().get(0).getTeamId().equals("92")) {
                            levelName = "狐狸";
                        }

                    } else {
                        levelName = "死忠";
                    }
                } else {
                    if (!TextUtils.isEmpty(memberShipBean.getVip())) {
                        levelName = "VIP";
                    } else {
                        levelName = "";
                    }
                }
            }

        } else {
            levelName = "";
        }
        return levelName;
    }

    /**
     * Maps a label from getChatUserLevel to a hex colour. Any unlisted label, including the empty
     * one and the default label, gets #ff953f. user_level must not be null, since equals is called
     * on it.
     */
    public String getChatUserLevelColor(String user_level) {
        String imageColor = "";
        if (user_level.equals("VIP")) {
            imageColor = "#ffb72b";
        } else if (user_level.equals("全季")) {
            imageColor = "#ffb72b";
        } else if (user_level.equals("红魔")) {
            imageColor = "#ff4e2b";
        } else if (user_level.equals("枪手")) {
            imageColor = "#bd2b44";
        } else if (user_level.equals("红军")) {
            imageColor = "#e10000";
        } else if (user_level.equals("蓝军")) {
            imageColor = "#1b478f";
        } else if (user_level.equals("蓝月亮")) {
            imageColor = "#4c6ef4";
        } else if (user_level.equals("白百合")) {
            imageColor = "#666666";
        } else if (user_level.equals("太妃糖")) {
            imageColor = "#1b99cd";
        } else if (user_level.equals("狐狸")) {
            imageColor = "#f4c944";
        } else {
            imageColor = "#ff953f";
        }
        return imageColor;
    }

    /**
     * Variant of sendTextMessage whose payload also carries user_level_plus and camp.
     */
    public void sendTxtMessage(String message, String type) {
        sendMsg(message, type);

    }

    /**
     * Follows the sendMessage flow with three differences. user_level comes from getUserLevel, so
     * it is only VIP or empty. The extra object also gains user_level_plus and camp. Send error
     * 6206 starts the presenter through start6206.
     */
    private void sendMsg(String message, String type) {
        Logcat.d(tag, "sendMessage groupid-----" + groupid);
        if (TextUtils.isEmpty(getUserInfo())) {
            new LiveIMPresenter(context).start();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        jsonObject.put("sender_id", getImUserName());
        jsonObject.put("type", type);
        jsonObject.put("text", message);
        jsonObject1.put("uid", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        jsonObject1.put("nick_name", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME));
        jsonObject1.put("avatar", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL));
        jsonObject1.put("user_level", getUserLevel(SSApp.userMembership));
        jsonObject1.put("user_level_plus", getUserLevelPlus());
        // Null when there is no listener or no selected team.
        jsonObject1.put("camp", getTeamId());
        jsonObject.put("extra", jsonObject1);

        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        String text = jsonObject.toString();
        elem.setText(text);
        Logcat.d("TencentLiveIMManager.sendmessage {}", jsonObject.toString());
        // 将 elem 添加到消息
        if (msg.addElement(elem) != 0) {
            Logcat.d(tag, "addElement failed");
            return;
        }
        // Null until joinGroup has created the conversation.
        if (timConversation == null) {
            return;
        }
        timConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {
                Logcat.d(tag, "send message failed. code: " + code + " errmsg: " + desc);
                // Same reactions as in sendMessage, plus the 6206 branch.
                if (code == 6013 || code == 6014) {
                    new LiveIMPresenter(context).start();
                } else if (code == 6200 || code == 6201) {
                    Toast.makeText(context, "网络不可用，请检查网络", Toast.LENGTH_LONG).show();
                } else if (code == 6206) {
                    new LiveIMPresenter(context).start6206();
                } else if (code == 20012 || code == 10017) {
                    Toast.makeText(context, "您发送的内容包含违法词汇，已被禁言。请尝试稍后发送。", Toast.LENGTH_LONG).show();
                } else if (code == 80001) {
                    Toast.makeText(context, "禁止发布谩骂、低俗、政治内容等信息", Toast.LENGTH_LONG).show();
                } else if (code == 10010) {
                    if (mBaseView != null && mBaseView.get() != null) {
                        mBaseView.get().onRoomOff();
                    }
                } else if (mBaseView != null && mBaseView.get() != null) {
                    Toast.makeText(context, "发送失败，请稍后重试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onSuccess(TIMMessage msg) {//发送消息成功
                // Echoes the local payload as the user's own message, as sendMessage does.
                if (mBaseView != null && mBaseView.get() != null) {
                    mBaseView.get().setChatMessage(JSONObject.parseObject(text, LiveMessageEntity.class), true);
                }
                if (msgListener != null) {
                    msgListener.setChatMessage(JSONObject.parseObject(text, LiveMessageEntity.class), true);
                }
            }
        });

    }

    /**
     * Reads the team chosen through the listener; null when there is no listener or no selection.
     */
    public String getTeamId() {
        String teamID = null;
        if (msgListener != null) {
            SelectTeamEntity selectTeamEntity = msgListener.getSelectTeam();
            if (selectTeamEntity != null) {
                teamID = selectTeamEntity.getTeamTeamId();
            }
        }
        return teamID;
    }

    /**
     * VIPPLUS when the preference flag is set, else an empty string.
     */
    public String getUserLevelPlus() {
        return SSPreference.getInstance().isVipPlus() ? "VIPPLUS" : "";
    }

    /**
     * Only the vip field counts here, unlike getChatUserLevel; a null membership or an empty vip
     * gives an empty string.
     */
    public String getUserLevel(UserEntity.MemberShipBean memberShipBean) {
        if (memberShipBean != null) {
            if (!TextUtils.isEmpty(memberShipBean.getVip())) {
                return "VIP";
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Exact, case-sensitive match on the text; any other text is ignored.
     */
    private void showLiveBoxAd(LiveMessageEntity messageEntity) {
        if ("livebox".equals(messageEntity.getText())) {
            if (msgListener != null) {
                msgListener.showLiveBoxAd();
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops every delivery that goes only to the
     * listener.
     */
    public void setMsgListener(MsgListenser msgListener) {
        this.msgListener = msgListener;
    }

    /**
     * True for both codes 7101 and 9101; the dispatcher in onNewMessages tests them separately.
     */
    public static boolean isRedTextMessage(LiveMessageEntity messageEntity) {
        return messageEntity != null && (MESSAGE_HAS_RED_TXT == messageEntity.getType() || MESSAGE_HAS_RED_PACKAGE == messageEntity.getType());
    }

    /**
     * Reflects a requested or successful join; see the joinGroupFlag field.
     */
    public boolean isJoinGroupFlag() {
        return joinGroupFlag;
    }
}
