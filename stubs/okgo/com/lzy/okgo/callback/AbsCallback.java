/*
 * Stand-in for OkGo's AbsCallback (jeasonlzy): an OkHttp 3 callback that turns the response into
 * a T with convertResponse (on OkHttp's thread) and hands it to onSuccess, or the failure to
 * onError, on the main looper; onFinish follows either.
 */
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class AbsCallback<T> implements Callback {

    private static Handler mainHandler;

    public abstract T convertResponse(Response response) throws Throwable;

    public abstract void onSuccess(T body);

    public void onError(Throwable error) {
    }

    public void onFinish() {
    }

    @Override
    public void onFailure(Call call, IOException e) {
        deliver(() -> {
            onError(e);
            onFinish();
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (!response.isSuccessful()) {
                final int code = response.code();
                response.close();
                deliver(() -> {
                    onError(new IOException("HTTP " + code));
                    onFinish();
                });
                return;
            }
            final T body = convertResponse(response);
            deliver(() -> {
                onSuccess(body);
                onFinish();
            });
        } catch (Throwable t) {
            deliver(() -> {
                onError(t);
                onFinish();
            });
        }
    }

    private static void deliver(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            r.run();
            return;
        }
        synchronized (AbsCallback.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(main);
            }
        }
        mainHandler.post(r);
    }
}
