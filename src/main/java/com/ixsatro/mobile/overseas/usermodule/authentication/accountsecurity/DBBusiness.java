/*
 * Wraps the account service's HTTP endpoints as static methods that report back through one
 * callback interface: verification code request and check, code login, user info, profile update,
 * logout, account cancellation and IP address lookup. Each method builds a JSON body and joins the
 * shared base API address with one of the path constants. It hands both to HttpUtils together with
 * an anonymous RequestCallBack typed to the expected response entity. A response reaches
 * sucessfull only when the transport succeeds, the envelope's isOK() is true and, for every
 * endpoint but the IP lookup, the business code is "0". Any other outcome becomes a fail message.
 * updateSuccess makes no network call and only copies an edited profile value into SSPreference.
 */
package com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.LogoutEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity.entity.CommResultEntity;
import com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity.entity.IPAddressEntity;

/**
 * Holds no state of its own; the path constants are relative, and each method prefixes them with
 * the same base address string before calling HttpUtils.
 */
public class DBBusiness {

    //退出登录
    public static final String LOGOUT_URL  = "/global/app/user/loginOut";
    // 发送验证码
    public static final String REUQUEST_VERCODE  = "/global/app/phone/message";
    //验证码登录
    public static final String LOGIN_BY_CODE =  "/global/app/user/loginByCode";
    //获取用户信息
    public static final String GETUSERINFO =  "/global/app/user/getUserInfo";
    //校验验证码
    public static final String VERIFY_CODE  = "/global/app/message/verify";
    //获取IP地址
    public static final String  REQUEST_ADDRESS  = "/global/app/ip/address";
    //更新资料信息 - 同步用户信息
    public static final String  UPDATE_INFO  = "/global/app/user/update";
    //注销用户
    public static final String  CANCEL_ACCOUNT  = "/global/app/user/cancel";


