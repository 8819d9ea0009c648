/*
 * Loads a match's details and its playback keys, passes both to an ILiveView, and answers the
 * player's questions about rooms, rates and URLs. getMatchDetail fetches the match info into
 * matchData. If allowed, it chains to getMatchLiveUrlKey, which fetches the security data into
 * securityData. Either way, setMatchInfo copies parts of matchData into fields, joins the IM group
 * and updates the UI. getVideoUrl, getLiveRate, getDefMatchRoom and getUserLevel read those two
 * fields later, so until the requests succeed they return "notplay", null or an empty string.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.newlive.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.ValidateEntity;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.PayInfoBean;
import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.common.entity.match.MatchRoomInfo;
import com.ixsatro.mobile.common.entity.match.MatchSecurityEntity;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.view.ILiveView;
import com.ixsatro.mobile.overseas.matchvideomodule.utils.Utils;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.utils.ChatDanMuUtils;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.videomodule.authority.SecurityUtils;

import java.util.ArrayList;
import java.util.List;

public class LivePresenter extends BasePresenter<ILiveView>{

    private static final String TAG = LivePresenter.class.getSimpleName();

    /**
     * Set only when a match detail reply is OK and a view is attached; every later step reads it,
     * and nothing here clears it.
     */
    public NewMatchDetailEntity.RetDataBean matchData;
    public MatchBaseInfoBean matchBaseInfo;

    /**
     * Holds the last successful key reply. A failed or blocked key request leaves the previous
     * value in place, and setMatchInfo still passes that value to the UI.
     */
    public MatchSecurityEntity.RetDataBean securityData;
    private OtherInfoBean otherInfo;
    public PlayInfoBean playInfo;
    private List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> clarity;
    private PayInfoBean payInfo;

    public LivePresenter(ILiveView mvpView) {
        super(mvpView);
    }

    /**
     * 获取比赛详情
     * @param matchid 比赛ID
     */
    public void getMatchDetail(String matchid, final String defRoom, final boolean securityFlag){
        // An empty id or no network stops before any request and shows the error state; matchData
        // keeps any earlier value.
        if(TextUtils.isEmpty(matchid)){
            showError();
            return;
        }
        if(!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())){
            showError();
            return;
        }
        String url = String.format("https://json-global.sportsapp.example/json/matchinfo_new/app/matchinfo_%s_v5.json", matchid);
        try{
            HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<NewMatchDetailEntity>() {
                @Override
                public void onSuccess(NewMatchDetailEntity data) {
                    if(data == null || !data.isOK() || data.retData == null){
                        showError();
                    }else{
                        if(mvpView != null){
                            // Stored only while a view is attached; without one, the later steps
                            // see no match data (or an older one) and update nothing.
                            matchData = data.retData;
                        }
                        // When securityFlag is false the key request is skipped, and the UI is
                        // filled from match data alone with whatever securityData is already held.
                        if(securityFlag){
                            getMatchLiveUrlKey(SSPreference.getInstance().getUserId(), matchid, defRoom);
                        }else{
                            showSecurityError();
                        }
                    }
                }

                @Override
                public void onFailure(String s) {
                    showError();
                }

                @Override
                public Class getClassType() {
                    return NewMatchDetailEntity.class;
                }
            });
        }catch (Exception e){
            showError();
        }
    }

    private void showError(){
        if(mvpView != null){
            mvpView.showError(null);
        }
    }

    /**
     * 获取比赛可是视频调用key method
     * @param userId UserId
     * @param matchId 比赛ID
     */
    public void getMatchLiveUrlKey(String userId, String matchId, String defRoom) {
        // Must run after matchData is set: checkMatch returns false when matchData is missing, so
        // the key request then goes out whatever the pay type.
        if(checkMatch()){
            showSecurityError();
            return;
        }
        String url ;
        // The two URLs differ only in uuid: a guest sends the device id with "guest" appended, so
        // "abc123" becomes "abc123guest". Both are then passed through SecurityUtils.appendUrl.
        if(LoginUtils.isLogin()){
            url = String.format("%s/api/channel/v7/watchMatch/match/%s/device/app?userId=%s&uuid=%s&device=%s&defRoom=%s",
                    "https://security-global.sportsapp.example", matchId, userId, SSApp.getInstance().getDeviceID(), "app", defRoom);
            url = SecurityUtils.appendUrl(url);
        }else{
            url = String.format("%s/api/channel/v7/watchMatch/match/%s/device/app?userId=%s&uuid=%s&device=%s&defRoom=%s",
                    "https://security-global.sportsapp.example", matchId, userId, SSApp.getInstance().getDeviceID() + "guest", "app", defRoom);
            url = SecurityUtils.appendUrl(url);
        }
        try{
            HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<MatchSecurityEntity>() {
                @Override
                public void onSuccess(MatchSecurityEntity data) {
                    // Any reply hides the loading view first. A bad reply then renders the match
                    // info without new keys, while a good one is stored only if the view is still
                    // attached.
                    if(mvpView != null)mvpView.hide();
                    if(data == null || !data.isOK() || data.retData == null){
                        showSecurityError();
                    }else{
                        if(mvpView != null)getMatchKeySuccess(data.retData);
                    }
                }

                @Override
                public void onFailure(String s) {
                    showSecurityError();
                }

                @Override
                public Class getClassType() {
                    return MatchSecurityEntity.class;
                }
            });
        }catch (Exception e){
            showSecurityError();
        }
    }

    /**
     * 校验当前比赛付费类型是否为 A 或 B,且用户未登录
     */
    private boolean checkMatch(){
        // Missing match data or commonBaseInfo leaves the flag false, which lets the key request
        // go ahead.
        boolean flag = false;
        if(matchData != null && matchData.commonBaseInfo != null){
            String payTag = Utils.convertMatchType(matchData.commonBaseInfo.getPayInfo());
            switch (payTag){
                case "A":
                case "B":
                    if(!LoginUtils.isLogin()){
                        flag = true;
                    }
                    break;
            }
        }
        return flag;
    }

    /**
     * Shared fallback for every key failure: it hides the loading view and, if match details
     * exist, still renders them, so the page shows match info even when no new key arrived.
     */
    private void showSecurityError(){
        if(mvpView != null)mvpView.hide();
        if(matchData == null){
            return;
        }
        setMatchInfo();
    }

    private void setMatchInfo(){
        if(matchData != null){
            matchBaseInfo = matchData.matchBaseInfo;
            otherInfo = matchData.otherInfo;
            playInfo = matchData.playInfo;
            clarity = matchData.clarity;
            if(matchData.commonBaseInfo != null){
                payInfo = matchData.commonBaseInfo.getPayInfo();
            }
        }
        // Joins the IM group for playInfo.chartId before the UI update; the UI also receives
        // securityData, which may be null.
        if(playInfo != null && mvpView != null){
            mvpView.joinGroupIM(playInfo.chartId);
        }
        if(mvpView != null)mvpView.setMatchInfoUI(matchData, securityData);
    }

    private void getMatchKeySuccess(MatchSecurityEntity.RetDataBean data){
        // Ignores the key when match details are missing, because setMatchInfo needs them;
        // securityData is then left unchanged.
        if(matchData == null){
            return;
        }
        if(data == null){
            return;
        }
        securityData = data;
        setMatchInfo();
    }

    /**
     *  根据赛程对象构建 LiveUrlEntity
     * @param bean 赛程对象
     * @return  LiveUrlEntity
     */
    public LiveUrlEntity getLiveUrlEntity(NewMatchDetailEntity.RetDataBean bean, String matchId){
        // Mapping errors, such as a null bean, commonBaseInfo or matchBaseInfo, are caught.
        // Callers always get an entity back, filled only up to the field that failed.
        LiveUrlEntity entity = new LiveUrlEntity();
        try{
            MatchBaseInfoBean matchinfo = bean.matchBaseInfo;
            CommonBaseInfoBean commonBaseInfo = bean.commonBaseInfo;
            PlayInfoBean playInfoBean = bean.playInfo;
            entity.setMatchid(commonBaseInfo.getValue()); //老的matchID
            entity.setNewMatchid(matchId);
            entity.setLeagueid(matchinfo.leagueId);
            entity.setState(matchinfo.status);
            entity.setNewState(matchinfo.newState);
            entity.setHomename(matchinfo.homeTeamName);
            entity.setGuestname(matchinfo.guestTeamName);
            entity.setHome_img(matchinfo.homeTeamIcon);
            entity.setGuest_img(matchinfo.guestTeamIcon);
            entity.setIs_eng(matchinfo.isEn);
            entity.setIs_yue(matchinfo.isYue);
            entity.setHomeid(matchinfo.homeTeamId);
            entity.setGuestid(matchinfo.guestTeamId);
            entity.setLeague_type(matchinfo.leagueType);
            entity.setTime_title(matchinfo.startTime);
            entity.setField_name(matchinfo.qipuid);
            // guid1 carries the danmu switch: "0" with no playInfo or chart id, otherwise
            // barrageInfo.isOpen, or "" when barrageInfo is missing.
            String isOpenDanmu = "";
            if(playInfoBean == null || TextUtils.isEmpty(playInfoBean.chartId)){
                isOpenDanmu = "0";
            }else{
                if(bean.barrageInfo != null){
                    isOpenDanmu = bean.barrageInfo.isOpen;
                }
            }
            entity.setGuid1(isOpenDanmu);
        }catch (Exception e){
            e.printStackTrace();
        }
        return entity;
    }

    public void validateContent(Context context, String articleId, String content){

        // articleId is passed in here rather than read from ConfigEntity. A response without an
        // entity or retData sends nothing.
        ChatDanMuUtils.httpGet(context, SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), SSDevice.Dev.getDeviceID(context), articleId, content, new ChatDanMuUtils.RequestCallBack() {
            @Override
            public void onSuccess(SSHandler.SResp response) {
                ValidateEntity entity = (ValidateEntity)response.getEntity();
                if(mvpView != null && entity != null && entity.getRetData() != null){
                    mvpView.sendMessage(entity.getRetData().getContent());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(msg);
            }
        });
    }

    /**
     * 获取当前选择的房间,清晰度所对应的地址
     * @param selectRoom 房间
     * @param selectRate 清晰度
     */
    public String getVideoUrl(String selectRoom, String selectRate, String selectLang){
        // "notplay" marks that there is no playable URL. It is returned when there is no security
        // data, the room array is empty, no room matches, or the rate is above the room's canSee.
        // selectLang is only logged.
        String videoUrl = "notplay";
        try{
            Logcat.d(TAG, "当前选择房间=" + selectRoom + ",当前选择的语言=" + selectLang + "，当前选择码率=" + selectRate);
            if(securityData == null || TextUtils.isEmpty(securityData.security)){
                return "notplay";
            }
            JSONArray array = JSON.parseArray(securityData.security);
            if(array == null || array.size() <= 0){
                //校验数据
                return "notplay";
            }
            for (int i = 0; i < array.size(); i++) {
                JSONObject roomObj = array.getJSONObject(i);
                String room = roomObj.getString("room");
                if(TextUtils.equals(room, selectRoom)){
                    String canSee = roomObj.getString("canSee");
                    // Rates are compared as numbers through Utils.parseInt: choosing rate 3 in a
                    // room whose canSee is 2 gives "notplay", while 2 or less goes on.
                    if(com.ixsatro.mobile.overseas.utils.Utils.parseInt(selectRate)
                            <= com.ixsatro.mobile.overseas.utils.Utils.parseInt(canSee)){
                        // The URL joins the room's line info value from matchData with the
                        // "line_1_<rate>" value from the security data. For rate 2, a line info
                        // value "h/a.m3u8" and a security value "k=9" give "h/a.m3u8?k=9". A line
                        // info value that already contains "?" is joined with "&" instead.
                        String urlUrlKey = getLineInfoUrlName(selectRoom, selectRate); //urlKey
                        String currentUrl = roomObj.getString("line_1_" + selectRate); //playerDomain
                        if(TextUtils.isEmpty(urlUrlKey)){
                            videoUrl = currentUrl;
                        }else{
                            if(urlUrlKey.contains("?")){
                                videoUrl = urlUrlKey + "&" + currentUrl;
                            }else{
                                videoUrl = urlUrlKey + "?" + currentUrl;
                            }
                        }
                    }else{
                        videoUrl =  "notplay";
                    }
                    // Only the first object whose room matches is used.
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return videoUrl;
    }

    /**
     * 获取默认房间
     */
    public String getDefMatchRoom(){
        String room = "";
        try{
            // The first entry of matchRoomInfo is the default room; with no rooms the result is an
            // empty string.
            if(matchData != null && matchData.matchRoomInfo != null && !matchData.matchRoomInfo.isEmpty()){
                room = matchData.matchRoomInfo.get(0).room;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return room;
    }

    //获取 lineInfo 中的URL
    private String getLineInfoUrlName(String selectRoom, String selectRate){
        String urlUrlKey = "";
        try{
            // Finds the selected room in matchData and reads "line_1_<rate>" from its first
            // non-empty lineInfo JSON; later entries are never tried. A missing key yields null,
            // which getVideoUrl treats like empty. No matching room, or any parse error, yields
            // "".
            if(matchData == null || matchData.matchRoomInfo == null || matchData.matchRoomInfo.isEmpty()){
                return urlUrlKey;
            }
            for(MatchRoomInfo bean : matchData.matchRoomInfo){
                if(TextUtils.equals(selectRoom, bean.room)){
                    List<String> lineInfos = bean.lineInfos;
                    for(String lineInfo : lineInfos){
                        if(!TextUtils.isEmpty(lineInfo)){
                            return JSON.parseObject(lineInfo).getString("line_1_" + selectRate);
                        }
                    }
                    return urlUrlKey;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return urlUrlKey;
    }

    public String getUserLevel(){
        // Empty until a key reply has been stored.
        return securityData != null ? securityData.userLevel : "";
    }

    //获取赛程当前支持的码率
    public List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> getLiveRate(){
        try{
            // With no rooms, the full clarity list is returned unfiltered, or null when there is
            // no match data.
            if(matchData == null || matchData.matchRoomInfo == null || matchData.matchRoomInfo.isEmpty()){
                return matchData != null ? matchData.clarity : null;
            }
            List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> beans = new ArrayList<>();
            List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> rateList = matchData.clarity;  //系统支持的所有码率
            MatchRoomInfo roomInfo = matchData.matchRoomInfo.get(0);
            // Only the first room's first line info decides which rates are offered; a null parse
            // result returns the full list.
            JSONObject obj = JSON.parseObject(roomInfo.lineInfos.get(0));
            if(obj == null){
                return rateList;
            }
            // Keeps each clarity whose format has a "line_1_<format>" key. For example, formats 1,
            // 2 and 3 checked against keys line_1_1 and line_1_2 give the first two, in clarity
            // order.
            for(NewMatchDetailEntity.RetDataBean.CharatyInfoBean bean : rateList){
                if(obj.containsKey("line_1_" + bean.format)){
                    beans.add(bean);
                }
            }
            return beans;
        }catch (Exception e){
            // Any error, such as a first room with no lineInfos, falls back to the unfiltered
            // clarity list.
            e.printStackTrace();
            return matchData != null ? matchData.clarity : null;
        }
    }
}
