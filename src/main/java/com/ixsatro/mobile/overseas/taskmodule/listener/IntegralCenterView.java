/*
 * Declares the callbacks the points-center screen gets: the user's profile and a signal that the
 * menu changed.
 */
package com.ixsatro.mobile.overseas.taskmodule.listener;

import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpView;

//个人积分中心
public interface IntegralCenterView extends BaseMvpView {

    void setUserInfo(UserEntity.RetData data);

    void refreshMenu();

}
