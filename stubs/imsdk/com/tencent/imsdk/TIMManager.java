/*
 * Stand-in for the Tencent IM SDK v4 API (com.tencent.imsdk, served as com.tencent.imsdk:imsdk:5.1.62, whose
 * native code does not load under Robolectric: init fails, and login, joining a group and sending
 * call native code). Only the classes and members the app calls are here.
 *
 * How it works: the SDK's service is a part of the backend stand-in (standin.backend.ImApi), reached
 * over HTTPS with OkHttp at https://im-global.example/imsdk/... like every other call of the app (the
 * JVM's proxy settings lead it there). login checks the user sig (the one the app fetched from its
 * sig endpoint) and opens a session; joining, leaving and sending go to the service as that session;
 * while logged in, a thread long-polls the service for the new messages and member events of the
 * joined groups and hands them to the message listeners and the user config's listeners on the main
 * thread, as the SDK does. Every callback runs on the main thread. Error codes are the SDK's:
 * 6013 not initialised, 6014 not logged in, 6017 bad parameters, 6200 no network, 6208 logged in
 * elsewhere, 70001/70003/70013 user sig expired/invalid/of another user, 10007 not a member,
 * 10015 bad group id.
 */
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class TIMManager {
    static final String SERVICE = "https://im-global.example/imsdk/";
    /** How long the service holds a sync call open when there is nothing new. */
    static final long SYNC_WAIT_MS = 20_000;
    /** The pause before the sync tries again after the service could not be reached. */
    private static final long RETRY_MS = 3_000;
    private static final String TAG = "imsdk";

    private static final TIMManager INSTANCE = new TIMManager();

    /** Tells this client from the user's other devices: a login elsewhere logs this one out. */
    private final String device = UUID.randomUUID().toString();
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, TIMConversation> conversations = new ConcurrentHashMap<>();
    private volatile boolean initialized;
    private volatile TIMSdkConfig sdkConfig;
    private volatile TIMUserConfig userConfig = new TIMUserConfig();
    private volatile String loginUser = "";
    /** The service's session of the login, null when logged out. */
    private volatile String session;
    /** The running sync thread's token; a thread whose token is not this one stops. */
    private volatile Object syncToken;
    private OkHttpClient http;
    private Handler main;

    /** What to do with a successful answer of the service (code 0), on the main thread. */
    interface Answer {
        void ok(JSONObject answer);
    }

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** Sets the SDK up for the app's SDKAppID; true when done. */
    public boolean init(Context context, TIMSdkConfig config) {
        if (context == null || config == null) {
            return false;
        }
        sdkConfig = config;
        initialized = true;
        log("init, sdkAppId " + config.getSdkAppId());
        return true;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config == null ? new TIMUserConfig() : config;
    }

    /** Adds a listener for new messages (a listener added already is not added twice). */
    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Logs the user in with the user sig issued for it. Logging in as the user already logged in
     * succeeds at once; logging in as another user logs the first one out.
     */
    public void login(final String identifier, String userSig, final TIMCallBack callback) {
        if (!initialized) {
            fail(callback, 6013, "sdk not initialized");
            return;
        }
        if (isEmpty(identifier) || isEmpty(userSig)) {
            fail(callback, 6017, "identifier or userSig is empty");
            return;
        }
        if (session != null && identifier.equals(loginUser)) {
            onMain(() -> {
                if (callback != null) {
                    callback.onSuccess();
                }
            });
            return;
        }
        if (session != null) {
            endSession();
        }
        Map<String, String> form = new LinkedHashMap<>();
        form.put("identifier", identifier);
        form.put("userSig", userSig);
        form.put("device", device);
        post("login", form, callback, answer -> {
            String s = answer.getString("session");
            boolean fresh = !s.equals(session);
            if (fresh) {
                session = s;
                loginUser = identifier;
                log("login " + identifier);
                startSync(s, answer.getLongValue("seq"));
            }
            if (callback != null) {
                callback.onSuccess();
            }
            TIMRefreshListener refresh = userConfig.getRefreshListener();
            if (fresh && refresh != null) {
                refresh.onRefresh();
            }
        });
    }

    /** Logs the user out: no more messages arrive and the groups' memberships stay at the service. */
    public void logout(final TIMCallBack callback) {
        endSession();
        onMain(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    /** The identifier of the logged-in user, "" when nobody is logged in. */
    public String getLoginUser() {
        return loginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        String id = peer == null ? "" : peer;
        return conversations.computeIfAbsent(id, TIMConversation::new);
    }

    /** Prepares the local storage of the user (the stand-in keeps none): fails only before init. */
    public void initStorage(String identifier, final TIMCallBack callback) {
        if (!initialized) {
            fail(callback, 6013, "sdk not initialized");
            return;
        }
        onMain(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    // ------------------------------------------------------------------ the service

    /** A call of the service as the logged-in user's session. */
    void callAsUser(String path, Map<String, String> form, Object callback, Answer answer) {
        String s = session;
        if (!initialized) {
            fail(callback, 6013, "sdk not initialized");
            return;
        }
        if (s == null) {
            fail(callback, 6014, "not logged in");
            return;
        }
        form.put("session", s);
        post(path, form, callback, answer);
    }

    static Answer done(final TIMCallBack callback) {
        return answer -> {
            if (callback != null) {
                callback.onSuccess();
            }
        };
    }

    private void post(String path, Map<String, String> form, final Object callback, final Answer answer) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        final String sent = form.get("session");
        Request request = new Request.Builder().url(SERVICE + path).post(body.build()).build();
        http().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, 6200, "network unavailable: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject json;
                try {
                    json = read(response);
                } catch (IOException e) {
                    fail(callback, 6200, "network unavailable: " + e.getMessage());
                    return;
                }
                int code = json.getIntValue("code");
                if (code != 0) {
                    if (code == 6014 && sent != null) {
                        // the service no longer knows the session: this client is logged out
                        onMain(() -> dropSession(sent));
                    }
                    fail(callback, code, json.getString("desc"));
                    return;
                }
                onMain(() -> answer.ok(json));
            }
        });
    }

    private static JSONObject read(Response response) throws IOException {
        try (ResponseBody body = response.body()) {
            String text = body == null ? "" : body.string();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            try {
                return JSON.parseObject(text);
            } catch (RuntimeException e) {
                throw new IOException("not an answer of the IM service: " + text, e);
            }
        }
    }

    private void endSession() {
        final String s = session;
        if (s == null) {
            return;
        }
        dropSession(s);
        FormBody body = new FormBody.Builder().add("session", s).build();
        http().newCall(new Request.Builder().url(SERVICE + "logout").post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                log("logout not sent: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
        log("logout " + loginUser);
    }

    /** Forgets the session s if it is still the current one; its sync thread then ends. */
    private synchronized void dropSession(String s) {
        if (s.equals(session)) {
            session = null;
            loginUser = "";
            syncToken = null;
        }
    }

    // ------------------------------------------------------------------ receiving

    private void startSync(final String s, final long fromSeq) {
        final Object token = new Object();
        syncToken = token;
        Thread t = new Thread(() -> sync(token, s, fromSeq), "imsdk-sync");
        t.setDaemon(true);
        t.start();
    }

    /** Long-polls the service for what is new in the joined groups while the session s lasts. */
    private void sync(Object token, String s, long seq) {
        OkHttpClient client = http().newBuilder().readTimeout(SYNC_WAIT_MS + 20_000, TimeUnit.MILLISECONDS).build();
        boolean connected = false;
        while (token == syncToken) {
            HttpUrl url = HttpUrl.get(SERVICE + "sync").newBuilder()
                    .addQueryParameter("session", s)
                    .addQueryParameter("seq", String.valueOf(seq))
                    // the first call after (re)connecting comes back at once, to tell the link is up
                    .addQueryParameter("wait", String.valueOf(connected ? SYNC_WAIT_MS : 0))
                    .build();
            JSONObject answer;
            try {
                answer = read(client.newCall(new Request.Builder().url(url).build()).execute());
            } catch (IOException e) {
                if (connected) {
                    connected = false;
                    final String desc = e.getMessage();
                    onMain(() -> {
                        TIMConnListener l = userConfig.getConnectionListener();
                        if (l != null && token == syncToken) {
                            l.onDisconnected(6200, "network unavailable: " + desc);
                        }
                    });
                }
                try {
                    Thread.sleep(RETRY_MS);
                } catch (InterruptedException ie) {
                    return;
                }
                continue;
            }
            if (!connected) {
                connected = true;
                onMain(() -> {
                    TIMConnListener l = userConfig.getConnectionListener();
                    if (l != null && token == syncToken) {
                        l.onConnected();
                    }
                });
            }
            int code = answer.getIntValue("code");
            if (code != 0) {
                ended(token, s, code, answer.getString("desc"));
                return;
            }
            seq = answer.getLongValue("seq");
            deliver(token, answer.getJSONArray("msgs"), answer.getJSONArray("tips"));
        }
    }

    /** The service ended the session s: logged in elsewhere (6208), sig expired (70001) or gone. */
    private void ended(final Object token, final String s, final int code, final String desc) {
        log("session ended " + code + " " + desc);
        onMain(() -> {
            if (token != syncToken) {
                return;
            }
            dropSession(s);
            TIMUserStatusListener status = userConfig.getUserStatusListener();
            TIMConnListener conn = userConfig.getConnectionListener();
            if (code == 6208 && status != null) {
                status.onForceOffline();
            } else if (code == 70001 && status != null) {
                status.onUserSigExpired();
            } else if (conn != null) {
                conn.onDisconnected(code, desc);
            }
        });
    }

    private void deliver(final Object token, JSONArray msgs, JSONArray tips) {
        final List<TIMMessage> messages = new ArrayList<>();
        final List<TIMConversation> changed = new ArrayList<>();
        for (int i = 0; msgs != null && i < msgs.size(); i++) {
            JSONObject m = msgs.getJSONObject(i);
            TIMMessage msg = new TIMMessage();
            JSONArray elems = m.getJSONArray("elems");
            for (int j = 0; elems != null && j < elems.size(); j++) {
                TIMElem elem = elementOf(elems.getJSONObject(j));
                if (elem != null) {
                    msg.addElement(elem);
                }
            }
            TIMConversation conversation = getConversation(TIMConversationType.Group, m.getString("groupId"));
            msg.placed(conversation, m.getString("from"));
            messages.add(msg);
            if (!changed.contains(conversation)) {
                changed.add(conversation);
            }
        }
        final List<TIMGroupTipsElem> events = new ArrayList<>();
        for (int i = 0; tips != null && i < tips.size(); i++) {
            events.add(new TIMGroupTipsElem(tips.getJSONObject(i).getIntValue("tipsType")));
        }
        if (messages.isEmpty() && events.isEmpty()) {
            return;
        }
        onMain(() -> {
            if (token != syncToken) {
                return;
            }
            if (!messages.isEmpty()) {
                log("new messages " + messages.size());
                for (TIMMessageListener l : listeners) {
                    if (l.onNewMessages(messages)) {
                        break;
                    }
                }
                TIMRefreshListener refresh = userConfig.getRefreshListener();
                if (refresh != null) {
                    refresh.onRefreshConversation(changed);
                }
            }
            TIMGroupEventListener groupEvents = userConfig.getGroupEventListener();
            for (TIMGroupTipsElem e : events) {
                if (groupEvents != null) {
                    groupEvents.onGroupTipsEvent(e);
                }
            }
        });
    }

    /** An element as the service sends it: {"type":"Text","text":…} or another kind by name. */
    private static TIMElem elementOf(JSONObject e) {
        String type = e.getString("type");
        if (TIMElemType.Text.name().equals(type)) {
            TIMTextElem text = new TIMTextElem();
            text.setText(e.getString("text"));
            return text;
        }
        for (TIMElemType t : TIMElemType.values()) {
            if (t.name().equals(type)) {
                return new TIMElem(t);
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ helpers

    void fail(final Object callback, final int code, final String desc) {
        log("error " + code + " " + desc);
        onMain(() -> {
            if (callback instanceof TIMCallBack) {
                ((TIMCallBack) callback).onError(code, desc);
            } else if (callback instanceof TIMValueCallBack) {
                ((TIMValueCallBack<?>) callback).onError(code, desc);
            }
        });
    }

    private synchronized OkHttpClient http() {
        if (http == null) {
            http = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return http;
    }

    private synchronized void onMain(Runnable r) {
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
        }
        main.post(r);
    }

    private void log(String text) {
        TIMSdkConfig config = sdkConfig;
        if (config != null && config.printsLog()) {
            Log.i(TAG, text);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
