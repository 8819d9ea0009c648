/*
 * Fetches an article's detail and an album's video list over HTTP and routes each outcome back to
 * the presenter given at construction. Each request builds its URL by substituting the id into a
 * template, and each callback's getClassType names the entity class the response is parsed into. A
 * response counts as success only when it is non-null and reports OK; article detail also needs
 * retData. Every other outcome, including transport failure, goes to the matching failure callback
 * on the presenter.
 */
package com.ixsatro.mobile.overseas.videomodule.module;

import com.ixsatro.mobile.common.entity.NewsVideoEntity;
import com.ixsatro.mobile.common.entity.cms.AlbumVideoEntity;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.videomodule.presenter.NewContinuousPresenter;

/**
 * 连播ftl
 */

public class NewContinuousModule {

    /**
     * Receives every callback from both requests; the module keeps no other state.
     */
    private NewContinuousPresenter newContinuousPresenter;

    public NewContinuousModule(NewContinuousPresenter newContinuousPresenter) {
        this.newContinuousPresenter = newContinuousPresenter;
    }

    /**
     * 加载文章详情的网络数据
     *
     * @param articleId
     */
    public void loadNetData(String articleId) {
        // The id is inserted without escaping, and a null articleId makes String.replace throw
        // NullPointerException before any request starts.
        HttpUtils.httpGet("https://json.sports-video.example/json/articleDetail/V/appArticleDetail_{id}.json".replace("{id}", articleId), null, new HttpUtils.RequestCallBack<NewsVideoEntity>() {

            @Override
            public void onSuccess(NewsVideoEntity d) {
                if (newContinuousPresenter != null) {
                    if (d == null || !d.isOK()) {
                        // A null body passes a null message, otherwise the server's own res
                        // message is forwarded.
                        newContinuousPresenter.onLoadNetDataFailure(d == null ? null : d.getResMessage());
                        return;
                    }

                    if (d.getRetData() != null) {
                        newContinuousPresenter.onLoadNetDataSuccess(d);
                    } else {
                        // An OK response with no retData is still reported as a failure, carrying
                        // the server message.
                        newContinuousPresenter.onLoadNetDataFailure(d.getResMessage());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if (newContinuousPresenter != null) {
                    newContinuousPresenter.onLoadNetDataFailure(error);
                }
            }

            @Override
            public Class getClassType() {
                // Matches the callback's type parameter so the response is parsed as
                // NewsVideoEntity.
                return NewsVideoEntity.class;
            }
        });
    }

    /**
     * 网络加载专辑视频列表
     */
    public void loadNetAlbumData(String albumId) {
        HttpUtils.httpGet("https://json.sports-video.example/json/album/album_{albumId}.json".replace("{albumId}", albumId), null, new HttpUtils.RequestCallBack<AlbumVideoEntity>() {
            @Override
            public void onSuccess(AlbumVideoEntity d) {
                // Unlike article detail, success here needs only isOK, so a null retData is passed
                // on and left to onLoadAlbumSuccess.
                if (d == null || !d.isOK()) {
                    newContinuousPresenter.onLoadAlbumFailure(d == null ? null : d.getResMessage());
                    return;
                }
                newContinuousPresenter.onLoadAlbumSuccess(d);
            }

            @Override
            public void onFailure(String error) {
                newContinuousPresenter.onLoadAlbumFailure(error);
            }

            @Override
            public Class getClassType() {
                return AlbumVideoEntity.class;
            }
        });
    }

    public void onDetatch() {

    }
}
