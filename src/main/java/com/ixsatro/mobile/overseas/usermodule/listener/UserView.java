/*
 * Callbacks a user-screen presenter calls to push profile data, replace or insert user module
 * entries, report shop-info results and show a no-network notice. It adds these to the refresh
 * callbacks of RefreshBaseView.
 */
package com.ixsatro.mobile.overseas.usermodule.listener;

import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.overseas.activity.base.RefreshBaseView;
import com.ixsatro.mobile.overseas.membermodule.entity.ShopInfoEntity;
import com.ixsatro.mobile.overseas.usermodule.adapter.UserModuleBean;

import java.util.List;

public interface UserView extends RefreshBaseView {
    void updateUI(UserEntity.RetData mTempEntity);
    void showNoNetToast();
    void refreshUserModule(List<UserModuleBean> userModules);
    void addUserModule(int pos, UserModuleBean userModuleBean);
    void onGetShopInfoSuccess(ShopInfoEntity shopInfoEntity);
    void onGetShopInfoFailure(String error);
}
