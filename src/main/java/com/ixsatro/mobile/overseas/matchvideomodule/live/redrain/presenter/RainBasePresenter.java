/*
 * Asks the lottery endpoint for a red-rain prize result and reports the outcome to a RainBaseView.
 * The request URL is built from the stored user id and the rain entity's activity id, match id,
 * timestamp and token, and the hit count is sent as lotteryNum. The view sees showRainResult only
 * when the reply is OK and is_prize is "1". Every other outcome, including a null body, a network
 * failure or an exception while building the request, goes to showRainResultError. Callbacks stop
 * early once the context is destroyed.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.RainEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.entity.PrizeResultEntity;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

import org.apache.commons.lang3.StringUtils;

public class RainBasePresenter extends BasePresenter<RainBaseView> {

    /**
     * Used only to check whether the screen is gone before the view is touched.
     */
    private Context context;

    public RainBasePresenter(Context context, RainBaseView rainBaseView) {
        super(rainBaseView);
        this.context = context;
    }


    /**
     * res is sent unchanged as the lotteryNum parameter.
     */
    public void getRainResult(RainEntity rainEntity, int res) {
        try {
            // A null or empty activityId, matchId or k is replaced by an empty string. The user id
            // has no such default, and a null replacement makes String.replace throw
            // NullPointerException, which the catch below turns into the error callback.
            String url = "https://lottery.example/api/prize/redrain/user/{userId}/actid/{actId}/matchid/{matchId}/t/{t}/token/{token}/device/app?isIqiyi=0"
                    .replace("{userId}", SSPreference.getInstance().getUserId())
                    .replace("{actId}", StringUtils.defaultIfEmpty(rainEntity.activityId, ""))
                    .replace("{matchId}",  StringUtils.defaultIfEmpty(rainEntity.matchId, ""))
                    .replace("{t}", String.valueOf(rainEntity.timestamp))
                    .replace("{token}", StringUtils.defaultIfEmpty(rainEntity.k, ""));

            JSONObject param = new JSONObject();
            param.put("lotteryNum", res);
            HttpUtils.httpGet(url, param, new HttpUtils.RequestCallBack<PrizeResultEntity>() {
                @Override
                public void onSuccess(PrizeResultEntity prizeResultEntity) {
                    // Once the context is destroyed, neither view method is called, so no result
                    // is shown.
                    if (Utils.isDestroyContext(context)) {
                        return;
                    }
                    // A missing body or missing retData is treated as no prize.
                    if (prizeResultEntity == null || prizeResultEntity.getRetData() == null) {
                        if (mvpView != null) {
                            mvpView.showRainResultError();
                        }
                        return;
                    }
                    // Both conditions must hold; for example, isOK true with is_prize "0" goes to
                    // the error path. Putting the literal first makes "1".equals return false on a
                    // null is_prize instead of throwing.
                    if (prizeResultEntity.isOK() && "1".equals(prizeResultEntity.getRetData().getIs_prize())) {
                        if (mvpView != null) {
                            mvpView.showRainResult(prizeResultEntity);
                        }
                    } else {
                        if (mvpView != null) {
                            mvpView.showRainResultError();
                        }
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // This uses the same destroyed-context guard as the success path, so a failure
                    // after leaving the screen is dropped silently.
                    if (Utils.isDestroyContext(context)) {
                        return;
                    }
                    if (mvpView != null) {
                        mvpView.showRainResultError();
                    }
                }

                @Override
                public Class getClassType() {
                    return PrizeResultEntity.class;
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while the URL and parameters are built or while the request
            // is sent.
            if (mvpView != null) {
                mvpView.showRainResultError();
            }
        }


    }
}
