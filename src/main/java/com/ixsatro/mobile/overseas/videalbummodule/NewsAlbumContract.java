/*
 * Defines the two-way contract for the video album screen. The view calls the presenter's on...
 * methods to request data. The loader reports each finished request through the presenter's
 * load...Success and load...Failure methods, which pass it on to the view methods of the same
 * names. The view also receives state, paging and playback commands.
 */
package com.ixsatro.mobile.overseas.videalbummodule;

import com.ixsatro.mobile.common.entity.NewsVideoEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.NewAlbumSeriosEntity;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.overseas.base.BaseView;
import com.ixsatro.mobile.overseas.presenter.BasePresenter;

import java.util.List;

public interface NewsAlbumContract {
    /**
     * The presenter receives two kinds of call: load requests from the view, and result callbacks
     * when a network request ends.
     */
    interface Presenter extends BasePresenter {
        void onDetatch();

        void onLoadSeriousData(String articleId);

        void onLoadAlbumDetail(String articleId);

        void loadAlbumNetSuccess(NewAlbumSeriosEntity albumSeriesEntity);

        void loadAlbumNetFailure(String errorMsg);

        void loadAlbumDetailNetSuccess(NewsVideoEntity articleEntity);

        void loadAlbumDetailNetFailure(String errorMsg);

        /**
         * Slices the full article list into page curPage, counting from 1, and returns it through
         * showPageData.
         */
        void loadPageData(List<RetDataBean> list, int curPage);
    }

    interface ContinuousView extends BaseView<Presenter> {
        void switchVideo(int pos);

        void loadAlbumNetSuccess(NewAlbumSeriosEntity albumSeriesEntity);

        void loadAlbumNetFailure(String errorMsg);

        void loadAlbumDetailNetSuccess(NewsVideoEntity articleEntity);

        void loadAlbumDetailNetFailure(String errorMsg);

        void initVideoPlayer();

        void initAdPlayer();

        void playAd();

        void removeAdPlayer();

        void showEmptyView();

        void hideStateView();

        /**
         * Receives the article id of the first series entry, which becomes the default video.
         */
        void setDefaultVideoId(String defaultArticleId);

        void setShareVideoData(ShareEntity data);

        void showVideoInfoNew(RetDataBean videoInfo);

        void showToastNONet();

        void showErrorView();

        void showLoading();

        void hideLoading();

        void showPageData(List<RetDataBean> articles, int curPage);

        void playVideo(String currentVideoId, int length);
    }
}
