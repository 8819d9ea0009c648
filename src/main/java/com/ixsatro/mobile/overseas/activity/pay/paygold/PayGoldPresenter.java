/*
 * Runs two separate GET requests for the gold purchase screen and passes each result to
 * PayGoldView. setTotal fetches the user's total and sends it to the view's setTotal.
 * setPayGoldList fetches the product and payment data, then calls hide and setData. Each callback
 * skips the view when mvpView is null, and a failure in either request goes to showError.
 */
package com.ixsatro.mobile.overseas.activity.pay.paygold;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.PayGoldNumEntity;
import com.ixsatro.mobile.common.entity.wx.PayGoldTotalEntity;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.net.HttpUtils;

public class PayGoldPresenter extends BasePresenter<PayGoldView> {
    public PayGoldPresenter(PayGoldView view) {
        super(view);

    }


    public void setTotal() {
        // The placeholders are filled by plain string replace: the user id from SSPreference is
        // inserted as given, and type is always "2".
        String url = "http://task.gold-app.example/task_api/score/getTotal?userId={userId}&type={type}";
        url = url
                .replace("{userId}", SSPreference.getInstance().getUserId())
                .replace("{type}", "2");
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<PayGoldTotalEntity>() {
            @Override
            public void onSuccess(PayGoldTotalEntity o) {
                if (mvpView != null) {
                    mvpView.setTotal(o);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (mvpView != null) {
                    mvpView.showError(errorMsg);
                }
            }

            @Override
            public Class getClassType() {
                return PayGoldTotalEntity.class;
            }
        });

    }

    public void setPayGoldList() {
        // The request has no user parameters. Only this success path calls hide before passing the
        // data on; the total request does not.
        HttpUtils.httpGet("http://json.gold-app.example/json/shop2021/shopInfo_aiDou_3.json", null, new HttpUtils.RequestCallBack<PayGoldNumEntity>() {
            @Override
            public void onSuccess(PayGoldNumEntity o) {
                if (mvpView != null) {
                    mvpView.hide();
                    mvpView.setData(o);
                }

            }

            @Override
            public void onFailure(String errorMsg) {
                if (mvpView != null) {
                    mvpView.showError(errorMsg);
                }
            }

            @Override
            public Class getClassType() {
                return PayGoldNumEntity.class;
            }
        });
    }
}
