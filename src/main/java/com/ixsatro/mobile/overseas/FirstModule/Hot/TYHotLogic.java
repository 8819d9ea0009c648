/*
 * Loads and builds the row list for one hot-feed channel. setChannelInfo must run first, because
 * it fills in the URLs and the cache name. startLogic then either shows the cached JSON or starts
 * a network refresh. A refresh fetches an optional top list and then a dynamic (AI) or a paged
 * static list. parseData turns JSON items into row maps in dataList, and onParseDataDone posts
 * message 10001, whose handler passes dataList and isRef to mDelegate. The isLoading, curPage and
 * cacheArray fields carry state between these asynchronous steps.
 */
package com.ixsatro.mobile.overseas.FirstModule.Hot;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.cache.acache.ACache;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.overseas.FirstModule.Common.TYTitleModel;
import com.ixsatro.mobile.overseas.FirstModule.Hot.model.TYHotMatchModel;
import com.ixsatro.mobile.overseas.FirstModule.Hot.model.TYHotModel;
import com.ixsatro.mobile.overseas.FirstModule.Hot.model.TYHotScrollItemModel;
import com.ixsatro.mobile.overseas.FirstModule.Hot.model.TYHotScrollModel;
import com.ixsatro.mobile.overseas.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.login.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热门--业务逻辑
 */
public class TYHotLogic {
    /**
     * Each row map holds list_type, model and not_reuse, and match rows also hold ext. parseData
     * only appends, or inserts match rows at index 0, and no method here removes rows.
     */
    public ArrayList<Map<String, Object>> dataList = new ArrayList<>();//数据源
    public String resid = "";//栏目标识
    public String channelId = "";//栏目id
    public String rootChannelId = "";//根栏目id
    public int type;//栏目类型
    public int bannerADPos = 99;//广告位置
    /**
     * 120 * 60 * 1000 = 7,200,000 ms. startLogic compares this with the time since enterTs to
     * decide whether loaded data is stale.
     */
    private final int REF_TIME_DUR = 120 * 60 * 1000;//2小时刷新时间间隔
    /**
     * Set only when onRTReferesh starts a network request. Its initial 0 makes the first age check
     * exceed two hours.
     */
    private long enterTs = 0;//进入时间戳
    public boolean hasLoad = false;//是否加载过
    /**
     * Read by the handler when reporting results, by addCache (only refresh results are cached)
     * and by getJsonData's failure path.
     */
    public boolean isRef = true;//是刷新请求 加载数据和刷新数据公用接口
    /**
     * Set before each request and cleared only in onParseDataDone, so every request path has to
     * end there to allow later loads.
     */
    public boolean isLoading = false;//是否正在加载数据 true-加载中 false-未加载
    private String topUrl = "";//置顶静态接口地址
    private String downUrl = "";//AI接口地址
    private String jsonUrl = "";//静态接口地址
    public Context mContext;

    /**
     * Holds the top list of the current refresh so addCache can append the main list to it. Reset
     * to null on every refresh.
     */
    private JSONArray cacheArray;
    /**
     * Substituted for {pageNum} in the static URL. Reset to 1 on refresh and advanced by
     * load-more.
     */
    private int curPage = 1;
    public boolean isAI = false;//2级栏目是否动态--数据源
    /**
     * Taken from the AI response's strategy field and appended to every statistics string built
     * afterwards. It keeps the last AI value until the next AI response.
     */
    private String abTest = "";//动态数据的实验号

    public TYFMInterfaces.OnGetPageDataInterface mDelegate = null;//回调接口

    /**
     * A Handler built without a Looper binds to the thread that constructs this object. Network
     * callbacks reach the delegate through messages, so the delegate runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 10001 reports the current dataList; 10002 reports null data after a no-network
            // check.
            if (msg.what == 10001) {
                if (mDelegate != null) {
                    mDelegate.onGetDataDone(dataList, isRef);
                }
            } else if (msg.what == 10002) {//无网络
                if (mDelegate != null) {
                    mDelegate.onGetDataDone(null, isRef);
                }
            }
        }
    };

    /**
     * Only stores the context; channel data arrives later through setChannelInfo.
     */
    public TYHotLogic(Context context) {
        mContext = context;
    }

