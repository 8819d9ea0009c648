/*
 * Holds one child menu entry, the element type of MenusBeanData's menus list. It carries a subset
 * of the parent's String fields plus a local isAnimated flag. It has no nested list of its own, so
 * the menu tree these two classes describe stops at this level. None of its getters alter the
 * stored values, unlike the parent's getIsShowData.
 */
package com.ixsatro.data;

import java.io.Serializable;

/**
 * Must stay Serializable because MenusBeanData, itself Serializable, holds a list of these. A
 * non-serializable field added here would make serializing the parent fail.
 */
public class MenusData implements Serializable {

    /**
     * menuId : 1
     * menuName : 赛程
     * menus : []
     * level : 1
     * type : 5
     * "isDynamic":"1",
     * "isDefault":"1",   // 0不是默认标签 1是默认标签
     */
    private String menuId;
    private String menuName;
    private String level;
    private String staticUrl;
    private String type;
    private String url;
    private String isDynamic;
    private String AIUrl;
    private String upUrl;
    private String topUrl;
    private String isDefault;

    /**
     * isAnimated defaults to false and changes only through setAnimated. It is absent from the
     * sample keys in the class comment.
     */
    private boolean isAnimated = false;

    public String getUpUrl() {
        return upUrl;
    }

    public void setUpUrl(String upUrl) {
        this.upUrl = upUrl;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isAnimated() {
        return isAnimated;
    }

    public void setAnimated(boolean animated) {
        isAnimated = animated;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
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


    public String getAIUrl() {
        return AIUrl;
    }

    public void setAIUrl(String AIUrl) {
        this.AIUrl = AIUrl;
    }

    public String getIsDynamic() {
        return isDynamic;
    }

    public void setIsDynamic(String isDynamic) {
        this.isDynamic = isDynamic;
    }

    public String getTopUrl() {
        return topUrl;
    }

    public void setTopUrl(String topUrl) {
        this.topUrl = topUrl;
    }

    public String getStaticUrl() {
        return staticUrl;
    }

    public void setStaticUrl(String staticUrl) {
        this.staticUrl = staticUrl;
    }
}
