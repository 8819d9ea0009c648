package com.braravex.deepcube.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The assistant's websocket connection (OkHttp), one per process. Messages are json text frames.
 *
 * connect() opens a session: from then on the client keeps the socket up, sending a heartbeat
 * every HEART_INTERVAL and reconnecting after a drop, until it has failed MAX_RECONNECT times in
 * a row (then isShouldReConnect() turns false and startHeartHit() starts over) or onDestroy()
 * ends the session. Callbacks arrive on the main thread.
 */
public class WsClient {
    private static final String TAG = "WsClient";
    /** the assistant's websocket service */
    public static final String WS_URL = "ws://ws.aiball.example/ws";
    private static final long HEART_INTERVAL = 30 * 1000;
    private static final long RECONNECT_DELAY = 5 * 1000;
    private static final int MAX_RECONNECT = 5;

    private static final int STATE_CLOSED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_OPEN = 2;

    private static WsClient sInst;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();
    private final OkHttpClient mHttpClient;
    private WebSocket mWebSocket;
    private WsClientCallBack mCallBack;
    private volatile int mState = STATE_CLOSED;
    private boolean mShouldReConnect;
    private boolean mHeartRunning;
    private int mFailCount;

    private final Runnable mHeartRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mHeartRunning) {
                return;
            }
            if (mState == STATE_OPEN) {
                TreeMap<String, Object> heart = new TreeMap<>();
                heart.put("code", 0);
                heart.put("param", new TreeMap<String, Object>());
                mWebSocket.send(mGson.toJson(heart));
            } else if (mState == STATE_CLOSED) {
                open();
            }
            mHandler.postDelayed(this, HEART_INTERVAL);
        }
    };

    private final Runnable mReconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (mShouldReConnect && mState == STATE_CLOSED) {
                open();
            }
        }
    };

    public static synchronized WsClient getInst(Context context) {
        if (sInst == null) {
            sInst = new WsClient();
        }
        return sInst;
    }

    private WsClient() {
        mHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Starts a session for callBack and opens the socket.
     */
    public void connect(WsClientCallBack callBack) {
        mCallBack = callBack;
        startHeartHit();
    }

    public void setClientCallBack(WsClientCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Whether a session is on: the client keeps the socket up by itself.
     */
    public boolean isShouldReConnect() {
        return mShouldReConnect;
    }

    public boolean isConnect() {
        return mState == STATE_OPEN;
    }

    public boolean isConnecting() {
        return mState == STATE_CONNECTING;
    }

    /**
     * (Re)starts the session: the heartbeat runs, the failure count is reset and the socket is
     * opened if it is not.
     */
    public void startHeartHit() {
        mShouldReConnect = true;
        mFailCount = 0;
        if (mState == STATE_CLOSED) {
            open();
        }
        if (!mHeartRunning) {
            mHeartRunning = true;
            mHandler.postDelayed(mHeartRunnable, HEART_INTERVAL);
        }
    }

    /**
     * Back on screen: reopens at once a socket that dropped during the session.
     */
    public void onResume() {
        if (mShouldReConnect && mState == STATE_CLOSED) {
            mHandler.removeCallbacks(mReconnectRunnable);
            open();
        }
    }

    /**
     * Ends the session and closes the socket.
     */
    public void onDestroy() {
        mShouldReConnect = false;
        stopHeart();
        mHandler.removeCallbacks(mReconnectRunnable);
        mCallBack = null;
        if (mWebSocket != null) {
            mWebSocket.close(1000, "destroy");
            mWebSocket = null;
        }
        mState = STATE_CLOSED;
    }

    /**
     * Writes the message as json; the callback tells whether it was queued on an open socket.
     */
    public void sendMessage(TreeMap<String, Object> message, SendMessageCallback callback) {
        boolean sent = false;
        if (mState == STATE_OPEN && mWebSocket != null) {
            sent = mWebSocket.send(mGson.toJson(message));
        }
        if (callback != null) {
            if (sent) {
                callback.onSuccess();
            } else {
                callback.onFailed();
            }
        }
    }

    private void stopHeart() {
        mHeartRunning = false;
        mHandler.removeCallbacks(mHeartRunnable);
    }

    private void open() {
        mState = STATE_CONNECTING;
        Request request = new Request.Builder().url(WS_URL).build();
        mWebSocket = mHttpClient.newWebSocket(request, new Listener());
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onOpen(final WebSocket webSocket, Response response) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (webSocket != mWebSocket) {
                        return;
                    }
                    mState = STATE_OPEN;
                    mFailCount = 0;
                    if (mCallBack != null) {
                        mCallBack.onOpen();
                    }
                }
            });
        }

        @Override
        public void onMessage(final WebSocket webSocket, final String text) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (webSocket == mWebSocket && mCallBack != null) {
                        mCallBack.onSuccess(text);
                    }
                }
            });
        }

        @Override
        public void onClosed(final WebSocket webSocket, int code, String reason) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (webSocket == mWebSocket) {
                        dropped();
                    }
                }
            });
        }

        @Override
        public void onFailure(final WebSocket webSocket, final Throwable t, Response response) {
            Log.w(TAG, "websocket failure: " + t);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (webSocket != mWebSocket) {
                        return;
                    }
                    dropped();
                    if (mCallBack != null) {
                        mCallBack.onError(t instanceof Exception ? (Exception) t : new Exception(t));
                    }
                }
            });
        }
    }

    /**
     * The socket is gone: reconnect later, or end the session after MAX_RECONNECT failures.
     */
    private void dropped() {
        mState = STATE_CLOSED;
        mWebSocket = null;
        if (!mShouldReConnect) {
            return;
        }
        mFailCount++;
        if (mFailCount >= MAX_RECONNECT) {
            mShouldReConnect = false;
            stopHeart();
        } else {
            mHandler.removeCallbacks(mReconnectRunnable);
            mHandler.postDelayed(mReconnectRunnable, RECONNECT_DELAY);
        }
    }

    public interface SendMessageCallback {
        void onSuccess();

        void onFailed();
    }

    public interface WsClientCallBack {
        /** a text frame from the server */
        void onSuccess(String msg);

        void onOpen();

        void onError(Exception ex);
    }
}
