/*
 * Loads the follow-channel feed, either from a cached JSON response on the first start or from a
 * paged GET request, and flattens it into a list of maps that each hold a "list_type" view code, a
 * "model" and a "not_reuse" flag. startLogic decides whether to load at all. onRTReferesh and
 * onRTLoadMore set curPage and isRef before getData sends the request, and parseData then rebuilds
 * or extends dataList. Results reach mDelegate only through mHandler: message 10001 hands over
 * dataList and message 10002 hands over null. isLoading blocks overlapping requests and is cleared
 * only by sendError or onParseDataDone, and setChannelInfo must supply the URL template before any
 * request.
 */
package com.ixsatro.mobile.overseas.FirstModule.Follow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.cache.acache.ACache;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.FirstModule.Follow.model.TYFollowHotItemModel;
import com.ixsatro.mobile.overseas.FirstModule.Follow.model.TYFollowHotModel;
import com.ixsatro.mobile.overseas.FirstModule.Follow.model.TYFollowModel;
import com.ixsatro.mobile.overseas.FirstModule.Follow.model.TYNGZUpInfoModel;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.overseas.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.overseas.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注频道页面的数据接口
 * */
public class TYFollowLogic {
    /**
     * Replaced by a new list whenever a refresh is parsed and appended to on load-more; the
     * delegate is given this same reference, not a copy.
     */
    public ArrayList<Map<String,Object>> dataList = new ArrayList<>();
    public Context mContext = null;
    /**
     * Key of the cached first-page response in ACache; being static, every instance reads and
     * writes the same entry.
     */
    private static String cacheName = "TYF_Follow_CACHE.json";
    public String resid = "";
    public String channelId = "";
    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms, so two hours, which fits in an int.
     */
    private final int REF_TIME_DUR = 2 * 60 * 60 * 1000;
    /**
     * Set when a network refresh starts; startLogic compares it with the current time to decide
     * whether hasLoad has expired.
     */
    private long enterTs = 0;
    private String jsonUrl = "";
    /**
     * One-based page number: reset to 1 on refresh, raised by load-more and lowered again by
     * sendError when a load-more fails, so a retry asks for the same page.
     */
    private int curPage = 1;
    public TYFMInterfaces.OnGetPageDataInterface mDelegate = null;//监听数据回调
    public boolean hasLoad = false; //是否加载过
    /**
     * Tells parseData whether to rebuild dataList, tells getData whether to cache the response,
     * tells sendError whether to roll back curPage, and is passed to the delegate.
     */
    public boolean isRef = true; //是否刷新数据
    public boolean isLoading = false; //数据请求标示
    public boolean hasNewContent = false;//是否有未读关注的动态
    public boolean hasFollowed = false;//是否有关注的

