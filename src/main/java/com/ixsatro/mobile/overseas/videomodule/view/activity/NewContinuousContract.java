/*
 * Declares the contract between a presenter and a video screen. The presenter side takes success
 * and failure callbacks plus requests keyed by article id. The view side exposes commands for
 * players, lists, loading and error states, related items and share data. The adapters in this
 * package use only the view side: each one holds a ContinuousView and calls back into it when a
 * row is tapped.
 */
package com.ixsatro.mobile.overseas.videomodule.view.activity;

import com.ixsatro.mobile.common.entity.NewsVideoEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.AlbumVideoEntity;
import com.ixsatro.mobile.common.entity.cms.RelatedArticleListBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.overseas.presenter.BasePresenter;

import java.util.List;

public interface NewContinuousContract {
    interface Presenter extends BasePresenter {
        void onLoadAlbumSuccess(AlbumVideoEntity albumVideoEntity);
        void onLoadAlbumFailure(String message);

        void onLoadNetDataSuccess(NewsVideoEntity entity);
        void onLoadNetDataFailure(String msg);

        /**
         * The final modifier on a parameter of an interface method places no constraint on
         * implementations.
         */
        void onLoadVideoData(final String articleId, boolean isAutoPlay);
        void loadArticalDetail(String articleId);

        void onDetatch();
    }
    /**
     * The adapters call switchVideo and switchAlbum with the adapter position of the tapped row,
     * not with an id.
     */
    interface ContinuousView {
        void switchVideo(int position);
        void switchAlbum(int positoin);
        void initVideoPlayer();
        void initAdPlayer();
        void playVideo(String url, int position);
        void playAd();
        void removeAdPlayer();
        void showAlbumNew(List<RetDataBean> result, int position);

        void showToastNONet();
        void showLoading();
        void hideLoading();
        void hideVideoList(boolean isAlbum);
        void hideTranspView();
        void showTranspView();
        void hideAlbum();
        void showErrorView();
        void hideEmptyView();
        void onLoadAlbumFailure(String msg);
        void onLoadNetDataSuccess(NewsVideoEntity result);

        void hideRelativeNews();
        void showRelativeNews(List<RelatedArticleListBean> result);

        void showVideoListNew(List<RetDataBean> result, int position);
        void showVideoInfoNew(RetDataBean result);

        void setDefaultVideoId(String videoId);
        void setDefaultAlbumId(String albumId);

        void setShareVideoData(ShareEntity entity);
    }
}
