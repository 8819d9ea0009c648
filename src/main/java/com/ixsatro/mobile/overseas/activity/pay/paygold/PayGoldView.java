/*
 * Callbacks that PayGoldPresenter uses to pass the fetched total, and the product and payment
 * data, to the screen.
 */
package com.ixsatro.mobile.overseas.activity.pay.paygold;

import com.ixsatro.mobile.common.entity.PayGoldNumEntity;
import com.ixsatro.mobile.common.entity.wx.PayGoldTotalEntity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpView;

public interface PayGoldView extends BaseMvpView {
    void setTotal(PayGoldTotalEntity payGoldTotalEntity);

    void setData(PayGoldNumEntity payGoldNumEntity);
}
