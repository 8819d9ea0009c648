/*
 * View callbacks the presenter invokes with a fetched renew list, or with an error message when
 * the request or the server reply fails.
 */
package com.ixsatro.mobile.overseas.usermodule.autorenew.listener;

import com.ixsatro.mobile.common.entity.AutoRenewEntity;
import com.ixsatro.mobile.overseas.activity.base.RefreshBaseView;

public interface AutoRenewManageView extends RefreshBaseView {

    void onGetRenewListSuccess(AutoRenewEntity autoRenewEntity);

    void onGetRenewListFailure(String errorMsg);

}