    /**
     * 开始执行逻辑
     */
    public boolean startLogic() {
        //如果数据需要刷新
        long currentTs = RSEngine.getTimeStameMill();
        // Example: after a refresh 30 minutes ago, 1,800,000 < 7,200,000, so a set hasLoad makes
        // this call return false. With enterTs still 0, the age is the whole clock value and a
        // reload is forced.
        long duration = currentTs - enterTs;
        if (duration > REF_TIME_DUR) {
            hasLoad = false;
        }

        // False means nothing was started. True means cached rows were shown or onRTReferesh was
        // called, even if that call returned early because a load was already running.
        if (hasLoad) return false;

        hasLoad = true;
        boolean isDo = true;
        isShowCache = false;

        // The cache is tried only once per instance. firstIn is cleared before reading, so a
        // failed read is not retried.
        if (firstIn) {
            try {
                firstIn = false;
                // This local variable shadows the cacheArray field, which stays untouched. When
                // the cache has items, no request is made. enterTs stays 0, so the next startLogic
                // call sees the data as stale and refreshes from the network.
                JSONArray cacheArray = ACache.get(mContext).getAsJSONArray(cacheName);
                if (cacheArray != null && cacheArray.length() > 0) {
                    isDo = false;
                    isShowCache = true;
                    // Cached rows are reported as a refresh, with match modules parsed because
                    // replace is true.
                    isRef = true;
                    parseData(cacheArray, true);
                    onParseDataDone();
                }
            } catch (Exception e) {
            }
        }
        // Reached on later calls, or on the first call when the cache is empty or unreadable.
        if (isDo) onRTReferesh();
        return true;
    }

    /**
     * Cleared by the first startLogic call so the disk cache is read at most once.
     */
    public boolean firstIn = true;
    /**
     * True only while the rows on screen came from the cache; reset at the start of each
     * startLogic pass that loads.
     */
    public boolean isShowCache = false;
    /**
     * Empty until setChannelInfo builds it from the channel id.
     */
    private String cacheName = "";

    /**
     * 记录栏目信息
     */
    public void setChannelInfo(JSONObject data) {
        if (data != null) {
            try {
                // This fills the type field. parseData declares its own local type per item and
                // does not read this one.
                type = RSEngine.getInt(data, "type");
                int isyn = RSEngine.getInt(data, "isDynamic");
                isAI = isyn == 1;
                channelId = RSEngine.getString(data, "menuId");
                rootChannelId = RSEngine.getString(data, "rootChannel");
                topUrl = RSEngine.getString(data, "topUrl");
                downUrl = RSEngine.getString(data, "AIUrl");
                jsonUrl = RSEngine.getString(data, "staticUrl");
                //没有非AI接口要默认用2级栏目页面接口
                if (jsonUrl.length() == 0) jsonUrl = RSEngine.getString(data, "url");

                // One cache file per channel. For example, channel id 12 gives
                // TYF_HOT_CACHE12.json.
                cacheName = "TYF_HOT_CACHE" + channelId + ".json";
                //替换接口标识
                jsonUrl = jsonUrl.replace("{menu_id}", channelId);
                // isDynamic set to 1 still means static loading when no AI URL was given.
                if (downUrl.length() == 0) isAI = false;//非AI--没有AI接口
            } catch (Exception e) {
            }
        }
    }

    /**
     * 外部发起主动刷新
     */
    public void forceReferesh() {
        // Marks the data as loaded so startLogic skips its own refresh within the two hours.
        // onRTReferesh still returns early if a load is running.
        hasLoad = true;
        onRTReferesh();
    }

