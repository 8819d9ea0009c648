/*
 * Fetches album data over HTTP and reports every outcome back to the owning presenter. Each loader
 * builds a JSON URL by substituting an id into a template and issues a GET through HttpUtils. The
 * parsed response then goes to the presenter's success or failure callback. A null or not-OK
 * response counts as a failure, passing the server message when a body exists.
 */
package com.ixsatro.mobile.overseas.videalbummodule.module;

import com.ixsatro.mobile.common.entity.NewsVideoEntity;
import com.ixsatro.mobile.common.entity.cms.NewAlbumSeriosEntity;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.videalbummodule.presenter.NewAlbumPresenter;

public class AlbumModule {
    /**
     * Set once in the constructor; every callback reports to this presenter.
     */
    private NewAlbumPresenter mNewAlbumPresenter;

    public AlbumModule(NewAlbumPresenter presenter) {
        this.mNewAlbumPresenter = presenter;
    }

    public void onDetatch() {

    }

    //加载合集详情
    public void loadAlbumDetailData(String articleId) {
        // The {id} placeholder is replaced with the article id. A detail result must also carry
        // non-null retData to count as a success.
        String url = "https://json-global.ixsatro.com/json/articleDetail/V/appArticleDetail_{id}.json";
        url = url.replace("{id}", articleId);
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<NewsVideoEntity>() {
            @Override
            public void onSuccess(NewsVideoEntity newsVideoEntity) {
                if (newsVideoEntity != null && newsVideoEntity.isOK() && newsVideoEntity.getRetData() != null) {
                    mNewAlbumPresenter.loadAlbumDetailNetSuccess(newsVideoEntity);
                }
                else {
                    // A null body is reported as a failure with a null message instead of
                    // throwing.
                    mNewAlbumPresenter.loadAlbumDetailNetFailure(newsVideoEntity != null ? newsVideoEntity.getResMessage() : null);
                }
            }

            @Override
            public void onFailure(String error) {
                if (mNewAlbumPresenter != null) {
                    mNewAlbumPresenter.loadAlbumDetailNetFailure(error);
                }
            }

            @Override
            public Class getClassType() {
                return NewsVideoEntity.class;
            }
        });
    }

    //加载合集数据
    public void loadNetAlbumData(String seriesId) {
        // Unlike the detail load, success here only needs isOK(); an empty series list is left for
        // the presenter to treat as empty.
        String url = "https://json-global.ixsatro.com/json/series/series_{id}.json";
        url = url.replace("{id}", seriesId);
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<NewAlbumSeriosEntity>() {
            @Override
            public void onSuccess(NewAlbumSeriosEntity albumSeriesEntity) {
                if (albumSeriesEntity != null && albumSeriesEntity.isOK()) {
                    mNewAlbumPresenter.loadAlbumNetSuccess(albumSeriesEntity);
                }
                else {
                    mNewAlbumPresenter.loadAlbumNetFailure(albumSeriesEntity != null ? albumSeriesEntity.getResMessage() : null);
                }
            }

            @Override
            public void onFailure(String error) {
                mNewAlbumPresenter.loadAlbumNetFailure(error);
            }

            @Override
            public Class getClassType() {
                return NewAlbumSeriosEntity.class;
            }
        });
    }


}
