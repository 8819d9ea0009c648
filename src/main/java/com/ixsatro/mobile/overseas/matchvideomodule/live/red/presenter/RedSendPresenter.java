/*
 * Creates a packet in a live match and reads the user's balance for the send screen. senRed shows
 * a loading dialog and posts the sender's stored profile together with the target camp, amount,
 * count and type. On success it tells the view and, when the context belongs to a
 * LiveVideoActivity, plays that activity's call animation; on failure it dismisses the dialog and
 * shows a toast. sendCardPing takes the name, amount and count from a RedConfigBean and sends with
 * redType 1. getUserBalance is a separate GET whose result, when present, is passed to
 * setUserBalance.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.red.presenter;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.wx.PayGoldTotalEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.RedConfigBean;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.UIHelper;
import com.ixsatro.mobile.overseas.utils.Utils;

/**
 * 发红包
 *
 */
public class RedSendPresenter extends BasePresenter<RedSendView> {

    /**
     * Used to skip callbacks after the screen is destroyed and to find the hosting activity for
     * the animation.
     */
    private Context context;
    /**
     * Loading dialog of the latest senRed call. Each call replaces it, so any callback dismisses
     * whichever dialog was created last.
     */
    private Dialog dialog;

    public RedSendPresenter(Context context, RedSendView mvpView) {
        super(mvpView);
        this.context = context;
    }

    public void sendCardPing(String redCamp, String redCampName, String redCampIcon, String fromUserCamp, RedConfigBean bean, String matchId, String roomId, String leagueType) {
        // A null bean sends nothing and shows no dialog or message.
        if (bean == null) {
            return;
        }
        senRed(redCamp, redCampName, redCampIcon, fromUserCamp, bean.redContent, bean.money, bean.count, 1, matchId, roomId, leagueType);
    }

    /**
     * Amount and count are sent as the strings given, after Utils.parseNull, and the same redName
     * fills both the redName and content fields.
     */
    public void senRed(String redCamp, String redCampName, String redCampIcon, String fromUserCamp, String redName, String amount, String count, int redType, String matchId, String roomId, String leagueType) {
        try {
            // Created before the body is built, so the exception handler can dismiss it if
            // building or sending fails.
            dialog = DialogUtil.createLoadingPage(context, "");
            dialog.show();
            JSONObject object = new JSONObject();
            object.put("fromUid", SSPreference.getInstance().getUserId());
            object.put("fromNickName", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME));
            object.put("fromAvatar", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL));
            object.put("fromUserLevel", UIHelper.getVipLive());
            object.put("redCamp", Utils.parseNull(redCamp));
            // For the "all" camp, the name and icon are sent as empty strings whatever the caller
            // passed.
            if ("all".equals(redCamp)) {
                object.put("redCampName", "");
                object.put("redCampIcon", "");
            } else {
                object.put("redCampName", Utils.parseNull(redCampName));
                object.put("redCampIcon", Utils.parseNull(redCampIcon));
            }
            object.put("fromUserCamp", Utils.parseNull(fromUserCamp));
            object.put("redName", Utils.parseNull(redName));
            object.put("content", Utils.parseNull(redName));
            object.put("redAmount", Utils.parseNull(amount));
            object.put("redCount", Utils.parseNull(count));
            object.put("redType", redType);//1_卡片红包
            object.put("matchId", Utils.parseNull(matchId));
            object.put("roomId", Utils.parseNull(roomId));
            object.put("leagueType", Utils.parseNull(leagueType));
            object.put("fromDeviceType", "android");
            object.put("channel", 1);
            object.put("redFlowImg", "");
            object.put("redUngrabImg", "");
            object.put("redGrabImg", "");
            object.put("sign", Utils.getSign(SSPreference.getInstance().getUserId()));
            object.put("fromDeviceId", SSApp.getInstance().getDeviceID());
            HttpUtils.httpPost("https://packets.example/createRed", object, new HttpUtils.RequestCallBack<SSBaseEntity>() {
                @Override
                public void onSuccess(SSBaseEntity entity) {
                    // When the screen is already destroyed, the callback returns before dismissing
                    // the dialog.
                    if (Utils.isDestroyContext(context)) {
                        return;
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // A null entity, or an entity that reports not-OK, is treated as a rejection.
                    if (entity == null || !entity.isOK()) {
                        // Shows the server's message whenever there is a reply; only a null reply
                        // falls back to red_send_error.
                        ToastUtil.showShortToast(entity != null ? entity.getResMessage() : SSApplication.mSSAphoneApp.getString(R.string.red_send_error));
                    } else {
                        if (mvpView != null) {
                            mvpView.sendSuccess();
                        }
                        // The animation has its own try block, so a failure there is only logged
                        // and comes after sendSuccess has already been reported.
                        try {
                            if (context != null && Utils.scanForActivity(context) instanceof LiveVideoActivity) {
                                LiveVideoActivity activity = (LiveVideoActivity) Utils.scanForActivity(context);
                                // The value shown is the parsed getCallNumbs(3) multiplied by the
                                // amount as an int. For example, a parsed value of 10 and an
                                // amount of "5" give "50".
                                activity.showCallAnim(String.valueOf(Utils.parseInt(com.ixsatro.mobile.overseas.matchvideomodule.utils.Utils.getCallNumbs(3)) * Utils.parseDoubleToInt(amount)), "", false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(String s) {
                    // When the screen is already destroyed, this returns before dismissing the
                    // dialog or showing the toast.
                    if (Utils.isDestroyContext(context)) {
                        return;
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    ToastUtil.showShortToast(SSApplication.mSSAphoneApp.getString(R.string.red_send_error));
                }

                @Override
                public Class getClassType() {
                    return SSBaseEntity.class;
                }
            });
        } catch (Exception e) {
            // Dismisses whatever dialog the field holds, then shows the generic send error.
            if (dialog != null) {
                dialog.dismiss();
            }
            ToastUtil.showShortToast(SSApplication.mSSAphoneApp.getString(R.string.red_send_error));
        }
    }

    /**
     * Asks the points service for the user's total, with the user id and a type of 2 filled into
     * the URL template. Failures are ignored.
     */
    public void getUserBalance() {
        String url = "http://points.example/task_api/score/getTotal?userId={userId}&type={type}";
        url = url.replace("{userId}", SSPreference.getInstance().getUserId()).replace("{type}", "2");
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<PayGoldTotalEntity>() {
            @Override
            public void onSuccess(PayGoldTotalEntity entity) {
                // The balance reaches the view only when the view, the reply and retData all
                // exist; no destroyed-context check is made here.
                if (mvpView != null && entity != null && entity.getRetData() != null) {
                    double tempCount = Utils.parseDouble(entity.getRetData().getTotal());
                    mvpView.setUserBalance(tempCount);
                }
            }

            @Override
            public void onFailure(String s) {
            }

            @Override
            public Class getClassType() {
                return PayGoldTotalEntity.class;
            }
        });
    }

}