    /**
     * 退出时资源处理
     */
    public void endLogic() {
        // The delegate is cleared first, so replies that arrive later still reach the handler but
        // are dropped there. clearData resets only hasLoad, and dataList keeps its rows.
        mDelegate = null;
        clearData();
    }

    /**
     * 清除数据
     */
    public boolean clearData() {
        hasLoad = false;
        return true;
    }

    /**
     * 下拉刷新--实时获取网络数据
     */
    public void onRTReferesh() {
        // A second refresh during a running load is ignored, without any callback.
        if (isLoading) return;

        // Without a connection, hasLoad is reset so the next startLogic retries. The delegate gets
        // the immediate notice with true for refresh, and the handler then delivers null data.
        if (!RSNetUtils.isNetworkConnected(mContext)) {
            hasLoad = false;
            if (mDelegate != null) {//提示无网络
                mDelegate.onGetDataNoNet(true);
            }
            mHandler.sendEmptyMessage(10002);
            return;
        }
        // The state is set before the request so that load-more calls and the callbacks see a
        // refresh in progress.
        isLoading = true;
        isRef = true;
        curPage = 1;
        cacheArray = null;
        // The two-hour age is measured from the start of this request, not from its completion.
        enterTs = RSEngine.getTimeStameMill();
        getTopData();
    }

    /**
     * 加载更多
     */
    public void onRTLoadMore() {
        // Load-more is ignored while any load runs, including a refresh.
        if (isLoading) return;

        //无网络提示
        if (!RSNetUtils.isNetworkConnected(mContext)) {
            if (mDelegate != null) {
                mDelegate.onGetDataNoNet(false);
            }
            mHandler.sendEmptyMessage(10002);
            return;
        }
        isRef = false;
        isLoading = true;
        // The page is advanced before the request and rolled back if it fails, so a failed
        // load-more asks for that page again next time.
        curPage++;
        // The AI source ignores curPage. It is called with replace false, so match modules on
        // later pages are skipped.
        if (isAI) getAIData(false, false);
        else getJsonData(false);
    }

    //获取置顶数据
    public void getTopData() {
        //无置顶直接到下一级
        if (topUrl.length() == 0) {
            // Without a top list, the main list is parsed with replace true so its match modules
            // appear.
            if (isAI) getAIData(true, true);
            else getJsonData(true);
            return;
        }
        // Top-list flow: the top list is parsed with replace true, and the main list follows with
        // replace false. Match modules therefore come only from the top list.
        RSNetUtils.shared().sendGet(topUrl, null, "top", new RSNetUtils.RSNetDelegate() {
            @Override
            public void onSucc(String tag, JSONObject result) {
                if (result != null) {
                    JSONArray array = RSEngine.getJArr(result, "list");
                    parseData(array, true);
                    // Kept so addCache stores the top list together with the main list as one
                    // cache entry.
                    cacheArray = array;
                    if (isAI) getAIData(true, false);
                    else getJsonData(false);
                } else {
                    // A null top result falls back to parsing match modules from the main list.
                    if (isAI) getAIData(true, true);
                    else getJsonData(true);
                }
            }

            @Override
            public void onFaild(String tag, int code, String errMsg) {
                // On failure the main list still loads, then the error code is checked for logout.
                if (isAI) getAIData(true, true);
                else getJsonData(true);
                exitPageWithOutMain(code);
            }
        });
    }

