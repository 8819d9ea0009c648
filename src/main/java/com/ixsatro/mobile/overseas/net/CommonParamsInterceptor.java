/*
 * Adds shared device and auth data to each outgoing request, then passes the request on and
 * rebuilds the response body from a fully read string. URLs that are empty or contain ".json" go
 * out unchanged. GET requests get every device field and then authToken appended as query pairs.
 * POST form bodies get authToken merged into their "params" JSON and a "device" field added. Any
 * other POST body is reparsed as JSON and wrapped under "params", with "device" beside it. Methods
 * other than GET and POST are passed through unchanged.
 */
package com.ixsatro.mobile.overseas.net;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONException;

public class CommonParamsInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Log.e("----","拦截器------");
        Request originalRequest = chain.request();

        String method = originalRequest.method();

        String oldUrl = originalRequest.url().toString();
        // Built fresh on every call, so each request carries the token and device values current
        // at send time.
        com.alibaba.fastjson.JSONObject deviceHeader = new com.alibaba.fastjson.JSONObject();
        deviceHeader.put("appVersion", SSApp.getInstance().getVersion());
        deviceHeader.put("userToken", SSApp.getInstance().getUserToken());
        deviceHeader.put("channelCode", SSApp.getInstance().getSid());
        deviceHeader.put("systemVersion", SSApp.getInstance().getsVerison());
        deviceHeader.put("deviceType", SSApp.getInstance().getType());
        deviceHeader.put("deviceId", SSApp.getInstance().getDeviceID());
        deviceHeader.put("deviceToken", SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_TOKEN));

        deviceHeader.put("whRatio", SSApp.getInstance().getWhRatio());
        // Only one entry, "device", is ever put here, so the loops below see that single entry.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("device",deviceHeader);

        if (TextUtils.isEmpty(oldUrl) || oldUrl.contains(".json")) {
            //Nothing to do
        } else if ("GET".equals(method)) {
            StringBuilder oldUrlStringBuilder = new StringBuilder();
            oldUrlStringBuilder.append(oldUrl);
            // Separator example: "a/b" becomes "a/b?", "a/b?" stays as is, and "a/b?x=1" becomes
            // "a/b?x=1&".
            if (oldUrl.contains("?")) {
                if (oldUrl.indexOf("?") == oldUrl.length() - 1) {
                    //Nothing to do
                } else {
                    oldUrlStringBuilder.append("&");
                }
            } else {
                oldUrlStringBuilder.append("?");
            }
            Set<Map.Entry<String, Object>> entrySet = paramMap.entrySet();
            for (Map.Entry<String, Object> entry : entrySet) {
                if(entry.getKey().equals("device")){
                    Set<String> deviceSet= deviceHeader.keySet();
                    // Each device key is written as key=value& with the value as is. A null value
                    // appends the text null.
                    for (String device : deviceSet) {
                        String deviceTemp = (String) deviceHeader.get(device);
                        oldUrlStringBuilder.append(device);
                        oldUrlStringBuilder.append("=");
                        oldUrlStringBuilder.append(deviceTemp);
                        oldUrlStringBuilder.append("&");
                    }
                }else {
                    oldUrlStringBuilder.append(entry.getKey());
                    oldUrlStringBuilder.append("=");
                    oldUrlStringBuilder.append(entry.getValue());
                    oldUrlStringBuilder.append("&");
                }
            }
            // Drops the trailing "&" the loop left. For "a/b" the result is
            // "a/b?appVersion=..&...&whRatio=..", and the next line then adds "&authToken=T".
            if (oldUrlStringBuilder.indexOf("&") != -1) {
                //去掉多余的"&"
                oldUrlStringBuilder.deleteCharAt(oldUrlStringBuilder.lastIndexOf("&"));
            }

            oldUrlStringBuilder.append("&authToken=").append(SSApp.getInstance().getUserAuthToken());

            String receipturl = oldUrlStringBuilder.toString();
            Request newGetRequest = originalRequest.newBuilder().url(receipturl).build();
            originalRequest = newGetRequest;

        } else if ("POST".equals(method)) {
            Log.e("--oldUrl--",oldUrl);
            RequestBody requestBody = originalRequest.body();
            if (requestBody instanceof FormBody) {
                FormBody formBody = (FormBody) requestBody;
                FormBody.Builder formBuilder = new FormBody.Builder();

                for (int i = 0; i < formBody.size(); i++) {
                    String name = formBody.name(i);
                    String rawValue = formBody.value(i);
                    // Only the field named "params" is parsed. If it is not valid JSON, its raw
                    // text is kept and authToken is not added.
                    if (TextUtils.equals("params", name)) {
                        try {
                            org.json.JSONObject oldObjectTemp;
                            oldObjectTemp = new org.json.JSONObject(rawValue);
                            oldObjectTemp.put("authToken", SSApp.getInstance().getUserAuthToken());
                            String value = oldObjectTemp.toString();
                            formBuilder.add(name, value);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            formBuilder.add(name, rawValue);
                        }
                    } else {
                        formBuilder.add(name, rawValue);
                    }
                }

                // Adds a "device" form field whose value is the device object's JSON text.
                for (Map.Entry<String, Object> param : paramMap.entrySet()) {
                    formBuilder.add(param.getKey(), param.getValue().toString());
                }

                Request newpostRquest = originalRequest.newBuilder().url(oldUrl).post(formBuilder.build()).build();

                originalRequest = newpostRquest;
            } else {

                // Reads the whole non-form body into memory as UTF-8 so it can be reparsed.
                String rawValue = null;
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                rawValue = buffer.readUtf8();

                // If parsing or the put throws, "params" is left out and the new body carries only
                // "device".
                JSONObject newParamsObject = new JSONObject();
                try{
                    JSONObject oldObjectTemp;
                    oldObjectTemp = JSON.parseObject(rawValue);
                    oldObjectTemp.put("authToken", SSApp.getInstance().getUserAuthToken());
                    newParamsObject.put("params", oldObjectTemp);
                }catch (Exception e){

                }



                for (Map.Entry<String, Object> param : paramMap.entrySet()) {
                    newParamsObject.put(param.getKey(), param.getValue());
                }
                RequestBody newRequestBody = RequestBody.create(HttpUtils.JSON_2, newParamsObject.toJSONString());

                Request newpostRquest = originalRequest.newBuilder().post(newRequestBody).build();

                originalRequest = newpostRquest;
            }

        }

        // The body is read once with string() and then rebuilt from that text, because the network
        // body can be consumed only once.
        Response response =chain.proceed(originalRequest);

        MediaType mediaType = response.body().contentType();
        String content = response.body().string();
        response = response.newBuilder()
                .body(ResponseBody.create(mediaType, content))
                .build();

        return response;
    }
}
