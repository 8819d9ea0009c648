/*
 * Fetches one article's detail for a video details screen and reports it to the VideoDetailsView
 * held by RefreshBasePresenter. Connectivity is checked first using the application context. Every
 * failure calls showError with an empty message, and success passes the whole entity to
 * onLoadNetDataSuccess. Each view call is guarded against a null mvpView.
 */
package com.ixsatro.mobile.overseas.videomodule.presenter;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.entity.NewsVideoEntity;
import com.ixsatro.mobile.common.entity.cms.RelatedArticleListBean;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.base.RefreshBasePresenter;
import com.ixsatro.mobile.overseas.net.HttpUtils;

public class NewVideoDetailsPresenter extends RefreshBasePresenter<VideoDetailsView, RelatedArticleListBean> {

    public NewVideoDetailsPresenter(VideoDetailsView mvpView) {
        super(mvpView);
    }

    /**
     * 加载文章详情的网络数据
     *
     * @param articleId
     */
    public void loadArticalDetail(String articleId) {
        // Uses the application-wide context, so callers need not supply one.
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            if (mvpView != null) {
                mvpView.showError("");
            }
            // Returns before the URL is built, so no request starts while offline.
            return;
        }

        HttpUtils.httpGet("https://json.sports-video.example/json/articleDetail/V/appArticleDetail_{id}.json".replace("{id}", articleId), null, new HttpUtils.RequestCallBack<NewsVideoEntity>() {

            @Override
            public void onSuccess(NewsVideoEntity d) {

                if (mvpView != null) {
                    // hide runs on every response that reaches onSuccess, before the outcome is
                    // decided.
                    mvpView.hide();
                }

                if (d == null || !d.isOK()) {
                    if (mvpView != null) {
                        mvpView.showError("");
                    }
                    return;
                }

                // An OK response without retData is still shown as an error.
                if (d.getRetData() != null) {
                    if (mvpView != null) {
                        mvpView.onLoadNetDataSuccess(d);
                    }
                } else {
                    if (mvpView != null) {
                        mvpView.showError("");
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {
                    // The transport error text is dropped and an empty message is shown instead.
                    mvpView.showError("");
                }
            }

            @Override
            public Class getClassType() {
                return NewsVideoEntity.class;
            }
        });
    }
}
