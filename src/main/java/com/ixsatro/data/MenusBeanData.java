/*
 * Holds one top-level menu entry as a serializable bean. Almost every value is kept as a String,
 * including flags such as isDefault, isDynamic and isShowData, and the child entries sit in a list
 * of MenusData. Callers fill it through the setters, usually from parsed data, and read it back
 * through the getters. Only two members compute anything: isRecommendedPage tests a fixed type and
 * menuId pair, and getIsShowData forces "1" for one menu name. The isAnimated flag starts false
 * and changes only through its setter.
 */
package com.ixsatro.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable so an instance can be written by Java serialization. Every field value
 * must be serializable too, which holds for String, int, boolean and MenusData, and for the menus
 * list only if its runtime class is serializable.
 */
public class MenusBeanData implements Serializable {

    /**
     * menuId : 1
     * menuName : 赛程
     * menus : []
     * level : 1
     * type : 5
     */
    private String menuId;
    /**
     * menuName is read by getIsShowData, so renaming a menu can change what that getter returns.
     */
    private String menuName;
    /**
     * level is a String like the sample value 1, so compare it as text, not as a number.
     */
    private String level;
    private String staticUrl;
    /**
     * type is tested against "5" in isRecommendedPage. A different spelling such as "05" does not
     * match.
     */
    private String type;
    private String url;
    private String dataUrl;
    private String topUrl;

    private String upUrl;
    private String isDefault;
    /**
     * An int, so it reads 0 until setShowTabPageType is called, a value outside the 1 and 2
     * described beside it.
     */
    private int showTabPageType;//1滑动样式，2tab样式

    /**
     * isDynamic is a String flag, not a boolean, so callers must compare its text.
     */
    private String isDynamic;//是否是动态数据

    /**
     * 是否有预告和回顾
     */
    private String isShowReview;

    /**
     * 是否隐藏数据tab
     */
    private String isShowData;

    /**
     * 赛后集锦的连接
     */
    private String highlightUrl;

    /**
     * 是否显示精彩集锦 0：不显示，1显示
     */
    private String isShowHighlight;
    //直播间状态标识
    private String cornerSign;
    //tab页面赛事数量，2:叠加的样式才有使用 比如:赛况
    private String todayNum;
    //冰球运动APP右上角取消关注跳转链接
    private String followUrl;
    //冰球运动APP赛况中未开赛左下角闹钟样式切换跳转链接
    private String redMarkUrl;
    //榜单url
    private String outUrl;
    /**
     * 是否显示榜单
     */
    private String isShowOut;

    //积分排行
    private String groupUrl;
    /**
     * 是否显示积分排行
     */
    private String isShowGroup;

    //首页一级菜单背景颜色
    private String backgroundColor;

    private String channelMenuId;//积分tab指定了需要的二级菜单id
    private String channelMenuDesc;//积分tab指定了需要的二级菜单描述

    /**
     * 是否是首页推荐默认选中页面
     */
    public boolean isRecommendedPage() {
        // The literals come first, so a null type or menuId gives false instead of throwing. Both
        // must match: type "5" with menuId "1" returns false, and only type "5" with menuId "15"
        // returns true.
        return "5".equals(type) && "15".equals(menuId);
    }

    private String AIUrl;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getShowTabPageType() {
        return showTabPageType;
    }

    public void setShowTabPageType(int showTabPageType) {
        this.showTabPageType = showTabPageType;
    }

    public String getIsShowGroup() {
        return isShowGroup;
    }

    public void setIsShowGroup(String isShowGroup) {
        this.isShowGroup = isShowGroup;
    }

    public String getIsShowOut() {
        return isShowOut;
    }

    public void setIsShowOut(String isShowOut) {
        this.isShowOut = isShowOut;
    }

    public String getGroupUrl() {
        return groupUrl;
    }

    public void setGroupUrl(String groupUrl) {
        this.groupUrl = groupUrl;
    }


    public String getOutUrl() {
        return outUrl;
    }

    public void setOutUrl(String outUrl) {
        this.outUrl = outUrl;
    }

    public String getFollowUrl() {
        return followUrl;
    }

    public void setFollowUrl(String followUrl) {
        this.followUrl = followUrl;
    }

    public String getRedMarkUrl() {
        return redMarkUrl;
    }

    public void setRedMarkUrl(String redMarkUrl) {
        this.redMarkUrl = redMarkUrl;
    }

    public String getCornerSign() {
        return cornerSign;
    }

    public void setCornerSign(String cornerSign) {
        this.cornerSign = cornerSign;
    }

    public String getTodayNum() {
        return todayNum;
    }

    public void setTodayNum(String todayNum) {
        this.todayNum = todayNum;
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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getTopUrl() {
        return topUrl;
    }

    public void setTopUrl(String topUrl) {
        this.topUrl = topUrl;
    }

    /**
     * Child entries of this menu, each a MenusData. The field is null until setMenus is called,
     * and getMenus returns this same list, so changes made through the returned list show up here.
     */
    private List<MenusData> menus;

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

    public String getStaticUrl() {
        return staticUrl;
    }

    public void setStaticUrl(String staticUrl) {
        this.staticUrl = staticUrl;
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

    public List<MenusData> getMenus() {
        return menus;
    }

    public void setMenus(List<MenusData> menus) {
        this.menus = menus;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }


    public String getIsShowHighlight() {
        return isShowHighlight;
    }

    public void setIsShowHighlight(String isShowHighlight) {
        this.isShowHighlight = isShowHighlight;
    }


    public String getHighlightUrl() {
        return highlightUrl;
    }

    public void setHighlightUrl(String highlightUrl) {
        this.highlightUrl = highlightUrl;
    }

    public String getIsShowReview() {
        return isShowReview;
    }

    public void setIsShowReview(String isShowReview) {
        this.isShowReview = isShowReview;
    }

    public String getIsShowData() {
        // Overrides the stored flag for the menu named "推荐". With menuName "推荐" and isShowData
        // "0", the getter returns "1". TextUtils.equals handles null, so a null menuName falls
        // through to the stored value.
        if (TextUtils.equals(menuName, "推荐")) {
            return "1";
        }
        return isShowData;
    }

    /**
     * The stored value is kept even while getIsShowData overrides it, so it shows again if
     * menuName later changes to another name.
     */
    public void setIsShowData(String isShowData) {
        this.isShowData = isShowData;
    }

    public String getUpUrl() {
        return upUrl;
    }

    public void setUpUrl(String upUrl) {
        this.upUrl = upUrl;
    }

    /**
     * isDefault is a String flag and is returned exactly as set. Nothing in this class checks that
     * only one entry is marked default.
     */
    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * reviewUrl is independent of isShowReview. Setting one does not change the other, so callers
     * must check both.
     */
    private String reviewUrl;

    public String getReviewUrl() {
        return reviewUrl;
    }

    public void setReviewUrl(String reviewUrl) {
        this.reviewUrl = reviewUrl;
    }

    /**
     * isAnimated is not among the sample keys in the class comment. It defaults to false, and
     * nothing here reads it except isAnimated().
     */
    private boolean isAnimated = false;

    public void setAnimated(boolean animated) {
        isAnimated = animated;
    }

    public boolean isAnimated() {
        return isAnimated;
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
