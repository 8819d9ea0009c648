/*
 * Loads a recommendation feed for one channel and hands it, page by page, to a page delegate.
 * setChannelInfo must supply the URLs and mode first. startLogic then either shows a cached list
 * once or calls onRTReferesh, which fetches optional pinned items from the top URL and then the
 * feed from either the AI URL or the paged static URL. Every response passes through parseData,
 * which appends display rows to the shared dataList and asks TYRFactory for follow states, and
 * then onParseDataDone, which clears isLoading and posts to mHandler so the delegate receives
 * dataList. isLoading blocks overlapping refresh and load-more requests, and isRef tells the
 * delegate whether the rows came from a refresh.
 */
package com.ixsatro.mobile.overseas.FirstModule.Recommend;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.cache.acache.ACache;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.model.TYRecBannerModel;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.model.TYRecLiveModel;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.model.TYRecModel;
import com.ixsatro.mobile.overseas.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.sportAd.SportAdEntity;
import com.ixsatro.mobile.overseas.sportAd.SportAdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listens for follow-state results from TYRFactory, so onFollowStateDOne can notify the delegate
 * once the accounts in a parsed page have been checked.
 */
public class TYRecommendLogic implements TYRFactory.OnFollowStateListener {
    public Map<String, Object> empAdDic = new HashMap<>();
    /**
     * Rows handed to the delegate, where each map holds list_type, model and a not_reuse flag;
     * parseData only appends, and the delegate receives this same list instance.
     */
    public ArrayList<Map<String, Object>> dataList = new ArrayList<>();
    public String resid = "";
    public String channelId = "";
    public int bannerADPos = 99;
    public boolean hasLoad = false;
    /**
     * True for a refresh or a cache load and false for load more; it is passed to the delegate,
     * picks the action suffix for the AI URL and decides whether AI results are cached.
     */
    public boolean isRef = true;
    /**
     * Set while a request chain runs and cleared in onParseDataDone; both refresh and load more
     * return early while it is true.
     */
    public boolean isLoading = false;
    /**
     * Two hours in milliseconds (2 * 3600 * 1000 = 7,200,000); once this much time has passed
     * since the last refresh, startLogic loads again.
     */
    private final int REF_TIME_DUR = 2 * 3600 * 1000;
    /**
     * Time the last refresh started; while it is 0, the first startLogic always finds more than
     * two hours elapsed.
     */
    private long enterTs = 0;
    /**
     * Set by setChannelInfo: topUrl gives pinned items, downUrl is the AI feed with {userId} and
     * {deviceId} placeholders, and jsonUrl is the static feed with a {pageNum} placeholder.
     */
    private String topUrl = "", downUrl = "", jsonUrl = "";
    /**
     * Page of the static feed, reset to 1 on refresh and raised by load more.
     */
    private int curPage = 1;
    /**
     * Chooses the AI feed over the static one; it is only true when the channel is dynamic and has
     * a non-empty AI URL.
     */
    private boolean isAI = false;
    public RSAdCallBack mRSAdCallBack = null;
    public TYFMInterfaces.OnGetPageDataInterface mDelegate = null;
    /**
     * Strategy string from the last AI response, appended as abtest to the feed tracking strings
     * built in parseData.
     */
    private String abTest = "";

    /**
     * ACache key under which the latest refreshed AI list is stored and read back on first entry.
     */
    private static String cacheName = "TYF_REC_CACHE.json";
    /**
     * Created without a Looper argument, so messages are handled on the thread that built this
     * object. 10001 delivers dataList, 10002 delivers null after a failed network check, and 10008
     * reports follow states; each is skipped when mDelegate is null, as after endLogic.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            if(msg.what == 10001){
                if(mDelegate != null)
                    mDelegate.onGetDataDone(dataList, isRef);
            }else  if(msg.what == 10002){
                if(mDelegate != null)
                    mDelegate.onGetDataDone(null, isRef);
            }else if(msg.what == 10008){
                if(mDelegate != null)
                    mDelegate.onFollowStateDone();
            }
        }
    };
    public Context mContext = null;

    /*
    * 构造函数
    */
    public TYRecommendLogic(Context context) {
        mContext = context;
    }

    /*
    * 拼接url
    */
    private String buildRealUrl(String url, boolean newData) {
        // Requires url to carry a query string already; for example feed?p=1 becomes
        // feed?p=1&action=ref for a refresh and feed?p=1&action=more for load more.
        if (newData) {
            return url + "&action=ref";
        } else {
            return url + "&action=more";
        }
    }