    //获取AI数据
    public void getAIData(boolean isFirstPage, boolean type) {
        // {userId} and {deviceId} in the AI URL are filled from the app's user id and the device
        // UUID.
        String userId = SSApp.getInstance().getUserId();
        String deviceId = RSDeviceUtil.shared().UUID;
        //条件参数替换
        String url = downUrl.replace("{userId}", userId).replace("{deviceId}", deviceId);
        RSNetUtils.shared().sendGet(url, null, "ai", new RSNetUtils.RSNetDelegate() {
            @Override
            public void onSucc(String tag, JSONObject result) {
                if (result != null) {
                    // Read before parsing, so this response's rows already carry the new strategy
                    // value.
                    abTest = RSEngine.getString(result, "strategy");
                    JSONArray array = RSEngine.getJArr(result, "list");
                    parseData(array, type);
                    addCache(array);
                }
                // Called even for a null result, so isLoading is cleared and the delegate is still
                // told.
                onParseDataDone();
            }

            @Override
            public void onFaild(String tag, int code, String errMsg) {
                exitPageWithOutMain(code);
                // Failure also ends with onParseDataDone, so the delegate gets the unchanged
                // dataList.
                onParseDataDone();
            }
        });
    }

    public void exitPageWithOutMain(int code) {
        // Only code 9800 triggers a logout; any other failure code is ignored here.
        if (code == 9800) {
            LoginUtils.logout();
        }
    }

    //获取静态数据
    public void getJsonData(boolean type) {
        //条件参数替换
        String url = jsonUrl.replace("{pageNum}", curPage + "");
        RSNetUtils.shared().sendGet(url, null, "json", new RSNetUtils.RSNetDelegate() {
            @Override
            public void onSucc(String tag, JSONObject result) {
                if (result != null) {
                    JSONArray array = RSEngine.getJArr(result, "list");
                    parseData(array, type);
                    // Parsed before caching, and addCache stores only refresh results.
                    addCache(array);
                }
                onParseDataDone();
            }

            @Override
            public void onFaild(String tag, int code, String errMsg) {
                // Only load-more steps back, which pairs with the increment in onRTLoadMore. A
                // refresh keeps page 1.
                if (!isRef) curPage--;
                exitPageWithOutMain(code);
                onParseDataDone();
            }
        });
    }

