/*
 * Stand-in for the HaHttp library's HaHttpClient (in-house HTTP library, not served), a real HTTP
 * client over OkHttp 3.
 *
 * - get(url, …): a GET of the URL as given.
 * - post(url, …): the part of the URL after the first "?" is the request body and the part before
 *   it the address (the app builds "path?{json}" or "path?k=v&…" and posts it). The body is sent
 *   as application/json when it starts with "{" or "[", else as application/x-www-form-urlencoded,
 *   unless the headers given say otherwise.
 * - post(url, retry, handler, action): the action travels as the request's tag (it is inside the
 *   body already).
 * - post(url, retry, handler, headers): the map's entries are sent as request headers.
 * - post(url, params, name, filePath, handler): multipart/form-data upload of the file at filePath
 *   under the form field name, with the params as text fields.
 * The retry count is the number of further tries after a transport error (an HTTP answer of any
 * status is not retried). Requests run on OkHttp's threads; every callback is posted to the main
 * looper, as an Android HTTP library does.
 */
package com.haha.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HaHttpClient {

    private static final int DEFAULT_RETRY = 0;
    private static OkHttpClient sharedOkHttp;

    private final OkHttpClient okHttp;
    private Handler mainHandler;

    HaHttpClient() {
        okHttp = sharedOkHttp();
    }

    private static synchronized OkHttpClient sharedOkHttp() {
        if (sharedOkHttp == null) {
            sharedOkHttp = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return sharedOkHttp;
    }

    public void get(String url, HaHttpHandler handler) {
        get(url, DEFAULT_RETRY, handler);
    }

    public void get(String url, int retryCount, HaHttpHandler handler) {
        HaHttpRequest request = new HaHttpRequest("GET", url, null, retryCount);
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            deliverError(handler, request, "invalid url: " + url);
            return;
        }
        execute(new Request.Builder().url(httpUrl).get().build(), request, handler, retryCount);
    }

    public void post(String url, HaHttpHandler handler) {
        post(url, DEFAULT_RETRY, handler);
    }

    public void post(String url, int retryCount, HaHttpHandler handler) {
        post(url, retryCount, handler, null, null);
    }

    public void post(String url, int retryCount, HaHttpHandler handler, String action) {
        post(url, retryCount, handler, action, null);
    }

    public void post(String url, int retryCount, HaHttpHandler handler, Map<String, String> headers) {
        post(url, retryCount, handler, null, headers);
    }

    private void post(String url, int retryCount, HaHttpHandler handler, String action, Map<String, String> headers) {
        HaHttpRequest request = new HaHttpRequest("POST", url, action, retryCount);
        String address = url;
        String body = "";
        if (url != null) {
            int q = url.indexOf('?');
            if (q >= 0) {
                address = url.substring(0, q);
                body = url.substring(q + 1);
            }
        }
        HttpUrl httpUrl = address == null ? null : HttpUrl.parse(address);
        if (httpUrl == null) {
            deliverError(handler, request, "invalid url: " + url);
            return;
        }
        String contentType = null;
        Request.Builder builder = new Request.Builder().url(httpUrl);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() == null || e.getValue() == null) {
                    continue;
                }
                String name = e.getKey().trim();
                String value = e.getValue().trim();
                if ("Content-Type".equalsIgnoreCase(name)) {
                    contentType = value;
                } else {
                    builder.header(name, value);
                }
            }
        }
        if (contentType == null) {
            String t = body.trim();
            contentType = t.startsWith("{") || t.startsWith("[")
                    ? "application/json; charset=utf-8"
                    : "application/x-www-form-urlencoded; charset=utf-8";
        }
        builder.post(RequestBody.create(MediaType.parse(contentType), body));
        if (action != null) {
            builder.tag(action);
        }
        execute(builder.build(), request, handler, retryCount);
    }

    public void post(String url, HaHttpParams params, String name, String filePath, HaHttpHandler handler) {
        HaHttpRequest request = new HaHttpRequest("POST", url, null, DEFAULT_RETRY);
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            deliverError(handler, request, "invalid url: " + url);
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (String[] e : params.entries()) {
                body.addFormDataPart(e[0], e[1] == null ? "" : e[1]);
            }
        }
        if (name != null && filePath != null) {
            File file = new File(filePath);
            if (!file.isFile()) {
                deliverError(handler, request, "no such file: " + filePath);
                return;
            }
            body.addFormDataPart(name, file.getName(),
                    RequestBody.create(MediaType.parse(guessType(file.getName())), file));
        }
        execute(new Request.Builder().url(httpUrl).post(body.build()).build(), request, handler, DEFAULT_RETRY);
    }

    private static String guessType(String fileName) {
        String n = fileName.toLowerCase();
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        return "application/octet-stream";
    }

    private void execute(final Request okRequest, final HaHttpRequest request, final HaHttpHandler handler,
                         final int triesLeft) {
        okHttp.newCall(okRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String cause = e.getClass().getSimpleName() + ": " + e.getMessage();
                if (triesLeft > 0) {
                    deliver(() -> {
                        if (handler != null) handler.onRetry(request, cause);
                    });
                    execute(okRequest, request, handler, triesLeft - 1);
                } else {
                    deliverError(handler, request, cause);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                String contentType = response.header("Content-Type");
                byte[] data;
                try (ResponseBody body = response.body()) {
                    data = body == null ? new byte[0] : body.bytes();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                final HaHttpResponse result = new HaHttpResponse(code, contentType, data);
                deliver(() -> {
                    if (handler == null) return;
                    if (code >= 200 && code < 300) {
                        handler.onSuccess(request, result);
                    } else {
                        handler.onFailed(request, result);
                    }
                });
            }
        });
    }

    private void deliverError(final HaHttpHandler handler, final HaHttpRequest request, final String cause) {
        deliver(() -> {
            if (handler != null) handler.onError(request, cause);
        });
    }

    private void deliver(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            r.run();
            return;
        }
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(main);
            }
        }
        mainHandler.post(r);
    }
}