    /*
    * 是否需要初始化数据
    */
    public boolean startLogic() {
        long durTs = RSEngine.getTimeStameMill() - enterTs;
        if (durTs > REF_TIME_DUR) {
            hasLoad = false;
        }
        // Returns false without any request when data was loaded within the last two hours.
        if (hasLoad) {
            return false;
        }
        hasLoad = true;
        isShowCache = false;

        boolean isErr = false;
        // The cache is read only on the first call; later loads go straight to the network.
        if(firstIn){
            firstIn = false;
            JSONArray jca = null;
            boolean cacheFailed = false;
            try {
                jca = ACache.get(mContext).getAsJSONArray(cacheName);
            }catch (Exception ex){
                isErr = true;
                cacheFailed = true;
            }

            if(!cacheFailed){
                // A non-empty cached list is parsed and delivered at once as a refresh, marked by
                // isShowCache; here isErr stays false, so no network refresh starts in this call.
                if(jca != null && jca.length() > 0){
                    try {
                        isShowCache = true;
                        isRef = true;
                        parseData(jca,true);
                        onParseDataDone();
                    }catch (Exception ex){
                        cacheFailed = true;
                    }
                }else{
                    // A missing or empty cache falls through to a network refresh.
                    isErr = true;
                }
            }

            // 读取缓存出错时仍通知一次数据结束
            if(cacheFailed){
                // A read failure also sets isErr and so leads to a refresh below; a parse failure
                // does not.
                Logcat.d(TYRecommendTap.class.getSimpleName(), "读取缓存异常");
                onParseDataDone();
            }
        }else{
            isErr = true;
        }

        // Reached on a read error, an empty cache, or any load after the first.
        if(isErr)
            onRTReferesh();
        return true;
    }

    /*
    * 设置频道信息
    */
    public void setChannelInfo(JSONObject jo) {
        if (jo != null) {
            try {
                // isDynamic equal to 1 selects the AI feed, but an empty AIUrl overrides that
                // below; if an exception occurs, fields assigned before it keep their new values.
                this.isAI = RSEngine.getInt(jo, "isDynamic") == 1;
                this.channelId = RSEngine.getString(jo, "menuId");
                this.topUrl = RSEngine.getString(jo, "topUrl");
                this.downUrl = RSEngine.getString(jo, "AIUrl");
                this.jsonUrl = RSEngine.getString(jo, "staticUrl");

                if (downUrl.length() == 0) {
                    this.isAI = false;
                }
            } catch (Exception ex) {
            }
        }
    }

    /*
    * 强制刷新
    */
    public void forceReferesh() {
        // Setting hasLoad makes a later startLogic return false, unless a missing network resets
        // it in onRTReferesh.
        this.hasLoad = true;
        onRTReferesh();
    }

    /*
    * 结束
    */
    public void endLogic() {
        // Dropping the delegate stops handler deliveries, and clearData resets hasLoad so the next
        // startLogic loads again.
        this.mDelegate = null;
        this.clearData();
    }

    /*
    * 清理数据
    */
    public boolean clearData() {
        // Only resets the load flag; dataList and paging keep their values, and the result is
        // always true.
        this.hasLoad = false;
        return true;
    }

    /*
    * 点击刷新
    */
    public void onRTReferesh() {
        // A refresh is ignored while any request chain, load more included, is still running.
        if (isLoading) {
            return;
        }
        if (!RSNetUtils.isNetworkConnected(mContext)) {
            // Clearing hasLoad lets the next startLogic try again; the delegate gets the
            // no-network callback with true for refresh, then a null result through the handler.
            hasLoad = false;
            if(mDelegate != null)
                mDelegate.onGetDataNoNet(true);
            mHandler.sendEmptyMessage(10002);
            return;
        }
        // Resets paging and moreCount and restarts the two-hour window before the chain begins
        // with the pinned items.
        isLoading = true;
        isRef = true;
        curPage = 1;
        moreCount = 0;
        enterTs = RSEngine.getTimeStameMill();
        getTopData();
    }

