/*
 * Loads recommended related videos for a details screen through RefreshBasePresenter's loadData
 * hook. Callers set sportNo, sportName and videoId first. loadData sends them with the stored user
 * and device ids as a JSON query. A good response's list goes to setDataList, while a bad
 * response, a transport failure or a thrown exception each go to showError(null).
 */
package com.ixsatro.mobile.overseas.videomodule.presenter;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.VideoRecommendEntity;
import com.ixsatro.mobile.common.entity.cms.RelatedArticleListBean;
import com.ixsatro.mobile.overseas.activity.base.RefreshBasePresenter;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

public class VideoDetailsPresenter extends RefreshBasePresenter<VideoDetailsView, RelatedArticleListBean> {
    /**
     * The three fields are read when loadData runs, so setters must be called before a load to
     * take effect.
     */
    private String sportNo;
    private String sportName;
    private String videoId;

    public VideoDetailsPresenter(VideoDetailsView mvpView) {
        super(mvpView);
    }

    @Override
    protected void loadData() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            // Unset sport and video values pass through Utils.parseNull before being sent.
            jsonObject.put("sportNo", Utils.parseNull(sportNo));
            jsonObject.put("uuid", SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID));
            jsonObject.put("sportName", Utils.parseNull(sportName));
            jsonObject.put("vid", Utils.parseNull(videoId));
            String url = "https://search.sports-video.example/api/recommend/v2/getDetailRecList";
            HttpUtils.httpGet(url, jsonObject, new HttpUtils.RequestCallBack<VideoRecommendEntity>() {
                @Override
                public void onSuccess(VideoRecommendEntity d) {
                    // Requires a non-null, OK body with retData, but retData.list itself may be
                    // null and is passed on as is.
                    if (d == null || !d.isOK() || d.retData == null) {
                        showError(null);
                        return;
                    }
                    if (mvpView != null) {
                        // Load-more is enabled before the list is handed to setDataList.
                        mvpView.openLoadMore();
                    }
                    List<RelatedArticleListBean> retDatas = d.retData.list;
                    setDataList(retDatas);
                }

                @Override
                public void onFailure(String error) {
                    showError(null);
                }

                @Override
                public Class getClassType() {
                    return VideoRecommendEntity.class;
                }
            });
        } catch (Exception e) {
            // Covers failures while building the query or issuing the call, reported the same way
            // as a bad response.
            showError(null);
        }
    }

    public void setSportNo(String sportNo) {
        this.sportNo = sportNo;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }


    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
