/*
 * Sends asynchronous HTTP GET and POST requests through one shared OkHttpClient and turns each
 * response into a typed result for a RequestCallBack. Each request method enqueues its call, so
 * OkHttp answers on a background thread. The body is read there and parsed with fastjson into the
 * class that the callback reports from getClassType. The result is then handed to onSuccess or
 * onError, which post the callback onto the shared UIHandler. Helpers build query strings, add the
 * auth token to request parameters and read generic type arguments by reflection.
 */
package com.ixsatro.mobile.overseas.net;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.widget.Toast;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Http请求工具类，使用OkHttp实现
 */
public class HttpUtils {

    /**
     * new Handler() with no argument binds to the Looper of the thread that runs it, here the
     * thread that first loads this class. Every result callback runs on that thread.
     */
    private static Handler UIHandler = new Handler();

    /**
     * Rebinds UIHandler to the calling thread's Looper, so it must be called on a thread that has
     * one. Later callbacks then run on that thread.
     */
    public static void createUIHandler(){
        UIHandler = new Handler();
    }

    /**
     * Runs on the UIHandler thread. A result that is an SSBaseEntity with resCode "9800" never
     * reaches the callback: all activities except the main one are finished, and a toast asking
     * the user to log in again is posted as a separate, later message.
     */
    public static <T> void onSuccess(final RequestCallBack<T> requestCallBack, final T data) {
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (data instanceof SSBaseEntity && TextUtils.equals(((SSBaseEntity)data).getResCode(), "9800")) {
                    BaseActivity.finishAllActivityOutMain();
                    UIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SSApplication.getInstance().getApplicationContext(), "登錄狀態失效，請重新登錄！", 1500).show();
                        }
                    });
                    return;
                }

                // A null callback silently drops the result.
                if (requestCallBack != null) {
                    requestCallBack.onSuccess(data);
                }
            }
        });
    }

    /**
     * Returns true for null or empty input without parsing. Otherwise it parses the text as JSON
     * and, when its resCode equals the compared constant, calls LoginUtils.logout and returns
     * false. Unlike the other methods here, it is an instance method.
     */
    public boolean checkLoginState(String data) {
        if (TextUtils.isEmpty(data)) return true;
        JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject != null && "".equals(jsonObject.getString("resCode"))) {
            LoginUtils.logout();
            return false;
        }

        return true;
    }


    /**
     * Delivers the error message on the UIHandler thread; a null callback is skipped.
     */
    public static <T> void onError(final RequestCallBack<T> requestCallBack, final String error) {
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (requestCallBack != null) {
                    requestCallBack.onFailure(error);
                }
            }
        });
    }

    /**
     * 回调接口
     * @param <T>
     */
    public interface RequestCallBack<T> {
        void onFailure(String error);
        void onSuccess(T data);
        /**
         * Tells the response handlers which class fastjson should parse the body into. httpGet
         * also checks whether its simple name is "String" and, if so, passes the raw body through.
         */
        Class<T> getClassType();
    }

    /**
     * These timeouts are in seconds and apply to every request made through client.
     */
    public static final int CONNECT_TIMEOUT = 10;   // 连接超时时间
    public static final int READ_TIMEOUT = 15;      // 读取超时时间
    public static final int WRITE_TIMEOUT = 10;     // 写入超时时间

    // JSON格式数据MediaType
    public static final MediaType JSON_2 = MediaType.parse("application/json; charset=utf-8");

    // OkHttpClient实例
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .addInterceptor(new CommonParamsInterceptor())
            .connectionPool(new ConnectionPool(5, 15, TimeUnit.SECONDS))
            .build();

    /**
     * Appends jsonObject's entries to url as a query string, then sends a GET with the header
     * device-type set to "1". Only a null or empty resulting URL is rejected before sending, with
     * the message "请求失败".
     */
    public static <T> void httpGet(String url, JSONObject jsonObject, final RequestCallBack<T> requestCallBack) {
        String newUrl = buildNewUrl(url, jsonObject);

        if(TextUtils.isEmpty(newUrl)){
            onError(requestCallBack, "请求失败");
            return;
        }

        Request request = new Request.Builder()
                .url(newUrl)
                .addHeader("device-type", "1")
                .build();

        // OkHttp runs these callbacks on its own thread; onSuccess and onError move the result to
        // the UIHandler thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onError(requestCallBack, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        // string() reads the whole body and closes it, so it can be called only
                        // once per response.
                        String data = response.body().string();
                        if (!TextUtils.isEmpty(data)) {
                            // When the callback asks for String, the raw body is passed through
                            // unparsed; any other class goes through fastjson.
                            if(requestCallBack.getClassType().getSimpleName().equals("String")){
                                onSuccess(requestCallBack, (T)data);
                            }else {
                                T t = JSON.parseObject(data, requestCallBack.getClassType());
                                onSuccess(requestCallBack, t);
                            }
                        }else {
                            // An empty 2xx body is reported as an error that carries the HTTP
                            // reason phrase.
                            onError(requestCallBack, response.message());
                        }
                    } else {
                        // Non-2xx responses are closed here because their body is never read;
                        // closing returns the connection to the pool.
                        response.close();
                        onError(requestCallBack, response.message());
                    }
                } catch (Exception e) {
                    // Parse and callback exceptions end here and report response.message(), the
                    // HTTP reason phrase, not the exception text.
                    e.printStackTrace();
                    onError(requestCallBack, response.message());
                }
            }
        });
    }

    /**
     * Sends jsonObject's entries as a form-encoded POST body; a null jsonObject gives an empty
     * form. Unlike httpGet and httpPost, it sets no device-type header, and it always parses the
     * body, even for a String type.
     */
    public static <T> void httpPostCommon(String url, JSONObject jsonObject, final RequestCallBack<T> requestCallBack) {
        FormBody.Builder builder = new FormBody.Builder();
        //添加参数
        if (jsonObject != null) {
            for (String key : jsonObject.keySet()) {
                builder.add(key, jsonObject.getString(key));
            }
        }

        RequestBody body = builder.build();
        okhttp3.Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onError(requestCallBack, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        String data = response.body().string();
                        if (!TextUtils.isEmpty(data)) {
                            T t = JSON.parseObject(data, requestCallBack.getClassType());
                            onSuccess(requestCallBack, t);
                        }else {
                            onError(requestCallBack, response.message());
                        }
                    } else {
                        response.close();
                        onError(requestCallBack, response.message());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(requestCallBack, response.message());
                }
            }
        });
    }


    /**
     * Appends each key=value pair in keySet order. The first pair starts with "?" unless url
     * already contains one, and later pairs use "&". For example, "a/b" with {x:1, y:2} in that
     * order becomes "a/b?x=1&y=2". A null jsonObject returns url unchanged.
     */
    public static String buildNewUrl(String url, JSONObject jsonObject) {

        if (jsonObject != null) {
            for (String key : jsonObject.keySet()) {
                if(url.contains("?")){
                    url = url + "&" + key + "=" + jsonObject.getString(key);
                }else {
                    url = url + "?" + key + "=" + jsonObject.getString(key);
                }
            }
        }

        return url;
    }


    /**
     * Sends jsonObject serialized as a JSON body with the header device-type "1". jsonObject must
     * be non-null, because it is serialized both for the log and for the body. A 2xx body goes
     * straight to the parser, with no empty check.
     */
    public static <T> void httpPost(String url, JSONObject jsonObject, final RequestCallBack<T> requestCallBack) {

        Logcat.d("请求参数", jsonObject.toJSONString());

        RequestBody body = RequestBody.create(JSON_2, jsonObject.toJSONString());

        okhttp3.Request request = new Request.Builder()
                .url(url)
                .addHeader("device-type", "1")
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onError(requestCallBack, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        String data = response.body().string();
                        T t = JSON.parseObject(data, requestCallBack.getClassType());
                        onSuccess(requestCallBack, t);
                    } else {
                        response.close();
                        onError(requestCallBack, response.message());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(requestCallBack, response.message());
                }
            }
        });
    }

    /**
     * Puts authToken from SSApp into param, modifying it in place, unless the URL contains ".json"
     * or param is null. The same object is returned.
     */
    public static JSONObject putToken(String url, JSONObject param){
        if(!url.contains(".json") && param != null){
            param.put("authToken", SSApp.getInstance().getUserAuthToken());
        }
        return param;
    }


    /**
     *
     * @param o 对象
     * @param i 泛型的位置
     * @return
     */
    public static Type getInterfaceT(Object o, int i){
        // Takes the i-th generic interface of o's class and returns that interface's i-th type
        // argument, so one index picks both. For i = 0 and a class implementing
        // RequestCallBack<NewsInfoEntity>, the result is NewsInfoEntity. A non-parameterized
        // interface at that position throws ClassCastException.
        Type[] types = ((ParameterizedType) o.getClass().getGenericInterfaces()[i]).getActualTypeArguments();
        return types[i];
    }
}
