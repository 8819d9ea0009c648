/*
 * View contract for the home tab container, which receives only the menu configuration to display.
 */
package com.ixsatro.mobile.overseas.homeModule.view;

import com.ixsatro.data.MenuConfigData;
import com.ixsatro.mobile.overseas.activity.base.RefreshBaseView;

public interface TabHomeView extends RefreshBaseView {

    void showPageMenuData(MenuConfigData menuData);

}
