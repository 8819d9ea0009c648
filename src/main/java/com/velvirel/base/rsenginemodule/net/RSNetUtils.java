/*
 * Sends JSON POST and query-string GET requests through one shared OkHttp client, and turns the
 * JSON replies into success or failure callbacks on an RSNetDelegate. The process-wide instance
 * from shared() holds a device-info map and its string form. setDeviceInfo builds them once, and
 * refDeviceToken and refAuthToken refresh them. sendPost embeds the map in the request body, while
 * sendGet appends the string to the query. Both send methods record the pending call and its
 * delegate in fields, so cancel() can abort the call and silence its callbacks; dealRessp maps
 * server codes and local errors onto the one delegate interface.
 */
package com.velvirel.base.rsenginemodule.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class RSNetUtils {

    /**
     * Eagerly built instance returned by shared(); the constructor is also public, and any other
     * instance gets its own client and state.
     */
    private static final RSNetUtils instance = new RSNetUtils();
    public static final MediaType jsonMT = MediaType.parse("application/json; charset=utf-8");
    private OkHttpClient client;
    /**
     * Timeouts in seconds, applied when the constructor builds the client.
     */
    private static final int CONNECT_TIMEOUT = 10;
    private static final int WRITE_TIMEOUT = 10;
    private static final int READ_TIMEOUT = 15;

    /**
     * Most recently enqueued call from sendPost, sendGet or getIQYJF; cancel() clears it, and so
     * does the start of response handling.
     */
    private Call curCall;
    /**
     * Delegate of the latest send. The callbacks treat a null here as cancelled and drop their
     * result; otherwise they report to the delegate they captured for their own send.
     */
    private RSNetDelegate mDelegate;

    /**
     * Null until setDeviceInfo runs; sendPost puts it under "device" as it stands.
     */
    private HashMap<String, String> device;

    /**
     * String form of device, produced by RSEngine.mapToString and appended to GET URLs that do not
     * contain ".json"; empty until setDeviceInfo runs.
     */
    private String deviceStr;

    /**
     * Copied into device by setDeviceInfo or refAuthToken and filled into GET URLs by checkToken;
     * assigning it alone does not change device or deviceStr.
     */
    public String authToken;


    public RSNetUtils(){
        super();
        client = new OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .build();

        curCall = null;
        mDelegate = null;

        device = null;
        deviceStr = "";

        authToken = "";
    }

    /**
     * Aborts the pending call and nulls mDelegate, which is the flag the enqueued callbacks check,
     * so a reply or failure already on its way reaches no delegate.
     */
    public void cancel(){

        if(curCall != null){
            curCall.cancel();
            curCall = null;
        }

        mDelegate = null;
    }

    /**
     * True only with a non-null context and an active network that reports itself available; any
     * exception during the lookup yields false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            try {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                if (mNetworkInfo != null) {
                    return mNetworkInfo.isAvailable();
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Returns 2 for Wi-Fi, 1 for mobile and 0 otherwise; with no active network the getType call
     * throws, the catch absorbs it and 0 is returned.
     */
    public static int getNetConnectType(Context context){
        if (context != null) {
            try {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

                if(mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI){
                    return 2;
                }
                else if(mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
                    return 1;
                }

            } catch (Exception e) {
            }
        }

        return 0;
    }

    public static RSNetUtils shared(){
        return instance;
    }

    /**
     * Builds device and deviceStr on the first call only. Later calls, even with a different
     * channelCode, leave both untouched, so token changes must go through refDeviceToken or
     * refAuthToken. Set authToken before this call, because the value present now is what gets
     * stored.
     */
    public void setDeviceInfo(String channelCode){

        if(device == null){

            device = new HashMap<>();
            device.put("appVersion", RSDeviceUtil.shared().APP_VERSION);
            device.put("deviceToken", RSDeviceUtil.shared().DEVICE_TOKEN);
            device.put("channelCode", channelCode);
            device.put("systemVersion", RSDeviceUtil.shared().SYS_VERSION);
            device.put("deviceType", RSDeviceUtil.shared().SYS_NAME);
            device.put("deviceId", RSDeviceUtil.shared().UUID);
            device.put("whRatio", RSScreenUtils.WHB());
            device.put("authToken", authToken);

            deviceStr = RSEngine.mapToString(device);
        }

    }

    /**
     * Fills an empty authToken query value with the current authToken. Example: with authToken
     * "abc", "h/x?authToken=&a=1" becomes "h/x?authToken=abc&a=1". URLs containing ".json", URLs
     * that already carry a token, and URLs without the literal text authToken= come back
     * unchanged.
     */
    public String checkToken(String url){


        if(!TextUtils.isEmpty(url) && !url.contains(".json")){
            Uri uri = Uri.parse(url);
            String oldAuthToken = uri.getQueryParameter("authToken");
            if(TextUtils.isEmpty(oldAuthToken) && !TextUtils.isEmpty(authToken)){
                // String.replace changes every occurrence of the literal text authToken=, not only
                // the parameter Uri inspected.
                url = url.replace("authToken=","authToken=" + authToken);
            }
        }

        return url;
    }

    /**
     * Re-reads the device token into device and rebuilds deviceStr; device must already exist, so
     * setDeviceInfo has to run first.
     */
    public void refDeviceToken(){

        device.put("deviceToken", RSDeviceUtil.shared().DEVICE_TOKEN);
        deviceStr = RSEngine.mapToString(device);
    }

    /**
     * Copies the current authToken into device and rebuilds deviceStr; does nothing before
     * setDeviceInfo has run.
     */
    public void refAuthToken(){
        if(device != null){

            device.put("authToken", authToken);
            deviceStr = RSEngine.mapToString(device);
        }
    }

    /**
     *
     * @param method        方法名称
     * @param params        参数
     * @param url           链接
     * @param mDelegate
     */
    public void sendPost(String url, HashMap<String, String> params, final String method, final RSNetDelegate mDelegate){

        // Posts {"action": method, "device": device, "params": params} as JSON, leaving out params
        // when it is null. A failure while building or enqueuing the request calls onFaild with
        // -10001 on the calling thread. A transport failure gives -10002 on OkHttp's callback
        // thread, and replies go to dealRessp.
        try {
            // Stored before anything else so the catch below sees this send's delegate.
            this.mDelegate = mDelegate;
            HashMap<String, Object> sendParams = new HashMap<>();
            sendParams.put("action", method);

            sendParams.put("device", device);

            if(params != null){
                sendParams.put("params", params);
            }

            JSONObject jobj = new JSONObject(sendParams);

            RequestBody body = RequestBody.create(jsonMT, jobj.toString());

            Request request = new Request.Builder()
                    .post(body)
                    .url(url).build();

            curCall = client.newCall(request);
            curCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Skipped once cancel() has cleared the shared field; otherwise the delegate
                    // captured for this send is called.
                    if(RSNetUtils.this.mDelegate != null && mDelegate != null){
                        mDelegate.onFaild(method,-10002, "");
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Passes a null delegate after a cancel(), so dealRessp still consumes the
                    // body but notifies no one.
                    dealRessp(response, method, RSNetUtils.this.mDelegate != null ? mDelegate : null);
                }
            });

        }
        catch (Exception e){
           if(this.mDelegate != null){
               this.mDelegate.onFaild(method,-10001, "");
           }
        }

    }

    /**
     *
     * @param method        方法名称
     * @param params        参数
     * @param url           链接
     * @param mDelegate
     */
    public void sendGet(String url, HashMap<String, String> params, final String method, final RSNetDelegate mDelegate){

        // Builds the GET URL from url, the params string and deviceStr, fills in authToken through
        // checkToken, then enqueues. Callback codes match sendPost: -10001 for a local failure,
        // -10002 for a transport failure. A null url throws at indexOf and lands in the catch.
        try {
            this.mDelegate = mDelegate;

            String paramsStr = RSEngine.mapToString(params);

            // Example: url "h/list" with a params string of "p=1" becomes "h/list?p=1&" followed
            // by deviceStr. A URL that already holds "?" is joined with "&" instead, and a URL
            // containing ".json" gets only the params.
            if(!paramsStr.equals("")){
                String paramsUrl;
                if(url.indexOf("?")>=0){
                    paramsUrl = url + "&" + paramsStr;
                }
                else{
                    paramsUrl = url + "?" + paramsStr;
                }

                if(!TextUtils.isEmpty(url) && !url.contains(".json")){
                    url = paramsUrl + "&" + deviceStr;
                }
                else{
                    url = paramsUrl;
                }
            }
            else{
                // With no params, device info alone is appended, using "&" or "?" depending on
                // whether the URL already has a query; ".json" URLs stay as given.
                if(url.indexOf("?")>=0){
                    if(!TextUtils.isEmpty(url) && !url.contains(".json")){
                        url += "&" + deviceStr;
                    }
                }
                else{
                    if(!TextUtils.isEmpty(url) && !url.contains(".json")){
                        url += "?" + deviceStr;
                    }
                }
            }

            Log.i("-----","sendGet: " + url);

            // Token filling runs on the fully assembled URL, after params and device info have
            // been joined.
            String checkTokenUrl = checkToken(url);

            Request request = new Request.Builder()
                    .url(checkTokenUrl)
                    .get().build();

            curCall = client.newCall(request);
            curCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if(RSNetUtils.this.mDelegate != null && mDelegate != null){
                        mDelegate.onFaild(method,-10002, "");
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    dealRessp(response, method, RSNetUtils.this.mDelegate != null ? mDelegate : null);
                }
            });

        }
        catch (Exception e){
            if(this.mDelegate != null){
                this.mDelegate.onFaild(method,-10001, "");
            }
        }

    }

    /**
     * Public entry point that reports to whatever delegate is stored in mDelegate at that moment.
     */
    public void dealRessp(Response response, String method){
        dealRessp(response, method, this.mDelegate);
    }

    /**
     * Reads the body as JSON. The status comes from resCode, or from code when resCode reads as 0.
     * On 200 the payload key is tried in the order retData, resData, data. An object goes to
     * onSucc as is, an array is wrapped as {"list": array}, any other value becomes an empty
     * object, and no key at all gives onFaild -10003. Other statuses give onFaild with that status
     * and resMessage; any exception gives -10001.
     */
    private void dealRessp(Response response, String method, RSNetDelegate delegate){

        try {

            // Cleared first so cancel() no longer targets a call that has already answered.
            curCall = null;
            String resStr = response.body().string();

            JSONObject resJObj = new JSONObject(resStr);

            int resCode = RSEngine.getInt(resJObj, "resCode");

            // Example: if resCode reads as 0 for {"code":200,"data":[1,2]}, code 200 is used and
            // onSucc receives {"list":[1,2]}.
            if(resCode == 0){
                resCode = RSEngine.getInt(resJObj, "code");
            }

            if(resCode == 200){

                String retDataKey = "retData";

                if(!resJObj.has(retDataKey)){

                    if(resJObj.has("resData")){
                        retDataKey = "resData";
                    }
                    else if(resJObj.has("data")){
                        retDataKey = "data";
                    }
                    else{
                        retDataKey = "";
                    }
                }

                JSONObject retDataJobj = null;
                if(retDataKey.length() > 0){
                    Object retDataTmp = resJObj.get(retDataKey);

                    if(retDataTmp instanceof JSONObject){
                        retDataJobj = (JSONObject)retDataTmp;
                    }
                    else if(retDataTmp instanceof JSONArray){
                        retDataJobj = new JSONObject();
                        retDataJobj.put("list", (JSONArray)retDataTmp);
                    }
                    else{
                        retDataJobj = new JSONObject();
                    }

                }

                if(retDataJobj != null){
                    if(delegate != null){

                        delegate.onSucc(method, retDataJobj);
                    }

                }
                else{
                    if(delegate != null){
                        delegate.onFaild(method,-10003, "");
                    }
                }
            }
            else{
                String resMessage = RSEngine.getString(resJObj, "resMessage");

                if(delegate != null){
                    delegate.onFaild(method,resCode, resMessage);
                }
            }
        }
        catch (Exception e){
            if(delegate != null){
                delegate.onFaild(method,-10001, "");
            }
        }

    }


    /**
     * Callbacks from the send methods. Results from a reply or a network failure arrive on
     * OkHttp's callback thread, while -10001 from a failed send arrives on the caller's thread.
     */
    public interface RSNetDelegate{

        void onSucc(String method, JSONObject retDataJobj);
        void onFaild(String method,int resCode, String resMessage);
    }

    /**
     * Builds a signed POST to a fixed endpoint: the query carries the parameters and a sign value,
     * and the body carries a JSON summary request. The outcome is only logged and no delegate is
     * involved. The call also replaces curCall, so cancel() aborts it too.
     */
    public void getIQYJF(String userId, String appver,String agentversion){

        try {

            String url = "http://community.iqiyi.com/openApi/task/execute?";
            String requestData = "{\"growthUserSummary\":{\"verticalCode\":\"iQIYI\",\"typeCode\":\"point\",\"userId\":" + userId +",\"agenttype\":\"21\",\"agentversion\":\"" + agentversion + "\",\"srcplatform\":\"21\",\"appver\":\"" + appver + "\"}}";

            HashMap<String, String> params = new HashMap<>();
            params.put("verticalCode","iQIYI");
            params.put("typeCode","iQIYI");
            params.put("userId", userId);
            params.put("agenttype","21");
            params.put("agentversion", agentversion);
            params.put("srcplatform","21");
            params.put("appver",appver);
            params.put("appKey","YOUR_APP_KEY");
            params.put("task_code","growthUserSummary");
            params.put("timestamp", (System.currentTimeMillis() + ""));

            // Keys are sorted in String natural order, which is case-sensitive: uppercase sorts
            // before lowercase, so appKey comes before appver.
            Set<String> keySet = params.keySet();
            Object[] keyArr = keySet.toArray();
            Arrays.sort(keyArr);

            String slat = "YOUR_SIGN_SECRET";
            String md5Url = "";
            // Both strings list the same sorted pairs: the URL joins them with & and the sign
            // input with |. Example: params {b=2, a=1} give url ...?a=1&b=2 and sign input
            // a=1|b=2, before the secret is added.
            for (int i = 0; i < keyArr.length; i++) {
                String key = (String)keyArr[i];
                String value = params.get(key);
                if(i == 0){
                    url += key + "=" + value;
                    md5Url += key + "=" + value;
                }
                else{
                    url += "&" + key + "=" + value;
                    md5Url += "|" + key + "=" + value;
                }
            }

            // The secret goes last in the sign input only and never appears in the URL.
            md5Url += "|" + slat;

            // Lowercase MD5 hex of the sign input; the timestamp parameter makes it differ from
            // call to call.
            String md5Sign = RSEngine.md5(md5Url).toLowerCase();

            url += "&sign=" + md5Sign;

            Log.i("--------","getIQYJF: url = " + url);

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestData);

            Request request = new Request.Builder().post(body).url(url).build();

            curCall = client.newCall(request);
            curCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    String resStr = response.body().string();
                    Log.i("--------","onResponse:  = " + resStr);

                    try {
                        JSONObject jsonObject = new JSONObject(resStr);
                        String code = RSEngine.getString(jsonObject, "code").toLowerCase();
                        // Only a reply whose code, lowercased, equals a00000 is inspected; the
                        // score is read from the first element of data.data and logged.
                        if(code.equals("a00000")){
                            JSONObject dataJObj = RSEngine.getJObj(jsonObject, "data");
                            if(dataJObj != null){
                                JSONArray dataArr = RSEngine.getJArr(dataJObj, "data");
                                if(dataArr != null && dataArr.length() > 0){
                                    JSONObject scoreJObj = dataArr.getJSONObject(0);
                                    if(scoreJObj != null){
                                        int totalScore = RSEngine.getInt(scoreJObj, "totalScore");
                                        Log.i("---------","onResponse: 用户积分 = " + totalScore);
                                    }
                                }
                            }
                        }
                    }
                    catch (Exception e){

                    }

                }
            });

        }
        catch (Exception e){

        }

    }

}
