/*
 * Presenter behind the main screen's view: each public method starts one independent job and
 * reports back only through mvpView, with every view call guarded by a null check because network
 * callbacks can arrive after the view is gone. Results come back through SSDas, HttpUtils or
 * SportAdUtils callbacks. Each result is then handed to the view, cached in SSPreference for the
 * next launch, or placed in static SSApplication fields for other screens. The agreement request,
 * bottom ad, start-login image, gift catalogue and sports ad downloads each keep their persistent
 * state under their own SSPreference keys or folders. onDestroy unregisters this presenter from
 * EventBus and resets some process-wide values.
 */
package com.ixsatro.mobile.overseas.activity.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.FullLoginPicSetConfig;
import com.ixsatro.mobile.common.entity.StartAgreementEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.WebViewActivity;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.activity.view.MainView;
import com.ixsatro.mobile.overseas.ad.RecommendBottomAdCfgEntity;
import com.ixsatro.mobile.overseas.config.Config;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.overseas.membermodule.entity.GoogleVerifyStatusEntity;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.sportAd.DownloadIntentService;
import com.ixsatro.mobile.overseas.sportAd.SportAdConfig;
import com.ixsatro.mobile.overseas.sportAd.SportAdEntity;
import com.ixsatro.mobile.overseas.sportAd.SportAdUtils;
import com.ixsatro.mobile.overseas.sportAd.SportDownAdEntity;
import com.ixsatro.mobile.overseas.utils.DownloadUtil;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.NewDownloadUtil;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class MainPresenter extends BasePresenter<MainView> {
    private Context context;
    /**
     * Set once downloadStartLoginImg gets past its config check and never reset, so the
     * start-login image download runs at most once per presenter instance.
     */
    private boolean downloadFlag;
    public static final String TAG = MainPresenter.class.getSimpleName();

    /**
     * SSPreference key under which downloadGift stores the last fetched gift catalogue as Gson
     * JSON; the next run compares against it to find stale gift folders.
     */
    public static final String GIFT_ALL_JSON = "gift_all_json";
    public static final String GIFT_CACHE_NAME = "gift_cache_name";

    /**
     * Gift catalogue URL fetched by downloadGift; it is a public non-final field, so it can be
     * replaced before downloadGift is called.
     */
    public String mReqPath = "https://json.media.example/json/gift/liveGifts_All.json";
    public DownloadUtil downloadUtil ;


    public MainPresenter(Context context,MainView mvpView) {
        super(mvpView);
        downloadUtil = new DownloadUtil();
        this.context = context;
    }

    /**
     * Fetches the agreement JSON and shows the agreement dialog with its retData. When retData is
     * null or the request fails, it shows the guide view and stores the agreement flag through
     * agreementError. The path is set on the static SSDasReq.GET_AGREEMENT object before the call,
     * so that object keeps this URL afterwards.
     */
    public void requestAgreement() {
        String url = String.format("%s/json/channel/Agreement.json", "https://json.media.example");
        SSDasReq.GET_AGREEMENT.setPath(url);
        try {
            SSDas.getInstance().get(SSDasReq.GET_AGREEMENT, null, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    StartAgreementEntity entity = (StartAgreementEntity) resp.getEntity();
                    StartAgreementEntity.AgreementEntity data = entity.getRetData();
                    if (data == null) {
                        if (mvpView != null) {
                            mvpView.ShowGuideView();
                            // Here agreementError runs only while the view is attached, unlike the
                            // failure path below, where it runs whether or not the view is
                            // attached.
                            agreementError();
                        }
                    } else {
                        if (mvpView != null) {
                            mvpView.showAgreementDialog(data);
                        }
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                    if (mvpView != null) {
                        mvpView.ShowGuideView();
                    }
                    agreementError();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the string "true" under APP_AGREEMENT_FLAG when no agreement could be shown; any
     * preference error is printed and swallowed.
     */
    private void agreementError() {
        try {
            SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides from the cached HOME_BOTTOM_AD_CONFIG JSON whether to show the bottom ad, then wires
     * click handlers on the two given views. The ad is hidden when no config is cached, or when
     * the stored close time lies within the refresh window, which defaults to one day. If the
     * parsed config has no android section, the method returns without touching the view or the
     * listeners.
     */
    public void showBottomAdImage(SimpleDraweeView bottomAdImage, ImageView bottomAdCancelImg){
        MobclickAgent.onEvent(context.getApplicationContext(), "V500_10001");
        String jsonStr = SSPreference.getInstance().getString(SSPreference.PrefID.HOME_BOTTOM_AD_CONFIG);
        if(TextUtils.isEmpty(jsonStr)){
            if (mvpView != null) {
                mvpView.hideBottomAd();
            }
            return;
        }
        RecommendBottomAdCfgEntity recommendBottomAdCfgEntity = JSON.parseObject(jsonStr, RecommendBottomAdCfgEntity.class);
        if (recommendBottomAdCfgEntity != null && recommendBottomAdCfgEntity.getAndroid() != null) {
            // Default suppression window after a close: 24 h = 86,400,000 ms.
            long time = 24 * 60 * 60 * 1000L;
            if (recommendBottomAdCfgEntity != null && !TextUtils.isEmpty(recommendBottomAdCfgEntity.getRefreshTime()) && recommendBottomAdCfgEntity.getRefreshTime() != null) {
                // refreshTime is in seconds, e.g. "3600" gives 3,600,000 ms; a non-numeric value
                // throws NumberFormatException, which nothing in this method catches.
                time = Long.valueOf(recommendBottomAdCfgEntity.getRefreshTime()) * 1000;
            }
            long savedTime = SSPreference.getInstance().getLong(SSPreference.PrefID.HOME_BOTTOM_AD_CLOSE_TIME);
            // A stored close time of zero counts as never closed, so the ad may show. For example,
            // a close 2 h ago under the default window gives 7,200,000 < 86,400,000, and the ad
            // stays hidden.
            if (savedTime != 0 && System.currentTimeMillis() - savedTime < time) {
                if (mvpView != null) {
                    mvpView.hideBottomAd();
                }
                return;
            }

            final String display = recommendBottomAdCfgEntity.getAndroid().getDisplay();
            final String type = recommendBottomAdCfgEntity.getAndroid().getType();
            final String action = recommendBottomAdCfgEntity.getAndroid().getAction();
            final String title = recommendBottomAdCfgEntity.getAndroid().getTitle();

            // Shown only when an icon URL exists and display is exactly "1"; the impression upload
            // happens only in this branch.
            if (!TextUtils.isEmpty(recommendBottomAdCfgEntity.getAndroid().getIcon()) && !TextUtils.isEmpty(display) && "1".equals(display)) {
                if (mvpView != null) {
                   mvpView.showBottomAd(recommendBottomAdCfgEntity.getAndroid().getIcon());
                }

                UploadUtil.getInstance().adShow("3042","408","559",recommendBottomAdCfgEntity.getAndroid().getId());

            } else {
                if (mvpView != null) {
                    mvpView.hideBottomAd();
                }
            }

            bottomAdImage.setOnClickListener(v -> {
                MobclickAgent.onEvent(context.getApplicationContext(), "V500_10002");
                if (mvpView != null) {
                    mvpView.clickBottomAd();
                }
                if ("h5".equals(type)) {
                    String newUrl = null;
                    if (!TextUtils.isEmpty(action)) {
                        newUrl = action.replace(" ", "");
                        String lowerUrl = newUrl.toLowerCase(Locale.getDefault());
                        if (!lowerUrl.startsWith("http:") && !lowerUrl.startsWith("https:")) {
                            newUrl = "http://" + newUrl;
                        }
                    }
                    WebViewActivity.startActivity(context, newUrl, title);
                } else if ("h5_out".equals(type)) {
                    IntentUtils.startBrowser(context, action);
                }

                // The click upload reports the first recommended channel's category id as the tab
                // id, or an empty string when the channel config or its list is absent or empty.
                String tabId = "";
                if(SSApplication.channelConfigEntry != null &&
                        SSApplication.channelConfigEntry.getList_recommand() != null &&
                        SSApplication.channelConfigEntry.getList_recommand().size() > 0){
                    tabId = SSApplication.channelConfigEntry.getList_recommand().get(0).getNumcategoryid();
                }
                UploadUtil.getInstance().bottomAdClick("3043",tabId,"408","559",recommendBottomAdCfgEntity.getAndroid().getId());

            });

            // The close button only forwards to mvpView.clickBottomAd, the same call the ad click
            // makes before acting on its type.
            bottomAdCancelImg.setOnClickListener(v -> {
                if (mvpView != null) {
                    mvpView.clickBottomAd();
                }
            });

        }
    }

    /**
     * Returns true only if path names an existing file or directory; any exception, such as the
     * one File throws for a null path, yields false.
     */
    public boolean footerImgIsExists(String path){
        File file;
        try{
            file = new File(path);
            if(file.exists()){
                return true;
            }else{
                return false;
            }
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Downloads the start/login background chosen from LOGIN_CONFIG: the 1080x2160 image on
     * full-screen devices and the 720x1280 one otherwise. START_LOGIN_IMG_ID records the last
     * download as md5(url), the split token and the download id. If the file named by that md5
     * still exists and matches the new URL's md5, nothing is downloaded. Otherwise the old cached
     * file is deleted, a new download is started with NewDownloadUtil, and the new record is saved
     * as soon as download returns its id.
     */
    public void downloadStartLoginImg() {
        String jsonStr = SSPreference.getInstance().getString(SSPreference.PrefID.LOGIN_CONFIG);
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            // The flag is set before parsing, so a config that throws or yields an empty URL still
            // blocks every later call on this presenter.
            if (downloadFlag) return;
            downloadFlag = true;
            FullLoginPicSetConfig fullLoginPicSetConfig = JSON.parseObject(jsonStr, FullLoginPicSetConfig.class);
            if (fullLoginPicSetConfig != null && fullLoginPicSetConfig.fullLoginSetPic != null) {
                boolean isAllScreen = ScreenUtils.getAllScreen(context);
                String url = fullLoginPicSetConfig.fullLoginSetPic.Android1080_2160;
                if (!isAllScreen) {
                    url = fullLoginPicSetConfig.fullLoginSetPic.Android720_1280;
                }
                Logcat.d("图片下载", "是否是全面屏=" + isAllScreen);
                if (TextUtils.isEmpty(url)){
                    return;
                }
                String startAgreementPic = SSPreference.getInstance().getString(SSPreference.PrefID.START_LOGIN_IMG_ID);
                NewDownloadUtil util = new NewDownloadUtil();
                String footerPaths = NewDownloadUtil.Companion.getStartLoginFilePath();
                if(checkStartLoginImgExist(startAgreementPic,footerPaths,url)){
                    return;
                }
                SSFile.createFile(DownloadUtil.footerPaths, footerPaths);
                //删除旧的缓存图片
                if(!TextUtils.isEmpty(startAgreementPic)){
                    // Only the md5 part before the split token names the cached file, so that part
                    // is what gets deleted.
                    SSFile.deleteSingleDir(footerPaths,startAgreementPic.split(NewDownloadUtil.Companion.getSTART_LOGIN_SPLIT())[0]);
                }
                long downloadFile = util.download(context, Uri.parse(url), footerPaths );
                Logcat.d("图片下载", "开始下载id="+downloadFile);
                // E.g. a URL hashing to abc with download id 42 stores abc, the token, then 42;
                // checkStartLoginImgExist splits this back and compares the abc part.
                SSPreference.getInstance().putString(SSPreference.PrefID.START_LOGIN_IMG_ID,SSDevice.Dev.md5(url) + NewDownloadUtil.Companion.getSTART_LOGIN_SPLIT() + String.valueOf(downloadFile));
                Logcat.d("图片下载", "开始下载downloadFile=" + SSDevice.Dev.md5(url));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * True only when a previous record exists, the file named by its md5 part is still in
     * footerPaths, and that md5 equals md5(url); every other case tells the caller to download
     * again.
     */
    private boolean checkStartLoginImgExist(String startAgreementPic,String footerPaths,String url){
        if(!TextUtils.isEmpty(startAgreementPic)){
            String s = startAgreementPic.split(NewDownloadUtil.Companion.getSTART_LOGIN_SPLIT())[0];
            boolean exist = SSFile.checkFileIsExist(footerPaths,s);
            Logcat.d("图片下载","图片是否存在=" + exist);
            if(exist){
                if(s.equals(SSDevice.Dev.md5(url))){
                    Logcat.d("图片下载","和本地一样 图片未发生变化 旧="+ s + ",新="+ SSDevice.Dev.md5(url));
                    return true;
                }else{
                    return false;
                }
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    /**
     * Besides unregistering from EventBus and uploading the page-destroy event, this resets
     * process-wide state: the static isLiveJumpAds collection is cleared and AIQIU_ASSISTANT is
     * stored as an empty string.
     */
    public void onDestroy() {
        SSApplication.isLiveJumpAds.clear();
        SSPreference.getInstance().putString(SSPreference.PrefID.AIQIU_ASSISTANT,"");
        EventBus.getDefault().unregister(this);
        UploadUtil.getInstance().uploadPageDestroy("408");
    }

    /**
     * Asks SSFile.removeFileByTime to prune both sports ad folders with the same threshold of 3;
     * errors are printed and ignored.
     */
    public void deleteAd(){
        try{
            SSFile.removeFileByTime(3, SportAdConfig.PathConfig.AD_EXT_START_PATH);
            SSFile.removeFileByTime(3,SportAdConfig.PathConfig.AD_ALL_START_PATH);
            Logcat.d("图片下载", "执行删除操作");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取所有礼物信息
     */
    public void downloadGift(){
        // Syncs the local gift resource folders with the server catalogue. With a cached catalogue
        // from an earlier run, each cached gift whose folder is stale is deleted; stale means
        // missing from the new list or carrying a different updateTime. Then every server gift
        // whose folder lacks data.json or images/ is handed to the view for download. The new
        // catalogue is written to GIFT_ALL_JSON last, so the next run compares against it. Request
        // failures are ignored.
        HttpUtils.httpGet(mReqPath, null, new HttpUtils.RequestCallBack<GIftAllEntity>() {
            @Override
            public void onSuccess(final GIftAllEntity mGiftAllEntity) {
                try{
                    if (null != mGiftAllEntity && mGiftAllEntity.isOK()) {
                        // Read before the new catalogue overwrites it at the end, so it still
                        // holds the previous run's list.
                        String giftJson = SSPreference.getInstance().getString(MainPresenter.GIFT_ALL_JSON);
                        //创建根目录
                        if (null != mvpView) {
                            // The root gift folders are created only while a view is attached.
                            SSFile.createNewFolder(Config.GiftPathConfig.firstRootPath);
                            SSFile.createNewFolder(Config.GiftPathConfig.firstGIftPath);
                        }
                        List<GIftAllEntity.RetDataBean.GiftDtoBean> pgiftDtoBeans = mGiftAllEntity.getRetData().getGiftDto();
                        if (null != pgiftDtoBeans && pgiftDtoBeans.size() > 0) {
                            // The catalogue is published to SSApplication only when it has at
                            // least one gift, but it is written to preferences even when its gift
                            // list is empty.
                            SSApplication.mGiftAllEntity = mGiftAllEntity;
                            //判断本地json是否有数据，没有->去下载资源
                            if (TextUtils.isEmpty(giftJson) || TextUtils.isEmpty(giftJson)) {
                            } else {
                                //有本地json，校对所有资源->判断是否缺失 or 是否需要更新
                                GIftAllEntity mLocalGiftAllEntity = (GIftAllEntity) new Gson().fromJson(giftJson, mGiftAllEntity.getClass());
                                List<GIftAllEntity.RetDataBean.GiftDtoBean> mLocalgiftDtoBeans = mLocalGiftAllEntity.getRetData().getGiftDto();
                                if (null == mLocalgiftDtoBeans) {
                                    mLocalgiftDtoBeans = new ArrayList<>();
                                }
                                //遍历本地资源
                                for (int i = 0; i < mLocalgiftDtoBeans.size(); i++) {
                                    GIftAllEntity.RetDataBean.GiftDtoBean mLocal = mLocalgiftDtoBeans.get(i);
                                    //本地id
                                    String gid = mLocal.getId();
                                    boolean has = false;
                                    //循环所有缓存的礼物信息和接口获取的礼物信息进行对比
                                    for (int j = 0; j < pgiftDtoBeans.size(); j++) {
                                        GIftAllEntity.RetDataBean.GiftDtoBean mNet = pgiftDtoBeans.get(j);
                                        //如果缓存的礼物和接口获取的礼物id相同，进行下步判断
                                        if (TextUtils.equals(mNet.getId(), gid)) {
                                            // Same id with a different updateTime means the cached
                                            // files are outdated. The folder is removed, and the
                                            // loop below re-requests the gift because its
                                            // data.json is then gone.
                                            if (!TextUtils.equals(mLocal.getUpdateTime(), mNet.getUpdateTime())) {
                                                SSFile.delete(new File(Config.GiftPathConfig.firstGIftPath + "/" + gid + "/"));
                                            }
                                            has = true;
                                        }
                                    }
                                    //遍历过所有接口获取的礼物，没有存在缓存礼物删除缓存礼物
                                    if (!has) {
                                        // E.g. cached ids {1,2} against server ids {2,3}: folder 1
                                        // is deleted here, and folder 2 stays when its updateTime
                                        // matches.
                                        SSFile.delete(new File(Config.GiftPathConfig.firstGIftPath + "/" + gid + "/"));
                                    }
                                }
                            }
                            //遍历所有接口获取的礼物
                            for (int i = 0; i < pgiftDtoBeans.size(); i++) {
                                final GIftAllEntity.RetDataBean.GiftDtoBean mLocalBean = pgiftDtoBeans.get(i);
                                final String mSecondGiftPath = Config.GiftPathConfig.getSecondGiftPath(mLocalBean.getId());
                                final String mImagesJsonPath = mSecondGiftPath + "data.json";
                                final String mImagesPath = mSecondGiftPath + "images/";
                                File fSecondGiftPathFile = new File(mSecondGiftPath);
                                File fSecondGiftJsonFile = new File(mImagesJsonPath);
                                File fSecondGiftPathImage = new File(mImagesPath);
                                // A gift counts as present only when its folder, data.json and
                                // images/ all exist.
                                if (fSecondGiftPathFile.exists() && fSecondGiftJsonFile.exists() && fSecondGiftPathImage.exists()) {
                                } else {
                                    // A partial folder is wiped and recreated empty, so the view
                                    // downloads into a clean directory.
                                    if (fSecondGiftPathFile.exists()) {
                                        SSFile.delete(fSecondGiftPathFile);
                                        SSFile.createNewFolder(mSecondGiftPath);
                                    }
                                    if (null != mvpView) {
                                        // Downloading is delegated to the view; i is the gift's
                                        // index in the server list, and mSecondGiftPath is its
                                        // target folder.
                                        mvpView.startDownLoadGift(mLocalBean, i, mSecondGiftPath);
                                    }
                                }
                            }
                        }
                        SSPreference.getInstance().putString(MainPresenter.GIFT_ALL_JSON, new Gson().toJson(mGiftAllEntity));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
            }

            @Override
            public Class getClassType() {
                return GIftAllEntity.class;
            }
        });
    }

    public void loadGamesAd() {
        // Requests the databanner1 sport ad and keeps a successful result in
        // SSApplication.gamesAdEntity; on failure or a bad response the previous value stays.
        SportAdUtils.reqSportAd(SportAdUtils.generateParams("databanner1", "0", "0", "0 "), new SportAdUtils.ADCallBack<SportAdEntity>() {
            @Override
            public void onGetADSuccess(SportAdEntity entity) {
                if (entity != null && entity.isOK() && entity.getRetData() != null) {
                    if (mvpView != null) {
                        // The entity is stored only while a view is attached, even though the view
                        // itself is never called here.
                        SSApplication.gamesAdEntity = entity;
                    }

                }
            }

            @Override
            public void onGetADFailure(String error) {

            }
        });
    }

    /**
     * Fetches the list of ad resource URLs and starts DownloadIntentService with those not yet
     * cached. A URL counts as cached when a file named by its md5 exists in AD_ALL_START_PATH, and
     * repeated URLs are kept once. For example, [a, b, a] with b cached yields [a]. No service is
     * started when the list ends up empty.
     */
    public void downloadSportsAD(){
        SportAdUtils.reqDownLoadAd(new SportAdUtils.ADCallBack<SportDownAdEntity>() {
            @Override
            public void onGetADSuccess(SportDownAdEntity entity) {
                Logcat.d(TAG,"请求广告资源成功");
                if (entity != null && entity.isOK()) {
                    List<String> adm = null;
                    try{
                        adm = entity.retData.adm;
                        if(adm == null || adm.isEmpty()){
                            return;
                        }
                        List<String> urlsUnDuplicate = new ArrayList<>();
                        for (String adResUrl:adm) {
                            if(!SSFile.checkFileIsExist(SportAdConfig.PathConfig.AD_ALL_START_PATH, SSDevice.Dev.md5(adResUrl)) && !urlsUnDuplicate.contains(adResUrl)){
                                urlsUnDuplicate.add(adResUrl);
                            }
                        }

                        Logcat.d(TAG,"需要下载的广告"+urlsUnDuplicate);
                        if(urlsUnDuplicate.size() > 0){
                            Intent intent = new Intent(context, DownloadIntentService.class);
                            // The cast holds because urlsUnDuplicate is created as an ArrayList
                            // above; the list is passed under the "adList" extra key.
                            intent.putStringArrayListExtra("adList", (ArrayList<String>) urlsUnDuplicate);
                            context.startService(intent);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onGetADFailure(String error) {
                Logcat.d(TAG,"请求广告资源失败");
            }
        });
    }

    /**
     * Posts the user id to the subscription verification status endpoint and routes the result to
     * the view. Success needs an isOK response with bizCode "0". Every other case reports a
     * failure carrying bizMessage, resMessage, the request error or the thrown exception's
     * message. A null entity leads to no view call at all.
     */
    public void getGoogleVerifySubStatus(String userId){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId",userId);
            HttpUtils.httpPost("https://pay.media.example/app/payAction/googleVerifySubStatus", jsonObject, new HttpUtils.RequestCallBack<GoogleVerifyStatusEntity>() {
                @Override
                public void onSuccess(GoogleVerifyStatusEntity entity) {
                    Logcat.i("DBBusiness", "getGoogleVerifySubStatus:" + JSONObject.toJSONString(entity));
                    if (entity != null) {
                        if (entity.isOK()){
                            if("0".equals(entity.getRetData().getBizCode())){
                                if(mvpView != null)
                                    mvpView.getGoogleVerifySubStatusSuccess(entity);
                            }else{
                                if(mvpView != null)
                                    mvpView.getGoogleVerifySubStatusFailure(entity.getRetData().getBizMessage());
                            }
                        }else {
                            if(mvpView != null)
                                mvpView.getGoogleVerifySubStatusFailure(entity.getResMessage());
                        }
                    }
                }

                @Override
                public void onFailure(String error) {
                    if(mvpView != null)
                        mvpView.getGoogleVerifySubStatusFailure(error);
                }

                @Override
                public Class getClassType() {
                    return GoogleVerifyStatusEntity.class;
                }
            });
        }catch (Exception e){
            if(mvpView != null)
                mvpView.getGoogleVerifySubStatusFailure(e.getMessage());
        }
    }

    public void requestNewMsgCount(){
    }
}