    //用来接收通知
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Success path, posted only by onParseDataDone.
            if (msg.what == 10001){
                if (mDelegate != null){
                    mDelegate.onGetDataDone(dataList, isRef);
                }
            }else if (msg.what == 10002){
                if (mDelegate != null){
                    mDelegate.onGetDataDone(null, isRef);
                }
            }
        }
    };

    /**
     * 构建关注频道逻辑对象
     */
    public TYFollowLogic(Context context) {
        mContext = context;
    }

    /**
     * 开始加载逻辑，已加载过时返回false
     * */
    public boolean startLogic(){
        Logcat.d("TYFollowLogic","startLogic hasLoad="+hasLoad);
        //超过2小时要刷新
        if ((RSEngine.getTimeStameMill() - enterTs) > REF_TIME_DUR){
            hasLoad = false;
        }
        if (hasLoad){
            //防止重复加载
            return false;
        }else {
            //标记更新
            hasLoad = true;
        }
        // A cache hit replaces the network request entirely, so enterTs keeps its old value in
        // that case.
        boolean hasCache = false;
        isShowCache = false;
        // The cache is consulted only on the very first start of this object; later starts always
        // go to the network.
        if (firstIn){
            firstIn = false;
            try {
                JSONObject jsonObject = ACache.get(mContext).getAsJSONObject(cacheName);
                if (jsonObject != null){
                    //读到缓存就不再请求接口，解析缓存异常时也一样
                    hasCache = true;
                    //标示读取的缓存
                    isShowCache = true;
                    // Forcing a refresh makes parseData rebuild dataList from the cached page
                    // before posting its result.
                    isRef = true;
                    parseData(jsonObject);
                    Logcat.d("TYFollowLogic","读取缓存");
                }
            }catch (Exception e){
                e.printStackTrace();
                Logcat.d("TYFollowLogic","startLogic有异常");
                // Also reached when reading the cache itself fails, in which case hasCache is
                // still false and a network refresh follows right after this failure message.
                sendError();
            }
        }
        //没有缓存时才重新访问接口
        if (!hasCache){
            onRTReferesh();
        }
        //调用逻辑成功
        return true;
    }

    /**
     * 设置频道信息
     * */
    public void setChannelInfo(JSONObject chanData){
        // The template read here must contain the {userId}, {pageNum} and {pageSize} placeholders
        // that getData replaces; any exception is swallowed and leaves the previous values in
        // place.
        if (chanData != null){
            try{
                channelId = RSEngine.getString(chanData,"menuId");
                jsonUrl = RSEngine.getString(chanData,"followUrl");
            }catch (Exception e){

            }
        }
    }

    /**
     * 强制重新请求接口
     * */
    public void forceReferesh(){
        Logcat.d("TYFollowLogic","请求接口forceReferesh");
        // Setting hasLoad first makes a later startLogic within two hours return false;
        // onRTReferesh may clear it again when there is no network.
        hasLoad = true;
        onRTReferesh();
    }

    /**
     * 结束逻辑，清除回调并重置加载标记
     * */
    public void endLogic(){
        // With the delegate gone, results still posted by an in-flight request are dropped in
        // handleMessage; hasLoad is reset so the next startLogic loads again.
        mDelegate = null;
        clearData();
    }

    public boolean firstIn = true;
    public boolean isShowCache = false;//标示拿缓存的

    /**
     * 用来清理数据的
     * */
    public boolean clearData(){
        // Only the load flag is reset; dataList, curPage, firstIn and enterTs keep their values.
        hasLoad = false;
        return true;
    }

    public void onRTReferesh(){
        Logcat.d("TYFollowLogic","请求接口关注isLoading="+isLoading);
        // A refresh while busy is not queued: it reports failure at once, and the request already
        // running still posts its own result later.
        if (isLoading){
            mHandler.sendEmptyMessage(10002);
            return;
        }
        if (!RSNetUtils.isNetworkConnected(mContext)){
            // Clearing hasLoad lets the next startLogic retry; onGetDataNoNet gets true to mark
            // the refresh case.
            hasLoad = false;
            if (mDelegate != null){
                mDelegate.onGetDataNoNet(true);
            }
            mHandler.sendEmptyMessage(10002);
            return;
        }
        isLoading = true;
        isRef = true;
        curPage = 1;
        enterTs = RSEngine.getTimeStameMill();
        getData();
    }

    public void onRTLoadMore(){
        // Unlike a refresh, a load-more while busy is dropped without any callback.
        if (isLoading){
            return;
        }
        // No network leaves curPage unchanged and reports onGetDataNoNet with false for the
        // load-more case.
        if (!RSNetUtils.isNetworkConnected(mContext)){
            if (mDelegate != null){
                mDelegate.onGetDataNoNet(false);
            }
            mHandler.sendEmptyMessage(10002);
            return;
        }
        isRef = false;
        isLoading = true;
        // The page is raised before the request; sendError lowers it again if this page fails or
        // brings no items.
        curPage += 1;
        getData();
    }

    public void getData(){
        Logcat.d("TYFollowLogic","请求接口了");
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        // Page size is fixed at 20. Example: on load-more to page 3 the {pageNum} placeholder
        // becomes "3".
        String url = jsonUrl.replace("{userId}",userId).replace("{pageNum}",curPage + "").replace("{pageSize}","20");
        Logcat.d("TYFollowLogic", "关注="+url);
        // Both outcomes end in sendError or, through parseData, in onParseDataDone, which clear
        // isLoading and post to mHandler.
        RSNetUtils.shared().sendGet(url, null, "follow", new RSNetUtils.RSNetDelegate() {
            @Override
            public void onSucc(String urlPath, JSONObject response) {
                Logcat.dLog("TYFollowLogic", "接口请求完毕");
                if (response != null){
                    try{
                        //保存缓存
                        if (isRef && response != null){
                            try {
                                JSONArray recommendArray = RSEngine.getJArr(response, "recommend_list");
                                JSONArray followArray   = RSEngine.getJArr(response, "followed_list");
                                if ((recommendArray!=null && recommendArray.length()>0) || (followArray!=null && followArray.length()>0)) {
                                    ACache.get(mContext).put(cacheName, response);
                                }
                            }catch (Exception e){
                                Logcat.d("TYFollowLogic","有异常ACache");
                            }
                        }
                        //解析接口数据
                        parseData(response);
                    }catch (Exception e){
                        e.printStackTrace();
                        Logcat.d("TYFollowLogic","有异常");
                        sendError();
                    }
                }else {
                    sendError();
                }
            }
            @Override
            public void onFaild(String urlPath, int code, String info) {
                Logcat.d("TYFollowLogic","接口异常");
                //status为9800时退出登录
                exitPageWithOutMain(code);
                sendError();
            }
        });
    }

    public void exitPageWithOutMain(int status){
        if (status == 9800){
            LoginUtils.logout();
        }
    }

    /**
     * Rolls back the page only for a load-more, posts 10002 and then clears isLoading; the handler
     * runs later, so the delegate already sees isLoading as false.
     */
    private void sendError(){
        if (!isRef){
            curPage -= 1;
        }
        mHandler.sendEmptyMessage(10002);
        isLoading = false;
    }

    /**
     * 解析接口返回的方法
     * */
    public void parseData(JSONObject response){
        Logcat.d("TYFollowLogic", "接口返回parseData");
        int datCount = 0;
        JSONArray recommendArray = RSEngine.getJArr(response, "recommend_list");
        JSONArray followArray   = RSEngine.getJArr(response, "followed_list");
        // Reset on every parse but set only on refresh, so it reads false after any load-more.
        hasNewContent = false;//默认没有
        TYFollowHotModel hotUser = null;
        // On load-more hasFollowed keeps the value from the last refresh, which chooses the branch
        // used for the new page.
        if (isRef){
            dataList = new ArrayList<>();
            if (followArray == null || followArray.length() <= 0){
                hasFollowed = false;
            }else {
                hasFollowed = true;
                //只有刷新，才确定未读取动态状态位
                String isUpdate = RSEngine.getString(response, "isAnyUpdate");
                //是否有未读取
                hasNewContent = "1".equals(isUpdate);
                //用来显示关注
                Map<String,Object> argMap = new HashMap<>();
                argMap.put("list_type",99914);
                argMap.put("model",followArray);
                JSONObject extInfo = new JSONObject();
                try {
                    extInfo.put("channelId", channelId);
                }catch (Exception e){

                }
                argMap.put("ext",extInfo);
                argMap.put("not_reuse","1");
                dataList.add(argMap);

                //热门用户推荐数据
                if (recommendArray != null && recommendArray.length() > 0){
                    hotUser = new TYFollowHotModel();
                    // Height of the hot-user block, scaled from 508 by RSScreenUtils.
                    hotUser.viewHeight = RSScreenUtils.SCREEN_VALUE(508);
                    hotUser.viewType = "99915";
                    hotUser.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" + channelId + "&block=hot_user&bkid=&bty=4";
                    for (int jInx = 0 ;jInx < recommendArray.length(); jInx++){
                        try {
                            JSONObject dataObj = recommendArray.getJSONObject(jInx);
                            TYFollowHotItemModel model = new TYFollowHotItemModel();
                            if (model.parseModel(dataObj)){
                                hotUser.list.add(model);
                                // rseat is the one-based index in recommend_list, so entries
                                // rejected by parseModel leave gaps: if items 0 and 2 parse, their
                                // rseat values are 1 and 3.
                                model.repStr = "&act=2011&s2=&s3=&page=home&chid=" + channelId + "&block=hot_user&bkid=&bty=4&rseat=" + (jInx + 1) + "&cont=" + model.accountId;
                                model.repStrClick = "&act=3030&s2=&s3=&page=home&chid=" + channelId + "&block=hot_user&bkid=&bty=4&rseat=" + (jInx + 1) + "&cont=" + model.accountId;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // One try block wraps the whole article loop, so an exception stops the remaining articles
        // while the entries already added stay in dataList.
        if (hasFollowed){
            //有关注的，显示动态
            try {
                JSONArray contentList = RSEngine.getJArr(response, "article_list");
                if (contentList != null && contentList.length() > 0){
                    for (int cInx = 0;cInx < contentList.length(); cInx++){
                        JSONObject dataObj = contentList.getJSONObject(cInx);
                        if (dataObj != null){
                            TYFollowModel model = new TYFollowModel();
                            model.s23Str = "&s2=home&s3=feed&s4=follow&chid=" + channelId;
                            model.parseModel(dataObj);
                            model.showDataPostString = "&act=2011&s2=&s3=&page=home&s4=follow&rseat=1&chid=" + channelId + "&block=feed&bkid=&bty=2&cttp=" + model.contentType + "&cont=" + model.contId + "&aid=&resid=&origin=&abtest=";
                            model.clickDataPostString = "&act=3030&s2=&s3=&page=home&s4=follow&rseat=1&chid=" + channelId + "&block=feed&bkid=&bty=2&cttp=" + model.contentType + "&cont=" + model.contId + "&resid=&origin=&abtest=";
                            model.accountId.length();
                            //显示
                            Map<String,Object> argMap = new HashMap<>();
                            argMap.put("list_type",model.viewType);
                            argMap.put("model", model);
                            argMap.put("not_reuse","0");
                            dataList.add(argMap);
                        }
                        datCount += 1;
                        // hotUser is only built on refresh, so the block appears only in a
                        // refreshed list; with zero articles it is never added, datCount stays 0
                        // and the failure path runs even though the 99914 header is already in
                        // dataList.
                        if (cInx == 0 && hotUser != null){
                            //把热门用户推荐数据放到第一条内容的下方
                            Map<String,Object> hotMap = new HashMap<>();
                            hotMap.put("list_type",99915);
                            hotMap.put("model", hotUser);
                            hotMap.put("not_reuse","0");
                            dataList.add(hotMap);
                        }
                        //关注状态更改
                        setFollowedStatus(dataObj);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            // On load-more this branch appends further account groups without the 99961 title.
            if (recommendArray != null && recommendArray.length() > 0){
                if (isRef){
                    //没有关注的，显示推荐关注
                    Map<String,Object> argMap = new HashMap<>();
                    argMap.put("list_type",99961);
                    argMap.put("model", "");
                    argMap.put("not_reuse","0");
                    dataList.add(argMap);
                    datCount += 1;
                }
                for (int rInx = 0 ;rInx < recommendArray.length(); rInx++){

                    try {
                        JSONObject dataObj = recommendArray.getJSONObject(rInx);
                        //作品数量小于等于1的话不显示
                        JSONArray worksList = RSEngine.getJArr(dataObj, "worksList");
                        // Accounts with zero or one works add nothing to the list and nothing to
                        // datCount.
                        if (worksList == null || worksList.length() <= 1)
                            continue;

                        //账号名称
                        String acTitle = TYFMCountStrUtil.getMaxAccName(RSEngine.getString(dataObj, "sportName"), RSScreenUtils.SCREEN_VALUE(200), 24,true);
                        //账号ID
                        String acId = RSEngine.getString(dataObj, "sportNo");
                        //账号头像
                        String acHead = RSEngine.getString(dataObj, "userHeadPic");
                        //账号认证
                        String sportNoLevel = RSEngine.getString(dataObj, "sportNoLevel");
                        //账号粉丝数量
                        int acfansNum = RSEngine.getInt(dataObj, "fansNum");
                        //作品数量
                        int acworksNum = RSEngine.getInt(dataObj, "worksNum");

                        String des = "";
                        // Joins the works text and the fans text with "." when both counts are
                        // positive, uses only one when only one is positive, and stays empty when
                        // neither is; defaultIfEmpty gives "0" if getWhichCount returns an empty
                        // string.
                        if (acfansNum > 0 && acworksNum > 0)
                            des = TYFMCountStrUtil.getCountString(acworksNum,"个作品") + "." + StringUtils.defaultIfEmpty(Utils.getWhichCount("" + acfansNum), "0") + "粉丝";
                        else if (acfansNum > 0)
                            des = StringUtils.defaultIfEmpty(Utils.getWhichCount("" + acfansNum), "0") + "粉丝";
                        else if (acworksNum > 0)
                            des = TYFMCountStrUtil.getCountString(acworksNum,"个作品");

                        //没有关注用户的样式
                        TYNGZUpInfoModel infoModel = new TYNGZUpInfoModel();
                        infoModel.accountName = acTitle;
                        infoModel.accountId = acId;
                        infoModel.accountHead = acHead;
                        infoModel.accountDes = des;
                        infoModel.fanCount = acfansNum;
                        infoModel.contCount = acworksNum;
                        infoModel.sportNoLevel = sportNoLevel;
                        infoModel.setUri();
                        Map<String,Object> argMap = new HashMap<>();
                        argMap.put("list_type",99963);
                        argMap.put("model", infoModel);
                        argMap.put("not_reuse","0");
                        dataList.add(argMap);
                        //作品1，解析失败时跳过
                        try {
                            // worksList has at least two entries here, so indexes 0 and 1 exist;
                            // each work has its own try, so a failing work skips only itself.
                            dataObj = worksList.getJSONObject(0);
                            if (dataObj != null){
                                // Counted before parseModel runs, so a work whose parsing throws
                                // still counts toward datCount.
                                datCount += 1;
                                TYFollowModel model = new TYFollowModel();
                                model.s23Str = "&s2=home&s3=feed&s4=follow&chid=" + channelId;
                                model.parseModel(dataObj);
                                model.showDataPostString = "&act=2011&s2=&s3=&page=home&rseat=1&chid=" + channelId + "&block=feed&bkid=&bty=2&cttp=" + model.contentType + "&cont=" + model.contId + "&aid=&resid=&origin=&abtest=";
                                model.clickDataPostString = "&act=3030&s2=&s3=&page=home&rseat=1&chid=" + channelId + "&block=feed&bkid=&bty=2&cttp=" + model.contentType + "&cont=" + model.contId + "&resid=&origin=&abtest=";

                                // Playable works use view type 99951 and the others use 99952;
                                // this replaces whatever viewType parseModel set.
                                if (model.canPlay)
                                    model.viewType = "99951";
                                else
                                    model.viewType = "99952";

                                //填充分享需要的字段
                                addSharePopInfo(model, des, acId, acTitle, acHead);

                                argMap = new HashMap<>();
                                argMap.put("list_type",model.viewType);
                                argMap.put("model", model);
                                argMap.put("not_reuse","0");
                                dataList.add(argMap);
                            }
                        }catch (Exception e){

                        }
                        //作品2，解析失败时跳过
                        try {
                            dataObj = worksList.getJSONObject(1);
                            if (dataObj != null){
                                datCount += 1;
                                TYFollowModel model = new TYFollowModel();
                                model.s23Str = "&s2=home&s3=feed&s4=follow&chid=" + channelId;
                                model.parseModel(dataObj);
                                model.showDataPostString = "&act=2011&s2=&s3=&page=home&rseat=1&chid=" + channelId + "&block=feed&bkid=&bty=2&cttp=" + model.contentType + "&cont=" + model.contId + "&aid=&resid=&origin=&abtest=";
                                model.clickDataPostString = "&act=3030&s2=&s3=&page=home&rseat=1&chid=" + channelId + "&block=feed&bkid=&bty=2&cttp=" + model.contentType + "&cont=" + model.contId + "&resid=&origin=&abtest=";

                                if (model.canPlay)
                                    model.viewType = "99951";
                                else
                                    model.viewType = "99952";

                                //填充分享需要的字段
                                addSharePopInfo(model, des, acId, acTitle, acHead);

                                argMap = new HashMap<>();
                                argMap.put("list_type",model.viewType);
                                argMap.put("model", model);
                                argMap.put("not_reuse","0");
                                dataList.add(argMap);
                            }
                        }catch (Exception e){

                        }
                        //更多作品
                        datCount += 1;
                        TYNGZUpInfoModel infoModel1 = new TYNGZUpInfoModel();
                        infoModel1.accountName = acTitle;
                        infoModel1.accountId = acId;
                        infoModel1.accountHead = acHead;
                        infoModel1.accountDes = des;
                        infoModel1.fanCount = acfansNum;
                        infoModel1.contCount = acworksNum;
                        // Unlike the other click strings, this one carries no channel id and uses
                        // "more" as its rseat.
                        infoModel1.clickDataPostString = "&act=3030&s2=&s3=&page=home&rseat=more&block=feed&cont=" + infoModel1.accountId;
                        infoModel1.sportNoLevel = sportNoLevel;
                        infoModel1.setUri();
                        argMap = new HashMap<>();
                        argMap.put("list_type",99962);
                        argMap.put("model", infoModel1);
                        argMap.put("not_reuse","0");
                        dataList.add(argMap);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
        }

        // With nothing counted the page is reported as a failure: a refresh has already replaced
        // dataList, and a load-more has its page number rolled back.
        if (datCount == 0){
            //没有数据时按失败回调
            sendError();
        }else {
            onParseDataDone();
        }
    }

    /*
    * 设置为关注状态
    * */
    private void setFollowedStatus(JSONObject data){
        //有sportNo时标记为已关注
        if (data != null){
            try{
                // getJSONObject throws JSONException when sportNumberInfo is missing or is not an
                // object; the catch below makes that a no-op.
                JSONObject jsonObject = data.getJSONObject("sportNumberInfo");
                String scr = RSEngine.getString(jsonObject, "sportNo");
                //是否已关注
                if(!TextUtils.isEmpty(scr)){
                    // Stores state "1" for this account number in TYRFactory.
                    TYRFactory.setGZState(scr, "1");
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    /*
   * 添加分享需要的信息的
   * */
    private void addSharePopInfo(TYFollowModel model, String contentText, String scr, String sportName, String headUrl){
        // Keeps the work's own description and falls back to the account's works-and-fans text
        // only when it is empty.
        model.descStr = !TextUtils.isEmpty(model.descStr)?model.descStr:contentText;
        model.accountId = scr;
        model.accountName = sportName;
        model.accountHead = headUrl;
    }


    /**
     * Clears isLoading before posting, so a delegate that starts another request from
     * onGetDataDone is not blocked.
     */
    public void onParseDataDone(){
        isLoading = false;
        mHandler.sendEmptyMessage(10001);
    }

}
