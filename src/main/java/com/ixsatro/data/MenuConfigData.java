package com.ixsatro.data;

import java.io.Serializable;
import java.util.List;

/**
 * One menu configuration of the app config (type "1" the home page channels, "2" the games
 * menu, ...): its menus, the page url and, for the user page, the texts of the top bar.
 */
public class MenuConfigData implements Serializable {

    private String menuId;
    private String type;
    private String url;
    private String myTicketRightsH5;
    private List<MenusBeanData> menus;
    private List<TopTextData> topText;

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMyTicketRightsH5() {
        return myTicketRightsH5;
    }

    public void setMyTicketRightsH5(String myTicketRightsH5) {
        this.myTicketRightsH5 = myTicketRightsH5;
    }

    public List<MenusBeanData> getMenus() {
        return menus;
    }

    public void setMenus(List<MenusBeanData> menus) {
        this.menus = menus;
    }

    public List<TopTextData> getTopText() {
        return topText;
    }

    public void setTopText(List<TopTextData> topText) {
        this.topText = topText;
    }
}
