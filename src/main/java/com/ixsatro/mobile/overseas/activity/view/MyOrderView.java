package com.ixsatro.mobile.overseas.activity.view;

import com.ixsatro.mobile.common.entity.OrdersEntity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpView;

/**
 * The order list screen as its presenter sees it.
 */
public interface MyOrderView extends BaseMvpView {

    void onGetNewOrderListSuccess(OrdersEntity ordersEntity);

    void onGetNewOrderListFailure(String errorMsg);
}