    /*
    * 获取广告
    */
    public void getAQIADData(){
        // Requests the recbanner ad slot; each ad with a creative becomes one banner_item map,
        // shaped like the carousel entries built in parseData.
        String reqStr = SportAdUtils.generateParams("recbanner","0","0","0");
        SportAdUtils.reqSportAd(reqStr, new SportAdUtils.ADCallBack<SportAdEntity>() {
            @Override
            public void onGetADSuccess(SportAdEntity data) {
                if(data != null && data.isOK() && data.getRetData() != null){
                    SportAdEntity.RetDataBean rbb = data.getRetData();
                    String contId = rbb.getRid();
                    List<SportAdEntity.RetDataBean.AdmBean> admList = rbb.getAdm();
                    ArrayList<Map<String, Object>> list = new ArrayList<>();
                    if(admList != null && admList.size() > 0){
                        for (int i = 0; i < admList.size(); i++) {
                            Map<String,Object> map = new HashMap<>();
                            SportAdEntity.RetDataBean.AdmBean bean = admList.get(i);
                            SportAdEntity.RetDataBean.AdmBean.CreativeBean ccb = bean.getCreative();
                            if(ccb != null){
                                TYRecBannerModel model = new TYRecBannerModel();
                                model.s23Str = "&s4=rec&chid=" + channelId;
                                List<String> images = ccb.getImg();
                                if(images !=null && images.size() > 0){
                                    // Only the first image is used as the icon.
                                    model.iconUrl = images.get(0);
                                }

                                model.contId = contId;
                                model.title = ccb.getTitle();
                                model.jumpUri = ccb.getUri();
                                // The channel suffix is appended only to a non-empty jump URI.
                                if(!TextUtils.isEmpty(model.jumpUri)){
                                    model.jumpUri += model.s23Str;
                                }
                                model.isAQYAD = true;
                                // The ad badge shows unless the response gives exactly the string
                                // false.
                                model.showADTag = !rbb.getNeedAdBadge().equals("false");
                                model.imp = ccb.getImp();
                                model.clk = ccb.getClk();
                                map.put("identifier", "banner_item");
                                map.put("mod", model);
                                list.add(map);
                            }
                        }
                    }
                    // The callback fires only when at least one ad has a creative; failures are
                    // ignored, so mRSAdCallBack hears nothing then.
                    if(list.size() > 0){
                        if(mRSAdCallBack != null)
                            mRSAdCallBack.onAdDone(list);
                    }
                }
            }

            @Override
            public void onGetADFailure(String err) {

            }
        });
    }

    /*
    * 点击加载更多
    */
    public void onRTLoadMore() {
        if (isLoading) {
            return;
        }
        // Without a network, load more reports false to the delegate and sends a null result,
        // leaving curPage and hasLoad unchanged.
        if (!RSNetUtils.isNetworkConnected(mContext)) {
            if(mDelegate != null)
                mDelegate.onGetDataNoNet(false);
            mHandler.sendEmptyMessage(10002);
            return;
        }
        isRef = false;
        isLoading = true;
        // The page is raised before the request, and getJsonData lowers it again if the request
        // fails.
        curPage++;
        // The AI feed ignores curPage and pages only by the action=more suffix.
        if (isAI) {
            getAIData(false, false);
        } else {
            getJsonData(false);
        }
    }

    /*
    * 获取置顶数据
    */
    public void getTopData() {
        // Without a top URL, the feed is fetched directly with isTop true.
        if (topUrl.length() == 0) {
            if (isAI) {
                getAIData(true, true);
            } else {
                getJsonData(true);
            }
            return;
        }
        RSNetUtils.shared().sendGet(this.topUrl, null, "top", new RSNetUtils.RSNetDelegate() {
            @Override
            public void onSucc(String identifier, JSONObject obj) {
                if (obj != null) {
                    JSONArray tArr = RSEngine.getJArr(obj, "list");
                    // Pinned items are appended to dataList first, so they come before the feed
                    // rows that the next request adds.
                    parseData(tArr, true);
                    if (isAI) {
                        getAIData(true, false);
                    } else {
                        getJsonData(false);
                    }
                } else {
                    // A null body is handled like a missing top URL.
                    if (isAI) {
                        getAIData(true, true);
                    } else {
                        getJsonData(true);
                    }
                }
            }

            @Override
            public void onFaild(String s, int code, String s1) {
                // A failed top request still loads the feed and then checks the failure code for
                // logout.
                if (isAI) {
                    getAIData(true, true);
                } else {
                    getJsonData(true);
                }
                exitPageWithOutMain(code);
            }
        });
    }

