package com.ixsatro.mobile.overseas.FirstModule;

/**
 * Implemented by pages with their own sub-menus. FirstRootView reports the returned id as chid.
 */
public interface FristDataInterface {

    /**
     * 获取当前显示子菜单
     * @return String Type
     */
    public String getCurChild();
}
