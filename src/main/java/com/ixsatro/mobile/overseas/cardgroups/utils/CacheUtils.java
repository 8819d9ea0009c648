/*
 * Static cache holder that keeps a favorite-flag map saved as JSON in ACache, a fixed icon lookup
 * and in-memory ads by id, and loads the app's static config. init must run first to bind
 * cacheInstance. Before that, put and putJsonStr fail inside their catch blocks and
 * getDecoder_type returns an empty string. The config loaders share one fallback order: the
 * "config_cache" JSON object in ACache first, otherwise the bundled "config_all.txt" asset. They
 * then either write menu data into SSPreference, set SSApplication statics, or just return the
 * config.
 */
package com.ixsatro.mobile.overseas.cardgroups.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.common.utils.file.FileUtils;
import com.mcto.ads.CupidAd;
import com.ixsatro.data.MenuConfigData;
import com.ixsatro.mobile.common.cache.acache.ACache;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.AppConfigData;
import com.ixsatro.mobile.common.entity.NewAppStaticConfigData;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.MultiVideoModule.AIEventEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.config.MenuConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CacheUtils {

    /**
     * Set only by init and null until then, so writes through it before init end in the swallowed
     * exception.
     */
    private static ACache cacheInstance;
    /**
     * Maps an id to "0" for favorite or "1" for not. init replaces it wholesale when a saved copy
     * exists, and each put mirrors it to the "cacheMap" key.
     */
    public static HashMap<String, String> mCacheMap = new HashMap();
    public static AIEventEntity mCacheAlEventEntity = new AIEventEntity();

    public static Map<String ,Integer> mIconMap = new HashMap<>();

    public static List<String> bidList = new ArrayList<>();

    public static HashMap<Integer, CupidAd> adHashMap = new HashMap<>();

    /**
     * The icon map is filled first, so it is populated even if binding the cache throws. Any
     * exception, including a malformed saved map, is swallowed and leaves the previous in-memory
     * map in place.
     */
    public static void init(Context context){
        try {
            initMIconMap();
            cacheInstance = ACache.get(context);
            String cacheMap = cacheInstance.getAsString("cacheMap");
            if (!TextUtils.isEmpty(cacheMap)){
                mCacheMap = JSON.parseObject(cacheMap, HashMap.class);
            }
        }catch (Exception e){
        }
    }

    private static void initMIconMap() {
        mIconMap.put("A1", R.drawable.icon_no_interst);
        mIconMap.put("A2",R.drawable.icon_seen);
        mIconMap.put("A3",R.drawable.icon_no_good);
    }

    public static void put(String key, boolean isFav) {
        try {
            // isFav true stores "0" and false stores "1", matching the test in get.
            mCacheMap.put(key, isFav ? "0" : "1");
            // The whole map is reserialized on each call, so the saved copy holds every entry and
            // not just this one.
            cacheInstance.put("cacheMap", JSON.toJSONString(mCacheMap));
        }catch (Exception e){
        }
    }

    /**
     * Unknown ids and empty values read as not favorite; only the exact string "0" reads as true.
     */
    public static boolean get(String id) {
        String hashMapString = mCacheMap.get(id);
        if (TextUtils.isEmpty(hashMapString)) return false;
        return "0".equals(hashMapString);
    }

    /**
     * Keys other than A1, A2 or A3 fall back to A1, so "B7" returns the same drawable as "A1".
     * Before init fills mIconMap, the lookup returns null.
     */
    public static Integer getIconFromMap(String key){
        switch (key){
            case "A1":
            case "A2":
            case "A3":
                break;
            default:
                key = "A1";
                break;
        }
        return mIconMap.get(key);
    }

    /**
     * Ads live only in memory under an int id. A second put with the same id replaces the first,
     * and clearSdkAds drops them all.
     */
    public static void putSdkAd(int id, CupidAd ad) {
        adHashMap.put(id, ad);
    }

    public static CupidAd getCupidAd(int id) {
        return adHashMap.get(id);
    }

    public static void clearSdkAds(){
        adHashMap.clear();
    }

    public static void putJsonStr(String key, String value) {
        try {
            cacheInstance.put(key, value);
        }catch (Exception e){
        }
    }

    /**
     * Returns null when the cache is not yet bound or the read throws.
     */
    public static String getJsonStr(String key) {
        try {
            return cacheInstance.getAsString(key);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Takes the cached config if present, otherwise parses the bundled asset, then stores the
     * user-menu entry through refreshMyConfig. Failures are only logged.
     */
    public static void loadMineTab() {
        try {
            AppConfigData newStaticConfigCache = getNewStaticConfigCache();
            if (newStaticConfigCache != null) {
                refreshMyConfig(newStaticConfigCache);
                return;
            }
            String json = FileUtils.readFileFromAssets(SSApplication.getInstance().getApplicationContext(), "config_all.txt");
            if (!TextUtils.isEmpty(json)) {
                Logcat.i("-----------本地代码缓存", json);
                NewAppStaticConfigData newAppStaticConfigData = JSON.parseObject(json, NewAppStaticConfigData.class);
                if (newAppStaticConfigData != null) {
                    refreshMyConfig(newAppStaticConfigData.getRetData());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.i("-----------本地代码缓存", "失败");
        }
    }

    /**
     * Needs at least two menu entries. It stores the first entry of type "3" as JSON, plus its
     * ticket H5 link when that link is non-empty, and then stops scanning.
     */
    private static void refreshMyConfig(AppConfigData cacheAppConfig) {
        List<MenuConfigData> menuConfig = cacheAppConfig.getMenuConfig();
        if (menuConfig != null && menuConfig.size() > 1) {
            for (MenuConfigData config : menuConfig) {
                if ("3".equals(config.getType())) {
                    String data = JSON.toJSONString(config);
                    SSPreference.getInstance().putString(SSPreference.PrefID.CONFIG_MENU_USER, data);
                    //把我的票券的查看H5跳转链接保存起来
                    if (!TextUtils.isEmpty(config.getMyTicketRightsH5())) {
                        SSPreference.getInstance().putString(SSPreference.PrefID.MYTICKETRIGHTSH5_URL, config.getMyTicketRightsH5());
                    }
                    break;
                }
            }
        }

    }

    /**
     * Reads through its own ACache.get call rather than cacheInstance, so it works before init.
     * Returns null when the key is absent or parsing fails.
     */
    public static AppConfigData getNewStaticConfigCache() {
        try {
            JSONObject jsonObject = ACache.get(SSApplication.getInstance().getApplicationContext()).getAsJSONObject("config_cache");
            if (jsonObject != null) {
                AppConfigData cacheAppConfig = JSON.parseObject(jsonObject.toString(), AppConfigData.class);
                Logcat.i("-----------缓存 读取本地文件缓存", jsonObject.toString());
                return cacheAppConfig;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same cache-then-asset fallback as loadMineTab, but applies the result to
     * application-wide menu state through refreshConfig.
     */
    public static void loadLocalMenuConfig() {
        AppConfigData newStaticConfigCache = getNewStaticConfigCache();
        if (newStaticConfigCache != null) {
            refreshConfig(newStaticConfigCache);
            return;
        }
        try {
            String json = FileUtils.readFileFromAssets(SSApplication.getInstance().getApplicationContext(), "config_all.txt");
            if (!TextUtils.isEmpty(json)) {
                Logcat.i("-----------本地缓存", json);
                NewAppStaticConfigData staticConfig = JSON.parseObject(json, NewAppStaticConfigData.class);
                refreshConfig(staticConfig.getRetData());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.i("-----------本地缓存", "失败");
        }
    }
    private static void refreshConfig(AppConfigData cacheAppConfig) {
        if (cacheAppConfig == null) {
            return;
        }
        // The converted list replaces both the config's own list and SSApplication.menuConfig, so
        // the two refer to the same list.
        List<MenuConfigData> menuConfigData = MenuConfig.convertMenuConfigTypes(cacheAppConfig.getMenuConfig());
        cacheAppConfig.setMenuConfig(menuConfigData);
        SSApplication.menuConfig = menuConfigData;
        SSApplication.manualPaymentConfigBean = cacheAppConfig.getManualPaymentConfig();

        // Lists with fewer than two entries are skipped. menuGameConfig is set to the first entry
        // of type "2".
        if (SSApplication.menuConfig != null && SSApplication.menuConfig.size() > 1) {
            for (MenuConfigData data : SSApplication.menuConfig) {
                if (TextUtils.equals(data.getType(), "2")) {
                    SSApplication.menuGameConfig = data;
                    break;
                }
            }
        }


    }

    /**
     * Returns the config without side effects: the cached copy first, otherwise the asset's
     * retData, otherwise null when both are missing or parsing fails.
     */
    public static AppConfigData loadLocalConfig() {


        AppConfigData cacheAppConfig = getNewStaticConfigCache();
        if (cacheAppConfig != null) {
            return cacheAppConfig;

        }
        try {
            String json = FileUtils.readFileFromAssets(SSApplication.getInstance().getApplicationContext(), "config_all.txt");
            if (!TextUtils.isEmpty(json)) {

                Logcat.i("-----------本地缓存", json);
                NewAppStaticConfigData newAppStaticConfigData = JSON.parseObject(json, NewAppStaticConfigData.class);
                if (newAppStaticConfigData != null) {
                    return newAppStaticConfigData.getRetData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.i("-----------本地缓存", "失败");
        }
        return null;
    }
    /**
     * Returns an empty string before init, and afterwards whatever ACache holds under the key.
     */
    public static String getDecoder_type() {
        return cacheInstance != null ? cacheInstance.getAsString("IQIDecoderType") : "";
    }

    /**
     * Ignored until init has bound the cache.
     */
    public static void setDecoder_type(String decoder_type) {
        if (cacheInstance != null){
            cacheInstance.put("IQIDecoderType", decoder_type);
        }
    }
}
