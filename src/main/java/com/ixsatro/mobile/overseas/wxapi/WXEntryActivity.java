package com.ixsatro.mobile.overseas.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.entity.wx.WXTokenEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.usermodule.authentication.vertify.TelephoneVertifyActivity;
import com.ixsatro.mobile.overseas.utils.SensorsDataUploadUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

/**
 * Receives WeChat SDK callbacks. WXPayEntryActivity inherits this class unchanged, so any change
 * here also affects payment callbacks.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = WXEntryActivity.class.getSimpleName();
    // 微信登录
    public static final String WX_APPID = "YOUR_WECHAT_APP_ID";
    public static final String WX_APP_SECRETE = "YOUR_WECHAT_APP_SECRET";
    private static final String WX_TOKEN_PATH = SSDasReq.WX_TOKEN_URL.getPath();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // handleIntent dispatches to onReq or onResp on this instance. Exceptions are caught
            // so that a launch intent the SDK cannot parse does not crash the activity.
            AppPayManager.getInstance().getIwxapi().handleIntent(getIntent(), this);
            Logcat.d(TAG, "微信返回onCreate。。");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
                // The intent is replaced first because handleIntent reads getIntent(); otherwise
                // the intent from the first launch would be handled again.
                this.setIntent(intent);
                AppPayManager.getInstance().getIwxapi().handleIntent(getIntent(), this);
                Logcat.d(TAG, "微信返回onNewIntent");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
        AppPayManager.getInstance().onWeixinReq(req);
        Logcat.d(TAG, "微信返回onReq。。。");
    }

    @Override
    public void onResp(BaseResp resp) {
        Logcat.d(TAG, "微信返回onResp");
        // Only non-auth responses go to the payment manager. The activity closes for every
        // response type.
        if (resp.getType() != ConstantsAPI.COMMAND_SENDAUTH) {
            // 非授权回调交给支付管理处理
            AppPayManager.getInstance().onWeixinResp(resp);
        } else if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            doGetToken((SendAuth.Resp) resp);
        }
        finish();
    }

    // 用微信授权码换取token后登录
    private void doGetToken(SendAuth.Resp resp) {
        final String code = urlEnodeUTF8(resp.code);
        // The APPID, SECRET and CODE placeholders in the request path are filled with URL-encoded
        // values, so reserved characters cannot split the query.
        String path = WX_TOKEN_PATH.replace("APPID", urlEnodeUTF8(WX_APPID)).replace("SECRET", urlEnodeUTF8(WX_APP_SECRETE)).replace("CODE", code);
        SSDasReq.WX_TOKEN_URL.setPath(path);
        try {
            // Every outcome, including failure and an exception, still calls doIxsaTroLogin. On
            // failure openId and token are empty and only the code is sent.
            SSDas.getInstance().get(SSDasReq.WX_TOKEN_URL, null, new SSHandler() {

                @Override
                public void onSuccess(SResp sResp) {
                    if (sResp != null && sResp.getEntity() != null) {
                        WXTokenEntity entity = (WXTokenEntity) sResp.getEntity();
                        String token = entity.getAccess_token();
                        String openId = entity.getOpenid();
                        doIxsaTroLogin(openId, token, code);
                    } else {
                        doIxsaTroLogin("", "", code);
                    }
                }

                @Override
                public void onFailed(EResp eResp) {
                    doIxsaTroLogin("", "", code);
                }
            }, true);
        } catch (Exception e) {
            doIxsaTroLogin("", "", code);
        }
    }

    /**
     * 微信sdk授权
     */
    private void doIxsaTroLogin(String openId, String token, String code) {
        try {
            JSONObject request = new JSONObject();
            JSONObject paramsMap = new JSONObject();
            paramsMap.put("third_type", "wx");
            paramsMap.put("thirdOpenId", openId);
            paramsMap.put("thirdAccessToken", token);
            paramsMap.put("thirdCode", code);

            request.put("params", paramsMap);
            request.put("action", SSDasReq.POST_OATH_LOGIN.getAction());

            HttpUtils.httpPost(SSDasReq.POST_OATH_LOGIN.getPath(), request, new HttpUtils.RequestCallBack<UserEntity>() {
                @Override
                public Class getClassType() {
                    return UserEntity.class;
                }

                @Override
                public void onSuccess(UserEntity result) {
                    // Success requires resCode "200" and a non-null retData. Any other response
                    // shows the auth-failed toast.
                    if ("200".equals(result.getResCode())) {
                        if (result.getRetData() != null) {
                            final String openId = result.getRetData().getBizData().getOpenId();
                            String isVerify = result.getRetData().getBizData().getIsVerify();
                            Logcat.e("--------", isVerify);
                            Logcat.e("----------result", result.toString());
                            // When isVerify is exactly "true", phone verification runs instead of
                            // login. User info is not saved on this path, and the openId and token
                            // go to the verification screen.
                            if (!TextUtils.isEmpty(isVerify) && TextUtils.equals("true", isVerify)) {
                                Intent intent = new Intent(WXEntryActivity.this, TelephoneVertifyActivity.class);
                                intent.putExtra("thirdOpenId", openId);
                                intent.putExtra("thirdAccessToken", token);
                                intent.putExtra("third_type", "wx");
                                WXEntryActivity.this.startActivity(intent);
                                WXEntryActivity.this.finish();
                            } else {

                                // User info is saved before the broadcast and event are sent, so
                                // receivers can read the new login.
                                SSPreference.getInstance().saveUserInfo(result, true);

                                //保存最后一个登陆者的名称
                                SSPreference.getInstance().putString(SSPreference.PrefID.PREF_LAST_LOGIN_NAME, result.getRetData().getBizData().getNickName());
                                SSApp.userMembership = result.getRetData().getBizData().getMembership();
                                //神策-数据埋点  绑定用户ID
                                SensorsDataUploadUtil.getInstance().bindUserId(result.getRetData().getBizData().getUserId());
                                Intent intent = new Intent();
                                // Receivers registered for the "login_success" action handle this
                                // broadcast. The "fromSoure" extra is sent as an empty string.
                                intent.setAction("login_success");
                                intent.putExtra("fromSoure", "");

                                LocalBroadcastManager.getInstance(WXEntryActivity.this).sendBroadcast(intent);

                                EventBus.getDefault().post(new MessageEvent("request_new_msg",0));

                                //finish掉注册登录的activity
                                BaseActivity.finishLoginActivity();

                                Toast.makeText(WXEntryActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                                //定时关闭微信授权界面
                                Dispatcher.runOnScheduledThread(new Runnable() {
                                    public void run() {
                                        finish();
                                    }
                                },200, TimeUnit.SECONDS);
                            }
                        } else {
                            Toast.makeText(WXEntryActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(WXEntryActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(String result) {
                    Toast.makeText(WXEntryActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns the input unchanged if encoding throws, so callers always get a string back. For
     * example, "a b&c" becomes "a+b%26c".
     */
    private String urlEnodeUTF8(String str) {
        String result;
        try {
            result = URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            result = str;
            e.printStackTrace();
        }
        return result;
    }
}
