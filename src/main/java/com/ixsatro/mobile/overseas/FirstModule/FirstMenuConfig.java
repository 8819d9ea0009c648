/*
 * Holds the home page's top-menu configuration as one shared instance. parseData turns a JSON
 * array of menu items into index-aligned lists of names, menu ids and pager entries, and records
 * where the default, follow and news menus sit. FirstRootView reads these lists, so parseData must
 * run before that view is built and started. The instance also keeps the super-ad state: whether
 * to show it, its model, its bitmap and its sound flag.
 */
package com.ixsatro.mobile.overseas.FirstModule;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.sportAd.SportAdEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FirstMenuConfig {

    public ArrayList<String> nameArr = new ArrayList<>();
    /**
     * Each entry maps "identifier" to the class name of that menu's tab view and "data" to the
     * menu's raw JSONObject.
     */
    public ArrayList<Map<String , Object>> dataArr = new ArrayList<>();
    public String redUrl = "";
    public String mRcMenuId = "";
    public String defMenuId;//默认页的menuId
    /**
     * Positions in the JSON array. clear resets defInd and newsIndex, but followIndex, redUrl and
     * mRcMenuId keep their last values when a new array has no matching menu.
     */
    public int defInd = 0;
    public int followIndex = 0;
    public int newsIndex = -1;
    private  boolean isShowSuperAd;//是否显示炫屏广告
    private SportAdEntity.RetDataBean.AdmBean.Ext superAd;//炫屏广告model
    public Bitmap superAdBitmap;
    private boolean isAdSound;//炫屏广告是否播放声音
    /**
     * id，与menuName顺序对齐
     */
    public LinkedList mMenuIdList = new LinkedList();

    private FirstMenuConfig() {
    }

    static private FirstMenuConfig instance;
    /**
     * Creates the instance lazily on the first call, without synchronization.
     */
    static public FirstMenuConfig shared(){
        if (instance == null) {
            instance = new FirstMenuConfig();
        }
        return instance;
    }

    public void clear() {
        mMenuIdList.clear();
        nameArr.clear();
        dataArr.clear();
        defInd = 0;
        newsIndex = -1;
        defMenuId = "";
    }

    /**
     * A null array leaves the previous data untouched. Otherwise everything is cleared first, so
     * an exception partway through leaves only the items parsed before it.
     */
    public void parseData(JSONArray heads) {
        if (heads == null) {
            return;
        }
        try {
            clear();
            for (int i=0; i<heads.length(); i++) {
                JSONObject item = heads.getJSONObject(i);
                if (item != null) {
                    int type = RSEngine.getInt(item, "type");
                    String menuName = RSEngine.getString(item, "menuName");
                    nameArr.add(menuName);
                    // If several items have isDefault 1, the last one wins: defaults at 1 and 3
                    // give defInd 3.
                    if (RSEngine.getInt(item, "isDefault") == 1) {
                        defInd = i;
                        defMenuId = RSEngine.getString(item, "menuId");
                    }
                    // Type 6 and any type not matched below keep this hot-root tab.
                    String identifier = "com.ixsatro.mobile.overseas.FirstModule.Hot.TYHotRootTap";
                    if (type == 4) {//推荐
                        identifier = "com.ixsatro.mobile.overseas.FirstModule.Recommend.TYRecommendTap";
                        mRcMenuId = RSEngine.getString(item, "menuId");
                    } else if (type == 5) {//关注
                        redUrl = RSEngine.getString(item, "redMarkUrl");
                        followIndex = i;
                        identifier = "com.ixsatro.mobile.overseas.FirstModule.Follow.TYFollowTap";
                    } else if(type == 6) {//精彩视频，使用默认的identifier
                    } else if(type == 18) {
                        identifier = "com.ixsatro.mobile.overseas.FirstModule.News.TYNesTap";
                        newsIndex = i;
                    } else if(type == 19 || type == 20) {
                        identifier = "com.ixsatro.mobile.overseas.FirstModule.Hot.TYHotTap";
                    } else if(type == 21) {
                        identifier = "com.ixsatro.mobile.overseas.FirstModule.Hot.TYEuroCupTap";
                    } else if(type == 22) {
                        identifier = "com.ixsatro.mobile.overseas.FirstModule.Hot.TyAiCaiTab";
                    }

                    mMenuIdList.add(RSEngine.getString(item, "menuId"));
                    Map<String , Object> vpData = new HashMap<>();
                    vpData.put("identifier", identifier);
                    vpData.put("data", item);
                    dataArr.add(vpData);
                }
            }
        } catch (Exception e) {
            Logcat.d("FirstMenuConfig", "parseData stopped early: " + e);
        }
    }

    public void setSuperAd(SportAdEntity.RetDataBean.AdmBean.Ext superAd) {
        this.superAd = superAd;
    }

    public SportAdEntity.RetDataBean.AdmBean.Ext getSuperAd() {
        return superAd;
    }

    public boolean isShowSuperAd() {
        return isShowSuperAd;
    }

    //判断当前选中的哪个菜单，默认页才展示广告
    public boolean isShowSuperAd(String currentMenuId) {
        Logcat.d("炫屏广告", "默认菜单按钮=" + defMenuId + "，isShowSuperAd=" + isShowSuperAd
        + ",menuId=" + currentMenuId);
        return isShowSuperAd && TextUtils.equals(defMenuId , currentMenuId) && superAd != null;
    }

    /**
     * Turning the ad off also drops the model and bitmap. After turning it back on, setSuperAd
     * must be called again before isShowSuperAd(menuId) can return true.
     */
    public void setShowSuperAd(boolean showSuperAd) {
        this.isShowSuperAd = showSuperAd;
        if (!isShowSuperAd) {
            this.superAd = null;
            this.superAdBitmap = null;
        }
    }

    public boolean isAdSound() {
        return isAdSound;
    }

    public void setAdSound(boolean adSound) {
        isAdSound = adSound;
    }
}
