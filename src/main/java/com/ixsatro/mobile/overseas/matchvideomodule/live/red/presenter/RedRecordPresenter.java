/*
 * Loads three packet record lists for one match and camp: current packets (type 0), packets the
 * user grabbed (type 1) and packets the user sent (type 2). Each list has its own endpoint and its
 * own stored list. All three go through loadData, which records the type in loadType, shows
 * loading, posts the request and, on a non-empty OK reply, replaces the matching list and calls
 * refreshData(type). refreshCurData repeats the last requested type with the current camp, which
 * setCamp may have changed since then.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.red.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.RedRecordEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包记录
 */
public class RedRecordPresenter extends BasePresenter<RedRecordView> {

    private Context context;
    /**
     * Type of the most recent request. It is set before the request is sent, so refreshCurData
     * repeats that type even if the request failed; it starts at 0.
     */
    private int loadType;
    /**
     * Read on each load, so a setCamp call takes effect on the next request.
     */
    private String camp;
    private String matchId;
    /**
     * Holds the type 0 results. This list and the two below are each replaced only by a non-empty
     * reply of their own type.
     */
    private List<RedRecordEntity.Data> dataList;
    private List<RedRecordEntity.Data> redReceiveList;
    private List<RedRecordEntity.Data> redSendList;

    public RedRecordPresenter(Context context, RedRecordView mvpView, String camp, String matchId) {
        super(mvpView);
        this.context = context;
        this.camp = camp;
        this.matchId = matchId;
        dataList = new ArrayList<>();
        redReceiveList = new ArrayList<>();
        redSendList = new ArrayList<>();
    }

    public List<RedRecordEntity.Data> getDataList() {
        return dataList;
    }

    public List<RedRecordEntity.Data> getRedReceiveList() {
        return redReceiveList;
    }

    public List<RedRecordEntity.Data> getRedSendList() {
        return redSendList;
    }

    public void getCurRed() {
        loadData("https://packets.example/getRedListByMathId", 0, camp, matchId);
    }

    public void getReceiveRed() {
        loadData("https://packets.example/getMyGrabedRedList", 1, camp, matchId);
    }

    public void getSendRed() {
        loadData("https://packets.example/getMineRedList", 2, camp, matchId);
    }

    /**
     * The type is final so the callback can choose the list and empty message for this request,
     * even if another load has changed loadType since.
     */
    private void loadData(String url, final int type, String camp, String matchId) {
        loadType = type;
        try {
            if (mvpView != null) {
                // hide is called before showLoading here, and again after refreshData on success.
                mvpView.hide();
                mvpView.showLoading();
            }
            JSONObject object = new JSONObject();
            object.put("uid", SSPreference.getInstance().getUserId());
            object.put("camp", Utils.parseNull(camp));
            object.put("matchId", Utils.parseNull(matchId));
            object.put("sign", Utils.getSign(SSPreference.getInstance().getUserId()));
            object.put("channel", 1);
            HttpUtils.httpPost(url, object, new HttpUtils.RequestCallBack<RedRecordEntity>() {
                @Override
                public void onSuccess(RedRecordEntity entity) {
                    if (entity != null && entity.isOK()) {
                        // Only a successful reply checks for a destroyed screen; the error paths
                        // call showError regardless.
                        if (Utils.isDestroyContext(context)) {
                            return;
                        }
                        List<RedRecordEntity.Data> resData = entity.resData;
                        // An empty or missing list does not clear the stored list, so the getters
                        // keep returning the earlier contents while the view shows the empty
                        // message.
                        if (resData == null || resData.isEmpty()) {
                            showEmpty(type);
                        } else {
                            // Using clear and then addAll keeps the same list instance that the
                            // getters returned while replacing its contents.
                            switch (type) {
                                case 0:
                                    dataList.clear();
                                    dataList.addAll(resData);
                                    break;
                                case 1:
                                    redReceiveList.clear();
                                    redReceiveList.addAll(resData);
                                    break;
                                case 2:
                                    redSendList.clear();
                                    redSendList.addAll(resData);
                                    break;
                            }
                            if (mvpView != null) {
                                mvpView.refreshData(type);
                                mvpView.hide();
                            }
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
                    return RedRecordEntity.class;
                }
            });
        } catch (Exception e) {
            showError(null);
        }
    }

    /**
     * Chooses the empty message by type: 1 uses red_null_hint2, 2 uses red_null_hint, and 0 or any
     * other value keeps red_null_hint3.
     */
    private void showEmpty(int type) {
        String error = SSApplication.mSSAphoneApp.getString(R.string.red_null_hint3);
        if (type == 1) {
            error = SSApplication.mSSAphoneApp.getString(R.string.red_null_hint2);
        } else if (type == 2) {
            error = SSApplication.mSSAphoneApp.getString(R.string.red_null_hint);
        }
        if (mvpView != null) {
            mvpView.showEmpty(error);
        }
    }

    private void showError(String error) {
        if (mvpView != null) {
            mvpView.showError(error);
        }
    }

    public void refreshCurData() {
        // Uses the same URLs and types as getCurRed, getReceiveRed and getSendRed. loadData is
        // only ever passed 0, 1 or 2, so the default branch is never taken.
        switch (loadType) {
            case 0:
                loadData("https://packets.example/getRedListByMathId", 0, camp, matchId);
                break;
            case 1:
                loadData("https://packets.example/getMyGrabedRedList", 1, camp, matchId);
                break;
            case 2:
                loadData("https://packets.example/getMineRedList", 2, camp, matchId);
                break;
            default:
                break;
        }
    }

    /**
     * Does not reload. The new camp is used from the next getCurRed, getReceiveRed, getSendRed or
     * refreshCurData call.
     */
    public void setCamp(String camp) {
        this.camp = camp;
    }

}
