/*
 * Filters server menu trees against a fixed whitelist of type codes "1" to "22", keeping only
 * entries whose type matches one exactly. One path rewrites MenuConfigData lists in place through
 * their setters; the other builds new JSONArrays from org.json data. In the list path the top
 * level is never filtered, only its second and third levels; in the JSON path the top level and
 * the level below it are filtered. Null or empty input comes back unchanged from every method.
 */
package com.ixsatro.mobile.overseas.config;

import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.data.MenuConfigData;
import com.ixsatro.data.MenusBeanData;
import com.ixsatro.data.MenusData;
import com.ixsatro.mobile.common.logger.Logcat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenuConfig {

    /**
     * menu配置相关参数
     */

    private static final String[] menuTypeList = {
            "1",//首页
            "2",//赛程
            "3",//数据
            "4",//内容
            "5",//推荐活动(专题)
            "6",//广告（包括H5，跳转id，文章等）
            "7",//头条
            "8",//新闻列表（要跳转具体新闻或者是视频的）
            "9",//我的 (只显示推广更多的一级菜单，一级以上加)
            "10",//推广
            "11",//设置
            "12",//直播
            "13",//录像
            "14",//直播赛事列表
            "15",//直播赛事详情
            "16",//录像赛事列表(点播列表)
            "17",//录像赛事详情(点播详情)
            "18",//专题功能
            "19",//公告(通知所有人 或者其他的成员领域)
            "20",//联赛榜单
            "21",//球员射手榜 (球员排名)
            "22",//单独webView/单独赛事回顾
    };

    //获取所有菜单权限
    public static String[] getMenuConfig(){
        // Returns the whitelist array itself, not a copy, so writing into it changes what every
        // filter below keeps.
        return menuTypeList;
    }

    /**
     * 过滤一级菜单
     */
    public static List<MenuConfigData> convertMenuConfigTypes(List<MenuConfigData> menuConfigList){
        if(menuConfigList != null && menuConfigList.size() > 0){
            try {
                Logcat.d("MenuConfig", "转换之前列表长度");
                //一级
                for(MenuConfigData menuConfigData : menuConfigList){
                    if(menuConfigData != null && menuConfigData.getMenus() != null){
                        List<MenusBeanData> menuList = new ArrayList<>();
                        //二级
                        for(MenusBeanData menusBeanData : menuConfigData.getMenus()){
                            // Scans the whitelist for this item's type; break stops at the first
                            // match so an item is added at most once, and an item whose type is
                            // null or outside the list, for example "23", is dropped.
                            for(String menuType : menuTypeList){
                                if(TextUtils.equals(menusBeanData.getType(), menuType)){
                                    menusBeanData.setMenus(convertMenuChild(menusBeanData.getMenus()));
                                    menuList.add(menusBeanData);
                                    break;
                                }
                            }
                        }

                        menuConfigData.setMenus(menuList);
                    }
                }
                Logcat.d("MenuConfig", "转换成功");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return menuConfigList;
    }

    /**
     * 三级菜单
     */
    private static List<MenusData> convertMenuChild(List<MenusData> menusDataList){

        // Example: child types "5", "30" and "12" give a new list holding the "5" and "12" entries
        // in their original order.
        if(menusDataList != null && menusDataList.size() > 0){

            Logcat.d("MenuConfig", "三级列表=" + menusDataList.size());
            List<MenusData> menusDataList2 = new ArrayList<>();
            for(MenusData menusData2 : menusDataList){
                for(String menuType : menuTypeList){
                    //三级菜单
                    if(TextUtils.equals(menusData2.getType(), menuType)){
                        menusDataList2.add(menusData2);
                        break;
                    }
                }
            }
            Logcat.d("MenuConfig", "三级处理后列表=" + menusDataList2.size());
            return menusDataList2;
        }
        return menusDataList;
    }

    /**
     * 过滤一级菜单
     */
    public static JSONArray convertMenuJSONArray(JSONArray jArr){
        // Unlike the list path, top-level entries are dropped here when their type is not in the
        // whitelist.
        if(jArr != null && jArr.length() > 0){
            Logcat.d("MenuConfig", "json转换之前列表长度=" + jArr.length());
            JSONArray menuJsonArr = new JSONArray();
            try {
                //menu遍历
                for(int i = 0; i < jArr.length(); i++){

                    //将jsonObject中的menuList取出然后进行替换
                    for(String menuType : menuTypeList){
                        // The element is fetched again on every whitelist pass; a non-object
                        // element throws and sends control to the catch.
                        JSONObject menuJSONObject = jArr.getJSONObject(i);
                        if(TextUtils.equals(RSEngine.getString(menuJSONObject, "type"), menuType)){

                            JSONArray menuArray = RSEngine.getJArr(menuJSONObject, "menus");
                            //二级菜单
                            JSONArray finalMenus = convertMenuJSONChild(menuArray);
                            // convertMenuJSONChild returns null only for a null input, in which
                            // case the object's menus key is left as it was.
                            if(finalMenus != null){
                                // put changes the object shared with jArr, so the input array also
                                // sees the filtered menus.
                                menuJSONObject.put("menus", finalMenus);
                            }

                            menuJsonArr.put(menuJSONObject);
                            break;
                        }
                    }
                }
            }catch (Exception e){
                // The original array is returned, but objects processed before the error keep
                // their replaced menus.
                e.printStackTrace();
                return jArr;
            }

            Logcat.d("MenuConfig", "json转换成功");
            return menuJsonArr;
        }

        return jArr;
    }

    /**
     * 过滤三级权限
     */
    public static JSONArray convertMenuJSONChild(JSONArray jArr){
        if(jArr != null && jArr.length() > 0){
            JSONArray menuArray = new JSONArray();
            try {
                //遍历所有menu
                for(int i = 0; i < jArr.length(); i++){

                    // Same first-match-and-break rule as the top level, so each kept child appears
                    // once, in its original order.
                    for(String menuType : menuTypeList){
                        JSONObject menuJSONObject = jArr.getJSONObject(i);
                        if(TextUtils.equals(RSEngine.getString(menuJSONObject, "type"), menuType)){

                            menuArray.put(menuJSONObject);
                            break;
                        }
                    }
                }
                return menuArray;
            }catch (Exception e){
                // The partly built array is discarded and the input array is returned instead.
                e.printStackTrace();
            }
            return jArr;
        }
        return jArr;
    }
}
