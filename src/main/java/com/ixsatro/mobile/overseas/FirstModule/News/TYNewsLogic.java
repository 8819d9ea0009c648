/*
 * Keeps one news channel's feed: a list of row maps built from a pinned top JSON feed followed by
 * paged info items, plus a banner list and a poll for newer items. A refresh runs onRTReferesh →
 * getTopData → getInfoData(true) → parseAltoInfo → parseData2/parseSingleModel → onParseDataDone,
 * which queues message 10001 so the delegate receives dataList through mHandler; load more runs
 * onRTLoadMore → getInfoData(false) and appends instead. The top rows are snapshotted in
 * mTopMapList and put back at the head whenever the list is replaced, and top arrays and refresh
 * responses are written to ACache so offline or failed loads can rebuild from them. isLoading
 * gates overlapping loads and is cleared only by onParseDataDone, while mRunnable counts
 * TIME_MILLS down to ask the server whether newer items exist.
 */
package com.ixsatro.mobile.overseas.FirstModule.News;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.cache.acache.ACache;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.FirstModule.News.model.TYNewsModel;
import com.ixsatro.mobile.overseas.FirstModule.News.model.TyFlowModel;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.RSAdCallBack;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.model.TYRecBannerModel;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.sportAd.SportAdEntity;
import com.ixsatro.mobile.overseas.sportAd.SportAdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* 内容管理器*/
public class TYNewsLogic {
    public static final long TIME_MILLS_OFFSET = 1000L;
    //保持dataList在此，与delegate回调(入参)
    public ArrayList<Map<String, Object>> dataList = new ArrayList<>();
    public String resid = "";
    public String channelId = "";
    /**
     * Whether startLogic treats the channel as loaded; set by startLogic and forceReferesh,
     * cleared by clearData, an offline refresh or the two-hour timeout.
     */
    public boolean hasLoad = false;
    /**
     * True for a refresh, false for load more; it picks action=ref or action=more, gates the cache
     * write and the empty-page fallback, and travels with each 10001 delivery.
     */
    public boolean isRef = true;
    /**
     * Set when a network load starts and cleared only by onParseDataDone; onRTReferesh and
     * onRTLoadMore both return early while it is set.
     */
    public boolean isLoading = false;
    /**
     * Two hours in milliseconds (120 × 60 × 1000 = 7,200,000); startLogic reloads once this much
     * time has passed since enterTs, the stamp taken at the last online refresh.
     */
    private final int REF_TIME_DUR = 120 * 60 * 1000;
    private long enterTs = 0;
    /**
     * Page number sent as pageNo; a refresh resets it to 1, load more adds 1 and a failed load
     * more subtracts it back.
     */
    private int curPage = 1;
    public RSAdCallBack mRSAdCallBack = null;
    public TYNewsInterfaces mDelegate = null;
    private String abTest = "";
    /**
     * Countdown in milliseconds for the new-items poll, starting at 300,000; mRunnable subtracts
     * 1000 per tick, so the check fires after 300 ticks that had an article id, and
     * getUpdateShowNews resets it on success and on failure.
     */
    public long TIME_MILLS = 5 * 60 * 1000;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates this object, and every delegate call routed through it runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 10001 is the normal completion queued by onParseDataDone: the delegate gets the
            // shared dataList and whether it was a refresh or an appended page.
            if (msg.what == 10001) {
                if (mDelegate != null) {
                    mDelegate.onGetDataDone(dataList, isRef);
                }
            } else if (msg.what == 10002) {
                if (mDelegate != null) {
                    mDelegate.onGetDataDone(null, isRef);
                }
            } else if (msg.what == 10003) {
                if (mDelegate != null) {
                    mDelegate.onGetDataNoNet(true);
                }
            }
            else if (msg.what == 10004) {
                // 10004 comes from onRTLoadMore when offline: the unchanged list is handed back
                // flagged as a non-refresh, then the no-network toast is shown.
                if (mDelegate != null) {
                    mDelegate.onGetDataDone(dataList, false);
                    mDelegate.showNoNetToast();
                }
            }
            else if (msg.what == 10005){
                // 10005 only shows the toast and leaves the list as it is; the offline refresh and
                // the offline tab upload send it.
                if (mDelegate != null) {
                    mDelegate.showNoNetToast();
                }
            }
        }
    };
    /**
     * The context is kept for ACache reads and writes and for the load-more network check.
     */
    public TYNewsLogic(Context context) {
        this.mContext = context;
    }

    public Context mContext = null;

    //构建URL
    private String buildRealUrl(String mUrl, boolean refStatus) {
        // Appends the action parameter to a URL that already has a query string, e.g. a pageNo=1
        // URL with refStatus true ends in pageNo=1&action=ref.
        if (refStatus) {
            mUrl += "&action=ref";
        } else {
            mUrl += "&action=more";
        }
        return mUrl;
    }

    public boolean firstIn = true;
    /**
     * ACache keys: the info key holds the last refresh response object whose list had items, the
     * top key holds the last non-empty top array.
     */
    private static String mCacheInfoName = "type_cache_info_name.json";
    private static String mTopCacheName = "type_info_top_cache.json";
    /**
     * True while the shown list came from the cache at first entry; parseAltoInfo then skips
     * checkUnReadNews, and an online refresh clears it.
     */
    public boolean isShowCache = false;
    //开始逻辑
    public boolean startLogic() {
        // Returns false and does nothing while less than two hours have passed since the last
        // refresh stamp and the channel is marked loaded; otherwise marks it loaded and returns
        // true, whether the data came from cache or a network refresh was started.
        long curTsMill = RSEngine.getTimeStameMill();
        if (curTsMill - enterTs > REF_TIME_DUR) {
            hasLoad = false;
        }
        if (hasLoad) {
            return false;
        }
        hasLoad = true;
        boolean hasCache = false;
        isShowCache = false;
        // Only the first call tries the cache; every later call goes to the network.
        if (firstIn) {
            firstIn = false;
            try {

                JSONObject JCacheObj = ACache.get(mContext).getAsJSONObject(mCacheInfoName);
                JSONArray jCacheArr = ACache.get(mContext).getAsJSONArray(mTopCacheName);
                if (JCacheObj != null) {
                    // 缓存已读到，解析失败时也不再重新拉取
                    hasCache = true;
                    isShowCache = true;
                    isRef = true;
                    // Top items are parsed with both flags raised, so their rows are tagged top
                    // and only the first gets isTopViewShow, then they are copied to mTopMapList
                    // before the flags are lowered.
                    if (jCacheArr != null && jCacheArr.length() > 0) {
                        mIsTop = true;
                        mIsTopModel = true;
                        parseData2(jCacheArr);
                        addTopList();
                        mIsTop = false;
                        mIsTopModel = false;
                    }
                    if (JCacheObj != null) {
                        dataList.clear();
                        if (mTopMapList!=null)
                            dataList.addAll(mTopMapList);
                        // Passing true makes parseAltoInfo rebuild dataList from mTopMapList and
                        // append the cached items, and isShowCache being true keeps it from
                        // running checkUnReadNews.
                        parseAltoInfo(JCacheObj,true);
                    }
                    refreshBanner();
                }else {
                    hasCache = false;
                }
            } catch (Exception e) {
                Logcat.d(TYNewsLogic.class.getSimpleName(), "读取缓存异常");
                onParseDataDone();
            }
        } else{
            hasCache = false;
        }
        if (!hasCache) {
            onRTReferesh();
        }

        return true;
    }

    /**
     * Takes the channel id and both feed URLs from the channel JSON, replacing the defaults; a
     * null object leaves everything unchanged and any exception is swallowed.
     */
    public void setChannelInfo(JSONObject objChannelInfo) {
        if (objChannelInfo != null) {
            try {
                channelId = RSEngine.getString(objChannelInfo, "menuId");
                topUrl = RSEngine.getString(objChannelInfo, "topUrl");
                AIUrl = RSEngine.getString(objChannelInfo, "AIUrl");
            } catch (Exception e) {

            }
        }
    }

    /**
     * Marks the channel loaded so a following startLogic inside the two-hour window does nothing,
     * then starts a refresh unless a load is already running.
     */
    public void forceReferesh() {
        this.hasLoad = true;
        this.onRTReferesh();
    }

    /**
     * Dropping the delegate stops every callback, and resetting hasLoad makes the next startLogic
     * reload; since firstIn stays false that reload comes from the network.
     */
    public void endLogic() {
        //只是标记首次进入状态，数据还是保留
        mDelegate = null;
        clearData();
    }

    /**
     * Only resets hasLoad; dataList, mTopMapList and bannerList are kept.
     */
    public boolean clearData() {
        hasLoad = false;
        return true;
    }

    /**
     * Default URL templates; {pageNo} is filled with curPage in getInfoData, and setChannelInfo
     * can replace both.
     */
    private String AIUrl = "http://info.sportsnews.example/api/infos/list?pageNo={pageNo}";
    private String topUrl = "http://json.sportsnews.example/json/channel/android/index_news.json";

    public void onRTReferesh() {
        // 实际拉取新数据
        if (isLoading) {
            return;
        }
        // Offline: the list is rebuilt from the top snapshot plus the cached refresh response,
        // hasLoad stays false so the next startLogic retries, and message 10005 shows the toast.
        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())) {
            dataList.clear();
            if (mTopMapList != null && mTopMapList.size() > 0) {
                dataList.addAll(mTopMapList);
            }
            JSONObject JCacheObj = ACache.get(mContext).getAsJSONObject(mCacheInfoName);
                if (JCacheObj != null) {
                    JSONArray array = RSEngine.getJArr(JCacheObj,"list");
                    if (array.length() > 0)
                        parseAltoInfo(JCacheObj,true);
                    else onParseDataDone();
                }else onParseDataDone();
            hasLoad = false;
            if (mHandler != null)
                mHandler.sendEmptyMessage(10005);
            return;
        }
        // Online: flags and page go back to the first page, enterTs restarts the two-hour window,
        // and getTopData moves on to getInfoData(true) whether or not the top request succeeds.
        isLoading = true;
        isRef = true;
        isShowCache = false;
        curPage = 1;
        moreCount = 0;//下拉刷新，清空加载更多计数
        enterTs = RSEngine.getTimeStameMill();
        getTopData();
    }

    /**
     * Fetches one banner ad; the first creative of the first adm entry becomes a banner row that
     * onAdDones splices into bannerList, and refreshBanner runs on success and failure alike so
     * the parsed banners are shown even without an ad.
     */
    public void getAQIADData() {
        SportAdUtils.reqSportAd(SportAdUtils.generateParams("recbanner", "0", "0", "0"), new SportAdUtils.ADCallBack<SportAdEntity>() {
            @Override
            public void onGetADSuccess(SportAdEntity sportAdEntity) {
                if (sportAdEntity != null && sportAdEntity.isOK()) {
                    if (sportAdEntity.getRetData() != null) {
                        SportAdEntity.RetDataBean retDataBean = sportAdEntity.getRetData();
                        String rid = retDataBean.getRid();
                        List<SportAdEntity.RetDataBean.AdmBean> admBeans = retDataBean.getAdm();
                        Map<String, Object> map = new HashMap<>();
                        if (admBeans != null && admBeans.size() > 0) {
                            SportAdEntity.RetDataBean.AdmBean admBean = admBeans.get(0);
                            SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean = admBean.getCreative();
                            if (creativeBean != null) {
                                TYRecBannerModel bannerModel = new TYRecBannerModel();
                                bannerModel.s23Str = "&s4=news&chid=" + channelId;
                                List<String> imgL = creativeBean.getImg();
                                if (imgL != null && imgL.size() > 0)
                                    bannerModel.iconUrl = imgL.get(0);
                                bannerModel.contId = rid;
                                bannerModel.title = creativeBean.getTitle();
                                bannerModel.jumpUri = creativeBean.getUri();
                                // The channel suffix is appended only to a non-empty jump URI, so
                                // an ad without a link stays without one.
                                if (!TextUtils.isEmpty(bannerModel.jumpUri))
                                    bannerModel.jumpUri += bannerModel.s23Str;
                                bannerModel.isAQYAD = true;
                                // The badge shows unless needAdBadge is exactly the string false.
                                bannerModel.showADTag = !retDataBean.getNeedAdBadge().equals("false");
                                bannerModel.imp = creativeBean.getImp();
                                bannerModel.clk = creativeBean.getClk();

                                map.put("identifier", "banner_item");
                                map.put("mod", bannerModel);
                            }
                        }
                        // The map stays empty when there is no adm entry or no creative, and then
                        // nothing is inserted.
                        if (map.size() > 0) {
                            onAdDones(map);
                        }
                    }
                }
                refreshBanner();
            }

            @Override
            public void onGetADFailure(String errMsg) {
                refreshBanner();
            }
        });
    }

    /**
     * Inserts the ad as the fifth banner only when bannerList already has 6 to 8 entries; with 8
     * banners the list grows to 9 and the last one is removed, so [b1..b8] becomes [b1..b4, ad,
     * b5..b7]. With 5 or fewer banners the ad is dropped.
     */
    private void onAdDones(Map<String, Object> map) {
        try {
            if (bannerList != null) {
                if (bannerList.size() > 5) {
                    bannerList.add(4, map);
                }
                if (bannerList.size() == 9) {
                    bannerList.remove(8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean isHasBanner = false;
    /**
     * Banner rows as identifier/mod maps, rebuilt by parseData2 from the banner block and extended
     * by the ad.
     */
    private ArrayList<Map<String, Object>> bannerList = new ArrayList<>();

    /**
     * Posts through mHandler so loadBannerSuccess runs on the handler's thread; it passes the
     * bannerList object itself, which parseData2 and onAdDones later modify.
     */
    private void refreshBanner() {

        try {
            mHandler.post(() -> {
                if (mDelegate != null) {
                    mDelegate.loadBannerSuccess(bannerList);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Load-more counter; a refresh sets it back to 0.
     */
    public int moreCount = 0;

    /**
     * Requests the next page and appends it: isRef false makes the URL carry action=more and makes
     * parseAltoInfo skip the cache write, and getInfoData(false) keeps the existing rows.
     */
    public void onRTLoadMore() {
        // 拉取更多数据
        if (isLoading) {
            return;
        }
        if (!RSNetUtils.isNetworkConnected(mContext)) {
            mHandler.sendEmptyMessage(10004);
            return;
        }
        isRef = false;
        isLoading = true;
        curPage += 1;
        getInfoData(false);

    }

    /**
     * One tick of the new-items poll, rescheduled every second; with no delegate the chain ends,
     * and while the delegate has no article id it waits without counting down.
     */
    public Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mDelegate == null) {
                return;
            }
            String startID = mDelegate.getArticleId();
            if (TextUtils.isEmpty(startID)) {
                mHandler.postDelayed(mRunnable,1000);
                return;
            }
            TIME_MILLS -= 1000;
            // When the countdown reaches exactly zero the tick is not rescheduled;
            // getUpdateShowNews decides whether polling continues.
            if (TIME_MILLS == 0) {
                getUpdateShowNews(mDelegate.getArticleId());
            } else {
                mHandler.postDelayed(mRunnable, 1000);
            }
        }
    };

    /**
     * Starts a tick chain one second out; each call queues another chain, and two chains would
     * each subtract 1000 per second. cancelSchdule removes every pending post of mRunnable.
     */
    public void scheduleTask() {
        mHandler.postDelayed(mRunnable, 1000);

    }

    public void cancelSchdule() {
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * Asks whether items newer than startID exist. hasNew equal to 1 shows the new-items view and
     * logs an event without rescheduling, so polling stops until scheduleTask runs again; any
     * other answer hides the view and resumes the ticks. A failed request resets the countdown and
     * runs a full refresh instead.
     */
    public void getUpdateShowNews(String startID) {
        String realAPis = "http://info.sportsnews.example/api/infos/refresh?startIndex={id}";
        realAPis = realAPis.replace("{id}", startID);
        RSNetUtils.shared().sendGet(realAPis, null, "updateShowNews", new RSNetUtils.RSNetDelegate() {
            @Override
            public void onSucc(String tag, JSONObject json) {
                if (json != null) {
                    String hasNew = RSEngine.getString(json, "hasNew");
                    if (TextUtils.equals(hasNew, "1")) {
                        mHandler.post(() -> {
                            if (mDelegate != null) {
                                mDelegate.showHasNewView();
                            }
                        });
                        RSDataPost.shared().addEvent("&act=2011&page=war_report&block=function_button&rseat=newinformation");
                    } else {
                        mHandler.post(() -> {
                            if (mDelegate != null) {
                                mDelegate.hideHasNewView();
                            }
                        });
                        mHandler.postDelayed(mRunnable, 1000);
                    }
                }
                TIME_MILLS = 5 * 60 * 1000;
            }

            @Override
            public void onFaild(String tag, int code, String msg) {
                TIME_MILLS = 5 * 60 * 1000;
                onRTReferesh();
            }
        });
    }

    /**
     * Rows parsed from the top feed, copied by addTopList; every list replacement puts them back
     * at the head of dataList.
     */
    public ArrayList<Map<String, Object>> mTopMapList = new ArrayList<>();

    /**
     * On success the list is cleared and rebuilt from the top array with the top flags raised, the
     * snapshot is refreshed, a non-empty array is cached, and the info page follows; on failure
     * the info page follows with the previous snapshot.
     */
    public void getTopData() {
        RSNetUtils.shared().sendGet(topUrl, null, "top", new RSNetUtils.RSNetDelegate() {
            @Override
            public void onSucc(String tag, JSONObject json) {
                if (json != null) {
                    JSONArray jArray = RSEngine.getJArr(json,"list");
                    dataList.clear();
                    mIsTop = true;
                    mIsTopModel = true;
                    parseData2(jArray);
                    addTopList();
                    mIsTop = false;
                    mIsTopModel = false;
                    if (jArray != null && jArray.length() > 0) {
                        ACache.get(mContext).put(mTopCacheName, jArray);
                    }
                    getInfoData(true);
                }
            }

            @Override
            public void onFaild(String tag, int code, String msg) {
                getInfoData(true);
            }
        });
    }

    /**
     * Copies the current rows into mTopMapList, so it must run right after the top array is
     * parsed, while dataList holds only top rows.
     */
    private void addTopList() {
        mTopMapList.clear();
        for (Map<String, Object> itemMap : dataList) {
            mTopMapList.add(itemMap);
        }
    }

    /**
     * Reports the browsed range by filling startId, endId and the publish timestamp into the URL;
     * nothing is done with the response.
     */
    public void uploadEndId(String startId, String endId, String tapTime) {
        String uploadEndId = "http://info.sportsnews.example/api/infos/reportLastBrowse?startId={startId}&endId={endId}&publishTimeStamp={timeStam}";
        uploadEndId = uploadEndId.replace("{deviceId}", RSDeviceUtil.shared().UUID);
        uploadEndId = uploadEndId.replace("{startId}", startId);
        uploadEndId = uploadEndId.replace("{endId}", endId);
        uploadEndId = uploadEndId.replace("{timeStam}", tapTime);
        HttpUtils.httpGet(uploadEndId, null, new HttpUtils.RequestCallBack<SSBaseEntity>() {
            @Override
            public void onSuccess(SSBaseEntity entity) {
                entity.isOK();
            }

            @Override
            public void onFailure(String errMsg) {

            }

            @Override
            public Class getClassType() {
                return SSBaseEntity.class;
            }
        });
    }
    /**
     * Uploads the chosen classify ids, then reloads the first info page with the list replaced; a
     * failed upload still reloads, with curPage and isRef as they were. Offline, only the toast is
     * shown and nothing reloads.
     */
    public void uploadSelectTab(String tabId) {
        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(10005);
            }
            return;
        }
        // The field stays true until onParseDataDone or the offline branch of getInfoData clears
        // it.
        isSwitchTab = true;
        String uploadTabURL = "http://info.sportsnews.example/api/infos/selected?classifyIds={ids}";
        uploadTabURL = uploadTabURL.replace("{ids}", tabId);
        HttpUtils.httpGet(uploadTabURL, null, new HttpUtils.RequestCallBack<SSBaseEntity>() {
            @Override
            public void onSuccess(SSBaseEntity entity) {
                if (entity.isOK()) {
                    curPage = 1;
                    isRef = true;
                 getInfoData(true);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                getInfoData(true);
            }

            @Override
            public Class getClassType() {
                return SSBaseEntity.class;
            }
        });
    }
    /**
     * Turns one info response into rows. The isSwitchTab parameter shadows the field: true
     * rebuilds dataList as top rows plus this page, false appends the page. A null object still
     * completes the load and hands an empty flow list to the delegate.
     */
    public void parseAltoInfo(JSONObject jsonObject, boolean isSwitchTab) {
        ArrayList<TyFlowModel.TySelectFlowModel> flowModels = new ArrayList<>();
        if (jsonObject != null) {
            JSONArray jsonArray = RSEngine.getJArr(jsonObject,"list");
            String endId = RSEngine.getString(jsonObject, "endId");
            String startId = RSEngine.getString(jsonObject, "startId");
            // Each selectClassifyList entry becomes a flow model with its id, name and type; the
            // list goes to onGetSelectTabDone at the end.
            JSONArray jFlowArr = RSEngine.getJArr(jsonObject, "selectClassifyList");
            if (jFlowArr != null) {
                for (int p = 0; p < jFlowArr.length(); p++) {
                    try {
                        JSONObject obj = (JSONObject) jFlowArr.get(p);
                        String id = RSEngine.getString(obj, "id");
                        String name = RSEngine.getString(obj, "name");
                        String type = RSEngine.getString(obj, "type");
                        TyFlowModel.TySelectFlowModel model = new TyFlowModel.TySelectFlowModel();
                        model.setId(id);
                        model.setName(name);
                        model.setType(type);
                        flowModels.add(model);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                // Only refresh responses with items overwrite the cache, because load more sets
                // isRef false.
                if (isRef) {
                    if (jsonArray != null && jsonArray.length() > 0) {
                        ACache.get(mContext).put(mCacheInfoName, jsonObject);
                    }
                }
            } catch (Exception e) {
            }
            if (isSwitchTab) {
                dataList.clear();
                dataList.addAll(mTopMapList);
            }
            parseData2(jsonArray);
            // The read-position marker is placed only when the list was replaced and did not come
            // from the first-entry cache.
            if (isSwitchTab && !isShowCache) {
                checkUnReadNews(startId,endId,isSwitchTab);
            }
        }
        // Completion is queued before the flow callback, and onGetSelectTabDone is called directly
        // on the calling thread, not through mHandler.
        onParseDataDone();
        if (mDelegate != null) {
            mDelegate.onGetSelectTabDone(flowModels);
        }

    }
    /**
     * Loads page curPage of the info feed. Offline, the list is rebuilt from the top snapshot and
     * the cached response, parseAltoInfo gets the caller's replace flag, and the switch-tab field
     * is cleared.
     */
    public void getInfoData(boolean isSwitchTab) {
        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())) {
            dataList.clear();
            if (mTopMapList != null && mTopMapList.size() > 0) {
                dataList.addAll(mTopMapList);
            }
            JSONObject JCacheObj = ACache.get(mContext).getAsJSONObject(mCacheInfoName);
            if (JCacheObj != null) {
               parseAltoInfo(JCacheObj,isSwitchTab);
            }
            onParseDataDone();
            this.isSwitchTab = false;
            return;
        }
        // Example: the default template with curPage 2 and isRef false gives
        // list?pageNo=2&action=more; a deviceId={deviceId}& segment is stripped when the template
        // carries one.
        String realUrl = AIUrl.replace("{pageNo}", curPage + "");
        realUrl = realUrl.replace("deviceId={deviceId}&", "");
        String finalUrl = buildRealUrl(realUrl, isRef);
        RSNetUtils.shared().sendGet(finalUrl, null, "info", new RSNetUtils.RSNetDelegate() {
            @Override
            public void onSucc(String tag, JSONObject json) {
                JSONArray jsonArray = RSEngine.getJArr(json,"list");
                // An empty refresh page falls back to the cached response.
                if (isRef && (jsonArray == null || jsonArray.length() <= 0)) {
                    // If nothing is cached the object is null and parseAltoInfo only completes the
                    // load.
                    JSONObject JCacheObj = ACache.get(mContext).getAsJSONObject(mCacheInfoName);
                    parseAltoInfo(JCacheObj,isSwitchTab);
                } else {
                    parseAltoInfo(json,isSwitchTab);
                }
                // Every successful page also refetches the banner ad and republishes the banner
                // list.
                getAQIADData();
            }

            @Override
            public void onFaild(String tag, int code, String msg) {
                // A failed load more gives back its page increment, so the next attempt asks for
                // the same page.
                if (!isRef) {
                    curPage -= 1;
                }
                // Only an empty list is refilled from the top snapshot and the cache, so rows
                // already shown survive a failure.
                if (dataList.size() == 0) {
                    dataList.addAll(mTopMapList);
                    JSONObject JCacheObj = ACache.get(mContext).getAsJSONObject(mCacheInfoName);
                    parseAltoInfo(JCacheObj,isSwitchTab);
                }
                getAQIADData();
                onParseDataDone();
            }
        });
    }

    /**
     * Places the jump row and finds where the previous session ended. While switching tab it first
     * looks for startId and checks endId only on rows after it; a start at index i gives delPos =
     * i when there are more rows than top rows, and endPos is the last endId row that is not the
     * final row. Example: [t0, t1, A=start, B, C=end, D] gives delPos 2 and endPos 4; the jump row
     * goes in at 2, so C moves to 5 while the delegate receives 4.
     */
    public void checkUnReadNews(String startId,String endId, boolean isSwitchTab) {
        Logcat.e("----------", "开始查找位置");
        int delPos = -1;
        int endPos = -1;
        boolean hasAdd = false;
        Map<String, Object> lastJumpMap = new HashMap<>();
        // Nothing happens, not even the delegate call, when endId is empty or is already the last
        // row's id.
        if (!TextUtils.isEmpty(endId)){
            if (!isLastItem(endId)) {
                for (int i = 0; i < this.dataList.size(); i++) {
                    Map<String, Object> itemMap = dataList.get(i);
                    Object obj = itemMap.get("model");
                    if (obj != null && obj instanceof TYNewsModel) {
                        TYNewsModel model = (TYNewsModel) obj;
                        //拦截起始位置
                        if (isSwitchTab && !hasAdd) {
                            if (TextUtils.equals(model.contId, startId)) {
                                hasAdd = true;
                                TYNewsModel jumpModel = new TYNewsModel();
                                jumpModel.showDataPostString = "&act=2011&page=war_report&block=function_button&rseat=jumpbutton";
                                lastJumpMap.put("list_type", 90006);
                                lastJumpMap.put("model", jumpModel);
                                lastJumpMap.put("not_reuse", "0");
                                if (mTopMapList.size() < dataList.size()) {
                                    delPos = i;
                                }
                            }
                        }
                        //为了拿到结束位置
                        else if (TextUtils.equals(model.contId, endId)) {
                            if (i < dataList.size() - 1) {
                                endPos = i;
                            }
                        }
                    }
                }
                if (delPos > -1 && lastJumpMap.size() > 0) {
                    dataList.add(delPos, lastJumpMap);
                }
                if (mDelegate != null) {
                    mDelegate.onGetEndIdCurrentPos(delPos, startId, endPos, endId);
                }
            }
        }
    }

    /**
     * True when the last row's id equals the given id, checked only when dataList has more rows
     * than the top snapshot; the last row's model is cast to TYNewsModel.
     */
    private boolean isLastItem(String id) {
        if (this.dataList.size()>mTopMapList.size()) {
            int last = this.dataList.size()-1;
            Map<String, Object> itemMap = this.dataList.get(last);
            TYNewsModel model = (TYNewsModel) itemMap.get("model");
            if (TextUtils.equals(model.contId,id)) {
                return true;
            }
        }
        return false;
    }

    public boolean isSwitchTab = false;

    /**
     * True when any object element has type 1 and style 4 with a non-empty list, the same rule
     * parseData2 uses to pick the banner block; any exception gives false.
     */
    public boolean checkHasBanner(JSONArray jArray) {
        try {
            if (jArray != null && jArray.length() > 0) {
                for (int i = 0; i < jArray.length(); i++) {
                    Object obj = jArray.get(i);
                    if (obj != null) {
                        if (obj instanceof JSONObject) {
                            JSONObject jsonObj = (JSONObject) obj;
                            int isShow = RSEngine.getInt(jsonObj, "style");
                            int type = RSEngine.getInt(jsonObj, "type");
                            ArrayList<Map<String, Object>> topList = new ArrayList<>();
                            if (type == 1) {
                                if (isShow == 4) {
                                    JSONArray jsonObjList = RSEngine.getJArr(jsonObj, "list");
                                    if (jsonObjList != null && jsonObjList.length() > 0) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Appends feed elements to dataList in order and never clears it itself. An object with type 1
     * and style 4 replaces the banner list, type 7 becomes flow models posted to the delegate,
     * type 1 with style 10 expands into several news rows, and a bare array is one news row. Other
     * objects are ignored, and an exception skips only the rest of its element.
     */
    public void parseData2(JSONArray jArray) {
        if (jArray != null && jArray.length() > 0) {
            for (int i = 0; i < jArray.length(); i++) {
                try {
                    Object obj = jArray.get(i);
                    if (obj != null) {
                        if (obj instanceof JSONObject) {
                            JSONObject jsonObj = (JSONObject) obj;
                            int isShow = RSEngine.getInt(jsonObj, "style");
                            int type = RSEngine.getInt(jsonObj, "type");
                            // Banner rseat values run from 1 by position in the block, and k < 8
                            // caps the parsed banners at 8.
                            if (type == 1 && isShow == 4) {
                                if (bannerList != null) {
                                    bannerList.clear();
                                }
                                JSONArray jsonObjList = RSEngine.getJArr(jsonObj, "list");
                                if (jsonObjList != null && jsonObjList.length() > 0) {
                                    int len = jsonObjList.length();
                                    for (int k = 0; k < len && k < 8; k++) {
                                        JSONObject JItem = jsonObjList.getJSONObject(k);
                                        TYRecBannerModel bannerModel = new TYRecBannerModel();
                                        bannerModel.s23Str = "&s4=news&chid=" + channelId;
                                        bannerModel.parseModel(JItem);
                                        bannerModel.showDataPostString = "&act=2011&s2=&s3=&page=war_report&rseat=" + (k + 1) + "&chid=" + channelId + "&block=banner&cont=" + bannerModel.contId;
                                        bannerModel.clickDataPostString = "&act=3030&s2=&s3=&page=war_report&rseat=" + (k + 1) + "&chid=" + channelId + "&block=banner&cont=" + bannerModel.contId + "&jumpurl=" + bannerModel.jumpUri;
                                        Map<String, Object> itemMap = new HashMap<>();
                                        itemMap.put("identifier", "banner_item");
                                        itemMap.put("mod", bannerModel);
                                        if (bannerList != null) {
                                            bannerList.add(itemMap);
                                        }
                                    }
                                }
                            } else if (type == 7) {
                                JSONArray jFlowArr = RSEngine.getJArr(jsonObj, "list");
                                if (jFlowArr != null) {
                                    List<TyFlowModel> flowModels = new ArrayList<>();
                                    for (int p = 0; p < jFlowArr.length(); p++) {
                                        TyFlowModel model = new TyFlowModel();
                                        JSONObject obj2 = (JSONObject) jFlowArr.get(p);
                                        String projectId = RSEngine.getString(obj2, "projectId");
                                        String projectName = RSEngine.getString(obj2, "projectName");
                                        String type2 = RSEngine.getString(obj2, "type");
                                        model.setProjectId(projectId);
                                        model.setProjectName(projectName);
                                        model.setType(type2);
                                        flowModels.add(model);
                                    }
                                    // Posted through mHandler, so loadFlowSuccess runs on the
                                    // handler's thread.
                                    mHandler.post(() -> {
                                        if (mDelegate != null) {
                                            mDelegate.loadFlowSuccess(flowModels);
                                        }
                                    });
                                }
                            } else if (type == 1 && isShow == 10) {
                                JSONArray jFlowArr = RSEngine.getJArr(jsonObj, "list");
                                // The block's outer index i is passed on, so a block at index 0
                                // calls setFirstStartId once for each of its items.
                                convertMultyEntity(jFlowArr,i);
                            }
                        } else if (obj instanceof JSONArray) {
                            JSONArray array = (JSONArray) obj;
                            // For a bare array both indices are i, so its rseat is its position in
                            // the feed plus one.
                            parseSingleModel(array, i, i);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //类型为10数据需要转换成单个新闻实体
    private void convertMultyEntity(JSONArray jsonTypeArr,int i) {
        // Each inner array becomes a row whose rseat is its position j in the block plus one;
        // non-array entries are skipped but still advance j. A null array throws inside the try
        // and is only printed.
        try {
            for (int j = 0; j < jsonTypeArr.length(); j++) {
                Object obj = jsonTypeArr.get(j);
                if (obj instanceof JSONArray) {
                    JSONArray array = (JSONArray) obj;
                    parseSingleModel(array, i, j);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one news row and appends it to dataList; i, the element's index in the feed, decides
     * the first-start-id report, and j decides rseat.
     */
    public void parseSingleModel(JSONArray array, int i, int j) {
        // mIsTop picks the top or feed tag for block, s3 and the analytics strings; mIsTopModel
        // marks only the first row parsed after it is raised, because it is lowered here.
        String showTag = mIsTop?"top":"feed";
        TYNewsModel model = new TYNewsModel();
        model.mIsTop = mIsTop;
        model.blockStr = "&block=" + showTag;
        model.s23Str = "&s2=war_report&s3=" + showTag + "&s4=news&chid=" + channelId;
        // The analytics strings below are built after parseModel2, so contentType, contId and
        // origin carry whatever it set.
        model.parseModel2(array);
        if (mIsTopModel) {
            model.isTopViewShow = true;
            mIsTopModel = false;
        } else model.isTopViewShow = false;
        if (i == 0) {
            Logcat.e("-----------", "当前拦截startid");
            if (mDelegate != null)
                mDelegate.setFirstStartId(model.contId);
        }
        model.showDataPostString = "&act=2011&s2=&s3=&page=war_report&rseat=" + (j + 1) + "&chid=" + channelId + "&block=" + showTag + "&bkid=&bty=2&cttp=" + model.contentType + "&cont=" + model.contId + "&aid=&resid=&origin=" + model.origin + "&abtest=" + abTest;
        model.clickDataPostString = "&act=3030&s2=&s3=&page=war_report&rseat=" + (j + 1) + "&chid=" + channelId + "&block=" + showTag + "&bkid=&bty=2&cttp=" + model.contentType + "&cont=" + model.contId + "&aid=&resid=&origin=" + model.origin + "&abtest=" + abTest;
        Map<String, Object> itemMap = new HashMap<>();
        // list_type carries the model's viewType; the jump row from checkUnReadNews uses the same
        // three keys with 90006.
        itemMap.put("list_type", model.viewType);
        itemMap.put("model", model);
        itemMap.put("not_reuse", "0");
        dataList.add(itemMap);
    }

    /**
     * Ends every load: isLoading is cleared before message 10001 is queued, so by the time the
     * delegate handles it a new load is allowed; the switch-tab field is reset too.
     */
    public void onParseDataDone() {
        //直接告诉view层完成了
        isLoading = false;
        mHandler.sendEmptyMessage(10001);
        isSwitchTab = false;
    }


    /**
     * Raised only around parsing a top array in startLogic and getTopData; parseSingleModel reads
     * mIsTop and consumes mIsTopModel.
     */
    private boolean mIsTop = false;
    private boolean mIsTopModel = false;


}
