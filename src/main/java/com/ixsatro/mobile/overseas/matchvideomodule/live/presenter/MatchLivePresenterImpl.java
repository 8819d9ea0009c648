/*
 * Mediates between the live match screen and its data sources. Request methods forward to the
 * model, or call the HTTP and ad helpers, and the callbacks pass results on to MatchLiveView.
 * Match details take several calls: getMatchDetail shows loading, onMatchDetailSuccess only stores
 * the text in matchDetailStr, and the url key callbacks later hand that text to the view and hide
 * loading. Red packet and ad overlays keep their message entity in the view's tag, and that entity
 * holds the CountDownTimer that hides the overlay, so the hide and cancel methods must get the
 * same view.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.presenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.RedPacketEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.SSLiveHeartEntity;
import com.ixsatro.mobile.common.entity.UserCouponCountEntity;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.common.entity.wx.PayGoldTotalEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.MultiVideoModule.AIEventEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.config.Config;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.MatchLiveView;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.CheckSelectTeamEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.LiveVideoAdMessageEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.LiveVideoRedMessageEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.MatchLiveModle;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.MatchLiveModleImpl;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.sportAd.SportAdEntity;
import com.ixsatro.mobile.overseas.sportAd.SportAdUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class MatchLivePresenterImpl  implements MatchLivePresenter,OnLiveMatchInfoListener,RSLiveAdCallBack {
    private final static String TAG = "MatchLivePresenterImpl";

    /**
     * Used only for toasts. onDestroy sets it to null, and every toast path checks it first, so
     * callbacks that arrive after destroy show nothing.
     */
    Context mcontext;
    MatchLiveView matchLiveView;
    /**
     * Built here as the concrete MatchLiveModleImpl. Model requests pass this presenter as the
     * listener, so results come back through the OnLiveMatchInfoListener and RSLiveAdCallBack
     * methods.
     */
    MatchLiveModle matchLiveModle;
    /**
     * Holds the last match detail text from onMatchDetailSuccess. It is null until then and is
     * never cleared, so a later url key callback reuses it.
     */
    String matchDetailStr;

    public MatchLivePresenterImpl(MatchLiveView matchLiveView,Context mcontext){
        this.mcontext = mcontext;
        this.matchLiveView = matchLiveView;
        matchLiveModle = new MatchLiveModleImpl();
    }

    @Override
    public void getMatchDetail(String matchId, String userLandVipId, String source) {
        // Loading stays visible through a detail success. Only a detail failure or error, or one
        // of the url key callbacks, hides it.
        matchLiveView.showLoading();//显示加载。。。。
        matchLiveModle.getMatchDetail(matchId,userLandVipId,source,this);
    }

    @Override
    public void requestLiveHeart(Context context) {
        matchLiveModle.requestLiveHeart(context,this);
    }

    @Override
    public void getSameTimeGames(String matchId) {

        matchLiveModle.getSameTimeGames(matchId,this);
    }

    @Override
    public void getMultiDotList(String matchId) {

        matchLiveModle.getMultiDotList(matchId,this);
    }

    @Override
    public void onMatchDetailSuccess(String result) {
        // Nothing is shown yet. The view gets this text later together with the url key in
        // onUrlKeySuccess, or with an empty key when the url key fails.
        matchDetailStr = result;
    }

    @Override
    public void onMatchDetailFail(String message) {
        matchLiveView.hideLoading();
        if (mcontext != null) {
            Toast.makeText(mcontext,R.string.live_reqesut_fail,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onMatchDetailError(Exception e) {

        matchLiveView.hideLoading();
        // Only a timeout shows a toast; any other exception just hides the loading.
        if(e instanceof TimeoutException && mcontext != null){
            Toast.makeText(mcontext,R.string.live_reqesut_outtime,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUrlKeySuccess(String urlKey) {
        matchLiveView.hideLoading();
        // Passes matchDetailStr as it stands, so if no detail success came first the view receives
        // null.
        matchLiveView.setMtachData(matchDetailStr,urlKey);
    }

    @Override
    public void onUrlKeyFail(String message) {
        // When a detail was stored, it is still shown, with an empty key. With no stored detail,
        // only the failure message reaches the view.
        if(!TextUtils.isEmpty(matchDetailStr)) {
            matchLiveView.setMtachData(matchDetailStr, "");
        }
        matchLiveView.showOnUrlKeyFail(message);
        matchLiveView.hideLoading();
    }

    @Override
    public void onUrlKeyError() {
        // Same fallback as onUrlKeyFail, but no message goes to the view.
        if(!TextUtils.isEmpty(matchDetailStr)) {
            matchLiveView.setMtachData(matchDetailStr, "");
        }
        matchLiveView.hideLoading();
    }

    @Override
    public void onLiveHeartSuccess(SSLiveHeartEntity ssLiveHeartEntity) {
        matchLiveView.sendLiveHeart(ssLiveHeartEntity);

    }

    @Override
    public void onLiveHeartFail() {
        matchLiveView.removeLiveHeart();
    }

    @Override
    public void getRedPackageData(String matchId, String packageId, String packagePirce, String source) {

        matchLiveModle.getRedPackageData(matchId, packageId, packagePirce, source, this);
    }

    @Override
    public void onRedPacketSuccess(RedPacketEntity redPacketEntity) {
        matchLiveView.showRedResultLayout(redPacketEntity);
    }

    @Override
    public void onRedPacketFail() {

    }

    /**
     * 显示红包
     *
     * @param redMessage IM发送的红包实体
     */

    @Override
    public void receiveRedMessage(LiveVideoRedMessageEntity redMessage) {
        matchLiveView.showRedPacket(redMessage);

    }

    /**
     * 延时回调方法-到时候隐藏红包优惠券窗口
     *
     * @param redView         红包view
     */
    @Override
    public void hideRedPacketMessage( View redView) {
        if (redView == null) {
            return;
        }
        // Precondition: the view's tag holds a LiveVideoRedMessageEntity. Any other tag type
        // throws ClassCastException, and a null tag throws NullPointerException at getDuration.
        LiveVideoRedMessageEntity tag = (LiveVideoRedMessageEntity) redView.getTag();
        int delayTimer = tag.getDuration();
        Logcat.e(TAG, "延迟显示时长----" + delayTimer);

        // The duration is in seconds. For example, a duration of 5 gives a 5000 ms timer that logs
        // the remaining whole seconds once per second and hides the view when it finishes.
        CountDownTimer timer = new CountDownTimer(delayTimer * 1000, 1000) {
            @Override
            public void onTick(long l) {
                Logcat.e(TAG, "红包结束倒计时时间----" + l / 1000);
            }

            @Override
            public void onFinish() {
                //倒计时结束后隐藏布局
                matchLiveView.hideRedPacket(redView);
                Logcat.e(TAG, "红包结束----" + "onfinish");
                // Cancels whatever timer the tag holds at that moment.
                if (tag.getHideTimer() != null) {
                    tag.getHideTimer().cancel();
                }

            }
        };
        // Stored on the entity so that cancelRedTimmer can stop the hide before it fires.
        tag.setHideTimer(timer);
        timer.start();
    }

    @Override
    public void cancelRedTimmer(View mHideRedPacketView) {
        CountDownTimer liveVideoRedMessageEntity = null;
        if (mHideRedPacketView != null) {
            // Expects hideRedPacketMessage to have already put a timer on this view's tag. A null
            // view is ignored.
            liveVideoRedMessageEntity = ((LiveVideoRedMessageEntity) mHideRedPacketView.getTag()).getHideTimer();
            liveVideoRedMessageEntity.cancel();
        }

    }

    @Override
    public void getCouponCount(String matchId) {
        matchLiveModle.getCouponCount(matchId,this);
    }

    @Override
    public void exChangeMatch(String matchId) {
        matchLiveModle.reqCouponChangeMatch(matchId,this);
    }

    @Override
    public void onGetCouponCountSuccess(UserCouponCountEntity userCouponCountEntity) {

        // The prompt is shown only when the response has retData; otherwise nothing happens.
        if(userCouponCountEntity != null && userCouponCountEntity.getRetData() != null) {
            int count = userCouponCountEntity.getRetData().getCount();
            matchLiveView.showCouponPrompt(count);
        }
    }

    @Override
    public void exChageMatchSuccess() {

        matchLiveView.exChageMatchSuccess();
    }

    @Override
    public void exChageMatchFail(String message) {

        matchLiveView.exChageMatchFail(message);
    }

    @Override
    public void onSameTimeGamesSuccess(String source, String id, int count) {

        matchLiveView.showSameTimeGames(source,id,count);

    }

    /**
     * 多角度展示
     */
    @Override
    public void onMultiDotListSuccess(AIEventEntity aiEventEntity) {

        matchLiveView.showMultiDotList(aiEventEntity);
    }

    @Override
    public void receiveAdMessaage(LiveVideoAdMessageEntity adMessage) {

        matchLiveView.showAdView(adMessage);
    }

    @Override
    public void hideImAdMessage(View adView) {
        if (adView == null) {
            return;
        }
        // Works like hideRedPacketMessage, but for ad overlays. The tag must be a
        // LiveVideoAdMessageEntity, its duration is in seconds, and the timer is kept on the
        // entity for cancelAdTimmer.
        LiveVideoAdMessageEntity tag = (LiveVideoAdMessageEntity) adView.getTag();
        int delayTimer = tag.getDuration();
        Logcat.e(TAG, "广告显示时长----" + delayTimer);

        CountDownTimer timer = new CountDownTimer(delayTimer * 1000, 1000) {
            @Override
            public void onTick(long l) {
                Logcat.e(TAG, "广告结束倒计时时间----" + l / 1000);
            }

            @Override
            public void onFinish() {
                //倒计时结束后隐藏布局
                matchLiveView.hideAdView(adView);
                Logcat.e(TAG, "广告结束----" + "onfinish");
                if (tag.getHideTimer() != null) {
                    tag.getHideTimer().cancel();
                }

            }
        };
        tag.setHideTimer(timer);
        timer.start();


    }

    @Override
    public void cancelAdTimmer(View adView) {
        CountDownTimer liveVideoRedMessageEntity = null;
        if (adView != null) {
            // Expects hideImAdMessage to have run on this view, so that its tag holds a timer.
            liveVideoRedMessageEntity = ((LiveVideoAdMessageEntity) adView.getTag()).getHideTimer();
            liveVideoRedMessageEntity.cancel();
        }

    }

    @Override
    public int[] getImageSize(Context context, int dPw, int dPh) {

        return matchLiveModle.getImageSize(context, dPw, dPh);
    }


    @Override
    public void onDestroy() {
        // Only the context is released; the view and model references stay.
        mcontext = null;
    }

    @Override
    public void loadLiveAd(String matchId,String channelId) {

        String adtype = "preroll";

            // Asks SportAdUtils for a preroll ad with the match and channel ids and a fixed last
            // argument of "2". Results reach the view only while matchLiveView is set.
            SportAdUtils.reqSportAd(SportAdUtils.generateParams(adtype, matchId, channelId, "2"), new SportAdUtils.ADCallBack<SportAdEntity>() {
                @Override
                public void onGetADSuccess(SportAdEntity data) {
                    if (data != null && data.isOK() && data.getRetData() != null) {
                        if(matchLiveView!=null){
                            matchLiveView.loadAdSuccess(data);
                        }
                    } else {
                        // A null, non-OK or data-less response goes through the failure path, so
                        // the view gets loadAdFailure in each unusable case.
                        onGetADFailure("广告获取错误");
                    }
                }

                @Override
                public void onGetADFailure(String msg) {
                    if(matchLiveView!=null){
                        matchLiveView.loadAdFailure(msg);
                    }
                }
            });
    }

    @Override
    public void loadLiveBoxAd(String matchId) {

        // The box ad passes "0" as its channel id.
        SportAdUtils.reqSportAd(SportAdUtils.generateParams("livebox", matchId, "0", "2"), new SportAdUtils.ADCallBack<SportAdEntity>() {
            @Override
            public void onGetADSuccess(SportAdEntity data) {

                if (data != null && data.isOK() && data.getRetData() != null) {

                    // Uses only the first ad entry, and only when its creative has a non-empty
                    // image. Any other case, and a failed request, leave the view untouched.
                    List<SportAdEntity.RetDataBean.AdmBean> adm = data.getRetData().getAdm();
                    if (adm != null && !adm.isEmpty()) {
                        SportAdEntity.RetDataBean.AdmBean admBean = adm.get(0);

                        if (admBean != null && admBean.getCreative() != null) {
                            SportAdEntity.RetDataBean.AdmBean.CreativeBean creative = admBean.getCreative();

                            Logcat.d(TAG,"广告=获取广告数据为="+admBean.getCreative().getImg());
                            if (creative.getImg() != null && !creative.getImg().isEmpty()) {
                                // Copies the duration from the response onto the creative, because
                                // the view receives only the creative.
                                creative.setDuration(data.getRetData().getDuration());
                                if(matchLiveView!=null){
                                    matchLiveView.loadLiveBoxAdSuccess(admBean.getCreative());
                                }
                            }
                        }
                    }
                }

            }

            @Override
            public void onGetADFailure(String mmsg) {

            }
        });
    }

    @Override
    public void loadDotLiveAd() {
        if(matchLiveModle != null) {
            matchLiveModle.getAQIADData(this);
        }
    }

    @Override
    public void onAdDone(List<SportAdEntity.RetDataBean.AdmBean> result) {
        // A null or empty result is dropped, so the view hears only of non-empty lists.
        if(result != null && result.size() > 0){
            if(matchLiveView != null){
                matchLiveView.onAdDone(result);
            }
        }
    }

    @Override
    public void valadateSelectTeam(String matchId,MatchBaseInfoBean matchBaseInfoBean) {
        // The user id comes from SSPreference and is added to the query string as it is.
        String url = "https://task.live-app.example/task_api/live/teamSupport/check?userId=" + SSPreference.getInstance().getUserId() + "&matchId=" + matchId;

        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<CheckSelectTeamEntity>() {
            @Override
            public void onSuccess(CheckSelectTeamEntity entity) {

                // A non-OK response does nothing, and a failed request is only logged.
                if(entity.isOK()){

                    if(entity.getRetData().isCheckTeam()){
                        if(matchLiveView != null){

                            String teamId = entity.getRetData().getTeamId();
                            SelectTeamEntity selectTeamEntity = new SelectTeamEntity();
                            selectTeamEntity.setMatchId(matchId);

                            // Any team id other than the home team's selects the guest team. For
                            // example, a teamId equal to homeTeamId fills in the home name and
                            // icon; anything else fills in the guest ones. TextUtils.equals treats
                            // two nulls as equal.
                            if(TextUtils.equals(teamId,matchBaseInfoBean.homeTeamId)){//选主队

                                selectTeamEntity.setTeamTeamId(matchBaseInfoBean.homeTeamId);
                                selectTeamEntity.setTeamName(matchBaseInfoBean.homeTeamName);
                                selectTeamEntity.setTeamIcon(matchBaseInfoBean.homeTeamIcon);

                            }else{//选客队

                                selectTeamEntity.setTeamTeamId(matchBaseInfoBean.guestTeamId);
                                selectTeamEntity.setTeamName(matchBaseInfoBean.guestTeamName);
                                selectTeamEntity.setTeamIcon(matchBaseInfoBean.guestTeamIcon);

                            }

                            matchLiveView.onSelectTeam(selectTeamEntity);
                        }
                    }else{
                        if(matchLiveView != null){
                            matchLiveView.onUnSelectTeam();
                        }
                    }

                }

            }

            @Override
            public void onFailure(String msgInfo) {
                Logcat.e("----------",msgInfo);
            }

            @Override
            public Class getClassType() {
                return CheckSelectTeamEntity.class;
            }
        });
    }

    @Override
    public void loadGiftDatas(String matchId) {

        // A null matchId makes String.replace throw. The catch absorbs it, so no request is sent.
        try {
            String url = "https://json.live-app.example/json/gift/liveGifts_{matchId}.json";
            url = url.replace("{matchId}", matchId);

            HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<GIftAllEntity>() {
                @Override
                public void onSuccess(GIftAllEntity objInfo) {

                    if(objInfo.isOK()){
                        GIftAllEntity allEntity = null;
                        List<GIftAllEntity.RetDataBean.GiftDtoBean> giftDtoBeans =null;
                        // Prefers the freshly loaded gift list and falls back to the app-wide
                        // SSApplication.mGiftAllEntity. With neither, both stay null and
                        // onLoadGiftDone returns at once.
                        if(objInfo.getRetData() != null && objInfo.getRetData().getGiftDto() != null) {

                            allEntity = objInfo;
                            giftDtoBeans = objInfo.getRetData().getGiftDto();

                        }else if(SSApplication.mGiftAllEntity != null && SSApplication.mGiftAllEntity.getRetData() != null){

                            allEntity = SSApplication.mGiftAllEntity;
                            giftDtoBeans = SSApplication.mGiftAllEntity.getRetData().getGiftDto();
                        }
                        onLoadGiftDone(allEntity,giftDtoBeans);
                    }

                }

                @Override
                public void onFailure(String msgInfo) {

                    // After a failed request, only the cached SSApplication.mGiftAllEntity can
                    // supply gifts; without it the view gets nothing.
                    List<GIftAllEntity.RetDataBean.GiftDtoBean> giftDtoBeans =null;
                    if(SSApplication.mGiftAllEntity != null && SSApplication.mGiftAllEntity.getRetData() != null){

                        GIftAllEntity allEntity = SSApplication.mGiftAllEntity;
                        giftDtoBeans = SSApplication.mGiftAllEntity.getRetData().getGiftDto();

                        onLoadGiftDone(allEntity,giftDtoBeans);
                    }
                }

                @Override
                public Class getClassType() {
                    return GIftAllEntity.class;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Keeps only the gifts whose JSON data path and image path both exist on disk. It then writes
     * the trimmed list back into allEntity and hands both to the view.
     */
    private void onLoadGiftDone(GIftAllEntity allEntity, final List<GIftAllEntity.RetDataBean.GiftDtoBean> giftDtoBeans){

        if(giftDtoBeans == null){
            return;
        }
        //如果下发的配置和实际的数据不一致，以实际的数据为准！！
        try {
            // Iterator.remove lets entries be dropped during the walk, where removing through the
            // list would throw ConcurrentModificationException. For example, three gifts where one
            // lacks its image path leave two.
            Iterator<GIftAllEntity.RetDataBean.GiftDtoBean> itr = giftDtoBeans.iterator();;

            while (itr.hasNext()) {
                GIftAllEntity.RetDataBean.GiftDtoBean code = itr.next();
                String id = code.getId();
                String jsonFilePath = Config.GiftPathConfig.getGiftDataJsonPath(id);
                String iamgePath = Config.GiftPathConfig.getGiftImagesPath(id);

                File giftJsonDataFile = new File(jsonFilePath);
                File giftImageFile = new File(iamgePath);
                if(!giftJsonDataFile.exists() || !giftImageFile.exists()){

                    itr.remove();

                }

            }
        }catch (Exception e){}




        // Runs even if filtering stopped early on an exception, so the list holds whatever was
        // trimmed up to that point.
        allEntity.getRetData().setGiftDto(giftDtoBeans);

        if(matchLiveView != null){
            matchLiveView.onGiftDataLoadSuccess(giftDtoBeans,allEntity);
        }
    }

    @Override
    public void loadAiDouCount() {
        // The type is fixed at "2" and the user id comes from SSPreference. A failed request
        // leaves the view unchanged.
        String url = "http://task.live-app.example/task_api/score/getTotal?userId={userId}&type={type}";
        url = url.replace("{userId}", SSPreference.getInstance().getUserId())
                .replace("{type}","2");

        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<PayGoldTotalEntity>() {
            @Override
            public void onSuccess(PayGoldTotalEntity objInfo) {
                if(matchLiveView != null) {
                    matchLiveView.setTotal(objInfo);
                }
            }

            @Override
            public void onFailure(String msgInfo) {

            }

            @Override
            public Class getClassType() {
                return PayGoldTotalEntity.class;
            }
        });
    }

    @Override
    public void sendGift(String mMatchId, String mTargetId, String giftId, String chartId, String sendMsgContent,
                         String sendNum, String sendType, String senderId, String camp,
                         String previewImage, String targetName, String ta, String targetImage,
                         String userName, String userLevelPlus, String userLevel, String showSize) {
        // Several keys differ from the argument names: sendNum is sent as sendNums, ta as avatar,
        // targetImage as targetImg and userName as nickName.
        JSONObject params = new JSONObject();
        params.put("userId", SSPreference.getInstance().getUserId());
        params.put("matchId", mMatchId);
        params.put("targetId", mTargetId);
        params.put("giftId",giftId);
        params.put("chartId",chartId);
        params.put("sendMsgContent",sendMsgContent);
        params.put("sendNums",sendNum);
        params.put("sendType",sendType);
        params.put("showSize", showSize);
        params.put("senderId",senderId);
        params.put("camp",camp);
        params.put("previewImage",previewImage);
        params.put("targetName",targetName);
        params.put("targetImg",targetImage);
        params.put("avatar",ta);
        params.put("nickName",userName);
        params.put("userLevelPlus",userLevelPlus);
        params.put("userLevel",userLevel);


        // All the fields are nested under a single "params" key in the POST body.
        JSONObject eparams = new JSONObject();
        eparams.put("params",params);
        String url = "https://task.live-app.example/task_api/live/gifts/send";
        Logcat.i("------------", params.toString());

        HttpUtils.httpPost(url, eparams, new HttpUtils.RequestCallBack<SSBaseEntity>() {
            @Override
            public void onSuccess(SSBaseEntity objInfo) {
                try {
                    if (!objInfo.isOK() && objInfo != null && !TextUtils.isEmpty(objInfo.getResMessage())) {
                        if (mcontext != null) {
                            Toast.makeText(mcontext, objInfo.getResMessage() + "", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Only an OK result updates the view: it adds the parsed send count, with an
                    // empty string, for mTargetId. A non-OK result that carries a message only
                    // shows that message as a toast, and exceptions while handling the result are
                    // caught and printed.
                    if (objInfo.isOK()) {
                        if (matchLiveView != null) {
                            matchLiveView.addCallValue(Utils.parseInt(sendNum), "", mTargetId);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msgInfo) {
                Logcat.e(MatchLivePresenterImpl.class.getSimpleName(), "错误" + msgInfo);
            }

            @Override
            public Class getClassType() {
                return SSBaseEntity.class;
            }
        });

    }

    @Override
    public void selectTeam() {

    }
}
