/*
 * Declares the refreshable points-detail view, which also gets the user's profile once it has been
 * fetched.
 */
package com.ixsatro.mobile.overseas.taskmodule.listener;

import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.overseas.activity.base.RefreshBaseView;

public interface IntegralDetailView extends RefreshBaseView{

    void setUserInfo(UserEntity.RetData data);
}