    /*
    * 登录失效时退出登录
    */
    public void exitPageWithOutMain(int code) {
        // Only code 9800 logs the user out; other failure codes are ignored here.
        if (code == 9800) {
            LoginUtils.logout();
        }
    }

    /*
    * 获取AI数据
    */
    public void getAIData(boolean clear, boolean isTop) {
        String usrId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        // Fills {userId} from preferences and {deviceId} from the device UUID, then adds the
        // action suffix chosen by isRef.
        String urlStr = this.downUrl.replace("{userId}", usrId);
        urlStr = urlStr.replace("{deviceId}", RSDeviceUtil.shared().UUID);
        String ul = buildRealUrl(urlStr, isRef);
        RSNetUtils.shared().sendGet(ul, null, "ai", new RSNetUtils.RSNetDelegate() {
            @Override
            public void onSucc(String s, JSONObject obj) {
                if (obj != null) {
                    // abTest is read before parseData so that the new strategy goes into this
                    // page's tracking strings.
                    abTest = RSEngine.getString(obj, "strategy");
                    moreCount = RSEngine.getInt(obj, "size");
                    JSONArray dArr = RSEngine.getJArr(obj, "list");
                    try {
                        // Only a non-empty refresh result replaces the cached list; load-more
                        // pages are not cached.
                        if(isRef){
                            if (dArr != null && dArr.length() > 0) {
                                ACache.get(mContext).put(cacheName, dArr);
                            }
                        }
                    } catch (Exception ex) {
                    }
                    parseData(dArr, isTop);
                }
                // Also called for a null body, so isLoading is cleared and the delegate hears back
                // even without data.
                onParseDataDone();
            }

            @Override
            public void onFaild(String s, int code, String s1) {
                // A failure still clears isLoading and delivers dataList unchanged after the
                // logout check.
                exitPageWithOutMain(code);
                onParseDataDone();
            }
        });
    }

    /*
    * 获取静态数据
    */
    public void getJsonData(boolean isTop) {
        // For example, on the third page {pageNum} becomes 3.
        String urlStr = this.jsonUrl.replace("{pageNum}", curPage + "");
        RSNetUtils.shared().sendGet(urlStr, null, "json", new RSNetUtils.RSNetDelegate() {
            @Override
            public void onSucc(String s, JSONObject obj) {
                if (obj != null) {
                    JSONArray dArr = RSEngine.getJArr(obj, "list");
                    parseData(dArr, isTop);
                }
                onParseDataDone();
            }

            @Override
            public void onFaild(String s, int code, String s1) {
                // Undoes the increment from onRTLoadMore so a retry asks for the same page; a
                // failed page 3 leaves curPage at 2.
                if (!isRef && curPage > 1) {
                    curPage--;
                }
                exitPageWithOutMain(code);
                onParseDataDone();
            }
        });
    }

