package com.ixsatro.data;

import java.io.Serializable;

/**
 * A tab of a home secondary page: its name, how its page is shown, the menu it stands for, and
 * the second-level menu it asks for (id and description).
 */
public class HomeSecondTabData implements Serializable {

    private String tabName;
    private int showTabType;
    private MenusBeanData menusBeanData;
    private String channelMenuId;
    private String channelMenuDesc;

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public int getShowTabType() {
        return showTabType;
    }

    public void setShowTabType(int showTabType) {
        this.showTabType = showTabType;
    }

    public MenusBeanData getMenusBeanData() {
        return menusBeanData;
    }

    public void setMenusBeanData(MenusBeanData menusBeanData) {
        this.menusBeanData = menusBeanData;
    }

    public String getChannelMenuId() {
        return channelMenuId;
    }

    public void setChannelMenuId(String channelMenuId) {
        this.channelMenuId = channelMenuId;
    }

    public String getChannelMenuDesc() {
        return channelMenuDesc;
    }

    public void setChannelMenuDesc(String channelMenuDesc) {
        this.channelMenuDesc = channelMenuDesc;
    }
}