    //请求 验证码
    public static void ReqVercode(String areaCode, String source, String randomStr, String type,final DBBusinessCallback dbBusinessCallback){
        // The try block covers building the body and the httpPost call itself; an exception there
        // ends in fail with the fixed fallback message, the same text used when the transport
        // reports failure.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("areaCode", areaCode);
            jsonObject.put("telephone", source);
            jsonObject.put("type", type);
            // The "?" and JSON appended here exist only in the log line; the same JSONObject goes
            // to httpPost as its body argument rather than into the address.
            Logcat.i("DBBusiness", "https://user-global.example/api" +REUQUEST_VERCODE+"?"+jsonObject.toJSONString());
            HttpUtils.httpPost("https://user-global.example/api" + REUQUEST_VERCODE, jsonObject, new HttpUtils.RequestCallBack<CommResultEntity>() {
                @Override
                public void onSuccess(CommResultEntity commResultEntity) {
                    Logcat.i("DBBusiness", "ReqVercode:"+ JSONObject.toJSONString(commResultEntity));
                    // Success is judged at two levels: isOK() on the envelope first, then the
                    // business code inside getRetData(); a failed envelope reports getResMessage()
                    // instead of any business message.
                    if(commResultEntity.isOK()){
                        if("0".equals(commResultEntity.getRetData().getBizCode())){
                            // A successful code request passes null rather than the response
                            // entity, so ReqVercode callers get nothing to read in sucessfull.
                            if(dbBusinessCallback != null)
                                dbBusinessCallback.sucessfull(null);
                        }else if(dbBusinessCallback != null){
                            // Code "10107" keeps its number in the message: bizMessage "X" yields
                            // "10107-X", and an empty or null bizMessage yields "10107-" followed
                            // by the fallback text, so callers can recognise this code by its
                            // prefix.
                            if("10107".equals(commResultEntity.getRetData().getBizCode())){
                                if(TextUtils.isEmpty(commResultEntity.getRetData().getBizMessage())){
                                    dbBusinessCallback.fail("10107-服務器開小差了，再試試看吧");
                                }else{
                                    dbBusinessCallback.fail("10107-"+commResultEntity.getRetData().getBizMessage());
                                }

                            }else {
                                // Any other non-zero code uses bizMessage when it has text and the
                                // fixed fallback otherwise; for example, code "1" with an empty
                                // message reports only the fallback.
                                if(TextUtils.isEmpty(commResultEntity.getRetData().getBizMessage())){
                                    dbBusinessCallback.fail("服務器開小差了，再試試看吧");
                                }else{
                                    dbBusinessCallback.fail(commResultEntity.getRetData().getBizMessage());
                                }

                            }

                        }
                    }else{
                        if(dbBusinessCallback != null)
                            dbBusinessCallback.fail(commResultEntity.getResMessage());
                    }
                }

                @Override
                public void onFailure(String fail) {
                    // The transport's own failure text is discarded here and replaced by the fixed
                    // fallback message.
                    if(dbBusinessCallback != null)
                        dbBusinessCallback.fail("服務器開小差了，再試試看吧");
                }

                // Returns the same class as the callback's type parameter; HttpUtils receives it
                // along with the callback, and each handler in this class returns the entity class
                // its onSuccess expects.
                @Override
                public Class getClassType() {
                    return CommResultEntity.class;
                }
            });
        }catch (Exception e){
            if(dbBusinessCallback != null)
                dbBusinessCallback.fail("服務器開小差了，再試試看吧");
        }

    }

    /**
     * 请求ip地址
     */
    public static void ReqAddress(final DBBusinessCallback dbBusinessCallback){
        // Issues a GET with a null parameter argument, so there is no request body to build or
        // log.
        try {
            Logcat.i("DBBusiness", "https://user-global.example/api" +REQUEST_ADDRESS);
            HttpUtils.httpGet("https://user-global.example/api" + REQUEST_ADDRESS, null, new HttpUtils.RequestCallBack<IPAddressEntity>() {
                @Override
                public void onSuccess(IPAddressEntity ipAddressEntity) {
                    Logcat.i("DBBusiness", "ReqAddress:"+ JSONObject.toJSONString(ipAddressEntity));
                    // Only the envelope check decides the outcome here; no business code is read,
                    // and the whole IPAddressEntity is handed to sucessfull.
                    if(ipAddressEntity.isOK()){
                        if(dbBusinessCallback != null)
                            dbBusinessCallback.sucessfull(ipAddressEntity);
                    }else{
                            if(dbBusinessCallback != null)
                                dbBusinessCallback.fail(ipAddressEntity.getResMessage());
                    }
                }

                @Override
                public void onFailure(String fail) {
                    if(dbBusinessCallback != null)
                        dbBusinessCallback.fail("服務器開小差了，再試試看吧");
                }

                @Override
                public Class getClassType() {
                    return IPAddressEntity.class;
                }
            });
        }catch (Exception e){
            if(dbBusinessCallback != null)
                dbBusinessCallback.fail("服務器開小差了，再試試看吧");
        }
    }
    /**
     * 验证码登录
     */
    public static void loginByCode(String phoneNumber, String vercode, String areaCode, final DBBusinessCallback dbBusinessCallback) {
        // The body uses the same telephone and areaCode keys as ReqVercode, plus the code the user
        // entered under verifyCode.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("telephone", phoneNumber);
            jsonObject.put("verifyCode", vercode);
            jsonObject.put("areaCode", areaCode);
            // 请求体含验证码，不写入日志
            Logcat.i("DBBusiness", "https://user-global.example/api" +LOGIN_BY_CODE);
            HttpUtils.httpPost("https://user-global.example/api" + LOGIN_BY_CODE, jsonObject, new HttpUtils.RequestCallBack<UserEntity>() {
                @Override
                public void onSuccess(UserEntity userEntity) {
                    Logcat.i("DBBusiness", "loginByCode:"+ JSONObject.toJSONString(userEntity));
                    // On business code "0", the parsed UserEntity itself goes to sucessfull, and
                    // callers read the user's data from that object; other codes follow the
                    // bizMessage-or-fallback rule.
                    if(userEntity.isOK()){
                        if("0".equals(userEntity.getRetData().getBizCode())){
                            if(dbBusinessCallback != null)
                                dbBusinessCallback.sucessfull(userEntity);
                        }else{
                            if(dbBusinessCallback != null){
                            if(TextUtils.isEmpty(userEntity.getRetData().getBizMessage())){
                                dbBusinessCallback.fail("服務器開小差了，再試試看吧");
                            }else{
                                dbBusinessCallback.fail(userEntity.getRetData().getBizMessage());
                            }

                            }

                        }
                    }else{
                        if(dbBusinessCallback != null)
                            dbBusinessCallback.fail(userEntity.getResMessage());
                    }
                }

                @Override
                public void onFailure(String fail) {
                    if(dbBusinessCallback != null)
                        dbBusinessCallback.fail("服務器開小差了，再試試看吧");
                }

                @Override
                public Class getClassType() {
                    return UserEntity.class;
                }
            });
        }catch (Exception e){
            if(dbBusinessCallback != null)
                dbBusinessCallback.fail("服務器開小差了，再試試看吧");
        }
    }



    //登出
    public static void logout(final DBBusinessCallback dbBusinessCallback){
        try {
            // Logout posts an empty JSON object, so the body carries no user id.
            JSONObject jsonObject = new JSONObject();
            HttpUtils.httpPost("https://user-global.example/api" + LOGOUT_URL, jsonObject, new HttpUtils.RequestCallBack<LogoutEntity>() {
                @Override
                public void onSuccess(LogoutEntity logoutEntity) {
                    Logcat.i("DBBusiness", "logout:"+ JSONObject.toJSONString(logoutEntity));
                    if(logoutEntity.isOK()){
                        if("0".equals(logoutEntity.getRetData().getBizCode())){
                            if(dbBusinessCallback != null)
                                dbBusinessCallback.sucessfull(logoutEntity);
                        }else{
                            // Non-zero codes forward getBizMessage() exactly as received, with no
                            // fallback substitution, so fail may receive an empty or null string
                            // on this path.
                            if(dbBusinessCallback != null)
                                dbBusinessCallback.fail(logoutEntity.getRetData().getBizMessage());
                        }
                    }else{
                        if(dbBusinessCallback != null)
                            dbBusinessCallback.fail(logoutEntity.getResMessage());
                    }
                }

                @Override
                public void onFailure(String fail) {
                    // Passes the transport's own failure text straight through, where every other
                    // method substitutes the fallback message.
                    if(dbBusinessCallback != null)
                        dbBusinessCallback.fail(fail);
                }

                @Override
                public Class getClassType() {
                    return LogoutEntity.class;
                }
            });
        }catch (Exception e){
            if(dbBusinessCallback != null)
                dbBusinessCallback.fail("服務器開小差了，再試試看吧");
        }
    }

    //获取用户信息
    public static void getUserInfo(String userId, final DBBusinessCallback dbBusinessCallback){
        try {
            JSONObject jsonObject = new JSONObject();
            // The user is looked up by the id the caller passes in, not by the PREF_USER_ID value
            // that updateInfo and cancelAccount read from SSPreference.
            jsonObject.put("userId",userId);
            Logcat.i("DBBusiness", "https://user-global.example/api" +GETUSERINFO+"?"+jsonObject.toJSONString());
            HttpUtils.httpPost("https://user-global.example/api" + GETUSERINFO, jsonObject, new HttpUtils.RequestCallBack<UserEntity>() {
                @Override
                public void onSuccess(UserEntity userEntity) {
                    Logcat.i("DBBusiness", "getUserInfo:"+ JSONObject.toJSONString(userEntity));
                    if(userEntity.isOK()){
                        // Handled the same way as loginByCode: the parsed UserEntity on code "0",
                        // otherwise bizMessage or the fallback.
                        if("0".equals(userEntity.getRetData().getBizCode())){
                            if(dbBusinessCallback != null)
                                dbBusinessCallback.sucessfull(userEntity);
                        }else{
                            if(dbBusinessCallback != null){
                                if(TextUtils.isEmpty(userEntity.getRetData().getBizMessage())){
                                    dbBusinessCallback.fail("服務器開小差了，再試試看吧");
                                }else{
                                    dbBusinessCallback.fail(userEntity.getRetData().getBizMessage());
                                }

                            }
                        }
                    }else{
                        if(dbBusinessCallback != null)
                            dbBusinessCallback.fail(userEntity.getResMessage());
                    }
                }

                @Override
                public void onFailure(String fail) {
                    if(dbBusinessCallback != null)
                        dbBusinessCallback.fail("服務器開小差了，再試試看吧");
                }

                @Override
                public Class getClassType() {
                    return UserEntity.class;
                }
            });
        }catch (Exception e){
            if(dbBusinessCallback != null)
                dbBusinessCallback.fail("服務器開小差了，再試試看吧");
        }
    }

    //校验验证码
    public static void verify(String phoneNumber, String vercode,  final DBBusinessCallback dbBusinessCallback){
        try {
            JSONObject jsonObject = new JSONObject();
            // The body carries only the phone number and the code; no areaCode key is sent to this
            // endpoint.
            jsonObject.put("telephone",phoneNumber);
            jsonObject.put("verifyCode", vercode);
            // 请求体含验证码，不写入日志
            Logcat.i("DBBusiness", "https://user-global.example/api" +VERIFY_CODE);
            HttpUtils.httpPost("https://user-global.example/api" + VERIFY_CODE, jsonObject, new HttpUtils.RequestCallBack<CommResultEntity>() {
                @Override
                public void onSuccess(CommResultEntity commResultEntity) {
                    Logcat.i("DBBusiness", "verify:"+ JSONObject.toJSONString(commResultEntity));
                    if(commResultEntity.isOK()){
                        // On success the CommResultEntity itself is passed on, whereas ReqVercode
                        // passes null for the same entity type.
                        if("0".equals(commResultEntity.getRetData().getBizCode())){
                            if(dbBusinessCallback != null)
                                dbBusinessCallback.sucessfull(commResultEntity);
                        }else{
                            if(dbBusinessCallback != null){
                                if(TextUtils.isEmpty(commResultEntity.getRetData().getBizMessage())){
                                    dbBusinessCallback.fail("服務器開小差了，再試試看吧");
                                }else{
                                    dbBusinessCallback.fail(commResultEntity.getRetData().getBizMessage());
                                }

                            }

                        }
                    }else{
                        if(dbBusinessCallback != null)
                            dbBusinessCallback.fail(commResultEntity.getResMessage());
                    }
                }

                @Override
                public void onFailure(String fail) {
                    if(dbBusinessCallback != null)
                        dbBusinessCallback.fail("服務器開小差了，再試試看吧");
                }

                @Override
                public Class getClassType() {
                    return CommResultEntity.class;
                }
            });
        }catch (Exception e){
            if(dbBusinessCallback != null)
                dbBusinessCallback.fail("服務器開小差了，再試試看吧");
        }
    }


    /**
     * 更新资料信息 - 同步用户信息
     * @param type 1暱稱 2介绍 3性別 4出生年月日 5居住地
     */
    public static void updateInfo(final  int type, final String key, String value, final DBBusinessCallback dbBusinessCallback) {
        try {
            JSONObject jsonObject = new JSONObject();
            // userId is read from the stored PREF_USER_ID, so a user id must already be saved in
            // SSPreference; if key is also "userId", the second put replaces it, because
            // JSONObject keeps one value per key.
            jsonObject.put("userId",SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            // Only one field is sent per call; for example, key "k" with value "v" produces a body
            // holding the stored userId and "k":"v".
            jsonObject.put(key, value);
            Logcat.i("DBBusiness", "https://user-global.example/api" +UPDATE_INFO+"?"+jsonObject.toJSONString());
            HttpUtils.httpPost("https://user-global.example/api" + UPDATE_INFO, jsonObject, new HttpUtils.RequestCallBack<CommResultEntity>() {
                @Override
                public void onSuccess(CommResultEntity commResultEntity) {
                    // A successful update here leaves SSPreference untouched; updateSuccess writes
                    // the local copy as a separate step.
                    if(commResultEntity.isOK()){
                        if("0".equals(commResultEntity.getRetData().getBizCode())){
                            if(dbBusinessCallback != null)
                                dbBusinessCallback.sucessfull(commResultEntity);
                        }else{
                            if(dbBusinessCallback != null){
                                if(TextUtils.isEmpty(commResultEntity.getRetData().getBizMessage())){
                                    dbBusinessCallback.fail("服務器開小差了，再試試看吧");
                                }else{
                                    dbBusinessCallback.fail(commResultEntity.getRetData().getBizMessage());
                                }

                            }
                        }
                    }else{
                        if(dbBusinessCallback != null)
                            dbBusinessCallback.fail(commResultEntity.getResMessage());
                    }
                }

                @Override
                public void onFailure(String fail) {
                    if(dbBusinessCallback != null)
                        dbBusinessCallback.fail("服務器開小差了，再試試看吧");
                }

                @Override
                public Class getClassType() {
                    return CommResultEntity.class;
                }
            });
        }catch (Exception e){
            if(dbBusinessCallback != null)
                dbBusinessCallback.fail("服務器開小差了，再試試看吧");
        }
    }


    /**
     * 注销用户
     */
    public static void cancelAccount(final DBBusinessCallback dbBusinessCallback) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Targets the account whose id is stored under PREF_USER_ID; the method only sends the
            // request and reports the result, changing no local preference itself.
            jsonObject.put("userId",SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            Logcat.i("DBBusiness", "https://user-global.example/api" +CANCEL_ACCOUNT+"?"+jsonObject.toJSONString());
            HttpUtils.httpPost("https://user-global.example/api" + CANCEL_ACCOUNT, jsonObject, new HttpUtils.RequestCallBack<CommResultEntity>() {
                @Override
                public void onSuccess(CommResultEntity commResultEntity) {
                    Logcat.i("DBBusiness", "cancel:"+ JSONObject.toJSONString(commResultEntity));
                    if(commResultEntity.isOK()){
                        if("0".equals(commResultEntity.getRetData().getBizCode())){
                            if(dbBusinessCallback != null)
                                dbBusinessCallback.sucessfull(commResultEntity);
                        }else{
                            if(dbBusinessCallback != null){
                                if(TextUtils.isEmpty(commResultEntity.getRetData().getBizMessage())){
                                    dbBusinessCallback.fail("服務器開小差了，再試試看吧");
                                }else{
                                    dbBusinessCallback.fail(commResultEntity.getRetData().getBizMessage());
                                }

                            }
                        }
                    }else{
                        if(dbBusinessCallback != null)
                            dbBusinessCallback.fail(commResultEntity.getResMessage());
                    }
                }

                @Override
                public void onFailure(String fail) {
                    if(dbBusinessCallback != null)
                        dbBusinessCallback.fail("服務器開小差了，再試試看吧");
                }

                @Override
                public Class getClassType() {
                    return CommResultEntity.class;
                }
            });
        }catch (Exception e){
            if(dbBusinessCallback != null)
                dbBusinessCallback.fail("服務器開小差了，再試試看吧");
        }
    }

    /**
     * Each handler path in this class calls at most one of these two methods, and calls none when
     * the callback passed in is null.
     */
    public interface DBBusinessCallback{
        /**
         * obj is the parsed response entity named by the method's getClassType (CommResultEntity,
         * IPAddressEntity, UserEntity or LogoutEntity), or null from ReqVercode; callers cast it
         * themselves.
         */
        public void sucessfull(Object obj);
        /**
         * res is text meant for display: the server's bizMessage or resMessage, a "10107-"
         * prefixed message, logout's transport text, or the fixed fallback message.
         */
        public void fail(String res);
    }

    /**
     * 更新用户资料成功
     * @param type 1暱稱 2介绍 3性別 4出生年月日 5居住地
     */
    public static void updateSuccess(Activity activity, final int type, final String value) {
        // The checks are disjoint, so one call writes at most one key: type 3 with value "v"
        // stores "v" under PREF_USER_SEX, and a type outside 1 to 5 writes nothing.
        if(type == 1){//1暱稱
            SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_NICKNAME,value);
        }

        if(type == 2){//2介绍
            SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_SIGN,value);
        }

        if(type == 3){//3性別
            SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_SEX,value);
        }

        if(type == 4){//4出生年月日
            SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_BIRTHDAY,value);
        }

        if(type == 5){//5居住地
            SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_AREA,value);
        }
    }
}
