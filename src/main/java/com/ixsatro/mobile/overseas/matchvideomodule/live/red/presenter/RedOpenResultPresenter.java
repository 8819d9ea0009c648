/*
 * Loads the list of grabs for one packet and keeps it in dataList, which the view can read through
 * getDataList after refreshData. getRedResult posts the packet id, match id, user id and sign. An
 * OK reply with resData replaces the list contents and passes resData to the view, and every other
 * outcome ends in showError(null).
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.red.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.RedInfoEntity;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 开红包
 *
 */
public class RedOpenResultPresenter extends BasePresenter<RedOpenResultView> {

    /**
     * Used only to skip applying an OK reply once the screen has been destroyed.
     */
    private Context context;
    /**
     * Created once and refilled in place, so callers of getDataList hold the same instance and see
     * its contents change on each successful load.
     */
    private List<RedInfoEntity.GrabRedResult> dataList;

    public RedOpenResultPresenter(Context context, RedOpenResultView mvpView) {
        super(mvpView);
        this.context = context;
        dataList = new ArrayList<>();
    }

    public List<RedInfoEntity.GrabRedResult> getDataList() {
        return dataList;
    }

    public void getRedResult(String redId, String matchId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("redId", redId);
            jsonObject.put("matchId", matchId);
            jsonObject.put("uid", SSPreference.getInstance().getUserId());
            jsonObject.put("sign", Utils.getSign(SSPreference.getInstance().getUserId()));
            HttpUtils.httpPost("https://packets.example/getGrabListById", jsonObject, new HttpUtils.RequestCallBack<RedInfoEntity>() {
                @Override
                public void onSuccess(RedInfoEntity entity) {
                    // The destroyed-context check sits inside the OK branch, so a failed or
                    // rejected reply still reaches showError after the screen is gone.
                    if (entity != null && entity.isOK() && entity.resData != null) {
                        if (Utils.isDestroyContext(context)) {
                            return;
                        }
                        // This local dataList is the reply's Data, not the field; the field is
                        // reached through RedOpenResultPresenter.this.
                        RedInfoEntity.Data dataList = entity.resData;
                        // Cleared before refilling, so a reply with no grab items empties the list
                        // instead of keeping the previous packet's entries.
                        RedOpenResultPresenter.this.dataList.clear();
                        if (dataList.grabRedItemList != null && !dataList.grabRedItemList.isEmpty()) {
                            RedOpenResultPresenter.this.dataList.addAll(dataList.grabRedItemList);
                        }
                        if (mvpView != null) {
                            // hideLoading runs before refreshData, and the whole Data object is
                            // passed, not only its item list.
                            mvpView.hideLoading();
                            mvpView.refreshData(dataList);
                        }
                    } else {
                        showError(null);
                    }
                }

                @Override
                public void onFailure(String s) {
                    showError(null);
                }

                @Override
                public Class getClassType() {
                    return RedInfoEntity.class;
                }
            });
        } catch (Exception e) {
            showError(null);
        }
    }

    /**
     * Every caller passes null, so the view chooses the text to show.
     */
    private void showError(String error) {
        if (mvpView != null) {
            mvpView.showError(error);
        }
    }
}
