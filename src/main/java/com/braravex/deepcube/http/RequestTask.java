/*
 * Sends form POSTs through one shared OkHttpClient and passes each outcome to the listener on the
 * main thread. initPOST builds the call, records it in mCalls and enqueues it. OkHttp's callback
 * turns the response into text or a TaskError and posts the delivery to the main Handler. When the
 * delivery runs, finish passes the result on only if the call is still listed and not cancelled.
 * cancelTask cancels and unlists every call, so results already in flight are dropped. setUrl
 * affects only requests started after it.
 */
package com.braravex.deepcube.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okgo.DataTaskListener;
import okgo.TaskError;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The assistant's HTTP requests: a form POST to the url set last, answered on the main thread
 * with the response text, or with a TaskError for a network failure or a non-2xx status.
 * cancelTask() drops every request of this task still running.
 */
public class RequestTask {
    /**
     * Created lazily under the class lock, with a 15-second connect timeout and a 20-second read
     * timeout, and shared by every RequestTask.
     */
    private static OkHttpClient sClient;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Calls started but not yet delivered, guarded by the list's own monitor because cancelTask
     * may run on any thread.
     */
    private final List<Call> mCalls = new ArrayList<>();
    private String mUrl;

    public RequestTask(Context context) {
        mContext = context;
    }

    public RequestTask(Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    public RequestTask setUrl(String url) {
        mUrl = url;
        return this;
    }

    /**
     * POSTs params (none when null) as a form to the current url.
     */
    public void initPOST(Map<String, String> params, final DataTaskListener listener) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Entries with a null key or value are left out of the form rather than sent.
                if (e.getKey() != null && e.getValue() != null) {
                    body.add(e.getKey(), e.getValue());
                }
            }
        }
        final Call call;
        try {
            // A null or malformed url makes the builder throw. That is reported through the same
            // main-thread path, with a null call, which finish lets through.
            call = client().newCall(new Request.Builder().url(mUrl).post(body.build()).build());
        } catch (Exception e) {
            deliverFail(null, listener, new TaskError("bad url: " + mUrl));
            return;
        }
        // The call is listed before it is enqueued, so a cancelTask that runs in between still
        // cancels it.
        synchronized (mCalls) {
            mCalls.add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverFail(c, listener, new TaskError(e.getMessage() == null ? e.toString() : e.getMessage()));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    // The body is read in full before the response is closed, and a missing body
                    // counts as empty text. Only a 2xx status counts as success; a 404, for
                    // example, fails with "HTTP 404".
                    String text = response.body() == null ? "" : response.body().string();
                    if (response.isSuccessful()) {
                        deliverSuccess(c, listener, text);
                    } else {
                        deliverFail(c, listener, new TaskError("HTTP " + response.code()));
                    }
                } catch (IOException e) {
                    deliverFail(c, listener, new TaskError(e.getMessage() == null ? e.toString() : e.getMessage()));
                } finally {
                    // Closing the response releases the connection on every path, including failed
                    // reads.
                    response.close();
                }
            }
        });
    }

    public void cancelTask() {
        synchronized (mCalls) {
            for (Call call : mCalls) {
                call.cancel();
            }
            mCalls.clear();
        }
    }

    /**
     * A call that was cancelled (or finished) is no longer listed, so its result is dropped.
     */
    private boolean finish(Call call) {
        if (call == null) {
            return true;
        }
        synchronized (mCalls) {
            // remove returns false for a call that cancelTask already unlisted, and isCanceled
            // catches a call that was cancelled in another way; either result drops the delivery.
            return mCalls.remove(call) && !call.isCanceled();
        }
    }

    private void deliverSuccess(final Call call, final DataTaskListener listener, final String text) {
        // The check in finish runs when the posted runnable runs, so a cancel between the post and
        // the run still drops the result.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (finish(call) && listener != null) {
                    listener.success(text);
                }
            }
        });
    }

    private void deliverFail(final Call call, final DataTaskListener listener, final TaskError error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (finish(call) && listener != null) {
                    listener.fail(error);
                }
            }
        });
    }
}