    /**
     * Writes to the cache only on a refresh with a non-empty list. For example, 2 top items plus
     * 10 main items are appended into cacheArray and saved as 12. Without a top list, the main
     * array is saved alone. Load-more pages are never cached.
     */
    private void addCache(JSONArray array) {
        try {
            if (isRef && array != null && array.length() > 0) {
                if (cacheArray != null && cacheArray.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject tmodel = array.getJSONObject(i);
                        cacheArray.put(tmodel);
                    }
                    ACache.get(mContext).put(cacheName, cacheArray);
                } else {
                    ACache.get(mContext).put(cacheName, array);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据解析
     *
     * @param array   数据源
     * @param replace 为true时解析A类(赛程)模块
     */
    public void parseData(JSONArray array, boolean replace) {
        // A null or empty array adds nothing and leaves dataList as it was.
        if (array == null || array.length() <= 0) return;
        for (int k = 0; k < array.length(); k++) {
            try {
                JSONObject obj = array.getJSONObject(k);
                if (obj == null) continue;
                // Type 1 with style 6 or 7 makes titled blocks, type 2 makes the match module, and
                // any other type makes one plain feed row. Type 1 with another style adds nothing.
                int style = RSEngine.getInt(obj, "style");
                int type = RSEngine.getInt(obj, "type");
                //S和A
                if (type == 1) {//S
                    // Adds a title row (99923) followed by one horizontal-scroll row (99925).
                    if (style == 6) {//专区
                        JSONArray array1 = RSEngine.getJArr(obj, "list");
                        if (array1 != null && array1.length() > 0) {
                            //添加S标题
                            TYTitleModel title = new TYTitleModel();
                            String rT = RSEngine.getString(obj, "resShowTitle");
                            String rS = RSEngine.getString(obj, "resSubTitle");
                            int color = RSEngine.getInt(obj, "titleBgColor");
                            JSONObject moreParam = RSEngine.getJObj(obj, "moreObject");
                            title.setTitleInfo(rT, rS, color, moreParam);
                            String dStr = "&act=3030&s2=&s3=&page=home&chid=" + rootChannelId + "_" + channelId + "&block=feed_more&bkid=&bty=3&aid=&resid=&origin=&abtest=" + abTest;
                            title.showDataPostString = dStr;

                            Map<String, Object> map = new HashMap<>();
                            map.put("list_type", 99923);
                            map.put("model", title);
                            map.put("not_reuse", "0");
                            dataList.add(map);
                            //添加横滑列表
                            TYHotScrollModel scrollModel = new TYHotScrollModel();
                            //统计参数
                            scrollModel.blockStr = "&block=zhuanqu_" + (k + 1);
                            String dStr1 = "&act=2011&s2=&s3=&page=home&chid=" + rootChannelId + "_" + channelId + "&block=zhuanqu_" + (k + 1) + "&bkid=&bty=3&aid=&resid=&origin=&abtest=" + abTest;
                            scrollModel.showDataPostString = dStr1;
                            String dStrC1 = "&act=3030&s2=&s3=&page=home&chid=" + rootChannelId + "_" + channelId + "&block=zhuanqu_" + (k + 1) + "&bkid=&bty=3&aid=&resid=&origin=&abtest=" + abTest;
                            scrollModel.clickDataPostString = dStrC1;
                            for (int i = 0; i < array1.length(); i++) {
                                // The horizontal row takes at most the first 8 items of the nested
                                // list.
                                if (i >= 8) break;
                                JSONObject obj1 = array1.getJSONObject(i);
                                TYHotScrollItemModel item = new TYHotScrollItemModel();
                                item.s23Str = "&s2=home&s4=hot&s3=zhuanqu_" + (k + 1);
                                item.parseModel(obj1);
                                //统计参数
                                item.blockStr = "&block=zhuanqu_" + (k + 1);
                                scrollModel.list.add(item);
                            }
                            Map<String, Object> map1 = new HashMap<>();
                            map1.put("list_type", 99925);
                            map1.put("model", scrollModel);
                            map1.put("not_reuse", "0");
                            dataList.add(map1);
                        }
                    } else if (style == 7) {//YYW
                        JSONArray array1 = RSEngine.getJArr(obj, "list");
                        if (array1 != null && array1.length() > 0) {
                            //添加标题
                            TYTitleModel title = new TYTitleModel();
                            String rT = RSEngine.getString(obj, "resShowTitle");
                            String rS = RSEngine.getString(obj, "resSubTitle");
                            int color = RSEngine.getInt(obj, "titleBgColor");
                            JSONObject moreParam = RSEngine.getJObj(obj, "moreObject");
                            title.setTitleInfo(rT, rS, color, moreParam);
                            String dStr1 = "&act=3030&s2=&s3=&page=home&chid=" + rootChannelId + "_" + channelId + "&block=feed_more&bkid=&bty=3&aid=&resid=&origin=&abtest=" + abTest;
                            title.showDataPostString = dStr1;

                            Map<String, Object> map = new HashMap<>();
                            map.put("list_type", 99923);
                            map.put("model", title);
                            map.put("not_reuse", "0");
                            dataList.add(map);

                            for (int i = 0; i < array1.length(); i++) {
                                JSONObject obj1 = array1.getJSONObject(i);
                                TYHotModel model = new TYHotModel();
                                model.isYYW = true;//设置影音屋专用
                                //统计参数
                                model.blockStr = "&block=zhuanqu_" + (k + 1);
                                model.s23Str = "&s2=home&s4=hot&s3=zhuanqu_" + (k + 1);
                                model.parseModel(obj1);
                                // Only the last nested item is flagged with addH.
                                if (i == array1.length() - 1) {
                                    model.addH = true;
                                }
                                //统计逻辑
                                model.showDataPostString = "&act=2011&s2=&s3=&page=home&rseat=" + (i + 1) + "&chid=" + rootChannelId + "_" + channelId + "&block=feed&bkid=&bty=3&cttp=" + model.contentType + "&cont=" + model.contId + "&aid=&resid=&origin=" + model.origin + "&abtest=" + abTest;
                                model.clickDataPostString = "&act=3030&s2=&s3=&page=home&rseat=" + (i + 1) + "&chid=" + rootChannelId + "_" + channelId + "&block=feed&bkid=&bty=3&cttp=" + model.contentType + "&cont=" + model.contId + "&aid=&resid=&origin=" + model.origin + "&abtest=" + abTest;
                                Map<String, Object> map1 = new HashMap<>();
                                map1.put("list_type", model.viewType);
                                map1.put("model", model);
                                map1.put("not_reuse", "0");
                                dataList.add(map1);
                            }
                        }
                    }
                } else if (type == 2) {//A
                    // Match modules are parsed only when replace is true; otherwise this item is
                    // skipped.
                    if (!replace) continue;
                    int tmEnter = RSEngine.getInt(obj, "isMatchEnter");//赛程
                    int mhEnter = RSEngine.getInt(obj, "isHighlightEnter");//集锦
                    int mrEnter = RSEngine.getInt(obj, "isReviewEnter");//回放
                    int mdEnter = RSEngine.getInt(obj, "isDataEnter");//数据
                    // Up to four entry buttons in a fixed order with tags 3301–3304, each added
                    // only when its flag equals 1.
                    JSONArray operArray = new JSONArray();
                    if (tmEnter == 1) {
                        JSONObject tmp = new JSONObject();
                        // When highlights or reviews are enabled, the schedule and data buttons
                        // get the short labels. For example, flags 1,0,0,0 give one button with
                        // the longer schedule label.
                        String name = mhEnter + mrEnter > 0 ? "賽程" : "更多賽程";
                        tmp.put("name", name);
                        tmp.put("uri", RSEngine.getString(obj, "matchEnter"));
                        tmp.put("tag", 3301);
                        tmp.put("icon", R.drawable.hot_match_icon);
                        operArray.put(tmp);
                    }
                    if (mhEnter == 1) {
                        JSONObject tmp = new JSONObject();
                        String name = "集錦";
                        tmp.put("name", name);
                        tmp.put("uri", RSEngine.getString(obj, "highlightEnter"));
                        tmp.put("tag", 3302);
                        tmp.put("icon", R.drawable.hot_jj_icon);
                        operArray.put(tmp);
                    }
                    if (mrEnter == 1) {
                        JSONObject tmp = new JSONObject();
                        String name = "回放";
                        tmp.put("name", name);
                        tmp.put("uri", RSEngine.getString(obj, "reviewEnter"));
                        tmp.put("tag", 3303);
                        tmp.put("icon", R.drawable.hot_hf_icon);
                        operArray.put(tmp);
                    }
                    if (mdEnter == 1) {
                        JSONObject tmp = new JSONObject();
                        String name = mhEnter + mrEnter > 0 ? "數據" : "查看数据";
                        tmp.put("name", name);
                        tmp.put("uri", RSEngine.getString(obj, "dataEnter"));
                        tmp.put("tag", 3304);
                        tmp.put("icon", R.drawable.hot_data_icon);
                        operArray.put(tmp);
                    }
                    JSONArray array1 = RSEngine.getJArr(obj, "list");
                    if (array1 != null && array1.length() > 0) {
                        int length = array1.length();
                        // Items beyond 9 are dropped, and a module with fewer than 3 items is not
                        // shown. For example, 12 items are cut to 9 and 2 items are skipped.
                        if (length > 9) length = 9;
                        if (length < 3) continue;
                        Map<String, Object> map = new HashMap<>();
                        map.put("oper", operArray);
                        map.put("title", RSEngine.getString(obj, "moduleName"));
                        ArrayList<Object> childList = new ArrayList<>();
                        JSONObject ext = new JSONObject();
                        int index = 0;
                        // Items are split into groups of three. For example, 7 items give groups
                        // 0–2, 3–5 and 6, with one item in the last group.
                        for (int c = 0; c < length; c += 3) {
                            ArrayList<Object> child = new ArrayList<>();
                            String mId = "";//数据统计使用
                            String rS = "";//数据统计使用
                            for (int m = 0; m < 3; m++) {
                                int cIndex = c + m;
                                if (cIndex >= array1.length()) continue;
                                TYHotMatchModel cModel;
                                //单条解析失败时跳过该条
                                try {
                                    JSONObject cOBj = array1.getJSONObject(cIndex);
                                    cModel = new TYHotMatchModel();
                                    cModel.parseModel(cOBj);
                                    child.add(cModel);
                                } catch (Exception e) {
                                    // An item that fails to parse leaves its group shorter and
                                    // does not appear in mId or rS.
                                    continue;
                                }
                                if (mId.length() == 0) {
                                    mId = mId + cModel.matchId;
                                } else {
                                    mId = mId + "," + cModel.matchId;
                                }
                                if (rS.length() == 0) {
                                    // Positions are 1-based across the module. For example, the
                                    // second group of 9 gives rS 4,5,6 and mId the three match ids
                                    // joined by commas.
                                    rS = rS + (cIndex + 1);
                                } else {
                                    rS = rS + "," + (cIndex + 1);
                                }
                            }
                            childList.add(child);
                            String dStr = "&cont=" + mId + "&rseat=" + rS + "&chid=" + channelId;
                            // ext maps the group index as a string ("0", "1", …) to that group's
                            // statistics string.
                            ext.put(index + "", dStr);
                            index++;
                        }
                        map.put("list", childList);
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("list_type", 99926);
                        map1.put("model", map);
                        // Match rows are marked 1 here, unlike the 0 on every other row.
                        map1.put("not_reuse", "1");//每次都刷新
                        map1.put("ext", ext);

                        // Match modules go to the front of the list. If one array holds several,
                        // the last one parsed ends up first.
                        if (dataList.size() == 0) {
                            dataList.add(map1);
                        } else {
                            dataList.add(0, map1);
                        }
                    }
                } else {//E
                    TYHotModel model = new TYHotModel();
                    //统计参数
                    model.blockStr = "&block=feed";
                    model.s23Str = "&s2=home&s3=feed&s4=hot";
                    model.parseModel(obj);
                    // Only rows from static lists get the isYYW flag.
                    if (!isAI) model.isYYW = true;//非动态有影音屋按钮
                    // rseat is k+1, the position in the array passed in, so it starts again at 1
                    // on each loaded page.
                    String dStr = "&act=2011&s2=&s3=&page=home&rseat=" + (k + 1) + "&chid=" + rootChannelId + "_" + channelId + "&block=feed&bkid=&bty=2&cttp=" + model.contentType + "&cont=" + model.contId + "&aid=&resid=&origin=" + model.origin + "&abtest=" + abTest;
                    model.showDataPostString = dStr;
                    String dStrC = "&act=3030&s2=&s3=&page=home&rseat=" + (k + 1) + "&chid=" + rootChannelId + "_" + channelId + "&block=feed&bkid=&bty=2&cttp=" + model.contentType + "&cont=" + model.contId + "&aid=&resid=&origin=" + model.origin + "&abtest=" + abTest;
                    model.clickDataPostString = dStrC;
                    Map<String, Object> map1 = new HashMap<>();
                    map1.put("list_type", model.viewType);
                    map1.put("model", model);
                    map1.put("not_reuse", "0");

                    dataList.add(map1);
                }
            } catch (Exception e) {
                // An exception skips only the rest of this item. Rows it already added stay, and
                // later items are still parsed.
                e.printStackTrace();
            }
        }
    }

    /**
     * 所有数据处理逻辑完成后 调用的方法--用来更新UI
     */
    public void onParseDataDone() {
        // isLoading is cleared before posting, so a load started from the delegate callback is not
        // blocked.
        isLoading = false;
        mHandler.sendEmptyMessage(10001);
    }
}
