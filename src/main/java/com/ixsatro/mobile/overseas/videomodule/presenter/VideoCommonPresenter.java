/*
 * Wraps two coupon requests for a video, one counting the user's coupons and one exchanging a
 * coupon, and relays the results to a VideoCommonListener. Both requests read the stored user id
 * from SSPreference and send it with the article id through SSDas, whose handler delivers the
 * outcome. An exception thrown while issuing a request is printed and swallowed, so the listener
 * gets no call in that case.
 */
package com.ixsatro.mobile.overseas.videomodule.presenter;

import com.haha.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.UserCouponCountEntity;

public class VideoCommonPresenter {
    private VideoCommonListener videoCommonListener;

    public VideoCommonPresenter(VideoCommonListener videoCommonListener) {
        this.videoCommonListener = videoCommonListener;
    }

    /**
     * 获取优惠券数量
     * @param articleId
     */
    public void getCouponCount(String articleId) {
        // The count request also sends a terminal parameter with a fixed value; the exchange
        // request does not.
        HaHttpParams haHttpParams = HaHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("articleId", articleId)
                .put("terminal", "7");
        try {
            SSDas.getInstance().get(SSDasReq.USER_COUPON_COUNT, haHttpParams, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    // The entity is cast and handed over without an isOK check, so the listener
                    // must inspect it.
                    UserCouponCountEntity baseEntity = (UserCouponCountEntity) resp.getEntity();
                    if (videoCommonListener != null) {
                        videoCommonListener.onGetCouponCountSuccess(baseEntity);
                    }
                }

                // A failed count request is ignored and the listener is not called.
                @Override
                public void onFailed(EResp resp) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求优惠券兑换
     * @param articleId
     */
    public void reqCouponChange(String articleId) {
        HaHttpParams haHttpParams = HaHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("articleId", articleId);
        try {
            SSDas.getInstance().get(SSDasReq.USER_VIDEO_COUPON_EXCHAGE, haHttpParams, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    SSBaseEntity baseEntity = (SSBaseEntity) resp.getEntity();
                    // An OK entity means the exchange succeeded; otherwise the server's message is
                    // passed to exchangeFail.
                    if (baseEntity.isOK()) {
                        if (videoCommonListener != null) {
                            videoCommonListener.exchangeSuccess();
                        }
                    } else {
                        if (videoCommonListener != null) {
                            videoCommonListener.exchangeFail(baseEntity.getResMessage());
                        }
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                    if (videoCommonListener != null) {
                        // A transport failure reports a fixed message in place of any server text.
                        videoCommonListener.exchangeFail("兑换失败");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the screen, and every callback is invoked only when the listener is non-null.
     */
    public interface VideoCommonListener {
        void onGetCouponCountSuccess(UserCouponCountEntity baseEntity);

        void exchangeSuccess();

        void exchangeFail(String msg);
    }
}