    /*
    * 解析数据
    */
    public void parseData(JSONArray cArr, boolean isTop) {
        // A null or empty array adds nothing and skips the follow-state request.
        if (cArr != null && cArr.length() > 0) {
            // Distinct non-empty account IDs from feed items, gathered for one batched
            // follow-state query.
            ArrayList<String> alg = new ArrayList<>();
            for (int i = 0; i < cArr.length(); i++) {
                try {
                    JSONObject content = cArr.getJSONObject(i);
                    if(content != null){
                        // Only three shapes become rows: type 1 with style 4 as a banner carousel,
                        // type 0 with style 0 as a video, and type 4 as a live item; every other
                        // combination is skipped.
                        int style = RSEngine.getInt(content, "style");
                        int type = RSEngine.getInt(content,"type");
                        if(type == 1){
                            if(style == 4){//轮播图
                                JSONArray aArr = RSEngine.getJArr(content, "list");
                                if (aArr != null && aArr.length() > 0) {
                                    ArrayList<Map<String, Object>> alist = new ArrayList<>();
                                    for (int j = 0; j < aArr.length(); j++) {
                                        JSONObject adc = aArr.getJSONObject(j);
                                        TYRecBannerModel model = new TYRecBannerModel();
                                        model.s23Str = "&s4=rec&chid=" + channelId;
                                        model.isVideo = false;
                                        model.parseModel(adc);
                                        // Banner positions are counted within the carousel,
                                        // starting from 1.
                                        int pno = j + 1;
                                        model.showDataPostString = "&act=2011&s2=&s3=&page=home&rseat=" + pno + "&chid=" + channelId + "&block=banner&cont=" + model.contId;
                                        model.clickDataPostString = "&act=3030&s2=&s3=&page=home&rseat=" + pno + "&chid=" + channelId + "&block=banner&cont=" + model.contId + "&jumpurl=" + model.jumpUri;
                                        Map<String, Object> bdc = new HashMap<>();
                                        bdc.put("identifier", "banner_item");
                                        bdc.put("mod", model);
                                        alist.add(bdc);
                                    }
                                    // The whole carousel becomes a single row of list type 99904,
                                    // marked not to be reused.
                                    Map<String, Object> dc = new HashMap<>();
                                    dc.put("list_type", 99904);
                                    dc.put("model", alist);
                                    dc.put("not_reuse","1");
                                    dataList.add(dc);
                                }
                            }
                        }else if(type == 0){//资讯
                            if(style == 0){//视频
                                TYRecModel model = new TYRecModel(channelId);
                                model.isVideo = true;
                                model.parseModel(content);
                                // Feed positions use the index in the whole array, so skipped
                                // entries still count; a video at index 2 after a banner at index
                                // 0 gets rseat 3.
                                int pno = i + 1;
                                model.showDataPostString = "&act=2011&s2=&s3=&page=home&rseat=" + pno + "&chid=" + channelId + "&block=feed&bkid=&bty=2&cttp=" + model.contentType + "&cont=" + model.contId + "&abtest=" + abTest;
                                model.clickDataPostString = "&act=3030&s2=&s3=&page=home&rseat=" + pno + "&chid=" + channelId + "&block=feed&bkid=&bty=2&cttp=" + model.contentType + "&cont=" + model.contId + "&abtest=" + abTest;
                                if (!alg.contains(model.accountId) && model.accountId.length() > 0) {
                                    alg.add(model.accountId);
                                }

                                Map<String, Object> mc = new HashMap<>();
                                mc.put("list_type", model.viewType);
                                mc.put("model", model);
                                mc.put("not_reuse","0");
                                dataList.add(mc);
                            }
                        }else if(type == 4){
                            // Live items follow the same tracking and account rules as videos.
                            TYRecLiveModel model = new TYRecLiveModel(channelId);
                            model.isVideo = false;
                            model.parseModel(content);
                            int pno = i + 1;
                            model.showDataPostString = "&act=2011&s2=&s3=&page=home&rseat=" + pno + "&chid=" + channelId + "&block=feed&bkid=&bty=2&cttp=" + model.contentType + "&cont=" + model.contId + "&abtest=" + abTest;
                            model.clickDataPostString = "&act=3030&s2=&s3=&page=home&rseat=" + pno + "&chid=" + channelId + "&block=feed&bkid=&bty=2&cttp=" + model.contentType + "&cont=" + model.contId + "&abtest=" + abTest;
                            if (!alg.contains(model.accountId) && model.accountId.length() > 0) {
                                alg.add(model.accountId);
                            }

                            Map<String, Object> mc = new HashMap<>();
                            mc.put("list_type", model.viewType);
                            mc.put("model", model);
                            mc.put("not_reuse","0");
                            dataList.add(mc);
                        }
                    }
                } catch (Exception ex) {
                    // An error in one entry is printed and that entry is dropped, while the
                    // remaining entries still parse.
                    ex.printStackTrace();
                }
            }

            if (alg.size() > 0) {
                // This object listens for the result, which arrives through onFollowStateDOne.
                TYRFactory factory = TYRFactory.create();
                factory.listener = this;
                factory.mutiGetFollowState(alg);
            }
        }
    }

    /*
    * 解析结束
    */
    public void onParseDataDone() {
        // Clearing isLoading here allows the next refresh or load more; every network path of
        // those chains ends with this call.
        isLoading = false;
        mHandler.sendEmptyMessage(10001);
    }

    @Override
    public void onFollowStateDOne() {
        // Posts 10008 so the delegate learns of follow states on the handler's thread.
        mHandler.sendEmptyMessage(10008);
    }

    /**
     * Size field from the last AI response, reset to 0 by each refresh.
     */
    public int moreCount = 0;
    /**
     * Cleared by the first startLogic that loads, so the cache is tried only once per object.
     */
    public boolean firstIn = true;
    /**
     * True while the rows shown came from the cache, and cleared at each startLogic load.
     */
    public boolean isShowCache = false;
}
