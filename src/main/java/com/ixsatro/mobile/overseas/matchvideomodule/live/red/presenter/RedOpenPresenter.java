/*
 * Drives the open-packet screen: openRed posts a grab request built from the current user's stored
 * profile plus the packet, camp and match ids, and reports the outcome to the RedOpenView, while
 * getADData fetches one ad creative for the same screen. Both results arrive through asynchronous
 * callbacks. Every failure path of openRed both calls openError and shows a short toast. The
 * stored Context is used only to drop grab callbacks that arrive after the screen has been
 * destroyed.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.red.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.RedResultEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.sportAd.SportAdEntity;
import com.ixsatro.mobile.overseas.sportAd.SportAdUtils;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.UIHelper;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

/**
 * 开红包
 *
 */
public class RedOpenPresenter extends BasePresenter<RedOpenView> {

    /**
     * Held only so the grab callbacks can test, through Utils.isDestroyContext, whether the screen
     * is gone before they touch the view or toast.
     */
    private Context context;

    public RedOpenPresenter(Context context, RedOpenView mvpView) {
        super(mvpView);
        this.context = context;
    }

    /**
     * Sends one grab request for the packet fatherRedId. The camp and matchId values go through
     * Utils.parseNull before being sent, and the sign is computed from the same user id that is
     * sent as grabUid.
     */
    public void openRed(String fatherRedId, String camp, String matchId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fatherRedId", fatherRedId);
            jsonObject.put("grabUid", SSPreference.getInstance().getUserId());
            jsonObject.put("grabNickName", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME));
            jsonObject.put("grabAvatar", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL));
            jsonObject.put("grabUserLevel", UIHelper.getVipLive());
            jsonObject.put("grabUserCamp", Utils.parseNull(camp));
            jsonObject.put("matchId", Utils.parseNull(matchId));
            jsonObject.put("grabDeviceId", SSApp.getInstance().getDeviceID());
            jsonObject.put("sign", Utils.getSign(SSPreference.getInstance().getUserId()));
            // The callback picks one of three outcomes: a reply with resData that is OK reaches
            // openSuccess, a reply with resData that is not OK shows the server's message, and a
            // missing reply or resData shows the local red_open_error text.
            HttpUtils.httpPost("https://packets.example/grabRed", jsonObject, new HttpUtils.RequestCallBack<RedResultEntity>() {
                @Override
                public void onSuccess(RedResultEntity entity) {
                    // Checked before anything else, so a reply that arrives after the screen
                    // closes neither updates the view nor shows a toast.
                    if (Utils.isDestroyContext(context)) {
                        return;
                    }
                    if (entity != null && entity.resData != null) {
                        if (entity.isOK()) {
                            if (mvpView != null) {
                                mvpView.openSuccess(entity);
                            }
                        } else {
                            if (mvpView != null) {
                                mvpView.openError();
                            }
                            // The text comes from the reply itself; in this file it is the only
                            // toast that does not use a local string.
                            ToastUtil.showShortToast(entity.getResMessage());
                        }
                    } else {
                        if (mvpView != null) {
                            mvpView.openError();
                        }
                        ToastUtil.showShortToast(SSApplication.mSSAphoneApp.getString(R.string.red_open_error));
                    }
                }

                @Override
                public void onFailure(String s) {
                    if (Utils.isDestroyContext(context)) {
                        return;
                    }
                    if (mvpView != null) {
                        mvpView.openError();
                    }
                    ToastUtil.showShortToast(SSApplication.mSSAphoneApp.getString(R.string.red_open_error));
                }

                @Override
                public Class getClassType() {
                    return RedResultEntity.class;
                }
            });
        } catch (Exception e) {
            // Reached if building the body or starting the request throws. Unlike the callbacks,
            // this path does not check the context first.
            if (mvpView != null) {
                mvpView.openError();
            }
            ToastUtil.showShortToast(SSApplication.mSSAphoneApp.getString(R.string.red_open_error));
        }
    }

    /**
     * Requests the ad for the packet cover slot of this match and shows its first creative.
     * Failures are ignored, so on failure the view simply never receives showAd.
     */
    public void getADData(String matchId) {
        SportAdUtils.reqSportAd(SportAdUtils.generateParams("liveredcover", matchId, "0", "2"), new SportAdUtils.ADCallBack<SportAdEntity>() {
            @Override
            public void onGetADSuccess(SportAdEntity sportAdEntity) {
                if (sportAdEntity != null && sportAdEntity.isOK() && sportAdEntity.getRetData() != null) {
                    List<SportAdEntity.RetDataBean.AdmBean> admList = sportAdEntity.getRetData().getAdm();
                    if (admList != null && admList.size() > 0) {
                        // Only the first ad entry is used; any later entries in the list are
                        // ignored.
                        SportAdEntity.RetDataBean.AdmBean.CreativeBean tempCreativeBean = admList.get(0).getCreative();
                        if (tempCreativeBean != null) {
                            List<String> imgList = tempCreativeBean.getImg();
                            String imgTitle = tempCreativeBean.getTitle();
                            // Starts empty, so a creative with no images still reaches showAd with
                            // an empty URL; the title is passed as returned, even when it is null.
                            String imgUrl = "";
                            if (imgList != null && imgList.size() > 0) {
                                imgUrl = imgList.get(0);
                            }
                            //展示广告数据
                            if (mvpView != null) {
                                // getImp is forwarded as the impression list. No destroyed-context
                                // check is made here, only the null check on the view.
                                mvpView.showAd(imgTitle, imgUrl, tempCreativeBean.getImp());
                            }
                        }
                    }
                }
            }

            // Left empty, so a missing ad leaves the screen without one and reports nothing.
            @Override
            public void onGetADFailure(String errorMsg) {
            }
        });
    }

}
